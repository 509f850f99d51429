// Stand-in for DataTransport's SQLiteEventStore as built by its Dagger factory with a package name
// provider (the served transport-runtime 3.0.0 has no such constructor): keeps the clocks, the
// configuration, the schema manager and the package name provider it is built from.
package c6

import com.google.android.datatransport.runtime.time.Clock
import javax.inject.Provider

class EventStore(
    @JvmField val wallClock: Clock,
    @JvmField val monotonicClock: Clock,
    @JvmField val config: EventStoreConfig,
    @JvmField val schemaManager: SchemaManager,
    @JvmField val packageName: Provider<*>
)
