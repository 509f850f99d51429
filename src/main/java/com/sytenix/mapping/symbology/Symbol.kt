package com.sytenix.mapping.symbology

import android.graphics.drawable.BitmapDrawable
import com.sytenix.Color
import com.sytenix.geometry.Geometry
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CoreSymbol
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl
import java.util.concurrent.CancellationException
import com.sytenix.internal.jni.CoreElement

/**
 * The base class for symbols.
 *
 * @see Symbol.Factory
 */
public sealed class Symbol(
    internal val coreSymbol: CoreSymbol
) : JsonSerializable by JsonSerializableImpl(coreSymbol) {

    /**
     * Creates a copy of an existing Symbol.
     */
    public abstract fun clone(): Symbol

    /**
     * Creates and returns a bitmap drawable swatch image of a symbol.
     *
     * @param screenScale the screen scale in device-independent pixels (DIPs) per inch.
     * This value is the conversion factor that's used to determine the size of the
     * image to create in pixels (based on the symbol's size in DIPs).
     * @param width the desired width of the image in DIPs.
     * @param height the desired height of the image in DIPs.
     * @param backgroundColor the color with which to fill the background of the image.
     * @return [Result]<[BitmapDrawable]>
     */
    public suspend fun createSwatch(
        screenScale: Float,
        width: Float? = null,
        height: Float? = null,
        backgroundColor: Color = Color.transparent
    ): Result<BitmapDrawable> {
        // Every failure, including a null task hitting the !! below or an error in the async work,
        // comes back as a failed Result rather than being thrown.
        return runCatching {
            // the image size is only used when both width and height are given
            val coreSwatchImage = if (width != null && height != null) {
                // Passing only one of width or height takes the else branch, so the given
                // dimension is ignored and the default swatch size is used.
                CoreTaskWrapper.Factory.convertToPublic(
                    coreSymbol.createSwatchWithImageSizeAsync(
                        width, height, screenScale, backgroundColor.coreColor
                    )
                )
            } else {
                // This core call takes the background color before the screen scale, the reverse
                // of the sized call above.
                CoreTaskWrapper.Factory.convertToPublic(
                    coreSymbol.createSwatchAsync(backgroundColor.coreColor, screenScale)
                )
            }!!.await { coreElement ->
                coreElement.valueAsImage.getBitmapDrawable()
            }
            coreSwatchImage
        }.onFailure {
            // cancellation is propagated instead of being returned as a failure
            if (it is CancellationException) throw it
        }
    }

    /**
     * Creates and returns a bitmap drawable swatch image of a symbol.
     *
     * @param screenScale the screen scale in device-independent pixels (DIPs) per inch.
     * This value is the conversion factor that's used to determine the size of the
     * image to create in pixels (based on the symbol's size in DIPs).
     * @param width the desired width of the image in DIPs.
     * @param height the desired height of the image in DIPs.
     * @param geometry the geometry the swatch is drawn for.
     * @param backgroundColor the color with which to fill the background of the image.
     * @return [Result]<[BitmapDrawable]>
     */
    public suspend fun createSwatch(
        screenScale: Float,
        width: Float,
        height: Float,
        geometry: Geometry,
        backgroundColor: Color = Color.transparent
    ): Result<BitmapDrawable> {
        return runCatching {
            // Width and height are always passed here; this overload has no default-size path.
            CoreTaskWrapper.Factory.convertToPublic(
                coreSymbol.createSwatchWithGeometryAsync(
                    width, height, screenScale, backgroundColor.coreColor, geometry.coreGeometry
                )
            )!!.await { coreElement ->
                coreElement.valueAsImage.getBitmapDrawable()
            }
        }.onFailure {
            // cancellation is propagated instead of being returned as a failure
            if (it is CancellationException) throw it
        }
    }

    /**
     * The type of this symbol.
     */
    internal val objectType: SymbolType
        get() = SymbolType.Factory.convertToPublic(coreSymbol.objectType)

    /**
     * The unrecognized properties of this object.
     */
    private var _unknownJson: MutableDictionaryImpl<String, Any?>? = null
    /**
     * Cached after the first read: later reads return the same map and do not pick up later
     * changes to the core symbol's unknown JSON.
     */
    internal val unknownJson: Map<String, Any?>
        get() = _unknownJson ?: coreSymbol.unknownJSON.convertToPublic<String, Any?>().also {
            _unknownJson = it
        }

    /**
     * The unsupported fields on this object.
     */
    private var _unsupportedJson: MutableDictionaryImpl<String, Any?>? = null
    /**
     * Cached the same way as unknownJson, so the first read fixes the returned map.
     */
    internal val unsupportedJson: Map<String, Any?>
        get() = _unsupportedJson ?: coreSymbol.unsupportedJSON.convertToPublic<String, Any?>().also {
            _unsupportedJson = it
        }

    /**
     * Any exception from parsing or conversion is swallowed, so malformed JSON and a failed
     * conversion both give null with no error detail.
     */
    public companion object {

        /**
         * Creates a Symbol from a valid JSON string.
         */
        public fun fromJsonOrNull(json: String): Symbol? =
            runCatching { Factory.convertToPublic(CoreSymbol.fromJSON(json)) }.getOrNull()
    }

    internal object Factory : SymbolFactory()

    /**
     * Compares this object with the specified object for equality.
     *
     * @param other the object to compare with this instance
     * @return true if [other] is a Symbol whose backing core symbol equals this one's.
     * Returns false if [other] is null.
     */
    override fun equals(other: Any?): Boolean {
        /**
         * Two distinct wrapper instances are equal whenever their core symbols are equal; the
         * Kotlin subclass is not compared separately.
         */
        return other is Symbol && coreSymbol == other.coreSymbol
    }

    /**
     * Returns a hash code value for the object.
     *
     * @return an [Int] containing the hash code of the object.
     */
    override fun hashCode(): Int {
        // Built from the core symbol's hash so it agrees with equals, which also compares only the
        // core symbol.
        return coreSymbol.hash.toInt()
    }
}

/**
 * Retrieves the core element for the [Symbol].
 * */
internal val Symbol.coreElementForSymbol: CoreElement
    get() = CoreElement.fromSymbol(coreSymbol)
