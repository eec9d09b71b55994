/*
 * Room type converter that stores AccessData as text. The three fixed roles map to lowercase keys
 * and back, while any other string round-trips through Unknown and keeps its name.
 */
package com.dortedex.companion.database.typeconverters

import androidx.room.TypeConverter
import com.dortedex.companion.database.siteuser.AccessData

internal class AccessDataConverter {

    @TypeConverter
    fun toString(access: AccessData): String {
        // An Unknown whose name equals a key, such as Unknown("admin"), is written as "admin" and
        // read back as Admin.
        return when (access) {
            is AccessData.Admin -> ADMIN_KEY
            is AccessData.Operator -> OPERATOR_KEY
            is AccessData.Viewer -> VIEWER_KEY
            is AccessData.Unknown -> access.name
        }
    }

    @TypeConverter
    fun toAccess(string: String): AccessData {
        // Matching is exact and case sensitive, so "Admin" becomes Unknown("Admin").
        return when (string) {
            ADMIN_KEY -> AccessData.Admin
            OPERATOR_KEY -> AccessData.Operator
            VIEWER_KEY -> AccessData.Viewer
            else -> AccessData.Unknown(string)
        }
    }

    companion object {
        private const val ADMIN_KEY = "admin"
        private const val OPERATOR_KEY = "operator"
        private const val VIEWER_KEY = "viewer"
    }
}
