/*
 * Builds a two-level legend list. The constructor walks the given layers once and collects a
 * LegendEntry for each visible layer and sublayer that has legend infos. Each bound row then shows
 * one entry's name above a nested list driven by LegendChildAdapter. All fetching happens in init
 * under runBlocking, so constructing the adapter blocks the calling thread until every fetch
 * finishes. childEntries is filled only there; binding and counting only read it.
 */
package app.legend

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.LegendBinding
import app.models.LegendEntry
import com.sytenix.mapping.layers.Layer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

class LegendsAdapter(private val layers: List<Layer>, private val mapScale: Double) : RecyclerView.Adapter<LegendsAdapter.LegendViewHolder>() {

    /// legend entries of the visible layers and their sublayers
    private val childEntries: ArrayList<LegendEntry> = arrayListOf()

    /// initializer
    init {
        /// take in layers, blocking until all legends are fetched
        runBlocking(Dispatchers.Default) {


            /// for each layer
            for (layer in layers) {


                // Sublayers are examined only when their parent layer passes this check, so a
                // hidden or out-of-scale parent skips its whole subtree.
                if (layer.isVisible && layer.isVisibleAtScale(mapScale)) {

                    /// create new entry
                    val entry = LegendEntry()

                    /// set up main layer
                    entry.name = layer.name
                    // If the fetch fails, the entry keeps its initial legendInfos and the
                    // isNotEmpty check decides whether it is listed. A layer with no infos of its
                    // own can still contribute sublayer entries.
                    layer.fetchLegendInfos().onSuccess {
                        entry.legendInfos = it
                    }
                    if (entry.legendInfos.isNotEmpty()) {
                        childEntries.add(entry)
                    }

                    /// set up the sublayers
                    for (sublayer in layer.subLayerContents.first()) {
                        val sublayerEntry = LegendEntry()
                        if (sublayer.isVisible && sublayer.isVisibleAtScale(mapScale)) {
                            sublayerEntry.name = sublayer.name
                            sublayer.fetchLegendInfos().onSuccess {
                                sublayerEntry.legendInfos = it
                            }
                        }
                        if (sublayerEntry.legendInfos.isNotEmpty()) {
                            childEntries.add(sublayerEntry)
                        }
                    }
                }
            }
        }
        // Reversal flips the collection order: layers A and B, where A has sublayer A1, are
        // collected as A, A1, B and displayed as B, A1, A.
        this.childEntries.reverse()

    }


    /// inflate the binding
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LegendViewHolder {
        val binding = LegendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LegendViewHolder(binding)
    }

    /// bind the content
    override fun onBindViewHolder(holder: LegendViewHolder, position: Int) {
        with (holder.binding) {
            legendTitle.text = childEntries[position].name
            legendTitle.setTextColor(Color.BLACK)
            legendList.layoutManager = LinearLayoutManager(root.context)
            // Each bind creates a new nested adapter over a copy of the entry's infos, so a
            // recycled holder never keeps the previous entry's rows.
            legendList.adapter = LegendChildAdapter(childEntries[position].legendInfos.toMutableList())
        }
    }

    /// returns the number of legend entries
    override fun getItemCount(): Int {
        return this.childEntries.size
    }


    /// inner class reference
    inner class LegendViewHolder(val binding: LegendBinding) : RecyclerView.ViewHolder(binding.root)


}
