// Stand-in for the in-app message manager's view state that the served BrazeInAppMessageManager keeps
// private: its log tag (y), the view wrapper of the message being shown (v) and the activity it shows in
// (b).
package l4

import android.app.Activity
import com.braze.support.BrazeLogger
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.IInAppMessageViewWrapper

class a_2 {
    @JvmField
    var v: IInAppMessageViewWrapper? = null

    @JvmField
    var b: Activity? = null

    companion object {
        @JvmField
        val y: String = BrazeLogger.getBrazeLogTag(BrazeInAppMessageManager::class.java)
    }
}
