/*
 * Concrete binding for the layer row layout with a LinearLayout root. The public constructor maps
 * eight slots by id, and the private one hands them to the base class in its own parameter order.
 * It then clears the root's tag, registers itself on the root and schedules a rebind. setVariable
 * returns true for every id and ignores the value, and executeBindings only clears the dirty
 * flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.iotb.gooutdoorsBHS.R;

public final class LayerItemBindingImpl extends LayerItemBinding {
  public static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    // Ids fill slots 1 to 7, and slot 0 is left for the root LinearLayout.
    VIEW_IDS.put(R.id.view, 1);
    VIEW_IDS.put(R.id.layerTitleLayout, 2);
    VIEW_IDS.put(R.id.layerTitleCheckbox, 3);
    VIEW_IDS.put(R.id.tv_LayerTitle, 4);
    VIEW_IDS.put(R.id.layerDescLayout, 5);
    VIEW_IDS.put(R.id.layerDescCheckbox, 6);
    VIEW_IDS.put(R.id.tvTitle, 7);
  }

  public long mDirtyFlags = -1L;

  public LayerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 8 must cover the highest slot in VIEW_IDS plus one, otherwise the mapping runs past
    // the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, VIEW_IDS));
  }

  private LayerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor, not slot order: slot 6 (layerDescCheckbox) comes
    // first and slot 1 (view) last. Changing VIEW_IDS therefore means updating these indexes too.
    super(bindingComponent, root
        , (com.google.android.material.checkbox.MaterialCheckBox) bindings[6]
        , (android.widget.LinearLayout) bindings[5]
        , (com.google.android.material.checkbox.MaterialCheckBox) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.view.View) bindings[1]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Runs last, so the dirty flag and rebind request only happen once every view is stored.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
    // Accepting every id means callers never see a rejected variable, even though nothing is
    // stored.
    boolean variableSet = true;
    return variableSet;
  }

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
