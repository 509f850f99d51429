/*
 * Holds a layout's left and right icons, their two layouts and two text views, together with a
 * MapCategoryState model and a position for subclasses to bind. The static inflate helper inflates
 * the layout through the default binding component and returns the binding the data-binding mapper
 * creates for it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.harvest.MapCategoryState;

public abstract class IconTextBaseBinding extends ViewDataBinding {
    public final ImageView leftIcon;
    public final LinearLayout leftItemLayout;
    public MapCategoryState mModel;
    /**
     * Boxed, so it stays null until a position is assigned.
     */
    public Integer mPosition;
    public final ImageView rightIcon;
    public final LinearLayout rightItemLayout;
    public final TextView secondaryText;
    public final TextView textView3;

    public IconTextBaseBinding(Object bindingComponent, View view, ImageView leftIcon, ImageView rightIcon, LinearLayout leftItemLayout, LinearLayout rightItemLayout, TextView textView3, TextView secondaryText) {
        super(bindingComponent, view, 0);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.leftItemLayout = leftItemLayout;
        this.rightItemLayout = rightItemLayout;
        this.textView3 = textView3;
        this.secondaryText = secondaryText;
    }

    /** Inflates item_go_sd_portal_item_view and binds it through the data-binding mapper. */
    public static IconTextBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed through unchanged, so the inflated view is added to root only
        // when the caller asks.
        return inflateInternal(inflater, com.iotb.gooutdoorsBHS.R.layout.item_go_sd_portal_item_view, root, attachToRoot,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
