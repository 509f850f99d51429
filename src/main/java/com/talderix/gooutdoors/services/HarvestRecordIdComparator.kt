/*
 * Treats two HarvestRecord values as equal when their harvestRecordId values are equal, as a
 * two-argument Boolean function.
 */
package com.talderix.gooutdoors.services

import app.model2.HarvestRecord

internal object HarvestRecordIdComparator : Function2<HarvestRecord, HarvestRecord, Boolean> {
    override fun invoke(hr1: HarvestRecord, hr2: HarvestRecord): Boolean {
        return hr1.harvestRecordId == hr2.harvestRecordId
    }
}
