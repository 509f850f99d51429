/*
 * Concrete spinner-filter binding for a layout that binds nothing. It maps the root and the
 * spinner, registers itself on the root, and tracks a single dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iotb.gooutdoorsBHS.R;

public final class WmaSpinnerFilterBinding extends SpinnerFilterBinding {
  public long dirtyFlags = -1L;

  public static final SparseIntArray viewIds = new SparseIntArray();
  static {
    // The spinner is untagged and goes to slot 1; slot 0 is the tagged root LinearLayout.
    viewIds.put(R.id.wmaRecycledSpinnerFilter, 1);
  }

  public WmaSpinnerFilterBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
  }

  private WmaSpinnerFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
          (Spinner) bindings[1]);
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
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
  public final boolean setVariable(int variableId, Object variable) {
      // Returns true for any id without keeping the value.
      return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    // Clearing bit 0x1 is the whole pass, after which hasPendingBindings returns false.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
