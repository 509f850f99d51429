package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreClosestFacilityResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The results of a closest facility solve. Created by [ClosestFacilityTask.solveClosestFacility].
 */
public class ClosestFacilityResult internal constructor(internal val coreClosestFacilityResult: CoreClosestFacilityResult) {

    internal object Factory : WrappingFactory<CoreClosestFacilityResult, ClosestFacilityResult>(::ClosestFacilityResult)
}
