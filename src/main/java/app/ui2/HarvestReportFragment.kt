/*
 * Shows a harvest report form, optionally tied to a tag, an exempt hunter's credentials, an
 * earlier WMAInfo submission or a two-step swine transport, and sends the answers. onCreate builds
 * the config, API factory, data manager, view model and HarvestReportPage helper from
 * MainActivity, and onCreateView uses all of them, so it depends on that lifecycle order.
 * onCreateView sets up the customer spinner, embeds a FormFragment holding the questions, and ties
 * the view model's LiveData to the buttons and alerts. On submit, FormFragment's answers are
 * flattened into an alias-keyed map, passed through buildSubmission and sent by submitHarvest,
 * whose result returns through tagNumberState or isSaving. isDeleting serves as the busy flag:
 * true while a send is under way, and cleared when it ends, when no submission could be built, and
 * in onResume.
 */
package app.ui2

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.DataManager
import com.talderix.gooutdoors.services.WMAService
import app.harvest.HarvestTagDetailViewModel
import harvest.HarvestReportPage
import harvest.FormSubmitCoroutine
import harvest.DateUtils
import harvest.Analytics
import app.binding.HarvestFormBinding
import app.dialogs.Dialogs
import app.listeners.ClickRouter
import app.ui.CodeTableSpinnerAdapter
import app.ui.listeners.LicenseClickListener
import app.listeners.ActionClickHandler
import com.iotb.gooutdoorsBHS.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model2.FormQuestion
import app.model2.ExemptHunterCredentials
import app.model2.GetFormConfigurationResponse
import app.model2.HarvestRecord
import app.model2.HarvestTag
import app.model2.Address
import app.model2.Config
import kotlin.jvm.internal.Ref

/** What it reports is kept in the arguments, so the fragment manager can re-create it (after a rotation). */
class HarvestReportFragment () : Fragment() {
    /**
     * Only fills the arguments bundle; the fragment manager re-creates the fragment through the
     * no-argument constructor. Each value goes through bundleOf, and the getters read it back with
     * getSerializable, so these types have to be Serializable.
     */
    constructor(
        form: GetFormConfigurationResponse,
        tag: HarvestTag? = null,
        forSwineTransport: Boolean = false,
        exemptRedirectInfo: ExemptHunterCredentials? = null,
        previousSubmission: WMAInfo? = null,
    ) : this() {
        arguments = bundleOf("form" to form, "tag" to tag, "forSwineTransport" to forSwineTransport,
            "exemptRedirectInfo" to exemptRedirectInfo, "previousSubmission" to previousSubmission)
    }
    /**
     * Each getter reads the arguments again on every access. requireArguments throws
     * IllegalStateException if the fragment was built with the no-argument constructor and never
     * given arguments.
     */
    val form get() = requireArguments().getSerializable("form") as GetFormConfigurationResponse
    private val tag get() = requireArguments().getSerializable("tag") as HarvestTag?
    val forSwineTransport get() = requireArguments().getBoolean("forSwineTransport")
    val exemptRedirectInfo get() = requireArguments().getSerializable("exemptRedirectInfo") as ExemptHunterCredentials?
    val previousSubmission get() = requireArguments().getSerializable("previousSubmission") as WMAInfo?

    lateinit var viewModel: HarvestTagDetailViewModel
    private lateinit var dataManager: DataManager
    private lateinit var api: ApiClientFactory
    lateinit var binding: HarvestFormBinding
    lateinit var config: Config
    lateinit var formFragment: FormFragment
    lateinit var submissionUtilities: HarvestReportPage
    /**
     * Not tied to the fragment lifecycle; onDestroy cancels it. Its default dispatcher is IO, so
     * callers that touch LiveData must launch on Main.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private lateinit var harvestSubmitButton: Button

    companion object{
        /**
         * Shared by every instance in the process. When it is non-empty it overrides the primary
         * user as the spinner's initial choice.
         */
        var customerId: String? = null

