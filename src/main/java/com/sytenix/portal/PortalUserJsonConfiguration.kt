package com.sytenix.portal

import bg.d_2

/**
 * Sets c and a to true on the given d_2 builder.
 */
private class PortalUserJsonConfiguration : (d_2) -> Unit {
    override fun invoke(jsonBuilder: d_2) {
        jsonBuilder.apply {
            c = true
            a = true
        }
    }
}
