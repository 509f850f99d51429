/*
 * Concrete binding for a PDF screen. It finds the root ConstraintLayout, clears its tag and
 * registers itself as the root's binding. No variables are bound, so the other members only set,
 * read or clear the pending flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.iotb.gooutdoorsBHS.R;

public final class PdfLayoutBinding extends PlainBinding {
   public static final SparseIntArray idMap;
   public long dirtyFlags = -1L;
   static {
      idMap = new SparseIntArray();
      idMap.put(R.id.pdf_layout, 1);
      idMap.put(R.id.progressBar, 2);
   }

   public PdfLayoutBinding(DataBindingComponent dataBindingComponent, View root) {
      // Asks for 3 slots. idMap fills slots 1 and 2 and slot 0 holds the root. None of them is
      // kept in a field.
      this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 3, null, idMap));
   }

   private PdfLayoutBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
      super(dataBindingComponent, root);
      ((ConstraintLayout)bindings[0]).setTag(null);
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
      // Reports any variable id as handled without storing the value.
      return true;
   }
}
