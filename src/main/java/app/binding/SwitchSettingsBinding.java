/*
 * Abstract binding holder for a layout with six Switch views and two Buttons, plus a
 * LicenseTypesViewModel variable that the concrete subclass sets through setViewModel. The
 * superclass is given a count of seven observable local fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;

import app.harvest.LicenseTypesViewModel;

public abstract class SwitchSettingsBinding extends ViewDataBinding {
    public final Switch autoSwitch;
    public final Button cancelButton;
    public final Switch darkSwitch;
    public final Switch locationSwitch;
    public final Switch notifySwitch;
    public final Button saveButton;
    public final Switch soundSwitch;
    public LicenseTypesViewModel viewModel;
    public final Switch vibrateSwitch;

    public SwitchSettingsBinding(Object obj,
                                    View view,
                                    Switch nextButton,
                                    Switch notchSwitch,
                                    Switch multiSwitch,
                                    Switch logoHeaderLabel,
                                    Switch closeButton,
                                    Switch bottomSwitch,
                                    Button doneButton,
                                    Button applyButton) {
        super(obj, view, 7);
        // Arguments map to fields by position, not by parameter name. The six switches in order
        // become notify, sound, vibrate, auto, dark and location, then the two buttons become save
        // and cancel.
        this.notifySwitch = nextButton;
        this.soundSwitch = notchSwitch;
        this.vibrateSwitch = multiSwitch;
        this.autoSwitch = logoHeaderLabel;
        this.darkSwitch = closeButton;
        this.locationSwitch = bottomSwitch;
        this.saveButton = doneButton;
        this.cancelButton = applyButton;
    }

    public abstract void setViewModel(LicenseTypesViewModel viewModel);
}
