/*
 * Binds the tide list screen to a TidesViewModel, observing tideData and pinName as LiveData local
 * fields and pushing each into a text view. Each source change sets its own dirty bit and requests
 * a rebind. executeBindings snapshots and clears the bits, then re-reads and rewrites only the
 * text whose mask matched. The date-picker button and recycler are located but not bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.harvest.TidesViewModel;

import com.iotb.gooutdoorsBHS.R;

/**
 * Shows TidesViewModel.tideData in titleText and TidesViewModel.pinName in valueText.
 */
public final class TideListBinding extends RecyclerListBinding {
    public static final SparseIntArray VIEW_IDS;
    // Bit 0: tide data, bit 1: pin name, bit 2: the view model, bit 3: rebind everything.
    public long dirtyFlags = -1L;

    static {
        SparseIntArray iArr = new SparseIntArray();
        VIEW_IDS = iArr;
        // The button and recycler take slots 3 and 4. Slots 1 and 2 (the two text views) and slot
        // 0 (the root container) are filled by mapBindings without this table.
        iArr.put(R.id.datePickerTextView, 3);
        iArr.put(R.id.tideRecycler, 4);
    }

    public TideListBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, VIEW_IDS));
    }

    private TideListBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (Button) objArr[3], (ConstraintLayout) objArr[0], (TextView) objArr[2], (TextView) objArr[1], (RecyclerView) objArr[4]);
        this.container.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.valueText.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            // Taking the flags and clearing them in one locked step lets a concurrent
            // onFieldChange set a bit for the next pass rather than for the pass already underway.
            this.dirtyFlags = 0;
        }
        TidesViewModel tideViewModel = this.viewModel;
        String str = null;
        String str2 = null;
        // Mask 15 is all four bits; 13 = 8 + 4 + 1 selects tideData and 14 = 8 + 4 + 2 selects
        // pinName. For example, a pinName change leaves j = 2: 2 & 13 is 0, so titleText is left
        // alone, and 2 & 14 is 2, so only valueText is rewritten.
        if ((j & 15) != 0) {
            if ((j & 13) != 0) {
                LiveData liveData = tideViewModel != null ? tideViewModel.tideData : null;
                // Local field 0 here matches case 0 in onFieldChange, which sets bit 0;
                // registering null when the view model is absent removes the old observer.
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    str2 = (String) liveData.getValue();
                }
            }
            if ((j & 14) != 0) {
                LiveData liveData2 = tideViewModel != null ? tideViewModel.pinName : null;
                // Field 1 pairs with case 1 and bit 1 in the same way.
                updateLiveDataRegistration(1, liveData2);
                if (liveData2 != null) {
                    str = (String) liveData2.getValue();
                }
            }
        }
        if ((j & 13) != 0) {
            // A missing view model or value leaves str2 null, so the text is set to null.
            TextViewBindingAdapter.setText(this.titleText, str2);
        }
        if ((j & 14) != 0) {
            TextViewBindingAdapter.setText(this.valueText, str);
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
            // Bit 3 is included in both 13 and 14, so invalidateAll refreshes both texts.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                LiveData<?> liveData = (LiveData<?>) object;
                // Only fieldId 0, the LiveData value change, counts; returning true tells the
                // framework to schedule a rebind.
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            }
            case 1: {
                LiveData<?> liveData = (LiveData<?>) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 3 is the binding variable id of the view model
        if (3 != variableId) {
            return false;
        }
        setViewModel((TidesViewModel) variable);
        return true;
    }

    @Override
    public final void setViewModel(TidesViewModel tideViewModel) {
        this.viewModel = tideViewModel;
        synchronized (this) {
            // Bit 2 is in both masks, so a new or null view model makes both LiveData sources
            // re-register.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
}
