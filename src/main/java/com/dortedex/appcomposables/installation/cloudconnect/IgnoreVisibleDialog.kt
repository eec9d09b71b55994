package com.dortedex.appcomposables.installation.cloudconnect

// Preview callback that ignores dialog requests
internal object IgnoreVisibleDialog : (DialogState.Visible) -> Unit {
    /**
     * Empty body drops every dialog request, whatever its type.
     */
    override fun invoke(it: DialogState.Visible) {
    }
}
