package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreDirectionMessage
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A message that belongs to a direction maneuver.
 */
public class DirectionMessage internal constructor(internal val coreDirectionMessage: CoreDirectionMessage) {

    internal object Factory : WrappingFactory<CoreDirectionMessage, DirectionMessage>(::DirectionMessage)
}
