package com.talderix.gooutdoors.offlinepoints;

import androidx.room.RoomDatabase;

/**
 * The Room database for storing offline map points.
 */
public abstract class OfflineMapDatabase extends RoomDatabase {
}
