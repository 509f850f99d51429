// Stand-in for DataTransport's SQLiteEventStore pieces that the served transport-runtime keeps
// package-private: its row-mapping function type (ApiProvider, SQLiteEventStore.Function) and the
// encoding its stored payloads default to.
package store

import com.google.android.datatransport.Encoding

class EventStore {
    interface ApiProvider {
        fun apply(value: Any?): Any?
    }

    companion object {
        @JvmField
        val DEFAULT_ENCODING: Encoding = Encoding.of("proto")
    }
}
