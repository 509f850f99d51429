/*
 * Shows one birding stop's details and a sortable list of birds for it, reading the stop and trail
 * data from companion fields that must be set before the activity starts. onCreate fills the text
 * views from the stop and fetches nearby observations over the network. It builds the specialty,
 * alphabetical and checklist lists from the trail data and the RenriRix database, and loads
 * taxonomy entries from a bundled JSON asset. A spinner then chooses which list refills
 * displayedBirds, the list the species adapter holds, or swaps in the taxonomy list instead. The
 * network call and database reads finish before onCreate continues, so the lists are already
 * filled when the adapters are built.
 */
package com.talderix.gooutdoors.ui

import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model2.E_BirdResponse
import app.model2.BirdTrailData
import app.model2.Stop
import app.model2.Taxonomy
import app.ui.BirdTrialAdapter
import app.ui.TaxonomyAdapter
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.ConfigService
import com.talderix.gooutdoors.services.DataManager
import com.talderix.gooutdoors.services.EBirdApi
import com.google.gson.Gson
import com.iotb.gooutdoorsBHS.R
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import renririx.RenriRixDatabase
import renririx.RenriRixItem

class BirdTrialInfoActivity : AppCompatActivity() {

    /**
     * stopData and birdsTrialDatas are lateinit statics, so reading them before they are assigned
     * throws UninitializedPropertyAccessException. Callers must set both before starting this
     * activity. checklistMode is written by the spinner handler but not read in this file.
     */
    companion object {
        lateinit var stopData: Stop
        lateinit var birdsTrialDatas: BirdTrailData
        var checklistMode : Boolean = false
    }

    lateinit var cancelImage : ImageView
    lateinit var directionButton: Button
    lateinit var titleText: TextView
    lateinit var locationText: TextView
    lateinit var logDescriptionText: TextView
    lateinit var specialsText: TextView
    lateinit var birdingSeasonText: TextView
    lateinit var tipsText: TextView
    lateinit var otherWildlifeText: TextView
    lateinit var floraHeightText: TextView
    lateinit var amenitiesText: TextView
    lateinit var feeText: TextView
    lateinit var speciesRecyclerView: RecyclerView
    lateinit var taxonomyRecyclerView: RecyclerView
    lateinit var feeInfoText: TextView
    lateinit var feeClickText: TextView
    lateinit var eHotspotText: TextView
    lateinit var moreLessLayout: LinearLayout
    lateinit var moreLessText: TextView
    lateinit var scrollView: ScrollView
    lateinit var apiUrl : String
    lateinit var apiKey: String

    lateinit var birdAdapter: BirdTrialAdapter
    lateinit var taxonomyAdapter: TaxonomyAdapter
    lateinit var apiService: ApiClientFactory

    var latitude: String = ""

    var longitude: String = ""

    val sortOptions = ArrayList<String>()
    /**
     * Holds the observations returned by the nearby-observations request, and stays empty if that
     * request fails.
     */
    val recentBirds = ArrayList<E_BirdResponse>()
    /**
     * This same list object is handed to BirdTrialAdapter, so switching the sort order means
     * clearing and refilling it and then notifying the adapter, never replacing it.
     */
    val displayedBirds = ArrayList<E_BirdResponse>()
    /**
     * Shared with both adapters; it is filled from the database in onCreate and rebuilt from the
     * database when the checklist option is picked.
     */
    val checklistBirds = ArrayList<E_BirdResponse>()
    /**
     * Trail birds whose name appears inside the stop's specialties text.
     */
    val specialtyBirds = ArrayList<E_BirdResponse>()
    /**
     * Every trail bird followed by every recent observation, so one species can appear twice.
     */
    val alphabeticalBirds = ArrayList<E_BirdResponse>()
    val taxonomyItems = ArrayList<Taxonomy>()


    /**
     * The private constructor stops instances; getStopData just returns the companion's stopData
     * and throws if it was never set.
     */
    class StopDataHolder private constructor() {
        companion object {
            fun getStopData(): Stop {
                return stopData
            }
        }
    }

