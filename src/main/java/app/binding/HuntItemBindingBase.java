package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the rows and pages bound to a view model and an item position: the licence-tab rows
 * (hunt items, waterfowl blinds) and the waypoint page, whose drop-pin label it also holds.
 */
public abstract class HuntItemBindingBase extends ViewDataBinding {
    public Object viewModel;
    public Integer pendingIndex;
    public Object selectedIndex;
    public final TextView dropPinLabel;

    public HuntItemBindingBase(View root, Object bindingComponent) {
        this(bindingComponent, root, null);
    }

    public HuntItemBindingBase(Object bindingComponent, View root, TextView dropPinLabel) {
        super(bindingComponent, root, 0);
        this.dropPinLabel = dropPinLabel;
    }
}
