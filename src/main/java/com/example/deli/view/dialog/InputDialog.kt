/*
 * Shows a bottom-anchored text input over a dimmed full-screen backdrop, with the caller's
 * MutableState as the shared text buffer. The caller owns that state and the visibility flag:
 * tapping the backdrop calls onDismiss, and tapping the trailing label calls onConfirm and then
 * onDismiss. Each edit writes to both the caller's string and a local TextFieldValue that holds
 * the cursor. On entering composition the field takes focus; on leaving, the soft keyboard is
 * hidden.
 */
package com.example.deli.view.dialog

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.deli.R

/**
 * Nothing is drawn while showDialog is false, so the caller must flip it to false inside onDismiss
 * for the dialog to close.
 */
@Composable
fun BottomSheetDialog(
    content: MutableState<String>,
    showDialog: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    val softKeyBoard = LocalSoftwareKeyboardController.current
    // This flag is never set to false, so it only serves as the stable key for the focus effect
    // below.
    val needFresh = remember {
        mutableStateOf(true)
    }
    val contentText = content.value;
    // The fixed placeholder string is turned into an empty string on every recomposition, so the
    // field never starts with the placeholder as real text.
    content.value = if (contentText!= "双击输入内容") contentText else ""
    // This is created once per composition of this function, with the cursor after the last
    // character; later outside changes to content do not reset it.
    val inputText = remember {
        mutableStateOf(
            TextFieldValue(
                content.value, TextRange(content.value.length)
            )
        )
    }
    DisposableEffect(showDialog) {
        onDispose {
        }
    }
    if (showDialog) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.Gray.copy(alpha = 0.5f))
                .clickable {
                    // This only reports the tap; whether the dialog closes depends on the caller
                    // changing showDialog.
                    onDismiss()
                },
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(Color.White)
                    .padding(10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both states are written on each change, so content.value always matches the
                // visible text.
                BasicTextField(
                    value = inputText.value,
                    onValueChange = {
                        content.value = it.text
                        inputText.value = it
                    },
                    modifier = Modifier
                        .onKeyEvent { criteria ->
                            Log.e("TAG", "onKeyEvent=$criteria")
                            // Returning true consumes hardware Enter and NumPadEnter key events,
                            // so they are not passed on to the field.
                            criteria.key == Key.Enter || criteria.key == Key.NumPadEnter
                        }
                        .padding(start = 0.dp, top = 0.dp, end = 15.dp, bottom = 0.dp)
                        .weight(1f)
                        .clip(RoundedCornerShape(4.dp))
                        .background(colorResource(R.color.darkGray2))
                        .padding(8.dp)
                        .focusRequester(focusRequester),
                    singleLine = false,
                    textStyle = LocalTextStyle.current.copy(Color.Black, fontSize = 16.sp),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.None
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            Log.e("TAG", "inputText.selection=${inputText.value.selection}")
                        },
                        onNext = {
                            Log.e("TAG", "inputText.selection=${inputText.value.selection}")
                            val head = content.value.subSequence(
                                0,
                                inputText.value.selection.min
                            )
                            val tail = content.value.subSequence(
                                inputText.value.selection.min,
                                content.value.length
                            )
                            content.value = head.toString() + "\n" + tail.toString()
                            inputText.value = TextFieldValue(
                                content.value, TextRange(content.value.length)
                            )
                        }
                    )
                )
                // Because it is keyed on an object that never changes, the effect runs once each
                // time the dialog enters composition, not on every keystroke.
                if (needFresh.value) {
                    DisposableEffect(needFresh) {
                        // This runs after the field has been placed in composition with its
                        // focusRequester, so the request has a target.
                        focusRequester.requestFocus()
                        onDispose {
                            // This runs when showDialog turns false and this subtree is removed,
                            // so the keyboard closes however the dialog was dismissed.
                            softKeyBoard?.hide()
                        }
                    }
                }
                Text(text = "确定",
                    Modifier.clickable {
                        softKeyBoard?.hide()
                        // The current content.value is passed, so a cleared placeholder is
                        // confirmed as an empty string.
                        onConfirm(content.value)
                        // onDismiss runs after onConfirm, so the caller receives the text before
                        // it hides the dialog.
                        onDismiss()
                    })
            }
        }
    }
}
