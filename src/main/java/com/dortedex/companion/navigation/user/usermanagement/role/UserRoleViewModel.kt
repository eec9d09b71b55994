/*
 * Builds a fixed set of user roles, each pairing a localized access label with a drawable id, and
 * shows one role's rights in a ListView. initRoles fills the shared roleAccessRights list, and
 * initRoleView then reads from it by index, so initRoles must run first. Each role's rights are
 * wrapped in a private BaseAdapter that turns every access pair into one inflated row showing its
 * text and icon.
 */
package com.dortedex.companion.navigation.user.usermanagement.role

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.utilities.ObservableViewModel

class UserRoleViewModel: ObservableViewModel() {

    /**
     * Stays empty until initRoles runs, and each call to initRoles appends three more roles.
     */
    private val roleAccessRights = arrayListOf<RoleAccessRights>()

    /**
     * Labels are resolved once, when the view model is built, and the same Pair instances are
     * shared by every role that grants that access.
     */
    private val liveViewAccess = Pair(CompanionApplication.context.getString(R.string.user_role_access_live), R.drawable.ic_video_dark)
    private val playbackAccess = Pair(CompanionApplication.context.getString(R.string.user_role_access_playback), R.drawable.ic_action_playback_black)
    private val installationAccess = Pair(CompanionApplication.context.getString(R.string.user_role_access_installation), R.drawable.ic_settings)
    private val configurationAccess = Pair(CompanionApplication.context.getString(R.string.user_role_access_configuration), R.drawable.ic_wrench_dark)
    private val userManagementAccess = Pair(CompanionApplication.context.getString(R.string.user_role_access_management), R.drawable.ic_action_manage_users)

    /**
     * position indexes the list filled by initRoles and must be below its size, or the lookup
     * throws IndexOutOfBoundsException.
     */
    fun initRoleView(list: ListView, position: Int) {
        val rights = roleAccessRights[position]

        list.adapter = ListViewAdapter(rights)
    }

    fun initRoles(): ArrayList<RoleAccessRights> {
        val viewerRights = RoleAccessRights(CompanionApplication.context.getString(R.string.user_role_viewer))
        viewerRights.addAccess(liveViewAccess)

        val operatorRights = RoleAccessRights(CompanionApplication.context.getString(R.string.user_role_operator))
        operatorRights.addAccess(liveViewAccess)
        operatorRights.addAccess(playbackAccess)

        val administratorRights = RoleAccessRights(CompanionApplication.context.getString(R.string.user_role_administrator))
        administratorRights.addAccess(liveViewAccess)
        administratorRights.addAccess(playbackAccess)
        administratorRights.addAccess(installationAccess)
        administratorRights.addAccess(configurationAccess)
        administratorRights.addAccess(userManagementAccess)

        // The list order differs from the build order: index 0 is viewer with 1 right, 1 is
        // administrator with 5, and 2 is operator with 2.
        roleAccessRights.apply {
            add(viewerRights)
            add(administratorRights)
            add(operatorRights)
        }

        // Returns the view model's own list rather than a copy, so the caller and initRoleView see
        // the same entries.
        return roleAccessRights
    }

    private class ListViewAdapter(private val roleAccessRights: RoleAccessRights) : BaseAdapter() {

        /**
         * Row position indexes accessList directly, which is valid because getCount reports that
         * list's size.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            // A new row is inflated only when ListView offers no recycled view, and attachToRoot
            // is false because ListView adds the row itself.
            if (view == null) {
                val inflater = LayoutInflater.from(parent.context)
                view = inflater.inflate(R.layout.user_rights, parent, false)
            }

            view?.findViewById<TextView>(R.id.user_name)?.text = roleAccessRights.accessList[position].first
            view?.findViewById<ImageView>(R.id.userIcon)?.setImageResource(roleAccessRights.accessList[position].second)

            return view!!
        }

        override fun getCount(): Int {
            return roleAccessRights.accessList.size
        }

        /**
         * Returns the position rather than the access pair, so callers must look up accessList
         * themselves.
         */
        override fun getItem(position: Int): Int {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }

    class RoleAccessRights (val name: String) {
        val accessList = arrayListOf<Pair<String, Int>>()

        /**
         * Appends without checking for duplicates, so adding the same pair twice shows two rows.
         */
        fun addAccess(accessRight: Pair<String, Int>) {
            accessList.add(accessRight)
        }
    }
}
