package com.sytenix.location

import com.sytenix.geometry.Point
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreNMEALocation
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A NmeaLocation provides extra data from the NMEA sentences the LocationDataSource receives.
 */
public class NmeaLocation internal constructor(internal val coreNmeaLocation: CoreNMEALocation) :
  Location(coreNmeaLocation) {

  /**
   * Builds a wrapper around a core location through the internal constructor. Unlike the data
   * source classes, this is not a caching factory.
   */
  internal object Factory : WrappingFactory<CoreNMEALocation, NmeaLocation>(::NmeaLocation)
  /**
   * The type of accuracy data.
   */
  public val accuracyType: NmeaAccuracyType
    get() = NmeaAccuracyType.Factory.convertToPublic(coreNmeaLocation.accuracyType)

  /**
   * The Differential GPS age.
   */
  public val dgpsAge: Double
    get() = coreNmeaLocation.dgpsAge

  /**
   * The NMEA fix type.
   */
  public val fixType: NmeaFixType
    get() = NmeaFixType.Factory.convertToPublic(coreNmeaLocation.fixType)

  /**
   * The geoidal separation.
   */
  public val geoidalSeparation: Double
    get() = coreNmeaLocation.geoidalSeparation

  /**
   * The value of the Horizontal dilution of precision as reported by the NMEA sentence.
   */
  public val hdop: Double
    get() = coreNmeaLocation.hdop

  /**
   * The height of geoid above WGS-84 ellipsoid.
   */
  public val heightAboveGeoid: Double
    get() = coreNmeaLocation.heightAboveGeoid

  /**
   * The value of the Positional dilution of precision as reported by the NMEA sentence.
   */
  public val pdop: Double
    get() = coreNmeaLocation.pdop

  /**
   * Caches the converted point so that later reads return the same Point instead of converting
   * again. The other getters read from core on every access.
   */
  private lateinit var _receivedPosition: Point
  /**
   * The received position.
   */
  public val receivedPosition: Point
    get() = if (::_receivedPosition.isInitialized) {
      // Reached on every read after the first successful one.
      _receivedPosition
    } else {
      // The `!!` assumes core always reports a received position. A null here throws on first
      // access, and nothing is cached.
      Point.Factory.convertToPublic(coreNmeaLocation.receivedPosition)!!.also {
        _receivedPosition = it
      }
    }

  /**
   * The value of the Reference Station ID as reported by the NMEA sentence.
   */
  public val referenceStationId: Int
    get() = coreNmeaLocation.referenceStationId

  /**
   * The list of satellites referenced by this location.
   */
  public val satellites: List<NmeaSatelliteInfo>
    get() = coreNmeaLocation.satellites.convertToPublic()

  /**
   * The value of the Vertical dilution of precision as reported by the NMEA sentence.
   */
  public val vdop: Double
    get() = coreNmeaLocation.vdop
}
