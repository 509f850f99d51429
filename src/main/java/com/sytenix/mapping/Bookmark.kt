package com.sytenix.mapping

import com.sytenix.internal.jni.CoreBookmark
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A named viewpoint saved with a map or scene.
 */
public class Bookmark internal constructor(
    internal val coreBookmark: CoreBookmark
) {

    /**
     * Module code turns core bookmarks into public ones through this object.
     */
    internal object Factory : WrappingFactory<CoreBookmark, Bookmark>(::Bookmark)
}
