package app.braze.tasks

internal class EmailSetFailureMessage(private val email: String?) : Function0<String> {
  /**
   * String concatenation renders a null email as "null".
   */
  override fun invoke() = "Failed to set email to: " + email
}
