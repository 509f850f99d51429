package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.jni.CoreMarkerSceneSymbol

/** Base class for [SimpleMarkerSceneSymbol] and [ModelSceneSymbol]. */
public sealed class MarkerSceneSymbol(internal val coreMarkerSceneSymbol: CoreMarkerSceneSymbol) : Symbol(coreMarkerSceneSymbol) {
    /** The anchor position of the symbol. */
    public var anchorPosition: SceneSymbolAnchorPosition
        get() = SceneSymbolAnchorPosition.Factory.convertToPublic(coreMarkerSceneSymbol.anchorPosition)
        set(value) {
            // Only the core value is written here. The getter converts it back through
            // SceneSymbolAnchorPosition.Factory.
            coreMarkerSceneSymbol.anchorPosition = value.coreSceneSymbolAnchorPosition
        }

    /** The [Color] of the symbol. */
    public var color: Color
        get() = Color.Factory.convertToPublic(coreMarkerSceneSymbol.color)!!
        set(value) {
            // Nothing is stored in the wrapper. Each get reads the core color again, so changes
            // made through the core object are seen.
            coreMarkerSceneSymbol.color = value.coreColor
        }

    /** The depth of the symbol. */
    public var depth: Double by coreMarkerSceneSymbol::depth

    /** The heading angle of the symbol. */
    public var heading: Float by coreMarkerSceneSymbol::heading

    /** The height of the symbol. */
    public var height: Double by coreMarkerSceneSymbol::height

    /** The pitch angle of the symbol. */
    public var pitch: Float by coreMarkerSceneSymbol::pitch

    /** The roll angle of the symbol. */
    public var roll: Float by coreMarkerSceneSymbol::roll

    /** The width of the symbol. */
    public var width: Double by coreMarkerSceneSymbol::width

    public override fun clone(): MarkerSceneSymbol {
        // The clone is rewrapped by objectType, so a model or simple marker scene symbol clones to
        // the same subclass. Any other core type makes the !! throw.
        return Factory.convertToPublic(coreMarkerSceneSymbol.clone() as CoreMarkerSceneSymbol)!!
    }

    internal object Factory : MarkerSceneSymbolFactory()
}
