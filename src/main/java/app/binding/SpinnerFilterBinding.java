/*
 * Abstract binding for a layout holding a single spinner, with a static inflate helper. Concrete
 * bindings such as WmaSpinnerFilterBinding supply the spinner from their mapped views.
 */
package app.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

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

    /** Inflates wma_filter_diaog_spinner_item_recycled_view and binds it through the data-binding mapper. */
    public static SpinnerFilterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent only supplies layout parameters and the returned
        // root is not added to it.
        return inflateInternal(inflater, com.iotb.gooutdoorsBHS.R.layout.wma_filter_diaog_spinner_item_recycled_view, root, attachToRoot,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
