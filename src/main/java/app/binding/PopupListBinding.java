/*
 * Abstract data-binding base for a popup layout with a ConstraintLayout container, icon, arrow,
 * title and description views, an item list, and an included HardcardItemBaseBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PopupListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final ImageView arrowView;

  /**
   * Unlike the view fields it carries no null annotation. It is final, so it is fixed once the
   * constructor stores it.
   */
  public final HardcardItemBaseBinding mboundView1;

  public PopupListBinding(Object _bindingComponent, View _root,
      ConstraintLayout container, ImageView iconView, RecyclerView itemList, TextView titleView,
      TextView descriptionView, ImageView arrowView, HardcardItemBaseBinding mboundView1) {
    // One local field slot, unlike the other bindings here, so one observable can be registered
    // for change tracking.
    super(_bindingComponent, _root, 1);
    this.container = container;
    this.iconView = iconView;
    this.itemList = itemList;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
    this.arrowView = arrowView;
    this.mboundView1 = mboundView1;
  }
}
