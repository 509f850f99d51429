/*
 * Holds stateless helpers on the companion object: date and time string conversion, QR code bitmap
 * rendering, icon label lookup from string resources, a reflective search for an mListeners field,
 * and opening a license web page in a WebPageFragment. The date helpers parse with fixed US-locale
 * patterns, so callers must pass strings in exactly those shapes. openWebpageFromButton drives the
 * activity: it checks connectivity, may trade the stored biometric token for a login token on an
 * IO coroutine, then switches fragment and title on the main thread. The remaining helpers depend
 * only on their arguments, the clock or resources.
 */
package harvest

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.MutableLiveData
import app.model2.Config
import app.model2.CustomerProfile
import app.model2.GetLoginTokenResponse
import app.ui2.WebPageFragment
import com.talderix.gooutdoors.MainActivity
import com.talderix.gooutdoors.services.ApiClientFactory
import com.talderix.gooutdoors.services.EncryptionService
import com.talderix.gooutdoors.services.LicenseService
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.iotb.gooutdoorsBHS.R
import com.journeyapps.barcodescanner.BarcodeEncoder
import java.lang.reflect.Field
import java.text.SimpleDateFormat
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.HashMap
import java.util.Hashtable
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Utilities {
    init {
        MutableLiveData<Boolean>().setValue(false)
    }
    companion object {
        /**
         * Reformats an input shaped like yyyy-MM-dd'T'hh:mm:ss. For example, month 3 and day 5
         * give 03/05/ plus the four-digit year by default, or the full month name, a space and 05,
         * then a comma and the year when useNormalDate is true. A null input gives an empty
         * string; an input that does not match the pattern makes parse throw, and this method does
         * not catch it.
         */
        fun formatDate(inputDateString: String?, useNormalDate: Boolean = false): String {
            // Check if inputDateString is null, and if so, return an empty string
            if (inputDateString == null) {
                return ""
            }

            // Create a Calendar object and set it to the parsed input date
            val calendar = Calendar.getInstance()

            // Parse the input date string using the specified format
            val inputSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.US)
            val inputDate = inputSimpleDateFormat.parse(inputDateString)
            calendar.time = inputDate!!

            // An offset of zero days leaves the date unchanged
            calendar.add(Calendar.DAY_OF_MONTH, 0)

            // Numeric output by default, long month name when useNormalDate is set
            val outputSimpleDateFormat = if (!useNormalDate) {
                SimpleDateFormat("MM/dd/yyyy", Locale.US)
            } else {
                SimpleDateFormat("MMMM dd, yyyy", Locale.US)
            }

            return outputSimpleDateFormat.format(calendar.time)
        }

        /**
         * Converts a time string to DateUtils.formatTime output. An empty string formats the
         * current time. A string holding any letter is read as 12-hour hh:mm a, such as 07:30 PM.
         * Other strings go to LocalTime.parse's default ISO form, such as 19:30. Any parse failure
         * is swallowed, so the caller gets an empty string, never an exception.
         */
        fun formatTime(timeString: String): String {
            var time = ""
            try {
                time = if (timeString == "") {
                    val calTime = java.time.LocalTime.now()
                    DateUtils.formatTime(calTime)
                } else {
                    val localTime = if (timeString.contains(Regex("[A-Za-z]"))) {
                        LocalTime.parse(timeString, DateTimeFormatter.ofPattern("hh:mm a", Locale.US))
                    } else {
                        LocalTime.parse(timeString)
                    }
                    DateUtils.formatTime(localTime)
                }
            } catch (e: Exception) { }
            return time
        }

        fun currentTime(): String {
            return formatTime("")
        }

        /**
         * Never throws to the caller: if encoding the given text fails, it logs the error and
         * returns a QR code for the fixed text 0 instead.
         */
        fun createQrBitmapSafe(cid: String): Bitmap {
            return try {
                createQrBitmap(cid)
            } catch (e: Exception) {
                Log.e("LicenseViewFragment", "Exception caught on generateQRCode: $e")
                createQrBitmap("0")
            }
        }

        private fun createQrBitmap(isbn: String): Bitmap {
            val barcodeEncoder = BarcodeEncoder()

            // The hint map fixes the text encoding as UTF-8 so that non-ASCII characters survive
            // encoding.
            val hintMap = Hashtable<EncodeHintType, Any>(2)
            hintMap[EncodeHintType.CHARACTER_SET] = "UTF-8"
            val bitMatrix = barcodeEncoder.encode(
                isbn, BarcodeFormat.QR_CODE, 512, 512, hintMap
            )

            // Sizes come from the matrix rather than from the requested 512, so the pixel array
            // always matches what the encoder returned.
            val width = bitMatrix.width
            val height = bitMatrix.height
            val pixels = IntArray(width * height)

            for (y in 0 until height) {
                // Pixels are stored row by row, so the cell at x=3, y=2 lands at index 2*width+3,
                // which is the layout setPixels expects when its stride equals width.
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] = if (bitMatrix.get(x, y)) {
                        Color.BLACK
                    } else {
                        Color.WHITE
                    }
                }
            }

            val bitmap: Bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
            )
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

            return bitmap
        }

        /**
         * Builds the local start of today as yyyy-MM-ddT00:00:00 by hand. Calendar.MONTH counts
         * from zero, hence the +1. Month index 2 becomes 03 and day 7 becomes 07, giving the year,
         * then -03-07T00:00:00.
         */
        fun todayAtMidnight(): String {
            val currentDate = Calendar.getInstance()

            val year = currentDate.get(Calendar.YEAR)

            val currentMonth = currentDate.get(Calendar.MONTH)
            var month: String = (currentMonth + 1).toString()
            // Month and day are left-padded to two digits so that the result sorts and parses like
            // an ISO timestamp.
            if (currentMonth + 1 < 10) {
                month = "0" + (currentMonth + 1).toString()
            }

            val currentDay = currentDate.get(Calendar.DAY_OF_MONTH)
            var day: String = currentDay.toString()
            if (currentDay < 10) {
                day = "0" + currentDay.toString()
            }

            return "$year-$month-${day}T00:00:00"
        }

        /**
         * Maps a fixed set of icon keys to localized labels through string resources with matching
         * names. Matching is exact and case-sensitive; any other key yields an empty string.
         */
        fun getIconLabel(context: Context, value: String): String {
            return when (value) {
                "icon_calendar_star" -> context.getString(R.string.icon_calendar_star)
                "icon_waypoint" -> context.getString(R.string.icon_waypoint)
                "icon_gift" -> context.getString(R.string.icon_gift)
                "icon_maps" -> context.getString(R.string.icon_maps)
                "icon_camping_res" -> context.getString(R.string.icon_camping_res)
                "toolbox" -> context.getString(R.string.toolbox)
                "icon_events" -> context.getString(R.string.icon_events)
                "icon_tidewave" -> context.getString(R.string.icon_tidewave)
                "icon_backpack" -> context.getString(R.string.icon_backpack)
                "icon_fishing_area" -> context.getString(R.string.icon_fishing_area)
                "icon_hunt_area" -> context.getString(R.string.icon_hunt_area)
                "icon_charter" -> context.getString(R.string.icon_charter)
                "icon_compass" -> context.getString(R.string.icon_compass)
                "icon_fishhook" -> context.getString(R.string.icon_fishhook)
                "icon_regulations" -> context.getString(R.string.icon_regulations)
                "icon_fishing_active" -> context.getString(R.string.icon_fishing_active)
                "icon_deer_thin" -> context.getString(R.string.icon_deer_thin)
                "icon_sunrise_arrow" -> context.getString(R.string.icon_sunrise_arrow)
                "icon_user_police" -> context.getString(R.string.icon_user_police)
                else -> "" // Default to empty string for unknown values
            }
        }

        /**
         * Inverse of formatDate's long form: a month name, day and year such as that output become
         * yyyy-MM-dd. Null gives an empty string, while text that does not match makes parse
         * throw.
         */
        fun convertDateFormat(inputDate: String?): String {
            // Check if inputDate is null, and if so, return an empty string
            if (inputDate == null) {
                return ""
            }
            // Define the input date format
            val inputFormat = SimpleDateFormat("MMMM dd, yyyy", Locale.US)

            // Parse the input date string into a Date object
            val parsedDate = inputFormat.parse(inputDate)

            // Define the output date format
            val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

            // Format the parsed date using the output format
            return outputFormat.format(parsedDate)
        }

        /**
         * declaredFields lists only the fields a class itself declares, so the search recurses up
         * the superclass chain. It returns the first field named mListeners found from the most
         * derived class upward, or null once the chain ends with no match.
         */
        fun findListenersField(clazz: Class<*>): Field? {
            val fields = clazz.declaredFields

            for (field in fields) {
                if (field.name == "mListeners") {
                    return field
                }
            }

            // If the field is not found in the current class, check superclasses
            if (clazz.superclass != null) {
                return findListenersField(clazz.superclass)
            }

            return null
        }


        @SuppressLint("StringFormatInvalid")
        fun openWebpageFromButton(url: String?, cProf: CustomerProfile, activity: MainActivity, appConfig: Config, showAsFrame: Boolean) {

            val customerToken = cProf.token

            if (!activity.isNetworkAvailable()) {
                activity.showAlertAndMaybeGoBack(
                    "No Internet Connection",
                    "This Feature Requires an Internet Connection.",
                    false
                )
            } else if((customerToken == null) || (url == null) || url.isBlank()) {
                // With no stored token but a usable URL, the page opens without auto-login.
                if((customerToken == null) && (url != null) && url.isNotBlank()) {
                    activity.changeFragment(
                        WebPageFragment(
                            false,
                            url,
                            null,
                            false,
                            url,
                            !showAsFrame
                        )
                    )
                    // If the URL is the configured RedirectPage, the method returns after opening
                    // it, so it sets no title and shows no toast. Any other URL goes on to warn
                    // the user that auto-login needs biometrics.
                    var isUrlSame : Boolean = false

                    val p = appConfig.pages
                    if(p != null) {
                        val rp = p.firstOrNull { it.name == "RedirectPage" }
                        if(rp != null) {
                            if(url == rp.url) {
                                isUrlSame = true
                            }
                        }
                    }

                    if(isUrlSame) {
                        return
                    }
                    if(!showAsFrame) {
                        activity.setAppTitle("Manage Auto-Renew")
                    }
                    activity.showToast(
                        Toast.LENGTH_LONG,
                        "Cannot auto-login user that does not have biometrics set up"
                    )
                    Log.e(
                        "LicenseViewFragment",
                        "Error: customerToken == null, cannot auto log in"
                    )
                } else {
                    // Reached when the URL is null or blank, whatever the token state: the
                    // configured online license login page opens instead.
                    val defaultPage = appConfig.urls?.onlineLicenseLoginUrl


                    activity.changeFragment(
                        WebPageFragment(
                            false,
                            defaultPage,
                            null,
                            false,
                            url,
                            !showAsFrame
                        )
                    )
                    if(!showAsFrame)
                        activity.setAppTitle("Manage Auto-Renew")
                    Log.e("LicenseViewFragment", "URL configured for license home page == NULL")
                }
            } else {
                // Network work runs on Dispatchers.IO; each UI call hops to Dispatchers.Main with
                // withContext, because views may only be touched on the main thread.
                activity.lifecycleScope.launch(Dispatchers.IO) {

                    withContext(Dispatchers.Main) {
                        // The loading dialog shown here is hidden in both the success and the
                        // fallback branch below.
                        activity.showLoadingDialog()
                    }
                    val customerId = cProf.customerId
                    val apiFactory =
                        ApiClientFactory(appConfig, appConfig.authToken, appConfig.urls)
                    val licenseService =
                        LicenseService(apiFactory, activity.baseContext)
                    val encryptService = EncryptionService(activity.baseContext)

                    // The stored token is decrypted before use, and the plain value is passed only
                    // to fetchLicenseWithReferrer.
                    val decryptedCustomerToken = customerToken.let { encryptService.decryptBiometricToken(it) }
                    val response = licenseService.fetchLicenseWithReferrer(customerId, decryptedCustomerToken, url)
                    // await suspends this coroutine until the license call completes, without
                    // blocking the main thread.
                    val loginResponse: GetLoginTokenResponse? = response.await()

                    // Success needs all four checks: a response, its success flag, a customer id
                    // above zero, and a non-empty login token. Failing any one falls through to
                    // opening the plain URL.
                    if(loginResponse != null && loginResponse.isSuccess && loginResponse.customerId > 0 && loginResponse.loginToken != "") {
                        val headers: HashMap<String, String> = HashMap<String, String>()
                        // The requested URL is sent as the UrlReferrer header on the auto-login
                        // page load.
                        headers.put("UrlReferrer", url)


                        // The session token and customer id are appended as query parameters to
                        // the configured login URL.
                        val licenseViewUrl: String = appConfig.urls?.onlineLicenseLoginUrl + "?session=${loginResponse.loginToken}&cid=${loginResponse.customerId}"
                        // The session token stays out of the log
                        Log.i("LicenseViewFrag", licenseViewUrl.substringBefore("?session="))

                        withContext(Dispatchers.Main) {
                            activity.hideLoadingDialog()

                            // The fragment receives its own copy of the headers map.
                            val webViewFragmentHeaders: HashMap<String, String> = HashMap<String, String>(headers)

                            val baseUrlAlwaysHidden = activity.getString(R.string.huntHistoryGridToggle)

                            // The back-button override is enabled only when the
                            // huntHistoryGridToggle string resource is non-empty and the page
                            // shows as a frame.
                            val overrideBackButton : Boolean = (baseUrlAlwaysHidden.isNotEmpty() && (showAsFrame))

                            activity.changeFragment(
                                WebPageFragment(
                                    false,
                                    licenseViewUrl,
                                    webViewFragmentHeaders,
                                    overrideBackButton,
                                    url,
                                    !showAsFrame
                                )
                            )
                            // The title changes only when the page is not shown as a frame.
                            if (!showAsFrame) {
                                activity.setAppTitle("Manage Auto-Renew")
                            }
                        }

                    }
                    else {
                        // Fallback when the exchange fails: the requested URL opens directly,
                        // without auto-login.
                        withContext(Dispatchers.Main) {
                            activity.hideLoadingDialog()
                            activity.changeFragment(
                                WebPageFragment(
                                    false,
                                    url,
                                    null,
                                    false,
                                    url,
                                    !showAsFrame
                                )
                            )
                            if (!showAsFrame) {
                                activity.setAppTitle("Manage Auto-Renew")
                            }
                        }
                    }
                }


            }
        }
    }


}
