/*
 * Holds a title text view plus an index and a forms view model for a subclass to bind into it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.harvest.GameCheckFormsViewModel;

public abstract class SingleTextItemBinding extends ViewDataBinding {

    /**
     * Kept nullable; the base class is given 0 observable fields.
     */
    public Integer itemIndex;
    public GameCheckFormsViewModel itemViewModel;
    public final TextView titleText;

    public SingleTextItemBinding(Object bindingComponent, View root, TextView titleText) {
        super(bindingComponent, root, 0);
        this.titleText = titleText;
    }
}
