package com.sytenix.arcade

/**
 * Provides information on a console message event of an Arcade script.
 */
public data class ArcadeConsoleMessageEvent(
    /**
     * Provides contextual information regarding where the event occurred in an Arcade script module.
     */
    public val context: ArcadeConsoleMessageContext,

    /**
     * The message of the event.
     */
    public val message: String
)
