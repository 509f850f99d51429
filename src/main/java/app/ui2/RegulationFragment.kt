/*
 * Shows the regulation list in a RecyclerView backed by the view model's tabHelper, and opens a
 * HuntingRegulationFragment when a row is selected. onCreate builds RegulationsViewModel from the
 * activity's config, onCreateView binds it and registers the observers, and onViewCreated attaches
 * the layout manager and adapter. A selection arrives through selectedPosition, which is cleared
 * to null right away; the same observer ignores that null. The detail fragment receives an
 * isDownloaded flag in its arguments.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.MapLayoutBinding
import app.harvest.RegulationsViewModel
import app.model2.Config
import app.model2.Page
import com.talderix.gooutdoors.MainActivity
import com.iotb.gooutdoorsBHS.R
import java.io.File

class RegulationFragment(): Fragment()  {
    constructor(config: Config) : this() { this.config = config }
    lateinit var config: Config
    lateinit var binding: MapLayoutBinding
    lateinit var viewModel: RegulationsViewModel
    companion object {
        const val initialIndex = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any config passed to the secondary constructor is overwritten here by the activity's
        // config.
        config=(activity as MainActivity).getAppConfigData()
        viewModel = RegulationsViewModel(config)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_regulation, container, false)
        binding.setVariable(3, viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.regulationSources.observe(viewLifecycleOwner, Observer { t ->
            if(t!=null){
                // The adapter is set in onViewCreated, which runs before the view lifecycle starts
                // delivering values, so the non-null assertion relies on that order.
                binding.recycler.adapter!!.notifyDataSetChanged()
            }
        })
        viewModel.selectedPosition.observe(viewLifecycleOwner, Observer { i ->
            if(i!=null) {
               viewModel.selectedPosition.setValue(null)
                val page= Page()
                page.name="RegulationDetailPage"
                page.pageClass="RegulationDetailPage"
                page.type=2
                val fragment= HuntingRegulationFragment(config)
                val bundle=Bundle()
                // marked as downloaded when the regulations file is already in the external cache
                if (i==1) {
                    val directory = context?.externalCacheDir
                    val file = File(directory, getString(R.string.regulations))
                    if (file.exists()) {
                        bundle.putBoolean("isDownloaded",true)

                    } else {
                        bundle.putBoolean("isDownloaded",false)
                    }
                }else{
                    bundle.putBoolean("isDownloaded",false)

                }
                fragment.arguments=bundle
                (activity as MainActivity).changePage(page,fragment)
            }
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter=viewModel.tabHelper
    }
}
