/*
 * A zone counts as using DST when it has any recurring transition rules.
 */
package com.dortedex.companion.extensions

import java.time.zone.ZoneRules

fun ZoneRules.isUsingDST(): Boolean = transitionRules.isNotEmpty()
