package app.binding;

import android.view.View;
import android.widget.TableLayout;

import androidx.databinding.ViewDataBinding;

import app.harvest.HarvestHistoryViewModel;

/**
 * This is a base binding class with the TableLayout and view model variables.
 */
public abstract class TableLayoutBaseBinding extends ViewDataBinding {
    public final TableLayout table;

    public Integer selectedIndex;

    /**
     * This has the same shape as HistoryTableBaseBinding, but the view model is a
     * HarvestHistoryViewModel. Both variables start null.
     */
    public HarvestHistoryViewModel historyViewModel;

    public TableLayoutBaseBinding(Object bindingComponent, View root, TableLayout tableLayout) {
        super(bindingComponent, root, 0);
        this.table = tableLayout;
    }

    /** Inflates item_harvest_history and binds it through the data-binding mapper. */
    public static TableLayoutBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, com.iotb.gooutdoorsBHS.R.layout.item_harvest_history, root, attachToRoot,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
