package app.legend

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.LayerItemBinding
import com.iotb.gooutdoorsBHS.R
import com.sytenix.mapping.layers.Layer

/**
 * Lists the map's operational layers with a check box that shows or hides each one. A layer that
 * is out of range at [mapScale] is listed dimmed.
 */
class LayersAdapter(private val layers: List<Layer>, private val mapScale: Double) : RecyclerView.Adapter<LayersAdapter.LayerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayerViewHolder =
        LayerViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_layers_view, parent, false))

    override fun onBindViewHolder(holder: LayerViewHolder, position: Int) {
        val layer = layers[position]
        with(holder.binding) {
            tvLayerTitle.text = layer.name
            tvLayerTitle.setTextColor(Color.BLACK)
            layerTitleLayout.alpha = if (layer.isVisibleAtScale(mapScale)) 1f else 0.5f
            layerDescLayout.visibility = View.GONE
            // The old listener goes first, so setting the box for this row changes no layer.
            layerTitleCheckbox.setOnCheckedChangeListener(null)
            layerTitleCheckbox.isChecked = layer.isVisible
            layerTitleCheckbox.setOnCheckedChangeListener { _, isChecked -> layer.isVisible = isChecked }
        }
    }

    override fun getItemCount(): Int = layers.size

    class LayerViewHolder(val binding: LayerItemBinding) : RecyclerView.ViewHolder(binding.root)
}
