/*
 * Queries and changes FolderUserData rows, the members of a folder, through Room; removals work
 * per member or for a whole folder at once.
 */
package com.dortedex.companion.database.folders

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FolderUserDataDao {

	@Query("SELECT * FROM FolderUserData WHERE folderId = :folderId")
	fun getFolderUsers(folderId: String): LiveData<List<FolderUserData>>

	/**
	 * Blocking query, meant for use off the main thread.
	 */
	@Query("SELECT * FROM FolderUserData WHERE folderId = :folderId")
	fun getFolderUsersSynchronously(folderId: String): List<FolderUserData>?

	@Query("UPDATE FolderUserData SET role = :role WHERE userId LIKE :userId AND folderId LIKE :folderId")
	fun update(folderId: String, userId: String, role: String)

	@Query("DELETE FROM FolderUserData WHERE userId LIKE :userId AND folderId LIKE :folderId")
	fun remove(folderId: String, userId: String)

	/**
	 * Deletes every member row of the folder in one statement.
	 */
	@Query("DELETE FROM FolderUserData WHERE folderId = :folderId")
	fun removeAll(folderId: String)

	/**
	 * REPLACE overwrites an existing row with the same folderId and userId pair.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(user: FolderUserData)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(user: List<FolderUserData>)

	/**
	 * Rows are matched by the composite key only.
	 */
	@Delete
	fun delete(user: List<FolderUserData>)
}
