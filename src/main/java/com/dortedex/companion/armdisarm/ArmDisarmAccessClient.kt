package com.dortedex.companion.armdisarm

import com.dortedex.acx.ACXArn
import com.dortedex.acx.webhook.api.WebhookSubscriptionService
import com.dortedex.acx.webhook.model.WebhookSubscription
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArmDisarmAccessClient(
    private val webhookService: WebhookSubscriptionService = WebhookSubscriptionService(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Fetches organisation's webhook subscriptions from the cloud and determines if the arm/disarm feature is allowed.
     */
    suspend fun fetchAccess(organisationId: String): IOResult<ResponseError, ArmDisarmAccess> {
        // Network call runs on the injected dispatcher, which tests can replace.
        val fetchResult: IOResult<ResponseError, List<WebhookSubscription>> = withContext(ioDispatcher) {
            webhookService.getWebhookSubscriptions(ACXArn.Organization(organisationId))
        }

        // Rewraps the error because the success type changes from a list to access.
        return when (fetchResult) {
            is IOResult.Error -> IOResult.Error(fetchResult.value)
            is IOResult.Success -> {
                // Subscriptions that are not Valid never grant access.
                val validSubscriptions = fetchResult.value
                    .filterIsInstance<WebhookSubscription.Valid>()

                // One matching subscription is enough; an empty list yields Denied.
                val accessAllowed = validSubscriptions
                    .any { targetsSiaAdapter(it) }

                val armDisarmAccess =
                    if (accessAllowed) ArmDisarmAccess.Allowed
                    else ArmDisarmAccess.Denied
                IOResult.Success(armDisarmAccess)
            }
        }
    }

    /**
     * Webhook subscription is considered to belong to the arm/disarm feature
     * if the URL contains the SIA adapter identifier.
     */
    private fun targetsSiaAdapter(validSubscription: WebhookSubscription.Valid): Boolean =
        validSubscription.url.contains(SIA_ADAPTER_IDENTIFIER)

    companion object {
        /**
         * Substring that must be in the URL for the webhook subscription
         * to be considered an arm/disarm subscription.
         */
        private const val SIA_ADAPTER_IDENTIFIER: String = "sia-adapter"
    }
}
