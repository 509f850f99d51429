/*
 * Shows one row per bird in the ebird list with its common name and a checkbox, and hands taps on
 * the checkbox area and the info icon to shared click listeners. When binding, it combines each
 * bird's isChecked flag with the global checklistMode on BirdTrialInfoActivity to set the checkbox
 * state.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ClickHandler
import app.model2.E_BirdResponse
import com.talderix.gooutdoors.ui.BirdTrialInfoActivity
import com.iotb.gooutdoorsBHS.R
import java.util.ArrayList

class BirdTrialAdapter(val context: Context?, private val ebird: ArrayList<E_BirdResponse>, checkList: ArrayList<E_BirdResponse>) : RecyclerView.Adapter<BirdTrialAdapter.BirdTrialHolder?>() {
    val birdGuideUrl = "https://www.audubon.org/bird-guide"

    override fun getItemCount(): Int {
        return if (ebird == null) 0 else ebird.size
    }

    override fun onBindViewHolder(holder: BirdTrialHolder, @SuppressLint("RecyclerView") position: Int) {
        val item: E_BirdResponse = ebird.get(position)
        val birdName = item.comName
        holder.nameView.text = birdName

        // The checkbox listener receives the holder, the bound item and this adapter, while the
        // info icon listener receives only the adapter.
        holder.checkBoxView.setOnClickListener(ActionClickListener(1, holder, item, this))
        holder.infoView.setOnClickListener(ClickHandler(2, this))

        // Both branches set the state because holders are reused, so without the else a recycled
        // row would keep the previous bird's tick. With checklistMode on, every row shows as
        // checked whatever its item says.
        if (BirdTrialInfoActivity.checklistMode || item.isChecked) {
            holder.checkBox.isChecked = true
        } else {
            holder.checkBox.isChecked = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BirdTrialHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bird_trial_d, parent, false)
        return BirdTrialHolder(view)
    }


    inner class BirdTrialHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.name)
        val infoView: ImageView = view.findViewById(com.sytenix.R.id.info)
        val checkBox: CheckBox = view.findViewById(R.id.checkbox)
        val checkBoxView: View = view.findViewById(R.id.checkboxView)
    }
}
