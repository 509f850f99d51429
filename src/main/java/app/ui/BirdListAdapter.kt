/*
 * Shows a list of birds, one row each with its name, a checkbox and an info icon. Each bind ticks
 * the checkbox when the bird's name matches the comName of any entry in checkList. It then gives
 * the checkbox area and the icon their own click listeners, built with the current bird and this
 * adapter.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ViewClickHandler
import app.model2.Bird
import app.model2.E_BirdResponse
import com.iotb.gooutdoorsBHS.R

class BirdListAdapter(val context: Context, val birds: List<Bird>?, val checkList: ArrayList<E_BirdResponse>) : RecyclerView.Adapter<BirdListAdapter.BirdViewHolder>() {
	val guideUrl = "https://www.audubon.org/bird-guide"

	override fun getItemCount(): Int {

		// A null bird list counts as zero rows, so RecyclerView never asks to bind a position and
		// the non-null assertion in onBindViewHolder is not reached.
		val count:Int = this.birds?.count() ?: 0

		return count
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BirdViewHolder {

		val inflater = LayoutInflater.from(parent.context)
		val view:View = inflater.inflate(R.layout.bird_trial_d, parent, false)
		val viewHolder = BirdViewHolder(view)

		return viewHolder
	}

	override fun onBindViewHolder(holder: BirdViewHolder, position: Int) {

		val adapter = this
		val bird = adapter.birds!![position]
		val birdName = bird.name

		holder.nameLabel.text = birdName

		var isInCheckList = false

		for (checkValue in adapter.checkList) {

			// The match is exact and case-sensitive, and the loop keeps scanning after a hit, so
			// several matching entries give the same result as one.
			val matches = bird.name.equals(checkValue.comName, ignoreCase = false)

			if (matches) {
				isInCheckList = true
			}
		}

		// This is set on every bind, to true or false, because a recycled holder would otherwise
		// keep a tick from an earlier bird.
		holder.checkbox.isChecked = isInCheckList

		val actionClick = ActionClickListener(2, holder, bird, adapter)
		val viewClick = ViewClickHandler(1, bird, adapter)

		holder.checkboxView.setOnClickListener(actionClick)
		holder.icon.setOnClickListener(viewClick)
	}

	inner class BirdViewHolder(view: View): RecyclerView.ViewHolder(view) {
		val nameLabel = view.findViewById<TextView>(R.id.name)
		val icon = view.findViewById<ImageView>(com.sytenix.R.id.info)
		val checkbox = view.findViewById<CheckBox>(R.id.checkbox)
		val checkboxView = view.findViewById<View>(R.id.checkboxView)
	}
}
