/*
 * ORs each status flag into one core bit field; an empty set gives 0.
 */
package com.sytenix.mapping.view

internal fun Set<LayerViewStatus>.getCoreLayerViewStatus(): Int = this.fold(0) { acc, value ->
    acc or value.coreLayerViewStatus
}
