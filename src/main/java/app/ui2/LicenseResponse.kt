/*
 * Shows the customers stored on the device as a list, opens a customer's license when one is
 * selected, and uses swipes to offer deleting a customer or making one the primary user.
 * onCreateView builds the view model, binding, background and button, and observes the selection.
 * onViewCreated then wires the list, divider and swipe handling, so it relies on the viewModel and
 * binding set before it. Making a customer primary goes through promptBiometricLogin, which either
 * stores the choice at once or parks the customer in pendingUser for the biometric callback. On
 * success the callback registers a new id with the server on a coroutine from scope, which
 * onDestroy cancels.
 */
package app.ui2

import android.app.AlertDialog
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.biometric.BiometricPrompt
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.BiometricPromptHelper
import com.talderix.gooutdoors.services.EncryptionService
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.LicenseService
import com.iotb.gooutdoorsBHS.R
import app.harvest.CustomerViewModel
import app.model2.CustomerProfile
import app.model2.Page
import app.binding.ListBaseBinding2
import app.ui.CustomerListAdapter
import app.ui.DividerItemDecoration
import app.listeners.ClickRouter
import app.listeners.TaggedDialogClickListener
import harvest.Analytics
import ag.SelectedCustomer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * The optional constructor customer is announced once as primary user in onCreateView and then
 * cleared.
 */
class LicenseResponse(private var user: CustomerProfile? = null) : Fragment() {
    companion object {
        const val ITEM_ID = 0
    }

    lateinit var binding: ListBaseBinding2
    lateinit var viewModel: CustomerViewModel
    /**
     * Customer waiting on the biometric prompt. biometricCallback reads it, and only the success
     * path clears it, once its coroutine ends.
     */
    private var pendingUser: CustomerProfile? = null
    /**
     * Background scope for the biometric token work. It is cancelled in onDestroy, so a request
     * still running when the fragment is destroyed stops there.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Without a usable biometric sensor, or when offerBiometrics is false, the customer becomes
     * primary at once with a null token. Otherwise the customer is held in pendingUser and the
     * prompt's callback decides which token, if any, is stored. Both paths refresh through
     * selectPrimaryCustomer; the prompt path does so before the user has answered.
     */
    fun promptBiometricLogin(customer: CustomerProfile, offerBiometrics: Boolean) {
        // context!! and the MainActivity cast assume the fragment is attached to that activity;
        // either throws otherwise.
        val biometricPromptHelper = BiometricPromptHelper(context!!, activity as MainActivity)
        if (!biometricPromptHelper.isBiometricAvailable() || !offerBiometrics) {
            (activity as MainActivity).dataManager.setPrimaryUser2(customer.customerId, null)
            viewModel.selectPrimaryCustomer()
            return
        }
        pendingUser = customer
        biometricPromptHelper.showBiometricPrompt(biometricCallback, "Enable biometrics to quickly log into your Wildpath account next time!")
        viewModel.selectPrimaryCustomer()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val mainActivity = activity as MainActivity
        val appConfig = mainActivity.getAppConfigData()
        mainActivity.setNavVisible(false)
        viewModel = CustomerViewModel(
            appConfig,
            mainActivity.dataManager
        )
        viewModel.typeface =
            Typeface.createFromAsset(requireContext().assets, "fa_light.ttf")
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_license_list_page,
                container,
                false
            )
        // Lets the binding observe LiveData against the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner


        val backgroundView: ImageView = binding.root.findViewById(R.id.licenseListBackground)
        var page: Page? = null
        val pages: List<Page>? = appConfig.pages
        if (pages != null) {
            // The first page with this class supplies the background and button label. With no
            // pages or no match, page stays null, the button gets no text and no background is
            // loaded.
            val selectedPage = pages.find { it.pageClass == "GoOutdoorsLicensePage" }
            if (selectedPage != null) {
                page = selectedPage
            }
        }
        // The background image fades in over 300 ms.
        val crossFadeFactory = com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(
            300
        ).setCrossFadeEnabled(true).build()
        // True only when page and its backgroundImage are both non-null, which is what lets the
        // two !! below hold.
        if ((page?.backgroundImage == null).not()) {
            val drawableResId = mainActivity.getDrawableResId(page!!.backgroundImage!!)
            com.bumptech.glide.Glide.with(mainActivity)
                .load(drawableResId)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .transition(
                    com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(crossFadeFactory)
                )
                .centerCrop().into(backgroundView)
        }

