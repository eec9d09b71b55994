/*
 * Reads and writes FolderData rows through Room, offering reads as Flow, LiveData or blocking
 * calls; writes go through targeted column updates, REPLACE inserts and deletes by id or by whole
 * rows.
 */
package com.dortedex.companion.database.folders

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dortedex.companion.connectapi.UserRole
import kotlinx.coroutines.flow.Flow

@Dao
interface FolderDataDao {

	@Query("SELECT * FROM FolderData")
	fun selectAll(): Flow<List<FolderData>>

	/**
	 * Blocking; Room rejects it on the main thread unless the database allows main-thread queries.
	 */
	@Query("SELECT * FROM FolderData")
	fun getAllSynchronously(): List<FolderData>

	@Query("SELECT * FROM FolderData")
	fun getAll(): LiveData<List<FolderData>>

	/**
	 * Emits null while no row has this id, and again after that row is deleted.
	 */
	@Query("SELECT * FROM FolderData WHERE id = :id LIMIT 1")
	fun get(id: String): LiveData<FolderData?>

	@Query("SELECT * FROM FolderData WHERE id = :id LIMIT 1")
	fun getSynchronously(id: String): FolderData?

	@Query("SELECT * FROM FolderData WHERE id = :id LIMIT 1")
	fun getAsFlow(id: String): Flow<FolderData?>

	@Query("SELECT * FROM FolderData WHERE organizationId = :id")
	fun getSynchronouslyForOrganization(id: String): List<FolderData>

	@Query("UPDATE FolderData SET name = :name WHERE id = :id")
	fun updateName(id: String, name: String)

	/**
	 * Silently changes nothing if the id is absent; binding a UserRole needs a registered type
	 * converter.
	 */
	@Query("UPDATE FolderData SET userRole = :role WHERE id = :id")
	fun updateRole(id: String, role: UserRole)

	@Query("DELETE FROM FolderData WHERE id = :folderId")
	fun delete(folderId: String)

	/**
	 * REPLACE deletes any row with the same id before inserting, so this acts as an upsert.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(folder: FolderData)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(folders: List<FolderData>)

	@Delete
	fun delete(folders: List<FolderData>)
}
