/*
 * Binds a layout of a root ConstraintLayout and a RecyclerView, handed to ListPageBaseBinding,
 * without binding any data. The constructor maps both views, clears the root's tag through the
 * inherited contentLayout field, stores itself on the view and schedules a pass that only clears
 * mDirtyFlags. Variable id 3 is accepted as a MapCategoriesModel, and setRefreshBindings does
 * nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.harvest.MapCategoriesModel;

import com.iotb.gooutdoorsBHS.R;

public final class TideScreenBinding extends ListPageBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public TideScreenBinding(DataBindingComponent bindingComponent, View view) {
        // Slot 0 holds the root, found by its tag, and slot 1 holds the RecyclerView, found
        // through the id in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, sViewsWithIds));
    }

    private TideScreenBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(view, (ConstraintLayout) bindings[0], (RecyclerView) bindings[1], bindingComponent);
        this.mDirtyFlags = -1L;
        this.contentLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(view) return this object.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 2; the next executeBindings resets the mask to 0, so
            // hasPendingBindings turns from true to false with no view changes.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setRefreshBindings() {
    }

    @Override
    public final boolean setVariable(int variableId, Object object) {
        if (3 == variableId) {
            // the variable has no bindings in this layout; only its type is checked
            MapCategoriesModel model = (MapCategoriesModel) object;
            return true;
        }
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tideRecycler, 1);
    }
}
