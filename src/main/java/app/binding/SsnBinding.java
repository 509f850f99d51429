/*
 * Binds a layout with an edit text, a message TextView and a button, handing those three views to
 * the superclass. It binds no data: setVariable returns true for any id without storing anything,
 * and executeBindings just clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iotb.gooutdoorsBHS.R;

public final class SsnBinding extends EditTextBaseBinding  {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // R.id.message3 and R.id.message4 occupy slots 1 and 3 but are not passed on; only slots 4, 2
    // and 5 reach the superclass, in that order.
    sViewsWithIds.put(R.id.message3, 1);
    sViewsWithIds.put(R.id.message2, 2);
    sViewsWithIds.put(R.id.message4, 3);
    sViewsWithIds.put(R.id.fullSSNedittext, 4);
    sViewsWithIds.put(R.id.ssnbutton, 5);
  }

  public long dirtyFlags = -1L;

  public SsnBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  private SsnBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (EditText) bindings[4]
      , (TextView) bindings[2]
      , (Button) bindings[5]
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
        // A single bit stands for the full rebind, the only kind of change this binding tracks.
        dirtyFlags = 0x1L;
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
      return variableSet;
  }
}
