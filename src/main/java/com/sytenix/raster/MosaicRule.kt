package com.sytenix.raster

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreMosaicRule
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.Viewpoint

/**
 * MosaicRule defines how rasters will be mosaicked (except mosaic row count and column count,
 * which have no effect on the behavior of top layer render algorithm), sorted, located in the requested
 * map extent, and processed before it is rendered on the screen.
 */
public class MosaicRule public constructor (internal val coreMosaicRule: CoreMosaicRule) {

    /**
     * Starts from a fresh core rule, so every property reads the core's defaults until set.
     */
    public constructor() : this(CoreMosaicRule())

    public object Factory : WrappingFactory<CoreMosaicRule, MosaicRule>(
        ::MosaicRule
    )

    /**
     * Filled on the first read of lockRasterIds or rasterIds. Later reads return that same list
     * instead of converting again.
     */
    private lateinit var _lockRasterIds: MutableListImpl<Long>
    private lateinit var _rasterIds: MutableListImpl<Long>

    /**
     * The rendering rule applied to mosaicked rasters, typically used for stretching pixel
     * values or colorizing.
     */
    public var itemRenderingRule: RenderingRule? = null
        get() {
            // The wrapper is cached once converted. If the core holds no rule, field stays null
            // and the next read asks the core again.
            if (field == null) {
                field = RenderingRule.Factory.convertToPublic(coreMosaicRule.itemRenderingRule)
            }

            return field
        }
        set(value) {
            // The field and the core are updated together, so the getter returns the instance just
            // assigned. Assigning null clears both.
            field = value
            coreMosaicRule.itemRenderingRule = value?.coreRenderingRule
        }

    /**
     * The raster ids that will be used with the mosaic method LockRaster or Viewpoint.
     */
    public val lockRasterIds: List<Long>
        get() {
            // Converted only once, and the list is then reused for the life of this rule.
            if (!::_lockRasterIds.isInitialized) {
                _lockRasterIds = coreMosaicRule.lockRasterIds.convertToPublic()
            }
            return _lockRasterIds
        }

    /**
     * The mosaic method defines the way to mosaic overlapping rasters.
     * @see [MosaicMethod]
     */
    public var mosaicMethod: MosaicMethod
        get() = MosaicMethod.Factory.convertToPublic(coreMosaicRule.mosaicMethod)
        set(value) {
            // Nothing is cached here. The getter re-reads the core each time and maps the result
            // to the same singleton.
            coreMosaicRule.mosaicMethod = value.coreMosaicMethod
        }

    /**
     * The operation used to process pixel values of overlapping rasters.
     * @see [MosaicOperation]
     */
    public var mosaicOperation: MosaicOperation
        get() = MosaicOperation.Factory.convertToPublic(coreMosaicRule.mosaicOperation)
        set(value) {
            coreMosaicRule.mosaicOperation = value.coreMosaicOperation
        }

    /**
     * A list of raster ids that will be used by the mosaic methods.
     */
    public val rasterIds: List<Long>
        get() {
            if (!::_rasterIds.isInitialized) {
                _rasterIds = coreMosaicRule.rasterIds.convertToPublic()
            }
            return _rasterIds
        }

    /**
     * The field to evaluate if sort value is true for rasters when the mosaic method is Attribute.
     */
    public var sortField: String
        get() = coreMosaicRule.sortField
        set(value) {
            coreMosaicRule.sortField = value
        }

    /**
     * The value used to evaluate mosaic method Attribute, for choosing the raster that has minimum/maximum value
     * of the field specified by the `sortField`.
     */
    public var sortValue: String
        get() = coreMosaicRule.sortValue
        set(value) {
            coreMosaicRule.sortValue = value
        }

    /**
     * The viewpoint used for the mosaic method Viewpoint
     */
    public var viewpoint: Viewpoint? = null
        get() {
            // Same caching as itemRenderingRule: a null core viewpoint is looked up again on each
            // read.
            if (field == null) {
                field = Viewpoint.Factory.convertToPublic(coreMosaicRule.viewpoint)
            }

            return field
        }
        set(value) {
            field = value
            // Kept in step with field, so a later read returns this instance rather than a new
            // conversion.
            coreMosaicRule.viewpoint = value?.coreViewpoint
        }

    /**
     * A SQL where clause that is used to restrict rasters in mosaic.
     */
    public var whereClause: String
        get() = coreMosaicRule.whereClause
        set(value) {
            // The clause is passed to the core unchanged, with no checks at this level.
            coreMosaicRule.whereClause = value
        }

    /**
     * Order of sorting for rasters, ascending if true, descending otherwise, when mosaic method is Attribute.
     */
    public var isAscending: Boolean
        get() = coreMosaicRule.isAscending
        set(value) {
            coreMosaicRule.isAscending = value
        }

}
