package app.binding;

import android.view.View;
import android.widget.TableLayout;

import androidx.databinding.ViewDataBinding;

import app.harvest.HarvestHistoryViewModel;

/**
 * This is a base binding class with the TableLayout and view model variables.
 */
public abstract class TableLayoutBaseBinding extends ViewDataBinding {
    public final TableLayout tableLayout;

    public Integer selectedIndex;

    /**
     * This has the same shape as HistoryTableBaseBinding, but the view model is a
     * HarvestHistoryViewModel. Both variables start null.
     */
    public HarvestHistoryViewModel historyViewModel;

    public TableLayoutBaseBinding(Object bindingComponent, View root, TableLayout tableLayout) {
        super(bindingComponent, root, 0);
        this.tableLayout = tableLayout;
    }
}
