/*
 * Declares the view fields and view-model slot for a report results layout with two lists, a
 * search box, a filter list and clear and submit buttons.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.harvest.ReportOptionsViewModel;

public abstract class ResultsListBinding extends ViewDataBinding {

    public ResultsListBinding(Object bindingComponent, View root, RecyclerView primaryRecyclerView, RecyclerView secondaryRecyclerView, EditText searchEditText, RecyclerView filterRecyclerView, Button clearButton, Button submitButton) {
        // Passes 3 as the number of observable local fields the base class tracks for subclasses.
        super(bindingComponent, root, 3);
        this.primaryRecyclerView = primaryRecyclerView;
        this.secondaryRecyclerView = secondaryRecyclerView;
        this.searchEditText = searchEditText;
        this.filterRecyclerView = filterRecyclerView;
        this.clearButton = clearButton;
        this.submitButton = submitButton;
    }

    /**
     * Not final. Subclasses are expected to assign it through setResultsViewModel.
     */
    public ReportOptionsViewModel resultsViewModel;
    public final RecyclerView primaryRecyclerView;
    public final RecyclerView secondaryRecyclerView;
    public final EditText searchEditText;
    public final RecyclerView filterRecyclerView;
    public final Button clearButton;
    public final Button submitButton;

    /**
     * Implementations store the view model and schedule a rebind.
     */
    public abstract void setResultsViewModel(ReportOptionsViewModel resultsViewModel);

}
