/*
 * Holds one menu model; a host keeps these in order.
 */
package menu;

public class MenuEntry {
    public final MenuModel menu;

    public MenuEntry(MenuModel menu) {
        this.menu = menu;
    }
}
