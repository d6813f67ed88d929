/*
 * Empty item type that submenus keep as their item.
 */
package menu;

public class MenuItemData {
}
