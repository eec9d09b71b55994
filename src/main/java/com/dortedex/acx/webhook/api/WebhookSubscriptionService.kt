/*
 * Fetches the webhook subscriptions for an ARN through a GraphQL query and turns the outcome into
 * an IOResult. One suspend method runs the query on the injected dispatcher, then checks in order:
 * a thrown ApolloException, GraphQL errors, missing data and a missing webhook list. Only after
 * all of these does it convert each webhook into a valid or faulty subscription.
 */
package com.dortedex.acx.webhook.api

import com.apollographql.apollo3.exception.ApolloException
import com.dortedex.acx.ACXArn
import com.dortedex.acx.api.GetWebhooksForArnQuery
import com.dortedex.acx.apollo.ACXApolloClientFactory
import com.dortedex.acx.apollo.toResponseError
import com.dortedex.acx.webhook.model.WebhookSubscription
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Api service for webhook subscriptions
 */
class WebhookSubscriptionService(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    suspend fun getWebhookSubscriptions(arn: ACXArn): IOResult<ResponseError, List<WebhookSubscription>> {
        val client = ACXApolloClientFactory.create()
        val webhookSubscriptionResult =  try {
            // The query executes on ioDispatcher, which defaults to Dispatchers.IO but can be
            // replaced through the constructor.
            withContext(ioDispatcher) {
                client.query(GetWebhooksForArnQuery(arn.rawValue())).execute()
            }
        } catch (e: ApolloException) {
            // Convert to a [ResponseError] type and return a failure
            return IOResult.Error(e.toResponseError())
        }

        // Any reported errors fail the whole call, even if data is also present; min() returns a
        // single error chosen by ResponseError's own ordering.
        webhookSubscriptionResult.errors?.let { errors ->
            return IOResult.Error(errors.map { ResponseError.from(it.message) }.min())
        }

        val response = webhookSubscriptionResult.data ?: return IOResult.Error(
            ResponseError.DeveloperMessage("The response when querying subscriptions contained no data")
        )

        // A null organization, eventSubscriptions or webhooks list counts as success with no
        // subscriptions, not as an error.
        val webhooks: List<GetWebhooksForArnQuery.Webhook> =
            response.organization?.eventSubscriptions?.webhooks ?: return IOResult.Success(emptyList())

        // Each field must be a string; the first one that isn't marks the subscription as faulty
        return IOResult.Success(webhooks.map { webhook ->
            val subscriptionArn = (webhook.subscriptionArn as? String)?.let { ACXArn.RawArn(it) }
                ?: return@map WebhookSubscription.Faulty.InvalidSubscriptionArn(webhook.subscriptionArn)
            val resourceArn = (webhook.resourceArn as? String)?.let { ACXArn.RawArn(it) }
                ?: return@map WebhookSubscription.Faulty.InvalidResourceArn(webhook.resourceArn)
            val url = webhook.url as? String
                ?: return@map WebhookSubscription.Faulty.InvalidUrl(webhook.url)
            // This is reached only when both ARN casts and the URL cast succeed.
            WebhookSubscription.Valid(subscriptionArn, resourceArn, url)
        })
    }



}
