/*
 * Wraps an OrderBy's core object in a new core element on each read.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

internal val OrderBy.coreElementForOrderBy: CoreElement
    get() = CoreElement.fromOrderBy(this.coreOrderBy)
