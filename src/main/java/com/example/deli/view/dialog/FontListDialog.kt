/*
 * Shows a bottom-sheet font picker over a dimmed full-screen overlay, fed by FontViewModel. The
 * composable collects the view model's state flow, copies the font list from FontState.Users into
 * a remembered snapshot list, and on first composition sends FetchList if that list is empty.
 * Tapping a grid cell either selects a font file that already exists under fontPath or starts a
 * download through mViewmodel.download. The download listener's callbacks update the shared
 * downloading, downloadIndex, progress and currentIndex states, which drive the cell border, the
 * progress bar and the "下载中..." label. Confirm passes the selected font name to onConfirm and then
 * calls onDismiss.
 */
package com.example.deli.view.dialog

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.deli.R
import com.example.deli.utils.ToastUtil
import com.example.deli.utils.fontPath
import com.example.deli.view.font.intent.FontIntent
import com.example.deli.view.font.model.FontStruct
import com.example.deli.view.font.state.FontState
import com.example.deli.view.font.vm.FontViewModel
import java.io.File
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * 字体选择对话框：列出字体，未下载的字体点击后下载
 */
@Composable
fun FontListDialog(
    showDialog: Boolean,
    name: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
    mViewmodel: FontViewModel
) {
    // Holds the fonts shown in the grid; the outer state is never reassigned, only the inner
    // snapshot list is appended to, so the grid recomposes when entries are added.
    val list = remember {
        mutableStateOf(mutableStateListOf<FontStruct>())
    }
    //表示下标
    val currentIndex = remember {
        // Stays -1 until a font named `name` arrives in the list, a cell with an existing file is
        // tapped, or a download succeeds.
        mutableIntStateOf(-1)
    }
    // True only between starting a download and its success or failure callback.
    val downloading = remember {
        mutableStateOf(false)
    }
    // Last percentage reported by onDownloading; it is scaled by 0.01 for the progress bar, so 45
    // becomes 0.45.
    val progress = remember {
        mutableIntStateOf(0)
    }
    // Index of the cell whose download is in flight, or -1 when none; the confirm check and the
    // per-cell progress UI both compare against it.
    val downloadIndex = remember {
        mutableIntStateOf(-1)
    }
    // Nulls and non-FontState values are dropped before collecting; the initial null value falls
    // into the else branch, so the list stays empty until the view model emits Users.
    val state = mViewmodel.state.filterNotNull().filterIsInstance<FontState>().collectAsState(null)
    when (state.value) {
        is FontState.Users -> {
            val font = (state.value as FontState.Users).font
            // Copies only when the sizes differ, so recompositions with the same Users state do
            // not add the fonts again; each font is appended in order.
            if (list.value.size != font.size) {
                for ((index, fontStruct) in font.withIndex()) {
                    // Pre-selects the font whose name equals the passed name; for example, name
                    // "a.ttf" at position 3 sets currentIndex to 3.
                    if (name == fontStruct.name) {
                        currentIndex.value = index
                    }
                    list.value.add(fontStruct)
                }
            }
        }

        else -> {}
    }
    // Keyed on Unit, so it runs once when the composable enters composition; the fetch is skipped
    // if the list is already filled.
    LaunchedEffect(Unit) {
        launch {
            if (list.value.isEmpty()) {
                mViewmodel.userIntent.send(FontIntent.FetchList)
            }
        }
    }
    if (showDialog) {
        // The empty click handler consumes taps so they do not reach content behind the overlay;
        // tapping outside the sheet does not dismiss it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Gray.copy(alpha = 0.5f))
                .clickable(onClick = {})
        ) {
            // The maximum height scales 160 by the screen density, so density 3.0 gives 480.dp;
            // the sheet is anchored to the bottom with rounded top corners.
            Column(
                modifier = Modifier
                    .heightIn(max = (LocalDensity.current.density * 160.0).dp)
                    .align(Alignment.BottomCenter)
                    .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                    .background(Color.White)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp, top = 10.dp, end = 15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Cancel only calls onDismiss and never calls onConfirm.
                    Text(
                        modifier = Modifier.clickable(onClick = onDismiss),
                        text = "取消",
                        color = colorResource(id = R.color.darkBlack),
                        fontSize = 16.sp
                    )
                    // The two equal-weight spacers center the title between cancel and confirm.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = "选择字体",
                        color = colorResource(id = R.color.darkBlack),
                        fontSize = 18.sp
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        modifier = Modifier.clickable(onClick = {
                            if (currentIndex.value >= 0) {
                                val file = File(fontPath + list.value[currentIndex.value].name)
                                Log.e(
                                    "TAG",
                                    "downloadIndex.value=${downloadIndex.value} currentIndex.value=${currentIndex.value} downloading.value =${downloading.value}"
                                )
                                // Passes when no download is pending (downloadIndex -1), or when
                                // the selected file exists, is the one just downloaded, and
                                // nothing is downloading. For example, while cell 2 downloads with
                                // cell 1 selected, downloadIndex is 2, which is neither -1 nor 1,
                                // so the toast is shown.
                                if ((file.isFile and (downloadIndex.value == currentIndex.value)
                                            and !downloading.value) or (downloadIndex.value == -1)
                                ) {
                                    // onConfirm receives the file name with its extension, and the
                                    // dialog is dismissed right after.
                                    onConfirm(if (currentIndex.value == -1) "" else list.value[currentIndex.value].name)
                                    onDismiss()
                                } else {
                                    ToastUtil.showToast("文件下载中")
                                }
                            }
                        }),
                        text = "确定",
                        color = colorResource(id = R.color.red),
                        fontSize = 16.sp
                    )

                }
                // Two fixed columns; the bottom padding of 50.dp keeps the last row clear of the
                // sheet edge.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier
                        .padding(
                            start = 20.dp,
                            top = 20.dp,
                            end = 20.dp,
                            bottom = 50.dp
                        )
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // `it` is the position in list.value, and every handler in the cell uses it to
                    // index the font.
                    items(list.value.size) {
                        Log.e("TAG", "list items=${it}")
                        Column(modifier = Modifier.clickable(onClick = {})) {
                            // A red border marks the selected cell. Tapping selects the font at
                            // once if its file exists; otherwise it records downloadIndex, sets
                            // downloading, and asks the view model to fetch remotePath into
                            // fontPath under the font's name.
                            Box(
                                modifier = Modifier
                                    .padding(start = 10.dp, end = 10.dp)
                                    .fillMaxWidth()
                                    .height(55.dp)
                                    .border(
                                        BorderStroke(
                                            1.dp,
                                            colorResource(id = if (currentIndex.value == it) R.color.red else R.color.darkGray2)
                                        ),
                                        RoundedCornerShape(4.dp)
                                    )
                                    .clickable(onClick = {
                                        val file = File(fontPath + list.value[it].name)
                                        if (file.isFile) {
                                            Log.e("TAG", "${list.value[it].name}已存在")
                                            currentIndex.value = it
                                        } else if (downloading.value) {
                                            ToastUtil.showToast("文件下载中")
                                        } else {
                                            downloadIndex.value = it
                                            downloading.value = true
                                            progress.value = 0
                                            mViewmodel.download(list.value[it].remotePath,
                                                fontPath,
                                                list.value[it].name,
                                                object :
                                                    FontViewModel.OnDownloadListener {
                                                    // On success the downloaded cell becomes the
                                                    // selection and the download state resets, so the
                                                    // confirm check can pass.
                                                    override fun onDownloadSuccess(file: File) {
                                                        currentIndex.value = it
                                                        downloading.value = false
                                                        downloadIndex.value = -1
                                                    }

                                                    // Only stores the value; the bar reads it on the
                                                    // next recomposition.
                                                    override fun onDownloading(progressValue: Int) {
                                                        progress.value = progressValue
                                                    }

                                                    // Failure clears the download state but leaves the
                                                    // current selection unchanged.
                                                    override fun onDownloadFailed(e: Exception) {
                                                        downloading.value = false
                                                        downloadIndex.value = -1
                                                    }

                                                })
                                        }
                                    }),
                            ) {
                                //去掉文件名的后缀
                                val name = list.value[it].name.substringBeforeLast('.')
                                // Shows the name without its extension; for example, "Roboto.ttf"
                                // displays as "Roboto".
                                Text(
                                    modifier = Modifier.align(Alignment.Center),
                                    text = name,
                                    fontSize = 15.sp,
                                    maxLines = 1,
                                    color = colorResource(
                                        id = R.color.darkBlack
                                    )
                                )
                                // The progress bar fills only the downloading cell, and its
                                // transparent track leaves the font label visible beneath it.
                                if (downloading.value && it == downloadIndex.value) {
                                    LinearProgressIndicator(
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .fillMaxHeight()
                                            .clip(RoundedCornerShape(4.dp)),
                                        progress = progress.value * 0.01f,
                                        color = colorResource(id = R.color.c50red),
                                        trackColor = Color.Transparent
                                    )
                                }
                            }
                            // The label always stays in the layout and is hidden through alpha, so
                            // cell heights do not change when a download starts or ends.
                            Text(
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .alpha(if (downloading.value && it == downloadIndex.value) 100F else 0F),
                                text = "下载中...",
                                fontSize = 12.sp,
                                color = colorResource(id = R.color.darkGray)
                            )
                        }
                    }
                }
            }
        }
    }
}
