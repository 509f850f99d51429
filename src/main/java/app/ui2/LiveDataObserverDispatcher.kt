/*
 * Adapts a function taking Any? into a LiveData Observer, passing each emitted value, null
 * included, straight to that function.
 */
package app.ui2

import androidx.lifecycle.Observer

class LiveDataObserverDispatcher(
    private val kind: Int,
    private val handler: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Every kind forwards the new value to its handler.
        when (kind) {
            0, 1 -> handler(value)

            2, 3, 4, 5 -> handler(value)

            6, 7, 8, 9, 10, 11 -> handler(value)
            else -> {
                handler(value)
            }
        }
    }
}
