/*
 * Connects a native KML audio player to Android's MediaPlayer. Construction registers five
 * callbacks on the core object, so the core drives playback, pausing, release and the position and
 * duration queries. It then creates the MediaPlayer and prepares the source: synchronously for a
 * local path, or asynchronously for an http or https URL. During asynchronous preparation
 * pendingPlay holds back play(); the prepared listener then catches up and starts playback.
 * Position and duration are reported in seconds and written back into the core object.
 */
package com.sytenix.mapping.kml

import android.media.MediaPlayer
import android.net.Uri
import android.webkit.URLUtil
import com.sytenix.ArcGISEnvironment
import com.sytenix.checkApplicationContext
import com.sytenix.internal.jni.CoreCurrentPositionCallbackCallbackListener
import com.sytenix.internal.jni.CoreDestroyCallbackCallbackListener
import com.sytenix.internal.jni.CoreKMLAudioPlayer
import com.sytenix.internal.jni.CorePauseCallbackCallbackListener
import com.sytenix.internal.jni.CorePlayCallbackCallbackListener
import com.sytenix.internal.jni.CoreTotalDurationCallbackCallbackListener
import com.sytenix.internal.wrapping.WrappingFactory
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A class to represent a KML audio player.
 */
public class KmlAudioPlayer(coreKmlAudioPlayer: CoreKMLAudioPlayer) {

    internal val coreKmlAudioPlayer: CoreKMLAudioPlayer

    public constructor(source: String) : this(
        CoreKMLAudioPlayer(
            source
        )
    )

    // Set while a remote source is being prepared; play() waits until it is ready.
    private val pendingPlay = AtomicBoolean(false)
    private val playCallbackListener = CorePlayCallbackCallbackListener { play() }
    private val pauseCallbackListener = CorePauseCallbackCallbackListener { pause() }
    private val destroyCallbackListener = CoreDestroyCallbackCallbackListener { destroy() }
    /**
     * Converts MediaPlayer milliseconds to seconds, so 2500 ms becomes 2.5; once the player has
     * been released it reports 0.0.
     */
    private val currentPositionCallbackListener =
        CoreCurrentPositionCallbackCallbackListener {
            currentPosition = mediaPlayer?.let {
                it.currentPosition / 1000.0
            } ?: 0.0
        }
    private val totalDurationCallbackListener =
        CoreTotalDurationCallbackCallbackListener {
            totalDuration = mediaPlayer?.let {
                it.duration / 1000.0
            } ?: 0.0
        }
    private var mediaPlayer: MediaPlayer? = null

    /**
     * The callbacks are registered before the MediaPlayer exists, so the core may invoke them
     * while mediaPlayer is still null; every handler uses safe calls for this reason.
     */
    init {
        this.coreKmlAudioPlayer = coreKmlAudioPlayer
        coreKmlAudioPlayer.setPlayCallback(playCallbackListener)
        coreKmlAudioPlayer.setPauseCallback(pauseCallbackListener)
        coreKmlAudioPlayer.setDestroyCallback(destroyCallbackListener)
        coreKmlAudioPlayer.setGetCurrentPositionCallback(currentPositionCallbackListener)
        coreKmlAudioPlayer.setGetTotalDurationCallback(totalDurationCallbackListener)

        try {
            mediaPlayer = MediaPlayer()
            // Here `source` reads the core object's source, so coreKmlAudioPlayer must already be
            // assigned above.
            if (URLUtil.isHttpUrl(source) || URLUtil.isHttpsUrl(source)) {
                loadAudioCueAsync(source)
            } else {
                mediaPlayer?.setDataSource(source)
                mediaPlayer?.prepare()
            }
        } catch (e: IOException) {
            // On an IOException the player is released and mediaPlayer is set to null, so later
            // core callbacks do nothing.
            destroy()
        }
    }

    private fun destroy() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private fun loadAudioCueAsync(mediaUrl: String) {
        val arcgisContext = ArcGISEnvironment
        arcgisContext.checkApplicationContext()
        // The prepared listener compares against this timestamp to seek forward. For example, if
        // preparation takes 1200 ms, playback starts 1200 ms into the audio.
        val requestedTimeMilliseconds = System.currentTimeMillis().toDouble()
        pendingPlay.set(true)
        mediaPlayer?.let {
            // The !! throws if the environment has no application context.
            it.setDataSource(arcgisContext.applicationContext!!, Uri.parse(mediaUrl))
            it.setOnPreparedListener { mediaPlayer ->
                // skip ahead by the time spent preparing the remote source
                mediaPlayer?.seekTo((System.currentTimeMillis() - requestedTimeMilliseconds).toInt())
                pendingPlay.set(false)
                play()
            }
            it.prepareAsync()
        }
    }

    private fun pause() {
        mediaPlayer?.pause()
    }

    private fun play() {
        // A core play request that arrives during remote preparation is dropped, because the
        // prepared listener starts playback itself.
        if (pendingPlay.get()) return
        // Avoids calling start() again on a player that is already playing.
        if (mediaPlayer?.isPlaying != true) mediaPlayer?.start()
    }

    internal val source: String
        get() = coreKmlAudioPlayer.source

    internal var currentPosition: Double
        get() = coreKmlAudioPlayer.currentPosition
        set(currentPosition) {
            coreKmlAudioPlayer.currentPosition = currentPosition
        }

    internal var totalDuration: Double
        get() = coreKmlAudioPlayer.totalDuration
        set(totalDuration) {
            coreKmlAudioPlayer.totalDuration = totalDuration
        }

    internal object Factory : WrappingFactory<CoreKMLAudioPlayer, KmlAudioPlayer>(::KmlAudioPlayer)
}
