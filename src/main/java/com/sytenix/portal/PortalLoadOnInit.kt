/*
 * Private suspending extension that loads a Portal by calling its load.
 */
package com.sytenix.portal

private suspend fun Portal.loadOnInit() {
  load()
}
