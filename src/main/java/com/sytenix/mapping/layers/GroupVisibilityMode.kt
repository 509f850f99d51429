package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreGroupVisibilityMode

/**
 * Describes how a group layer's visibility is applied to its child layers.
 */
public sealed class GroupVisibilityMode(internal val coreGroupVisibilityMode: CoreGroupVisibilityMode) {

    /**
     * Child layers keep their visibility independent of the group layer visibility.
     */
    public object Independent : GroupVisibilityMode(CoreGroupVisibilityMode.INDEPENDENT)

    /**
     * Child layers take on the visibility of the group layer.
     */
    public object Inherited : GroupVisibilityMode(CoreGroupVisibilityMode.INHERITED)

    /**
     * Only a single child layer may be visible at a time.
     */
    public object Exclusive : GroupVisibilityMode(CoreGroupVisibilityMode.EXCLUSIVE)


    internal object Factory {

        /**
         * This maps the core enum back to the shared objects, so the getter in GroupLayer can
         * return the same instance on each read. Any new core visibility mode needs a matching
         * case, or this will not compile.
         */
        fun convertToPublic(coreGroupVisibilityMode: CoreGroupVisibilityMode): GroupVisibilityMode {
            return when (coreGroupVisibilityMode) {
                CoreGroupVisibilityMode.INDEPENDENT -> Independent
                CoreGroupVisibilityMode.INHERITED -> Inherited
                CoreGroupVisibilityMode.EXCLUSIVE -> Exclusive
            }
        }
    }


}
