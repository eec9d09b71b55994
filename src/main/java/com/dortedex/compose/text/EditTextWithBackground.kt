/*
 * Draws a single-line text input on a coloured row that owns its own text, reports every edit to
 * the caller and hides the software keyboard when the Done action is pressed. The entered string
 * lives in saveable local state inside the composable, and the preview shows one configured
 * instance.
 */
package com.dortedex.compose.text

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Callers cannot set or clear the text; they only receive each new value through onValueChange.
 * The container colours in every state are set to backgroundColor so the field matches the row
 * behind it. The leading image and the hint share hintColor, and a null hint shows an empty
 * placeholder.
 */
@Composable
fun EditTextWithBackground(
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit,
    image: Painter? = null,
    hint: String? = null,
    textColor: Color = Color.Black,
    backgroundColor: Color = Color.Transparent,
    cursorColor: Color = Color.Black,
    hintColor: Color = Color.Black,
    focusedIndicatorColor: Color = Color.Transparent,
    unfocusedIndicatorColor: Color = Color.Transparent,
    disabledIndicatorColor: Color = Color.Transparent
) {
    // Starts empty and survives recomposition and saved-state restore, so typed text is kept when
    // the screen is recreated.
    var text by rememberSaveable { mutableStateOf("") }
    Row(
        modifier = modifier
            .background(backgroundColor)
            .padding(start = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,

        ) {
        // The controller can be null, and the ?. call in onDone then skips hiding without error.
        val keyBoardController = LocalSoftwareKeyboardController.current
        val keyBoardAction = KeyboardActions(
            onDone = {
                keyBoardController?.hide()
            }
        )
        // The edit is stored in state before the callback runs, so both hold the same string:
        // typing "a" after "c" stores "ca" and passes "ca" to onValueChange. The leading slot is
        // always supplied but draws nothing when image is null.
        TextFieldNoPadding(
            value = text,
            onValueChange = { query ->
                text = query
                onValueChange(text)
            },
            modifier = Modifier
                .padding(start = 6.dp),
            textStyle = LocalTextStyle.current.copy(
                color = textColor,
                textAlign = TextAlign.Start
            ),
            placeholder = {
                Text(
                    text = hint?: "",
                    color = hintColor
                )
            },
            leadingIcon = {
                if(image != null) Image(painter = image,
                    contentDescription = "Description image",
                    modifier = Modifier.padding(vertical = 9.dp),
                    colorFilter = ColorFilter.tint(hintColor)
                )
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            keyboardActions = keyBoardAction,
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = backgroundColor,
                unfocusedContainerColor = backgroundColor,
                disabledContainerColor = backgroundColor,
                focusedIndicatorColor = focusedIndicatorColor,
                unfocusedIndicatorColor = unfocusedIndicatorColor,
                disabledIndicatorColor = disabledIndicatorColor
            ),
            cursorColor = cursorColor,
        )
    }
}

/**
 * Lets the IDE render the field without running the app.
 */
@Preview
@Composable
fun Preview() {
    // Shows a 40dp-high gray search box with the platform search icon tinted black and a "Search"
    // hint.
    EditTextWithBackground(
        modifier = Modifier.height(40.dp),
        onValueChange = {},
        image =  painterResource(id = android.R.drawable.ic_search_category_default),
        hint = "Search",
        textColor = Color.Black,
        backgroundColor = Color.Gray,
        hintColor = Color.Black,
        cursorColor = Color.Black,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent
    )
}
