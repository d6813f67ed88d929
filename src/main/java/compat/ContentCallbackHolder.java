/*
 * Commits wrapped content with flags and extras, returning a boolean result.
 */
package compat;

import android.os.Bundle;

import holder.ValueHolder;

public interface ContentCallbackHolder {
    boolean commitContent(ValueHolder content, int flags, Bundle extras);
}
