/*
 * Abstract binding holder for a layout with eight TextViews and one ImageView. It also has public
 * Integer and EnotchPageViewModel variables for a concrete subclass to fill, and passes a count of
 * one observable local field to the superclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.harvest.EnotchPageViewModel;

public abstract class DateLayoutBinding extends ViewDataBinding {
    public final TextView actionText;
    public final TextView dayText;
    public final TextView detailText;
    public final ImageView iconImage;
    public Integer boundValue;
    public final TextView labelText;
    public EnotchPageViewModel viewModel;
    public final TextView subtitleText;
    public final TextView timeText;
    public final TextView titleText;
    public final TextView valueText;

    public DateLayoutBinding(Object obj, View view, TextView nextButton, ImageView logoHeaderLabel, TextView closeButton, TextView resultText, TextView dateText, TextView subtitleText, TextView dateTextView, TextView nextButton2, TextView doneButton) {
        super(obj, view, 1);
        this.dayText = nextButton;
        this.iconImage = logoHeaderLabel;
        this.titleText = closeButton;
        this.valueText = resultText;
        this.subtitleText = dateText;
        // The parameter named subtitleText hides the field of that name, so detailText gets the
        // sixth argument, while the subtitleText field got the fifth, dateText, on the line above.
        this.detailText = subtitleText;
        this.timeText = dateTextView;
        this.labelText = nextButton2;
        this.actionText = doneButton;
    }
}
