/*
 * Base binding for a profile view with name, address, phone, email and status text views. It also
 * carries a WMAEvent and a CheckInViewModel variable, which every subclass must accept through the
 * two abstract setters.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.harvest.CheckInViewModel;
import app.model2.WMAEvent;

public abstract class ProfileBaseBinding extends ViewDataBinding {
    public final TextView nameView;
    public final TextView addressView;
    public final TextView phoneView;
    public final TextView emailView;
    public final TextView statusView;

    /**
     * Both variable fields are null until assigned.
     */
    public WMAEvent userSettings;

    public CheckInViewModel profileViewModel;

    public abstract void setUserSettings(WMAEvent userSettings);

    public abstract void setProfileViewModel(CheckInViewModel profileViewModel);

    public static final int defaultValue = 0;

    public ProfileBaseBinding(Object bindingComponent, View root,
                                   TextView nameView,
                                   TextView addressView,
                                   TextView phoneView,
                                   TextView emailView,
                                   TextView statusView) {
        // Passing 0 means this binding tracks no observable fields.
        super(bindingComponent, root, 0);
        this.nameView = nameView;
        this.addressView = addressView;
        this.phoneView = phoneView;
        this.emailView = emailView;
        this.statusView = statusView;
    }
}
