package app.attachment

import android.view.WindowManager
import app.attachment.SyteNixFragment

/**
 * A null value leaves the keep-screen-on flag unchanged; only an explicit true or false toggles
 * it.
 */
class KeepScreenOnObserver(private val fragment: SyteNixFragment) : (Boolean?) -> Unit {
    override fun invoke(isEditing: Boolean?) {
        if (isEditing == true) {
            // Keep the screen on
            fragment.mainActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        } else if (isEditing == false) {
            // Allow the screen to turn off again
            fragment.mainActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        }
    }
}
