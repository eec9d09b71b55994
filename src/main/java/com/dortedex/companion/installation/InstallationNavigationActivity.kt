/*
 * Hosts a full-screen installation flow whose navigation graph each subclass chooses through
 * navGraphId. onCreate builds the toolbar and a NavHostFragment, and once that fragment's
 * transaction commits, a toolbar view model is created whose every emission refreshes the toolbar
 * icons and visibility. Back presses go first to the current fragment when it is a
 * BackButtonHandler, then to per-destination rules. Every subclass shares one InstallationData
 * held in the companion object, and an access-revoked observer, attached only between onResume and
 * onPause, closes the activity when access to the current folder is lost.
 */
package com.dortedex.companion.installation

import android.content.Context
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
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment

import com.dortedex.companion.R
import com.dortedex.companion.connectapi.UserRole
import com.dortedex.companion.databinding.ActivityInstallationBinding
import com.dortedex.companion.folders.AccessRevokedViewModel
import com.dortedex.companion.navigation.BackButtonHandler
import com.dortedex.lib.log.AxisLog

import kotlinx.coroutines.launch

abstract class InstallationNavigationActivity : AppCompatActivity() {

    companion object {
        /**
         * Created on first access and shared by every installation activity in the process, so its
         * state carries across activities until something resets it.
         */
        val installationData by lazy { InstallationData() }
    }

    /**
     * Lazy, so the lookup runs only on first use after setContentView, by which time
     * hostFragmentId, declared below, has been assigned.
     */
    private val navController: NavController by lazy { findNavController(hostFragmentId) }
    private val hostFragmentId = R.id.installation_nav_host_fragment
    private var binding: ActivityInstallationBinding? = null
    private lateinit var upDrawable: Drawable
    private var activityToolbar: Toolbar? = null
    private lateinit var closeIcon: View
    private lateinit var toolbarButtonsViewModel: InstallationToolbarButtonsViewModel
    private var accessRevokedViewModel: AccessRevokedViewModel? = null
    private lateinit var installationPrefs: InstallationPreferences

