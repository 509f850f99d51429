package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTerminalPath
import com.sytenix.internal.wrapping.WrappingFactory

/** Contains the pair of utility terminals that bound a given section. A section is a connected set of
 * elements between two terminal configuration terminals.
 */
public class UtilityTerminalPath internal constructor(
    internal val coreUtilityTerminalPath: CoreUtilityTerminalPath
) {
    /**
     * These hold wrappers that are filled on the first read of each property. Later reads then
     * return the same instance without converting the core terminal again. Access is not
     * synchronized, so concurrent first reads may each convert.
     */
    private var _fromTerminal: UtilityTerminal? = null
    private var _toTerminal: UtilityTerminal? = null

    /** The source terminal of the utility terminal path. */
    public val fromTerminal: UtilityTerminal
        get() = _fromTerminal
            ?: UtilityTerminal.Factory.convertToPublic(coreUtilityTerminalPath.fromTerminal)!!
                .also { _fromTerminal = it }

    /** The sink terminal of the utility terminal path. */
    public val toTerminal: UtilityTerminal
        get() = _toTerminal
            ?: UtilityTerminal.Factory.convertToPublic(coreUtilityTerminalPath.toTerminal)!!
                .also { _toTerminal = it }

    public object Factory : WrappingFactory<CoreUtilityTerminalPath, UtilityTerminalPath>({
        UtilityTerminalPath(it)
    })
}
