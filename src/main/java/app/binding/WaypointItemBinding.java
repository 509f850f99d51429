/*
 * Binding for a waypoint list item with an image and a text, for a layout with no expressions.
 * Both views come from ids, the root is tagged, and the binding keeps only the dirty-flag
 * bookkeeping. invalidateAll sets bit 0x4, hasPendingBindings reports it until executeBindings
 * clears it, and nothing is written to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.harvest.ReportOptionsViewModel;

import com.iotb.gooutdoorsBHS.R;

public final class WaypointItemBinding extends IconTextBinding {
  public long dirtyFlags = -1L;

  public static final SparseIntArray viewIds = new SparseIntArray();
  static {
    // The image and text are untagged, so their ids place them in slots 1 and 2; slot 0 is the
    // root LinearLayout.
    viewIds.put(R.id.waypointItemImage, 1);
    viewIds.put(R.id.waypointItemText, 2);
  }

  public WaypointItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
  }

  private WaypointItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,
          (ImageView) bindings[1],
          (TextView) bindings[2]);
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
    }
    requestRebind();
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

  /**
   * The casts still run, so a value that is not an Integer for id 2, or not a
   * ReportOptionsViewModel for id 3, throws ClassCastException. Any other id returns false.
   */
  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Both variables are accepted, but nothing in this layout is bound to them
    if (2 == variableId) {
      java.lang.Integer itemIndex = (java.lang.Integer) variable;
    }
    else {
      if (3 != variableId) {
        return false;
      }
      ReportOptionsViewModel itemViewModel = (ReportOptionsViewModel) variable;
    }
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