        // Handle the AddLicense button
        binding.addButton.text = page?.buttonLabel

        binding.addButton.setOnClickListener(
            ClickRouter(
                10,
                mainActivity
            )
        )
        // Bound only after viewModel is built, since the layout reads it.
        binding.setViewModel(viewModel)

        // When the view model returns a primary customer, it is announced and passed to
        // promptBiometricLogin with offerBiometrics false. That call stores it with a null token
        // and refreshes the list again without a prompt.
        val customer = viewModel.selectPrimaryCustomer()
        customer?.let {
            mainActivity.showAlertAndMaybeGoBack(
                "Primary User Set",
                "Setting ${customer.firstName} ${customer.lastName} as primary user",
                false
            )
            promptBiometricLogin(customer, false)
        }

        // The customer is announced once and reported as the Crashlytics user id. Clearing user
        // keeps a later onCreateView on this instance from repeating it.
        user?.let {
            mainActivity.showAlertAndMaybeGoBack(
                "Primary User Set",
                "Setting ${it.firstName} ${user!!.lastName} as primary user",
                false
            )

            com.google.firebase.crashlytics.FirebaseCrashlytics
                .getInstance()
                .setUserId(user!!.customerId.toString())
            user = null
        }

        // Open the license view of the customer selected in the list
        val selectedCustomer: LiveData<CustomerProfile?> = viewModel.selectedCustomer
        // Null selections are ignored. A selection sets the global SelectedCustomer id and also
        // passes it as the "customerId" argument. It then swaps in the license view under a type 2
        // page titled "My License".
        selectedCustomer.observe(viewLifecycleOwner) { selected ->
            if (selected != null) {
                SelectedCustomer.customerId = selected.customerId
                val licensePage = Page()
                licensePage.pageClass = "GoOutdoorsLicenseViewPage"
                licensePage.title = "My License"
                licensePage.type = 2
                val fragment: Fragment = GoOutdoorsLicenseViewFragment()
                val bundle = Bundle()
                bundle.putInt("customerId", selected.customerId)
                fragment.arguments = bundle
                MainActivity.changeFragment(mainActivity, fragment, licensePage)
            }
        }

        val customerAdapter: CustomerListAdapter? = viewModel.customerAdapter
        // The screen view is logged only when the list has rows and a primary user is stored.
        if (customerAdapter != null && customerAdapter.items.isNotEmpty()) {
            val dataManager = mainActivity.dataManager
            val primaryUser = dataManager.getPrimaryUser()
            if (primaryUser != null) {
                Analytics.logScreenView(
                    "my_licenses",
                    dataManager.activeCustomerIds,
                    primaryUser,
                    dataManager.broadcastTestMode()
                )
            }
        }


        mainActivity.updateHardCardButton(null, true)

