package menu;

import android.view.Menu;

// A menu model (appcompat MenuBuilder); concrete menus implement android.view.Menu.
public abstract class MenuModel implements Menu {
}
