/*
 * Checks that both user ids are non-null and non-blank. Only when both pass does it build an event
 * from them, and it hands that event on only when it is non-null. On any failure it logs one
 * warning for the first bad id, logs a general warning through the instance, and stops.
 */
package app.braze.tasks

import app.core.j_2
import com.braze.Braze
import com.braze.support.BrazeLogger
import com.braze.support.BrazeLogger.brazelog
import com.braze.support.ValidationUtils
import app.braze.tasks.z_2
import z3.w0
import z3.x0_2

internal class ChangeUserAction(private val brazeInstance: Braze, private val userId: String?, private val newUserId: String?) : Function0<Unit> {
  override fun invoke() {
    var shouldChangeUser = true
    // An all-space id such as "   " fails just like null. Because the newUserId check sits in an
    // else-branch, a bad userId hides any problem with newUserId.
    if (userId == null || userId.isBlank()) {
      ValidationUtils.brazelog(BrazeLogger.Priority.W, null, w0.g)
      shouldChangeUser = false
    } else if (newUserId == null || newUserId.isBlank()) {
      ValidationUtils.brazelog(BrazeLogger.Priority.W, null, x0_2.g)
      shouldChangeUser = false
    }

    if (!shouldChangeUser) {
      brazeInstance.brazelog(BrazeLogger.Priority.W, null, z_2.g)
    } else {
      // These !! cannot throw, because shouldChangeUser stays true only after both ids passed the
      // null checks.
      val event = j_2.h.e(userId!!, newUserId!!)
      if (event != null) {
        brazeInstance.j().l().a(event)
      }
    }
  }

}
