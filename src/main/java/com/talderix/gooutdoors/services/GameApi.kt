/*
 * Retrofit endpoint declarations in which every URL is passed per call through @Url, so the
 * caller's config supplies the address. Suspend methods return the parsed body directly, while the
 * others return a Call that the caller must enqueue or await. Method names and body types do not
 * always match, so check the request and response types rather than the name. GameApiDefaults adds
 * a lookupCustomer extension that reads the customer-id URL from the global ConfigHolder.
 */
package com.talderix.gooutdoors.services

import config.ConfigHolder
import app.model2.AddBiometricTokenRequest
import app.model2.AddBiometricTokenResponse
import app.model2.CustomerHardCardsResponse
import app.model2.CustomerIdRequest
import model.GetCustomerIdRequest
import app.model2.GetIdFromOidResponse
import app.model2.GetCustomerIdResponse
import app.model2.GetCustomerLicenseRequest
import app.model2.GetCustomerReservationRequest
import app.model2.GetCustomerReservationResponse
import app.model2.GetCustomerVesselsRequest
import app.model2.GenerateAwardPDFRequest
import app.model2.GetCommonThemeResponse
import app.model2.GetCustomerAwardPermitRequest
import app.model2.GetCustomerAwardPermitResponse
import app.model2.GetCustomerDemographicResponse
import app.model2.GetCustomerHardCardRequest
import app.model2.GetCustomerLicenseResponse
import app.model2.GetCustomerVesselsResponse
import app.model2.GetCustomerWaterfowlBlindsRequest
import app.model2.GetCustomerWaterfowlBlindsResponse
import app.model2.GetLoginTokenRequest
import app.model2.GetLoginTokenResponse
import app.model2.OrderIdRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface GameApi {
    /**
     * Sends a GetCustomerVesselsRequest and suspends until the parsed GetCustomerVesselsResponse
     * arrives; a non-2xx status is thrown as an exception, so callers need a try/catch rather than
     * a null check.
     */
    @POST
    suspend fun postHarvestTagsAsync(@Url url: String?, @Body customerId: GetCustomerVesselsRequest): GetCustomerVesselsResponse;

    /**
     * The returned Call is not yet executed; each Call instance can run only once, so a retry
     * needs a clone or a fresh call.
     */
    @GET
        fun  enqueueFormList(@Url url: String?): Call<GetCommonThemeResponse>

    @POST
    fun getCustomerIdFromOrderId(@Body orderIdRequest: OrderIdRequest, @Url url: String?): Call<GetIdFromOidResponse>;

    @POST
    fun addBiometricToken(@Body addBiometricTokenRequest: AddBiometricTokenRequest, @Url url: String?): Call<AddBiometricTokenResponse>;

    @POST
    suspend fun postHarvestRecordAsync(@Body hId: CustomerIdRequest, @Url url: String?): GetCustomerDemographicResponse;

    @POST
    fun enqueueHarvestDetails(@Body messageTokenRequest: GetLoginTokenRequest, @Url url: String?): Call<GetLoginTokenResponse>;

    @POST
    suspend fun postFormAsync(@Url url:String?, @Body verificationRequest: GetCustomerHardCardRequest): CustomerHardCardsResponse;

    /**
     * Returning Response<ResponseBody> leaves status checks and body reading to the caller, and a
     * non-2xx code comes back as a Response instead of being thrown.
     */
    @POST
    suspend fun postCustomerUpdateAsync( @Url url: String?, @Body customerId: GenerateAwardPDFRequest): Response<ResponseBody>;

    @POST
    fun enqueueNotificationSettings(@Body orderId: GetCustomerReservationRequest, @Url url: String?): Call<GetCustomerReservationResponse>;

    /**
     * The reply is expected as a list, so the converter must turn the body into a collection of
     * GetCustomerWaterfowlBlindsResponse.
     */
    @POST
    fun enqueueBusinessTags(@Body orderId: GetCustomerWaterfowlBlindsRequest, @Url url: String?): Call<List<GetCustomerWaterfowlBlindsResponse>>;

    @POST
    fun enqueueCustomerId(@Body customerIdRequest: GetCustomerIdRequest, @Url url: String?): Call<GetCustomerIdResponse>;

    @POST
    fun enqueueCustomerUpdate(@Body orderId: GetCustomerLicenseRequest, @Url url: String?): Call<GetCustomerLicenseResponse>;

    @POST
    suspend fun createCustomerAsync(@Url url: String?, @Body awardPermitRequest: GetCustomerAwardPermitRequest): GetCustomerAwardPermitResponse;

    object GameApiDefaults {

        /**
         * As a member extension of an object, this is callable only with GameApiDefaults in scope,
         * for example through with(GameApiDefaults) or an import of lookupCustomer.
         */
        fun GameApi.lookupCustomer(customerIdRequest: GetCustomerIdRequest): Call<GetCustomerIdResponse> {
            // The URL is read at call time, so a config that is not loaded yet passes a null URL
            // to enqueueCustomerId.
            val url = ConfigHolder.config?.urls?.getCustomerId
            return enqueueCustomerId( customerIdRequest, url)
        }
    }

}
