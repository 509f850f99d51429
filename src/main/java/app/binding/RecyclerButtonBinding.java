/*
 * Abstract binding holder for a layout with a RecyclerView, a Button and a TextView, plus a
 * FeedingPageViewModel variable. It passes a count of one observable local field to the
 * superclass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.harvest.FeedingPageViewModel;

public abstract class RecyclerButtonBinding extends ViewDataBinding {
    public final Button actionButton;
    public final TextView emptyText;
    public final RecyclerView recyclerView;
    public FeedingPageViewModel viewModel;

    public RecyclerButtonBinding(Object obj, View view, RecyclerView nextButton, Button logoHeaderLabel, TextView closeButton) {
        super(obj, view, 1);
        this.recyclerView = nextButton;
        this.actionButton = logoHeaderLabel;
        this.emptyText = closeButton;
    }

    /**
     * Left to the concrete subclass, which decides how the view model is stored and bound.
     */
    public abstract void setViewModel(FeedingPageViewModel viewModel);
}
