/*
 * One disk entry; both attributes are optional and stay null when absent, which HealthClient then
 * filters out.
 */
package com.dortedex.lib.vapix3.disks.health.generated

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "HealthStatus", strict = false)
internal class HealthStatus {

    @field:Attribute(name = "diskid", required = false)
    var diskid: String? = null

    @field:Attribute(name = "wear", required = false)
    var wear: Int? = null
}
