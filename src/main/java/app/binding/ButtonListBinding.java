/*
 * Abstract data-binding base for a layout holding a RecyclerView and two buttons. A concrete
 * subclass passes in those views and implements setViewModel, which takes no argument here.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ButtonListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  public ButtonListBinding(Object _bindingComponent, View _root,
      RecyclerView recyclerView, Button primaryButton, Button secondaryButton) {
    // Zero observed fields, so no field change ever triggers a rebind of these views.
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  public abstract void setViewModel();
}
