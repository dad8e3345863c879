/*
 * Builds the property panel for one selected label component: a 60dp column of three tabs on the
 * left and, beside it, the editor for the active tab. The editor is picked first by the
 * component's view type and then by the tab index. The active tab is held in two places. A
 * remembered Compose int state makes taps redraw the panel, and bean.currentTitle keeps the choice
 * on the bean itself. Tabs 0 and 1 pass the bean, cast to its concrete subclass, to a content or
 * style editor together with the callbacks that editor needs. Tab 2 always shows the shared
 * LayoutView, sized by the label design width and height.
 */
package com.example.deli.view.printdesign.component

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.deli.R
import com.example.deli.view.dialog.DateDialogCall
import com.example.deli.view.dialog.FontListDialogCall
import com.example.deli.view.dialog.InputDialogCall
import com.example.deli.view.dialog.LineChangeCall
import com.example.deli.view.dialog.MazhiDialogCall
import com.example.deli.view.dialog.OffsetDateDialogCall
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean
import com.example.deli.view.printdesign.bean.BaseComponentProperBean
import com.example.deli.view.printdesign.bean.ImageComponentProperBean
import com.example.deli.view.printdesign.bean.LineComponentProperBean
import com.example.deli.view.printdesign.bean.QrCodeComponentProperBean
import com.example.deli.view.printdesign.bean.ShapComponentProperBean
import com.example.deli.view.printdesign.bean.TextComponentProperBean
import com.example.deli.view.printdesign.bean.ViewType
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.Image
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.example.deli.utils.AssetUtils
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/**
 * Every tab renders the same caller-supplied callbacks, so refresh and the dialog callbacks are
 * the only way edits made here reach the caller. The bean is also mutated in place.
 */
