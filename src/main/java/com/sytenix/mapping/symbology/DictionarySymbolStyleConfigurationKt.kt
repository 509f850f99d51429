package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElement

/** A reference to the underlying core DictionarySymbolStyleConfiguration instance as a CoreElement. */
internal val DictionarySymbolStyleConfiguration.coreElementForDictionarySymbolStyleConfiguration: CoreElement
    get() = CoreElement.fromDictionarySymbolStyleConfiguration(coreDictionarySymbolStyleConfiguration)
