/*
 * Binds the key-dates screen, which has a sign-up button and a list but no data-bound values. The
 * constructor maps the views, tags the root with this binding and requests a first pass. Each pass
 * only clears the dirty flags. setVariable recognises only the view model id 3.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.harvest.KeyDatesViewModel;

import com.iotb.gooutdoorsBHS.R;

public final class KeyDateBinding extends ButtonListBaseBinding {
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags = -1L;

    static {
        SparseIntArray iArr = new SparseIntArray();
        VIEW_IDS = iArr;
        // Slots 1 and 2 come from these ids and match the casts in the private constructor;
        // mapBindings is given three slots so that slot 0 holds the root.
        iArr.put(R.id.keyDateSignupButton, 1);
        iArr.put(R.id.keyDateRecycler, 2);
    }

    public KeyDateBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, VIEW_IDS));
    }

    private KeyDateBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (RecyclerView) objArr[2], (Button) objArr[1]);
        ((ConstraintLayout) objArr[0]).setTag((Object) null);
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
            // Flag value 2 makes hasPendingBindings report true until executeBindings next clears
            // it.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only id 3 returns true; any other id returns false.
        if (3 != variableId) {
            return false;
        }
        KeyDatesViewModel keyDatesViewModel = (KeyDatesViewModel) variable;
        return true;
    }

    @Override
    public final void onUpdate() {
    }
}
