package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreClosestFacilityParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The input parameters of a closest facility solve. Created by [ClosestFacilityTask.createDefaultParameters].
 */
public class ClosestFacilityParameters internal constructor(internal val coreClosestFacilityParameters: CoreClosestFacilityParameters) {

    internal object Factory : WrappingFactory<CoreClosestFacilityParameters, ClosestFacilityParameters>(::ClosestFacilityParameters)
}
