/*
 * Hosts a full-screen invitation wizard whose navigation graph comes from the subclass through
 * navGraphId. onCreate builds the nav host fragment, the view models and the toolbar. From
 * onResume to onPause, each destination change reruns updateToolbarIcons, which asks
 * InvitationToolbarButtonsViewModel what the toolbar shows for the current destination. Back,
 * close and add actions either navigate, close the activity, or close it and relaunch
 * InviteNewUserActivity for the current site's folder. A successful invitation or a revoked-access
 * flag also ends the activity.
 */
package com.dortedex.companion.navigation.user.usermanagement

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.databinding.ActivityInvitationBinding
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.folders.AccessRevokedViewModel
import com.dortedex.companion.navigation.user.usermanagement.invitation.InviteUserButtonViewModel
import com.dortedex.lib.log.AxisLog

abstract class InvitationNavigationActivity : AppCompatActivity() {

    private val currentSiteManager = CurrentSiteManager.instance()
    private val hostFragmentId = R.id.invitation_nav_host_fragment

    /**
     * Resolved lazily on first use, so it is not looked up before createNavHostFragment has placed
     * the host fragment in hostFragmentId.
     */
    private val navController by lazy {
        findNavController(hostFragmentId)
    }

    /**
     * Read in onCreate, after the subclass constructor has run, so a subclass property initializer
     * is already applied.
     */
    abstract val navGraphId: Int

    private lateinit var binding: ActivityInvitationBinding
    private lateinit var invitationButtonViewModel: InviteUserButtonViewModel
    private lateinit var invitationPrefs: InvitationPreferences
    private lateinit var toolbarButtonsViewModel: InvitationToolbarButtonsViewModel
    private lateinit var upDrawable: Drawable
    private lateinit var closeIcon: View
    private lateinit var addIcon: View
    /**
     * Null when the current site had no folder at creation; revoked-access tracking is then
     * skipped in onResume and onPause.
     */
    private var accessRevokedViewModel: AccessRevokedViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Title and fullscreen settings are applied before setContentView, which requesting a
        // window feature requires.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_invitation)
        // commit() is asynchronous, so the runOnCommit callback runs after onCreate returns, by
        // which time toolbarButtonsViewModel, the icon views and upDrawable below are assigned.
        createNavHostFragment()
        invitationPrefs = InvitationPreferences(this)
        toolbarButtonsViewModel = createViewModel { InvitationToolbarButtonsViewModel() }
        invitationButtonViewModel = createViewModel { InviteUserButtonViewModel() }
        // Only SUCCESS is acted on: the activity closes and, if the current site has a folder, a
        // fresh InviteNewUserActivity starts for that folder's id and organization id. With no
        // folder it only closes.
        invitationButtonViewModel.invitationState.observe(this) {
            if (it == InviteUserButtonViewModel.InvitationState.SUCCESS) {
                finish()
                currentSiteManager.currentSiteLiveData.value?.folder?.let {
                    InviteNewUserActivity.startActivity(this@InvitationNavigationActivity, InviteFolder(it.id, it.organizationId))
                }
            }
        }
        with(binding.invitationToolbar) {
            inflateMenu(R.menu.invitation_toolbar)
            setTitleTextAppearance(this@InvitationNavigationActivity, R.style.AppActionBarTextStyle)
            setNavigationOnClickListener {
                finish()
            }
            setOnMenuItemClickListener(toolbarClickListener)
            // Fetched after inflateMenu so that updateToolbarIcons can change the visibility of
            // these menu views directly.
            closeIcon = findViewById(R.id.action_close_invitation)
            addIcon = findViewById(R.id.add_user_icon)
        }
        // Kept so updateToolbarIcons can put the up arrow back after setting navigationIcon to
        // null hides it.
        upDrawable = ResourcesCompat.getDrawable(
            /* res = */ resources,
            /* id = */ R.drawable.ic_action_up,
            /* theme = */ null
        )!!
        accessRevokedViewModel = currentSiteManager.currentSiteLiveData.value?.folder?.id?.let {
            AccessRevokedViewModel(it, UserRole.ADMIN)
        }

