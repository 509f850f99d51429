package com.sytenix.mapping

import bg.d_2

/**
 * Builder configuration applied to the JSON format used by [PortalItem].
 */
internal object PortalItemJsonBuilderConfig : (d_2) -> Unit {
    override fun invoke(builder: d_2) {
        builder.c = true
    }
}
