/*
 * Builds the body for saving a WMA check-in or check-out event. fromWMAInfo starts from a request
 * with every default filled in and copies fields across from a WMAInfo. It encrypts the customer
 * and group leader ids with EncryptionService before storing them. The SerializedName fields map
 * to server keys, while attempt, eventName and eventState have no Gson names, so they keep their
 * property names if serialized.
 */
package app.model2


import app.ui2.WMAInfo
import android.content.Context
import com.talderix.gooutdoors.services.EncryptionService
import app.ui2.CheckInStatus
import com.google.gson.annotations.SerializedName

data class SaveWMAEventRequest(

    @SerializedName("FormResponse")
    var formResponse: Map<String, String> = emptyMap(),

    @SerializedName("FormID")
    var formId: Int = 0,

    @SerializedName("EncryptedCID")
    var encryptedCid: String = "",

    @SerializedName("CheckInDate")
    var checkInDate: String? = null,

    @SerializedName("CheckOutDate")
    var checkOutDate: String? = null,

    @SerializedName("AppBuild")
    var appBuild: String = "",

    @SerializedName("WMAEventID")
    var wmaEventId: Int = 0,

    @SerializedName("EncryptedGroupLeaderId")
    var encryptedGroupLeaderId: String? = null,

    @SerializedName("WMASignInId")
    var wmaSignInId: Int? = null,

    var attempt: Int = 0,

    var eventName: String = "",
    var eventState: CheckInStatus = CheckInStatus.CheckIn
) {
    companion object {
        // Builds a request from the WMA info, encrypting the customer and group leader ids.
        fun fromWMAInfo(wmaInfo: WMAInfo?, context: Context): SaveWMAEventRequest {
            val request = SaveWMAEventRequest()
            val encryption = EncryptionService(context)

            // Each value is copied only when it is non-null, so a null wmaInfo or a missing field
            // leaves the constructor default; for example, encryptedCid stays an empty string if
            // encryptCid returns null, and eventState stays CheckIn.
            wmaInfo?.customerId?.let { cid ->
                encryption.encryptCid(cid.toString())?.let { request.encryptedCid = it }
            }
            wmaInfo?.groupLeaderCustomerId?.let { leaderId ->
                encryption.encryptCid(leaderId.toString())?.let { request.encryptedGroupLeaderId = it }
            }
            wmaInfo?.eventState?.let { request.eventState = it }
            wmaInfo?.displayName?.let { request.eventName = it }
            wmaInfo?.WMAEventID?.let { request.wmaEventId = it }
            wmaInfo?.WMASignInID?.let { request.wmaSignInId = it }

            return request
        }
    }
}
