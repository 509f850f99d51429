package app.util

import android.content.Context
import android.content.res.Configuration

/** Theme questions the views ask. */
object ThemeHelper {
    /** True when the device shows the night (dark) theme. */
    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