@Composable
fun BaseOperateView(
    bean: BaseComponentProperBean,
    offsetCall: OffsetCall,
    refresh: () -> Unit, //刷新
    inputDialogCall: InputDialogCall, //输入文本框处理
    fontListDialogCall: FontListDialogCall, //字体选择
    dateDialogCall: DateDialogCall, //日期选择
    offsetDateDialogCall: OffsetDateDialogCall, //日期偏移
    mazhiDialogCall:MazhiDialogCall, //码值大小
    lineChangeCall: LineChangeCall,
    photoAlbumCall: (String) -> Unit, //打开相册或者文件夹
    function: ((Bitmap) -> Unit)? = null,
    lableDesignWidth : Float,
    lableDesignHeigh : Float
) {

    // Index of the selected tab on the left: 0 content, 1 style, 2 layout
    val CurrentIndex = remember(bean) {
        // The initial value is read from bean.currentTitle, and remember is keyed on the bean, so
        // a different bean passed at the same position shows its own stored tab.
        mutableIntStateOf(bean.currentTitle)
    }

   // Tabs sit on the left and the active editor fills the rest of the row, both aligned to the
   // top.
   Row(
       modifier = Modifier.fillMaxSize(),
       verticalAlignment = Alignment.Top,
   ) {

        Column (
            modifier = Modifier
                .fillMaxHeight()
                .width(60.dp)
        ){

            // Each tab box has weight 1f, so the three tabs split the column height equally, less
            // the two 1dp dividers. The selected tab gets a white background and the others
            // colorBac.
            Box (
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(color = colorResource(if (CurrentIndex.value == 0)R.color.white else R.color.colorBac))
                    .clickable {
                        // The state write triggers recomposition, and the bean write records the
                        // tab for the next time a panel is built from this bean. Both must change
                        // together or they drift apart.
                        CurrentIndex.value = 0
                        bean.currentTitle = 0
                    }
            ){

                // A null titles value shows an empty label. The selected tab's text is red, the
                // others darkBlack.
                Text(text = bean.titles?.get(0)?:"",Modifier.align(Alignment.Center), color = colorResource(if (CurrentIndex.value == 0)R.color.red else R.color.darkBlack), style = TextStyle(
                    fontWeight = FontWeight.Bold
                )
                )
            }
            // A white 1dp divider separates the tabs and blends into the selected tab's white
            // background.
            Divider(
               modifier = Modifier.fillMaxWidth(),
                color = colorResource(id = R.color.white),
                thickness = 1.dp
            )
            Box (
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(color = colorResource(if (CurrentIndex.value == 1)R.color.white else R.color.colorBac))
                    .clickable {
                        CurrentIndex.value = 1
                        bean.currentTitle = 1
                    }
            ){

                Text(text = bean.titles?.get(1)?:"",Modifier.align(Alignment.Center),color = colorResource(if (CurrentIndex.value == 1)R.color.red else R.color.darkBlack), style = TextStyle(
                    fontWeight = FontWeight.Bold
                )
                )
            }
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(id = R.color.white),
                thickness = 1.dp
            )
            Box (
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(color = colorResource(if (CurrentIndex.value == 2)R.color.white else R.color.colorBac))
                    .clickable {
                        CurrentIndex.value = 2
                        bean.currentTitle = 2
                    }
            ){

                Text(text = bean.titles?.get(2)?:"",Modifier.align(Alignment.Center),color = colorResource(if (CurrentIndex.value == 2)R.color.red else R.color.darkBlack), style = TextStyle(
                    fontWeight = FontWeight.Bold
                )
                )
            }
        }

        // Each branch casts the bean to the subclass matching its view type. A bean whose view
        // does not match its class throws ClassCastException on tabs 0 and 1. View types not
        // listed here show only the tab column.
        when( bean.view){

            ViewType.TextVertical -> {

                // Index values outside 0 to 2 match no branch, so the editor area stays empty.
                when(CurrentIndex.value){
                    0 -> {
                        // The text content editor receives the input, date and offset-date dialog
                        // callbacks, and refresh to redraw after changes.
                        TextDataView(bean as TextComponentProperBean, refresh, inputDialogCall, dateDialogCall,offsetDateDialogCall)
                    }

                    1->{
                        TextStyleView(bean=bean as TextComponentProperBean, fontListDialogCall=fontListDialogCall, refresh=refresh)
                    }

                    2->{
                        // Width and height are passed positionally after the named arguments, so
                        // their order must match LayoutView's parameter list.
                        LayoutView(bean = bean, offsetCall = offsetCall,lableDesignWidth, lableDesignHeigh)
                    }
                }

            }

            ViewType.TextBarCode -> {

                when(CurrentIndex.value){
                    0 -> {
                        // The barcode content editor gets only the input dialog callback and no
                        // refresh.
                        BarcodeCurrentContentView(bean as BarCodeComponentProperBean, inputDialogCall)
                    }

                    1->{
                        // refresh is passed positionally as the last argument, after the named
                        // font and code value dialog callbacks.
                        BarcodeView(bean = bean as BarCodeComponentProperBean,  fontListDialogCall=fontListDialogCall,mazhiDialogCall=mazhiDialogCall,refresh)
                    }

                    2 ->{

                        LayoutView(bean = bean, offsetCall = offsetCall,lableDesignWidth, lableDesignHeigh)
                    }
                }

            }

            ViewType.TextQrCode -> {

                when(CurrentIndex.value){
                    0 -> {
                        // The QR content editor takes only the input dialog callback.
                        QrCurrentContentView(bean as QrCodeComponentProperBean, inputDialogCall)
                    }

                    1->{
                        // The QR style editor gets the code value size dialog but no refresh
                        // callback.
                        QrView(bean as QrCodeComponentProperBean, mazhiDialogCall)
                    }

                    2->{
                        LayoutView(bean = bean, offsetCall = offsetCall,lableDesignWidth, lableDesignHeigh)
                    }
                }


            }

            ViewType.Image ->{
                when(CurrentIndex.value){
                    0 -> {

                        // The image picker receives the album or folder opener and the optional
                        // bitmap callback, which is null unless the caller supplies it.
                        ImagePic(bean = bean as ImageComponentProperBean, photoAlbumCall,function)
                    }

                    1->{

                        // Resizing the image calls refresh so the design is redrawn.
                        ImageResize(bean = bean as ImageComponentProperBean, refresh)
                    }

                    2->{
                        LayoutView(bean = bean, offsetCall = offsetCall,lableDesignWidth, lableDesignHeigh)
                    }
                }

            }

            ViewType.LineSolid ->{

                when(CurrentIndex.value){
                    0 -> {
                        // Line content edits take only refresh.
                        Line(bean as LineComponentProperBean,refresh)
                    }

                    1->{

                        // The line style editor also gets lineChangeCall alongside refresh.
                        LineStyleView(bean as LineComponentProperBean, refresh, lineChangeCall)
                    }

                    2->{
                        LayoutView(bean = bean, offsetCall = offsetCall,lableDesignWidth, lableDesignHeigh)
                    }
                }
            }

            ViewType.ShapSolid ->{

                when(CurrentIndex.value){
                    0 -> {

                        // Shape content and style editors both take the bean and refresh only, by
                        // name.
                        ShapSolid(bean = bean as ShapComponentProperBean, refresh = refresh)
                    }
                    1->{

                        ShapSolidStyleView(bean = bean as ShapComponentProperBean, refresh = refresh)
                    }

                    2->{
                        LayoutView(bean = bean, offsetCall = offsetCall,lableDesignWidth, lableDesignHeigh)
                    }
                }

            }

            else ->{}

        }

    }


}

