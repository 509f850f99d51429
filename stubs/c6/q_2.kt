// Stand-in for DataTransport's SQLiteEventStore pieces that the served transport-runtime keeps
// package-private: its row-mapping function type (a_2), its metadata entry (b_2, key and value) and its
// wall clock (c).
package c6

import com.google.android.datatransport.runtime.time.Clock

class q_2(@JvmField val c: Clock) {
    fun interface a_2<T, U> {
        fun apply(value: T): U
    }

    class b_2(@JvmField val key: String?, @JvmField val value: String?)
}
