package com.sytenix.mapping.kml

import com.sytenix.ArcGISEnvironment
import com.sytenix.internal.jni.CoreCreateAudioPlayerCallbackCallbackListener
import com.sytenix.internal.jni.CoreCurrentPositionChangedCallbackCallbackListener
import com.sytenix.internal.jni.CoreKMLTourController
import com.sytenix.internal.jni.CoreTotalDurationChangedCallbackCallbackListener
import com.sytenix.internal.wrapping.WrappingFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The KML tour controller controls the [KmlTour] that is attached to it.
 * A [KmlTour] gets processed and displayed  by attaching it to a tour
 * controller. Then a KmlTour can be controlled by play(), pause() and reset() method.
 *
 */
class KmlTourController(internal val coreKmlTourController: CoreKMLTourController) {

    // The audio players that are currently playing for this tour.
    private val audioPlayers: MutableList<KmlAudioPlayer> = mutableListOf()

    private val _currentPosition: MutableStateFlow<Double>

    /**
     * The current position of this controller. The value is the time in seconds
     * elapsed from the beginning of the tour.
     */
    val currentPosition: StateFlow<Double>

    // a listener for when the current position is changed.
    private val currentPositionChangedCallbackListener: CoreCurrentPositionChangedCallbackCallbackListener

    private val _totalDuration: MutableStateFlow<Double>

    /** The total duration of the tour in seconds. */
    val totalDuration: StateFlow<Double>

    // a listener for when the total duration is changed.
    private val totalDurationChangedCallbackListener: CoreTotalDurationChangedCallbackCallbackListener

    // a listener for when a request to create a audio player is made
    private val createAudioPlayerCallbackListener: CoreCreateAudioPlayerCallbackCallbackListener

    /**
     * The flows are created before the listeners that write to them. Callbacks are registered only
     * at the end, so a callback that fires at once finds all fields set.
     */
    init {
        _currentPosition =
            MutableStateFlow(coreKmlTourController.getCurrentPosition())
        currentPosition = _currentPosition.asStateFlow()
        currentPositionChangedCallbackListener =
            CoreCurrentPositionChangedCallbackCallbackListener { value ->
                _currentPosition.value = value
            }
        _totalDuration =
            MutableStateFlow(coreKmlTourController.getTotalDuration())
        totalDuration = _totalDuration.asStateFlow()
        totalDurationChangedCallbackListener =
            CoreTotalDurationChangedCallbackCallbackListener { value ->
                _totalDuration.value = value
            }
        createAudioPlayerCallbackListener =
            CoreCreateAudioPlayerCallbackCallbackListener { value ->
                val audioPlayer = KmlAudioPlayer(value)
                registerAudioPlayer(audioPlayer)
            }
        coreKmlTourController.setCurrentPositionChangedCallback(currentPositionChangedCallbackListener)
        coreKmlTourController.setTotalDurationChangedCallback(totalDurationChangedCallbackListener)
        coreKmlTourController.setCreateAudioPlayerCallback(createAudioPlayerCallbackListener)
    }

    constructor() : this(CoreKMLTourController())

    /** The tour that the controller processes and displays. */
    var tour: KmlTour?
        get() = _tour
        set(newValue) {
            // The status observation is switched first, then the core gets the tour, and the
            // cached field is updated last. Null cancels observation and detaches the tour in the
            // core.
            setTourStatusListener(newValue)
            coreKmlTourController.setTour(newValue?.coreKmlTour)
            _tour = newValue
        }

    // the currently assigned tour
    private var _tour: KmlTour? = null

    // our observation of the status changes for the provided tour instance
    internal var job: Job? = null

    /** Pauses the currently playing tour. */
    fun pause() = coreKmlTourController.pause()

    /** Starts playing the currently assigned [tour]. */
    fun play() = coreKmlTourController.play()

    /** Restarts the currently assigned [tour] from the beginning. */
    fun reset() = coreKmlTourController.reset()

    // Registers a audio player with the tour controller to be managed by it. This is called
    // implicitly when a playlist element requests an audio player to be created.
    internal fun registerAudioPlayer(currentAudioPlayer: KmlAudioPlayer) {
        // The list holds the wrapper until the tour reports Initialized or Completed.
        audioPlayers.add(currentAudioPlayer)
        coreKmlTourController.registerAudioPlayer(currentAudioPlayer.coreKmlAudioPlayer)
    }

    // Sets up a coroutine to listen for status changes. If the status Initialized or Completed
    // is seen, we clear the list of current audio players. This is used to ensure that if we seek backwards
    // on the tour we can clear out any current audio elements so they are not duplicated when seeking backwards.
    private fun setTourStatusListener(tour: KmlTour?) {
        if (tour != null) {
            // Only the newest tour may clear the list. Without cancelling, an older tour reaching
            // Completed would drop players started by the current one.
            job?.cancel(null)
            // Runs in the shared environment scope, not in one owned by this controller.
            // Collecting a StateFlow never ends, so the job runs until it is cancelled here.
            job = ArcGISEnvironment.scope.launch {
                // A StateFlow first delivers its current value, so a tour that is already
                // Initialized or Completed clears the list at once.
                tour.status.collect { status ->
                    // if we are initialized or we have completed, we can stop handling audio.
                    if (status == KmlTourStatus.Initialized || status == KmlTourStatus.Completed) {
                        audioPlayers.clear()
                    }
                }
            }
        } else {
            job?.cancel(null)
            job = null
        }
    }

    internal object Factory : WrappingFactory<CoreKMLTourController, KmlTourController>(::KmlTourController)
}
