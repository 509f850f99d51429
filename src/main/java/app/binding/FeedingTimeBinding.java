/*
 * Binds the feeding-time screen by showing the view model's locationName LiveData in the
 * empty-state text. Calling setViewModel, or a change in that LiveData, sets a dirty bit and asks
 * for a rebind. executeBindings then takes and clears the bits under the lock, re-registers the
 * LiveData observer and writes the text. Only emptyText is written; the recycler and button are
 * just located.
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
import app.harvest.FeedingPageViewModel;

import com.iotb.gooutdoorsBHS.R;

public final class FeedingTimeBinding extends RecyclerButtonBinding {
    public static final SparseIntArray VIEW_IDS;
    // Bit 0: location name, bit 1: the view model, bit 2: rebind everything.
    public long dirtyFlags = -1L;

    static {
        SparseIntArray iArr = new SparseIntArray();
        VIEW_IDS = iArr;
        // The button and recycler get slots 2 and 3 by id; slot 1 (emptyText) and slot 0 (the
        // root) are filled by mapBindings without this table.
        iArr.put(R.id.feedingChangeButton, 2);
        iArr.put(R.id.FeedingTimeRecycler, 3);
    }

    public FeedingTimeBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, VIEW_IDS));
    }

    private FeedingTimeBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (RecyclerView) objArr[3], (Button) objArr[2], (TextView) objArr[1]);
        this.emptyText.setTag((Object) null);
        ((ConstraintLayout) objArr[0]).setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            // Copying and zeroing the flags inside the lock means a change that arrives during
            // this pass sets a fresh bit and gets its own rebind instead of being lost.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FeedingPageViewModel feedingPageViewModel = this.viewModel;
        String str = null;
        // Mask 7 covers bits 0 to 2, so a locationName change, a new view model or invalidateAll
        // all cause the text to be re-read; for example, setViewModel leaves j = 2, and 2 & 7 is
        // nonzero.
        if ((j & 7) != 0) {
            LiveData liveData = feedingPageViewModel != null ? feedingPageViewModel.locationName : null;
            // Registering under local field 0 ties this LiveData to onFieldChange with
            // localFieldId 0; passing null when there is no view model drops the earlier observer.
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                str = (String) liveData.getValue();
            }
        }
        if ((j & 7) != 0) {
            // With no view model or no value, str stays null and the text is set to null.
            TextViewBindingAdapter.setText(this.emptyText, str);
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
            // Bit 2 alone marks a full rebind, since the mask in executeBindings includes it.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the locationName LiveData, is observed; returning true after setting
        // bit 0 tells the framework to schedule a rebind.
        if (localFieldId != 0) {
            return false;
        }
        LiveData<?> liveData = (LiveData<?>) object;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 3 is the binding variable id of the view model
        if (3 != variableId) {
            return false;
        }
        setViewModel((FeedingPageViewModel) variable);
        return true;
    }

    @Override
    public final void setViewModel(FeedingPageViewModel feedingPageViewModel) {
        this.viewModel = feedingPageViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // Tells property listeners that variable id 3 changed before the rebind is queued.
        notifyPropertyChanged(3);
        requestRebind();
    }
}
