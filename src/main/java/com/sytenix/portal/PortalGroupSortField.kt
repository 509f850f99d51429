package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoderWithUnknownEncoding
import com.sytenix.internal.io.UnknownStringEncodable
import kotlinx.serialization.Serializable

/**
 * The field used for sorting groups.
 */
@Serializable(with = PortalGroupSortFieldSerializer::class)
public sealed class PortalGroupSortField(
    override val encoding: String
) : UnknownStringEncodable {

    /**
     * Sorts results based on their average rating.
     */
    public object AverageRating : PortalGroupSortField("avgRating")

    /**
     * Sorts results based on the date they were added to the group.
     */
    public object Created : PortalGroupSortField("created")

    /**
     * Sorts results based on the last update time.
     */
    public object Modified : PortalGroupSortField("modified")

    /**
     * Sorts results based on the group owner's name.
     */
    public object Owner : PortalGroupSortField("owner")

    /**
     * Sorts results based on the group title.
     */
    public object Title : PortalGroupSortField("title")

    /**
     * Sorts results based on the number of views.
     */
    public object ViewCount : PortalGroupSortField("numViews")

    /**
     * An unknown field encountered when loading groups.
     */
    public class Unknown(
        unknownState: String
    ) : PortalGroupSortField(unknownState)

    /**
     * Decoding table built by reflection from the sealed subclasses. Unknown is a class, not an
     * object, so it has no objectInstance and never appears here. The getter rebuilds the map on
     * every access.
     */
    public companion object : SealedClassStringDecoderWithUnknownEncoding<PortalGroupSortField>() {
        // Maps each object subclass's encoding to its instance.
        override val decoder: Map<String, PortalGroupSortField>
            get() = PortalGroupSortField::class.sealedSubclasses
                .mapNotNull { subclass -> subclass.objectInstance?.let { field -> field.encoding to field } }
                .toMap()

        /**
         * Any other string becomes Unknown, whose encoding is that same string, so it is written
         * back unchanged.
         */
        override fun unknownCase(unknownEncoding: String): PortalGroupSortField = Unknown(unknownEncoding)
    }
}
