/*
 * Converts each core local item type one-to-one to a singleton public subclass, so callers can
 * compare types by identity and the core value is carried back through coreLocalItemType.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreLocalItemType

/**
 * The type of [LocalItem].
 */
public sealed class LocalItemType(
    internal val coreLocalItemType: CoreLocalItemType
) {
    /**
     * Unknown
     */
    public object Unknown: LocalItemType(CoreLocalItemType.UNKNOWN)

    /**
     * Mobile map
     */
    public object MobileMap: LocalItemType(CoreLocalItemType.MOBILEMAP)

    /**
     * Mobile scene
     */
    public object MobileScene: LocalItemType(CoreLocalItemType.MOBILESCENE)

    /**
     * Mobile map package
     */
    public object MobileMapPackage: LocalItemType(CoreLocalItemType.MOBILEMAPPACKAGE)

    /**
     * Mobile Scene Package
     */
    public object MobileScenePackage: LocalItemType(CoreLocalItemType.MOBILESCENEPACKAGE)

    internal companion object Factory {
        /**
         * The when is a returned expression with no else branch, so it must cover every core
         * constant; a constant added to the core enum needs its own branch here before this
         * compiles.
         */
        fun convertToPublic(coreLocalItemType: CoreLocalItemType): LocalItemType {
            return when (coreLocalItemType) {
                CoreLocalItemType.UNKNOWN -> Unknown
                CoreLocalItemType.MOBILEMAP -> MobileMap
                CoreLocalItemType.MOBILESCENE -> MobileScene
                CoreLocalItemType.MOBILEMAPPACKAGE -> MobileMapPackage
                CoreLocalItemType.MOBILESCENEPACKAGE -> MobileScenePackage
            }
        }
    }
}
