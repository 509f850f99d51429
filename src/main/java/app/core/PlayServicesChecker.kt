package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.braze.support.BrazeLogger
import com.braze.support.BrazeLogger.brazelog

/**
 * Utility class for checking the availability of Google Play Services and the Google
 * Services Framework on the device.
 */
internal object PlayServicesChecker {

    /**
     * Checks if Google Play Services is available on the device.
     *
     * This method uses [GoogleApiAvailability] to determine the status of Google Play Services.
     * If Google Play Services is available, it returns `true`. Otherwise, it returns `false`.
     *
     * @param context The [Context] used to access the system's Google Play Services.
     * @return `true` if Google Play Services is available; `false` otherwise.
     */
    @JvmStatic
    fun isGooglePlayServicesAvailable(context: Context): Boolean {
        val connectionResultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        // Any result other than SUCCESS counts as unavailable, including ones the user could
        // resolve, such as an outdated Play Services.
        return if (connectionResultCode == ConnectionResult.SUCCESS) {
            brazelog(BrazeLogger.Priority.D, null, PlayServicesAvailableMessage)
            true
        } else {
            brazelog { "Google Play Services is unavailable. Connection result: $connectionResultCode" }
            false
        }
    }

    /**
     * Checks if Google Services Framework is installed on the device.
     *
     * This method attempts to retrieve the [PackageInfo] for the "com.google.android.gsf" package,
     * which is the package name for Google Services Framework. If the package exists,
     * it means that Google Services Framework is installed on the device.
     *
     * @param context The [Context] used to access the package manager.
     * @return `true` if Google Services Framework is installed; `false` otherwise.
     */
    @JvmStatic
    fun hasGoogleServicesFramework(context: Context): Boolean {
        val gsfPackageName = "com.google.android.gsf"
        var hasService = false
        try {
            when {
                // The PackageInfoFlags overload exists only from API 33. Older releases must use
                // the int-flag overload, which is deprecated from 33 on.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    // Flags of 0 ask for no extra package details, because only whether the
                    // package exists matters.
                    val flags = PackageManager.PackageInfoFlags.of(0)
                    context.packageManager.getPackageInfo(gsfPackageName, flags)
                }

                else -> {
                    context.packageManager.getPackageInfo(gsfPackageName, 0)
                }
            }
            // This line is reached only if getPackageInfo did not throw. A missing package throws
            // NameNotFoundException and leaves the result false.
            hasService = true
        } catch (notFoundException: PackageManager.NameNotFoundException) {
            // PackageInfo is not available because Google Services Framework is not installed.
        } catch (exception: Exception) {
            // Any other failure is logged as a warning and reported as not installed instead of
            // being propagated.
            brazelog(BrazeLogger.Priority.W, exception, GsfCheckFailedMessage)
        }
        return hasService
    }
}
