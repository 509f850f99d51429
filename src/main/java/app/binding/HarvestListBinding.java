/*
 * Concrete binding for the harvest list page. It maps two buttons, the root container and the
 * report RecyclerView into WaypointCategoryBinding and registers itself on the root. Nothing is
 * bound from variables, so executeBindings only clears the pending flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.harvest.GameCheckFormsViewModel;

import com.iotb.gooutdoorsBHS.R;

public final class HarvestListBinding extends WaypointCategoryBinding {
   public long dirtyFlags = -1L;
   public static final SparseIntArray idMap;
   static {
      idMap = new SparseIntArray();
      idMap.put(R.id.HarvestListPageTitle, 1);
      idMap.put(R.id.HarvestListPageDescription, 2);
      idMap.put(R.id.extraHistoryButton, 3);
      idMap.put(R.id.harvestHistoryButton, 4);
      idMap.put(R.id.harvestReportList, 5);
   }

   public HarvestListBinding(DataBindingComponent dataBindingComponent, View root) {
      // Asks for 6 slots. idMap fills slots 1 to 5 and slot 0 is the root. The title and
      // description at slots 1 and 2 are found but not kept.
      this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 6, null, idMap));
   }

   private HarvestListBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
      super(dataBindingComponent, root, (Button)bindings[3], (Button)bindings[4], (ConstraintLayout)bindings[0], (RecyclerView)bindings[5]);
      this.container.setTag(null);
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
   public final void setViewModel() {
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
         // The value 2 only makes hasPendingBindings return true until the next executeBindings
         // clears it.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      boolean handled = false;
      // Returns true only for id 3. The value is cast, so a non-null object of another type
      // throws, but the value is not stored and no rebind is requested.
      if (3 == variableId) {
         GameCheckFormsViewModel viewModel = (GameCheckFormsViewModel)variable;
         handled = true;
      }

      return handled;
   }
}
