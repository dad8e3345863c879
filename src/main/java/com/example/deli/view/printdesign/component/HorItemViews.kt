/*
 * Builds a 50dp-high tool bar with three parts: a square button on the left, a scrolling strip of
 * tool items in the middle, and a square toggle on the right. Each item is drawn by itemLazyRow
 * and reports a click by its position in list. Both the icon and the label colour follow
 * bean?.isSelect. The caller owns the page visibility state: the bar only reads pageVisible and
 * asks for the opposite value through onPageVisible.
 */
package com.example.deli.view.printdesign.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.deli.R
import com.example.deli.view.printdesign.bean.BaseComponentProperBean
import com.example.deli.view.printdesign.bean.IconToolsBean

//组件工具栏
@Composable
fun HorItemViews(
    list: MutableList<IconToolsBean>,
    bean:BaseComponentProperBean? ,
    pageVisible :Boolean,
    onPageVisible:(Boolean)->Unit,
    zujianClick:()->Unit,
    onItemClick: (Int) -> Unit
) {
    // The height is fixed at 50dp, so each child that fills the height with aspect ratio 1 becomes
    // a 50x50 square.
    Row(
        modifier = Modifier
            .height(50.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        //组件
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.colorBac))
                .fillMaxHeight()
                .aspectRatio(ratio = 1f)
                .clickable {
                   // Only forwards the tap to the caller; nothing inside the bar changes.
                   zujianClick()
                },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The empty contentDescription gives the icon no label of its own; the text below it
            // names the button.
            Image(
                painter = painterResource(id = R.mipmap.ic_components),
                contentDescription = "",
                modifier = Modifier
                    .size(18.dp)
                    .aspectRatio(1f)

            )
            Text(
                text ="组件",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 2.dp, end = 0.dp, bottom = 2.dp),
                color = colorResource(id = R.color.black),
                fontSize = 12.sp, style = TextStyle(
                    textAlign = TextAlign.Center
                )
            )
        }
        // weight(1f) gives the strip all the width left after the two 50dp squares, so it sits
        // between them and scrolls when its items are wider.
        Box(
            modifier = Modifier
                .weight(1f)
                .background(colorResource(id = R.color.colorBac)),
            contentAlignment = Alignment.TopStart
        ) {
            LazyRow(   ){
                // Each item gets its list position, which is the value onItemClick later receives.
                items(list.size) { index ->
                    itemLazyRow(bean,list[index], index,onItemClick )
                    }
            }
        }
        //页面隐藏
        Image(
            painter = painterResource(id = R.mipmap.ic_hide), contentDescription = "",
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(ratio = 1f)
                .rotate(if (pageVisible) 0f else 180f)
                .clickable {
                    // Sends the inverse of the current flag, but the icon only turns when the
                    // caller passes back a new pageVisible. It shows upright when visible and
                    // rotated 180 degrees when hidden.
                    onPageVisible(!pageVisible)
                },
            contentScale = ContentScale.FillBounds
        )
    }
}


/**
 * Draws one tool item as an icon above a label. The 11.5dp side padding leaves 23dp between the
 * contents of neighbouring items, and the padding area is inside the click target.
 */
@Composable
fun itemLazyRow(bean:BaseComponentProperBean? ,iconToolsBean: IconToolsBean, index: Int ,  onClick: (Int) -> Unit) {
    Column(
        modifier = Modifier
            .padding(start = 11.5.dp, top = 0.dp, end = 11.5.dp, bottom = 0.dp)
            .fillMaxHeight()
            .clickable {
                // Reports the position rather than the bean, so the caller looks up the tool in
                // its own list.
                onClick(index)
            }
        ,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Only positions 0 to 6 can switch to seleIcon, and only when bean is non-null with
        // isSelect true. For example, index 3 with a selected bean shows seleIcon, while index 7
        // always shows icon.
        val image = when (index) {
            0,1,2,3, 4,5,6 ->{
                if(bean?.isSelect == true){
                    iconToolsBean.seleIcon
                }else{
                    iconToolsBean.icon
                }
            }
            else -> iconToolsBean.icon
        }
        // image is a drawable resource id taken from the bean.
        Image(
            painter = painterResource(id = image),
            contentDescription = "",
            modifier = Modifier
                .size(18.dp)
                .aspectRatio(1f)
        )
        // The label colour checks only isSelect, not the index. A selected bean therefore darkens
        // every label, including items from index 7 on that keep the plain icon.
        Text(
            text = iconToolsBean.name,
            modifier = Modifier
                .fillMaxWidth()
                .padding(2.dp),
            color = if(bean?.isSelect == true) colorResource(id = R.color.darkBlack) else colorResource(id = R.color.darkGray),
            fontSize = 12.sp, style = TextStyle(
                textAlign = TextAlign.Center,
            )
        )
    }
}
