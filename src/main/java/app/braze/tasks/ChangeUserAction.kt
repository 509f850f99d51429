package app.braze.tasks

import app.core.j_2
import com.braze.Braze
import app.braze.tasks.z_2
import z3.b0_2
import z3.m0_2
import z3.w0
import z3.x0_2

internal class ChangeUserAction(private val brazeInstance: Braze, private val userId: String?, private val newUserId: String?) : Function0<Unit> {
  override fun invoke() {
    var shouldChangeUser = true
    // A null or blank id on either side logs a warning and skips the change.
    if (userId == null || userId.isBlank()) {
      b0_2.e(b0_2.a, m0_2.a, 5, null, w0.g, 6)
      shouldChangeUser = false
    } else if (newUserId == null || newUserId.isBlank()) {
      b0_2.e(b0_2.a, m0_2.a, 5, null, x0_2.g, 6)
      shouldChangeUser = false
    }

    if (!shouldChangeUser) {
      b0_2.e(b0_2.a, brazeInstance, 5, null, z_2.g, 6)
    } else {
      // These !! cannot throw, because this branch is reached only when both ids are non-blank. A
      // null event sends nothing.
      val event = j_2.h.e(userId!!, newUserId!!)
      if (event != null) {
        brazeInstance.j().l().a(event)
      }
    }
  }

}
