package com.sytenix.mapping.popup

import android.graphics.drawable.BitmapDrawable
import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.data.Attachment
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.coreextensions.getBitmapDrawable
import com.sytenix.internal.jni.CorePopupAttachment
import com.sytenix.internal.wrapping.WrapperCachingFactory
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.StateFlow

/**
 * An attachment object for a popup.
 */
public class PopupAttachment internal constructor(
    internal val corePopupAttachment: CorePopupAttachment,
    addToCache: Boolean
) : Loadable {

    /**
     * Caches the [PopupAttachment] wrappers created for core popup attachments, so that an
     * existing instance is reused instead of creating a new one.
     */
    internal object Factory : WrapperCachingFactory<CorePopupAttachment, PopupAttachment>(
        ::PopupAttachment
    )

    /**
     * All Loadable members delegate here, so load state is tracked by the core attachment.
     */
    private val loadableDelegate = LoadableImplWithCore(corePopupAttachment)

    /**
     * Only wrappers created with addToCache set are registered, so later lookups of the same core
     * attachment return this instance.
     */
    init {
        if (addToCache) {
            Factory.cache(corePopupAttachment, this)
        }
    }

    /**
     * Null until attachment is first read, then reused.
     */
    private var _attachment: Attachment? = null

    /**
     * Gets the content type of the popup attachment.
     */
    public val contentType: String
        get() = corePopupAttachment.contentType

    /**
     * Gets the name of the popup attachment.
     */
    public val name: String
        get() = corePopupAttachment.name

    /**
     * Gets a file path of a popup attachment.
     */
    public val filePath: String
        get() = corePopupAttachment.filePath

    /**
     * Gets the size of the popup attachment as a long.
     */
    public val size: Long
        get() = corePopupAttachment.size

    /**
     * Gets a PopupAttachmentType.
     *
     * @see PopupAttachmentType
     */
    public val type: PopupAttachmentType
        get() = PopupAttachmentType.Factory.convertToPublic(corePopupAttachment.type)

    /**
     * True if the popup attachment resides in a local file.
     */
    public val isLocal: Boolean
        get() = corePopupAttachment.isLocal

    /**
     * Gets the [Attachment] of this popup attachment, created on first access.
     */
    public val attachment: Attachment
        get()  = _attachment ?: (Attachment.Factory.convertToPublic(
            corePopupAttachment.attachment
        ))!!.also {
            // Stored so that later reads return this same Attachment wrapper.
            _attachment = it
        }

    /**
     * Gets the load status.
     */
    public override val loadStatus: StateFlow<LoadStatus>
        get() = loadableDelegate.loadStatus

    /**
     * Loads the popup attachment.
     */
    public override suspend fun load(): Result<Unit> = loadableDelegate.load()

    /**
     * Cancels loading the popup attachment.
     */
    public override fun cancelLoad(): Unit = loadableDelegate.cancelLoad()

    /**
     * Retries loading the popup attachment.
     */
    public override suspend fun retryLoad(): Result<Unit> = loadableDelegate.retryLoad()

    /**
     * Builds and returns the full image for this attachment.
     *
     * @return a [Result]. If successful, the created [BitmapDrawable] is returned.
     */
    public suspend fun createFullImage(): Result<BitmapDrawable> = runCatching {
        // A missing image makes the `!!` throw, which runCatching returns as a failed Result.
        // CancellationException is rethrown so that coroutine cancellation still propagates.
        CoreTaskWrapper.Factory.convertToPublic(corePopupAttachment.createFullImageAsync())!!
            .await { coreElement ->
                coreElement.valueAsImage.getBitmapDrawable()!!
            }
    }.onFailure { if (it is CancellationException) throw it }

    /**
     * Builds and returns a thumbnail for this attachment using the specified width and height in
     * pixels.
     *
     * @return A `Result`. If successful, the prepared [BitmapDrawable] will be returned.
     */
    public suspend fun createThumbnail(width: Int, height: Int): Result<BitmapDrawable> = runCatching {
        // Width and height go to the core unchanged, in pixels. Cancellation and null-image
        // handling match createFullImage.
        CoreTaskWrapper.Factory.convertToPublic(
            corePopupAttachment.createThumbnailAsync(
                width,
                height
            )
        )!!
            .await { coreElement ->
                coreElement.valueAsImage.getBitmapDrawable()!!
            }
    }.onFailure { if (it is CancellationException) throw it }
}
