/*
 * Binds the bird trail location layout to ButtonListBinding. The constructor resolves seven view
 * slots through mapBindings, passes the recycler and the two switch buttons up, registers itself
 * on the root and marks itself dirty. The only state is mDirtyFlags: invalidateAll sets it and
 * schedules a rebind, executeBindings resets it to 0, and hasPendingBindings reports whether it is
 * nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.harvest.StopsViewModel;

import com.iotb.gooutdoorsBHS.R;

public final class BirdTrailLocationBinding extends ButtonListBinding {

  /**
   * Any nonzero value means a rebind is pending, and it is only read or written under the instance
   * lock.
   */
  public long mDirtyFlags;

  public BirdTrailLocationBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  /**
   * Slot 0 is the root layout and slots 1 to 6 follow sViewsWithIds. Slots 6, 4 and 5 go to the
   * base constructor, in that order, as recycler, listSwitchItem and mapSwitchItem.
   */
  private BirdTrailLocationBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (RecyclerView) bindings[6], (Button) bindings[4], (Button) bindings[5]);
    TextView subTitle = (TextView) bindings[2];
    TextView title = (TextView) bindings[1];
    LinearLayout mapSwitch = (LinearLayout) bindings[3];
    this.mDirtyFlags = -1L;
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Lets DataBindingUtil.getBinding(root) return this instance.
    root.setTag(R.id.dataBinding, this);
    // Replaces the -1 set above with 2, so hasPendingBindings stays true until the first
    // executeBindings.
    invalidateAll();
  }

  /**
   * Maps each layout view id to its index in the array that mapBindings returns.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.birdTrailLocationTitle, 1);
    sViewsWithIds.put(R.id.birdTrailLocationSubTitle, 2);
    sViewsWithIds.put(R.id.birdTrailMapSwitch, 3);
    sViewsWithIds.put(R.id.listSwitchItem, 4);
    sViewsWithIds.put(R.id.mapSwitchItem, 5);
    sViewsWithIds.put(R.id.bird_trail_location_recycler, 6);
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
      mDirtyFlags = 2L;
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
      // Returns true only for variable id 3 and false for any other id. A value for id 3 that is
      // not a StopsViewModel throws ClassCastException.
      if (3 == variableId) {
        StopsViewModel listener = (StopsViewModel) variable;
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public final void setViewModel() {}

}
