/*
 * Base binding that exposes a single RecyclerView to its subclasses and observes no LiveData
 * fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {
  public final RecyclerView listView;

  public RecyclerBaseBinding(Object bindingComponent, View root, RecyclerView listView) {
    super(bindingComponent, root, 0);
    this.listView = listView;
  }
}
