/*
 * One action performed on a view, returning a boolean outcome.
 */
package command;

import android.view.View;

public interface Callback {
    boolean perform(View view);
}
