/*
 * Fixed set of API endpoints; the config mapper supplies url as the client's base URL.
 */
package com.dortedex.vmsapi.apollo

sealed class VmsApiEnvironment(val url: String) {
  object Production : VmsApiEnvironment(url = "https://api.vms.cloud.example/graphql")
  object Stage : VmsApiEnvironment(url = "https://stage.api.vms.cloud.example/graphql")
}
