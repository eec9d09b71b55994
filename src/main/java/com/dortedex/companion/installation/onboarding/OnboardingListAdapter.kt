/*
 * Shows a fixed list of onboarding clients in a RecyclerView, wrapping each in a list item view
 * model once at construction and binding it into an inflated data-binding row.
 */
package com.dortedex.companion.installation.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dortedex.companion.R
import com.dortedex.companion.databinding.ListItemOnboardingBinding

class OnboardingListAdapter(onboardingClients: List<OnboardingClient>) :
        RecyclerView.Adapter<OnboardingListAdapter.ViewHolder>() {

    /**
     * Built once, so the count and order never change afterwards; live updates come only from each
     * view model's own change notifications.
     */
    private val viewModels = onboardingClients.map { OnboardingListItemViewModel(it) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.list_item_onboarding,
                    parent,
                    false
            ))

    override fun getItemCount(): Int = viewModels.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.viewModel = viewModels[position]
    }

    class ViewHolder(val binding: ListItemOnboardingBinding) : RecyclerView.ViewHolder(binding.root)
}
