/*
 * Declares the views of a form bound to a LicenseLookupViewModel: two buttons, five text inputs,
 * two spinners and two labels. Subclasses receive every view through the constructor and implement
 * setViewModel to take a new model.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.harvest.LicenseLookupViewModel;

public abstract class LicenseLookupBaseBinding extends ViewDataBinding {
    public LicenseLookupViewModel viewModel;
    public final Button calenderButton;
    public final EditText dateOfBirthInput;
    public final EditText dateOfBirthLicense;
    public final TextView dateText;
    public final EditText lastNameLicense;
    public final Button licenseLookupButton;
    public final EditText licenseNumberInput;
    public final TextView licenseNumberText;
    public final Spinner loginOptionSpinner;
    public final Spinner stateSpinner;
    public final EditText textView;

    public LicenseLookupBaseBinding(Object bindingComponent, View view, Button calenderButton, EditText licenseNumberInput, EditText lastNameLicense, EditText dateOfBirthLicense, EditText dateOfBirthInput, Button licenseLookupButton, EditText textView, Spinner loginOptionSpinner, Spinner stateSpinner, TextView licenseNumberText, TextView dateText) {
        // Reserves seven observable-field slots; LicenseLookupFormBinding fills indexes 0 to 6
        // with the model's LiveData properties.
        super(bindingComponent, view, 7);
        this.calenderButton = calenderButton;
        this.licenseNumberInput = licenseNumberInput;
        this.lastNameLicense = lastNameLicense;
        this.dateOfBirthLicense = dateOfBirthLicense;
        this.dateOfBirthInput = dateOfBirthInput;
        this.licenseLookupButton = licenseLookupButton;
        this.textView = textView;
        this.loginOptionSpinner = loginOptionSpinner;
        this.stateSpinner = stateSpinner;
        this.licenseNumberText = licenseNumberText;
        this.dateText = dateText;
    }

    /**
     * LicenseLookupFormBinding stores the model in viewModel, marks it dirty and requests a
     * rebind.
     */
    public abstract void setViewModel(LicenseLookupViewModel licenseLookupViewModel);
}
