/*
 * Shows a Compose rationale screen for the one permission named in the fragment arguments, which
 * startBundle builds. onCreateView turns that argument into rationale data and renders it. Either
 * button records, through the shared data store, that the user interacted; allow then asks the
 * activity for the system permission, while deny pops the screen. When grant results later reach
 * handleCallback, the screen pops itself only if they include its own permission. If the argument
 * is missing or has no rationale data, the view stays empty.
 */
package com.dortedex.companion.permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dortedex.appcomposables.permission.CompanionPermissionRationale
import com.dortedex.appcomposables.permission.CompanionPermissionRationaleData
import com.dortedex.appcomposables.permission.RationalePermission
import com.dortedex.appcomposables.permission.SupportedRationalePermission
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.companion.AppPermissions
import com.dortedex.lib.analytics.AnalyticsFragment
import kotlinx.coroutines.launch

/**
 * Permission rationale screen for the permission passed in through the arguments.
 */
class PermissionRationaleFragment : AnalyticsFragment(), PermissionCallbackHandler {

  /**
   * Shared instance, so the interaction flag written here is visible to other readers of the same
   * store.
   */
  private val rationaleDataStore = RationalePermissionInteractionDataStore.instance

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = ComposeView(requireContext()).apply {
    // Returning from apply still yields the ComposeView, only without content.
    val rationalePermission = permissionArgument() ?: return@apply
    val rationaleData = RationalePermission.from(rationalePermission) ?: return@apply
    setContent {
      AppTheme {
        CompanionPermissionRationale(
          data = rationaleData.toPermissionRationaleData(),
          allowAction = {
            lifecycleScope.launch {
              // The write is launched on the lifecycle scope and runs asynchronously, so the
              // permission request below does not wait for it.
              rationaleDataStore.setHasInteracted(rationalePermission)
            }
            requestPermission(rationalePermission.permissionId)
          },
          denyAction = {
            lifecycleScope.launch {
              rationaleDataStore.setHasInteracted(rationalePermission)
            }
            findNavController().popBackStack()
          },
        )
      }
    }
  }

  override fun handleCallback(results: List<GrantResult>) {
    // When there is a callback for this permission, pop this permission's rationale off the stack.
    val rationalePermission = permissionArgument() ?: return
    // Results may cover several permissions, and a single match is enough to pop.
    if (results.any { result -> result.permission == rationalePermission }) {
      findNavController().popBackStack()
    }
  }

  private fun requestPermission(permissionId: String) {
    // A detached fragment has no activity, so the request is silently skipped.
    val safeActivity = activity ?: return
    // 4 is the request code used for permission rationale requests.
    AppPermissions.requestPermission(safeActivity, permissionId, AppPermissions.PERMISSIONS_REQUEST_POST_NOTIFICATIONS)
  }

  private fun permissionArgument(): SupportedRationalePermission? {
    val serializedRationalePermission =
      arguments?.getString(RATIONALE_PERMISSION_KEY) ?: return null
    // Reverses startBundle, which stored the permission's name string.
    return SupportedRationalePermission.valueOf(serializedRationalePermission)
  }

  companion object {
    private const val RATIONALE_PERMISSION_KEY = "rationale"

    /**
     * Generates a start bundle with the passed in [supportedRationalePermission].
     *
     * @param supportedRationalePermission The permission for which the rationale is to be shown.
     *
     * @return start bundle for the permission rationale screen with permission.
     */
    fun startBundle(supportedRationalePermission: SupportedRationalePermission) =
      Bundle().apply {
        putString(RATIONALE_PERMISSION_KEY, supportedRationalePermission.name)
      }
  }
}

/**
 * Copies each resource id one-to-one into the data type the composable takes.
 */
private fun RationalePermission.toPermissionRationaleData() = CompanionPermissionRationaleData(
  iconId = iconId,
  headerId = headerId,
  descriptionId = descriptionId,
  positiveButtonTextId = positiveButtonTextId,
  negativeButtonTextId = negativeButtonTextId,
  disclaimerId = disclaimerId,
)