/*
 * Builds the data-source settings panel for a print-design component. A fixed three-cell title
 * grid sits on top, and below it one editor is chosen first by the bean's textFormat and then by
 * its concrete subtype. The selected mode lives in bean.textFormat, not in this composable.
 * Editors get dialog callbacks instead of opening dialogs themselves. refresh goes only to the
 * grid items and the serial-number editors.
 */
// Text data view: the title grid and the content, serial number or date field
// for a print-design item, chosen by the item's text format.
@Composable
fun TextDataView(
    bean: BaseComponentProperBean,
    refresh: () -> Unit,
    inputDialogCall: InputDialogCall,
    dateDialogCall: DateDialogCall,
    offsetDateDialogCall: OffsetDateDialogCall
) {
    // remember keeps one title list across recompositions, and because it is a snapshot state
    // list, readers recompose if it is mutated.
    val textDataTitle =
        remember { mutableStateListOf("当前内容", "序列号", "日期时间") }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fixed(3) columns with items(3) and a 45dp height keep all three titles on a single row.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .padding(start = 10.dp, end = 35.dp)
                .fillMaxWidth()
                .height(45.dp)
                .background(colorResource(R.color.white)),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Every cell receives the same bean, refresh callback and complete title list.
            items(3) { index ->
                TextDataViewItem(bean, refresh, textDataTitle, index)
            }
        }
        // 0: current content, 1: serial number, 2: date/time
        when (bean.textFormat) {
            // Any textFormat other than 0, 1 or 2 matches no branch, so only the title grid is
            // shown.
            0 -> {
                // This when is a statement, not an expression, so a bean that is none of the three
                // listed subtypes renders no content editor.
                when (bean) {
                    is TextComponentProperBean -> TextDataCurrentContentView(
                        bean, inputDialogCall
                    )

                    is BarCodeComponentProperBean -> BarcodeCurrentContentView(
                        bean, inputDialogCall
                    )

                    is QrCodeComponentProperBean -> QrCurrentContentView(
                        bean, inputDialogCall
                    )
                }
            }

            1 -> {
                // QR code beans reuse the text serial-number editor, while barcode beans have
                // their own.
                when (bean) {
                    is TextComponentProperBean -> TextDataSerialNumberView(
                        bean,
                        inputDialogCall,
                        refresh
                    )

                    is BarCodeComponentProperBean -> BarcodeSerialNumberView(
                        bean,
                        inputDialogCall,
                        refresh
                    )

                    is QrCodeComponentProperBean -> TextDataSerialNumberView(
                        bean,
                        inputDialogCall,
                        refresh
                    )
                }
            }

            // The date editor is used for every bean type without a subtype check, and it gets
            // both date dialog callbacks but not refresh.
            2 -> TextDataSerialDateView(
                bean,
                dateDialogCall,
                offsetDateDialogCall
            )
        }
    }
}

