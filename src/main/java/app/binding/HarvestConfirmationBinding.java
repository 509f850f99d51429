/*
 * Binding for a harvest-confirmation row that only collects its views. idMap places three views in
 * slots 1 to 3, slot 0 holds the root LinearLayout, and the base constructor receives them. No
 * value is bound, so executeBindings only clears pendingFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.iotb.gooutdoorsBHS.R;

public final class HarvestConfirmationBinding extends HarvestConfirmationBaseBinding {
  public static final SparseIntArray idMap = new SparseIntArray();

  public long pendingFlags;

  public HarvestConfirmationBinding(DataBindingComponent bindingComponent, View root) {
    // The 4 slots must stay above the largest index read in the private constructor, 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, idMap));
  }

  private HarvestConfirmationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (TextView) bindings[2], (ImageFilterView) bindings[3], (TextView) bindings[1]);
    pendingFlags = -1L;
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  static {
    idMap.put(R.id.harvestConfirmationRecycledQuestion, 1);
    idMap.put(R.id.harvestConfirmationRecycledAnswer, 2);
    idMap.put(R.id.harvestConfirmationRecycledImageView, 3);
  }


  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Bit 1 marks the single pending pass; executeBindings resets it to 0.
      pendingFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Returns true for any id without storing the value or requesting a rebind.
    return true;
  }

  @Override
  public final void executeBindings() {
    // The only work of a pass is resetting the pending bits under the lock.
    synchronized(this) {
      this.pendingFlags = 0;
    }
  }
}
