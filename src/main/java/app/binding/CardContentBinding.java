/*
 * Holds title, subtitle and divider views for data binding, with no observable fields. The three
 * constructors fill the same text views and differ in the divider's type and in whether an image
 * layout is kept.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CardContentBinding extends ViewDataBinding {
    /**
     * Declared as View so one constructor can pass a TextView and another an ImageView.
     */
    public final View dividerView;
    public Object mBeer;
    public Object mImage;
    public final TextView subtitleText;
    public final TextView titleText;

    public CardContentBinding(Object bindingComponent, View view, TextView titleText, TextView subtitleText, TextView dividerView) {
        super(bindingComponent, view, 0);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
    }

    public CardContentBinding(View view, LinearLayout image, TextView titleText, TextView subtitleText, TextView dividerView, Object bindingComponent) {
        super(bindingComponent, view, 0);
        this.titleText = titleText;
        // Only this constructor sets mImage; the other two leave it null.
        this.mImage = image;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
    }

    public CardContentBinding(View view, ImageView dividerView, TextView titleText, TextView subtitleText, Object bindingComponent) {
        super(bindingComponent, view, 0);
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.subtitleText = subtitleText;
    }
}
