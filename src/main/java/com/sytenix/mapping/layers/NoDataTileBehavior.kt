/*
 * Wraps the core no-data tile behavior enum in a sealed class with one singleton object for each
 * core constant. Factory maps a core constant back to its matching object, so the public and core
 * values stay one-to-one.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreNoDataTileBehavior

/**
 * This defines how a map/scene view will behave if there is no data for a given tile.
 */
public sealed class NoDataTileBehavior(internal val coreNoDataTileBehavior: CoreNoDataTileBehavior) {

    public object UpSample : NoDataTileBehavior(CoreNoDataTileBehavior.UPSAMPLE)
    public object Blank : NoDataTileBehavior(CoreNoDataTileBehavior.BLANK)
    public object Show : NoDataTileBehavior(CoreNoDataTileBehavior.SHOW)
    public object Unknown : NoDataTileBehavior(CoreNoDataTileBehavior.UNKNOWN)

    public object Factory {
        /**
         * The when has no else branch, so it must cover every core constant; each constant returns
         * the object built from that same constant.
         */
        public fun convertToPublic(
            coreNoDataTileBehavior: CoreNoDataTileBehavior
        ): NoDataTileBehavior =
            when (coreNoDataTileBehavior) {
                CoreNoDataTileBehavior.UPSAMPLE -> UpSample
                CoreNoDataTileBehavior.BLANK -> Blank
                CoreNoDataTileBehavior.SHOW -> Show
                CoreNoDataTileBehavior.UNKNOWN -> Unknown
            }
    }
}
