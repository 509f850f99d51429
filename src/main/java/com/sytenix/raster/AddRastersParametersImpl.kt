package com.sytenix.raster

import com.sytenix.internal.jni.CoreAddRastersParameters

/**
 * Implementation for [AddRastersParameters].
 */
public class AddRastersParametersImpl(
    coreAddRastersParameters: CoreAddRastersParameters = CoreAddRastersParameters()
) : AddRastersParameters(coreAddRastersParameters)
