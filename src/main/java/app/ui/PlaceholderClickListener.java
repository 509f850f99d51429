/*
 * Click listener that ignores every click; the integer constructor argument is discarded.
 */
package app.ui;

import android.view.View;

public final class PlaceholderClickListener implements View.OnClickListener {
    public PlaceholderClickListener(int i) {
    }

    @Override
    public final void onClick(View view) {
    }
}
