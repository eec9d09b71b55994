package com.dortedex.companion.navigation

import android.view.MotionEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * A view model which handles interaction with the screen grab responsive areas.
 */
class TouchAreaViewModel(private val stateMachine: SideAnimatorStateMachine) : ViewModel() {

    /**
     * Called by the on touch listener when the user touches the side grab area.
     * @return Whether the view consumed the event. True for a down action, which moves the animated view to the
     * middle position, false otherwise.
     */
    fun onTouchSideArea(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Launched in viewModelScope so the listener returns at once and the move is cancelled
            // if this view model is cleared.
            viewModelScope.launch {
                stateMachine.moveAnimatedView(Position.Middle)
            }
            return true
        }

        return false
    }
}
