/*
 * Gson-mapped event record whose computed properties turn server fields into display strings and
 * Android View visibility flags for an event card. Every getter reads the current clock each time
 * it is called, so results can change over time while the object stays the same. The check-in
 * button also depends on a CheckInStatus that the caller passes in.
 */
package app.model2

import android.view.View
import app.ui2.CheckInStatus
import com.google.gson.annotations.SerializedName
import harvest.DateFormats
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Represents a single calendar event
 */
data class WMAEvent(
    @SerializedName("IsActive")
    val isActive: Boolean,
    @SerializedName("EventID")
    val eventId: Int,
    @SerializedName("DisplayName")
    val displayName: String,
    @SerializedName("IsParent")
    val isParent: Boolean,
    @SerializedName("EventStartDate")
    val eventStartDate: Date,
    @SerializedName("EventEndDate")
    val eventEndDate: Date?,
    @SerializedName("LocationID")
    val locationId: Int,
    @SerializedName("LocationName")
    val locationName: String,
    @SerializedName("EventSummary")
    val eventSummary: String,
    @SerializedName("PreEventFormID")
    val preEventFormId: Int?,
    @SerializedName("EventFormID")
    val eventFormId: Int?,
    @SerializedName("ParentLocationID")
    val parentLocationId: Int,
    @SerializedName("ParticipantAvailable")
    val participantAvailable: Int?,
    @SerializedName("AllowGroups")
    val allowGroups: Boolean,
    @SerializedName("MinGroupSize")
    val minGroupSize: Int,
    @SerializedName("MaxGroupSize")
    val maxGroupSize: Int,
    @SerializedName("ParticipantLimit")
    val participantLimit: Int?
) {

    /**
     * Each calendar getter formats whichever is later, the start date or now, so an event already
     * running shows today. For example, a start on the 3rd read on the 10th gives "10".
     */
    val calendarNumericalDay: String
        get() {
            return SimpleDateFormat(
                "dd",
                Locale.US
            ).format(
                if (eventStartDate.after(Date())) eventStartDate else Date()
            ) ?: ""
        }

    val calendarEventDay: String
        get() {
            return SimpleDateFormat(
                "EEEE",
                Locale.US
            ).format(
                if (eventStartDate.after(Date())) eventStartDate else Date()
            ) ?: ""
        }

    val calendarMonthYear: String
        get() {
            return SimpleDateFormat(
                "MMM yyyy",
                Locale.US
            ).format(
                if (eventStartDate.after(Date())) eventStartDate else Date()
            ) ?: ""
        }

    /**
     * The check-out row appears only for events with an end date; open-ended events are labelled
     * all-year elsewhere.
     */
    val checkOutVisibility: Int
        get() {
            return if (eventEndDate != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    /**
     * The banner shows only while the start is still ahead, and it hides on the first read after
     * the start passes.
     */
    val bannerVisibility: Int
        get() {
            return if (eventStartDate.after(Date())) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    /**
     * The event counts as full only when an availability count is present and at most zero. A null
     * count means not full, so unknown capacity never hides check-in.
     */
    private fun isEventFull(): Boolean {
        return participantAvailable != null && participantAvailable <= 0
    }

    /**
     * Visible once the event has started and is not full. A CheckOut state overrides both checks,
     * even for full or future events.
     */
    fun getCheckInButtonVisibility(eventState: CheckInStatus): Int {
        return if ((eventStartDate.before(Date()) && !isEventFull())
            || eventState == CheckInStatus.CheckOut) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun isAvailable(date1: Date, date2: Date): Boolean {
        // Overlap test with inclusive bounds: true when the event touches any part of [date1,
        // date2]. An event with no end date runs all year, so it matches once it has started.
        return (eventEndDate == null ||
                eventEndDate >= date1) &&
                eventStartDate <= date2
    }

    /**
     * With no end date, "All Year Round" replaces the start time, and checkOutDisplay returns an
     * empty string in the same case.
     */
    val checkInDisplay: String
        get() = if (eventEndDate != null) {
                "Starts:\n" + DateFormats.dateFormat(
                eventStartDate,
                "MM/dd/yyyy' 'hh:mm a"
            )
        } else "All Year Round"

    val checkOutDisplay: String
        get() = if (eventEndDate != null) {
            "Ends:\n" + DateFormats.dateFormat(
                eventEndDate,
                "MM/dd/yyyy' 'hh:mm a"
            )
        } else ""


    /**
     * Both counts must be present, and a limit of 9999 or more hides the seat line.
     */
    val seatsAvailableVisibility : Int
        get() =  if (participantAvailable != null &&
            participantLimit != null &&
            participantLimit < 9999) {
            View.VISIBLE
        } else {
            View.GONE
        }

    /**
     * Uses the raw values, so 3 and 20 give "3 of 20 Available".
     */
    val seatsAvailable : String
        get() = "$participantAvailable of $participantLimit Available"
}
