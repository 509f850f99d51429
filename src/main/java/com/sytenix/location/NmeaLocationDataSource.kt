package com.sytenix.location

import com.sytenix.geometry.DatumTransformation
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreNMEALocationDataSource
import com.sytenix.internal.jni.CoreSatellitesChangedCallbackListener
import com.sytenix.internal.wrapping.WrapperCachingFactory
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The NmeaLocationDataSource is a [LocationDataSource] backed by a NMEA stream and accepts
 * NMEA data as input.
 */
public class NmeaLocationDataSource internal constructor(
  internal val coreNmeaLocationDataSource: CoreNMEALocationDataSource,
  addToCache: Boolean
) : LocationDataSource(coreNmeaLocationDataSource) {

  /**
   * The public constructor passes addToCache = true, so init registers this wrapper against its
   * core object.
   */
  internal object Factory : WrapperCachingFactory<CoreNMEALocationDataSource, NmeaLocationDataSource>(::NmeaLocationDataSource)

  /**
   * Creates a [NmeaLocationDataSource] with the given spatial references and datum transformation.
   *
   * @param receiverSpatialReference specifies the spatial reference of the NMEA messages coming
   * from a NMEA receiver. By default, the `receiverSpatialReference` is 4326 (WGS84) with the
   * vertical WKID 115700.
   * @param outputSpatialReference specifies the desired spatial reference for location data
   * received from the NmeaLocationDataSource.
   * @param outputDatumTransformation specifies the datum transformation from the
   * receiver spatial reference to the output spatial reference.
   */
  public constructor(
    receiverSpatialReference: SpatialReference = SpatialReference(4326, 115700),
    outputSpatialReference: SpatialReference? = null,
    outputDatumTransformation: DatumTransformation? = null
  ) : this(
    CoreNMEALocationDataSource(
      receiverSpatialReference.coreSpatialReference,
      outputSpatialReference?.coreSpatialReference,
      outputDatumTransformation?.coreDatumTransformation),
    addToCache = true
  ) {
    /**
     * This body runs after init and the property initializers. It keeps the caller's objects so
     * the getters return them as given, without converting from core.
     */
    _receiverSpatialReference = receiverSpatialReference
    _outputSpatialReference = outputSpatialReference
    _outputDatumTransformation = outputDatumTransformation
  }

  /**
   * This is lateinit because only the public constructor sets it. Instances built by the factory
   * fill it from core on first read.
   */
  private lateinit var _receiverSpatialReference: SpatialReference
  /**
   * The spatial reference for the location data source.
   * This is the same spatial reference set when this object was created.
   */
  public val receiverSpatialReference: SpatialReference
    get() = if (::_receiverSpatialReference.isInitialized) {
      _receiverSpatialReference
    } else {
      // The `!!` assumes core always has a receiver spatial reference.
      SpatialReference.Factory.convertToPublic(coreNmeaLocationDataSource.receiverSpatialReference)!!.also {
        _receiverSpatialReference = it
      }
    }

  /**
   * Here null means both "not fetched" and "none". When there is no output spatial reference,
   * every read asks core again.
   */
  private var _outputSpatialReference: SpatialReference? = null
  /**
   * The spatial reference defining the output coordinates of the location data source.
   * This is the same spatial reference set when this object was created.
   */
  public val outputSpatialReference: SpatialReference?
    get() = _outputSpatialReference
      ?: SpatialReference.Factory.convertToPublic(coreNmeaLocationDataSource.outputSpatialReference).also {
        _outputSpatialReference = it
      }

  /**
   * Same as the output spatial reference: a null transformation is fetched from core again on each
   * read.
   */
  private var _outputDatumTransformation: DatumTransformation? = null
  /** The datum transformation between the [receiverSpatialReference] and the [outputSpatialReference].
   * This is the same datum transformation set when this object was created.
   */
  public val outputDatumTransformation: DatumTransformation?
    get() = _outputDatumTransformation
      ?: DatumTransformation.Factory.convertToPublic(coreNmeaLocationDataSource.outputDatumTransformation).also {
        _outputDatumTransformation = it
      }

  /**
   * With Int.MAX_VALUE extra capacity and DROP_OLDEST, tryEmit never suspends or fails. Because
   * replay is 0, a collector that subscribes late misses earlier lists.
   */
  private val _satellitesChanged = MutableSharedFlow<List<NmeaSatelliteInfo>>(
    replay = 0,
    extraBufferCapacity = Int.MAX_VALUE,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )

  /**
   * A shared flow of a list of the latest satellites to be used by a Global Navigation Satellite System for navigation, optimized for multiple collectors.
   * Emits satellite info as described by received NMEA sentences.
   */
  public val satellitesChanged: SharedFlow<List<NmeaSatelliteInfo>> = _satellitesChanged.asSharedFlow()

  /**
   * A function listening to the list of current satellites.
   */
  private val satellitesChangedCallbackListener = CoreSatellitesChangedCallbackListener {
    // The result of tryEmit is ignored because, given the buffer settings above, it always
    // succeeds.
    _satellitesChanged.tryEmit(it.convertToPublic())
  }

  /**
   * Init runs after the initializers above it, so the flow and listener already exist when the
   * callback is registered. Moving it earlier would register a null listener.
   */
  init {
    if (addToCache) {
      Factory.cache(coreNmeaLocationDataSource, this)
    }
    coreNmeaLocationDataSource.setSatellitesChangedCallback(satellitesChangedCallbackListener)
  }

  /**
   * This is an unchecked cast. It relies on the base flow emitting only NmeaLocation for this
   * source.
   */
  override val locationChanged: SharedFlow<NmeaLocation>
    get() = super.locationChanged as SharedFlow<NmeaLocation>

  /**
   * Starting does nothing here. Locations come from data supplied through pushData.
   */
  override suspend fun onStart(): Result<Unit> = Result.success(Unit)

  override suspend fun onStop() {}

  /**
   * Passes the provided data to this NMEA location data source, updating location accordingly.
   *
   *  @param data NMEA data byte array
   */
  public fun pushData(data: ByteArray) {
    coreNmeaLocationDataSource.pushData(data)
  }
}
