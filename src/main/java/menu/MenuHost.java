/*
 * Owns a handler for posting menu work and an ordered, mutable list of entries.
 */
package menu;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class MenuHost {
    public final Handler handler;
    public final List<MenuEntry> entries = new ArrayList<>();

    public MenuHost(Handler handler) {
        this.handler = handler;
    }
}
