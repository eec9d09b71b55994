/*
 * Lets the user pick one of three roles for an invitation and writes the pick into the
 * activity-scoped UserInviteInstructions when the next button emits a click. onCreateView asks
 * UserRoleViewModel.initRoles for the access lists and gives entries 0, 1 and 2 to the viewer,
 * administrator and operator cards. It then wires each card's click to record its role and
 * highlight only that card. onViewCreated sets up the toolbar and passes each card's unfolded
 * ListView to initRoleView with the same index. Edit mode is synced in both directions between the
 * shared editMode and the button view model's edit flag.
 */
package com.dortedex.companion.navigation.user.usermanagement.role

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.databinding.FragmentAddUserSetUserRoleBinding
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.navigation.user.usermanagement.UserInviteInstructions
import com.dortedex.lib.analytics.AnalyticsFragment
import kotlinx.coroutines.launch

class SetUserRoleFragment : AnalyticsFragment() {
    private var _binding: FragmentAddUserSetUserRoleBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var viewerBindingView: View
    private lateinit var administratorBindingView: View
    private lateinit var operatorBindingView: View

    private lateinit var roleViewModel: UserRoleViewModel
    private lateinit var viewerBindingViewModel: ViewerCardViewModel
    private lateinit var administratorBindingViewModel: AdministratorCardViewModel
    private lateinit var operatorBindingViewModel: OperatorCardViewModel

    /**
     * Positions are fixed by convention: 0 viewer, 1 administrator, 2 operator. If initRoles
     * returns fewer than three entries, building the cards fails with an index error.
     */
    private var roleAccessRights = arrayListOf<UserRoleViewModel.RoleAccessRights>()
    /**
     * The role most recently chosen on screen. The button collector reads it at click time, so the
     * latest card click wins.
     */
    internal var chosenRole: UserRole = UserRole.VIEWER
    internal val invitationInstructions: UserInviteInstructions by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back press leaves edit mode, then navigates back.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            invitationInstructions.editMode.value = false
            // Disabling the callback before calling onBackPressed lets the dispatcher fall through
            // to the default back handling instead of calling this callback again.
            isEnabled = false
            activity?.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_add_user_set_user_role,
            container,
            false
        )

        viewerBindingView = binding.viewerRole.viewerRoleCard
        administratorBindingView = binding.adminRole.adminRoleCard
        operatorBindingView = binding.operatorRole.operatorRoleCard

        roleViewModel = createViewModel {
            UserRoleViewModel()
        }
        roleAccessRights = roleViewModel.initRoles()

        viewerBindingViewModel =
            createViewModel {
                ViewerCardViewModel(roleAccessRights[0].accessList)
            }
        binding.viewerRole.setViewModel(viewerBindingViewModel)

        operatorBindingViewModel =
            createViewModel {
                OperatorCardViewModel(roleAccessRights[2].accessList)
            }
        binding.operatorRole.setViewModel(operatorBindingViewModel)


        administratorBindingViewModel =
            createViewModel {
                AdministratorCardViewModel(roleAccessRights[1].accessList)
            }
        binding.adminRole.setViewModel(administratorBindingViewModel)
        // The card view models outlive a recreated view, so the role follows the highlighted card.
        chosenRole = when {
            administratorBindingViewModel.active.value == true -> UserRole.ADMIN
            operatorBindingViewModel.active.value == true -> UserRole.OPERATOR
            else -> UserRole.VIEWER
        }

        // Each of the three listeners activates one card and deactivates the other two, so the
        // highlighted card and chosenRole stay in step.
        binding.adminRole.adminRoleCard.setOnClickListener {
            chosenRole = UserRole.ADMIN
            administratorBindingViewModel.activateRoleCard(true)
            operatorBindingViewModel.activateRoleCard(false)
            viewerBindingViewModel.activateRoleCard(false)
        }

        binding.operatorRole.operatorRoleCard.setOnClickListener {
            chosenRole = UserRole.OPERATOR
            administratorBindingViewModel.activateRoleCard(false)
            operatorBindingViewModel.activateRoleCard(true)
            viewerBindingViewModel.activateRoleCard(false)
        }

        binding.viewerRole.viewerRoleCard.setOnClickListener {
            chosenRole = UserRole.VIEWER
            administratorBindingViewModel.activateRoleCard(false)
            operatorBindingViewModel.activateRoleCard(false)
            viewerBindingViewModel.activateRoleCard(true)
        }

        val buttonViewModel: SetUserRoleButtonViewModel =
            createViewModel {
                // UserRole is passed by value, so the button view model only sees the role at
                // creation. The click collector below reads the field at click time instead.
                SetUserRoleButtonViewModel(chosenRole)
            }
        binding.nextButtonArea.setViewModel(buttonViewModel)

        // The collection runs in the view lifecycle's scope and is cancelled when the view is
        // destroyed, so a recreated view does not leave an old collector writing the role.
        viewLifecycleOwner.lifecycleScope.launch {
            buttonViewModel.onButtonClicked.collect {
                invitationInstructions.role.value = chosenRole
            }
        }

        invitationInstructions.editMode.observe(viewLifecycleOwner) {
            // Only true is forwarded. A false editMode does not turn the button's edit mode off.
            if (it) {
                buttonViewModel.setEditMode(true)
            }
        }
        buttonViewModel.edit.observe(viewLifecycleOwner) {
            // Only false is forwarded back, which clears the shared edit mode when the button
            // leaves edit mode.
            if (!it) {
                invitationInstructions.editMode.value = false
            }
        }
        // Needed so LiveData used in the layout's bindings updates the views.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity: AppCompatActivity = requireActivity() as AppCompatActivity

        activity.setSupportActionBar(binding.selectUserRoleToolbar)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.selectUserRoleToolbarTitle.text =
            activity.resources.getString(R.string.add_user_role_title)
        // Toolbar navigation takes the same back path, so the back callback above also clears
        // editMode.
        binding.selectUserRoleToolbar.setNavigationOnClickListener {
            activity.onBackPressed()
        }
        // Each card nests its unfolded ListView inside its access_list view, so the lookup is done
        // in two steps.
        val viewerListView: ListView =
            viewerBindingView.findViewById<View>(R.id.access_list)
                .findViewById<ListView>(
                    R.id.access_list_unfolded
                )
        val adminListView: ListView =
            administratorBindingView.findViewById<View>(R.id.access_list)
                .findViewById<ListView>(
                    R.id.access_list_unfolded
                )
        val operatorListView: ListView =
            operatorBindingView.findViewById<View>(R.id.access_list)
                .findViewById<ListView>(
                    R.id.access_list_unfolded
                )

        // These indices must match those used to build the card view models in onCreateView.
        roleViewModel.initRoleView(viewerListView, 0)
        roleViewModel.initRoleView(adminListView, 1)
        roleViewModel.initRoleView(operatorListView, 2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy. After this point the binding getter throws until
        // onCreateView runs again.
        _binding = null
    }
}
