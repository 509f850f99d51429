/*
 * Unwraps a wrapper entry to the value of its result.
 */
package app.harvest

import app.util.ResultWrapper

object EntryValueMapper : Function1<ResultWrapper, Any?> {
    override fun invoke(entry: ResultWrapper): Any? {
        val v = entry.result()
        return v.value
    }
}
