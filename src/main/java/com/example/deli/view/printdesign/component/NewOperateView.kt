/*
 * Builds the bottom editing panel of the print designer in Jetpack Compose. With no component
 * selected, the panel shows a one-page pager of tool icons. With a component selected, it shows an
 * editor: a left column of three titles and a right-hand area chosen by the selected title index.
 * That index lives in remembered state inside NewBaseOperateView. The dialog callbacks and the
 * refresh and close lambdas pass down unchanged to the data and style subviews, which are the ones
 * that call them.
 */
package com.example.deli.view.printdesign.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.example.deli.R
import com.example.deli.pc.utils.component.ComponentBase
import com.example.deli.pc.utils.component.ComponentOneDCode
import com.example.deli.pc.utils.component.ComponentText
import com.example.deli.view.dialog.FontListDialogCall
import com.example.deli.view.dialog.InputDialogCall
import com.example.deli.view.printdesign.bean.IconToolsBean
import com.example.deli.view.printdesign.paperIndexOfPaper

/**
 * Picks the panel content by whether base is null: null gives the tool-icon pager, and a component
 * gives its editor. The outer Column takes 30% of the available height, and the pager's weight(1f)
 * makes it fill that whole fraction.
 */
@Composable
fun newPaperIndex(
    list1: List<IconToolsBean>,
    base: ComponentBase?,
    onIconCLick: (IconToolsBean) -> Unit,
    inputDialogCall: InputDialogCall,
    fontListDialogCall: FontListDialogCall,
    refresh: (Float) -> Unit,
    onClose: () -> Unit
) {
    Column(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.3f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The page-count lambda returns 1, so only page 0 exists. Because the state is remembered
        // before the branch, it is created even when the editor is shown.
        val pagerState =
            rememberPagerState(initialPage = 0, initialPageOffsetFraction = 0f) {
                1
            }
        if (base == null) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // The page index passed here is always 0, since the pager has a single page.
                paperIndexOfPaper(it, list1, onIconCLick)
            }
        } else {
            // From here on, tab selection, dialogs, refresh and closing are all handled by the
            // editor using the callbacks passed in.
            NewBaseOperateView(
                base,
                refresh,
                onClose,
                inputDialogCall,
                fontListDialogCall
            )
        }
    }
}

/**
 * The three tool entries differ only in icon, label and the last constructor argument, which runs
 * 0, 1, 2 across them.
 */
val pagerIcon3 = listOf(
    IconToolsBean(R.mipmap.ic_text, "文字", 0, 0, 0),
    IconToolsBean(R.mipmap.ic_barcode, "条码", 0, 0, 1),
    IconToolsBean(R.mipmap.ic_qr, "二维码", 0, 0, 2),
)

/**
 * Lays out a fixed 60dp title column on the left, then the content for the selected title, with a
 * close icon overlaid on top. The content is chosen by the component's runtime type.
 */
