package app.braze.tasks

internal class EmailSetFailureMessage(private val email: String?) : Function0<String> {
  /**
   * The leading empty string forces String concatenation, so a null email renders as "null".
   */
  override fun invoke() = "" + email + "Failed to set email to: "
}
