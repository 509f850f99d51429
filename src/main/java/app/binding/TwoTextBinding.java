/*
 * Abstract binding holder for a layout with two TextViews. It exposes an Integer and a
 * FormViewModel2 variable as public fields and passes a count of zero observable fields to the
 * superclass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.harvest.FormViewModel2;

public abstract class TwoTextBinding extends ViewDataBinding {
    public Integer boundValue;
    public final TextView subtitleText;
    public final TextView titleText;
    public FormViewModel2 viewModel;

    public TwoTextBinding(Object obj, View view, TextView nextButton, TextView logoHeaderLabel) {
        super(obj, view, 0);
        this.titleText = nextButton;
        this.subtitleText = logoHeaderLabel;
    }
}
