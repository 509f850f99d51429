/*
 * Holds a spinner, a header text and a list, plus a history view model field that subclasses set.
 */
package app.binding;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.harvest.HarvestHistoryViewModel;

public abstract class SpinnerListBinding extends ViewDataBinding {

    public HarvestHistoryViewModel listViewModel;
    public final Spinner spinner;
    public final TextView headerText;
    public final RecyclerView itemRecycler;

    /**
     * The header argument is stored as headerText and the recycler as itemRecycler.
     */
    public SpinnerListBinding(Object bindingComponent, View root, Spinner spinner, TextView header, RecyclerView recycler) {
        super(bindingComponent, root, 0);
        this.spinner = spinner;
        this.headerText = header;
        this.itemRecycler = recycler;
    }

    /**
     * Subclasses assign listViewModel and decide what rebinding follows.
     */
    public abstract void setListViewModel(HarvestHistoryViewModel listViewModel);
}
