package com.sytenix.arcade

import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreArcadeConsoleMessageContext
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents console message context of an Arcade expression.
 */
public class ArcadeConsoleMessageContext internal constructor(
    internal val coreArcadeConsoleMessageContext: CoreArcadeConsoleMessageContext
) {

    /**
     * Stays uninitialized until information is first read.
     */
    private lateinit var _information: MutableDictionaryImpl<String, String>

    /**
     * Provides information from the point the script is executed at (position of the script within
     * the Arcade expression).
     */
    public val information: Map<String, String>
        get() {
            // The core dictionary is converted only once, and later reads return the same map
            // without asking the core again.
            if (!::_information.isInitialized) {
                _information = coreArcadeConsoleMessageContext.information.convertToPublic()
            }
            return _information
        }

    /**
     * The script profile of the execution.
     */
    public val profile: ArcadeProfile
        get() = ArcadeProfile.Factory.convertToPublic(coreArcadeConsoleMessageContext.profile)

    public object Factory : WrappingFactory<CoreArcadeConsoleMessageContext, ArcadeConsoleMessageContext>(
        { coreArcadeConsoleMessageContext -> ArcadeConsoleMessageContext(coreArcadeConsoleMessageContext) }
    )
}
