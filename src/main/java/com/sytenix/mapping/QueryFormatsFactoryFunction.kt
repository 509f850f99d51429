package com.sytenix.mapping

import com.sytenix.internal.jni.CoreQueryFormats

/**
 * Function used by the [QueryFormats.Factory] for converting a [CoreQueryFormats] to a [QueryFormats].
 */
internal object QueryFormatsFactoryFunction : (CoreQueryFormats) -> QueryFormats {

    /**
     * Creates a new wrapper around the given core object on each call.
     */
    override operator fun invoke(coreQueryFormats: CoreQueryFormats): QueryFormats =
        QueryFormats(coreQueryFormats)
}