        binding.lifecycleOwner = this
    }

    override fun onResume() {
        // NavController calls a newly added listener at once with the current destination, so the
        // icons resync on every resume. Removing it in onPause stops updates while the activity is
        // not in the foreground.
        navController.addOnDestinationChangedListener(navControllerDestinationChangedListener)
        accessRevokedViewModel?.accessRevoked?.addOnPropertyChangedCallback(
            accessRevokedPropertyChanged
        )
        super.onResume()
    }

    override fun onPause() {
        accessRevokedViewModel?.accessRevoked?.removeOnPropertyChangedCallback(
            accessRevokedPropertyChanged
        )
        navController.removeOnDestinationChangedListener(navControllerDestinationChangedListener)
        super.onPause()
    }

    /**
     * On userManagementFragment back closes the activity. On greetingFragment or
     * setRecipientEmailFragment it closes and restarts InviteNewUserActivity for the current
     * folder. Any other destination falls through to default back handling.
     */
    override fun onBackPressed() {
        if (navController.currentDestination?.id == R.id.userManagementFragment) {
            finish()
        } else if (navController.currentDestination?.id == R.id.greetingFragment
            || navController.currentDestination?.id == R.id.setRecipientEmailFragment) {
            finish()
            currentSiteManager.currentSiteLiveData.value?.folder?.let {
                InviteNewUserActivity.startActivity(this@InvitationNavigationActivity, InviteFolder(it.id, it.organizationId))
            }
        } else {
            super.onBackPressed()
        }
    }

    private fun createNavHostFragment() {

        // The launching intent's extras become the start destination's arguments. When there are
        // no extras, the start destination gets no arguments.
        val navHostFragment = NavHostFragment.create(
            /* graphResId = */ navGraphId,
            /* startDestinationArgs = */ intent?.extras
        )

        supportFragmentManager.beginTransaction().run {
            replace(hostFragmentId, navHostFragment)
            // As primary navigation fragment, the host receives the fragment manager's back
            // handling for its own back stack.
            setPrimaryNavigationFragment(navHostFragment)
            runOnCommit {
                updateToolbarIcons()
            }
            commit()
        }
    }

    /**
     * For example, on userManagementFragment the toolbar shows the up arrow and the add icon and
     * hides close. On any other destination it has no navigation icon, hides add and shows close.
     */
    private fun updateToolbarIcons() = with(toolbarButtonsViewModel) {
        with(binding.invitationToolbar) {
            navigationIcon = if (isBackButtonVisible(navController.currentDestination)) {
                upDrawable
            } else {
                null
            }
            addIcon.visibility = addIconVisibility(navController.currentDestination)
            closeIcon.visibility = closeIconVisibility(navController.currentDestination)
        }
    }

    private val navControllerDestinationChangedListener = NavController.OnDestinationChangedListener { _, _, _ ->
        updateToolbarIcons()
    }

    /**
     * Returns true for every item, including unknown ids, so all menu clicks count as handled.
     */
    private val toolbarClickListener = Toolbar.OnMenuItemClickListener { item ->
        when (item.itemId) {
            R.id.action_close_invitation -> {
                if (navController.currentDestination?.id == R.id.userManagementFragment) {
                    finish()
                } else {
                    finish()
                    currentSiteManager.currentSiteLiveData.value?.folder?.let {
                        InviteNewUserActivity.startActivity(this@InvitationNavigationActivity, InviteFolder(it.id, it.organizationId))
                    }
                }
            }
            // Away from userManagementFragment the add icon is hidden by updateToolbarIcons, so
            // the finish branch is reached only if that icon is still clickable.
            R.id.add_user_icon -> if (navController.currentDestination?.id == R.id.userManagementFragment) {
                navController.navigate(R.id.action_userManagementFragment_to_addUserGreetingFragment)
            } else {
                finish()
            }
        }
        true
    }

    /**
     * Fires on any change to accessRevoked. It closes the activity only when the new value is
     * true, so a change to false does nothing.
     */
    private val accessRevokedPropertyChanged = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable, propertyId: Int) {
            if (accessRevokedViewModel?.accessRevoked?.get() == true) {
                AxisLog.d("User access was revoked, closing activity")
                finish()
            }
        }
    }
}
