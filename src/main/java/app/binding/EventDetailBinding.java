/*
 * Fills an event detail row from a WMAEvent and derives the check-in button's label, line limit,
 * enabled state and visibility. setProfileViewModel sets bit 1 and setUserSettings sets bit 2;
 * invalidateAll sets bit 4. Each setter then requests a rebind. executeBindings snapshots and
 * clears the bits. It updates the button on any bit, and the event text views only on bit 2 or 4.
 * The button's visibility is asked of the event itself, given the status computed from the view
 * model.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iotb.gooutdoorsBHS.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.harvest.CheckInViewModel;
import app.model2.WMAEvent;
import app.startup.StartupException;
import app.ui2.CheckInStatus;

/**
 * Binds a WMAEvent (userSettings) and a CheckInViewModel onto the event detail layout.
 * nameView acts as the check-in button. Its label, line count and enabled state come from the view
 * model's status for this event's id.
 */
public final class EventDetailBinding extends ProfileBaseBinding {

    /**
     * The initial all-ones value is replaced by 4 when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;
    public final TextView checkInText;
    public final TextView checkOutText;
    public final TextView seatsAvailableText;
    public final TextView bannerText;

    public EventDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots are requested and no view-id map is passed. Every view the constructor casts,
        // slots 0 to 9, must therefore be a bound view in the layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, null));
    }

    private EventDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[8],
                (TextView) bindings[3],
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[4]
                );
        this.nameView.setTag(null);
        this.addressView.setTag(null);
        this.phoneView.setTag(null);
        this.emailView.setTag(null);
        this.statusView.setTag(null);
        // Slot 0 is the root LinearLayout. Only its tag is cleared; no reference to it is kept.
        LinearLayout view = (LinearLayout) bindings[0];
        view.setTag(null);
        checkInText = (TextView) bindings[5];
        checkInText.setTag(null);
        checkOutText = (TextView) bindings[6];
        checkOutText.setTag(null);
        seatsAvailableText = (TextView) bindings[7];
        seatsAvailableText.setTag(null);
        bannerText = (TextView) bindings[9];
        bannerText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CheckInViewModel profileViewModel = this.profileViewModel;
        WMAEvent userSettings = this.userSettings;
        // Bit 1: profile view model changed, bit 2: user settings changed, bit 4: full rebind.
        long buttonDirtyFlags = 7L & dirtyFlags;
        CheckInStatus checkInStatus = null;
        String nameViewButtonText = null;
        int checkOutVisibility;
        String calendarEventDay;
        String displayName;
        String calendarMonthYear;
        boolean nameViewEnabled;
        int nameViewVisibility;
        String seatsAvailable;
        String calendarNumericalDay;
        int seatsAvailableVisibility;
        int bannerVisibility;
        String checkOutDisplay;
        int addressLines;
        String checkInDisplay;
        if (buttonDirtyFlags != 0) {
            // The event's display values are read only when they will be written at the later bit
            // 2/4 block. When that bit is set but the event is null, the nulls and zeros here
            // clear those views.
            if ((dirtyFlags & 6) != 0 && userSettings != null) {
                checkOutVisibility = userSettings.getCheckOutVisibility();
                calendarEventDay = userSettings.getCalendarEventDay();
                displayName = userSettings.getDisplayName();
                calendarMonthYear = userSettings.getCalendarMonthYear();
                seatsAvailable = userSettings.getSeatsAvailable();
                calendarNumericalDay = userSettings.getCalendarNumericalDay();
                seatsAvailableVisibility = userSettings.getSeatsAvailableVisibility();
                bannerVisibility = userSettings.getBannerVisibility();
                checkOutDisplay = userSettings.getCheckOutDisplay();
                checkInDisplay = userSettings.getCheckInDisplay();
            } else {
                calendarEventDay = null;
                displayName = null;
                calendarMonthYear = null;
                seatsAvailable = null;
                calendarNumericalDay = null;
                checkOutDisplay = null;
                checkInDisplay = null;
                checkOutVisibility = 0;
                seatsAvailableVisibility = 0;
                bannerVisibility = 0;
            }
            int userSettingsEventId;
            // With no event, the status is looked up for event id 0.
            if (userSettings != null) {
                userSettingsEventId = userSettings.getEventId();
            } else {
                userSettingsEventId = 0;
            }

            if (profileViewModel != null) {
                // Only OfflineSubmissionPending gets two lines on the button. Every other status gets
                // one.
                CheckInStatus status = profileViewModel.getCheckInStatus(userSettingsEventId);
                nameViewEnabled = true;
                // Example: OfflineSubmissionPending gives 2 lines, "Pending Submission" and a
                // disabled button. CheckOut gives 1 line, "Check-Out" and an enabled button.
                // CheckIn and NotRequired both show "Check-In".
                switch (status) {
                    case OfflineSubmissionPending:
                        addressLines = 2;
                        break;
                    default:
                        addressLines = 1;
                        break;
                }
                // A null status makes this switch throw NullPointerException. Any status not
                // listed here throws StartupException, so a new status needs its own case.
                switch (profileViewModel.getCheckInStatus(userSettingsEventId)) {
                    case CheckIn:
                    case NotRequired:
                        nameViewButtonText = "Check-In";
                        break;
                    case CheckOut:
                        nameViewButtonText = "Check-Out";
                        break;
                    case OfflineSubmissionPending:
                        nameViewButtonText = "Pending Submission";
                        break;
                    default:
                        throw new StartupException();
                }
                if (profileViewModel.getCheckInStatus(userSettingsEventId) == CheckInStatus.OfflineSubmissionPending) {
                    nameViewEnabled = false;
                }
                checkInStatus = profileViewModel.getCheckInStatus(userSettingsEventId);
            } else {
                nameViewButtonText = null;
                nameViewEnabled = false;
                addressLines = 0;
            }
            if (userSettings != null) {
                nameViewVisibility = userSettings.getCheckInButtonVisibility(checkInStatus);
            } else {
                // 0 is View.VISIBLE, so the button stays visible when there is no event.
                nameViewVisibility = 0;
            }
        } else {
            checkOutDisplay = null;
            calendarNumericalDay = null;
            checkInDisplay = null;
            calendarEventDay = null;
            displayName = null;
            calendarMonthYear = null;
            seatsAvailable = null;
            nameViewVisibility = 0;
            seatsAvailableVisibility = 0;
            nameViewEnabled = false;
            addressLines = 0;
            checkOutVisibility = 0;
            bannerVisibility = 0;
        }
        if (buttonDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.nameView, nameViewButtonText);
            // The line limit computed above (1 or 2, or 0 with no view model) caps the button
            // text.
            this.nameView.setMaxLines(addressLines);
            this.nameView.setEnabled(nameViewEnabled);
            this.nameView.setVisibility(nameViewVisibility);
        }
        // The calendar day, month-year and numeric day go to addressView, phoneView and emailView.
        // statusView gets the display name.
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.addressView, calendarEventDay);
            TextViewBindingAdapter.setText(this.phoneView, calendarMonthYear);
            TextViewBindingAdapter.setText(this.emailView, calendarNumericalDay);
            TextViewBindingAdapter.setText(this.statusView, displayName);
            TextViewBindingAdapter.setText(this.checkInText, checkInDisplay);
            this.checkOutText.setVisibility(checkOutVisibility);
            TextViewBindingAdapter.setText(this.checkOutText, checkOutDisplay);
            this.seatsAvailableText.setVisibility(seatsAvailableVisibility);
            TextViewBindingAdapter.setText(this.seatsAvailableText, seatsAvailable);
            // The banner's visibility is the only thing bound to it; its text is never set.
            this.bannerText.setVisibility(bannerVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 routes to the view-model setter and id 1 to the event setter. Other ids return
        // false.
        if (3 == variableId) {
            setProfileViewModel((CheckInViewModel) variable);
        }
        else if (1 == variableId) {
            setUserSettings((WMAEvent) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setUserSettings(WMAEvent userSettings) {
        this.userSettings = userSettings;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public final void setProfileViewModel(CheckInViewModel profileViewModel) {
        this.profileViewModel = profileViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
}
