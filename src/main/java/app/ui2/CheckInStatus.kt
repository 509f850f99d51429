package app.ui2

/** Where a customer stands with a WMA event: what tapping it does next. */
enum class CheckInStatus {
    CheckIn, CheckOut, NotRequired, OfflineSubmissionPending
}
