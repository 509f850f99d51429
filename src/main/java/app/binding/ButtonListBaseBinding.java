/*
 * Base binding for a layout with a list and one action button; it keeps both views and leaves
 * onUpdate for subclasses, which carry out the actual binding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ButtonListBaseBinding extends ViewDataBinding {
    public final Button actionButton;
    public final RecyclerView recyclerView;

    public abstract void onUpdate();

    public ButtonListBaseBinding(Object obj, View view, RecyclerView recyclerView2, Button button) {
        super(obj, view, 0);
        this.recyclerView = recyclerView2;
        this.actionButton = button;
    }
}
