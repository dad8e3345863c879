/*
 * Fills a lazy list with one clickable row for each entry of the view model's file list, and each
 * row shows the entry's bitmap when it has one. Tapping a row hides the surface and the page,
 * starts a preview of that index, and then stores the index as the selected position that the
 * print and delete actions read.
 */
package com.example.deli.view.file

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.unit.dp
import com.example.deli.view.MainActivity
import kotlin.jvm.internal.Ref

class FileRowListBuilder(
    private val fragment: MainFileFragment,
    private val visibleSurface: Ref.ObjectRef<MutableState<Boolean>>,
    private val setPageVisible: (Boolean) -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(p1: LazyListScope) {
        // The lambda indexes the same list it counts.
        p1.items(fragment.mainFileViewModel.fileList.size) { index ->
            val item = fragment.mainFileViewModel.fileList[index]
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Black)
                    .padding(start = 2.dp, end = 2.dp)
                    .clickable {
                        // The surface flag is held in a shared reference, so clearing it here
                        // reaches its owner together with the page callback.
                        visibleSurface.element.value = false
                        setPageVisible(false)
                        fragment.mainFileViewModel.preview(
                            fragment.requireActivity() as MainActivity,
                            index
                        )
                        // Selection is recorded after the preview starts, so tapping the third row
                        // sets selectPosition to 2.
                        fragment.mainFileViewModel.selectPosition.value = index
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An entry without a bitmap gives an empty row that still responds to taps.
                item.bitmap?.asImageBitmap()?.let {
                    Image(
                        painter = BitmapPainter(it),
                        contentDescription = "Folder",
                        modifier = Modifier.fillMaxHeight()
                    )
                }
            }
        }
    }
}
