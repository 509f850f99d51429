package com.sytenix.mapping

import bg.a0_2
import bg.h_2

import cc.b_2

/**
 * Custom serialization strategy for [PortalItem] that turns the JSON element into a
 * string before it is decoded by [PortalItemStringSerializer].
 */
object PortalItemSerializer : a0_2<PortalItem>(PortalItemStringSerializer) {
    /**
     * The element's toString text, not the element itself, is handed to the string serializer.
     */
    override fun transformDeserialize(element: h_2): h_2 = b_2.e(element.toString())
}
