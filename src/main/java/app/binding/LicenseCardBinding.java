/*
 * Binds a license card layout, passing its holder layout and three TextViews to the superclass in
 * slot order 1, 2, 4, 3. A HarvestViewModel can be stored under variable id 5, but executeBindings
 * writes nothing to the views and only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iotb.gooutdoorsBHS.R;

import app.harvest.HarvestViewModel;

public final class LicenseCardBinding extends CardContentBinding  {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 1 to 4 of a five-slot array; slot 0 is the root CardView.
    sViewsWithIds.put(R.id.license_holder, 1);
    sViewsWithIds.put(R.id.license_descriptionTV, 2);
    sViewsWithIds.put(R.id.sub_dead_TV, 3);
    sViewsWithIds.put(R.id.license_number_TV, 4);
  }

  public long dirtyFlags = -1L;
  public HarvestViewModel mTagValue;

  public LicenseCardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private LicenseCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 4 (R.id.license_number_TV) is passed before slot 3 (R.id.sub_dead_TV), so the
    // superclass's third and fourth view parameters receive them in that order.
    super(root, (LinearLayout) bindings[1]
      , (TextView) bindings[2]
      , (TextView) bindings[4]
      , (TextView) bindings[3]
      , bindingComponent);
    ((CardView) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Bit 1 is the only dirty bit this class uses.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
        // Stores the value without a dirty bit or a rebind request; any id but 5 returns false.
        if (5 == variableId) {
            mTagValue = (HarvestViewModel) variable;
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }
}
