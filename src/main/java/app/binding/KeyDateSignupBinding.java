/*
 * Binds the key-date sign-up screen to a LicenseTypesViewModel, whose seven Boolean LiveData
 * fields drive six switches and the colours of the save and cancel buttons. Each LiveData is
 * registered as a local field whose number matches its dirty bit, so onFieldChange sets just that
 * bit, and executeBindings refreshes only the views whose mask includes a set bit. Setting the
 * view model sets bit 7 and invalidateAll sets bit 8. Every mask includes both bits, so either one
 * refreshes all views; a null view model or null values unbox to false.
 */
package app.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.harvest.LicenseTypesViewModel;

import com.iotb.gooutdoorsBHS.R;

public final class KeyDateSignupBinding extends SwitchSettingsBinding {
    public static final SparseIntArray VIEW_IDS;
    // Bits 0-6: the view model's LiveData fields, bit 7: the view model, bit 8: rebind everything.
    public long dirtyFlags = -1L;

    static {
        SparseIntArray iArr = new SparseIntArray();
        VIEW_IDS = iArr;
        // The three ids get slots 9 to 11. Slot 0 (the root) and slots 1 to 8 (the switches and
        // buttons) are filled by mapBindings without this table.
        iArr.put(R.id.keydateSignupTopLabel, 9);
        iArr.put(R.id.keydateSignupResidentLayout, 10);
        iArr.put(R.id.keydateSignupIamLabel, 11);
    }

    public KeyDateSignupBinding(DataBindingComponent dataBindingComponent, View view) {
        // Twelve slots cover indices 0 to 11, which the casts in the private constructor read.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 12, null, VIEW_IDS));
    }

