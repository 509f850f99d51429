/*
 * Binds a layout of a root ConstraintLayout and a RecyclerView that carries no bound data. The
 * constructor finds both views through mapBindings and sViewsWithIds, tags the root view with this
 * binding and schedules a first pass. Every pass only clears mDirtyFlags. setVariable takes id 3
 * as a MapCategoryState, and onRecyclerBind does nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.harvest.MapCategoryState;

import com.iotb.gooutdoorsBHS.R;

public final class TideListBinding2 extends TideListBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public TideListBinding2(DataBindingComponent bindingComponent, View view) {
        // Two slots: 0 is the root, found by its tag, and 1 is tideRecycler, found by id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, sViewsWithIds));
    }

    private TideListBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(view, (ConstraintLayout) bindings[0], (RecyclerView) bindings[1], bindingComponent);
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override 
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override 
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override 
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit ever set; executeBindings does not look at which bits are set
            // and just clears them.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override 
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override 
    public final void onRecyclerBind() {
    }

    @Override
    public final boolean setVariable(int variableId, Object object) {
        // A value of another type throws ClassCastException; any other id returns false.
        if (3 == variableId) {
            // the variable has no bindings in this layout; only its type is checked
            MapCategoryState model = (MapCategoryState) object;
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
