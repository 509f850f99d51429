/*
 * Abstract holder for a taxonomy title and, optionally, a clickable layout and a RecyclerView. It
 * observes no local fields.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TaxonomyItemBinding extends ViewDataBinding {
   public final TextView titleText;
   /**
    * Typed Object, so callers must cast. Both fields stay null when the three-argument constructor
    * is used.
    */
   public Object boundView;
   public Object recycler;

   public TaxonomyItemBinding(Object component, View root, TextView titleText) {
      super(component, root, 0);
      this.titleText = titleText;
   }

   public TaxonomyItemBinding(Object component, View root, TextView titleText, RelativeLayout boundView, RecyclerView recycler) {
      super(component, root, 0);
      this.titleText = titleText;
      this.boundView = boundView;
      this.recycler = recycler;
   }
}
