@file:JvmName("UtilityNetworkKt")

package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreElement

/**
 * Converts the UtilityNetwork to a CoreElement.
 */
public val UtilityNetwork.coreElementForUtilityNetwork: CoreElement
  get() = CoreElement.fromUtilityNetwork(this.coreUtilityNetwork)
