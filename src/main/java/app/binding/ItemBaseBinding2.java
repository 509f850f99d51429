/*
 * Base binding for an item row with an icon, a title and a subtitle view, plus position and
 * ItemListViewModel variables for a subclass to read; it tracks no LiveData fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.harvest.ItemListViewModel;

public abstract class ItemBaseBinding2 extends ViewDataBinding {
  public final ImageView iconView;

  public final TextView titleText;

  public final TextView subtitleText;

  public Integer position;

  public ItemListViewModel formViewModel;

  public ItemBaseBinding2(View root, ImageView iconView, TextView titleText, TextView subtitleText,
      Object bindingComponent) {
    super(bindingComponent, root, 0);
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
