/*
 * Binds one list row to a category name. setVariable stores the row's position and a
 * MapCategoriesModel, marks a dirty bit for each and schedules a rebind. executeBindings later
 * reads both and puts getCategoryNameAt(position) into titleText. The bits in dirtyFlags are the
 * only state shared between the setters and the binding pass, and every read or write of them is
 * synchronized on the binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ViewDataBinding;

import com.iotb.gooutdoorsBHS.R;

import app.harvest.MapCategoriesModel;

public final class CardTextBinding extends TaxonomyItemBinding  {

  /**
   * Maps view ids to slots in the array that mapBindings returns; R.id.rl_1 lands in slot 2, and
   * slot 0 is the root.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.rl_1, 2);
  }

  // Bit 0: position changed, bit 1: model changed, bit 2: full rebind.
  public long dirtyFlags = -1L;

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // Copying and clearing the flags under the lock means a setVariable that runs during this pass
    // re-marks its bit for the next pass instead of losing it.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0L;
    }
        java.lang.Integer position = (java.lang.Integer) this.boundView;
        MapCategoriesModel recyclerModel = (MapCategoriesModel) this.recycler;
        long changedFlags = dirtyFlags & 0x7L;
        java.lang.String recyclerModelGetCategoryNameAtAndroidDatabindingViewDataBindingPPosition;

        if (changedFlags != 0) {
            // safeUnbox turns a null position into 0, so until a position is set, the name at
            // index 0 is requested.
            int androidDatabindingViewDataBindingPPosition = ViewDataBinding.safeUnbox(position);
            if (recyclerModel != null) {
                    recyclerModelGetCategoryNameAtAndroidDatabindingViewDataBindingPPosition = recyclerModel.getCategoryNameAt(androidDatabindingViewDataBindingPPosition);
            } else {
                    recyclerModelGetCategoryNameAtAndroidDatabindingViewDataBindingPPosition = null;
            }
        } else {
            recyclerModelGetCategoryNameAtAndroidDatabindingViewDataBindingPPosition = null;
        }
        if (changedFlags != 0) {
            TextViewBindingAdapter.setText(this.titleText, recyclerModelGetCategoryNameAtAndroidDatabindingViewDataBindingPPosition);
        }
  }

  public CardTextBinding(DataBindingComponent bindingComponent, View root) {
    // Three slots: the root CardView, titleText in slot 1 and the id-mapped view in slot 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }
  private CardTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (TextView) bindings[1]
      );
    ((CardView) bindings[0]).setTag(null);
    this.titleText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Sets the full-rebind bit so the first pass fills titleText even if no variable is ever set.
    invalidateAll();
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
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
        // Ids 2 and 3 are the only variables accepted; any other id returns false without touching
        // state, and each accepted id notifies listeners under that same id.
        if (2 == variableId) {
            this.boundView = (java.lang.Integer) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        }
        else {
            if (3 != variableId) {
                return false;
            }
            this.recycler = (MapCategoriesModel) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(3);
            requestRebind();
        }
    return true;
  }
}
