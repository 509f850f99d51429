/*
 * Sets the light status bar flag as both value and mask, so the other appearance bits stay
 * unchanged.
 */
package callbacks;

import android.view.WindowInsetsController;

public final class SystemBarsHelper {
    // 8 is APPEARANCE_LIGHT_STATUS_BARS
    public static void setLightStatusBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(8, 8);
    }
}
