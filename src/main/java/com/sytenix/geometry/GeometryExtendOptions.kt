package com.sytenix.geometry

/**
 * A GeometryExtendOptions can be used to override default settings when extending a geometry.
 */
public sealed class GeometryExtendOptions(internal val coreGeometryExtendOptions: Int) {

    /**
     * Add a line or arc connected to the end points. Preserves the shape of a geometry.
     * The new line will have the z, m and id attributes of its end point.
     */
    public object Default : GeometryExtendOptions(0)

    /**
     * Relocates the end points instead of extending them. Will make the geometry representation
     * more compact, but the shape will no longer match the previous one.
     */
    public object RelocateEnds : GeometryExtendOptions(1)

    /**
     * Keep the old id on the end point instead of becoming a 0. By default, the added line or arc
     * and the original end point will have id 0 or -1, meaning it does not have an id associated with
     * it and applies to all ids.
     */
    public object KeepEndAttributes : GeometryExtendOptions(2)

    /**
     * Add 0's for the values of the new line or arc, instead of using the end point values.
     */
    public object NoEndAttributes : GeometryExtendOptions(4)

    /**
     * Extends the geometry only from the 'to' point and not from the 'from' point.
     */
    public object DoNotExtendFromStartPoint : GeometryExtendOptions(8)

    /**
     * Extends the geometry only from the 'from' point and not from the 'to' point.
     */
    public object DoNotExtendFromEndPoint : GeometryExtendOptions(16)

    /**
     * Default's value is 0, so it passes the mask test for every input and is always in the
     * result. For example, 10 gives {Default, KeepEndAttributes, DoNotExtendFromStartPoint}.
     */
    public object Factory {
        public fun convertToPublic(coreEnumValues: Int): Set<GeometryExtendOptions> {
            val set = mutableSetOf<GeometryExtendOptions>()
            with(Default) { if (mask(coreEnumValues)) set.add(this) }
            with(RelocateEnds) { if (mask(coreEnumValues)) set.add(this) }
            with(KeepEndAttributes) { if (mask(coreEnumValues)) set.add(this) }
            with(NoEndAttributes) { if (mask(coreEnumValues)) set.add(this) }
            with(DoNotExtendFromStartPoint) { if (mask(coreEnumValues)) set.add(this) }
            with(DoNotExtendFromEndPoint) { if (mask(coreEnumValues)) set.add(this) }
            return set
        }
    }

    /**
     * True only when all bits of this option are set in the input. Options other than Default are
     * single powers of two, so this is a plain bit test.
     */
    internal fun mask(coreEnumValues: Int): Boolean {
        // Kotlin's infix and binds more loosely than ==, but here it reads as written: the masked
        // bits are compared to this option's value.
        return coreEnumValues and coreGeometryExtendOptions == coreGeometryExtendOptions
    }

}
