/*
 * Abstract data-binding base exposing one title TextView and two nullable, publicly settable
 * values, an index and a CustomerViewModel, which this constructor leaves null.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.harvest.CustomerViewModel;

public abstract class TitleTextBinding extends ViewDataBinding {
  @Nullable
  public Integer index;

  @Nullable
  public CustomerViewModel model;

  @NonNull
  public final TextView titleView;

  public TitleTextBinding(Object _bindingComponent, View _root,
      TextView titleView) {
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
  }
}
