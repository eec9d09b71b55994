package com.dortedex.lib.analytics.events

object EventBuilder {

    /**
     * The logged event name is the category id and the event id joined by an underscore, e.g.
     * "live_view_stream". Throws IllegalArgumentException when the name is not a valid id.
     */
    fun getEvent(category: Category, event: Event): String {
        return validId("${category.analyticsId}_${event.analyticsId}")
    }
}
