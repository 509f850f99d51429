/*
 * Builds a chain of location filter rows, one per entry in visibleEvents, each with a spinner of
 * that event's child location names behind a leading allLabel option. The entry after a row is
 * taken as that row's current choice. Picks go through SpinnerItemSelectedListener to the view
 * model's filterLabel, while SpinnerTouchListener raises userSelecting on touch so user picks can
 * be told apart from programmatic ones.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.SpinnerFilterBinding
import app.harvest.CheckInViewModel
import app.model2.WMAParentEvent
import com.iotb.gooutdoorsBHS.R

class LocationAdapter(eventsList: List<WMAParentEvent>, val viewModel: CheckInViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() 
{
    /**
     * Wraps the full events list in one event named root.
     */
    val rootEvent = WMAParentEvent(null, eventsList, 0, "root", 0, eventsList.size)
    val visibleEvents: MutableList<WMAParentEvent> = mutableListOf<WMAParentEvent>()
    /**
     * Raised by SpinnerTouchListener on a touch and cleared before each programmatic selection.
     */
    var userSelecting = false
    val allLabel: String

    init 
    {
        allLabel = ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder 
    {
        val binding = SpinnerFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LocationViewHolder(binding)
    }

    override fun getItemCount(): Int = visibleEvents.count()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) 
    {
        val viewHolder = holder as LocationViewHolder
        val childEvents = visibleEvents[position].childEvents
        var spinnerOptions: MutableList<String?>? = null
        if (childEvents != null) 
        {
            spinnerOptions = childEvents.map { x -> x.locationName }.toMutableList()
            spinnerOptions.add(0, allLabel)
        }
        // On the last row there is no next entry, so current is null and the allLabel option at
        // index 0 is selected.
        val il = visibleEvents.getOrNull(position + 1)
        val current = il?.locationName
        with(viewHolder.binding) {
            // No children counts as one option, and a list holding only allLabel is also one, so
            // both hide the spinner.
            val spinnerCount = spinnerOptions?.size ?: 1
            val spinner = spinner
            spinner.visibility = if (spinnerCount > 1) View.VISIBLE else View.GONE
            spinner.adapter = if (spinnerOptions != null) { ArrayAdapter(root.context, R.layout.spinner_list_item, spinnerOptions) } else null
            // clear listener so setting the selection doesn't trigger it
            spinner.onItemSelectedListener = null
            if (spinnerOptions != null) 
            {
                // indexOf gives -1 when current is not an option, so coercing to 0 falls back to
                // allLabel.
                val pos = spinnerOptions.indexOf(current).coerceAtLeast(0)
                userSelecting = false
                this.spinner.setSelection(pos, false)
            }
            spinner.onItemSelectedListener = SpinnerItemSelectedListener(spinner, this@LocationAdapter, position)
            spinner.setOnTouchListener(SpinnerTouchListener(this@LocationAdapter))
        }
    }

    inner class LocationViewHolder(val binding: SpinnerFilterBinding) : RecyclerView.ViewHolder(binding.root)
}
