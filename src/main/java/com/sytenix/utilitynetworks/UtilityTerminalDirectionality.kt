package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTerminalDirectionality

/** Defines the directionality of a terminal. */
public sealed class UtilityTerminalDirectionality(
    internal val coreUtilityTerminalDirectionality: CoreUtilityTerminalDirectionality
) {

    /** The conductor connected to the terminal runs with the provided direction in the UI. */
    public object Unidirectional : UtilityTerminalDirectionality(CoreUtilityTerminalDirectionality.UNIDIRECTIONAL)

    /** The conductor connected to the terminal can run in either direction. */
    public object Bidirectional : UtilityTerminalDirectionality(CoreUtilityTerminalDirectionality.BIDIRECTIONAL)

    /**
     * This class provides a factory method for
     * [converting][convertToPublic] an internal [CoreUtilityTerminalDirectionality] to an
     * [UtilityTerminalDirectionality] instance.
     */
    public object Factory {

        /** Converts an internal [CoreUtilityTerminalDirectionality] to an [UtilityTerminalDirectionality]
         * instance.
         */
        public fun convertToPublic(
            coreUtilityTerminalDirectionality: CoreUtilityTerminalDirectionality
        ): UtilityTerminalDirectionality = when (coreUtilityTerminalDirectionality) {
            // This when has no else branch, so every core value must be listed. Each one maps to a
            // shared singleton object, so results can be compared by identity.
            CoreUtilityTerminalDirectionality.UNIDIRECTIONAL -> Unidirectional
            CoreUtilityTerminalDirectionality.BIDIRECTIONAL -> Bidirectional
        }
    }
}
