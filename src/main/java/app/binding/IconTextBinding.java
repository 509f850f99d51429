/*
 * Holds an icon view and a label view for subclasses, with no bound variables or observable
 * fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {

    public final ImageView iconImage;
    public final TextView labelText;

    public IconTextBinding(Object bindingComponent, View root, ImageView iconImage, TextView labelText) {
        // 0 observable local fields are passed to the base class.
        super(bindingComponent, root, 0);
        this.iconImage = iconImage;
        this.labelText = labelText;
    }
}
