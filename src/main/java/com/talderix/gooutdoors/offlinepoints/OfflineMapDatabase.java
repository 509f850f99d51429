package com.talderix.gooutdoors.offlinepoints;

import app.callbacks.v_2;

/**
 * The Room database for storing offline map points.
 */
public abstract class OfflineMapDatabase extends v_2 {
}
