/*
 * Binds the form to a LicenseLookupViewModel in both directions. executeBindings reads seven
 * LiveData properties of the model, registers each as observed slot 0 to 6, and writes them into
 * six text fields and into the visibility of two views. Six InverseBindingListeners copy user
 * edits back into the matching LiveData. A dirty mask ties this together: bits 0 to 6 are set by
 * onFieldChange when an observed LiveData changes, bit 7 by setViewModel and bit 8 by
 * invalidateAll. Each view is rewritten only when a bit it depends on is set, and each listener's
 * comment names the property it writes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.harvest.LicenseLookupViewModel;

import com.iotb.gooutdoorsBHS.R;

public final class LicenseLookupFormBinding extends LicenseLookupBaseBinding {
    /**
     * Maps view ids to binding slots 9 to 18 for mapBindings; the lower slots, used for the root
     * and the bound views, are found by tag.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Each listener is attached as a text watcher during a full refresh (bit 8). On every text
     * change it reads the view's current text and pushes it into one LiveData of whatever
     * viewModel is set at that moment.
     */
    public final InverseBindingListener dateOfBirthLicenseandroidTextAttrChanged;
    public final InverseBindingListener dateOfBirthInputandroidTextAttrChanged;
    public final InverseBindingListener lastNameLicenseandroidTextAttrChanged;
    public final InverseBindingListener licenseNumberInputandroidTextAttrChanged;
    public final InverseBindingListener licenseNumberTextandroidTextAttrChanged;
    public final InverseBindingListener textViewandroidTextAttrChanged;
    /**
     * Bits: 1 searchFilter, 2 lookupMessage, 4 licenseNumber, 8 pageSize, 16 dateOfBirth, 32
     * ssnPart1, 64 searchTerm, 128 the viewModel itself, 256 full refresh.
     */
    public long mDirtyFlags;

    public LicenseLookupFormBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, null, sViewsWithIds));
    }

    private LicenseLookupFormBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots from mapBindings: 14 calenderButton, 2 licenseNumberInput, 1 lastNameLicense, 3
        // dateOfBirthLicense, 4 dateOfBirthInput, 18 licenseLookupButton, 6 textView, 17
        // loginOptionSpinner, 8 stateSpinner, 5 licenseNumberText, 7 dateText.
        super(bindingComponent, view, (Button) bindings[14], (EditText) bindings[2], (EditText) bindings[1], (EditText) bindings[3], (EditText) bindings[4], (Button) bindings[18], (EditText) bindings[6], (Spinner) bindings[17], (Spinner) bindings[8], (TextView) bindings[5], (TextView) bindings[7]);
        // licenseNumberInput edits go to searchFilter (bit 1).
        this.licenseNumberInputandroidTextAttrChanged = new InverseBindingListener() {
            @Override 
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(LicenseLookupFormBinding.this.licenseNumberInput);
                LicenseLookupViewModel licenseLookupViewModel = LicenseLookupFormBinding.this.viewModel;
                // With no view model, or a null searchFilter, the edit is dropped, so typing
                // before setViewModel leaves no trace in the model.
                boolean hasViewModel = licenseLookupViewModel != null;
                boolean hasValue = hasViewModel && licenseLookupViewModel.searchFilter != null;
                if (hasValue) {
                    // The observer registered on this LiveData then sets bit 1 and schedules a
                    // rebind, which writes the same text back into the field.
                    licenseLookupViewModel.searchFilter.setValue(text);
                }
            }
        };
        // lastNameLicense edits go to searchTerm (bit 64).
        this.lastNameLicenseandroidTextAttrChanged = new InverseBindingListener() {
            @Override 
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(LicenseLookupFormBinding.this.lastNameLicense);
                LicenseLookupViewModel licenseLookupViewModel = LicenseLookupFormBinding.this.viewModel;
                boolean hasViewModel = licenseLookupViewModel != null;
                boolean hasValue = hasViewModel && licenseLookupViewModel.searchTerm != null;
                if (hasValue) {
                    licenseLookupViewModel.searchTerm.setValue(text);
                }
            }
        };
        // dateOfBirthLicense edits go to licenseNumber (bit 4).
        this.dateOfBirthLicenseandroidTextAttrChanged = new InverseBindingListener() {
            @Override 
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(LicenseLookupFormBinding.this.dateOfBirthLicense);
                LicenseLookupViewModel licenseLookupViewModel = LicenseLookupFormBinding.this.viewModel;
                boolean hasViewModel = licenseLookupViewModel != null;
                boolean hasValue = hasViewModel && licenseLookupViewModel.licenseNumber != null;
                if (hasValue) {
                    licenseLookupViewModel.licenseNumber.setValue(text);
                }
            }
        };
        // dateOfBirthInput edits go to ssnPart1 (bit 32).
        this.dateOfBirthInputandroidTextAttrChanged = new InverseBindingListener() {
            @Override 
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(LicenseLookupFormBinding.this.dateOfBirthInput);
                LicenseLookupViewModel licenseLookupViewModel = LicenseLookupFormBinding.this.viewModel;
                boolean hasViewModel = licenseLookupViewModel != null;
                boolean hasValue = hasViewModel && licenseLookupViewModel.ssnPart1 != null;
                if (hasValue) {
                    licenseLookupViewModel.ssnPart1.setValue(text);
                }
            }
        };
        // textView edits go to dateOfBirth (bit 16).
        this.textViewandroidTextAttrChanged = new InverseBindingListener() {
            @Override 
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(LicenseLookupFormBinding.this.textView);
                LicenseLookupViewModel licenseLookupViewModel = LicenseLookupFormBinding.this.viewModel;
                boolean hasViewModel = licenseLookupViewModel != null;
                boolean hasValue = hasViewModel && licenseLookupViewModel.dateOfBirth != null;
                if (hasValue) {
                    licenseLookupViewModel.dateOfBirth.setValue(text);
                }
            }
        };
        // licenseNumberText is a plain TextView but is watched as well; its text goes to
        // lookupMessage (bit 2).
        this.licenseNumberTextandroidTextAttrChanged = new InverseBindingListener() {
            @Override 
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(LicenseLookupFormBinding.this.licenseNumberText);
                LicenseLookupViewModel licenseLookupViewModel = LicenseLookupFormBinding.this.viewModel;
                boolean hasViewModel = licenseLookupViewModel != null;
                boolean hasValue = hasViewModel && licenseLookupViewModel.lookupMessage != null;
                if (hasValue) {
                    licenseLookupViewModel.lookupMessage.setValue(text);
                }
            }
        };
        // Replaced by invalidateAll() below with 256 alone; because every mask in executeBindings
        // includes 256, the first pass still reads every property.
        this.mDirtyFlags = -1L;
        // Resets the tags on the root and bound views to null once mapBindings has used them to
        // find the views.
        this.licenseNumberInput.setTag(null);
        this.lastNameLicense.setTag(null);
        this.dateOfBirthLicense.setTag(null);
        this.dateOfBirthInput.setTag(null);
        this.textView.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        this.stateSpinner.setTag(null);
        this.licenseNumberText.setTag(null);
        this.dateText.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, so it can be retrieved
        // from the view alone.
        view.setTag(R.id.dataBinding, this);
        // Schedules the first pass instead of running it, so it reads whatever viewModel has been
        // set by the time it runs.
        invalidateAll();
    }

    /**
     * Copies and clears the dirty mask under the lock, so a change that arrives while views are
     * being written sets fresh bits and causes another pass instead of being lost. Every mask
     * below is one property bit plus 128 and 256, so a new view model or a full refresh re-reads
     * every property. Example: with only searchTerm changed the mask is 64; 64 & 448 is nonzero,
     * so lastNameLicense is rewritten, while 64 & 385 is zero and licenseNumberInput is left
     * alone.
     */
    @Override 
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LicenseLookupViewModel licenseLookupViewModel = this.viewModel;
        String searchTermValue = null;
        String searchFilterValue;
        String lookupMessageValue;
        String licenseNumberValue;
        int pageSizeValue;
        String dateOfBirthValue;
        String ssnPart1Value;
        // 511 covers bits 0 to 8; when none is set, every view write below is skipped, because
        // each of their masks lies inside 511.
        if ((511 & dirtyFlags) != 0) {
            if ((dirtyFlags & 385) != 0) {
                MutableLiveData<String> searchFilter;
                if (licenseLookupViewModel != null) {
                    searchFilter = licenseLookupViewModel.searchFilter;
                } else {
                    searchFilter = null;
                }
                // Moves slot 0's observation to the current LiveData, dropping the previous one
                // when the view model was replaced; a null target just unregisters.
                updateLiveDataRegistration(0, searchFilter);
                if (searchFilter != null) {
                    searchFilterValue = searchFilter.getValue();
                } else {
                    searchFilterValue = null;
                }
            } else {
                searchFilterValue = null;
            }
            if ((dirtyFlags & 386) != 0) {
                MutableLiveData<String> lookupMessage;
                if (licenseLookupViewModel != null) {
                    lookupMessage = licenseLookupViewModel.lookupMessage;
                } else {
                    lookupMessage = null;
                }
                updateLiveDataRegistration(1, lookupMessage);
                if (lookupMessage != null) {
                    lookupMessageValue = lookupMessage.getValue();
                } else {
                    lookupMessageValue = null;
                }
            } else {
                lookupMessageValue = null;
            }
            if ((dirtyFlags & 388) != 0) {
                MutableLiveData<String> licenseNumber;
                if (licenseLookupViewModel != null) {
                    licenseNumber = licenseLookupViewModel.licenseNumber;
                } else {
                    licenseNumber = null;
                }
                updateLiveDataRegistration(2, licenseNumber);
                if (licenseNumber != null) {
                    licenseNumberValue = licenseNumber.getValue();
                } else {
                    licenseNumberValue = null;
                }
            } else {
                licenseNumberValue = null;
            }
            if ((dirtyFlags & 392) != 0) {
                MutableLiveData<Integer> pageSize;
                if (licenseLookupViewModel != null) {
                    pageSize = licenseLookupViewModel.pageSize;
                } else {
                    pageSize = null;
                }
                updateLiveDataRegistration(3, pageSize);
                // safeUnbox turns a missing LiveData or a null value into 0.
                pageSizeValue = ViewDataBinding.safeUnbox(pageSize != null ? pageSize.getValue() : null);
            } else {
                pageSizeValue = 0;
            }
            if ((dirtyFlags & 400) != 0) {
                MutableLiveData<String> dateOfBirth;
                if (licenseLookupViewModel != null) {
                    dateOfBirth = licenseLookupViewModel.dateOfBirth;
                } else {
                    dateOfBirth = null;
                }
                updateLiveDataRegistration(4, dateOfBirth);
                if (dateOfBirth != null) {
                    dateOfBirthValue = dateOfBirth.getValue();
                } else {
                    dateOfBirthValue = null;
                }
            } else {
                dateOfBirthValue = null;
            }
            if ((dirtyFlags & 416) != 0) {
                MutableLiveData<String> ssnPart1;
                if (licenseLookupViewModel != null) {
                    ssnPart1 = licenseLookupViewModel.ssnPart1;
                } else {
                    ssnPart1 = null;
                }
                updateLiveDataRegistration(5, ssnPart1);
                if (ssnPart1 != null) {
                    ssnPart1Value = ssnPart1.getValue();
                } else {
                    ssnPart1Value = null;
                }
            } else {
                ssnPart1Value = null;
            }
            if ((dirtyFlags & 448) != 0) {
                MutableLiveData<String> searchTerm;
                if (licenseLookupViewModel != null) {
                    searchTerm = licenseLookupViewModel.searchTerm;
                } else {
                    searchTerm = null;
                }
                updateLiveDataRegistration(6, searchTerm);
                if (searchTerm != null) {
                    // searchTermValue was already initialised to null, so no else branch is
                    // needed.
                    searchTermValue = searchTerm.getValue();
                }
            }
        } else {
            // Nothing is dirty, so every value takes its empty default; none of them is written,
            // since every write below is guarded by a mask inside 511.
            searchTermValue = null;
            searchFilterValue = null;
            ssnPart1Value = null;
            lookupMessageValue = null;
            licenseNumberValue = null;
            dateOfBirthValue = null;
            pageSizeValue = 0;
        }
        // TextViewBindingAdapter.setText leaves a field alone when its text already equals the
        // value, so a watcher's write-back does not loop or reset the cursor.
        if ((dirtyFlags & 385) != 0) {
            TextViewBindingAdapter.setText(this.licenseNumberInput, searchFilterValue);
        }
        // Watchers are attached only on a full refresh, not when just the model or one property
        // changes. They read this.viewModel at change time, so a replaced model needs no
        // re-attaching.
        if ((dirtyFlags & 256) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.licenseNumberInput, null, null, null, this.licenseNumberInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.lastNameLicense, null, null, null, this.lastNameLicenseandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.dateOfBirthLicense, null, null, null, this.dateOfBirthLicenseandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.dateOfBirthInput, null, null, null, this.dateOfBirthInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.textView, null, null, null, this.textViewandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.licenseNumberText, null, null, null, this.licenseNumberTextandroidTextAttrChanged);
        }
        if ((448 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.lastNameLicense, searchTermValue);
        }
        if ((dirtyFlags & 388) != 0) {
            // dateOfBirthLicense shows licenseNumber, the same property its watcher writes.
            TextViewBindingAdapter.setText(this.dateOfBirthLicense, licenseNumberValue);
        }
        if ((dirtyFlags & 416) != 0) {
            // dateOfBirthInput shows ssnPart1.
            TextViewBindingAdapter.setText(this.dateOfBirthInput, ssnPart1Value);
        }
        if ((dirtyFlags & 400) != 0) {
            // textView shows dateOfBirth.
            TextViewBindingAdapter.setText(this.textView, dateOfBirthValue);
        }
        if ((dirtyFlags & 392) != 0) {
            // The pageSize integer goes straight to setVisibility, so a missing model, LiveData or
            // value gives 0, which is View.VISIBLE, for both views.
            this.stateSpinner.setVisibility(pageSizeValue);
            this.dateText.setVisibility(pageSizeValue);
        }
        if ((dirtyFlags & 386) != 0) {
            // licenseNumberText shows lookupMessage.
            TextViewBindingAdapter.setText(this.licenseNumberText, lookupMessageValue);
        }
    }

    /**
     * True while any dirty bit remains, including after construction until the first pass runs.
     */
    @Override 
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Replaces any pending bits with bit 8 alone; that is enough because every mask in
     * executeBindings includes 256.
     */
    @Override 
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 256L;
        }
        requestRebind();
    }

    /**
     * Called with the slot given to updateLiveDataRegistration when an observed LiveData changes;
     * slot n sets bit 1 << n, for example slot 3 (pageSize) sets 8. Only fieldId 0 is accepted;
     * other field ids and unknown slots return false and leave the mask unchanged. Returning true
     * makes ViewDataBinding schedule a rebind. LiveData changes reach this method only after a
     * lifecycle owner has been set on the binding.
     */
    @Override 
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case 1:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            case 2:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            case 3:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            case 4:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            case 5:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return true;
            case 6:
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.mDirtyFlags |= 64;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Stores the model before setting bit 128, so the scheduled pass reads the new model and moves
     * every LiveData registration to it. A null model is accepted: every property then reads as
     * null or 0 and all observers are dropped.
     */
    @Override 
    public final void setViewModel(LicenseLookupViewModel licenseLookupViewModel) {
        this.viewModel = licenseLookupViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    /**
     * Id 3 is the only variable used; its value must be a LicenseLookupViewModel or null, or the
     * cast throws ClassCastException. Other ids return false.
     */
    @Override
    public final boolean setVariable(int variableId, Object object) {
        if (3 == variableId) {
            setViewModel((LicenseLookupViewModel) object);
            return true;
        }
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.frameLayout3, 9);
        sparseIntArray.put(R.id.dateOfBirthLicense, 10);
        sparseIntArray.put(R.id.dateOfBirthInput, 11);
        sparseIntArray.put(R.id.textView, 12);
        sparseIntArray.put(R.id.textView2, 13);
        sparseIntArray.put(R.id.calenderButton, 14);
        sparseIntArray.put(R.id.lastNameLicense, 15);
        sparseIntArray.put(R.id.textView5, 16);
        sparseIntArray.put(R.id.loginOptionSpinner, 17);
        sparseIntArray.put(R.id.licenseLookupButton, 18);
    }
}
