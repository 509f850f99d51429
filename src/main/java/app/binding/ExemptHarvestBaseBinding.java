package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.harvest.DateFilterViewModel;

import com.iotb.gooutdoorsBHS.R;

/**
 * Base for the exempt harvest report form (fragment_exempt_report): the login text, the name and
 * SSN inputs, the three date inputs, the date picker and the continue button. Subclasses keep the
 * DateFilterViewModel in viewModel; its keyword is observed in local field 0.
 */
public abstract class ExemptHarvestBaseBinding extends ViewDataBinding {
    public DateFilterViewModel viewModel;
    public final ImageButton getLocationBtn;
    public final EditText seasonEdt;
    public final EditText tagTypeEdt;
    public final EditText tagNumberEdt;
    public final TextView exemptHunterLoginText;
    public final EditText lastFourSSNExemptHarvest;
    public final EditText licenseLastNameInput;
    public final Button continueBtn;

    public ExemptHarvestBaseBinding(Object bindingComponent, View root, ImageButton getLocationBtn, EditText seasonEdt,
            EditText tagTypeEdt, EditText tagNumberEdt, TextView exemptHunterLoginText, EditText lastFourSSNExemptHarvest,
            EditText licenseLastNameInput, Button continueBtn) {
        super(bindingComponent, root, 1);
        this.getLocationBtn = getLocationBtn;
        this.seasonEdt = seasonEdt;
        this.tagTypeEdt = tagTypeEdt;
        this.tagNumberEdt = tagNumberEdt;
        this.exemptHunterLoginText = exemptHunterLoginText;
        this.lastFourSSNExemptHarvest = lastFourSSNExemptHarvest;
        this.licenseLastNameInput = licenseLastNameInput;
        this.continueBtn = continueBtn;
    }

    /** Inflates fragment_exempt_report and binds it through the data-binding mapper. */
    public static ExemptHarvestBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_exempt_report, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
