/*
 * Holds one folder as a Room row keyed by id and converts it back into a CompanionFolder, with its
 * role included.
 */
package com.dortedex.companion.database.folders

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.connectapi.UserRole

@Entity(tableName = "FolderData")
data class FolderData(
	@NonNull @PrimaryKey val id: String,
	@NonNull val organizationId: String,
	@NonNull val name: String,
	@NonNull var userRole: UserRole
) {

	fun toCompanionFolder(): CompanionFolder {
		return CompanionFolder(id, name, organizationId).apply {
			// Qualified, since inside apply a bare userRole would name the new folder's own
			// property.
			userRole = this@FolderData.userRole
		}
	}
}
