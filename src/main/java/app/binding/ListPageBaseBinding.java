/*
 * Base binding for a page with a ConstraintLayout content area and a RecyclerView. Subclasses must
 * implement setRefreshBindings, and the 0 passed up means no LiveData fields are observed.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListPageBaseBinding extends ViewDataBinding {
  public final ConstraintLayout contentLayout;

  public final RecyclerView listView;

  public ListPageBaseBinding(View root, ConstraintLayout contentLayout, RecyclerView listView,
      Object bindingComponent) {
    super(bindingComponent, root, 0);
    this.contentLayout = contentLayout;
    this.listView = listView;
  }

  public abstract void setRefreshBindings();
}
