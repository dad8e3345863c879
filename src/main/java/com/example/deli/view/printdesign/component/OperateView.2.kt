/*
 * Builds the data-source settings panel for a print-design component. A fixed three-cell title
 * grid sits on top, and below it one editor is chosen first by the bean's textFormat and then by
 * its concrete subtype. The selected mode lives in bean.textFormat, not in this composable.
 * Editors get dialog callbacks instead of opening dialogs themselves. refresh goes only to the
 * grid items and the serial-number editors.
 */
package com.example.deli.view.printdesign.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.example.deli.R
import com.example.deli.view.dialog.DateDialogCall
import com.example.deli.view.dialog.InputDialogCall
import com.example.deli.view.dialog.OffsetDateDialogCall
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean
import com.example.deli.view.printdesign.bean.BaseComponentProperBean
import com.example.deli.view.printdesign.bean.QrCodeComponentProperBean
import com.example.deli.view.printdesign.bean.TextComponentProperBean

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
            items(3) {
                TextDataViewItem(bean, refresh, textDataTitle)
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
