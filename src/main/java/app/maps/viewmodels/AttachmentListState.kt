package app.maps.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sytenix.data.Attachment
import com.sytenix.mapping.view.IdentifyLayerResult

/**
 * State of the map's popup sheet: the identified feature, its attribute rows and pending edits,
 * its attachments, and the flags the popup's views follow.
 */
class AttachmentListState : ViewModel() {
    /** Edit controls show while true. */
    val canEdit = MutableLiveData(false)
    /** The delete icon shows while true. */
    val canDelete = MutableLiveData(false)
    /** Attribute rows accept input while true; toggled by the edit/done text. */
    val editable = MutableLiveData(false)
    /** The attachment the user picked; a non-null value deletes it from the feature. */
    val selectedAttachment = MutableLiveData<Attachment?>(null)
    /** Feature whose attributes are shown, or null for a read-only popup. */
    var identifyResult: IdentifyLayerResult? = null
    /** Attribute rows shown, keyed by field name or label. */
    var attributes: MutableMap<String, Any?> = mutableMapOf()
    /** Values typed since the last save, keyed like [attributes]. */
    val updatedAttributes = LinkedHashMap<String, Any?>()
    /** Attachments of the identified feature. */
    var attachments: List<Attachment> = emptyList()
}
