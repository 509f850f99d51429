/*
 * Abstract binding holder for a layout with a Button, a ConstraintLayout, two TextViews and a
 * RecyclerView, plus a TidesViewModel variable set through the abstract setViewModel. It passes a
 * count of two observable local fields to the superclass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.harvest.TidesViewModel;

public abstract class RecyclerListBinding extends ViewDataBinding {

    public final Button actionButton;
    public final ConstraintLayout container;
    public final RecyclerView recyclerView;
    public TidesViewModel viewModel;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * Parameter names do not match the fields: the first argument becomes actionButton, the third
     * titleText and the fourth valueText.
     */
    public RecyclerListBinding(Object obj, View view, Button nextButton, ConstraintLayout container, TextView logoHeaderLabel, TextView closeButton, RecyclerView recyclerView) {
        super(obj, view, 2);
        this.actionButton = nextButton;
        this.container = container;
        this.titleText = logoHeaderLabel;
        this.valueText = closeButton;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(TidesViewModel viewModel);
}
