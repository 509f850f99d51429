/*
 * At app start, reads tracking settings from string resources and builds a client from them. It
 * registers the client in m_2.B under the instance id and also keeps it on EmptyTypeSerializers.
 * It then creates the shared TrackingHolder and registers a Braze activity lifecycle listener.
 */
package com.talderix.gooutdoors

import analytics.EmptyTypeSerializers
import android.app.Application
import com.iotb.gooutdoorsBHS.R
import gb.d_2
import gb.m_2
import gb.q_2
import com.braze.BrazeActivityLifecycleCallbackListener
import rb.a_2
import tracking.TrackingHolder

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        val instanceId = getString(R.string.tealInstanceId)
        // The id is stored first because the registration below reads it back from
        // EmptyTypeSerializers.
        EmptyTypeSerializers.instanceId = instanceId
        val accountName = getString(R.string.tealAccountName)
        val profileName = getString(R.string.tealProfileName)
        val config = q_2(this, accountName, profileName, mutableSetOf<d_2>(a_2.f)).apply {
            val dataSourceKey = getString(R.string.tealDataSourceKey)
            e = dataSourceKey
        }
        // Register the instance under its id and keep it for the rest of the app
        val client = m_2(config, null)
        m_2.B.put(EmptyTypeSerializers.instanceId, client)
        EmptyTypeSerializers.client = client
        TrackingHolder.instance = TrackingHolder(this)
        registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())
    }
}
