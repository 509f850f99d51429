/*
 * Predicate that accepts every harvest record, returning true whatever the input.
 */
package com.talderix.gooutdoors.services

import app.model2.HarvestRecord

private object AcceptAllPredicate : (HarvestRecord) -> Boolean {
	override fun invoke(record: HarvestRecord) = true
}
