package com.sytenix.mapping.view

import com.sytenix.internal.jni.CorePulseThread

/**
 * Pulse thread.
 */
public sealed class PulseThread(internal val corePulseThread: CorePulseThread) {
    /**
     * Thread is defined by the user.
     */
    public object UserDefined : PulseThread(CorePulseThread.USERDEFINED)

    /**
     * The same thread as the [GeoView].
     */
    public object UseGeoView : PulseThread(CorePulseThread.USEGEOVIEW)

    /**
     * @suppress
     */
    public object Factory {
        /**
         * Exhaustive when with no else branch: a new CorePulseThread value stops this from
         * compiling until it is mapped to an object.
         */
        public fun convertToPublic(corePulseThread: CorePulseThread): PulseThread =
            when (corePulseThread) {
                CorePulseThread.USERDEFINED -> UserDefined
                CorePulseThread.USEGEOVIEW -> UseGeoView
            }
    }
}
