package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.iotb.gooutdoorsBHS.R;

/**
 * Taxonomy card binding with no bound expressions: D only clears the flags, and S returns true for
 * every variable id.
 */
public final class TaxonomyBinding extends TaxonomyItemBinding {
   public static final SparseIntArray idMap;
   public long dirtyFlags = -1L;
   static {
      idMap = new SparseIntArray();
      idMap.put(R.Id.taxonomyClicked, 1);
      idMap.put(R.Id.MoreInfoLabel, 2);
      idMap.put(R.Id.birdCaretImage, 3);
      idMap.put(R.Id.taxonomyRecyclerview, 4);
   }

   public TaxonomyBinding(DataBindingComponent bindingComponent, View root) {
      Object[] bindings = L(bindingComponent, root, 5, null, idMap);
      // Uses the five-argument base constructor, so boundView and recycler are set. Slot 1
      // (taxonomyClicked) becomes boundView, slot 4 the recycler, and slot 2 (MoreInfoLabel)
      // becomes titleText.
      super(bindingComponent, root, (TextView)bindings[2], (RelativeLayout)bindings[1], (RecyclerView)bindings[4]);
      ((CardView)bindings[0]).setTag(null);
      root.setTag(R.Id.dataBinding, this);
      this.J();
   }

   @Override
   public final void D() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean H() {
      synchronized (this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public final void J() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }

      this.O();
   }

   @Override
   public final boolean M(int localFieldId, int fieldId, Object object) {
      return false;
   }

   @Override
   public final boolean S(int variableId, Object variable) {
      return true;
   }
}
