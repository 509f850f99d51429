package com.sytenix.utilitynetworks

import com.sytenix.Guid
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityNamedTraceConfigurationQueryParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * This is a configuration that contains the criteria for querying the utility named trace configurations available within a feature service.
 *
 * For example, use this object to query for a subset of utility named trace configurations based on their global ID.
 *
 * There are no limits or restrictions imposed on the criteria by the client. It is up to the service
 * to determine whether or not the criteria are acceptable/allowed.
 *
 * @see [UtilityNamedTraceConfiguration]
 */
public class UtilityNamedTraceConfigurationQueryParameters internal constructor(
    internal val coreUtilityNamedTraceConfigurationQueryParameters: CoreUtilityNamedTraceConfigurationQueryParameters,
) {
    /**
     * Creates a new core parameters object to back this wrapper.
     */
    public constructor() : this(CoreUtilityNamedTraceConfigurationQueryParameters())

    /**
     * The collection of named trace configuration creators to query by.
     */
    public val creators: MutableList<String>
        get() {
            // The public list is converted once, on first read, and then reused, so every read
            // returns the same list instance. globalIds, names and tags follow the same pattern.
            if (!::_creators.isInitialized) {
                _creators = coreUtilityNamedTraceConfigurationQueryParameters.creators.convertToPublic()
            }
            return _creators
        }

    /**
     * Set only by the creators getter, which checks isInitialized first, so it is never read
     * before assignment.
     */
    private lateinit var _creators: MutableListImpl<String>

    /**
     * The collection of named trace configuration global IDs to query by.
     */
    public val globalIds: List<Guid>
        get() {
            if (!::_globalIds.isInitialized) {
                _globalIds = coreUtilityNamedTraceConfigurationQueryParameters.globalIds.convertToPublic()
            }
            return _globalIds
        }

    private lateinit var _globalIds: MutableListImpl<Guid>

    /**
     * The collection of named trace configuration names to query by.
     */
    public val names: MutableList<String>
        get() {
            if (!::_names.isInitialized) {
                _names = coreUtilityNamedTraceConfigurationQueryParameters.names.convertToPublic()
            }
            return _names
        }

    private lateinit var _names: MutableListImpl<String>

    /**
     * The collection of named trace configuration tags to query by.
     */
    public val tags: MutableList<String>
        get() {
            if (!::_tags.isInitialized) {
                _tags = coreUtilityNamedTraceConfigurationQueryParameters.tags.convertToPublic()
            }
            return _tags
        }

    private lateinit var _tags: MutableListImpl<String>

    /**
     * Wraps an existing core parameters object through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreUtilityNamedTraceConfigurationQueryParameters, UtilityNamedTraceConfigurationQueryParameters>(
        ::UtilityNamedTraceConfigurationQueryParameters
    )
}
