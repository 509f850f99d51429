/*
 * Backs a page that lists a customer's harvest tags under four tabs (Available, Notched, All,
 * History) and feeds two list adapters. The four boolean LiveData filters act as one selector:
 * setFilter clears them all, sets one, rebuilds history records when History is chosen, then
 * republishes tags from getFilteredTags and refreshes the tag adapter. getFilteredTags picks the
 * customer's tag group, marks tags that have pending offline submissions as notched, drops old
 * notched tags, sorts by the tab's configured sort, then applies the tab's own filtering. The init
 * block runs refreshFilter only after both adapters exist, since setFilter notifies them.
 */
package app.harvest

import android.content.res.Configuration
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.Config
import app.model2.GetCustomerHarvestTagsResponse
import app.model2.HarvestRecord
import app.model2.HarvestResponseConverter
import app.model2.HarvestSortField
import app.model2.HarvestTab
import app.model2.HarvestTag
import app.model2.HarvestType
import app.ui.EnotchHistoryAdapter
import app.ui.EnotchTagAdapter
import app.ui2.EnotchFragment
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.DataManager
import com.talderix.gooutdoors.services.LicenseService
import com.iotb.gooutdoorsBHS.R
import harvest.DateUtils
import harvest.EventAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import util.HashUtils
import app.coroutines.DispatcherFactory
import util.ExceptionFormatter
import java.util.Date

