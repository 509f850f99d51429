// Stand-in for NiceSpinner of the nice-spinner library (org.angmarch.views, not served on Maven Central):
// the app uses it as a plain drop-down spinner (an adapter of labels and an item-selected listener), which
// the platform Spinner does.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class NiceSpinner extends Spinner {
    public NiceSpinner(Context context) {
        super(context);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
