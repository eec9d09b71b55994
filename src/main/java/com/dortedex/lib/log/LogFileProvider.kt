package com.dortedex.lib.log

import androidx.core.content.FileProvider

/**
 * File provider that gives access to the application's log files, so that the zipped logs can be shared.
 */
public class LogFileProvider : FileProvider()
