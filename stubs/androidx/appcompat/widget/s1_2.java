// Stands in for AppCompat's obfuscated menu hover listener s1_2: j on enter, m on exit.
package androidx.appcompat.widget;

import android.view.MenuItem;

import menu.MenuItemData;
import menu.MenuModel;

public interface s1_2 {
    void j(MenuModel menu, MenuItemData item);

    void m(MenuModel menu, MenuItem item);
}
