// Stands in for AppCompat's obfuscated menu presenter m_2: v its callback, t its own menu.
package androidx.appcompat.widget;

import menu.MenuCallback;
import menu.MenuModel;

public class m_2 {
    public MenuCallback v;
    public MenuModel t;
}
