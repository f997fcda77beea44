/*
 * Only a MediaControllerProxy with a death recipient is touched. Other controllers, and repeated
 * calls, do nothing, because the recipient field is cleared right after unlinkToDeath.
 */
package app.util;

import app.media.session.MediaControllerBinder;
import app.media.session.MediaControllerProxy;

public final class ConnectionUtil {
    // Stops watching the controller's binder for death.
    public static void unbind(MediaControllerBinder controller) {
        if (controller instanceof MediaControllerProxy) {
            MediaControllerProxy p = (MediaControllerProxy) controller;
            if (p.deathRecipient != null) {
                p.binder.unlinkToDeath(p.deathRecipient, 0);
                p.deathRecipient = null;
            }
        }
    }
}
