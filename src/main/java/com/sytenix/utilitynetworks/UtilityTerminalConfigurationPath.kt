package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityTerminalConfigurationPath
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A direction of traversal of the feature on which the trace passes through network equipment. A
 * path contains one or more terminals and represents the direction of traversal. A direction of
 * traversal may go through one or more terminals.
 *
 * @see [UtilityTerminalConfiguration]
 */
public class UtilityTerminalConfigurationPath internal constructor(
    internal val coreUtilityTerminalConfigurationPath: CoreUtilityTerminalConfigurationPath
) {

    /**
     * The description of the `UtilityTerminalConfigurationPath`.
     */
    public val description: String
        get() = coreUtilityTerminalConfigurationPath.description

    /**
     * The name of the `UtilityTerminalConfigurationPath`.
     */
    public val name: String
        get() = coreUtilityTerminalConfigurationPath.name

    /**
     * A list of terminal paths for the piece of utility network equipment.
     */
    public val terminalPaths: List<UtilityTerminalPath>
        get() = coreUtilityTerminalConfigurationPath.terminalPaths.convertToPublic()

    /**
     * Nothing in this class is cached. description, name and terminalPaths read the core on every
     * access, and terminalPaths converts the core collection each time.
     */
    internal object Factory :
        WrappingFactory<CoreUtilityTerminalConfigurationPath, UtilityTerminalConfigurationPath>(
            ::UtilityTerminalConfigurationPath
        )
}
