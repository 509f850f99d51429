/*
 * Invoking this with a serializer sets that serializer's resource to the captured user's portal,
 * overwriting whatever resource it held before.
 */
package com.sytenix.portal

import com.sytenix.internal.io.LockableStringSerializer
import com.sytenix.mapping.PortalItem

private class PortalUserFetchContentSetter(private val user: PortalUser) :
    (LockableStringSerializer<PortalItem, Portal>) -> Unit {
    override fun invoke(lockableStringSerializer: LockableStringSerializer<PortalItem, Portal>) {
        lockableStringSerializer.resource = user.portal
    }
}
