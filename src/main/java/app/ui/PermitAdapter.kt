/*
 * Shows one row per award in the view model's harvests list, with the order id, season and
 * category as text and a button for the award's PDF. Holders are built by finding each required
 * child of the inflated row by id, failing with the id of the first one missing. Binding reads
 * harvests again on every call, and getItemCount sizes the list from the same LiveData.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.AwardPermitItemBinding
import app.harvest.HarvestHistoryPageViewModel
import app.ui.listeners.BannerCardClickListener
import com.talderix.gooutdoors.MainActivity
import com.iotb.gooutdoorsBHS.R
import androidx.viewbinding.ViewBindings

class PermitAdapter(val viewModel: HarvestHistoryPageViewModel, private val activity: MainActivity?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class PermitHolder(val binding: AwardPermitItemBinding) :
            RecyclerView.ViewHolder(binding.root)

    /**
     * missingId is moved forward before each lookup, so the exception names the first absent view;
     * if awardPermitSeason is missing, the message names awardPermitSeason even though the views
     * after it were never looked up.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermitHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.award_permit_item, parent, false)
        // Tracks the view being looked up so a missing one can be reported
        var missingId = R.id.awardPermitCategory
        val category = ViewBindings.findChildViewById(view, R.id.awardPermitCategory) as TextView?
        if (category != null) {
            missingId = R.id.awardPermitOrderID
            val orderId = ViewBindings.findChildViewById(view, R.id.awardPermitOrderID) as TextView?
            if (orderId != null) {
                missingId = R.id.awardPermitSeason
                val season = ViewBindings.findChildViewById(view, R.id.awardPermitSeason) as TextView?
                if (season != null) {
                    missingId = R.id.huntAwardDisplayPDFButton
                    val button = ViewBindings.findChildViewById(view, R.id.huntAwardDisplayPDFButton) as Button?
                    if (button != null) {
                        // The row's root view must be a LinearLayout; any other root fails this
                        // cast.
                        val layout = view as LinearLayout
                        val binding = AwardPermitItemBinding(layout, category, orderId, season, button)
                        return PermitHolder(binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with (holder as PermitHolder) {
            // With a null list the award is null too, and the texts show the word null after their
            // labels.
            val awards = viewModel.harvests.value
            val award = awards?.get(position)
            with (binding) {
                awardPermitOrderID.text = award?.displayName
                awardPermitSeason.text = "Season: ${award?.season}"
                awardPermitCategory.text = "Category: ${award?.speciesDescription}"
                huntAwardDisplayPDFButton.apply {
                    // Network state is checked only at bind time, so a row bound while offline
                    // keeps its button hidden until it is bound again.
                    visibility = if (activity != null && activity.isNetworkAvailable()) View.VISIBLE else View.GONE
                    // The listener is replaced on every bind, so a recycled button always acts on
                    // the award of its current position.
                    setOnClickListener(BannerCardClickListener(1, this@PermitAdapter, award!!))
                }
            }
        }
    }

    /**
     * A null list gives zero rows.
     */
    override fun getItemCount(): Int {
        return viewModel.harvests.value?.size ?: 0
    }
}
