@file:JvmName("ArcGISSceneKt")

package com.sytenix.mapping

import com.sytenix.internal.jni.CoreElement

/**
 * Returns the core element for the [ArcGISScene].
 * @suppress
 */
public val ArcGISScene.coreElementForArcGISScene: CoreElement
  get() = CoreElement.fromScene(coreScene)
