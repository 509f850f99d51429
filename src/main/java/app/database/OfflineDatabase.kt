package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.sytenix.ArcGISEnvironment

/**
 * Raw SQLite store of the waypoints added while a map is offline (table DB_TABEL). They are kept
 * per customer until OfflineMapHelper.uploadOfflineWaypoints sends them and deletes the rows.
 * One helper per process, opened on the application context the map screen hands to the SDK.
 */
class OfflineDatabase(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE (ID INTEGER PRIMARY KEY AUTOINCREMENT, CustomerID TEXT, " +
                "Latitude TEXT, Longitude TEXT, Environment TEXT, EventX TEXT, EventY TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE")
        onCreate(db)
    }

    /** One stored row. Latitude holds the point's x and Longitude its y, as addWaypoint writes them. */
    class Waypoint(val latitude: String, val longitude: String) {
        val x: String get() = latitude
        val y: String get() = longitude
    }

    object WaypointQuery {
        /** The stored waypoints of [customerId], oldest first. */
        fun load(customerId: String): List<Waypoint> {
            if (!isOpen) {
                database = INSTANCE.writableDatabase
                isOpen = true
            }
            val list = mutableListOf<Waypoint>()
            database.query(TABLE, arrayOf("Latitude", "Longitude"), "CustomerID = ?", arrayOf(customerId), null, null, "ID").use { c ->
                while (c.moveToNext()) list.add(Waypoint(c.getString(0) ?: "", c.getString(1) ?: ""))
            }
            return list
        }
    }

    companion object {
        private const val DB_NAME = "OfflineWaypoints.db"
        private const val DB_VERSION = 1
        private const val TABLE = "DB_TABEL"

        val INSTANCE: OfflineDatabase by lazy { OfflineDatabase(ArcGISEnvironment.applicationContext!!) }
        lateinit var database: SQLiteDatabase
        var isOpen = false
    }
}
