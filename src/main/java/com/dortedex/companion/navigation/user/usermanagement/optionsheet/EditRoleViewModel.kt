/*
 * Backs the edit-role row by turning each click into a Unit event on a shared flow that the sheet
 * collects.
 */
package com.dortedex.companion.navigation.user.usermanagement.optionsheet

import com.dortedex.companion.utilities.ObservableViewModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class EditRoleViewModel : ObservableViewModel() {
    /**
     * With one extra slot and DROP_OLDEST, tryEmit never fails. With no replay, a click made while
     * nothing is collecting is lost.
     */
    private val _onClickEditUserRole = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val onClickEditUserRole: SharedFlow<Unit> = _onClickEditUserRole

    fun onClick() {
        _onClickEditUserRole.tryEmit(Unit)
    }
}
