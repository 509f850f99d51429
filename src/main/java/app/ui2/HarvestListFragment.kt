/*
 * Lists game check forms in a RecyclerView and opens a HarvestReportFragment for the form the user
 * taps. onCreate builds GameCheckFormsViewModel from the host activity's config and data manager.
 * onCreateView binds that model, observes selectedForm and sets up the two buttons. onViewCreated
 * attaches the view model's formsHelper as adapter with a drawable divider. A tap travels through
 * selectedForm, whose observer logs an analytics event, switches fragment and then clears the
 * value.
 */
package app.ui2

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.WaypointCategoryBinding
import app.harvest.GameCheckFormsViewModel
import app.listeners.ClickRouter
import app.model2.Config
import app.model2.ExemptHunterCredentials
import com.talderix.gooutdoors.MainActivity
import com.iotb.gooutdoorsBHS.R
import harvest.Analytics

/**
 * A non-null exemptRedirectInfo puts the screen in exempt-hunter mode. It sets the view-model flag, hides
 * the second button and is passed on to each HarvestReportFragment opened from here.
 */
class HarvestListFragment(val exemptRedirectInfo: ExemptHunterCredentials? = null) : Fragment() {
    lateinit var config: Config
    lateinit var binding: WaypointCategoryBinding
    lateinit var viewModel: GameCheckFormsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = (activity as MainActivity).getAppConfigData()
        // dataManager!! throws if the activity has not created its data manager yet. The last
        // argument tells the view model whether exempt-hunter mode is on.
        viewModel = GameCheckFormsViewModel(config, (activity as MainActivity).dataManager!!, exemptRedirectInfo != null)
        (activity as MainActivity).dataManager
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding =
            DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_harvest_list_page, container, false) as WaypointCategoryBinding
        (activity as MainActivity).setNavVisible(false)
        binding.setVariable(3, viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        viewModel.selectedForm.observe(viewLifecycleOwner, LiveDataObserverWrapper(2) { form ->
            if (form != null) {
                // A form with no name is logged with the text "null", since toString() is applied
                // to the nullable name.
                Analytics.logEvent("harvest_report_tapped", binding.root.context, Pair("formId", form.formInformation?.formType?.name.toString()))
                (activity as MainActivity).changeFragment(HarvestReportFragment(form = form, exemptRedirectInfo = exemptRedirectInfo))
                // Clearing the value stops a re-delivered form from opening the report again when
                // the view is recreated.
                viewModel.selectedForm.setValue(null)
            }
        })
        binding.secondButton.setOnClickListener(ClickRouter(5, this))
        binding.secondButton.visibility = if (exemptRedirectInfo != null) View.GONE else View.VISIBLE
        // The title is set even when the button ends up hidden. The button shows only when
        // showButton is exactly true, so missing settings hide it.
        binding.firstButton.text = config.goOutdoorsGameCheckSettings?.extraButton?.title
        if (config.goOutdoorsGameCheckSettings?.extraButton?.showButton == true) {
            binding.firstButton.setOnClickListener(com.sytenix.mapping.view.ClickListener(3, this))
        } else {
            binding.firstButton.visibility = View.GONE
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = viewModel.formsHelper
        // Set up the ItemDecoration
        val itemDecoration = androidx.recyclerview.widget.DividerItemDecoration(context, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL)
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.harvest_forms_list_divider, resources.newTheme())
        // If the divider drawable cannot be loaded, the decoration keeps its default divider.
        if (drawable != null) {
            itemDecoration.setDrawable(drawable)
        }
        binding.recyclerView.addItemDecoration(itemDecoration)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
