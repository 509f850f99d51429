/*
 * Binding for a vessel-details table that only collects its rows and texts. idMap places three
 * TableRows and three TextViews in slots 1 to 6, slot 0 is the root TableLayout, and the
 * constructor passes them to TableRowsBinding. No value is bound, so a pass only clears
 * pendingFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.iotb.gooutdoorsBHS.R;

public final class VesselDetailsBinding extends TableRowsBinding {
  public static final SparseIntArray idMap = new SparseIntArray();

  public long pendingFlags;

  public VesselDetailsBinding(DataBindingComponent bindingComponent, View root) {
    // Seven slots: 0 for the root and 1 to 6 from idMap.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, idMap));
  }

  private VesselDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order decides which view each field gets: slots 5, 3, 4, 1, 6 and 2 are the
    // expire-date row, HIN row, HIN text, vessel-number row, expire-date text and vessel-number
    // text.
    super(bindingComponent, root, (TableRow) bindings[5], (TableRow) bindings[3], (TextView) bindings[4],
        (TableRow) bindings[1], (TextView) bindings[6], (TextView) bindings[2]);
    pendingFlags = -1L;
    ((TableLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  static {
    idMap.put(R.id.VesselNumberVesselRow, 1);
    idMap.put(R.id.vesselNumberView, 2);
    idMap.put(R.id.HINVesselRow, 3);
    idMap.put(R.id.HINView, 4);
    idMap.put(R.id.ExpireDateVesselRow, 5);
    idMap.put(R.id.vesselExpireDateView, 6);
  }


  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Bit 1 is the only pending bit; executeBindings resets it.
      pendingFlags = 1L;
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
    // Every id is accepted without storing the value or scheduling a rebind.
    return true;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      this.pendingFlags = 0;
    }
  }
}
