/*
 * Binds a DateFilterViewModel two ways to a single EditText, licenseLastNameInput: the view
 * model's keyword LiveData is written into the field, and an inverse listener copies edits back
 * into keyword. setVariable (a new view model) and onFieldChange (keyword changed) each set a bit
 * in dirtyFlags and request a rebind. executeBindings then snapshots and clears the bits and
 * pushes the value. The other views that mapBindings finds go to the superclass or are only cast
 * in the constructor.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.harvest.DateFilterViewModel;
import com.iotb.gooutdoorsBHS.R;

public final class ExemptHarvestBinding extends ExemptHarvestBaseBinding   {
    /**
     * Maps layout view ids to slots 2 to 15 of the array that mapBindings fills. Slot 0 (the root
     * LinearLayout) and slot 1 (an EditText passed to the superclass) are not in this map; they
     * are found by their data-binding tags, which the constructor then clears.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.frameLayout3, 2);
        VIEW_IDS.put(R.id.exemptLoginText, 3);
        VIEW_IDS.put(R.id.dateOfBirthLicense, 4);
        VIEW_IDS.put(R.id.dateOfBirthInput, 5);
        VIEW_IDS.put(R.id.dobmonth, 6);
        VIEW_IDS.put(R.id.textView, 7);
        VIEW_IDS.put(R.id.dobday, 8);
        VIEW_IDS.put(R.id.textView2, 9);
        VIEW_IDS.put(R.id.dobyear, 10);
        VIEW_IDS.put(R.id.datePickerExemptReporting, 11);
        VIEW_IDS.put(R.id.lastNameLicense, 12);
        VIEW_IDS.put(R.id.textView6, 13);
        VIEW_IDS.put(R.id.lastFourSSNExemptHarvest, 14);
        VIEW_IDS.put(R.id.submitExemptHarvest, 15);
    }

    // Writes text typed into the date input back into the view model.
    public final InverseBindingListener dateListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Reads the current text of licenseLastNameInput and stores it in the view model's
            // keyword LiveData. Nothing is written while the view model or keyword is null.
            String newValue = TextViewBindingAdapter.getTextString(licenseLastNameInput);
            DateFilterViewModel currentViewModel = viewModel;
            if (currentViewModel != null) {
                androidx.lifecycle.MutableLiveData<String> keyword = currentViewModel.keyword;
                if (keyword != null) {
                    keyword.setValue(newValue);
                }
            }
        }
    };
    /**
     * Bit 1 marks a keyword LiveData change, bit 2 a new view model and bit 4 a full invalidation.
     * The value -1 keeps every bit set until the constructor's invalidateAll sets it to 4.
     */
    public long dirtyFlags = -1L;

    public ExemptHarvestBinding(DataBindingComponent bindingComponent, View root) {
        // 16 is one more than the highest slot, 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, VIEW_IDS));
    }

    private ExemptHarvestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageButton) bindings[11], (EditText) bindings[8], (EditText) bindings[6], (EditText) bindings[10], (TextView) bindings[3], (EditText) bindings[14], (EditText) bindings[1], (Button) bindings[15]);
        LinearLayout dateOfBirthInput = (LinearLayout) bindings[5];
        TextView dateOfBirthLicense = (TextView) bindings[4];
        ConstraintLayout frameLayout3 = (ConstraintLayout) bindings[2];
        TextView lastNameLicense = (TextView) bindings[12];
        TextView textView = (TextView) bindings[7];
        TextView textView2 = (TextView) bindings[9];
        TextView textView6 = (TextView) bindings[13];
        this.licenseLastNameInput.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets dirtyFlags to 4 and schedules the first executeBindings, which is also the pass
        // that attaches the text watcher.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long computedDirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives while this
            // pass runs sets fresh bits for a later pass.
            computedDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String keyword = null;
        DateFilterViewModel currentViewModel = this.viewModel;
        // Mask 7 covers all three bits, so any change re-reads keyword. For example, setVariable
        // alone leaves the flags at 2: that passes this test but not the bit-4 test below.
        long viewModelFlags = computedDirtyFlags & 7;
        if (viewModelFlags != 0) {
            androidx.lifecycle.MutableLiveData<String> keywordData = currentViewModel != null ? currentViewModel.keyword : null;
            // Registers keyword as local field 0, the id onFieldChange checks, so a later setValue
            // on it marks bit 1. A null view model gives a null keyword, and the EditText is then
            // set to null text.
            updateLiveDataRegistration(0, keywordData);
            if (keywordData != null) {
                keyword = keywordData.getValue();
            }
        }
        if (viewModelFlags != 0) {
            TextViewBindingAdapter.setText(this.licenseLastNameInput, keyword);
        }
        // The watcher that drives dateListener is installed only on a pass that follows
        // invalidateAll (bit 4), not on every keyword or view-model change.
        if ((computedDirtyFlags & 4) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.licenseLastNameInput, null, null, null, this.dateListener);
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local field 0, keyword, is observed. fieldId 0 is the LiveData value change; it
        // sets bit 1 and returns true so a rebind follows.
        if (localFieldId != 0) {
            return false;
        }
        androidx.lifecycle.MutableLiveData keywordData = (androidx.lifecycle.MutableLiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than adding to them. Bit 4 alone passes both the mask-7
            // test and the bit-4 test, so one pass rebinds the text and attaches the watcher.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only variable id 3 is accepted and any other id returns false. A value that is not a
        // DateFilterViewModel throws ClassCastException on the cast.
        if (3 != variableId) {
            return false;
        }
        this.viewModel = (DateFilterViewModel) variable;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // Announces that variable 3 changed, then schedules executeBindings with bit 2 set.
        notifyPropertyChanged(3);
        requestRebind();
        return true;
    }
}
