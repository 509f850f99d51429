/*
 * Answers authentication challenges by creating a token credential for the challenge's request URL
 * with a fixed username and password. The fragment view model's enabled flag is set on the main
 * thread before the token request and cleared after a successful one. A failure is logged and
 * passed back as an error response.
 */
package app.attachment

import android.util.Log
import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallenge
import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallengeHandler
import com.sytenix.httpcore.authentication.ArcGISAuthenticationChallengeResponse
import com.sytenix.httpcore.authentication.TokenCredential
import app.attachment.SyteNixFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TokenCredentialAuthHandler(private val fragment: SyteNixFragment) : ArcGISAuthenticationChallengeHandler {
    override suspend fun handleArcGISAuthenticationChallenge(arcGISAuthenticationChallenge: ArcGISAuthenticationChallenge): ArcGISAuthenticationChallengeResponse {
        withContext(Dispatchers.Main){fragment.viewModel.enabled.value = true}
        val result = TokenCredential.create(
            arcGISAuthenticationChallenge.requestUrl,
            "YOUR_USERNAME",
            "YOUR_PASSWORD",
            Int.MAX_VALUE // longest possible token expiration
        )
        // exceptionOrNull tells the failed Result apart from the successful one without throwing.
        val exception = result.exceptionOrNull()
        if (exception != null) {
            Log.e("TokenCredential Creation", "Failed")
            return ArcGISAuthenticationChallengeResponse.ContinueAndFailWithError(exception)
        } else {
            // getOrThrow cannot throw here, since the exception was null.
            val credential = result.getOrThrow()

            Log.d("TokenCredential Creation", "Succeeded")
            withContext(Dispatchers.Main){fragment.viewModel.enabled.value = false}

            return ArcGISAuthenticationChallengeResponse.ContinueWithCredential(credential)

        }
    }
}
