/*
 * User access levels: three fixed roles, plus Unknown, which keeps any unrecognised stored name.
 */
package com.dortedex.companion.database.siteuser

sealed class AccessData {
    object Admin: AccessData()
    object Operator: AccessData()
    object Viewer: AccessData()

    class Unknown(val name: String): AccessData()
}
