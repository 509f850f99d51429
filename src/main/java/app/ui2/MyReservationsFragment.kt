/*
 * Lists the reservations of one synced customer at a time, chosen from a spinner. onCreateView
 * reads the customer list from the activity's DataManager and builds the spinner labels and the
 * list adapter. It then creates the API client from the app config, encrypts the first customer's
 * id and starts a load. Choosing a spinner entry encrypts that customer's id and loads again. Each
 * load fetches on the IO dispatcher through ReservationSyncCoroutine, then on the main thread
 * refills the shared reservations list and shows either the rows, a no-data text or an explanatory
 * dialog. loadJob lets a newer load, or the view's destruction, cancel the one in progress.
 */
package app.ui2

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model2.AppConfig
import app.model2.Config
import app.model2.CustomerProfile
import app.model2.GetCustomerReservationResponse
import app.model2.ReservationModal
import app.ui.ReservationAdapter
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.DataManager
import com.talderix.gooutdoors.services.EncryptionService
import com.iotb.gooutdoorsBHS.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.angmarch.views.NiceSpinner

class MyReservationsFragment : Fragment() {

    companion object {
        /**
         * This is the index of the customer whose reservations load when the view is first
         * created.
         */
        const val defaultIndex = 0
    }

    private lateinit var config: Config
    lateinit var apiService: ApiClientFactory
    private lateinit var appConfig: AppConfig
    private lateinit var dataManager: DataManager
    lateinit var customerList: List<CustomerProfile>
    private lateinit var myNoData: TextView
    private lateinit var dataSet: TextView
    private lateinit var myReservationRecyclerview: RecyclerView
    private lateinit var reservationSpinner: NiceSpinner
    lateinit var adapter: ReservationAdapter
    /**
     * This is the backing list handed to ReservationAdapter; the adapter reflects changes only
     * after notifyDataSetChanged.
     */
    private val reservations = ArrayList<ReservationModal>()
    /**
     * It starts as "0", so a load still runs when there are no customers. After that it holds the
     * last encrypted id that was chosen.
     */
    private var encryptedCustomerId: String = "0"
    /**
     * The labels keep the same order as customerList, so a spinner position indexes both lists
     * alike.
     */
    private val customerLabels = ArrayList<String>()
    /**
     * The running load is kept here so a newer load or onDestroyView can cancel it.
     */
    private var loadJob: Job? = null


    /**
     * s is an already encrypted customer id; the no-data text is hidden while the answer is
     * pending.
     */
    private fun loadReservations(s: String) {
        myNoData.visibility = View.GONE
        loadJob?.cancel()
        loadJob = GlobalScope.launch(Dispatchers.Main) {
            Log.d("TAG", "encryptedCid: $s")
            // The fetch runs in its own IO scope rather than as a child of loadJob, so cancelling
            // loadJob ends the wait at await.
            val deferredReservations: Deferred<GetCustomerReservationResponse?> =
                CoroutineScope(Dispatchers.IO).async {
                    ReservationSyncCoroutine(
                        s,
                        this@MyReservationsFragment
                    ).run()
                }

            // A null here means no response object was returned.
            val returnedGetReservations: GetCustomerReservationResponse? =
                deferredReservations.await()
            // Cleared when the answer is in; a newer load cancels the older one, so only its rows remain.
            reservations.clear()

            // This branch handles a null response, a null list or an empty list. Examples: no
            // customers and an empty list give the dialog; customers present and an empty list
            // give only the no-data text; a null list gives the dialog whatever the customer
            // count.
            if ((returnedGetReservations?.customerReservations != null
                        && returnedGetReservations.customerReservations.size == 0)
                || returnedGetReservations?.customerReservations == null
            ) {
                if (customerList.size == 0 && returnedGetReservations?.customerReservations?.size == 0
                    || returnedGetReservations?.customerReservations == null
                ) {
                    myNoData.visibility = View.VISIBLE
                    adapter.notifyDataSetChanged()
                    // The dialog is built only while the fragment is attached to an activity.
                    if (activity != null) {
                        val dialogBuilder = AlertDialog.Builder(context, R.style.styleAlert)
                        dialogBuilder
                            .setMessage("To add a synced customer account, please click My Profiles, then select Add Another Profile." +
                                    "Once a customer account has been synced any reservation that is associated with that customer profile will display.")
                            .setCancelable(true)
                            .setTitle("No Synced Customer Account")
                            .setNegativeButton("OK") { dialog, _ ->
                            }
                        val alert11 = dialogBuilder.create()
                        alert11.show()
                    }
                } else {
                    // The list is empty but customers exist, so only the no-data text is shown,
                    // without a dialog.
                    myNoData.visibility = View.VISIBLE
                    adapter.notifyDataSetChanged()
                }
            } else {
                myNoData.visibility = View.GONE
                Log.d(
                    "TAG",
                    "onCreateCustomerReservations: ${returnedGetReservations!!.customerReservations}"
                )
                // The !! holds because this branch runs only when customerReservations is non-null
                // and non-empty.
                reservations.addAll(returnedGetReservations.customerReservations!!)
                adapter.notifyDataSetChanged()
            }
        }
    }

