package com.dortedex.acx.apollo

/**
 * The GraphQL endpoint of each deployment ring.
 */
sealed class ACXEnvironment(val url: String) {
    object Production : ACXEnvironment(url = "https://api.acx.cloud.example/graphql")
    object Stage : ACXEnvironment(url = "https://stage.api.acx.cloud.example/graphql")
}
