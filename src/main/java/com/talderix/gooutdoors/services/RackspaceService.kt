/*
 * Fetches an auth response through the identity service and a config object through the storage
 * service, both obtained from ApiClientFactory, and builds the config file name.
 * getRackspaceConfig takes the token and file name as plain strings, and the class does not chain
 * these calls itself. Both network methods log any cancellation or exception under logTag and
 * return null instead of throwing.
 */
package com.talderix.gooutdoors.services


import app.model2.AppConfig
import app.model2.GetRackspaceAuthResponse
import android.content.Context
import android.util.Log
import app.coroutines.DispatcherFactory
import util.ExceptionFormatter
import com.iotb.gooutdoorsBHS.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import app.model2.GetRackspaceAuthRequest

class RackspaceService(val api: ApiClientFactory, val context: Context)
{
    val logTag: String = "RackspaceService"

    init
    {
        // Each construction passes Dispatchers.IO to the DispatcherFactory setter, though nothing
        // in this class uses that dispatcher directly.
        DispatcherFactory.setDispatcher(Dispatchers.IO)
    }

    suspend fun getAuthToken() : GetRackspaceAuthResponse?
    {
        var result : GetRackspaceAuthResponse? = null

        try
        {
            val service = api.createIdentityService()
            val request = GetRackspaceAuthRequest()

            // A new identity service and default request are made per call, so result stays null
            // if either step throws.
            result = service.requestAuthToken(request)
        }
        catch(cex:CancellationException)
        {
            // Cancellation is logged and not rethrown, so the method just returns null.
            Log.e(logTag, "getAuthToken coroutine cancelled.")
        }
        catch(ex:Exception)
        {
            val stackTrace = ExceptionFormatter.format(ex)
            Log.e(logTag, "Exception caught on getAuthorizationToken: \n" + stackTrace)
        }

        return result
    }

    /**
     * Builds the file name from a fixed version string, with test choosing the Test suffix and
     * false choosing Prod.
     */
    fun getJsonFileName2(test: Boolean) : String
    {
        var result = ""
        try
        {
            val version = "2023.218.0"
            val split = version.split(".")

            val fileName : String

            val test_or_prod = if (!test) "Prod" else "Test"

            // For 2023.218.0 the first part is 2023, not 0, so the else branch gives the app name
            // plus _2023_218_0_Prod.json when test is false.
            if (split.first().equals("0"))
            {
                fileName = context.getString(R.string.app_standard_name) + "_" +
                           split[0] + // year
                           "_" +
                           split[1] +
                           "_" +
                           test_or_prod +
                           ".json"
            }
            else
            {
                fileName = context.getString(R.string.app_standard_name) + "_" +
                           split[0] + // year
                           "_" +
                           split[1] +
                           "_" +
                           split[2] +
                           "_" +
                           test_or_prod +
                    ".json"
            }

            result = fileName
        }
        catch(ex: Exception)
        {
            // A version with fewer parts would make the indexing throw, and the empty string is
            // returned.
            Log.e(logTag, "Exception Caught on getJsonFileName(): $ex")
        }

        return result
    }

    suspend fun getRackspaceConfig( token: String,  filename: String ): AppConfig?
    {
        var result: AppConfig? = null

        // get the object as a json string
        try
        {
            // This local api shadows the constructor's factory inside the try block.
            val api = api.createStorageService()
            result = api.fetchWithAuthAsync(token, filename)
        }
        catch(cex: CancellationException)
        {
            Log.e(logTag, "getRackspaceConfig coroutine cancelled.")
        }
        catch(ex: Exception)
        {
            val stackTrace = ExceptionFormatter.format(ex)
            Log.e(logTag, "Exception caught on getRackspaceConfig: \n" + stackTrace)
        }

        // return the json as the result
        return result
    }


}
