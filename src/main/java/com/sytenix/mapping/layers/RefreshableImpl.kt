/*
 * Implements Refreshable by holding a core refreshable object and adding no behaviour.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreRefreshable

public class RefreshableImpl internal constructor(internal val coreRefreshable: CoreRefreshable) : Refreshable
