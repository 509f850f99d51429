/*
 * Maps a core status bit field to a set of public status objects, each owning one power-of-two
 * bit.
 */
package com.sytenix.mapping.view

public sealed class LayerViewStatus private constructor(internal val coreLayerViewStatus: Int) {

    public object Active : LayerViewStatus(1)

    public object NotVisible : LayerViewStatus(2)

    public object OutOfScale : LayerViewStatus(4)

    public object Loading : LayerViewStatus(8)

    public object Error : LayerViewStatus(16)

    public object Warning : LayerViewStatus(32)

    /**
     * True when every bit of this status is set in the field; for example, 9 (8 or 1) matches
     * Active and Loading.
     */
    internal fun mask(coreEnumValues: Int): Boolean =
            (coreEnumValues and coreLayerViewStatus) == coreLayerViewStatus

    internal object Factory {

        /**
         * Tests each known flag in turn, so 0 gives an empty set and bits above 32, such as 64,
         * are dropped.
         */
        fun convertToPublic(coreEnumValues: Int) : Set<LayerViewStatus> {
            val set = mutableSetOf<LayerViewStatus>()
            if (Active.mask(coreEnumValues)) set.add(Active)
            if (NotVisible.mask(coreEnumValues)) set.add(NotVisible)
            if (OutOfScale.mask(coreEnumValues)) set.add(OutOfScale)
            if (Loading.mask(coreEnumValues)) set.add(Loading)
            if (Error.mask(coreEnumValues)) set.add(Error)
            if (Warning.mask(coreEnumValues)) set.add(Warning)
            return set
        }
    }
}
