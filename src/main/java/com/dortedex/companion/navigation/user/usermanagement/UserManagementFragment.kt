/*
 * Shows the account's users in three lists, one each for admins, operators and viewers. Each list
 * is a RecyclerView fed by a StateFlow that combines the view model's user list with the signed-in
 * user, which is fetched once on the IO dispatcher. Two activity-scoped view models carry state
 * across navigation: editMode sends this screen to role selection and, when it turns false,
 * applies the chosen role to currentUser. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.dortedex.companion.navigation.user.usermanagement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.connectapi.userservice.CompanionUser
import com.dortedex.companion.databinding.FragmentUserManagementBinding
import com.dortedex.companion.navigation.more.CompanionUserClient
import com.dortedex.companion.navigation.user.usermanagement.optionsheet.EditUserSheetDialogFragment
import com.dortedex.lib.analytics.AnalyticsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.comparisons.compareBy

class UserManagementFragment : AnalyticsFragment() {
    private val userClient = CompanionUserClient()

    private var _binding: FragmentUserManagementBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!

    /**
     * Activity-scoped, so the same instance is shared with the role and edit screens and outlives
     * this fragment's view.
     */
    private val userManagementViewModel: UserManagementViewModel by activityViewModels()

    /**
     * Also activity-scoped, so editMode and role survive the trip to the role fragment and back.
     */
    private val invitationInstructions: UserInviteInstructions by activityViewModels()

    /**
     * Fetched lazily when first collected, and null until it arrives. It is held in the fragment's
     * own scope rather than the view's, so a recreated view reuses the result instead of fetching
     * again.
     */
    private val userSelf = flow { emit(userClient.getUserAllowFail()) }.flowOn(Dispatchers.IO)
            .stateIn(lifecycleScope, SharingStarted.Lazily, null)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned root itself.
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_user_management, container, false
        )
        // One decoration instance is added to all three lists below.
        val dividerItemDecoration = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
        // If the drawable cannot be loaded or there is no context, the decoration keeps its
        // default divider.
        context?.let { ctx ->
            AppCompatResources.getDrawable(
                ctx,
                R.drawable.list_divider_lower_contrast
            )
                ?.let { dividerItemDecoration.setDrawable(it) }
        }

        val editMode: MutableLiveData<Boolean> = invitationInstructions.editMode
        // A new observer receives the current LiveData value. The role is cleared once applied, so a
        // recreated view does not apply it to currentUser again.
        editMode.observe(viewLifecycleOwner) { b ->
            if (b) {
                // This list starts a role edit of currentUser; a role left from the invite flow is dropped.
                userManagementViewModel.isRoleEditPending = true
                invitationInstructions.role.value = null
                view?.findNavController()
                    ?.navigate(R.id.action_userManagementFragment_to_setUserRoleFragment)
            }
            // When editMode turns false after a role edit this list started, a chosen role moves
            // currentUser from its old role to the chosen one. A role chosen to invite a user is not.
            if (!b && userManagementViewModel.isRoleEditPending) {
                // The flag is cleared before the null check, so a cancelled edit with no role
                // chosen cannot make a later invite flow's role be applied to currentUser.
                userManagementViewModel.isRoleEditPending = false
                val value = invitationInstructions.role.value ?: return@observe
                // Both the old and the new role are passed, so the view model gets both sides of
                // the move.
                userManagementViewModel.updateUserRole(
                    userManagementViewModel.currentUser.id,
                    userManagementViewModel.currentUser.role,
                    value
                )
                invitationInstructions.role.value = null
            }
        }

        // Each list gets its own adapter and flow, filtered to one role, while all three share the
        // same userSelf.
        binding.adminView.roleList.adapter = adapterForRole(UserRole.ADMIN)
        binding.adminView.roleList.layoutManager = LinearLayoutManager(requireContext())
        binding.adminView.roleList.addItemDecoration(dividerItemDecoration)

        binding.operatorView.roleList.adapter = adapterForRole(UserRole.OPERATOR)
        binding.operatorView.roleList.layoutManager = LinearLayoutManager(requireContext())
        binding.operatorView.roleList.addItemDecoration(dividerItemDecoration)

        binding.viewerView.roleList.adapter = adapterForRole(UserRole.VIEWER)
        binding.viewerView.roleList.layoutManager = LinearLayoutManager(requireContext())
        binding.viewerView.roleList.addItemDecoration(dividerItemDecoration)

        // Data binding expressions in the layout read the view model and observe its LiveData for
        // the view's lifetime.
        binding.viewModel = userManagementViewModel
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The host activity must be an AppCompatActivity; any other activity makes this cast
        // throw.
        val activity = requireActivity() as AppCompatActivity
        binding.userManagementToolbarTitle.text = activity.resources.getString(R.string.user_management_toolbar_title)
        binding.userManagementToolbar.setNavigationIcon(R.drawable.export_clip_padding_button)
        activity.setSupportActionBar(binding.userManagementToolbar)

        // The title is hidden because the toolbar's own TextView shows it.
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold destroyed views while it sits on
        // the back stack.
        _binding = null
    }

    // Users of the given role, the signed-in user first, the rest sorted by name.
    private fun adapterForRole(role: UserRole) = RecyclerAdapter(
        list = combine(
            userManagementViewModel.userlist,
            userSelf
        ) { list, user ->
            list.filter { it.role == role }
                .sortedWith(compareBy({ it.email != user?.email }, { it.name }))
        }.stateIn(viewLifecycleOwner.lifecycleScope, SharingStarted.Lazily, listOf()),
        userSelf = userSelf,
        activity = activity,
        lifecycleOwner = viewLifecycleOwner
    )

    /**
     * Receives each role's list already sorted by adapterForRole. compareBy puts false before
     * true, so the row whose email matches the signed-in user comes first. For example, self Zoe
     * with Amy and Bob gives Zoe, Amy, Bob. The list flow starts empty and runs in the view's
     * scope.
     */
    private class RecyclerAdapter(
        private val list: StateFlow<List<CompanionUser>>,
        private val userSelf: StateFlow<CompanionUser?>,
        private val activity: FragmentActivity?,
        private val lifecycleOwner: LifecycleOwner,
    ) : RecyclerView.Adapter<RecyclerAdapter.UserHolder>() {
        // Each holder keeps a copy of the whole list, so a click can find its user by
        // absoluteAdapterPosition.
        class UserHolder(v: View) : RecyclerView.ViewHolder(v),
            View.OnClickListener {
            val roleIcon: ImageView = v.findViewById(R.id.userIcon)
            val primaryTextView: TextView = v.findViewById(R.id.user_name)
            val secondaryTextView: TextView = v.findViewById(R.id.user_role)
            val menuDots: ImageView = v.findViewById(R.id.right_icon)

            /**
             * These are assigned only when bind receives a non-null activity.
             */
            lateinit var activity: FragmentActivity
            lateinit var lifecycleOwner: LifecycleOwner
            var list: List<CompanionUser> = listOf()

            init {
                v.setOnClickListener(this)
            }

            /**
             * Called on every onBindViewHolder, so the list copy follows the adapter's latest
             * snapshot.
             */
            fun bind(list: List<CompanionUser>, activity: FragmentActivity?, lifecycleOwner: LifecycleOwner) {
                this.list = list
                activity?.let {
                    this.activity = it
                    this.lifecycleOwner = lifecycleOwner
                }
            }

            override fun onClick(v: View) {
                // The first admin entry cannot be edited.
                if (list[absoluteAdapterPosition].role == UserRole.ADMIN && absoluteAdapterPosition == 0) {
                    return
                }

                // Opens the edit sheet for the tapped user. The role change itself is handled
                // elsewhere through the shared view models.
                EditUserSheetDialogFragment.launch(
                    activity,
                    list[absoluteAdapterPosition]
                )
            }
        }

        // Maps a position to the user's id, read from the current list snapshot.
        override fun getItemId(position: Int): Long {
            return list.value[position].id.toLong()
        }

        // Both collectors run in the view lifecycle scope and stop with the view. A StateFlow
        // emits its current value first, so each one triggers a full rebind straight away and
        // again on every later change.
        init {
            lifecycleOwner.lifecycleScope.launch {
                // Collecting here is what starts the Lazily shared combine upstream for this role.
                list.collect { users ->
                    notifyDataSetChanged()
                }
            }
            lifecycleOwner.lifecycleScope.launch {
                userSelf.collect { _ ->
                    notifyDataSetChanged()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.user_list_item, parent, false)
            return UserHolder(v)
        }

        // Pending users show their email on both lines and the pending icon. Everyone else shows
        // their name, with an icon picked by role.
        override fun onBindViewHolder(holder: UserHolder, position: Int) {
            holder.secondaryTextView.text = list.value[position].email
            if (list.value[position].isPending) {
                holder.primaryTextView.text = list.value[position].email
            } else {
                holder.primaryTextView.text = list.value[position].name
            }
            if (list.value[position].isPending) {
                holder.roleIcon.setImageResource(R.drawable.ic_pending)
            } else {
                when (list.value[position].role) {
                    UserRole.OPERATOR -> holder.roleIcon.setImageResource(R.drawable.ic_operator)
                    // ADMIN and any other role fall through to the wrench icon.
                    UserRole.VIEWER -> holder.roleIcon.setImageResource(R.drawable.ic_viewer_grey)
                    else -> holder.roleIcon.setImageResource(R.drawable.ic_wrench)
                }
            }
            // Hands the holder the same snapshot that onClick will index into.
            holder.bind(list.value, activity, lifecycleOwner)
            // This mirrors the click rule in onClick. Because the signed-in user sorts first,
            // position 0 of the admin list is that user when they are an admin, and otherwise the
            // admin whose name sorts first.
            if (position == 0 && list.value[position].role == UserRole.ADMIN) {
                holder.menuDots.visibility = View.GONE
            } else {
                holder.menuDots.visibility = View.VISIBLE
            }
        }

        override fun getItemCount(): Int {
            // Uses the same snapshot as onBindViewHolder, and is refreshed by the
            // notifyDataSetChanged calls in init.
            return list.value.size
        }
    }
}
