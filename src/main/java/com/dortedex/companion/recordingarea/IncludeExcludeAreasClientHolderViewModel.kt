/*
 * Wraps an IncludeExcludeAreasClient in an observable view model so that views can reach the
 * client through it.
 */
package com.dortedex.companion.recordingarea

import com.dortedex.companion.utilities.ObservableViewModel

class IncludeExcludeAreasClientHolderViewModel(val includeExcludeAreasClient: IncludeExcludeAreasClient) :
    ObservableViewModel()
