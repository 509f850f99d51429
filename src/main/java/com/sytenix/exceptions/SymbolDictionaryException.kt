package com.sytenix.exceptions

import com.sytenix.internal.jni.CoreError

/** An error associated with symbol dictionaries.
 *
 */
public class SymbolDictionaryException(error: CoreError) : ArcGISException(error) {
}
