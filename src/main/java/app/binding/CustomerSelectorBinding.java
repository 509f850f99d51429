/*
 * Binds the customer selector layout to TagSelectorBinding. The constructor resolves six slots
 * with mapBindings, passes four views up, registers itself on the root and invalidates. Because
 * executeBindings writes no view values, the dirty-flag methods only track whether a rebind is
 * pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.harvest.HarvestViewModel;

import com.iotb.gooutdoorsBHS.R;

public final class CustomerSelectorBinding extends TagSelectorBinding {

  /**
   * Nonzero while a rebind is pending, and guarded by the instance lock.
   */
  public long mDirtyFlags;

  public CustomerSelectorBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private CustomerSelectorBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // availableBtn (slot 2) becomes addButton and submittedBtn (slot 3) becomes submitButton. The
    // spinner comes from slot 1 and the recycler from slot 5.
    super(bindingComponent, root, (Button) bindings[2], (Spinner) bindings[1], (Button) bindings[3], (RecyclerView) bindings[5]);
    TextView heading = (TextView) bindings[4];
    this.mDirtyFlags = -1L;
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Replaces the -1 with 0x2, so a rebind is scheduled and hasPendingBindings returns true until
    // executeBindings runs.
    invalidateAll();
  }

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.customerSpinner, 1);
    sViewsWithIds.put(R.id.availableBtn, 2);
    sViewsWithIds.put(R.id.submittedBtn, 3);
    sViewsWithIds.put(R.id.headingText, 4);
    sViewsWithIds.put(R.id.tagsRecyclerView, 5);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0;
    }

  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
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
    boolean variableSet = true;
      // Only variable id 5 is reported as handled; any other id returns false. A value for id 5
      // that is not a HarvestViewModel throws ClassCastException.
      if (5 == variableId) {
        HarvestViewModel viewModel = (HarvestViewModel) variable;
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

}
