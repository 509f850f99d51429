/*
 * Base binding for a layout with a container and a list, with onUpdate left to subclasses. Its
 * constructor takes the root view first and the binding component last.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBaseBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final RecyclerView recyclerView;

    public abstract void onUpdate();

    public ListBaseBinding(View view, ConstraintLayout constraintLayout, RecyclerView recyclerView2, Object obj) {
        super(obj, view, 0);
        this.recyclerView = recyclerView2;
        this.container = constraintLayout;
    }
}
