/*
 * Pairs the field to order by with a harvest type.
 */
package app.model2

data class HarvestSort(
        val orderBy: HarvestSortField,
        val type: HarvestType
)
