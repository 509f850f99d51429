/*
 * Base binding for an item row with an icon and six text views, plus a mutable view model and tag
 * id that subclasses can set; it holds only view references.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.harvest.FeedingPageViewModel;

public abstract class ItemBaseBinding extends ViewDataBinding {
    public FeedingPageViewModel viewModel;
    public Integer tagId;
    public final ImageView iconImage;
    public final TextView footerText;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView statusText;
    public final TextView detailText;

    /**
     * The argument order differs from the field order: the first TextView becomes footerText, and
     * the next five fill title, subtitle, value, status and detail in that order.
     */
    public ItemBaseBinding(Object obj, View view, ImageView imageView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        super(obj, view, 0);
        this.iconImage = imageView;
        this.titleText = textView2;
        this.subtitleText = textView3;
        this.valueText = textView4;
        this.statusText = textView5;
        this.detailText = textView6;
        this.footerText = textView;
    }
}
