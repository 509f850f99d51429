/*
 * Binds the hard card layout, which includes hard_hard_recycler_view_item as a child binding in
 * slot 1. The constructor maps ten slots using sIncludes and sViewsWithIds, hands the views and
 * the child binding to PopupListBinding, and registers the child with setContainedBinding.
 * invalidateAll, hasPendingBindings and executeBindings also act on the child, so pending work in
 * either binding keeps this one pending. When the child reports a change, onFieldChange sets bit
 * 0x1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iotb.gooutdoorsBHS.R;

public final class HardCardBinding extends PopupListBinding {

  public long mDirtyFlags;

  public HardCardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private HardCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go up in this order: the container (0), then slots 2, 8, 5, 3 and 6, then the included
    // binding (1). Slots 4, 7 and 9 hold the guidelines.
    super(bindingComponent, root, (ConstraintLayout) bindings[0], (ImageView) bindings[2], (RecyclerView) bindings[8], (TextView) bindings[5], (TextView) bindings[3], (ImageView) bindings[6], (HardcardItemBaseBinding) bindings[1]);
    Guideline guidelineHrz = (Guideline) bindings[7];
    Guideline guidelineLeft = (Guideline) bindings[4];
    Guideline guidelineRight = (Guideline) bindings[9];
    this.mDirtyFlags = -1L;
    this.container.setTag(null);
    // Links the included binding to this one as its containing binding.
    if (this.mboundView1 != null) {
      setContainedBinding(this.mboundView1);
    }
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  /**
   * Sized to the ten binding slots. Only entry 0 is filled, and it describes the includes inside
   * the root view at slot 0.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes =
      new ViewDataBinding.IncludedLayouts(10);

  public static final SparseIntArray sViewsWithIds;

  static {
    String[] incIncludeId0 = { "hard_hard_recycler_view_item"};
    // The included layout's binding goes into slot 1 of the bindings array.
    int[] incIncludeIndex = { 1 };
    int[] incIncludeId1 = { R.layout.hard_hard_recycler_view_item};
    sIncludes.layouts[0] = incIncludeId0;
    sIncludes.indexes[0] = incIncludeIndex;
    sIncludes.layoutIds[0] = incIncludeId1;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hardCardItemViewFront, 2);
    sViewsWithIds.put(R.id.hc_name, 3);
    sViewsWithIds.put(R.id.guidelineLeft, 4);
    sViewsWithIds.put(R.id.hc_cid, 5);
    sViewsWithIds.put(R.id.qrCustomerId, 6);
    sViewsWithIds.put(R.id.guidelineHrz, 7);
    sViewsWithIds.put(R.id.hardCardRecyclerView, 8);
    sViewsWithIds.put(R.id.guidelineRight, 9);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0;
    }
    // Runs the included binding's pending work as part of this pass.
    executeBindingsOn(mboundView1);
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // Cascades, so the included layout is refreshed too.
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the child counts as well: flags of 0 here with a dirty child still return
    // true.
    if (mboundView1.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Local field 0 is the included binding; any other id returns false.
      switch (localFieldId) {
        case 0 :
          return onChangeMboundView1((HardcardItemBaseBinding) object, fieldId);
      }
    return false;
  }
  private boolean onChangeMboundView1(HardcardItemBaseBinding model, int fieldId) {
    // field id 0 stands for all properties of the included binding
    if (fieldId == 0) {
        synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
        return true;
    }
    return false;
}

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Returns true for every variable id.
    boolean variableSet = true;
      return variableSet;
  }

}