    /**
     * Runs on any change of the observed flag, but finish is called only when the flag reads true,
     * so a change back to false does nothing.
     */
    private val accessRevokedPropertyChanged = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable, propertyId: Int) {
            if (accessRevokedViewModel?.accessRevoked?.get() == true) {
                AxisLog.d("User access was revoked, closing installation")
                finish()
            }
        }
    }

    /**
     * Returns true for every item, so all menu clicks count as handled, while only the close
     * action finishes the activity.
     */
    private val toolbarClickListener = Toolbar.OnMenuItemClickListener {
        if (it.itemId == R.id.action_close_installation) {
            finish()
        }
        return@OnMenuItemClickListener true
    }

    /**
     * Read in createNavHostFragment during onCreate, so a subclass must have the value ready by
     * then.
     */
    abstract val navGraphId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature and full-screen flags are set before super.onCreate and
        // setContentView because a window feature must be requested before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_installation)
        val context: Context = this
        // The transaction's commit callback runs later, so installationPrefs, assigned on the next
        // line, is already set when onNavHostFragmentCreated passes it to the view model.
        createNavHostFragment()
        installationPrefs = InstallationPreferences(context)
        binding?.installationToolbar?.inflateMenu(R.menu.installation_toolbar)
        binding?.installationToolbar?.setTitleTextAppearance(context, R.style.AppActionBarTextStyle)
        // The toolbar's up arrow offers the press to the current fragment first and navigates up
        // only if it was not consumed; unlike onBackPressed, it skips the per-destination rules.
        binding?.installationToolbar?.setNavigationOnClickListener {
            if (callCurrentFragmentBackPressed().not()) {
                navController.navigateUp()
            }
        }
        binding?.installationToolbar?.setOnMenuItemClickListener(toolbarClickListener)
        activityToolbar = binding?.installationToolbar

        upDrawable = ResourcesCompat.getDrawable(resources, R.drawable.back_button, null)!!
        // The close view is looked up by its menu item id, so the menu must already be inflated or
        // the non-null assertion fails.
        closeIcon = binding?.installationToolbar?.findViewById<View>(R.id.action_close_installation)!!

        // Access is watched only when a folder is already set; with no folder, the view model
        // stays null and every later call on it is skipped.
        installationData.currentFolder?.id?.let {
            accessRevokedViewModel = AccessRevokedViewModel(it, UserRole.ADMIN)
        }
    }

    /**
     * The same callback instance is removed in onPause, so repeated resumes never stack
     * registrations.
     */
    override fun onResume() {
        accessRevokedViewModel?.accessRevoked?.addOnPropertyChangedCallback(
            accessRevokedPropertyChanged
        )
        super.onResume()
    }

    override fun onPause() {
        accessRevokedViewModel?.accessRevoked?.removeOnPropertyChangedCallback(
            accessRevokedPropertyChanged
        )
        super.onPause()
    }

    override fun onBackPressed() {
        // A fragment that handles Back itself stops every further rule below.
        if (callCurrentFragmentBackPressed()) {
            return
        }

        // The unified installation flow requires custom behaviour for some of the fragments
        when (navController.currentDestination?.id) {
            R.id.selectDevicesFragment -> {
                if (installationData.currentFolder != null) {
                    // Close the entire installation flow when Back is pressed on the
                    // Select Devices screen and a folder is already set
                    finish()
                } else {
                    super.onBackPressed()
                }
            }
            // Back is ignored here: neither finish nor the default handling runs.
            R.id.prepareDevicesFragment -> {
                return
            }
            // Once devices are installing, Back closes the whole flow instead of returning to
            // earlier steps.
            R.id.installingDevicesFragment -> {
                finish()
            }
            R.id.setSiteNameFragment -> {
                // With the greeting preference on, Back uses the default handling; otherwise it
                // closes the flow, matching the no-greeting graph chosen in
                // InstallationNewSiteActivity.
                if (installationPrefs.showSiteInstallationGreeting) {
                    super.onBackPressed()
                } else {
                    finish()
                }
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    private fun createNavHostFragment() {
        // The intent extras become the start destination's arguments; a null intent passes null.
        val navHost = NavHostFragment.create(navGraphId, intent?.extras)
        supportFragmentManager.beginTransaction()
            .replace(hostFragmentId, navHost)
            .setPrimaryNavigationFragment(navHost)
            .runOnCommit {
                // Deferred until the commit so the nav host exists before navController is first
                // resolved inside the view model factory.
                onNavHostFragmentCreated()
            }.commit()
    }

    private fun onNavHostFragmentCreated() {

        // ViewModelProvider returns the stored instance when this activity already has one, so the
        // factory runs only when none exists.
        toolbarButtonsViewModel = ViewModelProvider(
            this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    InstallationToolbarButtonsViewModel(
                        navController,
                        installationData,
                        installationPrefs
                    ) as T
            }
        ).get(InstallationToolbarButtonsViewModel::class.java)

        // Collection is tied to lifecycleScope, so it stops when the activity is destroyed; each
        // emission updates the icons before the visibility.
        lifecycleScope.launch {
            toolbarButtonsViewModel.onFragmentChanged.collect {
                updateToolbarIcons()
                updateToolbarVisibility()
            }
        }
    }

    /**
     * Finds the fragment currently shown inside the nav host and returns true only when it is a
     * BackButtonHandler whose onBackPressed returns true; a missing host or fragment gives false.
     */
    private fun callCurrentFragmentBackPressed(): Boolean {
        @Suppress("RestrictedApi")
        supportFragmentManager
            .findFragmentById(hostFragmentId)
            ?.childFragmentManager
            ?.primaryNavigationFragment
            ?.let {
                if (it is BackButtonHandler && it.onBackPressed()) {
                    return true
                }
            }

        return false
    }

    internal fun updateToolbarIcons() {
        // Relies on toolbarButtonsViewModel, which is assigned only after the host fragment
        // commits, so an earlier call throws UninitializedPropertyAccessException; a null icon
        // removes the up arrow entirely.
        binding?.installationToolbar?.navigationIcon =
            if (toolbarButtonsViewModel.isBackButtonVisible()) upDrawable else null
        closeIcon.visibility =
            if (toolbarButtonsViewModel.isCloseButtonVisible()) View.VISIBLE else View.GONE
    }

    internal fun updateToolbarVisibility() {
        // The toolbar is hidden only on the cloud-connect screen and shown on every other
        // destination, including when there is no current destination.
        when (navController.currentDestination?.id) {
            R.id.cloudConnectInstallationFragment -> {
                activityToolbar?.visibility = View.GONE
            }
            else -> {
                activityToolbar?.visibility = View.VISIBLE
            }
        }
    }
}
