/*
 * Inflates the installation greeting layout, gives the card a view model created for this
 * fragment, and lets the card's description scroll. onCreateView must run first, because it sets
 * the binding that onViewCreated later uses. onViewCreated attaches the button view model and the
 * view lifecycle owner to that binding, then flushes the pending bindings.
 */
package com.dortedex.companion.installation.greeting

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.dortedex.companion.R
import com.dortedex.companion.databinding.FragmentInstallationGreetingBinding
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.lib.analytics.AnalyticsFragment

/**
 * Shows the site installation greeting card together with a button to get started.
 */
class GreetingFragment : AnalyticsFragment() {

    private lateinit var greetingBinding: FragmentInstallationGreetingBinding

    /**
     * Scoped to the hosting activity when one is attached, so other fragments of that activity get
     * the same instance. Otherwise it falls back to this fragment's scope, and lazy delays that
     * choice until first use.
     */
    private val getStartedButtonViewModel: GetStartedButtonViewModel by lazy {
        activity?.run {
            ViewModelProvider(this)[GetStartedButtonViewModel::class.java]
        } ?: ViewModelProvider(this)[GetStartedButtonViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        greetingBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_installation_greeting,
            container,
            false
        )
        greetingBinding.greetingCard.viewModel = createViewModel {
            SiteInstallationGreetingCardViewModel()
        }
        // Lets a description longer than its view scroll inside the card.
        greetingBinding.greetingCard.description.movementMethod =
            ScrollingMovementMethod()
        return greetingBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        greetingBinding.nextButtonArea.viewModel = getStartedButtonViewModel
        // Bindings observe LiveData with the fragment's view lifecycle, not the activity's
        // lifecycle.
        greetingBinding.lifecycleOwner = viewLifecycleOwner
        // Applies the bindings at once rather than on the next frame, so the button shows its
        // state immediately.
        greetingBinding.executePendingBindings()
    }
}
