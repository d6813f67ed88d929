// Stands in for AppCompat's obfuscated insets listener z2_2.
package androidx.appcompat.widget;

import android.view.View;

import compat.WindowInsetsCompat;

public interface z2_2 {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
