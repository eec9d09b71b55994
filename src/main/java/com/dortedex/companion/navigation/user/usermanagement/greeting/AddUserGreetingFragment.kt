/*
 * Builds the add-user greeting page from a data-binding layout and wires a card view model and the
 * get-started button view model into it. onCreateView inflates the binding and sets up the card.
 * onViewCreated then attaches the button model and the view's lifecycle owner and flushes the
 * bindings, so greetingBinding must already be assigned by that point.
 */
package com.dortedex.companion.navigation.user.usermanagement.greeting

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dortedex.companion.R
import com.dortedex.companion.databinding.FragmentAddUserGreetingBinding
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.lib.analytics.AnalyticsFragment

/**
 * A simple [Fragment] subclass.
 * This page will show an explanation about how to add someone as a user.
 */
class AddUserGreetingFragment : AnalyticsFragment() {

    /**
     * Scoped to the activity when one is attached, so fragments in that activity share one
     * instance. It falls back to the fragment's own scope when activity is null, and is only
     * created on first use in onViewCreated.
     */
    private val getStartedButtonViewModel by lazy {
        activity?.let {
            ViewModelProvider(it).get(AddUserGreetingButtonViewModel::class.java)
        } ?: ViewModelProvider(this).get(AddUserGreetingButtonViewModel::class.java)
    }

    private lateinit var greetingBinding: FragmentAddUserGreetingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        greetingBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_add_user_greeting, container, false)

        greetingBinding.greetingCard.viewModel = createViewModel { AddUserGreetingCardViewModel() }
        // Lets long description text scroll inside its view instead of being cut off.
        greetingBinding.greetingCard.description.movementMethod = ScrollingMovementMethod()

        return greetingBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(greetingBinding) {
            nextButtonArea.viewModel = getStartedButtonViewModel
            // Binding LiveData follows the view's lifecycle.
            lifecycleOwner = viewLifecycleOwner
            // Applies the pending binding values at once rather than on the next frame.
            executePendingBindings()
        }
    }
}
