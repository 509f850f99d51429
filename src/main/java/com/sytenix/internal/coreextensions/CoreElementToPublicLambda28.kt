package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.symbology.DictionarySymbolStyleConfiguration

/**
 * An internal object that encapsulates a lambda function for converting CoreElement's value
 * to DictionarySymbolStyleConfiguration.
 */
internal object CoreElementToPublicLambda28 : (CoreElement) -> DictionarySymbolStyleConfiguration? {

    override operator fun invoke(
        element: CoreElement
    ): DictionarySymbolStyleConfiguration? {
        // Reads the value as a dictionary symbol style configuration for the public factory;
        // callers must handle null.
        return DictionarySymbolStyleConfiguration.Factory.convertToPublic(element.getValueAsDictionarySymbolStyleConfiguration())
    }
}
