/*
 * Holds the state of an event check-in screen: LiveData fields carry the search text, loading
 * flag, selected event, event list and date-range filter for observers, while plain list fields
 * hold the customer's check-ins, queued save requests and parent events. The constructor fills
 * every field with empty or null values and then calls resetFilters, so a new instance starts with
 * the default range. getResultsText summarises the current event list, and getCheckInStatus
 * combines the queued requests, the open check-ins and the global check-out setting to pick the
 * action for one event.
 */
package app.harvest;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.collections.EmptyList;

import config.ConfigHolder;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.List;

import app.model2.WMAEvent;
import app.model2.Config;
import app.model2.CustomerWMAEvent;
import app.model2.SaveWMAEventRequest;
import app.model2.WMAEventsSettings;
import app.model2.WMAParentEvent;
import app.ui2.CheckInStatus;
import harvest.DateFormats;

public final class CheckInViewModel extends ViewModel {
    public final MutableLiveData<Boolean> filtersActive = new MutableLiveData<>(Boolean.FALSE);
    /**
     * Plain list, not LiveData, so changes to it are not observed; getCheckInStatus scans it for
     * an entry with a matching event id and no check-out date.
     */
    public List<CustomerWMAEvent> customerEvents;
    /**
     * Queued save requests; a request whose event id matches makes getCheckInStatus report a
     * pending offline submission ahead of every other status.
     */
    public List<SaveWMAEventRequest> pendingRequests;
    public final MutableLiveData<String> searchText;
    public final MutableLiveData<Boolean> isLoading;
    public final MutableLiveData<WMAEvent> selectedEvent;
    public List<WMAParentEvent> parentEvents;
    public final MutableLiveData<List<WMAEvent>> events;
    public final MutableLiveData<Date> startDate;
    public final MutableLiveData<Date> endDate;
    public final MutableLiveData<String> startDateText;
    public final MutableLiveData<String> endDateText;
    public final MutableLiveData<Boolean> defaultRange;
    public String selectedFilter;
    public final MutableLiveData<String> filterLabel;

    public CheckInViewModel() {
        // The shared immutable Kotlin empty list backs all three list fields until callers assign
        // new lists; adding to it throws UnsupportedOperationException.
        EmptyList emptyCollections = EmptyList.INSTANCE;
        this.customerEvents = emptyCollections;
        this.pendingRequests = emptyCollections;

        String string = "";
        this.searchText = new MutableLiveData(string);
        this.isLoading = new MutableLiveData(false);
        this.selectedEvent = new MutableLiveData(null);
        this.parentEvents = emptyCollections;
        this.events = new MutableLiveData(emptyCollections);
        this.startDate = new MutableLiveData(null);
        this.endDate = new MutableLiveData(null);
        // startDate was just created without a value, so this branch yields null and the text
        // fields start as null.
        Date dt1 = this.startDate.getValue();
        List<String> patterns;
        if (dt1 != null) {
            patterns = DateFormats.PATTERNS;
            string = DateFormats.DateFormatter.format(dt1, "yyyy-MM-dd");
        } else {
            string = null;
        }
        this.startDateText = new MutableLiveData(string);
        Date dt2 = this.endDate.getValue();
        if (dt2 != null) {
            patterns = DateFormats.PATTERNS;
            string = DateFormats.DateFormatter.format(dt2, "yyyy-MM-dd");
        } else {
            string = null;
        }
        this.endDateText = new MutableLiveData(string);
        this.defaultRange = new MutableLiveData(false);
        this.selectedFilter = "";
        this.filterLabel = new MutableLiveData("");
        resetFilters();
    }

    // Resets the filters to the range from the start of today to the end of tomorrow.
    public void resetFilters() {
        this.selectedFilter = "";
        LocalDate localDate = LocalDate.now();
        LocalDateTime startOfDay = localDate.atStartOfDay();
        ZoneId zoneId = ZoneId.systemDefault();
        ZoneOffset offset = zoneId.getRules().getOffset(startOfDay);
        Date startDate = Date.from(startOfDay.toInstant(offset));
        this.startDate.setValue(startDate);

        // Midnight two days ahead minus one second is 23:59:59 tomorrow, converted with the offset
        // read at the start of today.
        LocalDateTime endOfDay = localDate.plusDays(2).atStartOfDay().minusSeconds(1);
        Date endDate = Date.from(endOfDay.toInstant(offset));
        this.endDate.setValue(endDate);

        this.filterLabel.setValue("");
        // defaultRange true together with filtersActive false marks the range as the untouched
        // default.
        this.defaultRange.setValue(true);
        this.filtersActive.setValue(false);
    }

    public final String getResultsText() {
        List<WMAEvent> lst = events.getValue();
        Integer v = null;
        if (lst != null) {
            v = lst.size();
        }
        // Three events give "3 Results"; when events holds null, String.valueOf prints "null
        // Results".
        return String.valueOf(v) + " Results";
    }

    public final CheckInStatus getCheckInStatus(int id) {

        List<SaveWMAEventRequest> eventRequests = this.pendingRequests;

        SaveWMAEventRequest eventRequest = null;
        for (Object object : eventRequests) {
            if (((SaveWMAEventRequest) object).getWmaEventId() == id) {
                eventRequest = (SaveWMAEventRequest) object;
                break;
            }
        }

        if (eventRequest != null) {
            return CheckInStatus.OfflineSubmissionPending;
        }
        // Check-out counts as disabled when either the config or its event settings are null.
        Config config = ConfigHolder.config;
        boolean enabled = false;
        if (config != null) {
            WMAEventsSettings settings = config.getWmaEventsSettings();
            if (settings != null) {
                enabled = settings.getWMACheckOutEnabled();
            }
        }

        CustomerWMAEvent checkedInEvent = null;
        for (Object object : this.customerEvents) {
            if (((CustomerWMAEvent) object).getEventId() == id
                    && ((CustomerWMAEvent) object).getCheckOutDate() == null) {
                checkedInEvent = (CustomerWMAEvent) object;
                break;
            }
        }
        // Open check-in with check-out enabled gives CheckOut; open check-in without it, or no
        // check-in with it, gives CheckIn; no check-in and check-out disabled gives NotRequired.
        if (checkedInEvent != null) {
            if (enabled) {
                return CheckInStatus.CheckOut;
            }
        } else if (!enabled) {
            return CheckInStatus.NotRequired;
        }
        return CheckInStatus.CheckIn;
    }
}
