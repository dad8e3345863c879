package com.example.deli.view.printdesign

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import com.example.deli.R
import com.example.deli.view.printdesign.bean.BaseComponentProperBean

// Selection frame around a print component: a delete icon, a scale/drag handle
// and a box holding the component's content. Nothing is shown when the bean is hidden.
@Composable
fun RedBox(
    modifier: Modifier = Modifier,
    visible: Boolean,
    bean: BaseComponentProperBean,
    onClick: () -> Unit,
    onDoubleTap: (() -> Unit)? = null,
    onDelete: () -> Unit = {},
    detectDragGestures: (change: PointerInputChange, dragAmount: Offset) -> Unit,
    content: @Composable() (BoxScope.() -> Unit),
) {
    // The caller's modifier is applied to this layout, so its outer position and size come from
    // outside, while the icons and content box are placed within it.
    ConstraintLayout(modifier = modifier) {
        if (bean.visibility) {
            // All three refs are created in this branch because the handle's constraint refers to
            // box, and box is laid out whether or not the icons are shown.
            val (deleteIcon, hint, box) = createRefs()
            // The visible flag controls only the decorations: when it is false, the delete and
            // handle icons are left out, but the content box is still composed and centered.
            if (visible) {
                //减号
                Image(
                    painterResource(id = R.mipmap.ic_label_delete),
                    "close",
                    modifier = Modifier
                        .size(20.dp)
                        .constrainAs(deleteIcon) {
                            // The delete icon is pinned to the layout's top-start corner rather
                            // than to the box, so its placement relative to the content depends on
                            // the box being centered in the same parent.
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                        }
                        .clickable(onClick = remember(key1 = onDelete) {
                            { onDelete() }
                        })
                )
                //放大等使用的icon
                Image(
                    painterResource(id = R.mipmap.ic_edit_oper_scale),
                    "close",
                    modifier = Modifier
                        .constrainAs(hint, remember<ConstrainScope.() -> Unit>(box) {
                            {
                                // The handle hangs off the box's bottom-end corner, with its top
                                // on the box bottom and its start on the box end, diagonally
                                // outside the content.
                                top.linkTo(box.bottom)
                                start.linkTo(box.end)
                            }
                        })
                        .size(32.dp)
                        .pointerInput(Unit, remember<suspend PointerInputScope.() -> Unit>(detectDragGestures) {
                            {
                                // The call with one lambda resolves to the Compose drag detector,
                                // while the two-argument call inside resolves to the parameter, so
                                // each event's pointer change and offset since the previous event
                                // go to the caller.
                                detectDragGestures { change, dragAmount ->
                                    detectDragGestures(change, dragAmount)
                                }
                            }
                        })
                )
            }
            // Content is aligned from the box's top-start inside a box centered in the layout.
            Box(modifier = Modifier.constrainAs(box) {
                centerTo(parent)
            },
                contentAlignment = Alignment.TopStart,
                content = {
                    content()
                })
        }
    }
}
