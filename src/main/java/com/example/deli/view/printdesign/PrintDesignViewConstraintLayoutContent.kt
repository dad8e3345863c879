/*
 * Builds a three-part toolbar inside a ConstraintLayout: a square save column at the start edge, a
 * round 56dp print button in the middle, and a square settings column at the end edge. Each call
 * to invoke does four things in order. It marks the tracker and composition source, resets the
 * scope, and creates three references. It then constrains each child to those references, and
 * finally registers a SideEffect that gets the scope, the start and end states and the channel.
 * Clicks go to SaveLayoutAction (built with viewModel and onSave), ToPreviewAction (built with
 * setPageVisible, viewModel and toPreview), and jumpMoreSetting.
 */
package com.example.deli.view.printdesign

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.compose.ui.geometry.Rect
import com.example.deli.view.printdesign.bean.ViewBean
import androidx.constraintlayout.compose.Dimension

import com.example.deli.R
import com.example.deli.view.printdesign.vm.PrintDesignViewModel

import kotlinx.coroutines.channels.Channel

/**
 * The class implements a composable () -> Unit, so it can be passed as the layout's content
 * lambda. The MutableState, Ref and Channel arguments come from the caller, who shares them with
 * this content.
 */
internal class PrintDesignViewConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val jumpMoreSetting: () -> Unit,
    private val viewModel: PrintDesignViewModel,
    private val onSave: (Rect, List<ViewBean>) -> Unit,
    private val setPageVisible: (Boolean) -> Unit,
    private val toPreview: (Rect, List<ViewBean>, Int) -> Unit,
) : @Composable() () -> Unit {
    @Composable()
    override operator fun invoke() {
        contentTracker.value = Unit
        // Only the first run moves the source from Unknown to Content; any other value already set
        // is left untouched on later runs.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first means the refs and constraints below are rebuilt on every
        // recomposition rather than added on top of the previous pass.
        scope.reset()
        with(scope) {
            // The refs bind in declaration order: main is the save column, create is the print
            // button, and moreSettings is the settings column.
            val (main, create, moreSettings) = createRefs()
            // The save column is pinned 24dp from the parent start, with its width tied 1:1 to its
            // height.
            val startMargin: ConstrainScope.() -> Unit = {
                start.linkTo(parent.start, margin = 24.dp)
                width = Dimension.ratio("1:1")
            }

            // After fillMaxHeight and the 24dp start padding, aspectRatio(1f) makes the column
            // square to the bar height.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 24.dp)
                    .aspectRatio(1f)
                    .constrainAs(main, startMargin)
                    .clickable(onClick = SaveLayoutAction(viewModel, onSave)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.ic_save), contentDescription = "",
                    modifier = Modifier.size(24.dp)
                )
                // The 11sp label is centred across the full column width, 2dp below the 24dp icon.
                Text(
                    text = "保存",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 2.dp),
                    color = colorResource(id = R.color.text_secondary),
                    fontSize = 11.sp,
                    style = TextStyle(textAlign = TextAlign.Center),
                )
            }
            // The settings column is pinned 24dp from the parent end and centred vertically; it
            // sets no width ratio, so its own aspectRatio modifier decides its size.
            val endMargin: ConstrainScope.() -> Unit = {
                end.linkTo(parent.end, margin = 24.dp)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
            // Linking both sides centres the 56dp print button in the gap between the save
            // column's end and a point 24dp before the settings column's start.
            val end2end: ConstrainScope.() -> Unit = {
                start.linkTo(main.end)
                end.linkTo(moreSettings.start,margin = 24.dp)
            }
            // 打印
            Box(
                modifier = Modifier
                    .constrainAs(create, end2end)
                    .size(56.dp)
                    .shadow(elevation = 8.dp, shape = CircleShape)
                    .background(color = colorResource(id = R.color.colorPrimary), CircleShape)
                    .clickable(
                        onClick = ToPreviewAction(
                            setPageVisible,
                            viewModel,
                            toPreview
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The 30dp printer icon is tinted white over the primary-colour circle and carries
                // the print label as its content description.
                Image(
                    painter = painterResource(id = R.mipmap.ic_printer),
                    contentDescription = "打印",
                    modifier =Modifier.size(30.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }
            // This column mirrors the save column with end padding instead of start padding, and
            // its click calls jumpMoreSetting directly.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(end = 24.dp)
                    .aspectRatio(1f)
                    .constrainAs(moreSettings, endMargin)
                    .clickable { jumpMoreSetting() },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.ic_setting), contentDescription = "",
                    modifier = Modifier.size(24.dp)
                )
                Text(
                    text = "设置",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 2.dp),
                    color = colorResource(id = R.color.text_secondary),
                    fontSize = 11.sp,
                    style = TextStyle(textAlign = TextAlign.Center)
                )
            }
        }
        // SideEffect runs after each successful composition and is registered last, after every
        // constrainAs call above has been made.
        SideEffect(RedBoxConstraintUpdater(scope, start, end, channel))
    }
}
