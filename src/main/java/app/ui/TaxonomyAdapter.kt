/*
 * Lists taxonomy groups, one row each with the group name and a nested list that starts out
 * collapsed. A tap on the row goes to TaxonomyClickListener. It uses the ebirdApi birds and the
 * checkList held here to fill the nested list with that group's birds.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.E_BirdResponse
import app.model2.BirdTrailData
import app.model2.Taxonomy
import com.iotb.gooutdoorsBHS.R

class TaxonomyAdapter(val context: Context, val ebird: ArrayList<Taxonomy>, val ebirdApi: BirdTrailData, val checkList: ArrayList<E_BirdResponse>) : RecyclerView.Adapter<TaxonomyAdapter.TaxonomyViewHolder>() {
	override fun getItemCount(): Int {

		val result:Int = ebird.count()
		return result
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaxonomyViewHolder {
		
		val inflater = LayoutInflater.from(parent.context)
		val view = inflater.inflate(R.layout.item_bird_taxonomy_view, parent, false)

		val viewHolder = TaxonomyViewHolder(view)

		return viewHolder
	}

	override fun onBindViewHolder(holder: TaxonomyViewHolder, position: Int) {

		val data = this.ebird[position]
		val name = data.name

		holder.nameLabel.text = name
		// The nested list is collapsed on every bind because a recycled holder may still show
		// another group's expanded list.
		holder.taxonomyRecycler.visibility = View.GONE

		// A new listener on every bind ties the row to the group it now shows.
		val listener = TaxonomyClickListener(holder, this, data)

		holder.clickableRow.setOnClickListener(listener)
	}

	inner class TaxonomyViewHolder(view: View): RecyclerView.ViewHolder(view) {

		val nameLabel = view.findViewById<TextView>(R.id.MoreInfoLabel)
		val clickableRow = view.findViewById<RelativeLayout>(R.id.taxonomyClicked)
		val taxonomyRecycler = view.findViewById<RecyclerView>(R.id.taxonomyRecyclerview)
	}
}
