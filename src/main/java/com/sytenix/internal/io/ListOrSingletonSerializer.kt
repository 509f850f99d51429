package com.sytenix.internal.io

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * Used to ensure that the given [tSerializer] serializes items of type [T] and ensures that
 * json values which are not lists will be put in a list.
 *
 * For example:
 * <code>
 *   {
 *     "notAList": 1,
 *     "aList": [1, 2]
 *   }
 *
 *   // would all be deserialized as lists:
 *   [1]
 *   [1, 2]
 * </code>
 *
 * In this way ArcGIS APIs returning either a single item/list now consistently return a list,
 * treating the single item returned as a list with one item.
 */
internal open class ListOrSingletonSerializer<T>(tSerializer: KSerializer<T>) :
  JsonTransformingSerializer<List<T>>(ListSerializer(tSerializer)) {
  /**
   * Any non-array element, including an object or null, becomes a one-item array, e.g. 1 becomes
   * [1]. Serialization is not transformed, so lists are always written as arrays.
   */
  override fun transformDeserialize(element: JsonElement): JsonElement =
    if (element !is JsonArray) JsonArray(listOf(element)) else element
}
