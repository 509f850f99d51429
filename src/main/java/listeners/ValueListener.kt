package listeners

/**
 * Told when a yes/no state changes, e.g. a page's loading flag.
 */
fun interface ValueListener {
    fun onFlagChanged(b: Boolean)
}
