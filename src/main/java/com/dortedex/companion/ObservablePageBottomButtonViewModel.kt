/*
 * Base view model for a page's bottom button, where subclasses supply the label resource and the
 * click handling.
 */
package com.dortedex.companion

import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dortedex.companion.utilities.ObservableViewModel

abstract class ObservablePageBottomButtonViewModel : ObservableViewModel() {

  /**
   * Each read builds a fresh LiveData holding true, so the button stays enabled unless a subclass
   * overrides this.
   */
  open val isEnabled: LiveData<Boolean>
    get() = MutableLiveData(true)

  @get:StringRes
  abstract val textResource: LiveData<Int>?

  abstract fun onClick(view: View)
}
