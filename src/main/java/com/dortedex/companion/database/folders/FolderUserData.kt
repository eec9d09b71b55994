/*
 * Room row for one user's membership in a folder, holding name, email, pending flag and role text.
 */
package com.dortedex.companion.database.folders

import androidx.annotation.NonNull
import androidx.room.Entity
import com.dortedex.companion.connectapi.UserRole

/**
 * Composite key: at most one row per user per folder.
 */
@Entity(
	tableName = "FolderUserData",
	primaryKeys = ["folderId", "userId"])
data class FolderUserData(
	@NonNull val folderId: String,
	@NonNull val userFirstName: String,
	@NonNull val userLastName: String,
	@NonNull val role: String = UserRole.UNKNOWN.connectName,
	@NonNull val email: String,
	val pending: Boolean,
	@NonNull val userId: String
)
