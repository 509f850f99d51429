/*
 * Turns a native CoreError into the Throwable that public callers see, choosing the class by the
 * error's domain and then by its numeric code. convertToPublic is the entry point. For the runtime
 * domain it turns the code into a CoreErrorType and uses toPlatformExceptionOrNull for common
 * codes and toAuthenticationException for authentication codes. Server errors become
 * ServiceException and every other domain becomes ArcGISException. Platform exceptions get an
 * ArcGISException cause built from the same error, so the native details stay reachable.
 */
@file:JvmName("ErrorFactoryKt")

package com.sytenix.internal

import com.sytenix.exceptions.ArcGISAuthenticationException
import com.sytenix.exceptions.ArcGISException
import com.sytenix.exceptions.ExpirationException
import com.sytenix.exceptions.GeocodeException
import com.sytenix.exceptions.GeodatabaseException
import com.sytenix.exceptions.GeotriggerException
import com.sytenix.exceptions.JsonException
import com.sytenix.exceptions.LicensingException
import com.sytenix.exceptions.MappingException
import com.sytenix.exceptions.MotionSensorException
import com.sytenix.exceptions.NetworkAnalystException
import com.sytenix.exceptions.ObjectAlreadyOwnedException
import com.sytenix.exceptions.OperationCancelledException
import com.sytenix.exceptions.ServiceException
import com.sytenix.exceptions.SymbolDictionaryException
import com.sytenix.internal.jni.CoreError
import com.sytenix.internal.jni.CoreErrorDomainType
import com.sytenix.internal.jni.CoreErrorType
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.TimeoutException

/**
 * Concatenates the additional message with the primary message into one string.
 */
private fun CoreError.concatenatedMessage(): String {
    // A null or empty additional message gives the primary message alone; otherwise both are
    // joined with a colon, so "Bad request" plus "token missing" gives "Bad request: token
    // missing".
    return if (this.additionalMessage.isNullOrEmpty()) {
        this.message
    } else {
        "${this.message}: ${this.additionalMessage}"
    }
}

/**
 * Converts the CoreError to a public [Throwable].
 *
 * Runtime errors become an ArcGIS, platform or user-defined exception depending on their code,
 * server errors become a [ServiceException], anything else a generic [ArcGISException].
 */
internal fun CoreError.convertToPublic(): Throwable = when (this.domain) {
    // The code is turned into a CoreErrorType once here, because both the user-defined check and
    // the platform and authentication mappings below need it.
    CoreErrorDomainType.ARCGISRUNTIME -> {
        val errorType = CoreErrorType.fromValue(this.code)
        // This check comes before any code range is tested, so a user-defined failure returns the
        // exception object the error carries rather than a new wrapper.
        if (CoreErrorType.COMMONUSERDEFINEDFAILURE == errorType) {
            // A CoreError with COMMONUSERDEFINEDFAILURE carries the original exception
            this.userDefinedFailure as Throwable
        } else {
            // Branches are tested top to bottom and the first match wins, so code 4012 gives
            // GeocodeException and code 12000 matches no range and falls to ArcGISException. The
            // navigation rerouting value joins the 5000 range as a NetworkAnalystException
            // whatever its number.
            val platformException = when (this.code) {
                in 0..999, in 10000..10999 -> {
                    // Codes in the two common ranges without a specific platform mapping fall back
                    // to ArcGISException.
                    toPlatformExceptionOrNull(errorType) ?: ArcGISException.create(this)
                }

                in 3000..3999 -> GeodatabaseException(this)
                in 4000..4999 -> GeocodeException(this)
                in 5000..5999,
                CoreErrorType.NAVIGATIONREROUTINGNOTSUPPORTEDBYSERVICE.value -> NetworkAnalystException(
                    this
                )

                in 6000..6999 -> JsonException(this)
                in 7000..7999 -> MappingException(this)
                in 8000..8999 -> LicensingException(this)
                in 16000..16999 -> GeotriggerException(this)
                in 17000..17999 -> MotionSensorException(this)
                in 18000..18999 -> toAuthenticationException(errorType)
                in 19000..19999 -> SymbolDictionaryException(this)

                else -> ArcGISException.create(this)
            }
            // Results that are not ArcGISException, such as the IOException or
            // IllegalStateException from toPlatformExceptionOrNull, get an ArcGISException of the
            // same error as their cause.
            if (platformException !is ArcGISException) {
                // Set an underlying cause for this platform exception.
                platformException.initCause(ArcGISException.create(this))
            }
            platformException
        }
    }
    // The server's code and the joined message go to ServiceException, along with an
    // ArcGISException built from the same error.
    CoreErrorDomainType.ARCGISSERVER -> ServiceException(
            this.code, this.concatenatedMessage(), ArcGISException.create(this)
        )
    else -> ArcGISException.create(this)
}

