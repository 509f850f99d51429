// Stand-in for DataTransport's Uploader as of transport-runtime 3.1 (newer than the served 3.0.0, whose
// Uploader keeps its event store private and has no client health metrics): its event store, and the
// metrics store that counts dropped events by reason and log source.
package upload

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import metrics.DroppedEvent

class UploadCoordinator(@JvmField val store: EventStore, @JvmField val metrics: Metrics) {

    /** Counts of dropped events, by log source and reason. */
    class Metrics {
        @JvmField
        val dropped: MutableMap<Pair<String, DroppedEvent.Reason>, Long> = mutableMapOf()

        @Synchronized
        fun record(count: Long, reason: DroppedEvent.Reason, logSource: String) {
            val key = logSource to reason
            dropped[key] = (dropped[key] ?: 0L) + count
        }
    }
}
