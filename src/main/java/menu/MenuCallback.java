/*
 * Notified when a menu closes and asked about opening a submenu.
 */
package menu;

public interface MenuCallback {
    void onCloseMenu(MenuModel menu, boolean closeAll);

    boolean onOpenSubMenu(MenuModel menu);
}
