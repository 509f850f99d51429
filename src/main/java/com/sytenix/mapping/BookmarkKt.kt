@file:JvmName("BookmarkKt")

package com.sytenix.mapping

import com.sytenix.internal.jni.CoreElement

/**
 * Gets the [CoreElement] created from the core bookmark of this [Bookmark].
 */
internal val Bookmark.coreElementForBookmark: CoreElement
    get() = CoreElement.fromBookmark(coreBookmark)
