package com.talderix.gooutdoors.services

import config.ConfigHolder
import app.model2.AddBiometricTokenRequest
import app.model2.AddBiometricTokenResponse
import app.model2.CustomerHardCardsResponse
import app.model2.CustomerIdRequest
import app.model2.CustomerIdRequest2
import app.model2.CustomerIdResponse
import app.model2.CustomerIdResponse2
import app.model2.CustomerLicenseRequest
import app.model2.CustomerReservationRequest
import app.model2.CustomerReservationResponse
import app.model2.CustomerVesselsRequest
import app.model2.GenerateAwardPdfRequest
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
    @POST
    suspend fun postHarvestTagsAsync(@Url url: String, @Body customerId: CustomerVesselsRequest): GetCustomerVesselsResponse;

    @GET
        fun  enqueueFormList(@Url url: String): Call<GetCommonThemeResponse>

    @POST
    fun enqueueHarvestQuery(@Body orderIdRequest: OrderIdRequest, @Url url: String): Call<CustomerIdResponse>;

    @POST
    fun enqueueAccount(@Body addBiometricTokenRequest: AddBiometricTokenRequest, @Url url: String): Call<AddBiometricTokenResponse>;

    @POST
    suspend fun postHarvestRecordAsync(@Body hId: CustomerIdRequest, @Url url: String): GetCustomerDemographicResponse;

    @POST
    fun enqueueHarvestDetails(@Body messageTokenRequest: GetLoginTokenRequest, @Url url: String): Call<GetLoginTokenResponse>;

    @POST
    suspend fun postFormAsync(@Url url:String, @Body verificationRequest: GetCustomerHardCardRequest): CustomerHardCardsResponse;

    /**
     * Returning Response<ResponseBody> hands back error statuses as values rather than throwing,
     * and leaves the body unparsed.
     */
    @POST
    suspend fun postCustomerUpdateAsync( @Url url: String, @Body customerId: GenerateAwardPdfRequest): Response<ResponseBody>;

    @POST
    fun enqueueNotificationSettings(@Body orderId: CustomerReservationRequest, @Url url: String): Call<CustomerReservationResponse>;

    @POST
    fun enqueueBusinessTags(@Body orderId: GetCustomerWaterfowlBlindsRequest, @Url url: String): Call<List<GetCustomerWaterfowlBlindsResponse>>;

    /**
     * The url parameter is nullable because enqueueForCustomer passes the config value through
     * unchecked.
     */
    @POST
    fun enqueueCustomerId(@Body customerIdRequest: CustomerIdRequest2, @Url url: String?): Call<CustomerIdResponse2>;

    @POST
    fun enqueueCustomerUpdate(@Body orderId: CustomerLicenseRequest, @Url url: String): Call<GetCustomerLicenseResponse>;

    @POST
    suspend fun createCustomerAsync(@Url url: String, @Body awardPermitRequest: GetCustomerAwardPermitRequest): GetCustomerAwardPermitResponse;

    /**
     * Callers need GameApiDefaults in scope, for example with(GameApiDefaults), to use this
     * extension.
     */
    object GameApiDefaults {

        fun GameApi.enqueueForCustomer(customerIdRequest: CustomerIdRequest2): Call<CustomerIdResponse2> {
            // The URL is read on each call, so a replaced config takes effect on the next request.
            val url = ConfigHolder.config?.urls?.getCustomerId
            return enqueueCustomerId( customerIdRequest, url)
        }
    }

}