@Composable
fun NewBaseOperateView(
    componentBase: ComponentBase, refresh: (Float) -> Unit,
    onClose: () -> Unit, inputDialogCall: InputDialogCall, fontListDialogCall: FontListDialogCall
) {
    // Index of the selected title, matching the label order: 0 is the first box, 1 the second, 2
    // the third. It starts at 0 each time this composable enters the composition.
    val currentTitle = remember {
        mutableIntStateOf(0)
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Row(
            Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                Modifier
                    .width(60.dp)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each title box has weight(1f), so the three boxes share the column height
                // equally, minus the 1dp dividers. The selected box gets a white background and
                // red text; the others get colorBac and darkBlack.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .background(colorResource(if (currentTitle.intValue == 0) R.color.white else R.color.colorBac))
                        .clickable {
                            currentTitle.intValue = 0
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = "数据", modifier = Modifier.align(Alignment.Center),
                        color = colorResource(if (currentTitle.intValue == 0) R.color.red else R.color.darkBlack),
                        style = TextStyle(
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                }
                // A white 1dp divider separates neighbouring title boxes against the colorBac
                // background.
                Divider(
                    Modifier.fillMaxWidth(),
                    color = colorResource(R.color.white),
                    thickness = 1.dp
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .background(colorResource(if (currentTitle.intValue == 1) R.color.white else R.color.colorBac))
                        .clickable {
                            currentTitle.intValue = 1
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = "样式", modifier = Modifier.align(Alignment.Center),
                        color = colorResource(if (currentTitle.intValue == 1) R.color.red else R.color.darkBlack),
                        style = TextStyle(
                            fontWeight = FontWeight.Bold,
                        )
                    )
                }
                Divider(
                    Modifier.fillMaxWidth(),
                    color = colorResource(R.color.white),
                    thickness = 1.dp
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .background(colorResource(if (currentTitle.intValue == 2) R.color.white else R.color.colorBac))
                        .clickable {
                            currentTitle.intValue = 2
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = "布局", modifier = Modifier.align(Alignment.Center),
                        color = colorResource(if (currentTitle.intValue == 2) R.color.red else R.color.darkBlack),
                        style = TextStyle(
                            fontWeight = FontWeight.Bold,
                        )
                    )
                }
            }
            // For index 0, a ComponentText gets NewTextDataView, and any other component is cast
            // to ComponentOneDCode for the barcode view. For index 1, only text components get a
            // style view; the rest get an empty Box. Any other index matches no branch, so nothing
            // is drawn to the right of the titles.
            when (currentTitle.intValue) {
                0 -> if (componentBase is ComponentText) NewTextDataView(
                    componentBase, inputDialogCall
                ) else NewBarcodeCurrentContentView(componentBase as ComponentOneDCode, inputDialogCall)

                1 -> if (componentBase is ComponentText) NewTextStyleView(
                    componentBase, fontListDialogCall, refresh
                ) else Box {}

            }
        }
        // This image is declared after the Row inside the outer Box and aligned TopEnd, so it
        // draws over the content's top-right corner. The icon is 30dp wide, which is why the
        // subviews pad their ends by 35dp.
        Image(
            painter = painterResource(id = android.R.drawable.ic_menu_close_clear_cancel),
            contentDescription = "",
            Modifier
                .size(30.dp)
                .clickable {
                    // Closing is left entirely to the caller; this view keeps no state about being
                    // open.
                    onClose()
                }
                .align(Alignment.TopEnd)
        )
    }
}

/**
 * Shows a one-cell header grid, followed by the editor for the text's current content.
 */
@Composable
fun NewTextDataView(text: ComponentText, inputDialogCall: InputDialogCall) {
    // A single header label, remembered so the same list instance is handed to textDataItem on
    // every recomposition.
    val list = remember {
        mutableStateListOf(
            "当前内容",
        )
    }
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The grid has three fixed columns and is 45dp tall, but items(1) creates only one cell.
        // That cell therefore fills the first third of the padded width.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .padding(start = 10.dp, end = 35.dp)
                .fillMaxWidth()
                .height(45.dp)
                .background(colorResource(R.color.white)),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            items(1) {
                textDataItem(
                    list
                )
            }
        }
        // The text component and the input dialog callback go straight to the current-content
        // editor below the header.
        NewTextDataCurrentContentView(text, inputDialogCall)
    }
}

/**
 * Shows a header row of style sub-titles, then the style editor for the chosen sub-title.
 */
@Composable
fun NewTextStyleView(
    componentBase: ComponentBase,
    fontListDialogCall: FontListDialogCall,
    refresh: (Float) -> Unit
) {
    val list = remember {
        mutableStateListOf(
            "文字样式"
        )
    }
    // The selected style sub-title index. textStyleItem receives this state together with the
    // list, and the when below reads it to pick the view.
    val currentTextStyleTitle = remember { mutableIntStateOf(0) }
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The grid and the Spacer both have weight(1f), so the grid gets half of the padded row.
        // With two columns and a single item, that item spans a quarter of the row.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 35.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .weight(1f)
                    .height(45.dp)
                    .background(colorResource(R.color.white)),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                items(1) {
                    textStyleItem(
                        currentTextStyleTitle, list
                    )
                }
            }
            Spacer(Modifier.weight(1f))
        }
        // Only index 0 maps to a view. The cast to ComponentText holds because NewBaseOperateView
        // calls this function only for ComponentText.
        when (currentTextStyleTitle.intValue) {
            0 -> NewTextStyleStyleView(
                componentBase as ComponentText,
                fontListDialogCall,
                refresh
            )
        }
    }
}

// The one title of NewTextDataView's header, always the selected one.
@Composable
fun textDataItem(titles: List<String>) {
    TitleGridItem(titles[0], true) {}
}

@Composable
fun textStyleItem(selected: MutableIntState, titles: List<String>) {
    TitleGridItem(titles[0], selected.intValue == 0) { selected.intValue = 0 }
}
