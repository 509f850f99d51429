/*
 * Binds a single dropdown row that has no binding variables. The constructor locates the row
 * views, tags the root with this binding and schedules a first pass. Each pass only clears the
 * dirty flag, because nothing is written into the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iotb.gooutdoorsBHS.R;

public final class DropdownItemBinding extends CardBinding {
    /**
     * Maps the description view's id to slot 1 of the array that mapBindings fills; slot 0 holds
     * the root container, which is why two slots are requested.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags = -1L;

    static {
        SparseIntArray iArr = new SparseIntArray();
        VIEW_IDS = iArr;
        iArr.put(R.id.dropdown_item_description, 1);
    }

    public DropdownItemBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, VIEW_IDS));
    }

    private DropdownItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (ConstraintLayout) objArr[0], (TextView) objArr[1]);
        this.container.setTag((Object) null);
        // Storing the binding under R.id.dataBinding lets data-binding utilities find this object
        // from the root view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting flag 1 makes hasPendingBindings return true until the scheduled
            // executeBindings resets the flag to zero.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing the value, since executeBindings reads no
        // variable.
        return true;
    }
}
