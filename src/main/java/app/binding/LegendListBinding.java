/*
 * Concrete LegendBinding for a layout with a title in slot 1 and the legend recycler in slot 2,
 * both found by id through sViewsWithIds. It has no variables to apply, so executeBindings only
 * clears the dirty flag, invalidateAll sets it to 1, and hasPendingBindings tests it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iotb.gooutdoorsBHS.R;

public final class LegendListBinding extends LegendBinding {

  public long mDirtyFlags;

  public LegendListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private LegendListBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base constructor takes the recycler first, so slot 2 is passed before slot 1.
    super(bindingComponent, root, (RecyclerView) bindings[2], (TextView) bindings[1]);
    this.mDirtyFlags = -1L;
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Sets the flags to 1, replacing the -1 above, and schedules the first pass.
    invalidateAll();
  }

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.legendRecyclerView, 2);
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
      // Any nonzero value marks a pending rebind; 1 is enough.
      mDirtyFlags = 1L;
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
    // Returns true for every variable id.
    boolean variableSet = true;
      return variableSet;
  }

}
