package com.sytenix.data

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.arcgisservices.RelationshipInfo
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreArcGISFeature
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory
import java.util.concurrent.CancellationException

/**
 * A feature that has an associated geometry and has been retrieved from a service,
 * or a Geodatabase, or are to be included for feature editing.
 */
public class ArcGISFeature internal constructor(
    internal val coreArcGISFeature: CoreArcGISFeature,
    addToCache: Boolean,
) : Feature(coreArcGISFeature, false), Loadable by LoadableImplWithCore(coreArcGISFeature) {

    /**
     * Registering with Factory lets later lookups of the same core object resolve to this wrapper;
     * with addToCache false the instance is never registered.
     */
    init {
        if (addToCache) {
            Factory.cache(coreArcGISFeature, this)
        }
    }

    /**
     * An object used as a helper to retrieve the public instance of the [ArcGISFeature]
     * from the internal [CoreArcGISFeature] by caching the instances.
     */
    public object Factory : WrapperCachingFactory<CoreArcGISFeature, ArcGISFeature>(::ArcGISFeature)

    /**
     * The feature subtype of this feature.
     */
    public val featureSubtype: FeatureSubtype?
        get() = FeatureSubtype.Factory.convertToPublic(coreArcGISFeature.getFeatureSubtype())

    /**
     * Indicates whether the ArcGISFeature's geometry can be updated.
     */
    public val canUpdateGeometry: Boolean
        get() = coreArcGISFeature.getCanUpdateGeometry()

    /**
     * Indicates whether attachments can be added, or deleted, or updated
     * within the feature's array of attachments.
     */
    public val canEditAttachments: Boolean
        get() = coreArcGISFeature.getCanEditAttachments()

    /**
     * Relates this feature to the given [feature], using [relationshipInfo] when one is given.
     *
     * @param feature the [Feature] to relate to
     * @param relationshipInfo the relationship to use, or `null` to relate without one
     */
    public fun relateFeature(feature: ArcGISFeature, relationshipInfo: RelationshipInfo? = null): Result<Unit> = runCatching {
        // A null relationshipInfo, the default, selects the core call that takes no relationship.
        if (relationshipInfo == null) {
            coreArcGISFeature.relateFeature(feature.coreArcGISFeature)
        } else {
            coreArcGISFeature.relateFeatureWithRelationshipInfo(feature.coreArcGISFeature,
                relationshipInfo.coreRelationshipInfo)
        }
        // Both features are invalidated only after the core call returns; if it throws,
        // runCatching yields the failure and neither is touched.
        invalidateAttributes()
        feature.invalidateAttributes()
    }

    /**
     * Unrelates the given [ArcGISFeature].
     *
     * @param feature the [ArcGISFeature] to unrelate from
     */
    public fun unrelateFeature(feature: ArcGISFeature): Result<Unit> = runCatching {
        // As in relateFeature, both sides are invalidated only when the core unrelate succeeds.
        coreArcGISFeature.unrelateFeature(feature.coreArcGISFeature)
        invalidateAttributes()
        feature.invalidateAttributes()
    }

    /**
     * Fetches the attachments associated with this feature.
     */
    public suspend fun fetchAttachments(): Result<List<Attachment>> {
        // runCatching also turns the NullPointerException from !! into a failed Result when no
        // task wrapper is returned, so callers see it as a normal failure.
        val result = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeature.fetchAttachments())!!
                .await { coreElement: CoreElement ->
                    coreElement.convertToPublic<List<Attachment>>()
                }
        }
        // Cancellation is rethrown rather than returned as a failure.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Adds the given data as an attachment to this [ArcGISFeature] with specified [name] and
     * [contentType].
     */
    public suspend fun addAttachment(name: String, contentType: String, data: ByteArray): Result<Attachment> {
        val result = runCatching {
            // A missing attachment in the completed element fails the Result through !! rather
            // than yielding null.
            CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeature.addAttachment(name, contentType, data))!!
                .await { coreElement: CoreElement ->
                    Attachment.Factory.convertToPublic(coreElement.valueAsAttachment)!!
                }
        }
        // Cancellation is rethrown rather than returned as a failure.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Asynchronously deletes the given [attachment] at this [ArcGISFeature].
     */
    public suspend fun deleteAttachment(attachment: Attachment): Result<Unit> {
        // The core attachment is passed straight through, so the given Attachment must wrap a core
        // object.
        val result = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(coreArcGISFeature.deleteAttachment(attachment.coreAttachment))!!
                .await()
        }
        // Cancellation is rethrown rather than returned as a failure.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Asynchronously deletes the given [attachments] at this [ArcGISFeature].
     */
    public suspend fun deleteAttachments(attachments: Iterable<Attachment>): Result<Unit> {
        val result = runCatching {
            // Attachments are packed into a core vector typed ATTACHMENT before the call; an empty
            // iterable still produces a vector and a task.
            CoreTaskWrapper.Factory.convertToPublic(
                coreArcGISFeature
                    .deleteAttachments(
                        attachments.createCoreVector(
                            CoreElementType.ATTACHMENT
                        )
                    )
            )!!
                .await()
        }
        // Cancellation is rethrown rather than returned as a failure.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }

    /**
     * Asynchronously updates an existing attachment's content and metadata with the given [name],
     * [contentType] and [data] at this [ArcGISFeature].
     */
    public suspend fun updateAttachment(
        attachmentInfo: Attachment,
        name: String,
        contentType: String,
        data: ByteArray
    ): Result<Unit> {
        // attachmentInfo selects the existing attachment; name, contentType and data are all sent,
        // so each must hold the wanted final value.
        val result = runCatching {
            CoreTaskWrapper.Factory.convertToPublic(
                coreArcGISFeature
                    .updateAttachment(attachmentInfo.coreAttachment, name, contentType, data)
            )!!
                .await()
        }
        // Cancellation is rethrown rather than returned as a failure.
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        return result
    }
}
