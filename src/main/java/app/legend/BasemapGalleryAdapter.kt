package app.legend

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextItemBinding
import app.maps.viewmodels.SyteNixViewModel
import app.ui.ClickHandler
import com.iotb.gooutdoorsBHS.R

/**
 * Lists the view model's basemaps in the gallery; tapping one makes it the map's basemap
 * (ClickHandler sets the view model's basemap from the tapped position).
 */
class BasemapGalleryAdapter(val viewModel: SyteNixViewModel) : RecyclerView.Adapter<BasemapGalleryAdapter.BasemapViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasemapViewHolder =
        BasemapViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_basemap_view, parent, false))

    override fun onBindViewHolder(holder: BasemapViewHolder, position: Int) {
        with(holder.binding) {
            tvTitle.text = viewModel.basemaps[position].name
            tvTitle.setTextColor(Color.BLACK)
            root.setOnClickListener(ClickHandler(position, 5, this@BasemapGalleryAdapter))
        }
    }

    override fun getItemCount(): Int = viewModel.basemaps.size

    class BasemapViewHolder(val binding: ImageTextItemBinding) : RecyclerView.ViewHolder(binding.root)
}
