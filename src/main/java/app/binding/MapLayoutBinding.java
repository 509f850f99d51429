/*
 * Abstract binding that holds a RelativeLayout and a RecyclerView and observes no local fields.
 * Every concrete subclass must implement executeBindings.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MapLayoutBinding extends ViewDataBinding {
   public final RelativeLayout rootLayout;
   public final RecyclerView recycler;

   public MapLayoutBinding(Object component, View root, RelativeLayout rootLayout, RecyclerView recycler) {
      super(component, root, 0);
      this.rootLayout = rootLayout;
      this.recycler = recycler;
   }

   public abstract void executeBindings();
}
