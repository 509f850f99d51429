@file:JvmName("ExportVectorTilesParametersKt")

package com.sytenix.tasks.exportvectortiles

import com.sytenix.internal.jni.CoreElement

/**
 * Returns the [ExportVectorTilesParameters] instance converted to an instance of [CoreElement].
 *
 * @return The `CoreElement` instance created from this [ExportVectorTilesParameters]
 */
public fun ExportVectorTilesParameters.getCoreElementForExportVectorTilesParameters():
    CoreElement = CoreElement.fromExportVectorTilesParameters(this.coreExportVectorTilesParameters)
