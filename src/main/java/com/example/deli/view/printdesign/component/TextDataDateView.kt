/*
 * Renders a two-row settings panel for a date value on a print-design component. One row picks the
 * date format and the other picks an offset from the current time. Each row's click first installs
 * a confirm callback on its dialog-call object and then toggles that dialog's visibility flag, so
 * the callback is in place before the dialog can confirm. Both callbacks write into the same bean
 * and then recompute bean.date the same way: they take the current time, apply the stored
 * year-to-second offsets, format the result with bean.dateFormat and copy the string into the
 * first entry of bean.dependList as constant data.
 */
package com.example.deli.view.printdesign.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import com.example.deli.utils.xmlimpl.ExSurface
import com.example.deli.view.dialog.DateDialogCall
import com.example.deli.view.dialog.OffsetDateDialogCall
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean
import com.example.deli.view.printdesign.bean.BaseComponentProperBean
import com.example.deli.view.printdesign.bean.TextComponentProperBean
import java.text.SimpleDateFormat
import java.util.Calendar

@Composable
fun TextDataSerialDateView(bean: BaseComponentProperBean,
                           dateDialogCall: DateDialogCall,
                           offsetDateDialogCall: OffsetDateDialogCall){

    Column(modifier =Modifier
        .fillMaxSize()
        .padding(start = 15.dp, end = 30.dp)
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){
        Row(modifier = Modifier
            .padding(top = 10.dp)
            .height(40.dp)
            , horizontalArrangement = Arrangement.Start
            , verticalAlignment = Alignment.CenterVertically) {
            Text(modifier = Modifier, text = "格式", color = colorResource(R.color.darkBlack), fontSize = 14.sp, style = TextStyle(textAlign = TextAlign.Center))

            Row(modifier = Modifier
                .padding(start = 30.dp)
                .fillMaxHeight()
                .weight(1f)
                .clip(RoundedCornerShape(4.dp))
                .background(colorResource(R.color.colorBac))
                .padding(start = 10.dp, end=15.dp)
                .clickable {
                    // The handler is reassigned on every click, replacing any earlier one, so a
                    // confirm always writes into the bean passed to this composable.
                    dateDialogCall.setOnConfirm { leftContent: String, rightContent: String ->
                        var leftContentNew = leftContent
                        var rightContentNew = rightContent
                        if (leftContentNew == "无"){
                            leftContentNew = ""
                        }
                        if (rightContentNew == "无"){
                            rightContentNew = ""
                        }
                        bean.dateFormat = leftContentNew + rightContentNew
                        //更新
                        if (bean.dateFormat != ""){
                            // This starts from the current moment. Offsets are added in order
                            // (year, month, day, hour, minute, second), and Calendar.add carries
                            // overflow into larger fields. For example, a day offset of 1 on Jan
                            // 31 gives Feb 1.
                            val mCalendar = Calendar.getInstance()
                            if (bean.dateOffsetY != "") {
                                // An empty offset means no change. Any other text must parse as a
                                // signed integer, or Integer.parseInt throws
                                // NumberFormatException.
                                mCalendar.add(Calendar.YEAR,  Integer.parseInt(bean.dateOffsetY) )
                            }
                            if (bean.dateOffsetM != "") {
                                mCalendar.add(Calendar.MONTH,  Integer.parseInt(bean.dateOffsetM) )
                            }
                            if (bean.dateOffsetD != "") {
                                mCalendar.add(Calendar.DATE,  Integer.parseInt(bean.dateOffsetD) )
                            }
                            if (bean.dateOffseth != "") {
                                mCalendar.add(Calendar.HOUR_OF_DAY,  Integer.parseInt(bean.dateOffseth) )
                            }
                            if (bean.dateOffsetm != "") {
                                mCalendar.add(Calendar.MINUTE,  Integer.parseInt(bean.dateOffsetm) )
                            }
                            if (bean.dateOffsets != "") {
                                mCalendar.add(Calendar.SECOND,  Integer.parseInt(bean.dateOffsets) )
                            }
                            // SimpleDateFormat throws IllegalArgumentException if the joined
                            // pattern is invalid. It formats with the default locale and time
                            // zone.
                            val dateNew = SimpleDateFormat(bean.dateFormat).format(mCalendar.time)
                            bean.date = dateNew
                            // Indexing throws if dependList is empty. Only a null first entry is
                            // skipped.
                            val surface = bean.dependList[0]
                            if (surface != null) {
                                // The surface receives the formatted string itself, tagged
                                // ExSurface.CONSTDATA, rather than the pattern or the offsets.
                                surface.ObjContent = bean.date
                                surface.type = ExSurface.CONSTDATA
                            }
                        }
                    }
                    // The dialog type is 2 only for barcode components. Text components and every
                    // other bean type get 1.
                    if (bean is TextComponentProperBean) dateDialogCall.type.value = 1 else if (bean is BarCodeComponentProperBean) dateDialogCall.type.value = 2 else dateDialogCall.type.value=1
                    // This flips the flag rather than setting it true, so a click while the flag
                    // is already true sets it false.
                    dateDialogCall.showDialog.value = !dateDialogCall.showDialog.value
                }
            ) {
                // This row shows the raw pattern, not a formatted date. It is empty when both
                // sides were "无".
                Text(modifier = Modifier, text = bean.dateFormat,color = colorResource(R.color.darkGray1))
                Spacer(modifier = Modifier.weight(1f))
                Image(painter = painterResource(R.mipmap.ic_r_arrow), contentDescription = "")
            }
        }
        Row(modifier = Modifier
            .padding(top = 10.dp)
            .height(40.dp)
            , horizontalArrangement = Arrangement.Start
            , verticalAlignment = Alignment.CenterVertically) {
            Text(modifier = Modifier,
                text = "日期",
                color = colorResource(R.color.darkBlack),
                fontSize = 14.sp,
                style = TextStyle(textAlign = TextAlign.Center))

            Row(modifier = Modifier
                .padding(start = 30.dp)
                .fillMaxHeight()
                .weight(1f)
                .clip(RoundedCornerShape(4.dp))
                .background(colorResource(R.color.colorBac))
                .padding(start = 10.dp, end = 15.dp)
                .clickable
                {
                    // All six offsets are stored exactly as the dialog returns them, including
                    // empty strings, which the recompute below treats as zero.
                    offsetDateDialogCall.setOnConfirm {y: String,M: String,d:String,h:String,m:String,s:String ->
                        bean.dateOffsetY = y
                        bean.dateOffsetM = M
                        bean.dateOffsetD = d
                        bean.dateOffseth = h
                        bean.dateOffsetm = m
                        bean.dateOffsets = s
                        //更新
                        if (bean.dateFormat != ""){
                            // This recompute matches the one in the format row line for line.
                            // Changing one without the other would make the two rows produce
                            // different dates for the same bean.
                            val mCalendar = Calendar.getInstance()
                            if (bean.dateOffsetY != "") {
                                mCalendar.add(Calendar.YEAR,  Integer.parseInt(bean.dateOffsetY) )
                            }
                            if (bean.dateOffsetM != "") {
                                mCalendar.add(Calendar.MONTH,  Integer.parseInt(bean.dateOffsetM) )
                            }
                            if (bean.dateOffsetD != "") {
                                mCalendar.add(Calendar.DATE,  Integer.parseInt(bean.dateOffsetD) )
                            }
                            if (bean.dateOffseth != "") {
                                mCalendar.add(Calendar.HOUR_OF_DAY,  Integer.parseInt(bean.dateOffseth) )
                            }
                            if (bean.dateOffsetm != "") {
                                mCalendar.add(Calendar.MINUTE,  Integer.parseInt(bean.dateOffsetm) )
                            }
                            if (bean.dateOffsets != "") {
                                mCalendar.add(Calendar.SECOND,  Integer.parseInt(bean.dateOffsets) )
                            }
                            // The date is only refreshed when a format is set, so offsets chosen
                            // before any format take effect on the next format confirm.
                            val dateNew = SimpleDateFormat(bean.dateFormat).format(mCalendar.time)
                            bean.date = dateNew
                            // As in the format row, an empty dependList throws here, and a null
                            // first entry leaves the surface untouched.
                            val surface = bean.dependList[0]
                            if (surface != null) {
                                surface.ObjContent = bean.date
                                surface.type = ExSurface.CONSTDATA
                            }
                        }
                    }
                    // The offset dialog uses its own visibility flag, separate from the format
                    // dialog's, and it is toggled the same way.
                    offsetDateDialogCall.showDialog.value = !offsetDateDialogCall.showDialog.value
                }
            ) {
                // This shows the last computed date string. It keeps its old value when the
                // recompute was skipped because dateFormat was empty.
                Text(modifier = Modifier, text = bean.date,color = colorResource(R.color.darkGray1))
                Spacer(modifier = Modifier.weight(1f))
                Image(painter = painterResource(R.mipmap.ic_r_arrow), contentDescription = "")
            }
        }
    }
}
