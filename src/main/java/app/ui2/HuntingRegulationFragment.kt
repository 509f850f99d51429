/*
 * Shows a list of hunting regulations, either fetched from a server or rebuilt from folders
 * already saved in the external cache. The "isDownloaded" argument selects the path. When it is
 * false, a HuntingRegulationsFetchCoroutine is started with a Retrofit FileDownloadApi. Otherwise
 * each subfolder of externalCacheDir/regulations becomes one HuntingRegulationsResponseItem, and
 * the list is posted to the view model. Observers on loadingState and regulationsData toggle the
 * loading dialog and refresh the adapter that onViewCreated takes from the view model. Without a
 * network connection the screen alerts and goes back.
 */
package app.ui2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ListBindingBase
import app.harvest.HuntingRegulationsFetchCoroutine
import app.harvest.HuntingRegulationsViewModel
import app.model2.Config
import app.model2.HuntingRegulationsResponseItem
import app.model2.RegulationList
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.FileDownloadApi
import kotlin.jvm.internal.Ref
import com.iotb.gooutdoorsBHS.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HuntingRegulationFragment() : Fragment() {
    /**
     * The config is ignored here; this constructor only delegates to the no-argument one, which
     * the framework uses when recreating the fragment.
     */
    constructor(config: Config) : this()
    private lateinit var binding: ListBindingBase
    private lateinit var viewModel: HuntingRegulationsViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appConfigData: Config = (activity as MainActivity).getAppConfigData()
        viewModel = HuntingRegulationsViewModel(appConfigData, requireContext())

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<ListBindingBase>(inflater, R.layout.fragment_hunting_regulation, container, false).apply {
            viewModel = this@HuntingRegulationFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        val rootView = binding.root

        // isDownloaded is null when there are no arguments, and null fails the == false test, so
        // that case also takes the cached-folder branch.
        val isDownloaded = arguments?.getBoolean("isDownloaded")
        viewModel.loadingFlag = isDownloaded
        val regulationsLoading = viewModel.loadingState

        if (isDownloaded == false) {
            regulationsLoading.setValue(true)
            val client = ApiClientFactory()
            try {
                val apiUrl = getString(R.string.regulationsHost)
                val url = "appapi/getregulations/YOUR_APP_ID/"

                val tideApiService = client.createRetrofitInstance(apiUrl).create(FileDownloadApi::class.java)
                // GlobalScope is not tied to this fragment, so the fetch keeps running even if the
                // fragment goes away.
                GlobalScope.launch(Dispatchers.Main) {
                    HuntingRegulationsFetchCoroutine(viewModel, tideApiService, Ref.ObjectRef<String>().apply { element = url }).run()
                }
            } catch (e: Exception) {
                Log.e("TidesPageViewModel", "Exception caught on getTideData(): " + e.localizedMessage)
                regulationsLoading.setValue(false)
            }
        } else {
            val myItemList = RegulationList()
            val dir = context?.externalCacheDir
            val spaceFolder = File(dir, "regulations")
            // listFiles returns null when the folder is missing, giving 0 here, so the loop is
            // skipped and an empty list is posted.
            val numberList = spaceFolder.listFiles()?.size ?: 0

            // Each subfolder is one regulation; its name becomes the display name
            for (i in 0 until numberList) {
                val x = (spaceFolder.listFiles()[i].path)
                // Taking the text from the last '/' keeps the slash. For example,
                // ".../regulations/Wild_Turkey" gives y = "/Wild_Turkey", which becomes "Wild
                // Turkey" once the slash is dropped and underscores are replaced.
                val n = x.lastIndexOf('/')
                val y  = x.substring(n,x.length)
                val typeFath = File(spaceFolder.listFiles()[0].path)
                var selectItem = ""
                var selectPDF = ""
                val newItemS = spaceFolder.listFiles()[i].listFiles().size

                // A complete folder holds the PDF and one other file, in either order
                if (newItemS == 2){
                    val pdf = spaceFolder.listFiles()[i].listFiles()[0].path
                    // The test looks for "pdf" anywhere in the first entry's full path. If it is
                    // found, that entry is taken as the PDF and the second as the other file;
                    // otherwise the roles are swapped.
                    if (pdf.contains("pdf")) {
                        selectItem = spaceFolder.listFiles()[i].listFiles()[1].path
                        selectPDF = spaceFolder.listFiles()[i].listFiles()[0].path
                    } else {
                        selectItem = spaceFolder.listFiles()[i].listFiles()[0].path
                        selectPDF = spaceFolder.listFiles()[i].listFiles()[1].path
                    }
                }

                val speciesName = "${y.substring(1)}".replace("_", " ")
                // Every item gets the same fixed values apart from the item path, PDF path and
                // display name.
                myItemList.add( HuntingRegulationsResponseItem( false, selectItem, "11", "", selectPDF, "","",1, speciesName))
            }
                spaceFolder.listFiles()

            (viewModel.regulationsData as MutableLiveData<RegulationList>).postValue(myItemList)

        }
        // Observers on viewLifecycleOwner deliver only once the view is started, after
        // onViewCreated has set the adapter that the !! relies on.
        viewModel.loadingState.observe(viewLifecycleOwner) {
            if (it) {
                (activity as MainActivity).showLoadingDialog()
            } else {
                (activity as MainActivity).hideLoadingDialog()
                binding.recyclerView.adapter!!.notifyDataSetChanged()
            }
        }
        // A null list is skipped so that only real data triggers a refresh.
        viewModel.regulationsData.observe(viewLifecycleOwner) { it ->
            it ?: return@observe
            binding.recyclerView.adapter!!.notifyDataSetChanged()

        }
        // The network check runs after any fetch has already been launched. In that case the alert
        // is shown and back navigation is triggered at once.
        if(!((activity) as MainActivity ).isNetworkAvailable()) {
            (activity as MainActivity).showAlertAndMaybeGoBack("No internet connection", "Internet connection is required for this feature to work.", false)
            (activity as MainActivity).onBackPressed()

        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A GridLayoutManager with a span count of 1 lays out a single column.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 1)
        binding.recyclerView.adapter = viewModel.connectionObserver


    }

}
