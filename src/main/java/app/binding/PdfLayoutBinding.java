package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.iotb.gooutdoorsBHS.R;

/**
 * Binding with no bound expressions: D only clears the flags, and S returns true for every
 * variable id.
 */
public final class PdfLayoutBinding extends PdfLayoutBaseBinding {
   public static final SparseIntArray idMap;
   public long dirtyFlags = -1L;
   static {
      idMap = new SparseIntArray();
      // Slot 0 of the three-entry bindings array is the root ConstraintLayout, so ids here start
      // at 1.
      idMap.put(R.Id.pdf_layout, 1);
      idMap.put(R.Id.progressBar, 2);
   }

   public PdfLayoutBinding(DataBindingComponent dataBindingComponent, View root) {
      Object[] bindings = L(dataBindingComponent, root, 3, null, idMap);
      super(dataBindingComponent, root);
      ((ConstraintLayout)bindings[0]).setTag(null);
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
