package app.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a layout holding a single spinner; DEFAULT_VALUE is always 0.
 */
public abstract class SpinnerFilterBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final Spinner spinner;

    static {
        DEFAULT_VALUE = 0;
    }

public SpinnerFilterBinding(Object _bindingComponent, View _root
, Spinner spinner
) {
    super(_bindingComponent, _root, 0);
    this.spinner = spinner;
}
}
