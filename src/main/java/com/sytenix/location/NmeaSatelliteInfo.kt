package com.sytenix.location

import com.sytenix.internal.jni.CoreNMEASatelliteInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information about a satellite.
 */
public class NmeaSatelliteInfo(internal val coreNmeaSatelliteInfo: CoreNMEASatelliteInfo) {

  /**
   * Every getter reads from the core object on each access. Nothing is cached, and system resolves
   * to a shared NmeaGnssSystem singleton.
   */
  internal object Factory : WrappingFactory<CoreNMEASatelliteInfo, NmeaSatelliteInfo>(::NmeaSatelliteInfo)

  /**
   * The satellite's azimuth value.
   */
  public val azimuth: Double
    get() = coreNmeaSatelliteInfo.azimuth

  /**
   * The satellite's elevation value.
   */
  public val elevation: Double
    get() = coreNmeaSatelliteInfo.elevation

  /**
   * The satellite's ID.
   */
  public val id: Int
    get() = coreNmeaSatelliteInfo.id

  /**
   * Whether the satellite is in use.
   */
  public val inUse: Boolean
    get() = coreNmeaSatelliteInfo.inUse

  /**
   * The satellite's [NmeaGnssSystem].
   */
  public val system: NmeaGnssSystem
    get() = NmeaGnssSystem.Factory.convertToPublic(coreNmeaSatelliteInfo.system)
}
