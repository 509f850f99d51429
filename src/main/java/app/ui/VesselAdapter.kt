/*
 * Shows one table block per entry in the view model's seasons list, with the vessel number, HIN
 * and expiration date each in its own row. A row is shown only when its value is non-null, and the
 * expiration date is formatted before display. The item count comes from the same seasons LiveData
 * that each bind reads.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TableRowsBinding
import app.harvest.HarvestHistoryPageViewModel
import harvest.DateUtils

class VesselAdapter(
    private val viewModel: HarvestHistoryPageViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    inner class VesselHolder(val binding: TableRowsBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = TableRowsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VesselHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as VesselHolder) {
            val seasons = viewModel.seasons.value
            // A null list or a null entry returns without touching the binding, so the holder
            // keeps whatever an earlier bind showed.
            val season = seasons?.get(position)
            season?.let {
                val number = it.vesselNumber
                val expiration = it.expiration
                val hin = it.HIN
                with (binding) {
                    // Each row is hidden first and shown again only when its field is non-null,
                    // so a reused holder does not keep rows shown by an earlier bind.
                    texttTableRow.visibility = View.GONE
                    titleTableRow.visibility = View.GONE
                    model.visibility = View.GONE
                    number?.let {
                        texttTableRow.visibility = View.VISIBLE
                        // The vessel number fills textView7, the HIN fills textView and the date
                        // fills textView9.
                        textView7.text = number
                    }
                    hin?.let {
                        titleTableRow.visibility = View.VISIBLE
                        textView.text = hin
                    }
                    expiration?.let {
                        // The date is printed as yyyy-MM-dd, a four-digit year then two-digit
                        // month and day, each separated by a hyphen.
                        val dateString = DateUtils.format(expiration, "yyyy-MM-dd")
                        textView9.text = dateString
                        model.visibility = View.VISIBLE
                    }
                }
            }
        }

    }

    /**
     * A null list gives zero rows.
     */
    override fun getItemCount(): Int {
        return viewModel.seasons.value?.size ?: 0
    }
}
