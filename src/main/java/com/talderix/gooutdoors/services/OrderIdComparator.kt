/*
 * Treats two HuntApplication values as equal when their orderId values are equal, as a
 * two-argument Boolean function.
 */
package com.talderix.gooutdoors.services

import app.model2.HuntApplication

internal object OrderIdComparator : Function2<HuntApplication, HuntApplication, Boolean> {
    override fun invoke(app: HuntApplication, app2: HuntApplication): Boolean {
        return app.orderId == app2.orderId
    }
}
