/*
 * Pairs each line-dash style with a core constant and converts between the two. Each style is a
 * singleton object of a sealed class, and it stores its core constant in coreSimpleLineSymbolStyle
 * so that the constant can be handed to core code. Factory.convertToPublic does the reverse and
 * turns a core constant back into its object. The two directions must stay one-to-one so that a
 * value survives a round trip unchanged.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSimpleLineSymbolStyle

/**
 * Styles used by an [SimpleLineSymbol].
 */
public sealed class SimpleLineSymbolStyle(
    internal val coreSimpleLineSymbolStyle: CoreSimpleLineSymbolStyle
) {
    /** Dashed `Dash` (============). */
    public object Dash : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.DASH)

    /** Dash and dot `DashDot` (====.=.=.=.). */
    public object DashDot : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.DASHDOT)

    /** Dash and dot dot `DashDotDot` (====.=.=.=.=.=.). */
    public object DashDotDot : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.DASHDOTDOT)

    /** Dot `Dot` (.........). */
    public object Dot : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.DOT)

    /** `Null`. */
    public object Null: SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.NULL)

    /** Solid `Solid` (___________). */
    public object Solid : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.SOLID)

    /** Long dashed `LongDash`. */
    public object LongDash : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.LONGDASH)

    /** Long dash and dot `LongDashDot` (=========.=.=.). */
    public object LongDashDot : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.LONGDASHDOT)

    /** Short dashed `ShortDash` (---------). */
    public object ShortDash : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.SHORTDASH)

    /** Short dash and dot `ShortDashDot` (-----.-.-.-.-.). */
    public object ShortDashDot : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.SHORTDASHDOT)

    /** Short dash and 2 dots `ShortDashDotDot` (------.-.-.). */
    public object ShortDashDotDot : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.SHORTDASHDOTDOT)

    /** Short dot `ShortDot`. */
    public object ShortDot : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.SHORTDOT)
    /**
     * Holds only the core-to-public direction and keeps no state of its own.
     */
    public object Factory {
        /**
         * Returns an existing singleton rather than building a new one, so results can be compared
         * by identity. For example, DASHDOT yields DashDot, whose coreSimpleLineSymbolStyle is
         * DASHDOT again.
         */
        fun convertToPublic(coreSimpleLineSymbolStyle: CoreSimpleLineSymbolStyle): SimpleLineSymbolStyle {
            // This when is used as an expression and has no else branch, so it must cover every
            // core constant to compile. A constant added to the core type therefore fails the
            // build until it gets an object here and a branch below.
            return when (coreSimpleLineSymbolStyle) {
                CoreSimpleLineSymbolStyle.DASH -> Dash
                CoreSimpleLineSymbolStyle.DASHDOT -> DashDot
                CoreSimpleLineSymbolStyle.DASHDOTDOT -> DashDotDot
                CoreSimpleLineSymbolStyle.DOT -> Dot
                // NULL maps to the object named Null, which is a real value, so this function
                // never returns Kotlin null.
                CoreSimpleLineSymbolStyle.NULL -> Null
                CoreSimpleLineSymbolStyle.SOLID -> Solid
                CoreSimpleLineSymbolStyle.LONGDASH -> LongDash
                CoreSimpleLineSymbolStyle.LONGDASHDOT -> LongDashDot
                CoreSimpleLineSymbolStyle.SHORTDASH -> ShortDash
                CoreSimpleLineSymbolStyle.SHORTDASHDOT -> ShortDashDot
                CoreSimpleLineSymbolStyle.SHORTDASHDOTDOT -> ShortDashDotDot
                CoreSimpleLineSymbolStyle.SHORTDOT -> ShortDot
            }
        }
    }

}
