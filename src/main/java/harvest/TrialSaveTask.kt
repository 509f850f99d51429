package harvest

import android.content.Context
import android.os.AsyncTask
import renririx.RenriRixItem
import renririx.TrialDatabaseHolder

class TrialSaveTask(
    private val context: Context,
    private val trialData: RenriRixItem): AsyncTask<Void?, Void?, Void?>()
    {
        override fun onPostExecute(result: Void?) {
        }

        override fun doInBackground(vararg p0: Void?): Void? {
            // Writes the whole item off the main thread; RenriRixTask starts this only after
            // checkTrial returned 0.
            TrialDatabaseHolder.getInstance(this.context).database.dao.insert(this.trialData)
            return null
        }
    }