    // get the passed through data and set the views
    private fun setupViews(view: View) {
        try {

            reservationSpinner = view.findViewById(R.id.reservationSpinner)
            dataSet = view.findViewById(R.id.dataSet)
            myNoData = view.findViewById(R.id.myNoData)
            // array of names
            customerLabels.clear()
            for (i in customerList) {
                // Each label reads "first last : id"; for example, customer 42 named Ann Lee
                // becomes "Ann Lee : 42".
                customerLabels.add(i.firstName + " " + i.lastName + " : " + i.customerId)
            }

            // initial set of label
            val aa = ArrayAdapter(
                context!!,
                android.R.layout.simple_spinner_dropdown_item,
                customerLabels
            )
            reservationSpinner.adapter = aa
            reservationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // With customers present, selecting position 1, for example, encrypts
                    // customerList[1].customerId, sets that customer's label and starts a load,
                    // which cancels any earlier one.
                    try {
                        dataSet.text = customerLabels[position]

                        // With an empty customerList, a selection changes only the label and
                        // triggers no load.
                        if (customerList.size != 0) {
                            Log.d(
                                "TAG",
                                "onCreateReservationsurls: ${customerList[defaultIndex].customerId}"
                            )
                            encryptedCustomerId = EncryptionService(context!!).encryptCid(
                                customerList[position].customerId.toString()
                            ).toString()

                            // set the label and load the reservation data
                            dataSet.text =
                                customerList[position].firstName + " " + customerList[position].lastName + " : " + customerList[position].customerId

                            // load defaul selected
                            loadReservations(encryptedCustomerId)

                        }
                    } catch (ex: Exception) {
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            myReservationRecyclerview = view.findViewById(R.id.myReservationRecyclerview)
            myReservationRecyclerview.layoutManager = LinearLayoutManager(context!!)
            // The adapter wraps the same reservations instance that loadReservations clears and
            // refills.
            adapter = ReservationAdapter(reservations)
            myReservationRecyclerview.adapter = adapter
        } catch (ex: Exception) {
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // inflate view
        val view = inflater.inflate(R.layout.fragment_reservation, container, false)

        (activity as MainActivity).setNavVisible(false)

        try {
            // Customers come from the activity's DataManager and must be read before setupViews
            // builds the labels.
            dataManager = (activity as MainActivity).dataManager
            customerList = dataManager.customerAccounts.customerList

            // set all the views
            setupViews(view)

            // appConfig is fetched only once per fragment instance and is kept across later view
            // creations.
            if (!::appConfig.isInitialized) {
                appConfig = (activity as MainActivity).appConfig
            }
            // The app config must already be loaded; otherwise the !! throws and the catch below
            // skips the remaining steps.
            config = appConfig.config!!
            val auth = config.authToken
            val urls = config.urls
            apiService = ApiClientFactory(config, auth, urls)


            // With no customers, encryptedCustomerId keeps its current value and the load still
            // runs; an empty or null answer then shows the dialog.
            if (customerList.size != 0) {
                Log.d("TAG", "onCreateReservationsurls: ${customerList[defaultIndex].customerId}")
                encryptedCustomerId = EncryptionService(context!!).encryptCid(
                    customerList[defaultIndex].customerId.toString()
                ).toString()

                // set the label and load the reservation data
                dataSet.text =
                    customerList[defaultIndex].firstName + " " + customerList[defaultIndex].lastName + " : " + customerList[defaultIndex].customerId
            }
            // load defaul selected
            loadReservations(encryptedCustomerId)
        } catch (ex: Exception) {
        }
        return view
    }

    override fun onDestroyView() {
        // Cancelling here stops a pending result from updating the widgets of a view that no
        // longer exists.
        loadJob?.cancel()
        super.onDestroyView()
    }
}
