/*
 * Builds a text-style settings panel in Jetpack Compose, in two variants. Each variant stacks
 * three labelled rows of equal height: a strip of toggle icons, a font field that opens a shared
 * font-list dialog, and minus and plus buttons that step the font size by 1. TextStyleStyleView
 * edits a TextComponentProperBean in place and then calls a no-argument refresh.
 * NewTextStyleStyleView instead passes the proposed size to refresh and mirrors it in local state.
 * Both open the dialog only by writing to the FontListDialogCall's state holders, so the dialog is
 * driven by whatever observes those values.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.deli.R
import com.example.deli.pc.utils.component.ComponentText
import com.example.deli.view.dialog.FontListDialogCall
import com.example.deli.view.printdesign.bean.TextComponentProperBean

/**
 * Every control writes straight into the bean and then calls refresh so the parent can redraw. The
 * icons and the size text are read from the bean during composition, so they change only when a
 * recomposition happens.
 */
@Composable
fun TextStyleStyleView(bean: TextComponentProperBean, fontListDialogCall: FontListDialogCall, refresh:()->Unit) {
    // The 15dp start and 30dp end padding applies to all three rows, and the rows stack from the
    // top.
    Column(
        modifier = Modifier.fillMaxSize()
            .padding(start = 15.dp, end = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The fixed 40dp height, repeated on every row, keeps the labels and controls vertically
        // aligned from row to row.
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = "样式",
                modifier = Modifier,
                color = colorResource(id = R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(
                    textAlign = TextAlign.Center
                )
            )
            // weight(1f) makes the strip fill the width left after the label and the 30dp start
            // padding. SpaceBetween spreads the five icons evenly, with the first at the start and
            // the last at the end.
            Row(
                modifier = Modifier.padding(start = 30.dp).fillMaxHeight()
                    .weight(1f).clip(RoundedCornerShape(4.dp)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween) {
                // Each icon flips one boolean on the bean and then calls refresh. The painter
                // picks the plain or the selected drawable from the current flag, so a bean with
                // bold set to true shows the selected drawable.
                Image(
                    modifier = Modifier.clickable {
                        bean.bold = !bean.bold
                        refresh()
                    },
                    painter = painterResource(if (!bean.bold) R.mipmap.ic_jiacu else R.mipmap.ic_jiacu_select ),
                    contentDescription = "")
                Image(
                    modifier = Modifier.clickable {
                        bean.italics = !bean.italics
                        refresh()
                    },
                    painter = painterResource(if (!bean.italics) R.mipmap.ic_xieti else R.mipmap.ic_xieti_select ),
                    contentDescription = "")
                Image(
                    modifier = Modifier.clickable {
                        bean.underline = !bean.underline
                        refresh()
                    },
                    painter = painterResource(if (!bean.underline) R.mipmap.ic_xiahuaxian else R.mipmap.ic_xiahuaxian_select ),
                    contentDescription = "")
                Image(
                    modifier = Modifier.clickable {
                        bean.strikethrough = !bean.strikethrough
                        refresh()
                    },
                    painter = painterResource(if (!bean.strikethrough) R.mipmap.ic_shanchuxian else R.mipmap.ic_shanchuxian_select ),
                    contentDescription = "")
                // This follows the same toggle pattern for colorInversion. The five flags are
                // independent, so any combination can be on at once.
                Image(
                    modifier = Modifier.clickable {
                        bean.colorInversion = !bean.colorInversion
                        refresh()
                    },
                    painter = painterResource(if (!bean.colorInversion) R.mipmap.ic_fanbai else R.mipmap.ic_fanbai_select ),
                    contentDescription = "")
            }
        }
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = "字体",
                modifier = Modifier,
                color = colorResource(id = R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(
                    textAlign = TextAlign.Center
                )
            )
            // The whole background field is the click target, not only the arrow. The padding
            // applied after background keeps the font name and arrow inside the coloured area.
            Row(
                modifier = Modifier.padding(start = 30.dp).fillMaxHeight()
                    .weight(1f).clip(RoundedCornerShape(4.dp))
                    .background(colorResource(id = R.color.colorBac)).padding(start = 10.dp, end = 15.dp)
                    .clickable {
                        // Seeding name with the current font before opening lets the dialog start
                        // from the bean's value.
                        fontListDialogCall.name.value = bean.font
                        // onConfirm is replaced on every click, so a confirmed choice goes to this
                        // bean and not to one captured earlier. The lambda assigns bean.font and
                        // then calls refresh.
                        fontListDialogCall.setOnConfirm { font ->
                            bean.font = font
                            refresh()
                        }
                        // showDialog is toggled rather than set to true, so a click while it is
                        // already true sets it to false.
                        fontListDialogCall.showDialog.value = !fontListDialogCall.showDialog.value
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start) {
                // Shows bean.font as stored, and the Spacer after it pushes the arrow to the end
                // of the field.
                Text(
                    text = bean.font,
                    color = colorResource(id = R.color.darkBlack)
                )
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(R.mipmap.ic_r_arrow),
                    contentDescription = ""
                )
            }
        }
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = "字号",
                modifier = Modifier,
                color = colorResource(id = R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(
                    textAlign = TextAlign.Center
                )
            )
            // The guard runs before subtracting, so any size above 1.0 can drop by a full step.
            // For example, 2.0 becomes 1.0 and then stops, while 1.5 becomes 0.5 and then stops.
            Image(
                modifier = Modifier.padding(start = 30.dp, end = 5.dp).clickable {
                    if(bean.fontSize <= 1.0f ){
                        return@clickable
                    }
                    // Subtracting exactly 1.0 keeps any fractional part, so 12.5 steps down
                    // through 11.5, 10.5 and so on.
                    bean.fontSize = bean.fontSize - 1.0f
                    bean.fontSize2 = bean.fontSize2
                    refresh()
                }
                , painter = painterResource(R.mipmap.ic_reduce),
                contentDescription = "")
            Box(
                modifier = Modifier.padding(end = 5.dp).height(28.dp).width(56.dp)
                    .clip(RoundedCornerShape(4.dp)).background(colorResource(id = R.color.colorBac)),
                contentAlignment = Alignment.TopStart
            ) {
                // Float.toString always shows a decimal part, so a size of 12.0f appears as
                // "12.0".
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = bean.fontSize.toString()
                )
            }
            // Adds 1.0 with no check, so repeated clicks keep raising the size.
            Image(
                modifier = Modifier.padding(end = 15.dp)
                    .clickable {
                        bean.fontSize = bean.fontSize + 1.0f
                        refresh()
                    },
                painter = painterResource(R.mipmap.ic_add),
                contentDescription = "")
        }
    }
}

