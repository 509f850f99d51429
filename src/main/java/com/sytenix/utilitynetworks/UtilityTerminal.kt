package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTerminal
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A terminal for a piece of utility network equipment. For example, a three-way switch can have
 * three terminals and will have a `UtilityTerminalConfiguration` with each combination of
 * terminals. A transformer with secondary devices could have multiple upstream (primary) and
 * downstream (secondary) terminals.
 */
public class UtilityTerminal internal constructor(
    internal val coreUtilityTerminal: CoreUtilityTerminal, addToCache: Boolean
) {

    /**
     * When addToCache is true, this wrapper registers itself with the factory cache, keyed by its
     * core terminal. This happens during construction, before any property is read.
     */
    init {
        if (addToCache) {
            Factory.cache(coreUtilityTerminal, this)
        }
    }

    /**
     * The name of the terminal.
     */
    public val name: String
        get() = coreUtilityTerminal.name

    /**
     * The ID of the terminal.
     */
    public val terminalId: Int
        get() = coreUtilityTerminal.terminalId

    /**
     * Indicates whether the terminal is upstream.
     */
    public val isUpstreamTerminal: Boolean
        get() = coreUtilityTerminal.isUpstreamTerminal

    /**
     * This is a caching factory, unlike the plain factories for the other wrappers here. It pairs
     * with the self-registration in init.
     */
    internal object Factory : WrapperCachingFactory<CoreUtilityTerminal, UtilityTerminal>(::UtilityTerminal)
}
