package app.util

/** Holds one map entry as a result; EntryValueMapper reads the entry's value from it. */
class ResultWrapper(private val entry: Map.Entry<*, *>) {
    fun result(): Map.Entry<*, *> = entry
}
