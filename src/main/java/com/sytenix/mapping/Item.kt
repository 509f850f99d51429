/*
 * Wraps a core item handle and exposes its metadata as Kotlin properties. String properties read
 * and write straight through to the core item on each access. Dates, extent, tags, thumbnail and
 * type keywords are converted once and cached in private backing fields. Setting the extent
 * updates both the cache and the core item, and setting a thumbnail image clears the cached
 * thumbnail. Subclasses supply the property update step.
 */
package com.sytenix.mapping

import android.graphics.drawable.BitmapDrawable
import com.sytenix.geometry.Envelope
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.getInstant
import com.sytenix.internal.jni.CoreItem
import com.sytenix.internal.platformextensions.getCoreImage
import com.sytenix.portal.LoadableImage
import java.time.Instant
import java.util.concurrent.CancellationException

public sealed class Item(internal val coreItem: CoreItem) {
    /**
     * Caches for values that are converted once. Null means not yet read, so a core value that
     * converts to null is fetched again on every access.
     */
    private var _created: Instant? = null

    private var _extent: Envelope? = null

    private var _modified: Instant? = null

    private var _tags: MutableListImpl<String>? = null

    private var _thumbnail: LoadableImage? = null

    private var _typeKeywords: MutableListImpl<String>? = null

    /**
     * Fetches the data of this item.
     */
    public suspend fun fetchData(): Result<ByteArray> {
        // runCatching turns any failure into a failed Result, whether it comes from starting the
        // task, wrapping it or awaiting it, and including a null buffer hitting the !!.
        val result = runCatching {
            val coreTask = coreItem.fetchData()
            val wrapper = CoreTaskWrapper.Factory.convertToPublic(coreTask)!!
            return@runCatching wrapper.await { coreElement ->
                coreElement.getValueAsBuffer()!!
            }
        }
        // Cancellation is passed on to the caller instead of being kept in the result.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    public var accessInformation: String
        get() {
            return coreItem.getAccessInformation()
        }
        set(value) {
            coreItem.setAccessInformation(value)
        }

    public val created: Instant?
        get() {
            // On the first read, the core date is converted to an Instant and stored. Later reads
            // return that stored Instant even if the core item's date changes, since nothing here
            // clears _created.
            return _created ?: run {
                val coreDateTime = coreItem.getCreated()
                val instant = coreDateTime?.let { it.getInstant() }
                _created = instant
                instant
            }
        }

    public var description: String
        get() {
            return coreItem.getDescription()
        }
        set(value) {
            coreItem.setDescription(value)
        }

    public var extent: Envelope?
        get() {
            return _extent ?: run {
                val envelope = Envelope.Factory.convertToPublic(coreItem.getExtent())
                _extent = envelope
                envelope
            }
        }
        set(value) {
            // The cache is set before the core call, so later reads return this same Envelope
            // object. Setting null empties the cache, so the next read converts whatever the core
            // item then holds.
            _extent = value
            coreItem.setExtent(value?.coreEnvelope)
        }

    /**
     * Identifies the current [Item] if it has been assigned an identifier.
     */
    public var itemId: String
        get() {
            return coreItem.getItemId()
        }
        set(value) {
            coreItem.setItemId(value)
        }

    public val modified: Instant?
        get() {
            return _modified ?: run {
                val coreDateTime = coreItem.getModified()
                val instant = coreDateTime?.let { it.getInstant() }
                _modified = instant
                instant
            }
        }

    public var name: String
        get() {
            return coreItem.getName()
        }
        set(value) {
            coreItem.setName(value)
        }

    /**
     * Identifies the object type of the item as [ItemType].
     */
    internal val objectType: ItemType
        get() {
            // This value is not cached, so each read converts the core type again.
            return ItemType.Factory.convertToPublic(coreItem.getObjectType())
        }

    public var snippet: String
        get() {
            return coreItem.getSnippet()
        }
        set(value) {
            coreItem.setSnippet(value)
        }

    public val spatialReferenceName: String
        get() {
            return coreItem.getSpatialReferenceName()
        }


    public val tags: List<String>
        get() {
            // Later reads return the same cached list instance, exposed as a read-only List.
            return (_tags ?: run {
                val mutableList = coreItem.getTags().convertToPublic<String>()
                _tags = mutableList
                mutableList
            })
        }


    public var termsOfUse: String
        get() {
            return coreItem.getTermsOfUse()
        }
        set(value) {
            coreItem.setTermsOfUse(value)
        }

    public val thumbnail: LoadableImage?
        get() {
            return (_thumbnail ?: run {
                val loadableImage = LoadableImage.Factory.convertToPublic(coreItem.getThumbnail())
                _thumbnail = loadableImage
                loadableImage
            })
        }

    public var title: String
        get() {
            return coreItem.getTitle()
        }
        set(value) {
            coreItem.setTitle(value)
        }

    public val typeKeywords: List<String>
        get() {
            return (_typeKeywords ?: run {
                val mutableList = coreItem.getTypeKeywords().convertToPublic<String>()
                _typeKeywords = mutableList
                mutableList
            })
        }


    /**
     * Specifies a thumbnail as a local image.
     */
    public fun setThumbnail(drawable: BitmapDrawable?) : Unit {
        // A null drawable passes null to the core item. Otherwise the drawable is converted to a
        // core image first.
        coreItem.setThumbnailWithImage(drawable?.let { drawable.getCoreImage() })
        // Clearing the cache makes the next thumbnail read wrap the core item's new thumbnail
        // instead of returning the old image object.
        _thumbnail = null
    }

    /**
     * Updates the current item's properties.
     *
     * @return A [Result] that extends [Unit] and holds a [Throwable]
     * on failure.
     */
    public abstract suspend fun updateItemProperties(): Result<Unit>

    /**
     * Used to turn core item handles into the matching public subclass.
     */
    internal object Factory: ItemFactory()
}
