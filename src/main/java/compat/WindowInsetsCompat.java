/*
 * Holds a top inset value and, in a nested Impl, whether the insets were consumed; both are fixed
 * at construction and read through getters.
 */
package compat;

public class WindowInsetsCompat {
    public final Impl impl;
    private final int topInset;

    public WindowInsetsCompat(int topInset, boolean consumed) {
        this.topInset = topInset;
        this.impl = new Impl(consumed);
    }

    public int getTopInset() {
        return topInset;
    }

    public static class Impl {
        private final boolean consumed;

        Impl(boolean consumed) {
            this.consumed = consumed;
        }

        public boolean isConsumed() {
            return consumed;
        }
    }
}
