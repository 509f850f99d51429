/*
 * Binding for the hard-card page that only locates its views. The back button, CID selector, count
 * text and pager come from idMap slots 1 to 4, and the root LinearLayout from slot 0. No view
 * depends on a variable, so invalidating and executing only set and clear the pending bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.iotb.gooutdoorsBHS.R;

import app.harvest.CustomerSelectionViewModel;

public final class HardCardBinding2 extends HardCardBaseBinding {
  public static final SparseIntArray idMap = new SparseIntArray();

  public long pendingFlags;

  public HardCardBinding2(DataBindingComponent bindingComponent, View root) {
    // Five slots cover index 0 for the root and indices 1 to 4 from idMap.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, idMap));
  }

  private HardCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (Spinner) bindings[2], (TextView) bindings[3], (ViewPager2) bindings[4],
        (ImageButton) bindings[1]);
    pendingFlags = -1L;
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  static {
    idMap.put(R.id.hc_back_button, 1);
    idMap.put(R.id.hardCardCIDSelector, 2);
    idMap.put(R.id.hardCardCount, 3);
    idMap.put(R.id.hardcardView, 4);
  }


  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Bit 2 is the only bit this class sets; once executeBindings clears it, hasPendingBindings
      // returns false.
      pendingFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (pendingFlags != 0) {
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
    // Id 3 is accepted and cast to CustomerSelectionViewModel, so an object of another type throws
    // ClassCastException. The value is not stored and no view is updated.
    if (3 == variableId) {
      CustomerSelectionViewModel dashboardViewModel = (CustomerSelectionViewModel) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void executeBindings() {
    // A pass only resets pendingFlags under the lock.
    synchronized(this) {
      this.pendingFlags = 0;
    }
  }
}
