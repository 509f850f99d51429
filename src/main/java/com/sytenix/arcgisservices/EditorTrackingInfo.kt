package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreEditorTrackingInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Contains properties which describe editor tracking
 * information configured from the source data.
 */
public class EditorTrackingInfo internal constructor(internal val coreEditorTrackingInfo: CoreEditorTrackingInfo) {
    /**
     * Wraps a CoreEditorTrackingInfo through the internal constructor. None of the flags below are
     * stored in this wrapper; each getter reads the core object on every access, so a value
     * reflects the core state at the time of that read.
     */
    internal companion object Factory : WrappingFactory<CoreEditorTrackingInfo, EditorTrackingInfo>(::EditorTrackingInfo)

    /**
     * Anonymous users are allowed to delete features.
     */
    public val allowAnonymousToDelete: Boolean get() = coreEditorTrackingInfo.allowAnonymousToDelete

    /**
     * Anonymous users are allowed to update features.
     */
    public val allowAnonymousToUpdate: Boolean get() = coreEditorTrackingInfo.allowAnonymousToUpdate

    /**
     * Users are allowed to delete features owned by other users.
     */
    public val allowOthersToDelete: Boolean get() = coreEditorTrackingInfo.allowOthersToDelete

    /**
     * Users are allowed to update features owned by other users.
     */
    public val allowOthersToUpdate: Boolean get() = coreEditorTrackingInfo.allowOthersToUpdate

     /**
     * The Boolean value indicating whether editor tracking is enabled.
     */
    public val editorTrackingEnabled: Boolean get() = coreEditorTrackingInfo.editorTrackingEnabled

    /**
     * Enables editing only on those features owned by the current user.
     */
    public val ownershipBasedAccessControlEnabled: Boolean
        get() = coreEditorTrackingInfo.ownershipBasedAccessControlEnabled
}
