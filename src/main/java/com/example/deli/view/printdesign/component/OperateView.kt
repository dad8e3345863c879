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
    val CurrentIndex = remember {
        // The initial value is read from bean.currentTitle only on first composition, because
        // remember has no key. If a different bean is later passed at the same position, it keeps
        // showing the current index until a tab is tapped.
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
