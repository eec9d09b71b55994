/*
 * Simple XML model of the HealthStatusResponse root; unknown content is ignored, but a missing
 * noNamespaceSchemaLocation attribute or HealthStatusSuccess element fails parsing.
 */
package com.dortedex.lib.vapix3.disks.health.generated

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "HealthStatusResponse", strict = false)
internal class Health {
    @field:Attribute(name = "noNamespaceSchemaLocation")
    var noNamespaceSchemaLocation: String? = null

    @field:Element(name = "HealthStatusSuccess")
    var healthStatusSuccess: HealthStatusSuccess? = null
}
