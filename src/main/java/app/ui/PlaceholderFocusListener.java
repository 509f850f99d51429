/*
 * Focus change listener that ignores every focus change; the integer constructor argument is
 * discarded.
 */
package app.ui;

import android.view.View;

public final class PlaceholderFocusListener implements View.OnFocusChangeListener {
    public PlaceholderFocusListener(int i) {
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
    }
}
