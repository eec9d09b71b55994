/*
 * Empty Gson target for an event's additional section, so any JSON content under that key is not
 * kept.
 */
package com.dortedex.connectswaggerapi.feedservice.axisconnectevent

class Additional {
}