class EnotchPageViewModel(
	val dataManager: DataManager,
	val config: Config,
	val fragment: EnotchFragment
) : ViewModel() {
	val scope: CoroutineScope = DispatcherFactory.createScope(Dispatchers.Default)
	val tag = "EnotchPageViewModel"
	/**
	 * Read once at construction, so later changes in dataManager are not seen unless this property
	 * is reassigned.
	 */
	var customerTags: List<GetCustomerHarvestTagsResponse> = dataManager.customerHarvestTags
	/**
	 * Read once at construction, while the History branch of setFilter reads
	 * dataManager.offlineFormSubmissions again on every call.
	 */
	private val offlineSubmissions: List<HarvestResponseConverter> = dataManager.offlineFormSubmissions
	val tags: MutableLiveData<List<HarvestTag>> = MutableLiveData<List<HarvestTag>>().apply { this.value = java.util.ArrayList() }

	/**
	 * In History, null or 0 means no customer filtering. getFilteredTags matches it exactly, so
	 * with 0 and no group whose customerId is 0 it returns an empty list.
	 */
	var customerId: Int? = 0
	// the following are the tab filters
	val availableFilter: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>().apply { this.value = true }
	/**
	 * Each filter starts non-null and only setFilter writes them, which is why getFilteredTags can
	 * use !! on their values.
	 */
	val notchedFilter: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>().apply { this.value = false }
	val allFilter: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>().apply { this.value = false }
	val historyFilter: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>().apply { this.value = false }
	/**
	 * Starts true and is set false by refreshFilter, getFilteredTags and setFilter.
	 */
	val isLoading: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>().apply { this.value = true }
	private var historyList: MutableList<HarvestRecord> = java.util.ArrayList<HarvestRecord>()
	val selectedTag: MutableLiveData<HarvestTag?> = HashUtils.liveData(null)

	var records: List<HarvestRecord> = emptyList()
	/**
	 * Null means no notched-date cutoff for tags and whatever DateUtils.filterByDepth does with
	 * null for history.
	 */
	val historyDepthDays: Int? = config.goOutdoorsGameCheckSettings?.harvestHistoryDepthInDays

	/**
	 * Throws if tags holds null or if position is outside the current list, so adapters must index
	 * within the list they were last notified about.
	 */
	fun getHarvestTag(position: Int): HarvestTag = tags.value!![position]

	/** A tapped tag: the page opens its report, or says it waits for sync. */
	fun show(tag: HarvestTag) {
		// Only publishes the tag; observers of selectedTag decide what happens next.
		selectedTag.value = tag
	}

	/**
	 * Returns the color for the tag at [position]; for the default tag color the tag's own color is used when set.
	 */
	fun getTagColor2(position: Int, colorId: Int): Int {
		// Only the default tag color resource is overridden; any other colorId is resolved through
		// the fragment's theme. Color.parseColor throws on a string it cannot parse.
		if (colorId == R.color.defaultHarvestTag) {
			val tagColorStr = getHarvestTag(position).tagColor
			if (tagColorStr?.isNotEmpty() == true) {
				return Color.parseColor(tagColorStr)
			}
		}
		return fragment.resources.getColor(colorId, fragment.requireContext().theme)
	}

	/**
	 * Re-applies the current tab, checking the filters in the order Available, Notched, All,
	 * History. If none is true, it returns without recomputing tags.
	 */
	fun refreshFilter() {
		isLoading.value = false
		val current = when {
			availableFilter.value == true -> "Available"
			notchedFilter.value == true -> "Notched"
			allFilter.value == true -> "All"
			historyFilter.value == true -> "History"
			else -> return
		}
		setFilter(current)
	}

	/**
	 * With History selected, none of the three branches below runs, so an empty list comes back;
	 * history rows go through records and the history adapter instead.
	 */
	fun getFilteredTags(): ArrayList<HarvestTag> {
		val returnItems = ArrayList<HarvestTag>()
		// Mutates the shared HarvestTag objects inside customerTags, so these marks stay on the
		// tags across calls and tabs.
		fun setupNotch(tagWrapper: GetCustomerHarvestTagsResponse) {
			// Mark tags referenced by offline submissions as notched and pending sync
			for (historyItem in offlineSubmissions) {
				if (historyItem.response.containsKey("HarvestTagId")) {
					// Find the index of the tag referenced by the offline submission
					val index = tagWrapper.harvestTags?.indexOfFirst {
						it.id.toString() == historyItem.response["HarvestTagId"]
					}
					// index is null when harvestTags is null and -1 when no tag matched; both skip
					// the marking.
					if (index?.let { it > -1 } == true) {
						tagWrapper.harvestTags?.get(index)?.notched = true
						tagWrapper.harvestTags?.get(index)?.confirmationNumber = "Pending Online Sync"
						tagWrapper.harvestTags?.get(index)?.offlineSubmitted = true
						if (historyItem.response.containsKey("DateSubmitted")) {
							tagWrapper.harvestTags?.get(index)?.notchedDate = historyItem.response["DateSubmitted"]?.let {
								DateUtils.parse(it.toString(),"yyyy-MM-dd'T'HH:mm:ss")
							}
						}
					}
				}
			}
		}

		val customerGroup = customerTags.find { it.customerId == customerId }
		val hideLTTagsForFulfillment = config.goOutdoorsGameCheckSettings?.hideLTTagsForFulfillment
		if (customerGroup != null) {
			setupNotch(customerGroup)
			// Copies the group's list, so the removals and re-sorting below do not change
			// customerGroup.harvestTags.
			val harvestTagsList = customerGroup.harvestTags?.toMutableList()
			// When the copy exists this is the same list object, so the removeAll below also
			// shrinks it.
			val currentHarvestTagsList: MutableList<HarvestTag> = harvestTagsList ?: mutableListOf()
			if (allFilter.value == true || notchedFilter.value == true || historyFilter.value == true) {
				// Drop tags notched before the history depth cutoff
				historyDepthDays?.let {
					// toLong() keeps the product from overflowing Int. Example: 30 days is 30 *
					// 86,400,000 = 2,592,000,000 ms, which is above Int.MAX_VALUE. Tags with a
					// null notchedDate are kept.
					val cutoffDate = Date(System.currentTimeMillis() - (it.toLong() * 24 * 60 * 60 * 1000))
					harvestTagsList?.removeAll { tag -> tag.notchedDate?.before(cutoffDate) == true }
				}
			}

			if (allFilter.value!!) {
				// Sort the currentHarvestTagsList
				val m = config.getSortForHarvest(HarvestTab.All)
				// If a comparator throws, the error is logged and the list keeps its earlier
				// order.
				try {
					val sortList = when (m.orderBy) {
						HarvestSortField.ConfigurationID -> {
							when (m.type) {
								HarvestType.ASC -> { currentHarvestTagsList.sortedWith(ConfigurationIdComparator<HarvestTag>()) }
								HarvestType.DESC -> { currentHarvestTagsList.sortedWith(HarvestTagConfigurationComparator()) }
							}
						}
						HarvestSortField.LicenseType -> {
							when (m.type) {
								HarvestType.ASC -> { currentHarvestTagsList.sortedWith(LicenseTypeIdComparator2()) }
								HarvestType.DESC -> { currentHarvestTagsList.sortedWith(LicenseTypeIdDescComparator<HarvestTag>()) }
							}
						}
						HarvestSortField.TAGNumber -> {
							when (m.type) {
								HarvestType.ASC -> { currentHarvestTagsList.sortedWith(HarvestTagTagNumberAscComparator()) }
								HarvestType.DESC -> { currentHarvestTagsList.sortedWith(TagNumberComparator()) }
							}
						}
						HarvestSortField.ConfirmationNumber -> {
							when (m.type) {
								HarvestType.ASC -> { currentHarvestTagsList.sortedWith(HarvestTagConfirmationNumberAscComparator()) }
								HarvestType.DESC -> { currentHarvestTagsList.sortedWith(HarvestTagConfirmationNumberDescComparator()) }
							}
						}
						HarvestSortField.NotchedDate -> {
							when (m.type) {
								HarvestType.ASC -> {
									currentHarvestTagsList.sortedWith(NotchedDateComparator())
								}
								HarvestType.DESC -> {
									currentHarvestTagsList.sortedWith(HarvestTagNotchedDateComparator2())
								}
							}
						}
						HarvestSortField.Description -> {
							when (m.type) {
								HarvestType.ASC -> { currentHarvestTagsList.sortedWith(HarvestTagLicenseComparator()) }
								HarvestType.DESC -> { currentHarvestTagsList.sortedWith(HarvestTagLicenseDescendingComparator()) }
							}
						}
					}
					// Replaces the contents in place so the same list object carries the sorted
					// order into the filtering below.
					currentHarvestTagsList.clear()
					currentHarvestTagsList.addAll(sortList.toMutableList())
				} catch (e: Exception) {
					Log.e(EventAnalytics.TAG, "Exception Caught trying to Sort Harvest Tags or Records\n"+ ExceptionFormatter.format(e))
				}
				val dateEmptyDateHiddenTagsList = currentHarvestTagsList.toMutableList()
				// Hide tags whose fulfillment type is configured as hidden for their license type.
				val iterator = dateEmptyDateHiddenTagsList.iterator()
				while (iterator.hasNext()) {
					val tag = iterator.next()
					// The map is keyed by licenseTypeId as a string. Example: with key "12"
					// listing a tag's fulfillmentType, a tag of license type 12 with that type is
					// removed, and continue skips the active-date check.
					if (hideLTTagsForFulfillment != null) {
						val ltKey = tag.licenseTypeId.toString()
						val ftValues = hideLTTagsForFulfillment[ltKey]
						if (ftValues?.contains(tag.fulfillmentType) == true) {
							iterator.remove()
							continue
						}
					}
					// Filter on the client when showOnlyActiveTagsUnderAllTab is set
					if (config.goOutdoorsGameCheckSettings?.showOnlyActiveTagsUnderAllTab == true) {
						// If startDate is in the future, skip (remove from list)
						val isFuture = tag.startDate?.after(Date()) ?: false
						// If current date is after expireDate, skip (remove from list)
						val isExpired = Date().after(tag.expireDate)
						if (isFuture || isExpired) {
							iterator.remove()
						}
					}
				}

				// Returns here, so the isLoading update at the end of the method is not reached
				// for the All tab.
				return ArrayList(dateEmptyDateHiddenTagsList)
			} else if (availableFilter.value!!) {
				// Sort the currentHarvestTagsList
				val m = config.getSortForHarvest(HarvestTab.Available)
				try {
					val sortList= when (m.orderBy) {
						HarvestSortField.ConfigurationID -> {
							when (m.type) {
								HarvestType.ASC -> { currentHarvestTagsList.sortedWith(TagConfigurationIdComparator())	}
								HarvestType.DESC -> { currentHarvestTagsList.sortedWith(TagConfigurationIdReversedComparator()) }
							}
						}
						HarvestSortField.LicenseType -> {
							when (m.type) {
								HarvestType.ASC -> { currentHarvestTagsList.sortedWith(LicenseTypeIdOrderComparator()) }
								HarvestType.DESC -> { currentHarvestTagsList.sortedWith(LicenseTypeIdComparator3()) }
							}
						}
						HarvestSortField.TAGNumber -> {
							when (m.type) {
								HarvestType.ASC -> { currentHarvestTagsList.sortedWith(TagNumberComparator2()) }
								HarvestType.DESC -> { currentHarvestTagsList.sortedWith(TagNumberReverseComparator()) }
							}
						}
						HarvestSortField.ConfirmationNumber -> {
							when (m.type) {
								HarvestType.ASC -> { currentHarvestTagsList.sortedWith(ConfirmationNumberComparator()) }
								HarvestType.DESC -> { currentHarvestTagsList.sortedWith(ConfirmationNumberComparator2()) }
							}
						}
						HarvestSortField.NotchedDate -> {
							when (m.type) {
								HarvestType.ASC -> { currentHarvestTagsList.sortedWith(HarvestTagNotchedDateComparator()) }
								HarvestType.DESC -> { currentHarvestTagsList.sortedWith(HarvestTagNotchedDateDescComparator()) }
							}
						}
						HarvestSortField.Description -> {
							when (m.type) {
								HarvestType.ASC -> { currentHarvestTagsList.sortedWith(HarvestTagLicenseDescriptionAscComparator()) }
								HarvestType.DESC -> { currentHarvestTagsList.sortedWith(HarvestTagLicenseDescriptionDescComparator()) }
							}
						}
					}
					currentHarvestTagsList.clear()
					currentHarvestTagsList.addAll(sortList.toMutableList())
				} catch (e: Exception) {
					Log.e(EventAnalytics.TAG, "Exception Caught trying to Sort Harvest Tags or Records\n"+ExceptionFormatter.format(e))
				}
				var dateEmptyDateHiddenTagsList = currentHarvestTagsList.toMutableList()
				// Optionally hide tags that are not in season
				if (config.goOutdoorsGameCheckSettings?.hideNotInSeasonTags == true) {
					// Tags whose isInSeason() returns anything other than true are dropped.
					dateEmptyDateHiddenTagsList = dateEmptyDateHiddenTagsList.filter { it.isInSeason() }.toMutableList()
				}

				// Apply the notched/expired check to the available tags.
				val filteredByNotchedStatus = dateEmptyDateHiddenTagsList.filter {
					// Only tags for which isNotchedOrExpired(config) returns true go on to the
					// return list.
					it.isNotchedOrExpired(config)
				}

				val notchedTagsInSearchFilter =  filteredByNotchedStatus.toMutableList()
				// Items are added to returnItems first, and the loop below removes hidden ones
				// from both lists.
				notchedTagsInSearchFilter.forEach { item ->
					returnItems.add(item)
				}
				// Hide tags whose fulfillment type is configured as hidden for their license type.
				val iterator = notchedTagsInSearchFilter.iterator()
				while (iterator.hasNext()) {
					val tag = iterator.next()
					if (hideLTTagsForFulfillment != null) {
						val ltKeyToFilter = tag.licenseTypeId.toString()
						val ftValuesToFilter = hideLTTagsForFulfillment[ltKeyToFilter]
						if (ftValuesToFilter?.contains(tag.fulfillmentType) == true) {
							iterator.remove()
							// Removes the first element equal to this tag from the return list.
							returnItems.remove(tag)
						}
					}
				}

			} else if (notchedFilter.value!!) {
				// Sort the currentHarvestTagsList
				val m = config.getSortForHarvest(HarvestTab.Notched)
				try {
					val sortList = when (m.orderBy) {
						HarvestSortField.ConfigurationID -> {
							when (m.type) {
								HarvestType.ASC -> { currentHarvestTagsList.sortedWith(ConfigurationIdOrderComparator<HarvestTag>()) }
								HarvestType.DESC -> { currentHarvestTagsList.sortedWith(ConfigurationIdReverseComparator<HarvestTag>()) }
							}
						}
						HarvestSortField.LicenseType -> {
							when (m.type) {
								HarvestType.ASC -> { currentHarvestTagsList.sortedWith(LicenseTypeIdComparator<HarvestTag>()) }
								HarvestType.DESC -> { currentHarvestTagsList.sortedWith(LicenseTypeIdReverseComparator<HarvestTag>()) }
							}
						}
						HarvestSortField.TAGNumber -> {
							when (m.type) {
								HarvestType.ASC -> { currentHarvestTagsList.sortedWith(TagNumberComparator3()) }
								HarvestType.DESC -> { currentHarvestTagsList.sortedWith(ReversedTagNumberComparator()) }
							}
						}
						HarvestSortField.ConfirmationNumber -> {
							when (m.type) {
								HarvestType.ASC -> { currentHarvestTagsList.sortedWith(HarvestTagConfirmationComparator()) }
								HarvestType.DESC -> { currentHarvestTagsList.sortedWith(ReversedConfirmationNumberComparator()) }
							}
						}
						HarvestSortField.NotchedDate -> {
							when (m.type) {
								HarvestType.ASC -> { currentHarvestTagsList.sortedWith(TagNotchedDateComparator()) }
								HarvestType.DESC -> { currentHarvestTagsList.sortedWith(TagNotchedDateReversedComparator()) }
							}
						}
						HarvestSortField.Description -> {
							when (m.type) {
								HarvestType.ASC -> { currentHarvestTagsList.sortedWith(TagLicenseDescriptionComparator()) }
								HarvestType.DESC -> { currentHarvestTagsList.sortedWith(HarvestTagLicenseComparator2()) }
							}
						}
					}
					currentHarvestTagsList.clear()
					currentHarvestTagsList.addAll(sortList.toMutableList())
				} catch (e: Exception) {
					Log.e(EventAnalytics.TAG, "Exception Caught trying to Sort Harvest Tags or Records\n"+ ExceptionFormatter.format(e))
				}


				// Keep only notched tags
				val notchedTagsList = currentHarvestTagsList.toMutableList().filter { tag ->
					tag.notched == true
				}
				// Keeps tags whose notched flag is exactly true, including those that setupNotch
				// marked from pending offline submissions; null counts as not notched.
				for (tag in notchedTagsList) {
					returnItems.add(tag)
				}
			}
		}
		isLoading.value = false
		return returnItems
	}

	/**
	 * The setter is private, so only this class can replace the adapter.
	 */
	var historyAdapter = EnotchHistoryAdapter(this)
		private set
	val tagAdapter = EnotchTagAdapter(this)
	/**
	 * Built from the config's auth token and URLs together with the data manager's context.
	 */
	val licenseService = LicenseService(
		ApiClientFactory(
		config,
		config.authToken,
		config.urls,
	), dataManager.context)

	/**
	 * Placed after the adapter properties because Kotlin runs initializers top to bottom. Run
	 * earlier, setFilter would touch tagAdapter and historyAdapter before they were assigned.
	 */
	init {
		refreshFilter()
	}

	fun getSeasonVisibility(position: Int): Int {
		// Only an explicit false from isInSeason shows the not-in-season view.
		return if (getHarvestTag(position).isInSeason() == false) {
			View.VISIBLE
		} else {
			View.GONE
		}
	}

	fun isDarkMode(): Boolean {
		// Masking keeps only the night-mode bits of uiMode; an undefined mode is treated as light.
		val currentNightMode = fragment.requireContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
		return when (currentNightMode) {
			Configuration.UI_MODE_NIGHT_NO -> false
			Configuration.UI_MODE_NIGHT_YES -> true
			else -> false
		}
	}


	/**
	 * A null or unknown value leaves all four filters false. Tags then become an empty list, and
	 * later refreshFilter calls return early.
	 */
	fun setFilter(filterRequest: String?) {
		// reset all tab filters to false
		availableFilter.value = false
		notchedFilter.value = false
		allFilter.value = false
		historyFilter.value = false
		when (filterRequest) {
			"Available" -> {
				availableFilter.value = true
			}
			"Notched" -> {
				notchedFilter.value = true
			}
			"All" -> {
				allFilter.value = true
			}
			"History" -> {
				historyFilter.value = true
				// Match each offline submission's "SpeciesID" to a game check form's species ID.
				historyList.clear()
				val offlineItemsList = dataManager.offlineFormSubmissions
				val gameCheckForms = dataManager.gameCheckForms
				historyList.clear()
				for (formPayload in offlineItemsList) {
					try {
						if (formPayload.response.containsKey("SpeciesID")) {
							val form = gameCheckForms.firstOrNull {
								// The form's species ID is turned into a string before comparing;
								// a null ID becomes "null" and only matches that text.
								it.formInformation?.formType?.speciesID.toString() == formPayload.response["SpeciesID"]
							}
							if (form?.formInformation != null) {
								// Offline entries are added before the server history, so they
								// stay ahead of the sorted server records.
								historyList.add(formPayload.convertToHarvestHistory(form.formInformation!!))
							}
						}
					} catch (e: Exception) {
						// submissions that cannot be converted are skipped
					}
				}
				// Only the server-side history is sorted by the tab's configured sort; offline
				// entries keep their submission order.
				var historyRecords: List<HarvestRecord> = dataManager.customerHarvestHistory
				val m = config.getSortForHarvest(HarvestTab.History)
				try {
					val sortList = when (m.orderBy) {
						HarvestSortField.NotchedDate -> {
							when (m.type) {
								HarvestType.ASC -> { historyRecords.sortedWith(HarvestRecordDateComparator()) }
								HarvestType.DESC -> { historyRecords.sortedWith(HarvestDateDescComparator()) }
							}
						}
						HarvestSortField.Description -> {
							when (m.type) {
								HarvestType.ASC -> { historyRecords.sortedWith(RecordSpeciesTypeComparator()) }
								HarvestType.DESC -> { historyRecords.sortedWith(RecordSpeciesTypeReversedComparator()) }
							}
						}
						HarvestSortField.ConfirmationNumber -> {
							when (m.type) {
								HarvestType.ASC -> { historyRecords.sortedWith(RecordConfirmationNumberComparator()) }
								HarvestType.DESC -> { historyRecords.sortedWith(RecordConfirmationNumberReversedComparator()) }
							}
						}
						HarvestSortField.TAGNumber -> {
							when (m.type) {
								HarvestType.ASC -> { historyRecords.sortedWith(HarvestHistoryViewModel.TagNumberAscComparator()) }
								HarvestType.DESC -> { historyRecords.sortedWith(HarvestHistoryViewModel.TagNumberDescComparator()) }
							}
						}
						HarvestSortField.LicenseType -> {
							when (m.type) {
								HarvestType.ASC -> { historyRecords.sortedWith(HarvestHistoryViewModel.LicenseAscComparator()) }
								HarvestType.DESC -> { historyRecords.sortedWith(HarvestHistoryViewModel.LicenseDescComparator()) }
							}
						}
						HarvestSortField.ConfigurationID -> {
							when (m.type) {
								HarvestType.ASC -> { historyRecords.sortedWith(HarvestHistoryViewModel.ConfigurationAscComparator()) }
								HarvestType.DESC -> { historyRecords.sortedWith(HarvestHistoryViewModel.ConfigurationDescComparator()) }
							}
						}
					}
					historyRecords = sortList
				} catch (e: Exception) {
					Log.e(EventAnalytics.TAG, "Exception Caught trying to Sort Harvest Tags or Records\n"+ExceptionFormatter.format(e))
				}
				// The sorted server records are appended after the converted offline submissions.
				historyList.addAll(historyRecords)

				historyList = DateUtils.filterByDepth(historyList,historyDepthDays).toMutableList()
				// Example: with customerId 5, only records whose customerId is 5 are kept; with 0
				// or null, every record is kept.
				records = historyList.filter { customerId == null || customerId == 0 || it.customerId == customerId }

				// the results of these two calls are not used
				records.filter { it.customerId == customerId }
				records.distinctBy { customerId != null && it.customerId.toString() == customerId.toString() }
				// Records whose isInvalidated is true or null are dropped.
				records = records.filter { it.isInvalidated == false }
				// Called after records is replaced, because the history adapter reads records.
				historyAdapter.notifyDataSetChanged()
			}
		}
		// Runs for every tab, including History, where it publishes an empty tag list.
		tags.setValue(getFilteredTags())
		isLoading.value = false
		tagAdapter.notifyDataSetChanged()
	}
}
