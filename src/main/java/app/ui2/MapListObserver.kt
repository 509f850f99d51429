/*
 * Wraps one callback so it can serve as a LiveData Observer and as a Play services
 * OnSuccessListener, passing each value straight through. Every id, 0 through 13 and any other,
 * calls callback(value) the same way, so id never changes the outcome.
 */
package app.ui2

import androidx.lifecycle.Observer
import com.google.android.gms.tasks.OnSuccessListener

internal class MapListObserver(
    private val id:Int,
    private val callback: (Any?) -> Unit) : Observer<Any?>, OnSuccessListener<Any?> {

    override fun onChanged(value: Any?) {
        when (id) {
            0 -> {
                callback(value)
            }
            1 -> {
                callback(value)
            }
            2 -> {
                callback(value)
            }
            3 -> {
                callback(value)
            }
            4 -> {
                callback(value)
            }
            5 -> {
                callback(value)
            }
            6 -> {
                callback(value)
            }
            7 -> {
                callback(value)
            }
            8 -> {
                callback(value)
            }
            9 -> {
                callback(value)
            }
            10 -> {
                callback(value)
            }
            11 -> {
                callback(value)
            }
            12 -> {
                callback(value)
            }
            13 -> {
                callback(value)
            }
            else -> {
                callback(value)
            }
        }
    }

    /**
     * The task result is passed uncast; the callback must handle its type itself.
     */
    override fun onSuccess(result: Any?) {
        callback(result)
    }

}
