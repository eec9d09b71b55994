/*
 * Gson target for the reply's data object, which holds the device list.
 */
package com.dortedex.lib.vapix3.audiomixer.model

class Data(val devices: List<ResponseAudioDevice>)
