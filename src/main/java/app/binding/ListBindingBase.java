/*
 * Holds a layout's container and list views for data binding; subclasses implement updateViews to
 * refresh them.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBindingBase extends ViewDataBinding {
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final RecyclerView recyclerView;

    public ListBindingBase(Object _bindingComponent, View _root
                            , RelativeLayout container
            , RecyclerView recyclerView
    ) {
        // Zero local fields: this binding registers no observables of its own.
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.recyclerView = recyclerView;
    }

    abstract public void updateViews();
}
