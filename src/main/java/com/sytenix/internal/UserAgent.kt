package com.sytenix.internal

import android.os.Build
import com.sytenix.ArcGISEnvironment
import com.sytenix.LicenseLevel
import java.util.Locale

internal object UserAgent {
    private const val SYTENIX_NAME = "SyteNix-Kotlin"
    /**
     * Read once, when the object is first initialised.
     */
    private val sdkVersion = ArcGISEnvironment.sdkVersion

    val deviceName: String by lazy {
        val maker = Build.MANUFACTURER
        val version = Build.MODEL
        // When the model already includes the manufacturer, it is used unchanged, keeping its case
        // and spaces.
        if (version?.startsWith(maker) == true) version
        else "$maker-$version".replace(' ', '-').uppercase(Locale.ENGLISH)
    }

    val osVersion: String by lazy {
        val release = Build.VERSION.RELEASE
        val components = release.split(".")
        buildString {
            // The release is reduced to major.minor, e.g. "13.1.2" gives "13.1" and "14" gives
            // "14.0".
            append(components[0]) // major
            if (components.size > 1) {
                append('.')
                append(components[1]) // minor
            } else {
                append(".0")
            }
        }
    }

    val cpuArchitecture by lazy {
        // SUPPORTED_ABIS lists the ABIs supported by the device. The first one is the most
        // specific match, i.e. if ABI is armeabi-v7a but processor supports armeabi, armeabi-v7a is
        // the first item in the list, armeabi is second.
        Build.SUPPORTED_ABIS[0]
    }

    private fun isDeveloperMode() = ArcGISEnvironment.license.level == LicenseLevel.Developer

    override fun toString(): String {
        val sb = StringBuilder()
        // The license level is checked on every call, so the devmode suffix follows license
        // changes.
        if (isDeveloperMode()) {
            sb.append("$SYTENIX_NAME/${sdkVersion} (Android ${osVersion}; $cpuArchitecture; $deviceName; devmode)")
        } else {
            sb.append("$SYTENIX_NAME/${sdkVersion} (Android ${osVersion}; $cpuArchitecture; $deviceName)")
        }
        return sb.toString()
    }
}
