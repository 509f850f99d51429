@file:JvmName("DirectionManeuverKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

/**
 * Builds a new CoreElement from the wrapped core maneuver on each call.
 */
internal fun DirectionManeuver.getCoreElementForDirectionManeuver(): CoreElement =
    CoreElement.fromDirectionManeuver(coreDirectionManeuver)
