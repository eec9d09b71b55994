/*
 * Base for a page's bottom button. Subclasses supply the label resource and click handling, and
 * may override enablement and the progress indicator visibility, which defaults to View.GONE.
 */
package com.dortedex.companion

import android.view.View
import androidx.annotation.StringRes
import com.dortedex.companion.utilities.ObservableViewModel

abstract class PageBottomButtonViewModel : ObservableViewModel() {

    @get:StringRes
    abstract val textResource: Int

    open val isEnabled: Boolean = true

    open fun progressIndicatorVisibility(): Int = View.GONE

    abstract fun onClick(view: View)
}
