/*
 * Base menu: it is its own root, and close only marks it closed.
 */
package menu;

public class MenuModel {
    public boolean closed;

    public MenuModel getRoot() {
        return this;
    }

    public void close(boolean closeAllMenus) {
        closed = true;
    }
}
