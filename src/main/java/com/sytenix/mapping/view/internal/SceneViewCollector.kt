package com.sytenix.mapping.view.internal

import com.sytenix.mapping.view.PanChangeEvent
import com.sytenix.mapping.view.RotationChangeEvent
import com.sytenix.mapping.view.ScaleChangeEvent
import com.sytenix.mapping.view.TiltChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each event of a scene view gesture flow to the [listener]'s handler for its type. A
 * fling arrives as [Unit]; values of other types have no single handler and are not forwarded.
 */
internal class SceneViewCollector<T>(
    private val repeatOnLifecycleScope: CoroutineScope,
    private val listener: DefaultSceneViewOnTouchListener
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (value) {
            is PanChangeEvent -> listener.onRecognizerPan(value)
            is TiltChangeEvent -> listener.onRecognizerTilt(value)
            is ScaleChangeEvent -> listener.onRecognizerScaleChange(value)
            is RotationChangeEvent -> listener.onRecognizerRotationChangeEvent(value)
            is Unit -> listener.onRecognizerFling()
        }
    }
}
