/*
 * Shows the tides for today at the station held in the arguments. onCreate builds TidesViewModel
 * from the host MainActivity's config. onCreateView binds the layout, records today's date fields,
 * wires the action button, and observes loading to toggle the loading dialog and refresh the list
 * when loading ends. onStart loads today's tide data on each start, and onViewCreated attaches the
 * view model's tideAdapter to the list.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerListBinding
import app.harvest.TidesViewModel
import app.listeners.ClickHandler
import app.model2.Landmark
import com.talderix.gooutdoors.MainActivity
import com.iotb.gooutdoorsBHS.R
import harvest.Utilities
import java.util.Calendar

/**
 * args, the station whose tides are shown, is kept in the arguments, so the page the fragment
 * manager re-creates (after a rotation) shows the same station.
 */
internal class TideFragment() : Fragment(){
    constructor(args: Landmark?) : this() { arguments = bundleOf("args" to args) }
    val args get() = requireArguments().getSerializable("args") as Landmark?
    lateinit var viewModel: TidesViewModel
    /**
     * year, month and day are set in onCreateView from Calendar; month is zero-based, so 0 is
     * January.
     */
    var year = 0
    var month = 0
    var day = 0
    lateinit var binding: RecyclerListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = (activity as MainActivity).getAppConfigData()
        viewModel = TidesViewModel(config)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_tide_page, container, false, null
        )
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.root
        year = Calendar.getInstance().get(Calendar.YEAR)
        month = Calendar.getInstance().get(Calendar.MONTH)
        day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        // The action button is handled by ClickHandler with id 12 and this fragment.
        binding.actionButton.setOnClickListener(ClickHandler(12, this))
        viewModel.loading.observe(viewLifecycleOwner) { loading: Boolean ->
            if (loading) (activity as MainActivity).showLoadingDialog() else {
                (activity as MainActivity).hideLoadingDialog()
                // LiveData only delivers once the view lifecycle is started, which is after
                // onViewCreated has set the adapter, so getAdapter is non-null here.
                binding.recyclerView.getAdapter()!!.notifyDataSetChanged()
            }
        }
        // Without a network the alert is shown and the fragment backs out once the transaction that
        // adds it has finished. The view is still returned below.
        if (!(activity as MainActivity).isNetworkAvailable()) {
            (activity as MainActivity).showAlertAndMaybeGoBack(
                "No internet connection",
                "Internet connection is required for this feature to work.",
                false
            )
            (activity as MainActivity).let { main -> main.window.decorView.post { main.onBackPressed() } }
        }
        return binding.root
    }

    /**
     * onStart runs on every return to view, so tide data is fetched again each time.
     */
    override fun onStart() {
        super.onStart()
        MutableLiveData<Boolean>().setValue(false)
        val date = Utilities.todayAtMidnight()
        val iso = date
        // Keeps the text before the first "T00" and drops hyphens, so a value shaped like
        // YYYY-MM-DDT00:00:00 becomes YYYYMMDD.
        val dateArray = iso.split("T00")
        val datePart = dateArray[0]
        var datestr = datePart.replace("-", "")
        // A null args loads nothing.
        args?.let { viewModel.loadTideData(it,datestr) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh layout manager is set each time the view is created, since every view creation
        // inflates a new binding.
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.setAdapter(viewModel.tideAdapter)
    }

}
