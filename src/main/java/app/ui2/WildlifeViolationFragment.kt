/*
 * Displays wildlife violation reporting contacts in two RecyclerViews and turns a contact value
 * emitted by the view model's message LiveData into an e-mail or dial action. onCreate builds
 * ReportViolationViewModel from the activity's config, onCreateView binds it and observes message,
 * and onViewCreated attaches the information-type and contact-method adapters and may reveal a
 * linked banner.
 */
package app.ui2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DualRecyclerBinding
import app.harvest.ReportViolationViewModel
import com.talderix.gooutdoors.MainActivity
import com.iotb.gooutdoorsBHS.R

class WildlifeViolationFragment: Fragment() {
    lateinit var binding: DualRecyclerBinding
    lateinit var viewModel: ReportViolationViewModel
    companion object {
        const val initialIndex = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appConfig=(activity as MainActivity).getAppConfigData()
        viewModel = ReportViolationViewModel(appConfig)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_report_wildlife_violation, container,
            false
        )
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.message.observe(viewLifecycleOwner, Observer { domain ->
            if(domain.isNullOrEmpty()){
                // Null or empty values produce no action.
                return@Observer
            }
            if(domain.contains("@") && domain.contains(".")){
                val intent= Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$domain")).apply {
                    putExtra(Intent.EXTRA_SUBJECT, "")
                    putExtra(Intent.EXTRA_TEXT,"")
                }
                startActivity(Intent.createChooser(intent, "Chooser Title"))
            }else{
                // anything that is not an e-mail address is dialed as a phone number
                val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${domain.replace("-","").replace("+","")}"))
                // Dashes and plus signs are stripped first, so "555-0100" becomes tel:5550100;
                // context!! throws if the fragment is detached.
                context!!.startActivity(dialIntent)
            }

    })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.secondaryList.layoutManager = LinearLayoutManager(context)
        binding.secondaryList.adapter=viewModel.informationTypeHandler
        binding.primaryList.layoutManager = LinearLayoutManager(context)
        binding.primaryList.adapter=viewModel.contactMethodHandler
        // The banner keeps its layout-defined visibility unless the resource text differs from
        // "NULL".
        val textView: TextView = view.findViewById<TextView>(R.id.wildlifeViolationReportBanner)
        // Any exception while reading or applying the banner text is swallowed, leaving the banner
        // unchanged.
        try {

            val code=requireContext().getString(R.string.wildlifeViolationReportBanner)
            // the banner is only shown when its text is not set to "NULL"
            if(code!="NULL"){
                textView.setText(R.string.wildlifeViolationReportBanner)

                // LinkMovementMethod makes links inside the banner text clickable.
                textView.movementMethod=LinkMovementMethod.getInstance()
                textView.visibility= View.VISIBLE
            }
        }catch (e: Exception){

        }
    }
}
