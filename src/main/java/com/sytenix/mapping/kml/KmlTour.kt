package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLTour
import com.sytenix.internal.jni.CoreTourStatusChangedCallbackCallbackListener
import com.sytenix.internal.wrapping.WrapperCachingFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * KML defines a sequence of rigorously defined camera transitions, sleep, animated updates,
 * sound cues and related that tells a story based on location, orientation and range
 * (as defined by [com.sytenix.mapping.Camera]).
 * This container object keeps time-order list of [KmlPlaylistElement]s to be processed.
 *
 */
class KmlTour(
    internal val coreKmlTour: CoreKMLTour,
    addToCache: Boolean
) : KmlNode(coreKmlTour) {

    private val _status: MutableStateFlow<KmlTourStatus>

    /** The status of the [KmlTour]. */
    val status: StateFlow<KmlTourStatus>

    // a listener for when the tour status changes.
    private val tourStatusChangedCallbackListener: CoreTourStatusChangedCallbackCallbackListener

    /**
     * The flow is created before the listener that writes to it. It starts from the core's status
     * at the moment of wrapping.
     */
    init {
        _status = MutableStateFlow(KmlTourStatus.Factory.convertToPublic(coreKmlTour.getTourStatus()))
        status = _status.asStateFlow()
        tourStatusChangedCallbackListener =
            CoreTourStatusChangedCallbackCallbackListener { value ->
                _status.value = KmlTourStatus.Factory.convertToPublic(value)
            }
        // Caching maps one core tour to one wrapper, so every caller observes the same status
        // flow.
        if (addToCache) {
            Factory.cache(coreKmlTour, this)
        }
        // The callback is registered last, after every field is set. The listener is held in a
        // field, so it stays reachable as long as this tour.
        coreKmlTour.setTourStatusChangedCallback(tourStatusChangedCallbackListener)
    }

    internal object Factory : WrapperCachingFactory<CoreKMLTour, KmlTour>(::KmlTour)
}
