/*
 * Draws the content of one red-box element inside a ConstraintLayout. Each call first writes to
 * contentTracker, marks compositionSource as Content if it is still Unknown, and resets the scope.
 * Then, if the bean is visible, it lays out the wrapped content with a delete icon and a drag
 * handle for scaling around it. Presses on the delete icon go to onDelete, and drags on the handle
 * go to onDrag. Last, it passes a RedBoxConstraintUpdater, built from the scope, start, end and
 * channel, to SideEffect.
 */
package com.example.deli.view.printdesign

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.example.deli.R
import com.example.deli.view.printdesign.bean.BaseComponentProperBean
import kotlinx.coroutines.channels.Channel

/** Content of the red box layout: the wrapped content plus its delete and scale handles. */
internal class RedBoxConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val bean: BaseComponentProperBean,
    private val visible: Boolean,
    private val onDelete: () -> Unit,
    private val onDrag: (PointerInputChange, Offset) -> Unit,
    private val content: @Composable BoxScope.() -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The value written is always Unit, so only the act of assigning matters here.
        contentTracker.value = Unit

        // Only the Unknown case is overwritten; any other source already recorded stays as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // This clears the references left from the last run, so createRefs below starts from a
        // fresh scope.
        scope.reset()

        with(scope) {
            // When bean.visibility is false, nothing is drawn, but the side effect at the end is
            // still registered.
            if(bean.visibility){
                var (delImage,editOperScale,layoutContent) = scope.createRefs()
                // The visible flag shows or hides only the two handles; the content box is drawn
                // either way.
                if(visible){
                    Image(
                        painter = painterResource(R.mipmap.ic_label_delete),
                        contentDescription = "close",
                        modifier = Modifier
                            .size(20.dp)
                            .constrainAs(delImage){
                                // Linking the icon's bottom to the parent's top and its end to the
                                // parent's start puts it just outside the top-left corner.
                                bottom.linkTo(parent.top)
                                end.linkTo(parent.start)
                            }
                            .clickable {  onDelete() }
                    )
                    Image(
                        painter = painterResource(R.mipmap.ic_edit_oper_scale),
                        contentDescription = "close",
                        modifier = Modifier
                            .constrainAs(editOperScale){
                                // The handle is anchored to the content's bottom-right corner, so
                                // it sits just outside that corner and follows the content as it
                                // resizes.
                                top.linkTo(layoutContent.bottom)
                                start.linkTo(layoutContent.end)

                            }
                            .size(32.dp)
                            .pointerInput(Unit) {
                                // Each drag event is consumed before onDrag gets the change and
                                // the offset moved since the last event.
                                detectDragGestures { change, dragAmount ->
                                    change.consume()
                                    onDrag(change, dragAmount)
                                }
                            }
                    )
                }

                // The empty constrainAs block leaves the box at its default position, and the
                // handles are placed relative to it.
                Box(
                    modifier = Modifier
                        .constrainAs(layoutContent){}
                    ,
                    contentAlignment =  Alignment.TopStart
                ){
                    content()
                }

            }
        }


        // A new side effect is built on each run, and SideEffect runs it after the composition is
        // applied.
        val constraintLayoutSideEffect = RedBoxConstraintUpdater(scope, start, end, channel)
        SideEffect(constraintLayoutSideEffect)


    }
}
