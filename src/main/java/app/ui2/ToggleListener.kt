/*
 * Handles a checked change in one of two ways, chosen by kind. Kind 0 pushes the new state into a
 * KeyDatesFragment's waterfowl value and records the change. Any other kind forwards the event to
 * the listener held in a Chip's field onCheckedChangeListenerInternal, which is read by
 * reflection.
 */
package app.ui2

import android.widget.CompoundButton
import com.google.android.material.chip.Chip

// Switch toggle listener
class ToggleListener(private val kind: Int, private val x: Any) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // Waterfowl toggle
                val fragment = x as KeyDatesFragment
                fragment.viewModel.waterfowl.setValue(isChecked)
                // name is set first because trackSetupChange is passed fragment.name.
                fragment.name = "Waterfowl"
                fragment.trackSetupChange(fragment.name, isChecked)
            }
            else -> {
                val s = x as Chip
                // getDeclaredField throws NoSuchFieldException if Chip has no field of that name.
                // A null field value means nothing is forwarded, and the event that is forwarded
                // carries buttonView rather than the chip.
                val listener = Chip::class.java.getDeclaredField("onCheckedChangeListenerInternal").apply { isAccessible = true }.get(s) as CompoundButton.OnCheckedChangeListener?
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked)
                }
            }
        }
    }
}
