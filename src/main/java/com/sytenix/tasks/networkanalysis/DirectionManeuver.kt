package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreDirectionManeuver
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * One driving instruction of a route, such as a turn or an arrival.
 */
public class DirectionManeuver internal constructor(internal val coreDirectionManeuver: CoreDirectionManeuver) {

    internal object Factory : WrappingFactory<CoreDirectionManeuver, DirectionManeuver>(::DirectionManeuver)
}
