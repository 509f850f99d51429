/*
 * Binds a layout whose root is a RelativeLayout but sets no view from data. executeBindings only
 * clears the dirty flags, and setVariable returns true for any id without storing anything.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iotb.gooutdoorsBHS.R;

public final class ColorSwatchBinding extends ColorSwatchBaseBinding  {

  /**
   * R.id.iv_color is mapped to slot 1 of the two-slot array, but only the root in slot 0 is read.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.iv_color, 1);
  }

  public long dirtyFlags = -1L;

  public ColorSwatchBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }
  private ColorSwatchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    ((RelativeLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole pass, which makes hasPendingBindings return false
        // afterwards.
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
        // One bit is enough, since a full rebind is the only kind of change tracked here.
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
