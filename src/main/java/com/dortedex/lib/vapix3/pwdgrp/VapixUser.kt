package com.dortedex.lib.vapix3.pwdgrp

/**
 * A device user account: primary group (e.g. "root", "users"), the roles it belongs to (admin,
 * operator, viewer, ptz) and a free comment.
 */
class VapixUser(
    val name: String,
    val password: String,
    val group: String,
    val secondaryGroups: Collection<String>,
    val comment: String?,
)
