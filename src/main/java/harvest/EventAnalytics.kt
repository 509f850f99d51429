package harvest

/** The log tag of the harvest screens' view models. */
object EventAnalytics {
    const val TAG = "EventAnalytics"
}
