/*
 * Turns a core multilayer symbol into its public wrapper by reading the object type the core
 * reports and passing it to the point, polygon or polyline factory. Null input gives null, and so
 * does any other reported type.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreMultilayerPointSymbol
import com.sytenix.internal.jni.CoreMultilayerPolygonSymbol
import com.sytenix.internal.jni.CoreMultilayerPolylineSymbol
import com.sytenix.internal.jni.CoreMultilayerSymbol
import com.sytenix.internal.jni.CoreSymbolType
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class MultilayerSymbolFactory: ArcGISFactory<CoreMultilayerSymbol, MultilayerSymbol>() {
            override fun convertToPublic(coreObject: CoreMultilayerSymbol?): MultilayerSymbol? {
                if (coreObject == null) {
                    return null
                }
                // For example, a core object reporting MULTILAYERPOLYLINESYMBOL is cast to the
                // polyline core class, so each cast depends on the reported type matching the
                // object's actual class.
                return when (coreObject.getObjectType()) {
                    CoreSymbolType.MULTILAYERPOINTSYMBOL -> {
                        // In each branch the !! throws if the subtype factory returns null for a
                        // non-null object.
                        MultilayerPointSymbol.Factory.convertToPublic(coreObject as CoreMultilayerPointSymbol)!!
                    }
                    CoreSymbolType.MULTILAYERPOLYGONSYMBOL -> {
                        MultilayerPolygonSymbol.Factory.convertToPublic(coreObject as CoreMultilayerPolygonSymbol)!!
                    }
                    CoreSymbolType.MULTILAYERPOLYLINESYMBOL -> {
                        MultilayerPolylineSymbol.Factory.convertToPublic(coreObject as CoreMultilayerPolylineSymbol)!!
                    }
                    else -> null
                }
            }
        }
