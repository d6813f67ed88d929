/*
 * When run, closes the menu of the given next entry without closing all menus, and does nothing
 * when that entry is null.
 */
package menu;

import app.util.DelegatingHolder;

public class MenuHoverRunnable implements Runnable {
    private final MenuEntry next;

    public MenuHoverRunnable(DelegatingHolder holder, MenuEntry next, MenuItemData item, MenuModel menu, int kind) {
        this.next = next;
    }

    @Override
    public void run() {
        if (next != null) {
            next.menu.close(false);
        }
    }
}
