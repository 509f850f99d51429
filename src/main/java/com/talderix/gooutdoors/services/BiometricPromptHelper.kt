/*
 * Wraps the AndroidX biometric APIs for the main activity. The constructor gets a BiometricManager
 * and the main-thread executor. isBiometricAvailable asks whether authentication can run.
 * showBiometricPrompt shows a prompt whose result goes to the caller's callback, then logs an
 * analytics event.
 */
package com.talderix.gooutdoors.services

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.talderix.gooutdoors.MainActivity
import harvest.Analytics
import java.util.concurrent.Executor

class BiometricPromptHelper(private val context : Context, private val activity : MainActivity) {

    val biometricManager : BiometricManager
    private val executor : Executor
    init {
        val config = activity.getAppConfigData()
        val authToken =  config.authToken
        val url = config.urls

        biometricManager = BiometricManager.from(context)
        // With the main executor, the caller's callback methods run on the UI thread.
        executor = ContextCompat.getMainExecutor(context)
    }

    @TargetApi(Build.VERSION_CODES.O)
    fun showBiometricPrompt(callback: BiometricPrompt.AuthenticationCallback, subtitle: String) {
        val biometricPrompt = BiometricPrompt(activity, executor, callback)

        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Enable fingerprint or facial ID.")
            .setSubtitle(subtitle)
            .setNegativeButtonText("close")
            .build()
        biometricPrompt.authenticate(promptInfo)

        // This is logged right after authenticate is called, before the user answers, so it counts
        // prompts shown rather than successful authentications.
        Analytics.logEvent("user_biometric_prompted", context)
    }

    fun isBiometricAvailable() : Boolean {
        val biometricManager = biometricManager
        val status = biometricManager.canAuthenticate()
        Log.d("Biometric","device biometric eligable: " + status )
        // Only BIOMETRIC_SUCCESS counts as available, so a status such as no hardware or nothing
        // enrolled yields false.
        return biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
    }
}
