/*
 * Builds the home screen from the app config held by the hosting MainActivity. onCreateView picks
 * a background, fills the numbered tile layouts from the configured tiles and hides tiles whose
 * form-based visibility rule fails. onViewCreated marks the home page active and checks whether
 * stored license data still needs migrating. If it does and licenses are stored, it runs the
 * migration on a background coroutine with a limited number of retries; if none are stored, it may
 * offer biometric auto-login for the primary customer. The config field is set in onCreateView and
 * read again in onActivityCreated.
 */
package app.ui2

import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.harvest.HomeTilesViewModel
import app.listeners.TaggedClickListener
import app.model2.Config
import app.model2.VisibilityRule
import app.ui.ClickHandler
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.DataManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.iotb.gooutdoorsBHS.R
import harvest.Utilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.Executor

class HomePageFragment : Fragment() {
    /**
     * Reassigned on every tile iteration in onCreateView, then replaced in onViewCreated by the
     * activity's own DataManager, so code after onViewCreated uses the activity's instance.
     */
    lateinit var dataManager: DataManager
    val scope = CoroutineScope(Dispatchers.Default)
    lateinit var config: Config

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reads config, which must already be set by onCreateView; the fragment lifecycle runs
        // onCreateView before onActivityCreated, and reading the lateinit field earlier would
        // throw.
        HomeTilesViewModel(config)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_home_page_new, container, false)
        val factory = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
        // Font asset applied to tiles that show an icon glyph as text instead of an image.
        val typeface = Typeface.createFromAsset(requireContext().assets, "fa_light.ttf")

        config = (activity as MainActivity).getAppConfigData()

        // Determine background image based on config
        val mainActivity = activity as MainActivity
        // Matches the page class case-insensitively; backgroundImage is null when pages is null or
        // no page matches.
        val backgroundImage = config.pages?.find {
            it.pageClass?.lowercase() == "gooutdoorshomepage"
        }?.backgroundImage
        // The code treats 0 as "no drawable found", which leads to the bg_home fallback and, if
        // that also gives 0, to a plain neutral colour.
        var image = mainActivity.getDrawableResId(backgroundImage)

        if (image == 0) {
            image = (activity as MainActivity).getDrawableResId("bg_home")
        }

        // Load Background
        val bg = view.findViewById<ImageView>(R.id.homeFragmentBackground)
        if (image != 0) {
            val mactivity = activity as MainActivity
            Glide.with(mactivity).load(image)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade(factory))
                .centerCrop()
                .into(bg)
        } else {
            bg.setBackgroundColor(resources.getColor(R.color.colorNeutral, resources.newTheme()))
        }

        // The tile at index 0 fills the layout homePageTile1, index 1 fills homePageTile2, and so
        // on, because ids are looked up by name with loopIndex + 1.
        val loopCount = config.goOutdoorsHomePage!!.tiles!!.size

        //Load Images
        for (loopIndex in 0 until loopCount) {

            dataManager = context?.let { DataManager(it, MainActivity()) }!!

            // Fix for if tile has no visibility rules
            val visRule: VisibilityRule? = config.goOutdoorsHomePage!!.tiles?.get(loopIndex)?.visibilityRule
            if (visRule != null) {
                // A tile with a rule stays visible only when isFormActive returns exactly true for
                // the rule's formID; false or null both hide it.
                if (dataManager.isFormActive(config.goOutdoorsHomePage!!.tiles?.get(loopIndex)?.visibilityRule?.parameters?.formID) != true) {
                    val relativeLayout = view.findViewById<View>(requireContext().resources.getIdentifier("homePageTile" + (loopIndex + 1), "id", requireContext().packageName)) as LinearLayout
                    relativeLayout.visibility = View.GONE
                    val displayMetrics = DisplayMetrics()
                    requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
                    // A hidden tile narrows its row to two fifths of the screen width, e.g. 1080
                    // px / 2.5 = 432 px; indices 0 and 1 belong to row 1, 2 and 3 to row 2, 4 and
                    // 5 to row 3.
                    if (loopIndex == 0 || loopIndex == 1) {
                        val homePageRow1 = view.findViewById<LinearLayout>(R.id.homePageRow1)
                        homePageRow1.layoutParams.width = (displayMetrics.widthPixels / 2.5).toInt()
                    }
                    if (loopIndex == 2 || loopIndex == 3) {
                        val homePageRow2 = view.findViewById<LinearLayout>(R.id.homePageRow2)
                        homePageRow2.layoutParams.width = (displayMetrics.widthPixels / 2.5).toInt()
                    }
                    if (loopIndex == 4 || loopIndex == 5) {
                        val homePageRow3 = view.findViewById<LinearLayout>(R.id.homePageRow3)
                        homePageRow3.layoutParams.width = (displayMetrics.widthPixels / 2.5).toInt()
                    }
                    // Skips label, icon and click setup for the hidden tile.
                    continue
                }
            }

            MutableLiveData<Boolean>().value = false
            // A non-empty result means the tile is drawn as a font glyph; an empty one means the
            // image name is loaded as a drawable further down.
            val icon = Utilities.getIconLabel(requireContext(), config.goOutdoorsHomePage!!.tiles!![loopIndex].image.toString())
            val identifier = requireContext().resources.getIdentifier("homePageTile" + (loopIndex + 1), "id", requireContext().packageName)
            // Any exception while setting up one tile is logged and the loop continues, so the
            // remaining tiles are still filled.
            try {
                val view1 = view.findViewById<View>(identifier) as LinearLayout
                val l = view1.findViewById<View>(R.id.homePageImage) as ImageView
                val ic = view1.findViewById<View>(R.id.homePageIcon) as TextView
                val t = view1.findViewById<View>(R.id.homePageLabel) as TextView
                // Label styling for the goOK brand
                if ("goBS".equals("goOK", ignoreCase = false)) {
                    t.setBackgroundResource(R.color.colorAccent)
                    t.setTextColor(resources.getColor(R.color.colorWhite))
                }
                // With exactly five tiles the fifth sits alone in row 3: the row wraps its content
                // and the tile itself gets two fifths of the screen width.
                if (loopIndex==4 && config.goOutdoorsHomePage!!.tiles!!.size==5) {
                    val displayMetrics = DisplayMetrics()
                    requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
                    view.findViewById<LinearLayout>(R.id.homePageRow3).layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                    view1.layoutParams.width = (displayMetrics.widthPixels / 2.5).toInt()
                }
                view1.visibility = View.VISIBLE
                view1.setOnClickListener(ClickHandler(loopIndex, 4, this))
                t.text = config.goOutdoorsHomePage!!.tiles?.get(loopIndex)!!.label
                if (icon.isNotEmpty()) {
                    l.visibility = View.GONE

                    ic.visibility = View.VISIBLE
                    // Uniform auto-sizing scales the glyph to fit the tile's icon view.
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(ic, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                    ic.typeface = typeface
                    ic.text=icon
                } else {
                    l.visibility = View.VISIBLE
                    ic.visibility = View.GONE
                    val mactivity = activity as MainActivity
                    // Resolves the tile's image name to a drawable id, cross-fades it in and
                    // caches the decoded resource on disk.
                    Glide.with(mactivity).load(
                        (activity as MainActivity).getDrawableResId(config.goOutdoorsHomePage!!.tiles!![loopIndex].image!!)
                    )
                        .transition(DrawableTransitionOptions.withCrossFade(factory))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(l)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("HomePageFragment", "Exception Caught while Setting up Tile on tile $loopIndex\n${Log.getStackTraceString(e)}")
            }
        }

        // Set listener on the logo
        val logo = view.findViewById<View>(R.id.imageHomeLogo) as ImageView
        logo.setOnClickListener(TaggedClickListener(3, this))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity?)!!.setHomePageActive(true)

        // From here on dataManager refers to the activity's shared instance.
        dataManager = (activity as MainActivity).dataManager
        // Migration counts as done when the default preferences file holds an empty
        // StoredLicenseMigration value or the isMigrated flag is set; any exception while reading
        // counts as not done, so migration is attempted.
        val migrationTest = try {
            dataManager.context.getSharedPreferences("${dataManager.context.packageName}_preferences", Context.MODE_PRIVATE).getString("StoredLicenseMigration", "") == "" ||
                    dataManager.getPreferences("").getBoolean("isMigrated", false)
        } catch (e: Exception) { false }
        if (!migrationTest) {
            val license = (activity as MainActivity?)!!.hasStoredLicenses()
            if (license) {
                // Runs on the IO dispatcher within the fragment's lifecycle scope, so the
                // synchronous commit calls below stay off the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    val migration = (activity as MainActivity?)!!.migrateXamarinData()
                    // Storing a true result makes the check above pass on later visits, so a
                    // successful migration runs only once.
                    dataManager.getPreferences("").edit().putBoolean("isMigrated", migration).commit()
                    if (!migration) {
                        withContext(Dispatchers.Main) {
                            (activity as MainActivity?)!!.showAlert("Failed to load and update licenses")
                        }
                        // Counts failures starting from a default of 1: the first failure stores
                        // 2, the second stores 3, which sets isMigrated and stops further
                        // attempts.
                        val attemptNumber = dataManager.getPreferences("").getInt("MigrationAttempt", 1) + 1
                        dataManager.getPreferences("").edit().putInt("MigrationAttempt", attemptNumber).commit()
                        if (attemptNumber == 3) {
                            dataManager.getPreferences("").edit().putBoolean("isMigrated", true).commit()
                        }
                    }
                }
            } else {
                // No stored licenses to migrate, so auto-login may be offered instead.
                val context = requireContext()
                val config = (activity as MainActivity?)!!.getAppConfigData()
                config.authToken
                config.urls

                // Check biometrics
                val biometricManager = BiometricManager.from(context)

                val executor: Executor = ContextCompat.getMainExecutor(context)

                Log.d("Biometric", "device biometric eligable: ${biometricManager.canAuthenticate()}")

                when {
                    // Only a BIOMETRIC_SUCCESS result offers auto-login; any other status shows
                    // nothing.
                    biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS -> {
                        // Check to see if we should ask if the user wants to setup auto-login
                        val current = dataManager.customerAccounts.customerList.find { it.isPrimaryUser }
                        if (current != null) {
                            val first = current.firstName
                            val last = current.lastName
                            val question = "Do you want to enable Auto-Login feature for $first $last?"
                            val builder = AlertDialog.Builder(getContext(), R.style.styleAlert)
                            builder.setMessage(question)
                                .setCancelable(true)
                                .setTitle("Biometrics")
                                .setPositiveButton("Yes", DialogClickListener4(this, 0))
                                .setNegativeButton("No", DialogClickListener5(1))
                            // The dialog can be cancelled, which leaves the setting unchanged
                            // without calling either button listener.
                            builder.create().show()
                        }
                    }
                }
            }
        }
    }
}
