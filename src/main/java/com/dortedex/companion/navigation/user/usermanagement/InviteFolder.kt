/*
 * Carries a folder id and an organization id as a Parcelable, so both can travel together inside
 * an Intent extra.
 */
package com.dortedex.companion.navigation.user.usermanagement

import android.os.Parcel
import android.os.Parcelable

data class InviteFolder(
  val folderId: String,
  val organizationId: String,
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(folderId)
    dest.writeString(organizationId)
  }

  companion object CREATOR : Parcelable.Creator<InviteFolder> {
    override fun createFromParcel(parcel: Parcel): InviteFolder {
      return InviteFolder(parcel)
    }

    override fun newArray(size: Int): Array<InviteFolder?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * Reads the strings in the order writeToParcel wrote them; a null read throws on the non-null
   * assertion.
   */
  private constructor(parcel: Parcel) : this(
    folderId = parcel.readString()!!,
    organizationId = parcel.readString()!!
  )
}
