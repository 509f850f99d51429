/*
 * Base binding holding title, value and label text views, plus public variable fields for a
 * selected index and a FormViewModel2.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.harvest.FormViewModel2;

public abstract class InfoBaseBinding extends ViewDataBinding {
    public final TextView titleView;
    public final TextView valueView;
    public final TextView labelView;

    /**
     * Boxed, so it stays null until a value is assigned.
     */
    public Integer selectedIndex;

    public FormViewModel2 infoViewModel;

    public InfoBaseBinding(Object bindingComponent, View root,
                                         TextView titleView,
                                         TextView valueView,
                                         TextView labelView) {
        // Passing 0 means this binding tracks no observable fields.
        super(bindingComponent, root, 0);
        this.titleView = titleView;
        this.valueView = valueView;
        this.labelView = labelView;
    }
}
