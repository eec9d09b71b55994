/*
 * Shows the software licenses as HTML in a WebView under a toolbar, inside a container the caller
 * supplies. The companion's show function adds the fragment under a single tag with slide
 * animations. Back presses and the toolbar's up button reach tryClose, which removes the tagged
 * fragment with the same animations. The licenses HTML comes from LicensesModel already
 * base64-encoded and is loaded in a coroutine once the view exists.
 */
package com.dortedex.companion.navigation.user.licenses

import android.content.res.AssetManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.dortedex.companion.R
import com.dortedex.companion.databinding.FragmentLicensesBinding
import com.dortedex.lib.analytics.AnalyticsFragment
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.launch

class LicensesFragment : AnalyticsFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it holds a value only while the view
     * exists.
     */
    private var _binding: FragmentLicensesBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AxisLog.i("Show software licenses view")

        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_licenses, container, false)
        binding.lifecycleOwner = this

        // Registering with viewLifecycleOwner removes the callback when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // If there is no tagged fragment to remove, the callback disables itself first so
                // that the back press it re-sends goes to other handlers instead of returning
                // here.
                if (!tryClose()) {
                    isEnabled = false
                    activity?.onBackPressed()
                }
            }
        })

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.licensesToolbar)
        binding.licensesToolbar.setNavigationIcon(R.drawable.ic_action_up)
        binding.licensesToolbar.setNavigationOnClickListener {
            // Goes through the activity's back handling, so it reaches the callback registered in
            // onCreateView.
            activity.onBackPressed()
        }
        binding.licensesToolbar.title = resources.getString(R.string.user_tab_option_eula)
        lifecycleScope.launch {
            val assets: AssetManager = requireContext().assets
            val licensesHTML = LicensesModel.getLicensesHTMLAsBase64(assets)
            binding.licensesContent.run {
                // The "base64" encoding argument matches the model's output, so the HTML is passed
                // without escaping.
                loadData(licensesHTML, "text/html; charset=utf-8", "base64")

                settings.useWideViewPort = true
                settings.loadWithOverviewMode = true
                settings.builtInZoomControls = true

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    private fun tryClose(): Boolean {
        // With no activity there is nothing to remove, so the back callback falls through.
        val fragmentManager = activity?.supportFragmentManager ?: return false
        val fragment = fragmentManager.findFragmentByTag(TAG)
        if (fragment != null) {
            val ft = fragmentManager.beginTransaction()
            ft.setCustomAnimations(
                R.anim.fade_and_slide_in_bottom,
                R.anim.fade_and_slide_out_bottom,
                R.anim.fade_and_slide_in_bottom,
                R.anim.fade_and_slide_out_bottom
            ).remove(fragment).commit()
            return true
        }
        return false
    }

    companion object {
        private const val TAG = "license_agreement_fragment_tag"

        fun showLicenseAgreementFragment(fragmentManager: FragmentManager, containerViewId: Int) {
            // Reuses an instance already registered under the tag, or creates a new one.
            var fragment = fragmentManager.findFragmentByTag(TAG) as LicensesFragment?
            if (fragment == null) {
                fragment = LicensesFragment()
            }
            // A visible instance is already shown, so it is not added a second time.
            if (fragment.isVisible) return
            val ft = fragmentManager.beginTransaction()
            ft.setCustomAnimations(
                R.anim.fade_and_slide_in_bottom,
                R.anim.fade_and_slide_out_bottom,
                R.anim.fade_and_slide_in_bottom,
                R.anim.fade_and_slide_in_bottom).add(containerViewId, fragment, TAG).commit()
        }
    }
}
