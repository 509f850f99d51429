/*
 * Binds the WMA list layout without any data-bound values. The constructor maps seven views by id,
 * keeps the spinner, recycler, results text and refresh button through the base class, tags the
 * root and requests a first pass. Each pass only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.harvest.CheckInViewModel;

import com.iotb.gooutdoorsBHS.R;

public final class WmaBinding extends WmaBaseBinding {
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags = -1L;

    static {
        SparseIntArray iArr = new SparseIntArray();
        VIEW_IDS = iArr;
        // The six ids map to slots 1 to 6; slot 0 is the root ConstraintLayout, so mapBindings is
        // asked for seven slots.
        iArr.put(R.id.wmaListTitle, 1);
        iArr.put(R.id.wmaListSelectPrompt, 2);
        iArr.put(R.id.WMACIDSelection, 3);
        iArr.put(R.id.WMAResultsNumber, 4);
        iArr.put(R.id.WMAEventRecycler, 5);
        iArr.put(R.id.refreshWMAEvents, 6);
    }

    public WmaBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, VIEW_IDS));
    }

    private WmaBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots 3, 5, 4 and 6 go to the spinner, recycler, results text and button; slots 1 and 2
        // hold the title and prompt.
        super(dataBindingComponent, view, (Spinner) objArr[3], (RecyclerView) objArr[5], (TextView) objArr[4], (Button) objArr[6]);
        TextView textView = (TextView) objArr[2];
        TextView textView2 = (TextView) objArr[1];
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
            // Flag 2 keeps hasPendingBindings true until the scheduled executeBindings resets it.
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
        // Only id 3 is claimed; any other id returns false.
        if (3 != variableId) {
            return false;
        }
        CheckInViewModel checkInViewModel = (CheckInViewModel) variable;
        return true;
    }

    @Override
    public final void setViewModel(CheckInViewModel checkInViewModel) {
    }
}
