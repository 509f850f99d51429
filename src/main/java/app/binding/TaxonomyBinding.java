/*
 * Concrete taxonomy card binding. It finds five slots, passes the label, the clickable layout and
 * the RecyclerView to TaxonomyItemBinding, clears the root CardView's tag and registers itself on
 * the root. No variables are bound, so the flag methods only set, read and clear a pending marker.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.iotb.gooutdoorsBHS.R;

public final class TaxonomyBinding extends TaxonomyItemBinding {
   public static final SparseIntArray idMap;
   public long dirtyFlags = -1L;
   static {
      idMap = new SparseIntArray();
      idMap.put(R.id.taxonomyClicked, 1);
      idMap.put(R.id.MoreInfoLabel, 2);
      idMap.put(R.id.birdCaretImage, 3);
      idMap.put(R.id.taxonomyRecyclerview, 4);
   }

   public TaxonomyBinding(DataBindingComponent bindingComponent, View root) {
      // Asks for 5 slots. idMap fills slots 1 to 4 and slot 0 is the root. The caret image at slot
      // 3 is found but not kept.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, idMap));
   }

   private TaxonomyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, (TextView)bindings[2], (RelativeLayout)bindings[1], (RecyclerView)bindings[4]);
      ((CardView)bindings[0]).setTag(null);
      root.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // Reports every variable id as handled without storing the value.
      return true;
   }
}
