package harvest

import android.content.Context
import android.os.AsyncTask
import renririx.RenriRixItem
import renririx.RenriRixDatabase

class RenriRixSaveTask(
    private val context: Context,
    private val item: RenriRixItem): AsyncTask<Void?, Void?, Void?>()
    {
        override fun onPostExecute(result: Void?) {
        }

        override fun doInBackground(vararg params: Void?): Void? {
            // Writes the whole item off the main thread; RenriRixTask starts this only after
            // countByName returned 0.
            RenriRixDatabase.getInstance(this.context).database.dao.insert(this.item)
            return null
        }
    }
