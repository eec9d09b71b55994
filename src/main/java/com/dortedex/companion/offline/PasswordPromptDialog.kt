/*
 * Shows a bottom-sheet password prompt whose layout binds to a PasswordPromptViewModel built
 * around the offline sign-in client. While started, the dialog watches that client's state. Once
 * the state becomes SignedIn, it hides the keyboard and closes itself; other states leave it open.
 */
package com.dortedex.companion.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dortedex.companion.R
import com.dortedex.companion.databinding.PromptPasswordBinding
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.extensions.hideKeyboard
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

class PasswordPromptDialog : BottomSheetDialogFragment() {
    companion object {
        const val DIALOG_TAG = "offline_password_prompt"
    }

    /**
     * Taken from the activity-scoped OfflineModeDataHolder so the dialog uses the same sign-in
     * client as its host. Only when no activity is attached does it fall back to a holder scoped
     * to this fragment, which is a separate instance.
     */
    val offlineSignInClient by lazy {
        (activity?.run {
            ViewModelProvider(this).get(OfflineModeDataHolder::class.java)
        } ?: ViewModelProvider(this).get(OfflineModeDataHolder::class.java)).offlineSignInClient
    }

    private val viewModel: PasswordPromptViewModel by lazy {
        createViewModel {
            PasswordPromptViewModel(offlineSignInClient)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = DataBindingUtil.inflate<PromptPasswordBinding>(
            inflater,
            R.layout.prompt_password,
            container,
            false,
        )
        binding.viewModel = viewModel
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so dismiss() runs only while
            // the fragment is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                offlineSignInClient.state.collect {
                    when (it) {
                        is OfflineSignInClient.OfflineSignInState.SignedIn -> {
                            hideKeyboard()
                            dismiss()
                        }
                        else -> {
                            // Nothing to do
                        }
                    }
                }
            }
        }
        binding.password.requestFocus()
        // Needed so that observable values bound in the layout update only while the view is
        // alive.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

}
