/*
 * Holds three table rows and three text views of a layout, with no observable fields. A static
 * inflate helper inflates that layout through the default binding component.
 */
package app.binding;

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TableRowsBinding extends ViewDataBinding {
    /**
     * Equals the zero observable-field count this class passes to ViewDataBinding.
     */
    public static final int LOCAL_FIELD_COUNT;
    public final TableRow titleTableRow;
    public final TableRow model;
    public final TableRow texttTableRow;
    public final TextView textView7;
    public final TextView textView9;
    public final TextView textView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public TableRowsBinding(Object bindingComponent, View view, TableRow model, TableRow titleTableRow, TextView textView, TableRow texttTableRow, TextView textView9, TextView textView7) {
        super(bindingComponent, view, 0);
        this.model = model;
        this.titleTableRow = titleTableRow;
        this.textView = textView;
        this.texttTableRow = texttTableRow;
        this.textView9 = textView9;
        this.textView7 = textView7;
    }

    /** Inflates vessel_recycler_item and binds it through the data-binding mapper. */
    public static TableRowsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // inflateInternal returns the binding the data-binding mapper creates for this layout;
        // attachToRoot decides whether the view is added to root.
        return inflateInternal(inflater, com.iotb.gooutdoorsBHS.R.layout.vessel_recycler_item, root, attachToRoot,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
