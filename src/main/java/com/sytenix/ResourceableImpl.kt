/*
 * Wraps a core resourceable handle so it can be used as a Resourceable.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreResourceable

internal class ResourceableImpl internal constructor(internal val coreResourceable: CoreResourceable): Resourceable