/**
 * This variant never writes the size itself. It hands the proposed size to refresh and keeps a
 * local copy so the number in the box moves with each click. Its style strip holds no icons, and
 * its font field only opens the dialog.
 */
@Composable
fun NewTextStyleStyleView(bean: ComponentText, fontListDialogCall: FontListDialogCall, refresh:(Float)->Unit) {

    // This local copy of the size survives recomposition and feeds only the number shown in the
    // size box.
    val textSize = remember { mutableStateOf(bean.fontSize) }
    // It is reassigned from the bean on every composition, so the box always settles on the bean's
    // value. For example, with the bean at 12.0, a plus click sets the copy to 13.0, but if the
    // next composition still finds 12.0 in the bean, the box shows 12.0 again.
    textSize.value = bean.fontSize
    Column(
        modifier = Modifier.fillMaxSize().padding(start = 15.dp, end = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(top = 10.dp).height(40.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = "样式",
                modifier = Modifier,
                color = colorResource(id = R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(
                    textAlign = TextAlign.Center
                )
            )
            Row(
                modifier = Modifier.padding(start = 30.dp).fillMaxHeight()
                    .weight(1f).clip(RoundedCornerShape(4.dp)),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween) {
            }
        }
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = "字体",
                modifier = Modifier,
                color = colorResource(id = R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(
                    textAlign = TextAlign.Center
                )
            )
            // Works like the font field in TextStyleStyleView, but seeds the dialog with
            // bean.fontName.
            Row(
                modifier = Modifier.padding(start = 30.dp).fillMaxHeight()
                    .weight(1f).clip(RoundedCornerShape(4.dp))
                    .background(colorResource(id = R.color.colorBac)).padding(start = 10.dp, end = 15.dp)
                    .clickable {
                        fontListDialogCall.name.value = bean.fontName
                        // Only name and showDialog are written here, so onConfirm keeps whatever
                        // value the FontListDialogCall already holds.
                        fontListDialogCall.showDialog.value = !fontListDialogCall.showDialog.value
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start) {
                // Shows bean.fontName as stored, and the Spacer pushes the arrow to the far end.
                Text(
                    text = bean.fontName,
                    color = colorResource(id = R.color.darkBlack)
                )
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(R.mipmap.ic_r_arrow),
                    contentDescription = ""
                )
            }
        }
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = "字号",
                modifier = Modifier,
                color = colorResource(id = R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(
                    textAlign = TextAlign.Center
                )
            )
            Image(
                modifier = Modifier.padding(start = 30.dp, end = 5.dp).clickable {
                    // The guard reads the bean, not textSize, so clicks are ignored only when the
                    // bean's size is at or below 1.0.
                    if(bean.fontSize <= 1.0f ){
                        return@clickable
                    }
                    // refresh gets a target computed from the bean, while textSize steps from its
                    // own value. Both start from the same number because textSize was copied from
                    // the bean during the last composition.
                    refresh(bean.fontSize - 1.0f)
                    textSize.value = textSize.value - 1
                }
                , painter = painterResource(R.mipmap.ic_reduce),
                contentDescription = "")
            Box(
                modifier = Modifier.padding(end = 5.dp).height(28.dp).width(56.dp)
                    .clip(RoundedCornerShape(4.dp)).background(colorResource(id = R.color.colorBac)),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = textSize.value.toString()
                )
            }
            Image(
                modifier = Modifier.padding(end = 15.dp)
                    .clickable {
                        // Passes bean.fontSize plus 1.0 to refresh, for example 12.0 becomes 13.0.
                        // It then bumps the local copy by 1 so the copy matches the value just
                        // proposed.
                        refresh(bean.fontSize + 1.0f)
                        textSize.value = textSize.value + 1
                    },
                painter = painterResource(R.mipmap.ic_add),
                contentDescription = "")
        }
    }
}
