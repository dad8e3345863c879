/*
 * Draws two labelled rows of tappable icons that edit the barcode placement settings held in the
 * passed BarCodeComponentProperBean. The top row picks barcodeLocation from three choices and the
 * bottom row picks barcodeAlignment from four. Each icon picks its selected or normal image by
 * comparing the bean field with its own fixed value. Tapping an icon writes that value into the
 * bean and then calls refresh, so the caller decides how the new choice is redrawn.
 */
package com.example.deli.view.printdesign.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean

/**
 * Holds no state of its own: the bean is the single source of the current choices, and refresh is
 * the only way the change is reported outward.
 */
@Composable
fun BarcodeAlignmentView(
    bean: BarCodeComponentProperBean,
    refresh: () -> Unit
) {
    // The end padding is twice the start padding, so the icon strips stop short of the right edge
    // by more than the labels are inset on the left.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 15.dp, end = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both setting rows share this shape: a fixed 40 dp height, a text label, then a strip
        // that fills the rest of the width.
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                "位置",
                color = colorResource(R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(textAlign = TextAlign.Center)
            )
            // weight(1f) makes the strip take all width left after the label and its 30 dp gap.
            // clip comes before background, so the colour is drawn with rounded corners; the last
            // padding is applied inside the coloured area.
            Row(
                modifier = Modifier
                    .padding(start = 30.dp)
                    .fillMaxHeight()
                    .weight(1f)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(R.color.colorBac))
                    .padding(4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
        
                // SpaceBetween pushes the first and last icons to the strip's edges, so only those
                // two carry 10 dp padding to inset them. If barcodeLocation holds any value other
                // than 0, 1 or 2, every icon here shows its normal image.
                Image(
                    painter = painterResource(id = if (bean.barcodeLocation==0) R.mipmap.ic_position_bottom_selected else R.mipmap.ic_position_bottom_normal),
                    contentDescription = "",
                    modifier =
                        Modifier
                            .padding(start = 10.dp)
                            .clickable {
                                // The field is written before refresh runs, so whatever refresh
                                // triggers already sees the new value.
                                bean.barcodeLocation = 0
                                refresh()
                            },
                )
                // Tapping the icon that is already selected writes the same value again and still
                // calls refresh.
                Image(
                    painter = painterResource(id = if (bean.barcodeLocation==1) R.mipmap.ic_position_top_selected else R.mipmap.ic_position_top_normal),
                    contentDescription = "",
                    modifier =
                        Modifier
                            .clickable { 
                                bean.barcodeLocation = 1
                                refresh()
                            },
                )
                // Value 2 is tied to the icon resource named "none", the last of the three
                // location choices.
                Image(
                    painter = painterResource(id = if (bean.barcodeLocation==2) R.mipmap.ic_position_none_selected else R.mipmap.ic_position_none_normal),
                    contentDescription = "",
                    modifier =
                        Modifier
                            .padding(end = 10.dp)
                            .clickable {
                                bean.barcodeLocation = 2
                                refresh()
                            },
                )
            }
        }
        // Same layout as the location row, but this strip holds four icons, so SpaceBetween leaves
        // narrower gaps between them.
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .height(40.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                "对齐",
                color = colorResource(R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(textAlign = TextAlign.Center)
            )
            Row(
                modifier = Modifier
                    .padding(start = 30.dp)
                    .fillMaxHeight()
                    .weight(1f)
                    .clip(RoundedCornerShape(4.dp))
                    .background(colorResource(R.color.colorBac))
                    .padding(4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
              
                // Values 0 to 3 map in order to the left, center, right and match icons; the blue
                // image marks the current choice. A value outside that range leaves all four icons
                // black.
                Image(
                    painter = painterResource(id = if (bean.barcodeAlignment==0) R.mipmap.ic_align_left_blue else R.mipmap.ic_align_left_black),
                    contentDescription = "",
                    modifier =
                        Modifier
                            .padding(start = 10.dp)
                            .clickable {
                                bean.barcodeAlignment = 0
                                refresh()
                            },
                )
                // The two middle icons have no padding, so SpaceBetween alone spaces them.
                Image(
                    painter = painterResource(id = if (bean.barcodeAlignment==1) R.mipmap.ic_align_center_blue else R.mipmap.ic_align_center_black),
                    contentDescription = "",
                    modifier =
                        Modifier
                            .clickable { 
                                bean.barcodeAlignment = 1
                                refresh()
                            },


                    )
                Image(
                    painter = painterResource(id = if (bean.barcodeAlignment==2)R.mipmap.ic_align_right_blue else R.mipmap.ic_align_right_black),
                    contentDescription = "",
                    modifier =
                        Modifier
                            .clickable {
                                bean.barcodeAlignment = 2
                                refresh()
                            },


                    )
                // The last icon takes the 10 dp end inset, mirroring the first icon's start inset.
                Image(
                    painter = painterResource(id = if (bean.barcodeAlignment==3) R.mipmap.ic_align_match_blue else R.mipmap.ic_align_match_black),
                    contentDescription = "",
                    modifier =
                        Modifier
                            .padding(end = 10.dp)
                            .clickable {
                                // Like every other icon, this assigns one fixed integer with no
                                // check against the current value, so the bean field only ever
                                // receives 0 to 3 from this row.
                                bean.barcodeAlignment = 3
                                refresh()
                            },


                    )
            }

        }
    }
}
