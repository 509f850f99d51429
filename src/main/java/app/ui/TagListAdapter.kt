/*
 * Lists harvest tags, showing each one's description, a dashed license number and either its
 * deadline or its submitted date, depending on the view model's availableMode. Tapping a row opens
 * ActionClickListener step 0, which gets the config's getGameCheckPassThrough URL, the tag and
 * this adapter, and reads the adapter's fragment and viewModel.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import harvest.DateUtils
import app.harvest.HarvestViewModel
import app.model2.Config
import app.model2.HarvestTag
import app.ui2.HunterReportingPageFragment
import com.iotb.gooutdoorsBHS.R

class TagListAdapter(private val config : Config, val fragment: HunterReportingPageFragment, val viewModel: HarvestViewModel, private val licences : ArrayList<HarvestTag>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class TagViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        val descriptionView : TextView = itemView.findViewById(R.id.license_descriptionTV)
        val deadlineView : TextView = itemView.findViewById(R.id.sub_dead_TV)
        val licenseNumberView : TextView = itemView.findViewById(R.id.license_number_TV)
        val holderLayout: LinearLayout = itemView.findViewById(R.id.license_holder)
    }

    override fun getItemCount(): Int {
        return licences.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TagViewHolder

        val item = licences[position]

        val url = config.urls?.getGameCheckPassThrough

        var fomattedLicenseNumber: String? = null
        // Splits the number as 3-2-rest: e.g. ABC12345678 becomes License Number: ABC-12-345678. A
        // non-empty number shorter than 5 characters makes substring throw; a null or empty one
        // leaves the text null.
        if(!item.licenseNumber.isNullOrEmpty()) {
            val prefix = item.licenseNumber.substring(0, 3)
            val speciesCode = item.licenseNumber.substring(3,5)
            val suffixNumber = item.licenseNumber.substring(5)
            fomattedLicenseNumber = "License Number: $prefix-$speciesCode-$suffixNumber"
        }

        viewHolder.descriptionView.text = item.licenseDescriptionAttribute
        var deadline = item.tagDeadline
        val dateCompleted = item.dateCompleted

        // A true availableMode shows the deadline as MM/dd/yyyy or No Deadline; false or null
        // shows the completed date as stored.
        val deadlineText: String = if (viewModel.availableMode.value == true) {
            if (deadline == null) {
                "Deadline : No Deadline"
            } else {
                "Deadline : ${DateUtils.formatDate(deadline, "MM/dd/yyyy")}"
            }
        } else {
            if (dateCompleted.isNullOrEmpty()) {
                "Submitted : No Completed Date"
            } else {
                "Submitted : $dateCompleted"
            }
        }

        viewHolder.deadlineView.text = deadlineText
        viewHolder.licenseNumberView.text = fomattedLicenseNumber
        // The URL may be null here if the config has no urls.
        viewHolder.holderLayout.setOnClickListener(ActionClickListener(0, url, item, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.tag_list, parent, false)
        return TagViewHolder(itemView)
    }

}
