/*
 * Submenu whose root is found by recursing through parents until a plain menu returns itself.
 */
package menu;

public class SubMenuBuilder extends MenuModel {
    public final MenuModel parent;
    public final MenuItemData item;

    public SubMenuBuilder(MenuModel parent, MenuItemData item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public MenuModel getRoot() {
        return parent.getRoot();
    }
}
