/*
 * Adapts a Kotlin function to a LiveData Observer. Every value passed to onChanged reaches the
 * callback unchanged, whatever callbackIndex is. Each branch first reads a static value from a
 * different fragment class and discards it. The index therefore only decides which class member is
 * touched before the call.
 */
package app.ui2

import androidx.lifecycle.Observer
import app.attachment.SyteNixFragment
import com.talderix.gooutdoors.maps.fragment.PopUpFragment

internal class LiveDataObserverWrapper<T>(
    private val callbackIndex: Int,
    private val callback: (T) -> Unit
) : Observer<T> {

    override fun onChanged(value: T) {
        // Indexes 0 through 10 each name one class. For example, 9 reads
        // WmaListFragment.INITIAL_INDEX before calling the callback, while any other index, such
        // as 42 or -1, takes the else branch.
        when (callbackIndex) {
            0 -> {
                MapFragment.ZERO_INDEX
                callback(value)
            }
            1 -> {
                MapCategoriesFragment.DEFAULT_INDEX
                callback(value)
            }
            2 -> {
                HarvestListFragment.DEFAULT_VALUE
                callback(value)
            }
            3 -> {
                HarvestReportFragment.customerId
                callback(value)
            }
            4 -> {
                LicenseLookupFragment.defaultIndex
                callback(value)
            }
            5 -> {
                GoOutdoorsLicenseViewFragment.DEFAULT_VALUE
                callback(value)
            }
            6 -> {
                NewWaypointFragment.INITIAL_INDEX
                callback(value)
            }
            7 -> {
                RegulationFragment.initialIndex
                callback(value)
            }
            8 -> {
                WmaFilterDialog.INITIAL_VALUE
                callback(value)
            }
            9 -> {
                WmaListFragment.INITIAL_INDEX
                callback(value)
            }
            10 -> {
                SyteNixFragment.INITIAL_INDEX
                callback(value)
            }
            else -> {
                // Negative and out-of-range indexes land here and still deliver the value.
                PopUpFragment.NO_INDEX
                callback(value)
            }
        }
    }

}
