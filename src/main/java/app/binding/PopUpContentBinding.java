/*
 * Concrete pop-up binding. It finds thirteen view slots through idMap and tags, passes ten of them
 * to PopUpBinding's fields, clears the root's tag and registers itself on the root. It has no
 * variables or observed fields, so invalidateAll, hasPendingBindings and executeBindings only set,
 * read and clear a pending flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.iotb.gooutdoorsBHS.R;

public final class PopUpContentBinding extends PopUpBinding {
   public static final SparseIntArray idMap;
   public long dirtyFlags = -1L;
   static {
      idMap = new SparseIntArray();
      idMap.put(R.id.controlLayout, 1);
      idMap.put(R.id.titlePopUp, 2);
      idMap.put(R.id.done, 3);
      idMap.put(R.id.delete, 4);
      idMap.put(R.id.close, 5);
      idMap.put(R.id.tabOptions, 6);
      idMap.put(R.id.details, 7);
      idMap.put(R.id.attached, 8);
      idMap.put(R.id.popUpRecycler, 9);
      idMap.put(R.id.attachmentsRecycler, 10);
      idMap.put(R.id.addAttachmentFAB, 11);
      idMap.put(R.id.editGeo, 12);
   }

   public PopUpContentBinding(DataBindingComponent bindingComponent, View root) {
      // Asks for 13 slots. idMap fills slots 1 to 12 and slot 0 is the root LinearLayout.
      // controlLayout and tabOptions, at slots 1 and 6, are found but not kept.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, idMap));
   }

   private PopUpContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Each field receives the slot listed here, and a slot is tied to a view id only through
      // idMap, so moving a view to another slot or field means editing both places. Each cast
      // throws ClassCastException if the inflated view has a different type.
      super(bindingComponent, root, (MaterialButton)bindings[11], (TextView)bindings[8], (RecyclerView)bindings[10], (ImageView)bindings[5], (ImageView)bindings[4], (TextView)bindings[7], (TextView)bindings[3], (TextView)bindings[12], (RecyclerView)bindings[9], (TextView)bindings[2]);
      ((LinearLayout)bindings[0]).setTag(null);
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
      return true;
   }
}
