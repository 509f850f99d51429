package harvest

import android.content.Context
import android.os.AsyncTask
import kotlin.jvm.internal.Ref
import renririx.RenriRixItem
import renririx.TrialDatabaseHolder

class RenriRixTask(
    private val state: Ref.IntRef,
    private val context: Context,
    private val trialData: RenriRixItem,
    private val utilities: Utilities): AsyncTask<Void?, Void?, Void?>()
{
    override fun onPostExecute(result: Void?)
    {
        // Runs on the main thread after doInBackground has stored the check result, so a trial is
        // saved only when checkTrial returned 0 for its name.
        if (this.state.element == 0) {
            TrialSaveTask(context, trialData).execute()
        }
    }

    override fun doInBackground(vararg p0: Void?): Void? {
        this.state.element = TrialDatabaseHolder.getInstance(this.context).database.dao.countByName(trialData.name)
        return null
    }
}
