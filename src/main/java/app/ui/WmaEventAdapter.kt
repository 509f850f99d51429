/*
 * Lists WMA events in a RecyclerView, one data-bound row per entry in events. Each row is bound to
 * its event and to the shared CheckInViewModel, and a click on its name goes to a
 * BannerCardClickListener that carries that event.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileBaseBinding
import app.harvest.CheckInViewModel
import app.model2.WMAEvent
import app.ui.listeners.BannerCardClickListener
import com.iotb.gooutdoorsBHS.R

class WmaEventAdapter(val viewModel: CheckInViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class WmaEventHolder(val binding: ProfileBaseBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Assigning a new list does not refresh the view by itself; getItemCount and onBindViewHolder
     * read this field directly.
     */
    var events: List<WMAEvent> = emptyList()

    override fun getItemCount(): Int {
        return events.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        parent.apply {
            // attachToRoot is false because RecyclerView adds the row view to the parent on its
            // own.
            val binding: ProfileBaseBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.wma_event_recycled_item,
                this,
                false
            )
            return WmaEventHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val wmaEventHolder: WmaEventHolder = holder as WmaEventHolder
        val wmaEvent: WMAEvent = events[position]

        wmaEventHolder.binding.apply {
            // The setters mark the row for rebinding, so a reused row shows this event and its
            // current check-in state.
            setUserSettings(wmaEvent)
            setProfileViewModel(viewModel)
            // A new listener is made on each bind, so a reused row reports the event it now shows.
            nameView.setOnClickListener(BannerCardClickListener(3, this@WmaEventAdapter, wmaEvent))
        }
    }
}
