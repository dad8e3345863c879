/*
 * Builds two Compose panels for a print-design editor: one for a QR-code element and one for an
 * image element. QrView keeps a title list and a selected index in remembered state, shows the
 * titles in a one-cell grid, and picks the body below from the index. ImagePic checks the bean's
 * titles to choose its content. It either shows a five-column grid of bundled icons or a single
 * upload image that hands the bean's path to the caller's callback.
 */
package com.example.deli.view.printdesign.component

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.example.deli.R
import com.example.deli.utils.AssetUtils
import com.example.deli.view.dialog.MazhiDialogCall
import com.example.deli.view.printdesign.bean.ImageComponentProperBean
import com.example.deli.view.printdesign.bean.QrCodeComponentProperBean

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
                    items(iconList.value?.size ?: 0) {
                        imagePicIconItem(
                            iconList,
                            bean = bean,
                            selectIcon = selectIcon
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
