/*
 * Holds the flag that gates ArcGISEnvironment.initialize and a check that applicationContext was
 * set.
 */
@file:JvmName("ArcGISEnvironmentKt")

package com.sytenix

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

internal val initializeCore = AtomicBoolean(true)

internal fun ArcGISEnvironment.checkApplicationContext(): Context {
    // Throws IllegalStateException when applicationContext is still null.
    return checkNotNull(applicationContext) {
        "ArcGISEnvironment.applicationContext must be set"
    }
}