        return binding.root
    }

    /** The pager builds this page at start-up and resumes it each time it is shown: the list shows the holders stored by then. */
    override fun onResume() {
        super.onResume()
        viewModel.selectPrimaryCustomer()
    }

    override fun onDestroy() {
        // Stops pending token work before the fragment goes away.
        scope.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        binding.listView.layoutManager = LinearLayoutManager(
            this.context,
            1,
            false
        )
        // customerAdapter comes from the view model created in onCreateView.
        binding.listView.adapter = viewModel.customerAdapter
        // The home pager keeps this page and re-attaches its view each time it is shown again (back from a lookup or
        // a delete, a tab tap), without resuming it: the list shows the holders stored by then.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) { viewModel.selectPrimaryCustomer() }
            override fun onViewDetachedFromWindow(v: View) {}
        })

        // Add divider between list items
        val dividerItemDecoration =
            DividerItemDecoration(context!!)
        binding.listView.addItemDecoration(
            dividerItemDecoration
        )

        // Drag directions of 0 disable moving rows; only horizontal swipes are enabled.
        val itemTouchHelperCallback =
            object : ItemTouchHelper.SimpleCallback(
                0,
                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            ) {
                override fun onChildDraw(
                    canvas: Canvas,
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    dX: Float,
                    dY: Float,
                    actionState: Int,
                    isCurrentlyActive: Boolean
                ) {
                    // The super call moves the row by dX, and the coloured strip is then drawn on
                    // the same canvas.
                    super.onChildDraw(
                        canvas,
                        recyclerView,
                        viewHolder,
                        dX,
                        dY,
                        actionState,
                        isCurrentlyActive
                    )

                    // The view of the item being swiped
                    val itemView = viewHolder.itemView

                    // Draw the colored background (accent color)
                    val context = this@LicenseResponse.context!!
                    val resources = context.resources
                    val context2 =
                        this@LicenseResponse.context!!
                    // The accent colour is looked up by attribute name on every frame. value.data
                    // holds the colour once the theme resolves the attribute with references
                    // followed.
                    val resId: Int = resources.getIdentifier(
                        "colorAccent",
                        "attr",
                        context2.packageName
                    )
                    val value = TypedValue()
                    val theme: Resources.Theme =
                        this@LicenseResponse.context!!.theme
                    theme.resolveAttribute(
                        resId,
                        value,
                        true
                    )
                    val primaryColor: Int = value.data
                    var background: ColorDrawable =
                        ColorDrawable(primaryColor)

                    // The strip runs 20 px past the swipe offset. With left 0 and dX 100 it spans
                    // 0 to 120; with right 1080 and dX -100 it spans 960 to 1080. At dX 0 the
                    // bounds are empty and nothing shows.
                    if (dX > 0) {
                        // Swiping right (positive X)
                        background.setBounds(
                            itemView.left,
                            itemView.top,
                            itemView.left + dX.toInt() + 20,
                            itemView.bottom
                        )
                    } else if (dX < 0) {
                        // Swiping left (negative X)
                        background = ColorDrawable(Color.RED)
                        background.setBounds(
                            itemView.right + dX.toInt() - 20,
                            itemView.top,
                            itemView.right,
                            itemView.bottom
                        )
                    } else {
                        // No swipe
                        background.setBounds(0, 0, 0, 0)
                    }

                    // Draw the background (accent color for swipe right, red for delete)
                    background.draw(canvas)
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    return false // Disable moving items
                }

                override fun onSwiped(
                    viewHolder: RecyclerView.ViewHolder,
                    direction: Int
                ) {
                    // The position is read at swipe time, and getCustomerAt must return a customer
                    // there, since the !! throws otherwise.
                    val position = viewHolder.adapterPosition
                    // A right swipe asks to make the row primary; any other direction, here only
                    // left, asks to delete it. The dialogs only ask, and the chosen action is left
                    // to the listener given as the positive button.
                    if (direction == ItemTouchHelper.RIGHT) {
                        // Set the primary user
                        val userSelect = viewModel.getCustomerAt(position)!!
                        val builder =
                            AlertDialog.Builder(
                                context!!,
                                R.style.styleAlert
                            )
                        builder
                            .setMessage(
                                "Would you like to set ${userSelect.firstName} ${userSelect.lastName} as the primary user"
                            )
                            .setCancelable(true)
                            .setPositiveButton(
                                "YES",
                                ConfirmClickListener(
                                    this@LicenseResponse,
                                    userSelect
                                )
                            )
                            .setNegativeButton(
                                "No",
                                DialogClickListener4(
                                    this@LicenseResponse,
                                    2
                                )
                            )

                        val alert = builder.create()

                        alert.setTitle("Set Primary User")
                        alert.show()

                    } else {
                        // Delete the user
                        val userSelect = viewModel.getCustomerAt(position)!!
                        val builder =
                            AlertDialog.Builder(
                                context!!,
                                R.style.styleAlert
                            )
                        builder
                            .setMessage(
                                "Would you like to delete the user ${userSelect.firstName} ${userSelect.lastName} from this device?"
                            )
                            .setCancelable(true)
                            .setPositiveButton(
                                "YES",
                                TaggedDialogClickListener(
                                    2,
                                    this@LicenseResponse,
                                    userSelect
                                )
                            )
                            .setNegativeButton(
                                "No",
                                DialogClickListener(
                                    this@LicenseResponse,
                                    2
                                )
                            )

                        val alert = builder.create()

                        alert.setTitle("Delete User")
                        alert.show()
                    }

                    val eventContext =
                        requireContext()
                    var event = "user_delete"
                    val params: Array<Pair<String, *>> = emptyArray()
                    // Logged with no parameters as soon as either dialog opens, before the user
                    // answers, whichever way the row was swiped.
                    Analytics.logEvent(
                        event,
                        eventContext,
                        *params
                    )
                }
            }

        val itemTouchHelper =
            ItemTouchHelper(itemTouchHelperCallback)
        // Attaching the helper is what starts swipe handling on the list.
        itemTouchHelper.attachToRecyclerView(binding.listView)
    }

    /**
     * Error and failure both store pendingUser as primary with a null token and announce it, the
     * same result as the no-biometrics path. Only success tries to create a token; the other two
     * paths leave pendingUser set.
     */
    private val biometricCallback =
        object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(
                errorCode: Int,
                errString: CharSequence
            ) {
                val mainActivity = activity as MainActivity
                mainActivity.dataManager.setPrimaryUser2(
                    pendingUser!!.customerId,
                    null
                )
                mainActivity.showAlertAndMaybeGoBack(
                    "Primary User Set",
                    "Setting ${pendingUser!!.firstName} ${pendingUser!!.lastName} as primary user",
                    false
                )
                viewModel.selectPrimaryCustomer()
            }

            override fun onAuthenticationFailed() {
                val mainActivity = activity as MainActivity
                mainActivity.dataManager.setPrimaryUser2(
                    pendingUser!!.customerId,
                    null
                )
                mainActivity.showAlertAndMaybeGoBack(
                    "Primary User Set",
                    "Setting ${pendingUser!!.firstName} ${pendingUser!!.lastName} as primary user",
                    false
                )
                viewModel.selectPrimaryCustomer()
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                // Runs on the IO dispatcher because the server call and token creation block.
                // Activity and UI access switch back to Main.
                scope.launch(Dispatchers.IO) {
                    if (pendingUser == null) {
                        Log.e(
                            "LicenseListPageFragment",
                            "unable to store biometric token to DB. biometric customer was null"
                        )
                        pendingUser = null
                        return@launch
                    }

                    // A new random id for each enrolment. The server receives this raw id, while
                    // the device stores whatever EncryptionService derives from it.
                    val uniqueId = UUID.randomUUID().toString()

                    Log.i(
                        "LicenseListPageFragment",
                        "uniqueid created for ${pendingUser!!.firstName}"
                    )

                    // The activity is read on the main thread.
                    val config = withContext(Dispatchers.Main) { (activity as MainActivity).getAppConfigData() }

                    val licenseService = LicenseService(
                        ApiClientFactory(
                            config,
                            config.authToken,
                            config.urls
                        ),
                        requireContext()
                    )

                    val addBiometricToken = licenseService.addBiometricToken(
                        pendingUser!!.customerId,
                        uniqueId
                    )

                    // Suspends until the server answers. A failed response is only logged, so on
                    // that path the customer is not made primary.
                    val response = addBiometricToken.await()

                    if (response.isSuccess.not()) {
                        Log.e(
                            "LicenseListPageFragment",
                            "unable to store biometric token to DB"
                        )

                    } else {
                        // The token is built only after the server has accepted the id.
                        val encryption = EncryptionService(context!!)
                        val createBiometricToken = encryption.createBiometricToken(uniqueId)

                        // dataManager, the alert and the list refresh must run on Main.
                        withContext(Dispatchers.Main) {
                            val mainActivity = activity as MainActivity
                            mainActivity.dataManager.setPrimaryUser2(
                                pendingUser!!.customerId,
                                createBiometricToken
                            )
                            mainActivity.showAlertAndMaybeGoBack(
                                "Primary User Set",
                                "Setting ${pendingUser!!.firstName} ${pendingUser!!.lastName} as primary user",
                                false
                            )
                            viewModel.selectPrimaryCustomer()
                        }

                        pendingUser = null
                    }
                    // Cleared on every path that gets past the null check.
                    pendingUser = null
                }
            }
        }
}
