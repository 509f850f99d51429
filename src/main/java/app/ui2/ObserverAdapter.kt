/*
 * Wraps a lambda as a LiveData Observer. Every switchId, including values outside 0 to 13,
 * forwards the new value to the callback unchanged, so switchId does not change behavior.
 */
package app.ui2

import androidx.lifecycle.Observer

class ObserverAdapter<T>(private val switchId: Int, private val callback: (T) -> Unit) :
    Observer<T> {
    override fun onChanged(value: T) {
        return when (switchId) {
            0 -> callback(value)
            1 -> callback(value)
            2 -> callback(value)
            3 -> callback(value)
            4 -> callback(value)
            5 -> callback(value)
            6 -> callback(value)
            7 -> callback(value)
            8 -> callback(value)
            9 -> callback(value)
            10 -> callback(value)
            11 -> callback(value)
            12 -> callback(value)
            13 -> callback(value)
            else -> {
                callback(value)
            }
        }

    }
}
