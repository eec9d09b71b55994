/*
 * Drives a MotionLayout between left, middle and right in step with a SideAnimatorStateMachine. On
 * construction it plays the transition matching the machine's current state and sets the resulting
 * Position. Only then does it start observing the history pairs of previous and new state. Each
 * later Action state triggers a transition, and when that transition reaches full progress,
 * transitionCompleted emits the matching Position back to the machine.
 */
package com.dortedex.companion

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import com.dortedex.companion.navigation.Action
import com.dortedex.companion.navigation.Position
import com.dortedex.companion.navigation.SideAnimatorState
import com.dortedex.companion.navigation.SideAnimatorStateMachine
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SideAnimator(
  private val coroutineScope: CoroutineScope,
  private val animatingView: MotionLayout,
  private val stateMachine: SideAnimatorStateMachine,
  private val animations: Animations,
  lifeCycleOwner: LifecycleOwner,
) : DefaultLifecycleObserver {

  // Starts a transition animation when the state machine emits a state change.
  private val transitionStarter = Observer<Pair<SideAnimatorState, SideAnimatorState>> { newState ->
    @Suppress("KotlinConstantConditions")
    // Left, right or middle
    val animation = when (newState.second) {
      is Position -> return@Observer
      Action.TransitioningLeft -> animations.toLeft
      Action.TransitioningRight -> animations.toRight
      // Moving to the middle has separate animations depending on which side the previous state
      // was on.
      Action.TransitioningToMiddle -> when (newState.first) {
        Position.Left -> animations.leftToMiddle
        Position.Right -> animations.rightToMiddle
        else -> {
          // Only a Left or Right previous state selects an animation, so anything else is logged
          // and no transition starts.
          AxisLog.e("Transitioning to middle from :${newState.first::class.java.name}.")
          return@Observer
        }
      }
    }

    animatingView.setTransition(animation)
    animatingView.transitionToEnd {
      // An end callback with progress below 1 is logged and does not advance the state machine.
      if (animatingView.progress < 1f) {
        AxisLog.w("Side animator got end transition with progress ${animatingView.progress}")
        return@transitionToEnd
      }
      transitionCompleted()
    }
  }

  init {
    lifeCycleOwner.lifecycle.addObserver(this)
    // Start the animation of the view after it has been created

    val (animation, targetState) = when (stateMachine.sideAnimatorState.value) {
      Action.TransitioningLeft,
      Position.Left -> animations.toLeft to Position.Left

      Action.TransitioningRight,
      Position.Right -> animations.toRight to Position.Right

      Position.Middle,
      Action.TransitioningToMiddle -> null to Position.Middle
    }

    if (animation != null) {
      animatingView.setTransition(animation)
      animatingView.transitionToEnd {
        // Observation begins only after the initial animation ends, so changes during it start no
        // transitions.
        stateMachine.sideAnimatorState.value = targetState
        // Start observing the state machine after the animation
        stateMachine.sideAnimatorHistory.asLiveData()
          .observe(lifeCycleOwner, transitionStarter)
      }
    } else {
      stateMachine.sideAnimatorState.value = targetState
      stateMachine.sideAnimatorHistory.asLiveData()
        .observe(lifeCycleOwner, transitionStarter)
    }

  }

  /** Update the state machine after a transition has completed. */
  private fun transitionCompleted() {
    coroutineScope.launch {
      val state = stateMachine.sideAnimatorState.value
      // Completion with a Position still set means no action was pending, and error then throws
      // inside the launched coroutine.
      val action = (state as? Action) ?: error(
        "Last state was not an action, it was: ${state::class.java.name}"
      )
      val resultingState = when (action) {
        Action.TransitioningLeft -> Position.Left
        Action.TransitioningToMiddle -> Position.Middle
        Action.TransitioningRight -> Position.Right
      }
      stateMachine.sideAnimatorState.emit(resultingState)
    }
  }

  /**
   * Motion scene transition resource ids passed to setTransition for each kind of move.
   */
  data class Animations(
    val toLeft: Int,
    val toRight: Int,
    val rightToMiddle: Int,
    val leftToMiddle: Int,
  )
}
