/*
 * Joins the three text pieces into one Spannable and turns the middle piece into a bold,
 * non-underlined link inside a TextView, whose click handler runs as a coroutine in the given
 * scope. The link's start and end offsets are fixed once, when the object is built.
 * createClickableSpan then attaches the span to that shared message and installs it on the view.
 */
package com.dortedex.companion.login

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SpannableHyperTextFactory(
    val scope: CoroutineScope,
    val preHyperText: String,
    val hyperText: String,
    val postHyperText: String? = null,
    @ColorInt val hypertextColor: Int? = null
) {

    private val message: Spannable = SpannableString(preHyperText + hyperText + (postHyperText ?: ""))
    /**
     * indexOf finds the first match, so if hyperText also occurs inside preHyperText, the link
     * lands on that earlier copy.
     */
    private val startFocus = message.indexOf(hyperText)
    /**
     * For example, with "Tap " and "here", start is 4 and end is 8, so the span covers exactly
     * "here".
     */
    private val endFocus = startFocus + hyperText.length

    fun createClickableSpan(onClick: suspend (view: View) -> Unit, textView: TextView) {
        message.setSpan(
            object : ClickableSpan() {
                /**
                 * We can't have a suspend function here since the onClick function isn't suspendable,
                 * so the handler is launched in [scope]
                 */
                override fun onClick(view: View) {
                    scope.launch {
                        onClick.invoke(view)
                    }
                }

                override fun updateDrawState(paint: TextPaint) {
                    hypertextColor?.let {
                        paint.linkColor = it
                    }
                    // super applies linkColor and underlining, so the colour must be set before it
                    // and the underline removed after it.
                    super.updateDrawState(paint)
                    paint.typeface = Typeface.create(paint.typeface, Typeface.BOLD)
                    paint.isUnderlineText = false
                }
            },
            startFocus,
            endFocus,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        textView.text = message
        // Without this movement method, taps never reach the ClickableSpan.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Hides the background highlight that normally appears while the link is pressed.
        textView.highlightColor = Color.TRANSPARENT
    }

}
