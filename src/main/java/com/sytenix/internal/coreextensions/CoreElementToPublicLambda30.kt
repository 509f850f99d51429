package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.tasks.networkanalysis.DirectionManeuver

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to DirectionManeuver.
 */
internal object CoreElementToPublicLambda30 : (CoreElement) -> DirectionManeuver? {

    override operator fun invoke(
        element: CoreElement
    ): DirectionManeuver? {
        // Reads the value as a direction maneuver for the public factory; callers must handle
        // null.
        return DirectionManeuver.Factory.convertToPublic(element.getValueAsDirectionManeuver())
    }
}
