/*
 * Hosts a LayoutSelectorView and passes its callbacks on to one optional listener. onViewCreated
 * reads the required config argument, gives the view its own copy of the starting layout together
 * with the limits and box colour, and then either hides the toolbar or styles it and wires up its
 * menu. Each listener call gets a fresh copy of the layout, so a listener that keeps or edits what
 * it receives cannot change the selection being edited.
 */
package com.dortedex.lib.multiview.selector

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.dortedex.lib.multiview.MultiviewLayoutConfig
import com.dortedex.lib.multiview.R

/**
 * Lets the user pick the multiview grid (columns x rows) for the current orientation. Every change
 * is previewed through [ChangeLayoutListener.onChangeLayout]; the toolbar's save (or the D-pad
 * centre key) reports [ChangeLayoutListener.onSaveLayout], its close [ChangeLayoutListener.onCancelLayout].
 * The layout to start from and the limits come in the [LayoutSelectorConfig] argument
 * [ARGUMENT_LAYOUT_SELECTOR_CONFIG].
 */
class LayoutSelectorFragment : Fragment(), LayoutSelectorView.LayoutSelectorViewListener,
    LayoutSelectorView.LayoutSelectorAcceptListener {

    interface ChangeLayoutListener {
        fun onChangeLayout(multiviewLayoutConfig: MultiviewLayoutConfig)
        fun onSaveLayout(multiviewLayoutConfig: MultiviewLayoutConfig)
        fun onCancelLayout()
    }

    /**
     * Null until set; every call goes through ?., so with no listener, previews, saves and cancels
     * are dropped.
     */
    private var changeLayoutListener: ChangeLayoutListener? = null

    /**
     * The selector edits this copy, so the caller's config changes only through the listener.
     */
    private var selectedLayout = MultiviewLayoutConfig()

    fun setChangeLayoutListener(listener: ChangeLayoutListener?) {
        changeLayoutListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_layout_selector, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if no bundle was set, and the elvis throws if the key is
        // missing, so the fragment must have this config in its arguments before its view is
        // created.
        val config = BundleCompat.getParcelable(
            requireArguments(),
            ARGUMENT_LAYOUT_SELECTOR_CONFIG,
            LayoutSelectorConfig::class.java
        ) ?: throw IllegalArgumentException("$ARGUMENT_LAYOUT_SELECTOR_CONFIG is missing")
        // The copy keeps the config held in the argument bundle at its starting values while the
        // user edits.
        selectedLayout = config.layoutConfig.copy()

        val selectorView = view.findViewById<LayoutSelectorView>(R.id.layout_selector_view)
        selectorView.init(selectedLayout, config.maxColumns, config.maxRows, config.maxSelectionCount, config.boxColor)
        selectorView.setLayoutSelectorViewListener(this)
        selectorView.setLayoutSelectorAcceptListener(this)
        // Focus goes to the selector so D-pad keys reach it from the start.
        selectorView.requestFocus()

        val toolbar = view.findViewById<Toolbar>(R.id.layout_selector_toolbar)
        // With the toolbar hidden its menu is never inflated: saving then comes only through the
        // selector's accept callback, and nothing in this fragment reports a cancel.
        if (!config.showToolbar) {
            toolbar.visibility = View.GONE
            return
        }
        // toolbarColor is a colour resource id, so it is resolved here, unlike boxColor, which is
        // passed on as a colour value.
        toolbar.setBackgroundColor(resources.getColor(config.toolbarColor, null))
        // The title follows the current orientation, the one whose columns and rows the selector
        // is editing.
        toolbar.setTitle(
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                R.string.layout_selector_title_landscape
            } else {
                R.string.layout_selector_title_portrait
            }
        )
        toolbar.inflateMenu(R.menu.layout_selector)
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.save_layout -> {
                    // Save takes the same path as the selector's accept, so both report a copy of
                    // selectedLayout.
                    onSelectionAccepted()
                    true
                }
                R.id.close -> {
                    changeLayoutListener?.onCancelLayout()
                    true
                }
                else -> false
            }
        }
    }

    override fun onSelectionChanged(selectedLayout: MultiviewLayoutConfig) {
        // A fresh copy for each change, so a preview the listener keeps does not change with the
        // next edit.
        changeLayoutListener?.onChangeLayout(selectedLayout.copy())
    }

    override fun onSelectionAccepted() {
        changeLayoutListener?.onSaveLayout(selectedLayout.copy())
    }

    companion object {
        const val ARGUMENT_LAYOUT_SELECTOR_CONFIG = "ARGUMENT_LAYOUT_SELECTOR_CONFIG"

        /**
         * Returns a fragment with no arguments; the caller must add a LayoutSelectorConfig under
         * ARGUMENT_LAYOUT_SELECTOR_CONFIG before the fragment is shown.
         */
        @JvmStatic
        fun newInstance() = LayoutSelectorFragment()
    }
}
