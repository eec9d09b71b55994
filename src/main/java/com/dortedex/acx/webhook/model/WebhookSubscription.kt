/*
 * Models a fetched webhook subscription as either Valid, with typed ARNs and a URL, or one of
 * three Faulty cases that keep the raw value that failed.
 */
package com.dortedex.acx.webhook.model

import com.dortedex.acx.ACXArn

sealed class WebhookSubscription {

    sealed class Faulty : WebhookSubscription() {

        class InvalidSubscriptionArn(val arn: Any) : Faulty()

        class InvalidResourceArn(val arn: Any) : Faulty()

        class InvalidUrl(val url: Any) : Faulty()

    }

    data class Valid(
        val subscriptionArn: ACXArn.RawArn,
        val resourceArn: ACXArn.RawArn,
        val url: String
    ) : WebhookSubscription()

}