/*
 * Renders the barcode property editor as three tab labels above a single editor panel. Tapping a
 * label stores its index in remembered state, and the recomposition that follows swaps the panel
 * shown. The bean, dialog callbacks and refresh pass straight through to the panels, so
 * BarcodeView itself holds only the tab index.
 */
// Barcode editor: a title row with a tab grid, and the editor panel
// chosen by the selected tab.
@Composable
fun BarcodeView(
    bean: BarCodeComponentProperBean,
    fontListDialogCall: FontListDialogCall,
    mazhiDialogCall: MazhiDialogCall,
    refresh: () -> Unit,
) {
    // Labels are matched by position, so index 0 to 2 must stay in step with items(3) and the when
    // branches below.
    val list = remember {
        mutableStateListOf("类型", "文字样式", "位置/对齐")
    }
    // 现在选中的属性
    var currentTextStyleTitle = remember {
        // Starts at 0, so the type panel shows first; remember keeps the index across
        // recompositions but resets it if BarcodeView leaves composition.
        mutableIntStateOf(0)
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 35.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weight 3f against the Spacer's 1f gives the grid three quarters of the row width
            // left after padding, split into three equal columns.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .weight(3f)
                    .height(45.dp)
                    .background(colorResource(id = R.color.white)),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // The count is fixed at 3 rather than list.size, so adding a label means changing
                // this count and adding a when branch together.
                items(3) { index ->
                    BasicText(
                        text = list[index],
                        modifier = Modifier.clickable { currentTextStyleTitle.intValue = index }
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1f))
        }
        // Reading intValue here subscribes this composable, so a tap recomposes it; any value
        // outside 0 to 2 would show no panel.
        when (currentTextStyleTitle.intValue) {
            0 -> {
                // Only the type panel receives mazhiDialogCall, and only the style panel receives
                // fontListDialogCall.
                BarcodeTypeView(bean,mazhiDialogCall, refresh)
            }      // 类型编辑
            1 -> {
                BarcodeStyleStyleView(bean,fontListDialogCall, refresh)
            }  // 文字样式编辑
            2 -> {
                BarcodeAlignmentView(bean, refresh)
            }    // 位置/对齐编辑
        }
    }
}

/*
 * Builds two Compose panels for a print-design editor: one for a QR-code element and one for an
 * image element. QrView keeps a title list and a selected index in remembered state, shows the
 * titles in a one-cell grid, and picks the body below from the index. ImagePic checks the bean's
 * titles to choose its content. It either shows a five-column grid of bundled icons or a single
 * upload image that hands the bean's path to the caller's callback.
 */
@Composable
fun QrView(
    bean: QrCodeComponentProperBean,
    mazhiDialogCall: MazhiDialogCall
) {
    // Holds a single title, so the title grid only ever has one entry, and currentTextStyleTitle
    // is an index into it.
    val currentTextTitleInt = remember {
        mutableStateListOf("\u7c7b\u578b")
    }
    // The selected title index starts at 0, which the when below maps to QrTypeView, so the type
    // body shows on first display.
    val currentTextStyleTitle = remember {
        mutableIntStateOf(0)
    }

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
            // The grid has weight 1 and the Spacer has weight 4, so the title strip takes one
            // fifth of the row's width left after the 10dp and 35dp padding.
            LazyVerticalGrid(
                columns = GridCells.Fixed(1),
                modifier = Modifier
                    .weight(1f)
                    .height(45.dp)
                    .background(color = colorResource(id = R.color.white)),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                items(1) {
                    // Receives the state holders themselves rather than their current values, so
                    // any index change made through them recomposes the when below.
                    qrViewTitleItem(
                        item = currentTextStyleTitle,
                        titles = currentTextTitleInt
                    )
                }
            }
            Spacer(modifier = Modifier.weight(4f))
        }
        // Only index 0 has a body; any other value leaves just the title row visible.
        when (currentTextStyleTitle.intValue) {
            0 -> {
                QrTypeView(bean, mazhiDialogCall = mazhiDialogCall)
            }
        }
    }
}


