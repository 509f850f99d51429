/*
 * Builds the warning text for a failed email subscription change, using the subscription type's
 * string form.
 */
package app.braze.tasks

import com.braze.enums.NotificationSubscriptionType

internal class EmailSubscriptionFailureMessage(val subscriptionType: NotificationSubscriptionType) : Function0<String> {
  override fun invoke() = "Failed to set email notification subscription to: " + subscriptionType
}
