/*
 * Abstract binding for a waypoint category layout with two buttons, a container and a list.
 * setViewModel is left to subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class WaypointCategoryBinding extends ViewDataBinding {
  public final Button firstButton;
  public final Button secondButton;
  public final ConstraintLayout container;
  public final RecyclerView recyclerView;

  public WaypointCategoryBinding(Object _bindingComponent, View _root,
      Button firstButton, Button secondButton, ConstraintLayout container,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, 0);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  /**
   * Takes no argument, so each subclass decides what it binds when this is called.
   */
  public abstract void setViewModel();
}
