/*
 * Abstract binding holder that exposes a ConstraintLayout and a TextView as final fields and
 * passes a count of zero observable fields to the superclass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CardBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final TextView labelText;

    /**
     * container takes the third argument and labelText the fourth, whatever the parameter names
     * say.
     */
    public CardBinding(Object obj, View view, ConstraintLayout nextButton, TextView logoHeaderLabel) {
        super(obj, view, 0);
        this.container = nextButton;
        this.labelText = logoHeaderLabel;
    }
}
