package com.dortedex.lib.log

/**
 * The data class that is used to hold title for logging.
 */
data class ExtendedTitle(
  val consoleTitle: String,
  val fileLoggingTitle: String
)
