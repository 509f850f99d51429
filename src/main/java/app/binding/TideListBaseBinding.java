/*
 * Holds a root ConstraintLayout and a RecyclerView for data binding, with no observable fields;
 * subclasses implement onRecyclerBind.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TideListBaseBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final RecyclerView tideRecycler;
    public abstract void onRecyclerBind();

    /**
     * Takes the binding component as the last argument, after the views.
     */
    public TideListBaseBinding(View view, ConstraintLayout rootLayout, RecyclerView tideRecycler, Object bindingComponent) {
        super(bindingComponent, view, 0);
        this.rootLayout = rootLayout;
        this.tideRecycler = tideRecycler;
    }
}
