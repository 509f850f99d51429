package app.binding;

import android.view.View;
import android.widget.TableLayout;

import androidx.databinding.ViewDataBinding;

import app.harvest.EnotchPageViewModel;

/**
 * This is a base binding class with the TableLayout and view model variables.
 */
public abstract class HistoryTableBaseBinding extends ViewDataBinding {
    public final TableLayout table;

    /**
     * Index of the shown entry in the history list.
     */
    public Integer selectedIndex;

    /**
     * ConfirmationHistoryBinding assigns this for variable id 3; it stays null until then.
     */
    public EnotchPageViewModel historyViewModel;

    public HistoryTableBaseBinding(Object bindingComponent, View root, TableLayout tableLayout) {
        super(bindingComponent, root, 0);
        this.table = tableLayout;
    }

    /** Inflates item_harvest_enotch_history and binds it through the data-binding mapper. */
    public static HistoryTableBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, com.iotb.gooutdoorsBHS.R.layout.item_harvest_enotch_history, root, attachToRoot,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
