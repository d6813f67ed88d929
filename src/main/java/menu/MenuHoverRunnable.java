package menu;

import app.util.DelegatingHolder;

public class MenuHoverRunnable implements Runnable {
    public final DelegatingHolder holder;
    public final MenuEntry next;
    public final MenuItemData item;
    public final MenuModel menu;
    public final int kind;

    public MenuHoverRunnable(DelegatingHolder holder, MenuEntry next, MenuItemData item, MenuModel menu, int kind) {
        this.holder = holder;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (next != null) {
            next.menu.close(false);
        }
    }
}