        const val TAG = "HarvestReportFragment"
    }

    /** Submit in the review dialog (forms that require customer review): closes it and sends the report. */
    class ConfirmationListener(private val fragment: HarvestReportFragment) : () -> Unit {
        override fun invoke() {
            (fragment.childFragmentManager.findFragmentByTag("Confirmation Dialog") as? DialogFragment)?.dismiss()
            fragment.submit()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_harvest_report_page, container, false)
        (activity as MainActivity).setNavVisible(false)
        // The hard card button is a view of the activity, which a re-created activity has not yet
        // made when this fragment's onCreate runs.
        (activity as MainActivity).setHomePageActive(false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        // Customer spinner
        val spinner = binding.cidSpinner
        val adapter = CodeTableSpinnerAdapter(requireContext())

        // For an exempt hunter the spinner is hidden, and viewModel.customerId is not set here.
        if(exemptRedirectInfo == null){

            val rawCustomers = dataManager.customerAccounts
            val customers = rawCustomers.toListCodeTable()
            adapter.setItems(customers)



            // Get checked customer ID
            val customer = dataManager.getPrimaryUser()
            val customerKey = HarvestReportFragment.customerId
            if(customerKey.isNullOrEmpty()){
                // Returns -1 when there is no primary user or none of the listed accounts has its
                // id.
                val checkedId = customers.indexOfFirst { customer?.customerId.toString() == it.id }

                // Apply selection before attaching to spinner
                adapter.selectedPosition = checkedId
            }else{
                adapter.selectById(HarvestReportFragment.customerId)
            }
            // Integer.parseInt throws NumberFormatException unless the selected id is a plain
            // decimal integer.
            viewModel.customerId = Integer.parseInt(adapter.selectedId)
            // Attach adapter & selection
            spinner.setAdapter(adapter)
            spinner.setSelection(adapter.selectedPosition)
            spinner.setOnItemSelectedListener(HarvestSpinnerListener(adapter, this))
        }else{
            spinner.setVisibility(View.GONE)
        }

        val formInfo = form.formInformation
        formFragment = FormFragment(formInfo, api)
        val ft = childFragmentManager.beginTransaction()
        ft.replace(R.id.harvestFormQuestions, formFragment)
        ft.commit()


        // Disable spinner if tag selected or editing
        if (tag != null || previousSubmission != null) spinner.isEnabled = false


        //tag color
        if (tag != null) {
            val tagtintimageview = binding.icon
            // Tinting happens only when the config enables coloured tags. A missing or empty tag
            // colour falls back to a fixed colour, and Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            val tagtintenabled = config.goOutdoorsGameCheckSettings?.isColoredHarvestTag ?: false
            if(tagtintenabled) {
                val tintHex = tag?.tagColor

                val tintColor = when {
                    tintHex.isNullOrEmpty() -> Color.parseColor("#FFFFFF")
                    else -> Color.parseColor(tintHex)
                }
                tagtintimageview.setColorFilter(tintColor)
            }
        }

        // Submit button
        harvestSubmitButton = binding.submissionButton
        // Swine transport is reported in two visits, tracked by the stored started flag. Before
        // the start, every question except CoordinateStop is shown. On arrival, only
        // CoordinateStop remains. For example, aliases [Species, CoordinateStop] become [Species]
        // at the start and [CoordinateStop] on arrival.
        if (forSwineTransport) {
            submissionUtilities.createDialog(
                title = form.formInformation?.formType?.name,
                onOkClick = {}
            )?.show()


            if(dataManager.getSwineTransportStarted()){
                harvestSubmitButton.text = "Submit Transport"

                form.formInformation?.let { formInformation ->
                    formInformation.formQuestions?.let { questionnaire ->
                        // Only the stop coordinates are asked on arrival
                        questionnaire.removeAll { !it.alias.equals("CoordinateStop", ignoreCase = true) }
                    }
                }
            }else{
                harvestSubmitButton.text = "Start Transport"

                form.formInformation?.let { formInformation ->
                    formInformation.formQuestions?.let { questionnaire ->
                        questionnaire.removeAll { it.alias.equals("CoordinateStop", ignoreCase = true) }
                    }
                }
            }

        }
        harvestSubmitButton.setOnClickListener(ClickRouter(6, this))

        binding.submitButton.setOnClickListener(LicenseClickListener(4, this, adapter))

        // ViewModels / lifecycle
        viewModel.tagNumberState.observe(viewLifecycleOwner, Observer { s ->
            s?.let {
                // The value is cleared after it is handled. Otherwise LiveData would deliver the
                // same result again to the observer of a re-created view.
                submissionUtilities.handleSubmissionResponse(it, isExemption = exemptRedirectInfo != null)
                viewModel.tagNumberState.setValue(null)
            }
        })
        viewModel.isSaving.observe(viewLifecycleOwner, Observer {
            if (it) {
                // Reset first, so the alert is not shown again on redelivery and a later failure
                // sets the value from false to true once more.
                viewModel.isSaving.setValue(false)
                submissionUtilities.activity.showAlertAndMaybeGoBack(
                    "Error",
                    "We are currently unable to submit your report. Please try again later",
                    false
                )

            }
        })

        // Setting true shows the loading dialog and blocks taps. Setting false hides it and
        // re-enables the button, which is how every path that clears isDeleting undoes the
        // isEnabled = false done in submit.
        viewModel.isDeleting.observe(viewLifecycleOwner, Observer {
            if(it){
                (activity as MainActivity).showLoadingDialog()
                binding.submissionButton.setClickable(false)
            }else{
                (activity as MainActivity).hideLoadingDialog()
                binding.submissionButton.setClickable(true)
                binding.submissionButton.isEnabled = true
            }
        })


        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = (activity as MainActivity).getAppConfigData()
        api = ApiClientFactory(config, config.authToken, config.urls)
        dataManager = (activity as MainActivity).getOrCreateDataManager()
        submissionUtilities = HarvestReportPage((activity as MainActivity))
        viewModel = HarvestTagDetailViewModel(
            form,
            dataManager,
            api,
            config,
            tag,
            this,
            forSwineTransport
        )


    }

    /**
     * The signature dialog's click listener does nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Dialogs.showSignatureDialog(requireActivity(), viewLifecycleOwner,
            DialogInterface.OnClickListener { _, _ -> }
        )
        // Both buttons are hidden while loading. Afterwards, submitButton comes back only for
        // swine transport.
        viewModel.isLoading.observe(viewLifecycleOwner, Observer {
            if (it) {
                binding.submissionButton.setVisibility(View.GONE)
                binding.submitButton.setVisibility(View.GONE)
            } else {
                binding.submissionButton.setVisibility(View.VISIBLE)
                binding.submitButton.setVisibility(
                    if (forSwineTransport) View.VISIBLE else View.GONE
                )
            }
        })
    }


    /**
     * Keeps the adapter's selected position and viewModel.customerId in step with the user's
     * choice. The same parseInt rule applies as at creation.
     */
    private inner class HarvestSpinnerListener(
        private val adapter: CodeTableSpinnerAdapter,
        private val fragment: HarvestReportFragment
    ) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            adapter.selectedPosition = position
            fragment.viewModel.customerId = Integer.parseInt(adapter.selectedId)
            Log.d("customerId spinner", adapter.getItem(position).toString())
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
            // Do nothing
        }
    }

    /**
     * With a confirmation message in the config, a non-cancelable dialog appears first: Ok submits
     * and Cancel only closes it. With no message, the report is submitted at once.
     */
    fun submitHarvestFromConfirmationDialog() {
        if (config.goOutdoorsGameCheckSettings?.confirmationMessage != null) {
            AlertDialog.Builder(requireContext(), R.style.styleAlert)
                .setMessage(config.goOutdoorsGameCheckSettings?.confirmationMessage)
                .setCancelable(false)
                .setPositiveButton("Ok") { _, _ -> submit() }
                .setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }
                .create()
                .apply {
                    setTitle("Confirm")
                    show()
                }
        } else {
            submit()
        }
    }

    fun submit() {
        // Editing an earlier submission goes through WMAService on the IO scope, not through the
        // map-building path below. validateForm returns null when every question is answered;
        // otherwise it returns what the alert names.
        if (previousSubmission != null) {
            viewModel.isDeleting.setValue(true)
            harvestSubmitButton.isEnabled = false

            if (formFragment.viewModel.validateForm() == null) {
                val wmaService = WMAService(api, dataManager)
                scope.launch(Dispatchers.IO) {
                    submitWmaFormCoroutine(this@HarvestReportFragment, wmaService, Ref.ObjectRef())
                }
            } else {
                viewModel.isDeleting.setValue(false)
                harvestSubmitButton.isEnabled = true
                (activity as MainActivity).showAlertAndMaybeGoBack(
                    "Missing Information",
                    "Please answer the following question: ${formFragment.viewModel.validateForm()}",
                    false
                )
            }
        } else {
            harvestSubmitButton.isEnabled = false
            viewModel.isDeleting.setValue(true)
            if (formFragment.viewModel.validateForm() == null) {
                val customerIdValue = viewModel.customerId

                // Extract aliases from original formQuestions
                val forms = DataManager(formFragment.requireContext(), null).gameCheckForms
                val formInfo = DateUtils.findForm(forms, formFragment.formInformation?.formType?.formID)?.formInformation
                val formViewModel = formFragment.viewModel
                val customerIdText = customerIdValue.toString()
                val virtualSubmission = LinkedHashMap<String?, String?>()
                val formQuestions = formInfo?.formQuestions
                MutableLiveData<Boolean>().setValue(false)
                val originalQuestions = formQuestions?.toList()!!

                // Extract aliases from current formFragment
                val currentQuestions = formViewModel.getQuestions().value?.toList()!!

                val getAlias = FormQuestion::alias

                // Extract aliases from both sets
                val originalAliases = originalQuestions.map(getAlias)
                val currentAliases = currentQuestions.map(getAlias)

                // Find which aliases are in originalAliases but not in currentAliases
                val missingAliases = originalAliases.subtract(currentAliases.toSet())

                // Original questions carrying those missing aliases
                val newQuestions = missingAliases.map { alias ->
                    originalQuestions.firstOrNull { getAlias(it) == alias }!!
                }

                // Always passes here, because the check at the top of this branch already returned
                // null.
                if (formViewModel.validateForm() == null) {
                    formViewModel.getQuestions().value?.let { questions ->
                        (newQuestions + questions).forEach {
                            if (!it.alias.isNullOrEmpty()) {
                                virtualSubmission[it.alias] = it.answer
                            }
                            // The spinner's customer id replaces whatever the CustomerID question
                            // holds. Exempt submissions keep the typed answer.
                            if (it.alias?.equals("CustomerID", ignoreCase = true) == true && exemptRedirectInfo == null){
                                virtualSubmission[it.alias] = customerIdText
                            }

                            //map destination address
                            if(it.alias?.equals("DestinationAddress", ignoreCase = true) == true){
                                // The answer is the street typed; the report carries Address's
                                // string of it with the address 2, city and zip the form keeps.
                                val extra = it.additionalFormAnswers
                                // A zip code that is not numeric becomes null. The separate
                                // DestinationAddress2, DestinationCity and DestinationZipCode1
                                // entries are also copied as keys by the loop below.
                                virtualSubmission[it.alias] = Address(
                                    it.answer.orEmpty(),
                                    extra?.get("DestinationAddress2"),
                                    extra?.get("DestinationZipCode1")?.toIntOrNull(),
                                    extra?.get("DestinationCity").orEmpty()
                                ).toString()
                            }

                            if (!it.additionalFormAnswers.isNullOrEmpty()) {
                                it.additionalFormAnswers!!.entries.forEach { additionalFormAnswer ->
                                    virtualSubmission[additionalFormAnswer.key] = additionalFormAnswer.value
                                }
                            }
                        }
                    }
                }

                // Keeps the LinkedHashMap insertion order but widens values to Any?, so that
                // non-string values such as the exempt credentials can be added.
                val submissionMap: MutableMap<String?, Any?> = virtualSubmission.entries
                    .associateBy<Map.Entry<String?, String?>, String?, Any?>({ it.key }, { it.value })
                    .toMutableMap()

                val speciesID = formFragment.formInformation?.formType?.speciesID
                // There are three outcomes: exempt hunter, swine transport (start or arrival), and
                // an ordinary, possibly tagged, harvest. Each reports a null buildSubmission
                // result through showSubmissionError.
                if (exemptRedirectInfo != null) {
                    val formID = formFragment.formInformation?.formType?.formID

                    submissionMap["exemptHunterCredentials"] = exemptRedirectInfo

                    val submission = submissionUtilities.buildSubmission(
                        submissionMap,
                        customerAPIRequest = false,
                        harvestTag = null,
                        customId = null,
                        formID = formID,
                        isExemptionHarvest = exemptRedirectInfo != null
                    )
                    // lifecycleScope runs on the main thread, which submitHarvest needs for its
                    // LiveData setValue calls, and it is cancelled when the fragment is destroyed.
                    if (submission != null) {
                        lifecycleScope.launch {
                            submitHarvest(submission)
                        }
                    } else {
                        viewModel.isDeleting.setValue(false)
                        submissionUtilities.showSubmissionError()
                    }
                }else if (forSwineTransport) {
                    if (!dataManager.getSwineTransportStarted()) {
                        // The first visit only saves the answers locally. Null keys and values are
                        // dropped because the stored map is typed non-null.
                        dataManager.swineTransportForm = submissionMap.entries
                            .filter { it.key != null && it.value != null }.associate { it.key!! to it.value!! }
                        viewModel.isDeleting.setValue(false)
                        form.formInformation?.formType?.name?.let { name ->
                            (activity as MainActivity).showAlertAndMaybeGoBack(
                                name,
                                "Transport Started.  Visit this page again upon arrival at your destination to complete your submission.",
                                true
                            )
                        }
                        // This branch runs only while the flag is false, so the flip always stores
                        // true, and the next visit takes the arrival branch.
                        dataManager.saveSwineTransportStarted(dataManager.getSwineTransportStarted().not())
                    } else {
                        val virtualSub = dataManager.swineTransportForm
                        virtualSub?.let {
                            // Starts from the answers saved at the start and lays the arrival
                            // answers over them, skipping the hidden aliases. This keeps the saved
                            // values for those aliases from being replaced by the original
                            // questions' answers. Example: saved {Species: x}, current {Species:
                            // "", CoordinateStop: c} with Species hidden gives {Species: x,
                            // CoordinateStop: c}.
                            val transportSubmission = LinkedHashMap<String?, Any?>(it).apply { putAll(submissionMap.filterKeys { k -> k !in missingAliases }) }
                            formFragment.formInformation?.formType?.speciesID
                            val submission = submissionUtilities.buildSubmission(
                                transportSubmission,
                                customerAPIRequest = true,
                                harvestTag = null,
                                customId = viewModel.customerId.toString(),
                                formID = formFragment.formInformation?.formType?.formID,
                                isExemptionHarvest = exemptRedirectInfo != null
                            )
                            if (submission != null) {
                                lifecycleScope.launch { submitHarvest(submission) }
                            } else {
                                viewModel.isDeleting.setValue(false)
                                submissionUtilities.showSubmissionError()
                            }
                        }
                    }
                } else {
                    // The customer id, not a tag number, is passed as customId.
                    val tagNumber = viewModel.customerId.toString()
                    val submission = submissionUtilities.buildSubmission(
                            submissionMap,
                            customerAPIRequest = false,
                            harvestTag = tag,
                            customId = tagNumber,
                            formID = formFragment.formInformation?.formType?.formID,
                            isExemptionHarvest = false
                        )

                    if (submission != null) {
                        // Runs on Main because submitHarvest sets LiveData after the IO work. The
                        // analytics event is logged right after launch, before the send has
                        // finished.
                        scope.launch(Dispatchers.Main) {
                            submitHarvest(submission)
                        }
                        Analytics.logEvent("harvest_feral_submitted", binding.root.context)
                    } else {
                        viewModel.isDeleting.setValue(false)
                        submissionUtilities.showSubmissionError()
                    }

                }


            } else {
                viewModel.isDeleting.setValue(false)
                harvestSubmitButton.isEnabled = true
                (activity as MainActivity).showAlertAndMaybeGoBack(
                    "Missing Information",
                    "Please answer the following question: ${formFragment.viewModel.validateForm()}",
                    false
                )
            }
        }
    }

    suspend fun submitHarvest (map: Map<String?, Any?> ){

        // Runs FormSubmitCoroutine on IO with the map, the helper, the customer id as text and the
        // view model's current report value. Execution returns to the caller's dispatcher
        // afterwards.
        val answer = withContext(Dispatchers.IO, FormSubmitCoroutine(map, submissionUtilities, viewModel.customerId.toString(), viewModel.report.value, null))

        // A non-null answer goes to tagNumberState, which hands it to handleSubmissionResponse. A
        // null answer sets isSaving, which shows the generic error alert.
        answer?.let {
            viewModel.tagNumberState.setValue(it)
        } ?: run {
            viewModel.isSaving.setValue(true)
        }
        // The busy flag is cleared whatever the answer, and that re-enables the submit button
        // through the isDeleting observer.
        viewModel.isDeleting.setValue(false)
    }

    override fun onResume() {
        super.onResume()
        // Clears a busy state left over from before the pause, hiding the loading dialog and
        // making the button usable again.
        viewModel.isDeleting.setValue(false)
    }

    override fun onDestroy() {
        // Only the fragment's own scope needs cancelling here; lifecycleScope is cancelled by the
        // lifecycle itself.
        scope.cancel()
        super.onDestroy()
    }

}
