// Stands in for CoordinatorLayout as this code reads it: E the last insets, F whether they have a top inset.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.ViewGroup;

import compat.WindowInsetsCompat;

public class CoordinatorLayout extends ViewGroup {
    public WindowInsetsCompat E;
    public boolean F;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    /**
     * Children are never laid out in this stub, unlike CoordinatorLayout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
