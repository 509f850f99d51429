/*
 * Lists a fixed list of HardCardLicense items, each row showing the description, the start date
 * and the end date, with dates written in the yyyy-MM-dd pattern. The end date turns red once it
 * lies before the current time.
 */
package app.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.HardHardRecyclerViewItemBinding
import app.model2.HardCardLicense
import harvest.DateFormats
import java.util.Date

class DateRangeAdapter(private val items: List<HardCardLicense>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() 
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder 
    {
        val inflater = LayoutInflater.from(parent.context)
        val binding = HardHardRecyclerViewItemBinding.inflate(inflater, parent, false)
        return DateRangeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) 
    {
        val viewHolder = holder as DateRangeViewHolder
        val item = items[position]
        with(viewHolder.binding) {
            // Going by the assignments, endDateText carries the description, licenseText the start
            // date and startDateText the end date.
            endDateText.text = item.description
            licenseText.text = DateFormats.dateFormatter.format(item.startDate, "yyyy-MM-dd")
            // expired entries are shown in red
            if (item.endDate.before(Date()))
                startDateText.setTextColor(Color.RED)
            else
                startDateText.setTextColor(viewHolder.defaultDateColors)
            startDateText.text = DateFormats.dateFormatter.format(item.endDate, "yyyy-MM-dd")
        }
    }

    override fun getItemCount(): Int = items.size

    class DateRangeViewHolder(val binding: HardHardRecyclerViewItemBinding) : RecyclerView.ViewHolder(binding.root)
    {
        /**
         * Captured once at creation, before any bind can turn the text red.
         */
        val defaultDateColors = binding.startDateText.textColors
    }
}