/**
 * Converts a [CoreErrorDomainType.ARCGISRUNTIME] Core Error to a Platform exception.
 * Returns null when this error cannot be converted to a platform exception.
 */
private fun CoreError.toPlatformExceptionOrNull(
    errorType: CoreErrorType
): Throwable? {
    // Common error types map to standard Java exceptions that keep only the message text, while
    // the JSON, ownership and expiry cases keep the whole CoreError.
    return when (errorType) {
        CoreErrorType.COMMONOUTOFRANGE, CoreErrorType.STDOUTOFRANGE -> {
            IndexOutOfBoundsException(this.message)
        }

        CoreErrorType.COMMONINVALIDARGUMENT,
        CoreErrorType.STDINVALIDARGUMENT,
        CoreErrorType.STDRANGEERROR -> {
            IllegalArgumentException(this.message)
        }

        CoreErrorType.COMMONNULLPTR -> {
            NullPointerException(this.message)
        }

        CoreErrorType.COMMONUSERCANCELED -> {
            OperationCancelledException(this.message)
        }

        CoreErrorType.COMMONFILENOTFOUND -> {
            FileNotFoundException(this.message)
        }

        CoreErrorType.COMMONNOTIMPLEMENTED -> {
            UnsupportedOperationException(this.message)
        }

        CoreErrorType.COMMONTIMEOUT -> {
            TimeoutException(this.message)
        }

        // General IO and file errors both become IOException, while a missing file was already
        // given the more specific FileNotFoundException above.
        CoreErrorType.COMMONIO, CoreErrorType.COMMONFILE -> {
            IOException(this.message)
        }

        // Four unrelated error kinds all mean the call was not allowed in the current state, so
        // they share IllegalStateException.
        CoreErrorType.COMMONILLEGALSTATE,
        CoreErrorType.COMMONINVALIDCALL,
        CoreErrorType.COMMONINVALIDACCESS,
        CoreErrorType.STDBADFUNCTIONCALL -> {
            IllegalStateException(this.message)
        }

        CoreErrorType.COMMONINVALIDJSON -> {
            JsonException(this)
        }

        CoreErrorType.COMMONOBJECTALREADYOWNED -> {
            ObjectAlreadyOwnedException(this)
        }

        CoreErrorType.COMMONEXPIRED -> {
            ExpirationException(this)
        }

        else -> {
            // Null tells convertToPublic to fall back to ArcGISException.create.
            null
        }
    }
}

/**
 * Converts an authentication Core Error to the matching [ArcGISAuthenticationException].
 */
private fun CoreError.toAuthenticationException(errorType: CoreErrorType): ArcGISAuthenticationException = when (errorType) {
    // This is reached only for codes from 18000 to 18999, and each listed type returns its own
    // ArcGISAuthenticationException subclass built from the error.
    CoreErrorType.AUTHENTICATIONINVALIDCREDENTIALS -> {
        ArcGISAuthenticationException.InvalidCredentialException(this)
    }

    CoreErrorType.AUTHENTICATIONUNABLETODETERMINETOKENURL -> {
        ArcGISAuthenticationException.UnableToDetermineTokenUrlException(this)
    }

    CoreErrorType.AUTHENTICATIONTOKENEXPIRED -> {
        ArcGISAuthenticationException.TokenExpiredException(this)
    }

    CoreErrorType.AUTHENTICATIONTOKENREQUIRED -> {
        ArcGISAuthenticationException.TokenRequiredException(this)
    }

    CoreErrorType.AUTHENTICATIONINVALIDAPIKEY -> {
        ArcGISAuthenticationException.InvalidApiKeyException(this)
    }

    CoreErrorType.AUTHENTICATIONINVALIDTOKEN -> {
        ArcGISAuthenticationException.InvalidTokenException(this)
    }

    CoreErrorType.AUTHENTICATIONFORBIDDEN -> {
        ArcGISAuthenticationException.ForbiddenException(this)
    }

    CoreErrorType.AUTHENTICATIONSSLREQUIRED -> {
        ArcGISAuthenticationException.SslRequiredException(this)
    }

    CoreErrorType.AUTHENTICATIONCREDENTIALCANNOTBESHARED ->{
        ArcGISAuthenticationException.CredentialCannotBeSharedException(this)
    }

    CoreErrorType.AUTHENTICATIONOAUTHFAILURE -> {
        ArcGISAuthenticationException.OAuthException(this)
    }

    else -> {
        // Authentication codes without a dedicated subclass still produce an
        // ArcGISAuthenticationException, so callers can catch the one base type.
        ArcGISAuthenticationException.create(this)
    }
}
