/*
 * A function object that, when invoked with a serializer, sets its resource to the captured user's
 * portal, replacing any earlier resource.
 */
package com.sytenix.portal

import com.sytenix.internal.io.LockableStringSerializer
import com.sytenix.mapping.PortalItem

private class PortalUserFetchContentInFolderSetter(private val user: PortalUser) :
    (LockableStringSerializer<PortalItem, Portal>) -> Unit {
    override fun invoke(lockableStringSerializer: LockableStringSerializer<PortalItem, Portal>) {
        lockableStringSerializer.resource = user.portal
    }
}
