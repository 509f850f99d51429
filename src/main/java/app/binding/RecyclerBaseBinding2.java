/*
 * Base binding exposing an icon, an action button, a RecyclerView and a text view as final fields
 * fixed at construction; it declares no variables.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding2 extends ViewDataBinding {
    public final ImageView iconView;
    public final AppCompatButton actionButton;
    public final RecyclerView recyclerView;
    public final TextView emptyView;

    public RecyclerBaseBinding2(Object bindingComponent, View root,
                                                ImageView iconView,
                                                AppCompatButton actionButton,
                                                RecyclerView recyclerView,
                                                TextView emptyView) {
        // Passing 0 means this binding registers no observable fields.
        super(bindingComponent, root, 0);
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }
}