    private KeyDateSignupBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (Switch) objArr[3], (Switch) objArr[8], (Switch) objArr[5], (Switch) objArr[6], (Switch) objArr[4], (Switch) objArr[7], (Button) objArr[2], (Button) objArr[1]);
        TextView textView = (TextView) objArr[11];
        LinearLayout linearLayout = (LinearLayout) objArr[10];
        TextView textView2 = (TextView) objArr[9];
        // The eight bound views and the root have their tags cleared; the views at slots 9 to 11
        // are left as they are.
        this.notifySwitch.setTag((Object) null);
        this.soundSwitch.setTag((Object) null);
        this.vibrateSwitch.setTag((Object) null);
        this.autoSwitch.setTag((Object) null);
        this.darkSwitch.setTag((Object) null);
        this.locationSwitch.setTag((Object) null);
        this.saveButton.setTag((Object) null);
        this.cancelButton.setTag((Object) null);
        ((ConstraintLayout) objArr[0]).setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        int i;
        int i2;
        int i3;
        int i4;
        long j;
        long j2;
        long j3;
        boolean furbearerChecked;
        boolean bigGameChecked;
        boolean waterfowlChecked;
        boolean smallGameChecked;
        boolean parkReservationOpeningsChecked;
        boolean paddlefishChecked;
        synchronized (this) {
            // The flags are zeroed before any value is read, so a change posted while this pass
            // runs sets a fresh bit and requests another pass.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LicenseTypesViewModel licenseTypesViewModel = this.viewModel;
        // Mask 511 is bits 0 to 8; every later mask is a subset of it, so when none of these bits
        // are set all values keep their defaults and no view is touched.
        if ((j & 511) != 0) {
            // Each mask is the field's own bit plus 128 and 256. For example, 385 = 1 + 128 + 256
            // for furbearer, so a furbearer change, a new view model or invalidateAll re-reads it,
            // while a change to another field skips it.
            if ((j & 385) != 0) {
                LiveData furbearerData = licenseTypesViewModel != null ? licenseTypesViewModel.furbearer : null;
                updateLiveDataRegistration(0, furbearerData);
                // safeUnbox turns a missing view model, missing LiveData or null value into false.
                furbearerChecked = ViewDataBinding.safeUnbox(furbearerData != null ? (Boolean) furbearerData.getValue() : null);
            } else {
                furbearerChecked = false;
            }
            if ((j & 386) != 0) {
                LiveData bigGameData = licenseTypesViewModel != null ? licenseTypesViewModel.bigGame : null;
                updateLiveDataRegistration(1, bigGameData);
                bigGameChecked = ViewDataBinding.safeUnbox(bigGameData != null ? (Boolean) bigGameData.getValue() : null);
            } else {
                bigGameChecked = false;
            }
            if ((j & 388) != 0) {
                LiveData waterfowlData = licenseTypesViewModel != null ? licenseTypesViewModel.waterfowl : null;
                updateLiveDataRegistration(2, waterfowlData);
                waterfowlChecked = ViewDataBinding.safeUnbox(waterfowlData != null ? (Boolean) waterfowlData.getValue() : null);
            } else {
                waterfowlChecked = false;
            }
            if ((j & 392) != 0) {
                LiveData smallGameData = licenseTypesViewModel != null ? licenseTypesViewModel.smallGame : null;
                updateLiveDataRegistration(3, smallGameData);
                smallGameChecked = ViewDataBinding.safeUnbox(smallGameData != null ? (Boolean) smallGameData.getValue() : null);
            } else {
                smallGameChecked = false;
            }
            if ((j & 400) != 0) {
                LiveData openingsData = licenseTypesViewModel != null ? licenseTypesViewModel.parkReservationOpenings : null;
                updateLiveDataRegistration(4, openingsData);
                parkReservationOpeningsChecked = ViewDataBinding.safeUnbox(openingsData != null ? (Boolean) openingsData.getValue() : null);
            } else {
                parkReservationOpeningsChecked = false;
            }
            // 416 = 32 + 128 + 256 combines resident's bit 5 with the view-model and full-rebind
            // bits.
            long j4 = j & 416;
            if (j4 != 0) {
                LiveData liveData = licenseTypesViewModel != null ? licenseTypesViewModel.resident : null;
                updateLiveDataRegistration(5, liveData);
                boolean resident = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (j4 != 0) {
                    if (resident) {
                        j3 = j | 1024 | 4096 | 16384;
                        j2 = 65536;
                    } else {
                        j3 = j | 512 | 2048 | 8192;
                        j2 = 32768;
                    }
                    j = j3 | j2;
                }
                // i3 becomes the cancel background, i4 the save text colour, i the cancel text
                // colour and i2 the save background. For a resident, cancel gets a colorPrimary
                // background with grey text and save gets a grey background with colorPrimary
                // text; a non-resident gets the reverse.
                if (resident) {
                    // getColorFromResource resolves the colour through the given view's context,
                    // so the button passed here only supplies that context.
                    i3 = ViewDataBinding.getColorFromResource(this.cancelButton, R.color.colorPrimary);
                } else {
                    i3 = ViewDataBinding.getColorFromResource(this.cancelButton, android.R.color.darker_gray);
                }
                if (resident) {
                    i4 = ViewDataBinding.getColorFromResource(this.saveButton, R.color.colorPrimary);
                } else {
                    i4 = ViewDataBinding.getColorFromResource(this.saveButton, android.R.color.darker_gray);
                }
                if (resident) {
                    i = ViewDataBinding.getColorFromResource(this.cancelButton, android.R.color.darker_gray);
                } else {
                    i = ViewDataBinding.getColorFromResource(this.cancelButton, R.color.colorPrimary);
                }
                if (resident) {
                    i2 = ViewDataBinding.getColorFromResource(this.saveButton, android.R.color.darker_gray);
                } else {
                    i2 = ViewDataBinding.getColorFromResource(this.saveButton, R.color.colorPrimary);
                }
            } else {
                // Without a resident-related bit the colours stay 0, but they are only applied
                // under the same 416 mask, so 0 never reaches the buttons.
                i2 = 0;
                i4 = 0;
                i3 = 0;
                i = 0;
            }
            if ((j & 448) != 0) {
                // Paddlefish is local field 6, with mask 448 = 64 + 128 + 256.
                LiveData liveData2 = licenseTypesViewModel != null ? licenseTypesViewModel.paddlefish : null;
                updateLiveDataRegistration(6, liveData2);
                paddlefishChecked = ViewDataBinding.safeUnbox(liveData2 != null ? (Boolean) liveData2.getValue() : null);
            } else {
                paddlefishChecked = false;
            }
        } else {
            paddlefishChecked = false;
            i = 0;
            i2 = 0;
            furbearerChecked = false;
            i3 = 0;
            bigGameChecked = false;
            waterfowlChecked = false;
            smallGameChecked = false;
            parkReservationOpeningsChecked = false;
            i4 = 0;
        }
        // Switches pair with fields as follows: notifySwitch shows bigGame, soundSwitch furbearer,
        // vibrateSwitch paddlefish, autoSwitch parkReservationOpenings, darkSwitch smallGame and
        // locationSwitch waterfowl.
        if ((j & 386) != 0) {
            // The adapter only calls setChecked when the switch's state differs from the value.
            CompoundButtonBindingAdapter.setChecked(this.notifySwitch, bigGameChecked);
        }
        if ((j & 385) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.soundSwitch, furbearerChecked);
        }
        if ((j & 448) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.vibrateSwitch, paddlefishChecked);
        }
        if ((j & 400) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.autoSwitch, parkReservationOpeningsChecked);
        }
        if ((j & 392) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.darkSwitch, smallGameChecked);
        }
        if ((j & 388) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.locationSwitch, waterfowlChecked);
        }
        if ((j & 416) != 0) {
            // A new ColorDrawable is built on each pass that touches the resident mask.
            this.saveButton.setBackground(new ColorDrawable(i2));
            this.saveButton.setTextColor(i4);
            this.cancelButton.setBackground(new ColorDrawable(i3));
            this.cancelButton.setTextColor(i);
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
            // Bit 8 alone forces a full pass, because all seven field masks and the colour mask
            // contain 256.
            this.dirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration number used in executeBindings, from 0 for furbearer to
        // 6 for paddlefish, and it maps to bit 1 << id. For example, a waterfowl change (id 2)
        // sets 4, so only the 388 branch and locationSwitch refresh.
        switch (localFieldId) {
            case 0: {
                LiveData<?> liveData = (LiveData<?>) object;
                // fieldId 0 is the change that LiveData reports for a new value; any other id is
                // ignored and no rebind is requested.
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
            case 2: {
                LiveData<?> liveData = (LiveData<?>) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            }
            case 3: {
                LiveData<?> liveData = (LiveData<?>) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
            }
            case 4: {
                LiveData<?> liveData = (LiveData<?>) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 16;
                }
                return true;
            }
            case 5: {
                LiveData<?> liveData = (LiveData<?>) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 32;
                }
                return true;
            }
            case 6: {
                LiveData<?> liveData = (LiveData<?>) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 64;
                }
                return true;
            }
            default:
                // Ids above 6 are never registered, so they return false.
                return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 3 is the binding variable id of the view model
        if (3 != variableId) {
            return false;
        }
        setViewModel((LicenseTypesViewModel) variable);
        return true;
    }

    @Override
    public final void setViewModel(LicenseTypesViewModel licenseTypesViewModel) {
        this.viewModel = licenseTypesViewModel;
        synchronized (this) {
            // Bit 7 makes every field mask match, so all seven LiveData registrations are redone
            // against the new view model, or dropped if it is null.
            this.dirtyFlags |= 128;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
}
