/*
 * Mutable parameter holder whose extras default to Bundle.EMPTY and whose three flags default to
 * false.
 */
package app.media.session;

import android.os.Bundle;

// Library params.
public class SessionRequest {
    public Bundle extras = Bundle.EMPTY;
    public boolean recent;
    public boolean offline;
    public boolean suggested;
}
