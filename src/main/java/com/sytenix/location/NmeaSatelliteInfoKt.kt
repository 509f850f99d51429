/*
 * Converts an NmeaSatelliteInfo into a generic core element through its wrapped core object.
 */
package com.sytenix.location

import com.sytenix.internal.jni.CoreElement

/**
 * The getter has no backing field, so each read calls the conversion again.
 */
internal val NmeaSatelliteInfo.coreElementForNmeaSatelliteInfo: CoreElement
  get() = CoreElement.fromNMEASatelliteInfo(coreNmeaSatelliteInfo)
