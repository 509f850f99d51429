/*
 * Checks whether the app holds the Android runtime permissions that a sensor type needs, and
 * returns a Result that fails with an IllegalStateException naming each denied permission.
 * checkPermissions gets a map from permission name to granted flag from getPermissionsWithState,
 * which hands off to a per-technology helper, and fails if any flag is false. A null context, or a
 * sensor type other than IBEACON or WIFI, gives an empty map, so the check succeeds.
 */
package com.sytenix.internal.androidextensions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.sytenix.internal.jni.CoreSensorType

internal fun CoreSensorType.checkPermissions(applicationContext: Context?): Result<Unit> {
    val permissionsWithPermissionState = getPermissionsWithState(applicationContext)
    // A single denied entry is enough to fail, whatever the other entries hold.
    val hasMissingPermission = permissionsWithPermissionState.containsValue(false)

    return if (hasMissingPermission) {
        // Only the denied keys are listed. For example, {ACCESS_FINE_LOCATION=true,
        // BLUETOOTH_SCAN=false} gives "Missing permissions: android.permission.BLUETOOTH_SCAN".
        // The helpers build a HashMap, so the names may come out in any order.
        Result.failure(IllegalStateException(permissionsWithPermissionState.getMissingPermissionsErrorMessage()))
    } else {
        Result.success(Unit)
    }
}

private fun Map<String, Boolean>.getMissingPermissionsErrorMessage(): String {
    return "Missing permissions: ${this.filter { !it.value }.keys.joinToString(separator = ", ")}"
}

private fun CoreSensorType.getPermissionsWithState(applicationContext: Context?): Map<String, Boolean> {
    // With no context, nothing is checked and the empty map makes checkPermissions succeed.
    return if (applicationContext == null) {
        emptyMap()
    } else {
        when (this) {
            CoreSensorType.IBEACON -> {
                applicationContext.necessaryBLEPermissionsWithState()
            }
            CoreSensorType.WIFI -> {
                applicationContext.necessaryWiFiPermissionsWithState()
            }
            else -> {
                emptyMap()
            }
        }
    }
}

/**
 * Returns the necessary permissions to use the Bluetooth LE technology and the state of the permission
 */
private fun Context.necessaryBLEPermissionsWithState(): Map<String, Boolean> {

    // Fine location, BLUETOOTH and BLUETOOTH_ADMIN are always checked, so below API 31 the map
    // holds exactly three entries.
    val permissionStateMap = hashMapOf<String, Boolean>()

    permissionStateMap[Manifest.permission.ACCESS_FINE_LOCATION] =
        (ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED)

    permissionStateMap[Manifest.permission.BLUETOOTH] =
        (ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.BLUETOOTH
        ) == PackageManager.PERMISSION_GRANTED)

    permissionStateMap[Manifest.permission.BLUETOOTH_ADMIN] =
        (ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.BLUETOOTH_ADMIN
        ) == PackageManager.PERMISSION_GRANTED)

    // From API 31 (S) onward, coarse location and BLUETOOTH_SCAN are checked as well, giving five
    // entries that must all be granted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

        permissionStateMap[Manifest.permission.ACCESS_COARSE_LOCATION] =
            (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)

        permissionStateMap[Manifest.permission.BLUETOOTH_SCAN] =
            (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED)

    }

    return permissionStateMap
}

/**
 * Returns the necessary permissions to use the Wi-Fi technology and the state of the permission
 */
private fun Context.necessaryWiFiPermissionsWithState(): Map<String, Boolean> {
    val permissionStateMap = hashMapOf<String, Boolean>()

    permissionStateMap[Manifest.permission.ACCESS_FINE_LOCATION] =
        (ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED)

    permissionStateMap[Manifest.permission.ACCESS_WIFI_STATE] =
        (ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_WIFI_STATE
        ) == PackageManager.PERMISSION_GRANTED)

    // From API 31 (S) onward, coarse location is also required; below that the map holds only fine
    // location and Wi-Fi state.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {

        permissionStateMap[Manifest.permission.ACCESS_COARSE_LOCATION] =
            (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)

    }

    return permissionStateMap
}
