/*
 * Data-binding adapters that let layouts set a TextView's background, text color, text, start
 * drawable and text size from resource ids, and set plain or linked text from an Either. Most
 * adapters ignore a null id and leave the view unchanged. The hypertext adapter passes a resource
 * id on to the text adapter and sends the parts of a link to SpannableHyperTextFactory.
 */
package com.dortedex.companion.extensions

import android.util.TypedValue
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter

import arrow.core.Either

import com.dortedex.companion.login.SpannableHyperTextFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@BindingAdapter("drawableBackground")
fun TextView.setDrawableBackground(@DrawableRes backgroundDrawableResourceId: Int?) {
    backgroundDrawableResourceId?.let {
        background = ResourcesCompat.getDrawable(resources, it, null)
    }
}

@BindingAdapter("textColorResource")
fun TextView.setTextColorResource(@ColorRes colorId: Int?) {
    colorId?.let {
        setTextColor(ContextCompat.getColor(context, it))
    }
}

@BindingAdapter("textResource")
fun TextView.setTextResource(@StringRes textId: Int?) {
    textId?.let {
        text = context.getString(it)
    }
}

@BindingAdapter("drawableStartResource")
fun TextView.setDrawableStartResource(@DrawableRes drawableResourceId: Int?) {
    val drawable = drawableResourceId?.let {
        ContextCompat.getDrawable(context, it)
    }
    // A null or unresolved id clears the start drawable, unlike the other adapters. Intrinsic
    // bounds size the icon to its own dimensions.
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
}

@BindingAdapter("textSizeResource")
fun TextView.setTextSizeResource(@DimenRes textSizeId: Int?) {
    textSizeId?.let {
        // getDimension already returns pixels, so the size is applied in raw pixel units to avoid
        // scaling it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(it))
    }
}

@BindingAdapter("text")
fun TextView.text(textOrResource: Either<Int, String>?) {
    textOrResource?.let {
        // Right carries literal text, while Left carries a string resource id that is resolved
        // here.
        val text = when (it) {
            is Either.Right -> it.value
            is Either.Left -> resources.getString(it.value)
        }
        setText(text)
    }
}

@BindingAdapter("hypertext")
fun TextView.hyperText(hyperTextOrResource: Either<Int, HyperText>?) {
    hyperTextOrResource?.let {
        when (it) {
            is Either.Left<Int> -> text(Either.Left(it.value))
            is Either.Right<HyperText> -> {
                with(it.value) {
                    // A fresh scope on the main dispatcher is created on every binding. Its
                    // supervisor job keeps one failing child from cancelling the others.
                    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
                    // Builds the linked text from the pre-link, link and optional post-link
                    // strings, then attaches the click handler to this view.
                    SpannableHyperTextFactory(
                        coroutineScope,
                        resources.getString(preLinkTextResource),
                        resources.getString(hyperTextResource),
                        postLinkTextResource?.let { textResource -> resources.getString(textResource) },
                        hyperTextColor
                    ).createClickableSpan(onClick, this@hyperText)
                }
            }
        }
    }
}