//图片元素
// photoAlbumCall 上传图片函数回调
@Composable
fun ImagePic(
    bean: ImageComponentProperBean,
    photoAlbumCall: (String) -> Unit,
    selectIcon: ((Bitmap) -> Unit)? = null
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        // Compares against the string resource for the current locale, so the titles must hold
        // that same localized text to get the icon grid.
        if (bean.titles.contains(stringResource(R.string.source))) {
            // remember keeps the loaded icon list across recompositions instead of reopening the
            // assets each time, and the grid is skipped when the result is null.
            val iconList = remember {
                mutableStateOf(AssetUtils.openSourceIcon())
            }

            if (iconList.value != null) {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(5)
                ) {
                    // A null list yields zero items, and each cell receives the whole remembered
                    // list state along with the bean and the optional selectIcon callback.
                    items(iconList.value?.size ?: 0) { index ->
                        imagePicIconItem(
                            iconList,
                            bean = bean,
                            selectIcon = selectIcon,
                            index = index
                        )
                    }
                }
            }
        } else {
            // When the titles lack the source entry, this upload image is shown instead, and
            // tapping it calls photoAlbumCall with bean.path.
            Image(
                painter = painterResource(id = R.mipmap.ic_uoloadimg),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 15.dp, top = 20.dp)
                    .clickable {
                        photoAlbumCall(bean.path)
                    })
        }


    }
}

/*
 * Builds the image adjustment panel: a header row with one selectable title, and below it the
 * panel chosen by the selected title index. The header item and the when branch share the
 * remembered index, so changing it recomposes the panel below. The bean and refresh callback pass
 * straight through to ImageResizeStyle.
 */
//图片调整
@Composable
fun ImageResize(bean: ImageComponentProperBean, refresh: () -> Unit) {
    // The list holds one title, so 0 is the only index that maps to an entry.
    val textStyleTitle = remember { mutableStateListOf("样式") }
    // Starting at 0 shows the first panel on first composition, and remember keeps the choice
    // across recompositions.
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
            // With weight 1 against the spacer's weight 4, the grid gets one fifth of the row
            // width left after the 10dp and 35dp padding.
            LazyVerticalGrid(
                columns = GridCells.Fixed(1),
                modifier = Modifier
                    .weight(1f)
                    .height(45.dp)
                    .background(colorResource(R.color.white)),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // One item is drawn, and it receives both the selected-index state and the title
                // list.
                items(1) { index ->
                    imageResizeItem(currentTextStyleTitle, textStyleTitle)
                }
            }
            Spacer(modifier = Modifier.weight(4f))
        }

        // Shows the panel for the selected tab
        when (currentTextStyleTitle.intValue) {
            // Any index other than 0 matches no branch and leaves the area below the header empty.
            0 -> {
                ImageResizeStyle(bean, refresh)
            }
        }
    }

}

/*
 * Renders a line-properties panel with a clickable title strip on top and the LineView editor
 * below it. The selected title index lives in remembered Compose state. A tap on a title writes
 * that index, and recomposition then decides whether LineView is shown. The bean and the refresh
 * callback pass straight through to LineView.
 */
// Line component panel: a title grid above the LineView.
@Composable
fun Line(
    bean: LineComponentProperBean, refresh: () -> Unit
) {
    // This list holds one title, and the grid items read it by index, so the item count must never
    // exceed its size.
    val textStyleTitle = remember { mutableStateListOf("线条") }
    //当前显示哪个文本样式的控制按钮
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
            // A single fixed column inside a 45dp-high slot gives the one title the slot's full
            // width.
            LazyVerticalGrid(
                columns = GridCells.Fixed(1),
                modifier = Modifier
                    .weight(1f)
                    .height(45.dp)
                    .background(colorResource(R.color.white)),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The count is fixed at 1 rather than the list's size, so adding a title means
                // changing both.
                items(count = 1) { index ->
                    BasicText(
                        text = textStyleTitle[index],
                        modifier = Modifier.clickable { currentTextStyleTitle.intValue = index }
                    )
                }
            }
            // Weights 1 and 4 give the title grid one fifth of the row width left after padding.
            Spacer(modifier = Modifier.weight(4f))
        }
        //线条属性界面
        if (currentTextStyleTitle.value == 0) {
            // Only index 0 has a panel, so any other selected index would leave the area below the
            // titles empty.
            LineView(bean, refresh)
        }

    }
}

