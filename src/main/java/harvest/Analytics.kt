package harvest

import android.content.Context
import android.util.Log
import android.util.Pair

/**
 * The app's analytics events: each one is tracked through the analytics client the application
 * starts with (analytics.EmptyTypeSerializers.client), with its parameters as event data. Before
 * that client exists, events are only logged.
 */
class Analytics {
    companion object AnalyticsLogger {
        private const val TAG = "Analytics"

        /** Lets callers write Analytics.logger.logEvent(...). */
        val logger: AnalyticsLogger
            get() = this

        @JvmStatic
        fun logEvent(event: String, context: Context, vararg params: Pair<String, *>) {
            val data = LinkedHashMap<String, Any?>()
            for (param in params) data[param.first] = param.second
            track(event, data)
        }

        /** Same as logEvent. */
        @JvmStatic
        fun logger(event: String, context: Context, vararg params: Pair<String, *>) = logEvent(event, context, *params)

        /** Same as logEvent. */
        @JvmStatic
        fun log(event: String, context: Context, vararg params: Pair<String, *>) = logEvent(event, context, *params)

        /** A screen view, with the stored customers' ids, the customer profile it concerns and the test-mode flag. */
        @JvmStatic
        fun logScreenView(screen: String, activeCustomerIds: String, customer: Any?, isTestMode: Boolean) {
            track("screen_view", linkedMapOf("screen_name" to screen, "customer_ids" to activeCustomerIds,
                "customer" to customer, "test_mode" to isTestMode))
        }

        internal fun track(event: String, data: Map<String, Any?>) {
            Log.d(TAG, "$event $data")
            analytics.EmptyTypeSerializers.client?.track(event, data)
        }
    }
}
