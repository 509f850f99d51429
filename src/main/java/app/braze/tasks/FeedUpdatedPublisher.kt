/*
 * On each invoke, passes the value from brazeInstance.j().f().a() together with the
 * FeedUpdatedEvent class token in a single call on i_4.
 */
package app.braze.tasks

import com.braze.events.FeedUpdatedEvent
import com.braze.Braze

internal class FeedUpdatedPublisher(private val brazeInstance: Braze) : Function0<Unit> {
  override fun invoke() {
    brazeInstance.i_4.a(brazeInstance.j().f().a(),
        FeedUpdatedEvent::class.java)
  }
}
