package com.sytenix.location

import com.sytenix.internal.jni.CoreNMEAGNSSSystem

/**
 * Global Navigation Satellite System of a satellite reported in NMEA data.
 */
public sealed class NmeaGnssSystem(
  internal val coreNmeagnssSystem: CoreNMEAGNSSSystem
) {
  /**
   * Unknown GNSS system.
   */
  public object Unknown : NmeaGnssSystem(CoreNMEAGNSSSystem.UNKNOWN)

  /**
   * Global Positioning System.
   */
  public object Gps : NmeaGnssSystem(CoreNMEAGNSSSystem.GPS)

  /**
   * GLObalnaya NAvigatsionnaya Sputnikovaya Sistema.
   */
  public object Glonass : NmeaGnssSystem(CoreNMEAGNSSSystem.GLONASS)

  /**
   * Galileo.
   */
  public object Galileo : NmeaGnssSystem(CoreNMEAGNSSSystem.GALILEO)

  /**
   * BeiDou Navigation Satellite System.
   */
  public object Bds : NmeaGnssSystem(CoreNMEAGNSSSystem.BDS)

  /**
   * Quasi-Zenith Satellite System.
   */
  public object Qzss : NmeaGnssSystem(CoreNMEAGNSSSystem.QZSS)

  /**
   * Navigation Indian Constellation.
   */
  public object NavIc : NmeaGnssSystem(CoreNMEAGNSSSystem.NAVIC)

  /**
   * Maps each core value back to its singleton object, so one core value always yields the same
   * instance and callers can compare with `==` or `when`.
   */
  internal object Factory {
    fun convertToPublic(coreNmeagnssSystem: CoreNMEAGNSSSystem): NmeaGnssSystem {
      // This `when` has no else branch, so a new core enum constant stops this from compiling
      // until it gets its own case.
      return when (coreNmeagnssSystem) {
        CoreNMEAGNSSSystem.UNKNOWN -> Unknown
        CoreNMEAGNSSSystem.GPS -> Gps
        CoreNMEAGNSSSystem.GLONASS -> Glonass
        CoreNMEAGNSSSystem.GALILEO -> Galileo
        CoreNMEAGNSSSystem.BDS -> Bds
        CoreNMEAGNSSSystem.QZSS -> Qzss
        CoreNMEAGNSSSystem.NAVIC -> NavIc
      }
    }
  }
}
