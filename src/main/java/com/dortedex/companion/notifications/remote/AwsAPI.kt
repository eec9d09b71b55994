/*
 * Holds payload keys for push messages sent through Amazon SNS, for multi-platform and GCM
 * targets.
 */
package com.dortedex.companion.notifications.remote

class AwsAPI {

	companion object {
		const val AWS_SNS_PLATFORM_PUSH_NOTIFICATION_PAYLOAD_KEY_MULTI_PLATFORM = "default"
		const val AWS_SNS_PLATFORM_PUSH_NOTIFICATION_PAYLOAD_KEY_GCM = "message"
	}
}
