package com.talderix.gooutdoors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import analytics.EmptyTypeSerializers;
import com.iotb.gooutdoorsBHS.R;
import gb.m_2;
import tracking.TrackingHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start-up: the application registers its analytics client with the configured account. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void onCreateRegistersTheAnalyticsClientWithTheConfiguredAccount() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        m_2 client = EmptyTypeSerializers.getClient();
        assertEquals(app.getString(R.string.tealInstanceId), EmptyTypeSerializers.getInstanceId());
        assertSame(client, m_2.B.get(app.getString(R.string.tealInstanceId)));
        assertEquals(app.getString(R.string.tealAccountName), client.config.accountName);
        assertEquals(app.getString(R.string.tealProfileName), client.config.profileName);
        assertEquals(app.getString(R.string.tealDataSourceKey), client.config.e);
        assertSame(app, TrackingHolder.getInstance().context);
    }
}
