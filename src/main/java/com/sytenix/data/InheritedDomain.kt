package com.sytenix.data

import com.sytenix.internal.jni.CoreInheritedDomain
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A domain which is assigned to a field by inheritance.
 */
public class InheritedDomain internal constructor(
    internal val coreInheritedDomain: CoreInheritedDomain
) : Domain(coreInheritedDomain) {

    /**
     * Each wrapper is built through the internal constructor above.
     */
    internal object Factory : WrappingFactory<CoreInheritedDomain, InheritedDomain>(::InheritedDomain)
}
