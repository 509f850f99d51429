package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreEditFieldsInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Contains information about what feature layer fields
 * should be automatically populated by an editor and
 * server when adding or updating features.
 */
public class EditFieldsInfo internal constructor(internal val coreEditFieldsInfo: CoreEditFieldsInfo) {

    /**
     * Wraps a CoreEditFieldsInfo through the internal constructor. No field names are stored here;
     * each getter reads the core object on every access.
     */
    internal companion object Factory : WrappingFactory<CoreEditFieldsInfo, EditFieldsInfo>(::EditFieldsInfo)

    /**
     * The field associated with storing the creation date of a feature.
     */
    public val creationDateField: String get() = coreEditFieldsInfo.creationDateField

    /**
     * The field associated with storing the creator of a feature.
     */
    public val creatorField: String get() = coreEditFieldsInfo.creatorField

    /**
     * The field associated with storing the date the feature was last modified.
     */
    public val editDateField: String get()= coreEditFieldsInfo.editDateField

    /**
     * The field associated with storing the editor of a feature.
     */
    public val editorField: String get() = coreEditFieldsInfo.editorField

    /**
     * The realm of the edit fields.
     */
    public val realm: String get() = coreEditFieldsInfo.realm
}
