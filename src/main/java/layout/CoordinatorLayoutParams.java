/*
 * Layout params with an untyped behavior slot, set after construction.
 */
package layout;

import android.view.ViewGroup;

public class CoordinatorLayoutParams extends ViewGroup.LayoutParams {
    public Object behavior;

    public CoordinatorLayoutParams(int width, int height) {
        super(width, height);
    }
}
