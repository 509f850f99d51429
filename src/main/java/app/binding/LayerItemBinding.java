/*
 * Abstract data-binding base for a layer row holding two LinearLayouts, two MaterialCheckBoxes,
 * two TextViews and a plain View. Subclasses map the layout and pass each view through the
 * constructor, whose parameter order differs from the layout's slot order.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class LayerItemBinding extends ViewDataBinding {
  public static final int DEFAULT_FLAGS = 0;

  @NonNull
  public final MaterialCheckBox layerDescCheckbox;

  @NonNull
  public final LinearLayout layerDescLayout;

  @NonNull
  public final MaterialCheckBox layerTitleCheckbox;

  @NonNull
  public final LinearLayout layerTitleLayout;

  @NonNull
  public final TextView tvLayerTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  public LayerItemBinding(Object _bindingComponent, View _root,
      MaterialCheckBox layerDescCheckbox, LinearLayout layerDescLayout,
      MaterialCheckBox layerTitleCheckbox, LinearLayout layerTitleLayout, TextView tvLayerTitle,
      TextView tvTitle, View view) {
    // Zero observed fields, so these views change only when code sets them directly.
    super(_bindingComponent, _root, 0);
    this.layerDescCheckbox = layerDescCheckbox;
    this.layerDescLayout = layerDescLayout;
    this.layerTitleCheckbox = layerTitleCheckbox;
    this.layerTitleLayout = layerTitleLayout;
    this.tvLayerTitle = tvLayerTitle;
    this.tvTitle = tvTitle;
    this.view = view;
  }
}
