/*
 * Marker binder interface that adds nothing to IInterface; implementers supply asBinder.
 */
package app.media.session;

import android.os.IInterface;

public interface MediaControllerBinder extends IInterface {
}
