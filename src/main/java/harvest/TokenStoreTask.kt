package harvest

import android.content.Context
import android.os.AsyncTask
import renririx.TrialDatabaseHolder

class TokenStoreTask(
    private val context: Context,
    private val token: String): AsyncTask<Void?, Void?, Void?>()
{
    override fun onPostExecute(result: Void?) {
    }

    override fun doInBackground(vararg p0: Void?): Void? {
        // Deletes the token off the main thread; nothing follows completion, so onPostExecute
        // stays empty.
        TrialDatabaseHolder.getInstance(this.context).database.dao.deleteByName(this.token)
        return null
    }
}
