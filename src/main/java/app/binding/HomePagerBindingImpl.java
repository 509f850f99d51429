/*
 * Concrete binding for a layout whose FrameLayout root holds the home ViewPager2. The public
 * constructor maps views into a two-slot array, and the private one passes slot 1 to the base
 * class as the pager and keeps slot 0 as the root. It then registers itself on the root and
 * schedules a rebind. No variables or observed fields exist, so executeBindings only clears the
 * dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.iotb.gooutdoorsBHS.R;

public final class HomePagerBindingImpl extends HomePagerBinding {
  public static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    // The pager id goes to slot 1 of the array mapBindings builds, and slot 0 is read as the root
    // FrameLayout.
    VIEW_IDS.put(R.id.homeViewPager, 1);
  }

  /**
   * Starts at -1, so the binding reports pending work even before invalidateAll sets its own flag.
   */
  public long mDirtyFlags = -1L;

  @NonNull
  public final FrameLayout mboundView0;

  public HomePagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, VIEW_IDS));
  }

  private HomePagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (androidx.viewpager2.widget.ViewPager2) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Lets DataBindingUtil.getBinding on the root view return this binding.
    root.setTag(R.id.dataBinding, this);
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
      // Any nonzero flag counts as pending, including the starting -1.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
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
