// Stand-in for DataTransport's WorkInitializer, whose event store and work scheduler the served
// transport-runtime 3.0.0 keeps private: the store whose active contexts get scheduled and the scheduler.
package store

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

class StoreSync(@JvmField val store: EventStore, @JvmField val scheduler: WorkScheduler)
