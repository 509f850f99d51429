/*
 * Supplies the fixed warning text used when the endpoint provider throws and the original URI is
 * kept.
 */
package app.braze.tasks

internal object EndpointProviderFailureMessage : Function0<String> {
  override fun invoke() = "Caught exception trying to get a Braze API endpoint from the BrazeEndpointProvider. Using the original URI"
}
