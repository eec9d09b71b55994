package com.dortedex.companion.database.migrations

/**
 * File-private, so the same names can be declared again in the other migration files of this
 * package.
 */
private const val FROM_VERSION = 21
private const val TO_VERSION = 22
