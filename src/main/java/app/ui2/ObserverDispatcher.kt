package app.ui2

import androidx.lifecycle.Observer

/**
 * Observes LiveData for changes, then passes the value to [callback] for further handling.
 */
class ObserverDispatcher(private val kind: Int, private val callback: (Any?) -> Unit) : Observer<Any?> {

    /**
     * Every change, null included, is passed unchanged to callback.
     */
    override fun onChanged(value: Any?) = callback(value)

}
