package com.dortedex.companion

import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.databinding.BindingAdapter

import com.airbnb.lottie.LottieAnimationView
import com.dortedex.companion.extensions.addAxisDot

@BindingAdapter("onTouchListener")
fun setOnTouch(view: View, listener: View.OnTouchListener) {
  view.setOnTouchListener(listener)
}

@BindingAdapter("app:resourceId")
fun setImageViewResource(imageView: ImageView, resource: Int) {
  imageView.setImageResource(resource)
}

@BindingAdapter("app:axisDottedText")
fun setAxisDottedText(textView: TextView, text: String) {
  textView.text = SpannableString("").addAxisDot(text, textView.resources)
}

@BindingAdapter("app:textColor")
fun setTextViewColorResource(textView: TextView, resource: Int) {
  // 0 means no colour was bound. It is skipped because getColor(0) would throw, and the current
  // colour is kept.
  if (resource != 0) {
    textView.setTextColor(textView.context.getColor(resource))
  }
}

@BindingAdapter("app:background")
fun setBackground(view: View, @ColorRes resource: Int) {
  // 0 keeps the existing background, since getColor(0) would throw.
  if (resource != 0) {
    view.setBackgroundColor(view.context.getColor(resource))
  }
}

/**
 * Show/hide View with fade animation.
 *
 * @param view The view to show/hide.
 * @param reveal Should we fade in or out the View.
 * @param durationResource Id of animation duration int resource. Default to `R.integer.fade_animation_short_duration`
 */
@BindingAdapter(value = ["app:fadeVisibility", "app:fadeDuration"], requireAll = false)
fun setVisibility(view: View, reveal: Boolean, durationResource: Int? = null) {
  // The first binding only marks the view through its tag and returns, so the initial state from
  // the layout shows without a fade. Any non-null tag set elsewhere skips this step.
  if (view.tag == null) {
    view.tag = true
    return
  }
  // Ends a running fade first (its end sets the visibility), so a change arriving during the fade is not lost.
  view.clearAnimation()
  val current = view.visibility == View.VISIBLE
  if (reveal == current) {
    return
  } // Nothing to do
  // Cancels any running property animation so it cannot fight the fade that starts below.
  view.animate().cancel()
  val animation =
      when (reveal) {
        true -> AnimationUtils.loadAnimation(view.context, android.R.anim.fade_in)
        false -> AnimationUtils.loadAnimation(view.context, android.R.anim.fade_out)
      }
  // With no duration resource bound (requireAll = false), the fade uses the short default.
  val duration = durationResource ?: R.integer.fade_animation_short_duration
  animation.duration = view.context.resources.getInteger(duration).toLong()
  animation.setAnimationListener(object : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
      // Fade-out also starts from VISIBLE, so the view stays visible until the fade ends.
      view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(finished: Animation?) {
      view.visibility = when (reveal) {
        true -> View.VISIBLE
        false -> View.GONE
      }
      // Detaches the listener so the finished animation no longer holds this view.
      finished?.setAnimationListener(null)
    }

    override fun onAnimationRepeat(animation: Animation?) { /* NOOP */
    }
  })
  view.startAnimation(animation)
}

private fun hideAnimation(view: LottieAnimationView) {
  view.pauseAnimation()
  // Rewinding to frame 0 makes the next show play from the start instead of resuming.
  view.setFrame(0)
  view.visibility = View.GONE
}

private fun showAnimation(view: LottieAnimationView) {
  view.playAnimation()
  view.visibility = View.VISIBLE
}

@BindingAdapter("lottie:visibility")
fun setAnimationVisibility(view: LottieAnimationView, isVisible: Boolean?) {
  when {
    // A null binding hides the animation, the same as false.
    isVisible == null -> hideAnimation(view)
    isVisible -> showAnimation(view)
    else -> hideAnimation(view)
  }
}

@BindingAdapter("app:lottie_fileName")
fun setLottiefileName(view: LottieAnimationView, fileName: String?) {
  // A null or empty name keeps whatever animation is already loaded.
  if (!fileName.isNullOrEmpty()) view.setAnimation(fileName)
}

/**
 * Sets MarginStart for views with constraints to XML like
 * app:layoutMarginStart="0sp"/>
 *
 * Change the 0sp to @{viewModel.value}
 * An then add this binding to change the value.
 * This works for all kind of views.
 *
 */
@BindingAdapter("layoutMarginStart")
fun setLayoutMarginStart(view: View, dimen: Float) {
  // The view must have MarginLayoutParams, otherwise the cast throws.
  val v = view.layoutParams as ViewGroup.MarginLayoutParams
  // Truncates, so 12.7 becomes a margin of 12 px.
  v.marginStart = dimen.toInt()
  // Reassigning layoutParams requests a layout so the new margin is applied.
  view.layoutParams = v
}

/**
 * Sets MarginBottom for views with constraints to XML like
 * app:layoutMarginBottom="0sp"/>
 *
 * Change the 0sp to @{viewModel.value}
 * An then add this binding to change the value.
 * This works for all kind of views.
 *
 */
@BindingAdapter("layoutMarginBottom")
fun setLayoutMarginBottom(view: View, dimen: Float) {
  val v = view.layoutParams as ViewGroup.MarginLayoutParams
  v.bottomMargin = dimen.toInt()
  view.layoutParams = v
}
