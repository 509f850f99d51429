/*
 * Abstract binding for a layout with an image and a title text. It exposes both views to
 * subclasses and passes 0 observed local fields to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final ImageView ivLay;
    public final TextView tvTitle;

    static {
        DEFAULT_VALUE = 0;
    }

public ImageTextItemBinding(Object _bindingComponent, View _root
, ImageView ivLay
, TextView tvTitle
) {
    super(_bindingComponent, _root, 0);
    this.ivLay = ivLay;
    this.tvTitle = tvTitle;
}
}
