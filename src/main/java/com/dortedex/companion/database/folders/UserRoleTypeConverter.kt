/*
 * Lets Room store UserRole values as their enum constant names.
 */
package com.dortedex.companion.database.folders

import androidx.room.TypeConverter
import com.dortedex.companion.connectapi.UserRole

class UserRoleTypeConverter {

	@TypeConverter
	fun toString(userRole: UserRole): String? = userRole.name

	/**
	 * Throws IllegalArgumentException for a stored name that matches no constant.
	 */
	@TypeConverter
	fun toUserRole(userRole: String): UserRole = UserRole.valueOf(userRole)
}
