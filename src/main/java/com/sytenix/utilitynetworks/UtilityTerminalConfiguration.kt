package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityTerminalConfiguration
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Configuration for utility network equipment terminals. The configurations represent different
 * possibilities for how a feature can traverse the piece of equipment. For example, the "1 Port" of
 * a three-way switch feature can start forward through the linear edge and leave on either the
 * toggle or "2 Port". The "1 Port" can also start reverse from the toggle and leave through the
 * "1 Port" side of the linear edge. These are two possible configurations for this particular piece
 * of equipment. In addition, the configurations may include a different default configuration path
 * for default paths in traces, which does not necessarily match all configurations and paths. This
 * property is used in trace configurations to describe the `UtilityTerminalConfiguration` on
 * which a trace should start/end in a path.
 *
 * @see [UtilityTerminalConfigurationPath]
 */
public class UtilityTerminalConfiguration internal constructor(
    internal val coreUtilityTerminalConfiguration: CoreUtilityTerminalConfiguration
) {

    /**
     * A list of configurations that can include one or more terminals. Each represents a specific
     * configuration of terminals for traversing through the feature (for example, to start through
     * a structure and out a pole's primary terminal while excluding the transformer's secondary terminals).
     */
    public val configurationPaths: List<UtilityTerminalConfigurationPath>
        get() = coreUtilityTerminalConfiguration.configurationPaths.convertToPublic()

    /**
     * The default configuration path of the terminal configuration.
     */
    public val defaultConfigurationPath: UtilityTerminalConfigurationPath?
        get() = _defaultConfigurationPath ?: UtilityTerminalConfigurationPath.Factory.convertToPublic(
            coreUtilityTerminalConfiguration.defaultConfigurationPath
        ).also { _defaultConfigurationPath = it }

    /**
     * Caches defaultConfigurationPath. A null default is not remembered, so reads keep querying
     * the core while none exists. Once a path is stored, it is returned on every later read and
     * never refreshed.
     */
    private var _defaultConfigurationPath: UtilityTerminalConfigurationPath? = null

    /**
     * Determines whether the traversal of the terminal configuration is bidirectional or unidirectional.
     */
    public val directionality: UtilityTerminalDirectionality
        get() = coreUtilityTerminalConfiguration.directionality.let {
            // directionality is converted on every read and not cached. configurationPaths and
            // terminals also convert the core collection on each access.
            UtilityTerminalDirectionality.Factory.convertToPublic(
                it
            )
        }

    /**
     * The name of the terminal configuration.
     */
    public val name: String
        get() = coreUtilityTerminalConfiguration.name

    /**
     * The ID of the terminal configuration.
     */
    public val terminalConfigurationId: Int
        get() = coreUtilityTerminalConfiguration.terminalConfigurationId

    /**
     * A list of terminals for the piece of utility network equipment.
     */
    public val terminals: List<UtilityTerminal>
        get() = coreUtilityTerminalConfiguration.terminals.convertToPublic()

    /**
     * Builds wrappers for core terminal configurations. The only cached field is the default path.
     */
    internal object Factory :
        WrappingFactory<CoreUtilityTerminalConfiguration, UtilityTerminalConfiguration>(::UtilityTerminalConfiguration)
}
