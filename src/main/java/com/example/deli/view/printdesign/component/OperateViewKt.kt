/*
 * Builds a two-tab panel for editing a TextComponentProperBean, where the selected tab decides
 * which editor appears below the header. A remembered tab index is the only state shared here: a
 * tab click writes it, and both the underline drawing and the choice of editor read it, so one
 * click updates both. The bean, fontListDialogCall and refresh are only passed on to the chosen
 * editor.
 */
package com.example.deli.view.printdesign.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.deli.R
import com.example.deli.view.dialog.FontListDialogCall
import com.example.deli.view.printdesign.bean.TextComponentProperBean
import com.example.deli.view.printdesign.bean.ShapComponentProperBean

// Draws a column with a row of two style tabs in a two-column grid and a spacer, then shows the
// style editor or the alignment and spacing editor below it, depending on the selected tab.
@Composable
fun TextStyleView(
    bean: TextComponentProperBean,
    fontListDialogCall: FontListDialogCall,
    refresh: () -> Unit
) {
    // Tab titles, looked up by grid item index; the grid asks for exactly two items, so this list
    // must keep at least two entries.
    val stringList = remember {
        mutableStateListOf("文字样式", "对齐/间距")
    }

    // Index of the selected tab, starting at 0 so the style editor shows first; reading it in
    // drawBehind and in the when below makes both follow a click.
    val currentTextStyleTitle = remember {
        mutableIntStateOf(0)
    }

    val tabContent: LazyGridScope.() -> Unit = {
        items(2) { it ->
            val title = stringList[it]
            Text(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember {
                            // One interaction source per tab, with no indication, so a tap changes
                            // the tab without a ripple.
                            MutableInteractionSource()
                        },
                        indication = null,
                        onClick = { currentTextStyleTitle.intValue = it }
                    )
                    .drawBehind {
                        // Only the tab whose index matches the selection gets an underline; the
                        // others keep just the grey text.
                        if (it == currentTextStyleTitle.intValue) {
                            val color = Color(0xff364A91)
                            // The 2dp stroke is centred 1dp above the bottom, so it fills the last
                            // 2dp of the cell, and the square cap stretches it 1dp past each side.
                            drawLine(
                                color,
                                Offset(0.dp.toPx(), (size.height - 1.dp.toPx())),
                                Offset(
                                    size.width, (size.height - 1.dp.toPx())
                                ),
                                strokeWidth = 2.dp.toPx(),
                                cap = StrokeCap.Square,
                            )
                        }
                    }
                    .padding(vertical = 10.dp, horizontal = 10.dp),
                color = Color(0xff999999),
                text = title,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        }
    }

    // Picks the editor content from the selected index; any index other than 0 or 1 draws nothing.
    val colView = when (currentTextStyleTitle.intValue) {
        0 -> (@Composable {
            TextStyleStyleView(bean = bean, fontListDialogCall = fontListDialogCall, refresh = refresh)
        })

        1 -> (@Composable {
            TextStyleAlignSpacingView(bean = bean, refresh = refresh)
        })

        else -> (@Composable {})
    }

    // Header on top, then the chosen editor fills the space below.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 35.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .weight(1F)
                    .height(45.dp)
                    .background(color = colorResource(id = R.color.white)),
                horizontalArrangement = Arrangement.SpaceBetween,
                content = tabContent
            )
            // With the grid and this spacer both at weight 1, the tabs take half the row after
            // padding: in a 400dp row, (400 − 45) / 2 = 177.5dp, so each tab is about 88.75dp
            // wide.
            Spacer(modifier = Modifier.weight(1F))
        }
        // Calls the editor picked above, under the tab header.
        colView()
    }
}

/*
 * Builds the property panel for a solid shape as a title strip with the matching property view
 * below it. A remembered title list and a remembered selected index are created here and handed
 * together to ShapSolidGridItem. The selected index then decides whether ShapSolidDataView is
 * shown. The bean and refresh callback pass through unchanged to that view.
 */
// Solid-shape panel: a one-column grid of titles, followed by the data view
// of the selected title.
@Composable
fun ShapSolid(bean: ShapComponentProperBean, refresh: () -> Unit) {
    // Remembered so the list survives recomposition; it holds a single title.
    val textStyleTitle = remember {
        mutableStateListOf(
            "图形"
        )
    }
    // Index into textStyleTitle; it starts at 0, so the data view is shown on first composition.
    val currentTextStyleTitle = remember { mutableIntStateOf(0) }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 35.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // With weight 1f against the spacer's 4f, the grid gets one fifth of the row width
            // left after padding.
            LazyVerticalGrid(
                GridCells.Fixed(1),
                Modifier
                    .weight(1f)
                    .height(45.dp)
                    .background(colorResource(id = R.color.white)),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The item count is fixed at 1 and does not follow the size of textStyleTitle.
                items(1) {
                    ShapSolidGridItem(
                        currentTextStyleTitle, textStyleTitle
                    )
                }
            }
            Spacer(modifier = Modifier.weight(4f))
        }
        // Only index 0 has a view, so any other index leaves the area below the strip empty.
        if (currentTextStyleTitle.intValue == 0) {
            ShapSolidDataView(bean, refresh)
        }
    }
}

/*
 * Shows a shape property panel whose two-tab header switches the body between a style editor and a
 * line editor for the same bean. The selected tab index is remembered state handed to each header
 * item, and the body below reads it, so a change to it recomposes the body. The bean and refresh
 * callback pass unchanged to whichever editor is shown.
 */
@Composable
fun ShapSolidStyleView(
    bean : ShapComponentProperBean,
    refresh:()->Unit
) {
    //样式、线条
    val textStyleTitle = remember { mutableStateListOf("样式", "线条") }
    // Starts at 0, so the style tab is selected on first composition, and remember keeps the
    // choice across recompositions.
    val currentTextStyleTitle = remember { mutableIntStateOf(0) }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 35.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Both this grid and the spacer have weight 1f, so the tabs fill half of the padded
            // row width.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .weight(1f)
                    .height(45.dp)
                    .background(colorResource(R.color.white)),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // The count is fixed at 2 to match the title list, so adding a title means
                // changing it here too.
                items(2) {
                    ShapSolidStyleViewItem(currentTextStyleTitle, textStyleTitle, it)
                }
            }
            Spacer(Modifier.weight(1f))
        }
        // Any index other than 0 or 1 shows no body at all.
        when (currentTextStyleTitle.intValue) {
            0 -> ShapSolidStyleStyleView(bean,refresh)
            1 -> ShapSolidLineView(bean,refresh)
        }
    }
}

@Composable
fun ShapSolidGridItem(selected: MutableIntState, titles: List<String>) {
    TitleGridItem(titles[0], selected.intValue == 0) { selected.intValue = 0 }
}

@Composable
fun ShapSolidStyleViewItem(selected: MutableIntState, titles: List<String>, index: Int) {
    TitleGridItem(titles[index], selected.intValue == index) { selected.intValue = index }
}
