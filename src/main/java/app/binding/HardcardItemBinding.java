/*
 * Binds a layout of a root LinearLayout and three text views, with no variables and no observed
 * data. The constructor finds the views through mapBindings and sViewsWithIds, tags the root view
 * with this binding and schedules a first pass. Every pass only clears mDirtyFlags, because
 * executeBindings writes nothing to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iotb.gooutdoorsBHS.R;

public final class HardcardItemBinding extends HardcardItemBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public HardcardItemBinding(DataBindingComponent bindingComponent, View view) {
        // Four slots: the root layout, found by its tag, takes 0, and the ids in sViewsWithIds
        // take 1 to 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    private HardcardItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (TextView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        // Overwritten by invalidateAll() below, which leaves the single bit 1.
        this.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding(view) return this object from the root view.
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
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override 
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Accepts every variable id and ignores the value, so callers always get true.
     */
    @Override
    public final boolean setVariable(int variableId, Object object) {
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.hardcardRecyclerLicenseTV, 1);
        sparseIntArray.put(R.id.hardcardRecyclerStartDateTV, 2);
        sparseIntArray.put(R.id.hardcardRecyclerEndDateTV, 3);
    }
}
