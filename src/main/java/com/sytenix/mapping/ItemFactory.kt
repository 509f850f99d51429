/*
 * Chooses the public item subclass for a core item from its reported type, casts it to the portal
 * or local core class and delegates to that subclass's factory. A null input or an unknown type
 * gives null.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreItem
import com.sytenix.internal.jni.CoreItemType
import com.sytenix.internal.jni.CoreLocalItem
import com.sytenix.internal.jni.CorePortalItem
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class ItemFactory : ArcGISFactory<CoreItem, Item>() {
    override fun convertToPublic(coreObject: CoreItem?): Item? {
        coreObject ?: return null

        return when (coreObject.getObjectType()) {
            CoreItemType.PORTALITEM -> PortalItem.Factory.convertToPublic(coreObject as CorePortalItem)!!
            CoreItemType.LOCALITEM -> LocalItem.Factory.convertToPublic(coreObject as CoreLocalItem)!!
            else -> null
        }
    }
}
