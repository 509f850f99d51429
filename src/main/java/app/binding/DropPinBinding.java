/*
 * Binds a pin-drop layout and passes its label TextView to the superclass. A WaypointViewModel can
 * be set under variable id 3, but the binding pass reads no variable and only resets the dirty
 * flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iotb.gooutdoorsBHS.R;

import app.harvest.WaypointViewModel;

public final class DropPinBinding extends HuntItemBindingBase  {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // R.id.dropPinLabel takes slot 1, which goes to the superclass as its TextView.
    sViewsWithIds.put(R.id.dropPinLabel, 1);
  }

  public long dirtyFlags = -1L;

  public DropPinBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }
  private DropPinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (TextView) bindings[1]
      );
    ((ConstraintLayout) bindings[0]).setTag(null);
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
        // Bit 1 is the only bit this class sets; it marks a full rebind.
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
        // Id 3 stores the view model without setting a dirty bit or requesting a rebind; any other
        // id makes the method return false.
        if (3 == variableId) {
            viewModel = (WaypointViewModel) variable;
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }
}