/*
 * Builds the property panel for a line component: a header row of two title cells above one
 * content panel. The header grid and the body both read the selected index
 * `currentTextStyleTitle`. Index 0 shows `LineStyleStyleView` with the bean, the refresh callback
 * and `lineChangeCall`. Index 1 shows `LineStyleLineView` with only the bean and refresh.
 */
//线段属性的style
@Composable
fun LineStyleView(bean: LineComponentProperBean, refresh: () -> Unit, lineChangeCall: LineChangeCall) {
    // The titles are kept in `remember`, so the list is created once per composition rather than
    // on every recomposition.
    val textStyleTitle = remember {
        mutableStateListOf<String>(
            "样式",
            "线条"
        )
    }
    // The selected index survives recomposition and starts at 0, so the first panel shows when the
    // view first appears.
    var currentTextStyleTitle by remember {
        mutableIntStateOf(0)
    }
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
            // The grid and the trailing Spacer both have weight 1f, so the two fixed columns share
            // half of the padded row width.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .weight(1f)
                    .height(45.dp)
                    .background(colorResource(R.color.white)),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The count of 2 matches the two titles, and each cell receives its position, the
                // selected index and the title list.
                items(2) {
                    LineStyleItem(it, currentTextStyleTitle, textStyleTitle) { selected -> currentTextStyleTitle = selected }
                }
            }
            Spacer(modifier = Modifier.weight(1f))
        }
        // Any index other than 0 or 1 shows no panel below the header.
        when (currentTextStyleTitle) {
            0 -> {
                LineStyleStyleView(bean, refresh, lineChangeCall)
            }

            1 -> {
                LineStyleLineView(bean, refresh)
            }
        }
    }
}

/**
 * A title cell of a panel's tab grid, red while it is the selected one; a tap calls onClick.
 */
@Composable
internal fun TitleGridItem(title: String, selected: Boolean, onClick: () -> Unit) {
    BasicText(
        text = title,
        modifier = Modifier.clickable { onClick() },
        style = TextStyle(color = colorResource(if (selected) R.color.red else R.color.darkBlack))
    )
}

// Content-mode cell of TextDataView: index 0 is fixed content, 1 a serial number, 2 a date/time.
@Composable
fun TextDataViewItem(bean: BaseComponentProperBean, refresh: () -> Unit, titles: List<String>, index: Int) {
    TitleGridItem(titles[index], bean.textFormat == index) {
        bean.textFormat = index
        refresh()
    }
}

@Composable
fun qrViewTitleItem(item: MutableIntState, titles: List<String>) {
    TitleGridItem(titles[0], item.intValue == 0) { item.intValue = 0 }
}

// Clip-art cell of ImagePic: a tap makes that picture the image component's bitmap.
@Composable
fun imagePicIconItem(
    iconList: MutableState<List<Bitmap>?>,
    bean: ImageComponentProperBean,
    selectIcon: ((Bitmap) -> Unit)?,
    index: Int
) {
    val icon = iconList.value?.getOrNull(index) ?: return
    Image(
        bitmap = icon.asImageBitmap(),
        contentDescription = "",
        modifier = Modifier
            .padding(5.dp)
            .aspectRatio(1f)
            .clickable {
                bean.bitmap = icon
                selectIcon?.invoke(icon)
            }
    )
}

@Composable
fun imageResizeItem(selected: MutableIntState, titles: List<String>) {
    TitleGridItem(titles[0], selected.intValue == 0) { selected.intValue = 0 }
}

@Composable
fun LineStyleItem(index: Int, selected: Int, titles: List<String>, onSelect: (Int) -> Unit) {
    TitleGridItem(titles[index], selected == index) { onSelect(index) }
}
