/*
 * Binds a license details layout to a HarvestHistoryPageViewModel. setDetailsModel or setVariable
 * stores the model and sets a dirty bit. executeBindings then copies three strings, taken from the
 * model's device service theme and its session license settings, into text views. Nothing is
 * observed, so the texts refresh only when a model is set or invalidateAll runs. The views are
 * located once by mapBindings and passed to ViolationDetailsBinding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.harvest.HarvestHistoryPageViewModel;
import app.model2.GetCommonThemeResponse;
import app.model2.GoOutdoorsLicenseSettings;
import com.iotb.gooutdoorsBHS.R;

public final class LicenseBinding extends ViolationDetailsBinding  {

    /**
     * Two views without binding expressions are found by id and placed in slots 4 and 5 of the
     * six-slot array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.LicenseButton, 4);
        sViewsWithIds.put(R.id.WaterfowlBlindsButton, 5);
    }

    // dirty range tracking: bit 0 view model, bit 1 initial bind
    public long dirtyFlags = -1L;

    public LicenseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private LicenseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 3 come from binding tags and slots 4 and 5 from the id map. Each entry is
        // cast to the type the ViolationDetailsBinding constructor takes at that position.
        super(bindingComponent, root, (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[1],
            (TextView) bindings[2], (TextView) bindings[5], (LinearLayout) bindings[0]);
        // Clears the layout tags on four of the views after mapBindings has used them.
        this.titleText.setTag(null);
        this.headerText.setTag(null);
        this.footerText.setTag(null);
        this.detailsLayout.setTag(null);
        // Stores the binding on the root so data binding lookups on this root return this
        // instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is the initial-bind bit. It lies inside the 0x3 mask, so the first pass
            // writes all three texts.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet;
        // variable id 3 is this binding's view model
        if (3 == variableId) {
            // Any other id returns false; a value of another type for id 3 fails the cast.
            setDetailsModel((HarvestHistoryPageViewModel) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setDetailsModel(@Nullable HarvestHistoryPageViewModel ViewModel) {
        this.mDetailsModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 makes the next pass re-read every text from the new model, or set them all
            // to null when the model is null.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so updates that arrive during the pass schedule
        // another one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HarvestHistoryPageViewModel viewModel = this.mDetailsModel;
        long viewModelDirtyFlags = dirtyFlags & 0x3L;
        String viewModelSessionAwardPermitTabTitle = null;
        String viewModelDeviceServiceHuntLabel;
        String viewModelSessionVehiclesTabTitle;

        // With no model every text stays null; otherwise the reads below go through the model's
        // deviceService and session fields.
        if (viewModelDirtyFlags != 0 && viewModel != null) {
            // read viewModel.deviceService.getCommonTheme()
            GetCommonThemeResponse viewModelDeviceServiceTheme = viewModel.deviceService.getCommonTheme();
            // read viewModel.deviceService.getCommonTheme().huntLabel
            viewModelDeviceServiceHuntLabel = viewModelDeviceServiceTheme != null ? viewModelDeviceServiceTheme.getHuntLabel() : null;
            // read viewModel.session.goOutdoorsLicenseSettings
            GoOutdoorsLicenseSettings viewModelSession = viewModel.session.getGoOutdoorsLicenseSettings();
            // Without license settings, the award permit title stays null.
            if (viewModelSession != null) {
                // read viewModel.session.goOutdoorsLicenseSettings.awardPermitTabTitle
                viewModelSessionAwardPermitTabTitle = viewModelSession.getAwardPermitTabTitle();
            }
            GoOutdoorsLicenseSettings viewModelSession2 = viewModel.session.getGoOutdoorsLicenseSettings();
            if (viewModelSession2 != null) {
                // read viewModel.session.goOutdoorsLicenseSettings.vehiclesTabTitle ?: ""
                viewModelSessionVehiclesTabTitle = viewModelSession2.getVehiclesTabTitle();
                // The vehicles title falls back to an empty string when the settings or the title
                // are missing, unlike the other two texts, which stay null.
                if (viewModelSessionVehiclesTabTitle == null) {
                    viewModelSessionVehiclesTabTitle = "";
                }
            } else {
                viewModelSessionVehiclesTabTitle = "";
            }
        } else {
            viewModelDeviceServiceHuntLabel = null;
            viewModelSessionVehiclesTabTitle = null;
        }
        // Writes all three texts whenever bit 0x1 or 0x2 is set, even when the values are
        // unchanged.
        if (viewModelDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelSessionAwardPermitTabTitle);
            TextViewBindingAdapter.setText(this.headerText, viewModelDeviceServiceHuntLabel);
            TextViewBindingAdapter.setText(this.footerText, viewModelSessionVehiclesTabTitle);
        }
    }
}