    /**
     * Back simply closes this page.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bird_trial_info)

        apiService = ApiClientFactory(null)
        apiUrl= getString(R.string.eBirdHost)
        apiKey="YOUR_EBIRD_API_KEY"

        scrollView = findViewById(R.id.scrollView)
        moreLessLayout = findViewById(R.id.moreLess)
        moreLessText = findViewById(R.id.tvMoreLess)
        titleText = findViewById(R.id.titleName)
        locationText = findViewById(R.id.location)
        logDescriptionText = findViewById(R.id.tvLogDescription)
        specialsText = findViewById(R.id.tvSpecials)
        birdingSeasonText = findViewById(R.id.tvBirdingSeason)
        tipsText = findViewById(R.id.tvTips)
        otherWildlifeText = findViewById(R.id.tvOtherWildLife)
        floraHeightText = findViewById(R.id.tvFloraHeight)
        amenitiesText = findViewById(R.id.tvAmenities)
        feeText = findViewById(R.id.tvFee)
        feeInfoText = findViewById(R.id.tvFeeInfo)
        feeClickText = findViewById(R.id.tvFeeClick)
        eHotspotText = findViewById(R.id.tvEHotspot)

        directionButton = findViewById(R.id.direction)
        cancelImage = findViewById(R.id.cancel)

        speciesRecyclerView = findViewById<RecyclerView>(R.id.speciesRecyclerview)
        taxonomyRecyclerView = findViewById<RecyclerView>(R.id.taxonomyRecyclerview)


        // The extra section starts hidden; each click checks the current visibility and flips both
        // the section and its label.
        moreLessLayout?.visibility = View.GONE
        moreLessText?.text = "More Informations"
        moreLessText?.setOnClickListener {
            if (moreLessLayout?.visibility == View.GONE) {
                moreLessLayout?.visibility = View.VISIBLE
                moreLessText?.text = "Less Informations"
            } else {
                moreLessLayout?.visibility = View.GONE
                moreLessText?.text = "More Informations"
            }
        }

        var relativeLayout = findViewById<RelativeLayout>(R.id.birdActivityRelativeLayout)
        // The colour is resolved against a fresh theme from newTheme(), not the activity's own
        // theme.
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.colorNeutral, getResources().newTheme()))

        var stopDatas = StopDataHolder.getStopData()


        titleText.text = StopDataHolder.getStopData().name
        locationText.text = StopDataHolder.getStopData().locName
        logDescriptionText.text = StopDataHolder.getStopData().longDescription
        specialsText.text = StopDataHolder.getStopData().getBirdSpecialties()
        birdingSeasonText.text = StopDataHolder.getStopData().bestBirdingSeasons
        tipsText.text = StopDataHolder.getStopData().tips
        otherWildlifeText.text = StopDataHolder.getStopData().wildlifeHighlights
        floraHeightText.text = StopDataHolder.getStopData().floraHighlights
        amenitiesText.text = StopDataHolder.getStopData().amenities
        amenitiesText.text = StopDataHolder.getStopData().amenities
        feeInfoText.text = StopDataHolder.getStopData().feeMessage
        eHotspotText.text = StopDataHolder.getStopData().eBirdLink
         // The coordinates are kept as text and passed to the nearby-observations request below.
         latitude= stopDatas?.latitude.toString()
         longitude= stopDatas?.longitude.toString()
        // The fee notice is made visible only when feeRequired is exactly 1; otherwise it keeps
        // the visibility set in the layout.
        if (StopDataHolder.getStopData().feeRequired == 1)
        {
            feeText.setVisibility(View.VISIBLE)
        }
        cancelImage.setOnClickListener {
            finish()
        }

        eHotspotText.setOnClickListener {
            // Opens eBirdLink in whatever app handles a VIEW intent for that URI.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(StopDataHolder.getStopData().eBirdLink.toString())))
        }

        feeClickText.setOnClickListener {
            val intent = Intent(this, FeeInfoActivity::class.java)
            startActivity(intent)
        }
        directionButton.setOnClickListener {
            val latitude = StopDataHolder.getStopData().latitude
            val longitude =StopDataHolder.getStopData().longitude

            // A geo URI such as geo:30.1,-97.7, built from the stop's coordinates, lets a maps app
            // open at the stop.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude")))
        }


        // Retrofit is built for the eBird host string, and the same URL is also passed as the
        // first argument of getNearbyObservations.
        val retrofit = apiService.createRetrofitInstance(apiUrl)
        val api = retrofit.create(EBirdApi::class.java)

        // The request runs on an IO thread and the page waits for it, so recentBirds is filled
        // before it is copied below. An unsuccessful response or a null body leaves recentBirds empty.
        runBlocking(Dispatchers.IO) {
            val response = api.getNearbyObservations(apiUrl, apiKey, latitude, longitude).execute()
            if (response.isSuccessful) {
                response.body()?.let { recentBirds.addAll(it) }
            }
        }
        // Until the spinner reports a selection, the species list shows the observations in the
        // order the request returned them.
        displayedBirds.addAll(recentBirds)


        var birdsTrialData   = birdsTrialDatas
        val speciesDetails = birdsTrialData.birds
        // Every trail bird goes into alphabeticalBirds, and also into specialtyBirds when the
        // specialties text contains its name as a case-insensitive substring. For example, the
        // text "Green Jay, Painted Bunting" matches a species named "Green Jay", and would also
        // match one named just "Jay". Only the name and Audubon link are carried over; a null link
        // or a null name for the alphabetical entry becomes the text "null".
        speciesDetails?.let {
            for (species in speciesDetails) {

                if (species.name != null
                    && StopDataHolder.getStopData().getBirdSpecialties().contains(species.name, ignoreCase = true)) {
                    specialtyBirds.add(
                        E_BirdResponse(
                            locId = "",
                            obsDt = "",
                            comName = species.name.toString(),
                            url = species.audubonLink.toString(),
                            howMany = "",
                            locName = "",
                            sciName = "",
                            speciesCode = "",
                            lat = "",
                            lng = "",
                            obsValid = "",
                            obsReviewed = "",
                            locationPrivate = "",
                            subId = "",

                            )
                    )

                }

                alphabeticalBirds.add(
                    E_BirdResponse(
                        locId = "",
                        obsDt = "",
                        comName = species.name.toString(),
                        url = species.audubonLink.toString(),
                        howMany = "",
                        locName = "",
                        sciName = "",
                        speciesCode = "",
                        lat = "",
                        lng = "",
                        obsValid = "",
                        obsReviewed = "",
                        locationPrivate = "",
                        subId = "",

                        )
                )

            }
        }
        // Recent observations are appended after the trail birds; the spinner sorts the combined
        // list by common name later.
        alphabeticalBirds.addAll(recentBirds)



        // checklist items are read once the background task has finished
        var renriRixItems: List<RenriRixItem>? = null
        // execute().get() waits for the background read to finish, so renriRixItems is assigned
        // before it is read on the next lines.
        object : AsyncTask<Void, Void, Void?>() {
            override fun doInBackground(vararg params: Void?): Void? {
                renriRixItems = RenriRixDatabase.getInstance(this@BirdTrialInfoActivity).database.dao.getAll()
                return null
            }
        }.execute().get()
        // Copied to a val because the captured var cannot be smart-cast after the null check.
        val renriRixItems2 = renriRixItems
        if (renriRixItems2 != null && renriRixItems2.isNotEmpty()) {
            renriRixItems2.forEach { item->
                checklistBirds.add(
                    E_BirdResponse(
                        locId = "",
                        obsDt = "",
                        comName = item.name.toString(),
                        url = item.url.toString(),
                        howMany = "",
                        locName = "",
                        sciName = "",
                        speciesCode = "",
                        lat = "",
                        lng = "",
                        obsValid = "",
                        obsReviewed = "",
                        locationPrivate = "",
                        subId = "",

                        )
                )
            }
        }


        speciesRecyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter receives displayedBirds and checklistBirds by reference, so later changes to
        // those lists show after notifyDataSetChanged.
        birdAdapter = BirdTrialAdapter(applicationContext, displayedBirds,checklistBirds)
        speciesRecyclerView.adapter = birdAdapter
        birdAdapter.notifyDataSetChanged() // Update the adapter after data is fetched



        val configService = ConfigService(applicationContext)
        val dataManageer = DataManager(applicationContext, null)
        // taxonomy data is read from the bundled JSON asset
        val taxonomyClass = BirdTrailData::class
        val gson = Gson()
        // The whole asset is read into a byte array sized by available() and parsed as
        // BirdTrailData. Any exception is logged under the tag "ConfigService" and yields null,
        // which leaves taxonomyItems empty.
        val taxonomyItems2 : BirdTrailData? = try {
            val stream: InputStream = applicationContext.assets.open("birdTrails.json")
            val bytes = ByteArray(stream.available())
            stream.read(bytes)
            stream.close()
            val json = String(bytes, Charsets.UTF_8)
            gson.fromJson(json, taxonomyClass.java)
        } catch (e: Exception) {
            Log.e("ConfigService", e.toString())
            null
        }
        taxonomyItems2?.let {
           it.taxonomy?.let { item->
               taxonomyItems.addAll(item)
           }
        }

        taxonomyRecyclerView.layoutManager = LinearLayoutManager(this)
        // The taxonomy adapter shares the same trail data and the same checklistBirds list as the
        // species list.
        taxonomyAdapter = TaxonomyAdapter(applicationContext, taxonomyItems, birdsTrialDatas, checklistBirds)
        taxonomyRecyclerView.adapter = taxonomyAdapter


        val sortSpinner = findViewById<Spinner>(R.id.sortsSpinner)

        // The order here sets the spinner positions, so position 0 is Recently Spotted. The
        // handler matches on the label text, not the position, so renaming a label means changing
        // the matching string in the handler too. The first two labels are compared
        // case-sensitively and the rest ignoring case.
        sortOptions.add("Recently Spotted")
        sortOptions.add("Alphabetical")
        sortOptions.add("Taxonomical")
        sortOptions.add("Site Specialties")
        sortOptions.add("My Trail Checklist")

        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            sortOptions
        )
        sortSpinner.adapter = adapter

        // Each selection reads the whole checklist from the database again and waits for it,
        // whichever option was picked.
        sortSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                try {
                    var renriRixItems: List<RenriRixItem>? = null
                    object : AsyncTask<Void, Void, Void?>() {
                        override fun doInBackground(vararg params: Void?): Void? {
                            renriRixItems = RenriRixDatabase.getInstance(this@BirdTrialInfoActivity).database.dao.getAll()
                            return null
                        }
                    }.execute().get()
                    val loadedItems = renriRixItems
                    // Recent observations are shown sorted by common name rather than by
                    // observation time.
                    if (sortOptions[position].equals("Recently Spotted")) { taxonomyRecyclerView.visibility = View.GONE;speciesRecyclerView.visibility = View.VISIBLE
                        displayedBirds.clear()
                        checklistMode = false
                        val sortOptions = recentBirds.sortedBy { it.comName }
                        displayedBirds.addAll(sortOptions)
                    } else if (sortOptions[position].equals("Site Specialties")) { taxonomyRecyclerView.visibility = View.GONE;speciesRecyclerView.visibility = View.VISIBLE
                        displayedBirds.clear()
                        checklistMode = false
                        // When no trail bird matched the specialties text, the recent observations
                        // are shown instead of an empty list.
                        if (specialtyBirds.isNotEmpty()) {
                            val sortOptions = specialtyBirds.sortedBy { it.comName }

                            displayedBirds.addAll(sortOptions)
                        } else {
                            val sortOptions = recentBirds.sortedBy { it.comName }
                            displayedBirds.addAll(sortOptions)
                        }

                    } else if (sortOptions.get(position)
                            .equals("Alphabetical", ignoreCase = true)
                    ) { taxonomyRecyclerView.visibility = View.GONE;speciesRecyclerView.visibility = View.VISIBLE
                        // Sorting copies alphabeticalBirds, so the stored list keeps its build
                        // order and duplicates between trail birds and observations stay.
                        displayedBirds.clear()
                        checklistMode = false
                        val sortOptions = alphabeticalBirds.sortedBy { it.comName }
                        displayedBirds.addAll(sortOptions)
                    } else if (sortOptions.get(position).equals("My Trail Checklist", ignoreCase = true)
                    ) { taxonomyRecyclerView.visibility = View.GONE;speciesRecyclerView.visibility = View.VISIBLE
                        displayedBirds.clear()
                        checklistMode = true
                        // The list shown is what the database holds now, ticks made on this page included.
                        checklistBirds.clear()
                        loadedItems?.forEach { item -> checklistBirds.add(E_BirdResponse(locId = "", speciesCode = "", comName = item.name.toString(), url = item.url.toString(),
                            sciName = "", locName = "", obsDt = "", howMany = "", lat = "", lng = "", obsValid = "", obsReviewed = "", locationPrivate = "", subId = "")) }
                        // Sorting produces a new list, so checklistBirds itself, which the
                        // adapters also hold, keeps the database order.
                        val sortOptions = checklistBirds.sortedBy { it.comName }
                        displayedBirds.addAll(sortOptions)
                    } else if (sortOptions.get(position).equals("Taxonomical", ignoreCase = true)) { taxonomyRecyclerView.visibility = View.VISIBLE; speciesRecyclerView.visibility = View.GONE
                        return
                    } else {
                        return
                    }
                    // Reached only after the Recently Spotted, Site Specialties, Alphabetical and checklist
                    // branches.
                    birdAdapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    // errors while switching the sort order are ignored
                }
            }

            // A Spinner always keeps some item selected, so there is nothing to reset here.
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

    }


}
