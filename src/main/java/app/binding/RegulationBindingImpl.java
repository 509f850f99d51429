/*
 * Concrete MapLayoutBinding for the regulations layout: a RelativeLayout root and one
 * RecyclerView. The public constructor maps two slots, and the private one hands slot 0 and slot 1
 * to the base class, clears the root's tag, registers on the root view and schedules a rebind.
 * setVariable takes only id 3, cast to RegulationsViewModel and not kept, and executeBindings only
 * clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.harvest.RegulationsViewModel;

import com.iotb.gooutdoorsBHS.R;

public final class RegulationBindingImpl extends MapLayoutBinding {
  public static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    // Only the list is looked up by id; slot 0 is the RelativeLayout that the base class stores as
    // rootLayout.
    VIEW_IDS.put(R.id.regulationRecyclerView, 1);
  }

  public long mDirtyFlags = -1L;

  public RegulationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, VIEW_IDS));
  }

  private RegulationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.RelativeLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Runs after the views are stored and the tag is set, so the rebind request sees a complete
    // binding.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Other ids return false, telling the caller this variable does not belong to this layout.
      if (3 == variableId) {
        // The view model is type-checked but not kept by this layout.
        RegulationsViewModel viewModel = (RegulationsViewModel) variable;
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public final void setViewModel() {}

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
