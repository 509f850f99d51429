/*
 * Declares the eleven views of the WMA filter dialog and a setter for its check-in view model. It
 * also provides inflate, which builds the dialog layout through the default component. A concrete
 * subclass maps layout slots to the constructor arguments in the order declared here.
 */
package app.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.harvest.CheckInViewModel;

public abstract class WmaFilterBinding extends ViewDataBinding {

    /**
     * A constant 0, assigned in the static block.
     */
    public static final int noViewIndex;
    public final AutoCompleteTextView autoCompleteTextView;
    public final Button clearFilterButton;
    public final Button searchButton;
    public final LinearLayout rootLayout;
    public final LinearLayout autoCompleteFilterLayout;
    public final EditText endDatePicker;
    public final LinearLayout filtersLayout;
    public final EditText startDatePicker;
    public final CheckBox currentEventsCheckBox;
    public final TextView resultsText;
    public final RecyclerView resultsRecyclerView;

    static {
        noViewIndex = 0;
    }

    /**
     * The argument order does not follow the layout's slot order. Each caller must pass views in
     * exactly this sequence, or the casts in the subclass put views in the wrong fields.
     */
    public WmaFilterBinding(Object bindingComponent, View root, AutoCompleteTextView autoCompleteTextView,
                            Button clearFilterButton, Button searchButton, LinearLayout rootLayout, LinearLayout autoCompleteFilterLayout,
                            EditText endDatePicker, LinearLayout filtersLayout, EditText startDatePicker, CheckBox currentEventsCheckBox,
                            TextView resultsText, RecyclerView resultsRecyclerView) {
        // 0 observable local fields are passed to the base class.
        super(bindingComponent, root, 0);
        this.autoCompleteTextView = autoCompleteTextView;
        this.clearFilterButton = clearFilterButton;
        this.searchButton = searchButton;
        this.rootLayout = rootLayout;
        this.autoCompleteFilterLayout = autoCompleteFilterLayout;
        this.endDatePicker = endDatePicker;
        this.filtersLayout = filtersLayout;
        this.startDatePicker = startDatePicker;
        this.currentEventsCheckBox = currentEventsCheckBox;
        this.resultsText = resultsText;
        this.resultsRecyclerView = resultsRecyclerView;
    }

    /**
     * Implementations receive the view model used by the filter dialog.
     */
    public abstract void setFilterViewModel(CheckInViewModel filterViewModel);

    /** Inflates wma_filter_dialog_layout and binds it through the data-binding mapper. */
    public static WmaFilterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, com.iotb.gooutdoorsBHS.R.layout.wma_filter_dialog_layout, root, attachToRoot,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
