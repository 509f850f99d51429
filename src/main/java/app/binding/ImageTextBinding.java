/*
 * Abstract data-binding base for a legend child row made of an icon and a label, with a static
 * inflate that builds the concrete binding from its layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
  public static final int DEFAULT_FLAGS = 0;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  public ImageTextBinding(Object _bindingComponent, View _root,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, 0);
    this.icon = icon;
    this.label = label;
  }

  /** Inflates item_legend_child_view and binds it through the data-binding mapper. */
  public static ImageTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout and lets the data-binding mapper create the concrete
    // subclass, using the default component, which may be null. attachToRoot behaves as it does in
    // LayoutInflater.inflate.
    return inflateInternal(inflater, com.iotb.gooutdoorsBHS.R.layout.item_legend_child_view, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
