/*
 * Gathers HealthStatus children placed directly inside this element; with none present the list
 * stays null, not empty.
 */
package com.dortedex.lib.vapix3.disks.health.generated

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "HealthStatusSuccess", strict = false)
internal class HealthStatusSuccess {

    @field:ElementList(
        entry = "HealthStatus", inline = true, required = false
    )
    var healthStatus: List<HealthStatus>? = null
}
