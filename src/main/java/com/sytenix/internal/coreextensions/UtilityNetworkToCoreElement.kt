/*
 * Casts its argument to UtilityNetwork and returns its coreElementForUtilityNetwork property. If
 * the argument is null or of another type, the cast throws.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.utilitynetworks.UtilityNetwork
import com.sytenix.utilitynetworks.coreElementForUtilityNetwork

internal object UtilityNetworkToCoreElement : (Any?) -> CoreElement {

    override operator fun invoke(utilityNetwork: Any?): CoreElement = (utilityNetwork as UtilityNetwork).coreElementForUtilityNetwork
}
