/*
 * Receives panel toggles and item selections from a menu model.
 */
package menu;

import android.view.MenuItem;

// MenuBuilder.Callback role.
public interface MenuCallback {
    void togglePanel(MenuModel menu);

    boolean onMenuItemSelected(MenuModel menu, MenuItem item);
}
