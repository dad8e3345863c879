/*
 * Builds the label-editing screen: it keeps the editable components in
 * PrintDesignViewModel.viewList, draws them on a page scaled to fit the screen, and offers
 * toolbar, panel, voice and dialog controls that change them. During composition the view model's
 * state is read and consumed at once; each state adds components, sets an image path, recomputes
 * the scale or forces a recomposition. Selection is shared as viewModel.selectIndex, where -1
 * means nothing is selected, and the selected bean's isSelect flag is kept matching it. Every
 * component added gets a new entry appended to offsetCallList first, so that list stays
 * index-aligned with viewList. ratioPageWidth is the number of pixels per page unit; the rulers,
 * lableDesign and the scale dialog all read it, and it is saved back into pageBean.scale.
 */
package com.example.deli.view.printdesign

import android.app.Activity
import android.speech.RecognizerIntent
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Icon
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.example.composedemo.lableDesign
import com.example.deli.R
import com.example.deli.utils.PixelUtils
import com.example.deli.view.MainViewModel
import com.example.deli.view.dialog.BottomSheetDialog
import com.example.deli.view.dialog.DateDialog
import com.example.deli.view.dialog.DateDialogCall
import com.example.deli.view.dialog.FontListDialog
import com.example.deli.view.dialog.FontListDialogCall
import com.example.deli.view.dialog.InputDialogCall
import com.example.deli.view.dialog.LineChangeCall
import com.example.deli.view.dialog.MazhiDialog
import com.example.deli.view.dialog.MazhiDialogCall
import com.example.deli.view.dialog.OffsetDateDialog
import com.example.deli.view.dialog.OffsetDateDialogCall
import com.example.deli.view.dialog.SelectDialogFragment
import com.example.deli.view.font.vm.FontViewModel
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean
import com.example.deli.view.printdesign.bean.IconToolsBean
import com.example.deli.view.printdesign.bean.ImageComponentProperBean
import com.example.deli.view.printdesign.bean.QrCodeComponentProperBean
import com.example.deli.view.printdesign.bean.ShapComponentProperBean
import com.example.deli.view.printdesign.bean.TextComponentProperBean
import com.example.deli.view.printdesign.bean.ViewBean
import com.example.deli.view.printdesign.component.HorItemViews
import com.example.deli.view.printdesign.component.OffsetCall
import com.example.deli.view.printdesign.intent.PrintDesignIntent
import com.example.deli.view.printdesign.intent.PrintDesignViewState
import com.example.deli.view.printdesign.vm.PrintDesignViewModel
import java.math.BigDecimal
import java.math.RoundingMode
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.EditText
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.example.deli.view.printdesign.bean.BaseComponentProperBean
import com.example.deli.view.printdesign.bean.ViewType
import android.graphics.Bitmap
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import com.example.deli.view.printdesign.component.BaseOperateView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.deli.utils.xmlimpl.ExSurface
import com.example.deli.view.BaseApplication
import com.example.deli.view.printdesign.bean.LineComponentProperBean
import com.example.deli.view.printdesign.bean.PageComponentProperBean
import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.nativeCanvas

/**
 * Save and preview receive the drawn page bounds and the live component list, and the print button
 * passes 0 as the preview's Int. Page width, height, scale, resolution index and line number all
 * come from mainViewModel.pageBean.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PrintDesignView(
    onBack: () -> Unit,
    toPreview: (Rect, List<ViewBean>, Int) -> Unit,
    onSave: (Rect, List<ViewBean>) -> Unit,
    photoAlbumCall: (String) -> Unit,
    jumpMoreSetting: () -> Unit,
    jumpTemDesign: () -> Unit,
    viewModel: PrintDesignViewModel = viewModel(),
    fontViewModel: FontViewModel = viewModel(),
    mainViewModel: MainViewModel,
) {
    // Used for toasts and handed to the voice and typed-command handlers.
    val context = LocalContext.current
    // The third constructor argument is the tool id that the toolbar handler dispatches on. The
    // list order differs from id order (id 7 comes before id 6), so tools are matched by id and
    // never by position.
    val iconToolsBeanList = remember {

        // A snapshot state list, so any change to an entry is visible to HorItemViews on
        // recomposition.
        val temp = mutableStateListOf(
            IconToolsBean(
                R.mipmap.ic_delete,
                "删除",
                0, 0, -1,
                seleIcon = R.mipmap.ic_delete_select
            ),
            IconToolsBean(
                R.mipmap.ic_enlarge, "放大",
                1, 0, -1,
                seleIcon = R.mipmap.ic_enlarge_select
            ),
            IconToolsBean(
                R.mipmap.ic_zoomout, "缩小", 2, 0, -1,
                seleIcon = R.mipmap.ic_zoomout_select
            ),
            IconToolsBean(
                R.mipmap.ic_rotate, "旋转",
                3, 0, -1,
                seleIcon = R.mipmap.ic_rotate_select
            ),
            IconToolsBean(
                R.mipmap.ic_xiachen,
                "置后",
                7, 0, -1,
                seleIcon = R.mipmap.ic_xiachen_select
            ),
            IconToolsBean(
                R.mipmap.ic_shangfu,
                "置前",
                6, 0, -1,
                seleIcon = R.mipmap.ic_shangfu_select
            ),
            IconToolsBean(R.mipmap.ic_copy, "复制", 5, 0, -1, seleIcon = R.mipmap.ic_copy_select)
        )
        temp


    }
    // Destructured into a value and a setter so that HorItemViews can toggle the panel and the
    // print button can hide it.
    var (showPanel, setShowPanel) = remember { mutableStateOf(true) }
    // Shared by editSelectedComponent and paperIndex; its showDialog and text fields drive the
    // BottomSheetDialog in the dialog region.
    val inputDialogCall = remember {
        InputDialogCall()
    }
    // Its showDialog flag gates FontListDialog, and its name field supplies the current font to
    // that dialog.
    val fontListDialogCall = remember {
        FontListDialogCall()
    }
    // Its showDialog and type fields gate and configure DateDialog.
    val dateDialogCall = remember {
        DateDialogCall()
    }
    // Its showDialog flag gates OffsetDateDialog, which hands six values back through confirm.
    val offsetDateDialogCall = remember {
        OffsetDateDialogCall()
    }
    // Its showDialog and type fields gate and configure MazhiDialog.
    val mazhiDialogCall = remember { MazhiDialogCall() }
    // Handed both to every component built through viewStateApply and to paperIndex.
    val lineChangeCall = remember { LineChangeCall() }

    // Wrapped as a plain lambda so the same delete action can be passed into each component as it
    // is created.
    val deleteCall: () -> Unit = {
        viewModel.deleteSelected()
    }
    // Opens the text input for the selected component. If selectIndex is -1 or past the end of the
    // list, it does nothing.
    val editSelectedComponent: () -> Unit = {
        val index = viewModel.selectIndex.value
        if (index in viewModel.viewList.indices) {
            // The bean is captured here, so a later confirm writes into this component even if the
            // selection has changed in the meantime.
            val base = viewModel.viewList[index].baseComponentProperBean
            // Only text, QR code and barcode components have an editable string; any other type
            // yields null and no dialog opens.
            val currentText = when (base) {
                is TextComponentProperBean -> base.text
                is QrCodeComponentProperBean -> base.codeString
                is BarCodeComponentProperBean -> base.text
                else -> null
            }
            if (currentText != null) {
                // The handler is replaced on every edit so that a confirm always targets the
                // component that opened the dialog. The when needs no else, because base can only
                // be one of the three types here.
                inputDialogCall.setOnConfirm { newText: String ->
                    when (base) {
                        is TextComponentProperBean -> base.text = newText
                        is QrCodeComponentProperBean -> base.codeString = newText
                        is BarCodeComponentProperBean -> base.text = newText
                    }
                }
                // Prefills the input with the component's current string before the dialog is
                // shown.
                inputDialogCall.text.value = currentText
                // Setting this flag makes the dialog region compose the BottomSheetDialog on the
                // next recomposition.
                inputDialogCall.showDialog.value = true
            }
        }
    }

    // Not wrapped in remember, so it is rebuilt on every recomposition and its lambdas always read
    // the current view model values. The panel, the toolbar and the voice and typed-command
    // handlers all use it.
    val offsetCall = OffsetCall().apply {
        // RefreshUI is handled further down by invalidating the current recompose scope.
        refreshPanel = {
            viewModel.sendIntent(PrintDesignIntent.RefreshUI())
        }
        // Forwards a value change to every entry in offsetCallList, passing the selected
        // component's id rather than its index. It does nothing when there is no selection or
        // selectIndex is beyond viewList.
        buttonChange = { byVoice: Float, stepChange: Float, zoom: Int ->
            val index = viewModel.selectIndex.value
            if (index != -1 && viewModel.viewList.size > index) {

                // The change is broadcast to all entries, not only to the one at selectIndex.
                viewModel.offsetCallList.forEach {
                    it.valueChange(
                        byVoice,
                        stepChange,
                        viewModel.viewList[index].baseComponentProperBean.id,
                        zoom
                    )
                }

            }

        }
        // Works like buttonChangeCall but also requires offsetCallList to be non-empty, and it
        // does not pass on the zoom argument.
        widthChange = { byVoice: Float, stepChange: Float, zoom: Int ->
            Log.e("TAG", "viewModel.offsetCallList=" + viewModel.offsetCallList.size)
            if (viewModel.selectIndex.value != -1 && viewModel.offsetCallList.size > 0 && viewModel.viewList.size > viewModel.selectIndex.value) {

                viewModel.offsetCallList.forEach {
                    it.widthChange(
                        byVoice,
                        stepChange,
                        viewModel.viewList[viewModel.selectIndex.value].baseComponentProperBean.id
                    )
                }

            }
        }
    }

    // Receives the speech recognizer's result. Only a RESULT_OK result is used, and only when its
    // first transcription exists and is not blank.
    val speechLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {

                // Any missing step (no data, no results list, empty list or blank text) ends as
                // null, and nothing else happens.
                val text = result.data
                    ?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    ?.firstOrNull()
                    ?.takeIf { it.isNotBlank() }
                if (text != null) {
                    // The recognized text is shown to the user before the command runs.
                    Toast.makeText(context, "识别：$text", Toast.LENGTH_SHORT).show()

                    // Gets the same save, preview and offset callbacks as the on-screen buttons,
                    // so a spoken command can drive the same actions.
                    viewModel.handleVoiceCommand(
                        context = context,
                        onSave = onSave,
                        onPrint = toPreview,
                        oc = offsetCall,
                        raw = text
                    )
                }


            }
        }

    // The design area's window size in pixels, taken from onGloballyPositioned; it stays 0 until
    // the first layout.
    var lableDesignWidth by remember { mutableStateOf(0f) }
    var lableDesignHeight by remember { mutableStateOf(0f) }
    // Toggled by the scale icon in the top bar, and cleared when the scale dialog is dismissed.
    var showScaleValueDialog by remember { mutableStateOf(false) }
    // Falls back to 1 when pageBean is null, so the BigDecimal divisions below never divide by
    // zero in that case. Read once: a label's loader sets pageBean on a background thread, and the
    // canvas check below must see the same page as these sizes.
    val pageBean = mainViewModel.pageBean
    val width = pageBean?.width ?: 1f
    val height = pageBean?.height ?: 1f
    // Starts from the scale stored in pageBean, so a page that was sized before opens at the same
    // scale until the layout recomputes it.
    var ratioPageWidth by remember {
        mutableFloatStateOf(mainViewModel.pageBean?.scale ?: 1f)
    }
    // Each emitted state is handled once: resetState is called first (not again while Idel, whose
    // late emit would replace a newer state), and the branch then performs its side effects
    // directly during composition.
    val viewState = viewModel.state.collectAsStateWithLifecycle()
    viewState.value?.let { state ->
        if (state != PrintDesignViewState.Idel) viewModel.resetState()
        when (viewState.value) {
            is PrintDesignViewState.AddView -> {
                Log.e("TAG", "state=$state")
                // The new offset entry is appended first and then passed in as call through
                // last(), which keeps offsetCallList and viewList index-aligned.
                viewModel.offsetCallList.add(viewModel.newViewOffsetCall())
                viewStateApply(viewState.value as PrintDesignViewState.AddView, viewModel.viewList, onItemClick = {
                    it.isSelect = !it.isSelect
                    viewModel.viewList.forEachIndexed { index, viewBean ->
                        if (it === viewBean.baseComponentProperBean) viewModel.selectIndex.value =
                            if (it.isSelect) index else -1
                        else if (viewBean.baseComponentProperBean.isSelect) {
                            viewBean.baseComponentProperBean.isSelect = false
                        }
                    }
                }, offsetCall = viewModel.offsetCallList.last(), onDelete = { deleteCall() }, onDoubleTap = editSelectedComponent, lineChangeCall = lineChangeCall)
                    .let {
                        // A single added component is appended, then made the only selected one.
                        viewModel.viewList.add(
                            it
                        )
                        // Clears any earlier selection so that only the new component carries
                        // isSelect.
                        viewModel.viewList.forEach {
                            if (it.baseComponentProperBean.isSelect) it.baseComponentProperBean.isSelect =
                                false
                        }
                        viewModel.viewList.last().baseComponentProperBean.isSelect = true
                        // The new component is last, so for a list that grows from 3 to 4 items,
                        // selectIndex becomes 3.
                        viewModel.selectIndex.value = viewModel.viewList.size - 1
                    }
                Unit
            }

            is PrintDesignViewState.AddViewList -> {

                // Loads several components in list order; unlike AddView, it does not change the
                // selection.
                Log.e("TAG111", "AddViewList bean complist=" + (viewState.value as PrintDesignViewState.AddViewList).complist.size)
                for (item in (viewState.value as PrintDesignViewState.AddViewList).complist) {
                    Log.e("TAG111", "AddViewList bean it=" + item.view)
                    // Skip a type 0 shape that covers at least 90% of the page in both directions
                    if (item !is ShapComponentProperBean ||
                        item.type != 0 ||
                        item.width < width * 0.9f ||
                        item.height < height * 0.9f
                    ) {
                        // Reached only for kept items. For example, on a 50 × 30 page a type 0
                        // shape of 46 × 28 is skipped (46 ≥ 45 and 28 ≥ 27), while one of 40 × 28
                        // is added.
                        viewModel.offsetCallList.add(viewModel.newViewOffsetCall())
                        // Each bean is wrapped in an AddView so it is built by the same
                        // viewStateApply path, with the same single-select toggle logic.
                        viewModel.viewList.add(
                            viewStateApply(PrintDesignViewState.AddView(item), viewModel.viewList, onItemClick = {
                                it.isSelect = !it.isSelect
                                viewModel.viewList.forEachIndexed { index, viewBean ->
                                    if (it === viewBean.baseComponentProperBean) viewModel.selectIndex.value =
                                        if (it.isSelect) index else -1
                                    else if (viewBean.baseComponentProperBean.isSelect) {
                                        viewBean.baseComponentProperBean.isSelect = false
                                    }
                                }
                            }, offsetCall = viewModel.offsetCallList.last(), onDelete = deleteCall, onDoubleTap = editSelectedComponent, lineChangeCall = lineChangeCall)
                        )
                    }
                }

            }

            is PrintDesignViewState.AddImgView -> {
                (viewModel.viewList[viewModel.selectIndex.value].baseComponentProperBean as ImageComponentProperBean).path =
                    (state as PrintDesignViewState.AddImgView).path
            }

            is PrintDesignViewState.Refresh -> Unit
            is PrintDesignViewState.RefreshUI -> currentRecomposeScope.invalidate()
            is PrintDesignViewState.onSizeRefresh -> {
                // BigDecimal.divide with a rounding mode keeps the dividend's scale. "1080.0" has
                // scale 1, so 1080.0 / 50.0 gives 21.6 and 1000.0 / 30.0 gives 33.3, both rounded
                // down. No resolution step is applied here.
                ratioPageWidth = BigDecimal(lableDesignWidth.toString()).divide(
                    BigDecimal(
                        width.toString()
                    ), RoundingMode.DOWN
                ).toFloat()
            }

            else -> {}
        }
    }

    // The editor column is drawn first and the dialogs after it, so any open dialog sits above the
    // editor.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Stacked from top to bottom: title bar, design area (which takes the leftover height),
        // tools section, then the bottom action bar.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {

            // Fixed-height title bar holding back, title, undo, redo, scale, template and voice
            // controls.
            Row(
                modifier = Modifier
                    .background(colorResource(id = R.color.white))
                    .height(60.dp)
                    .fillMaxWidth()
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.ic_back),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(1f)
                        .padding(start = 15.dp, top = 22.dp, end = 20.dp, bottom = 22.dp)
                        .clickable(onClick = onBack)
                )
                Spacer(modifier = Modifier.size(10.dp))
                // Takes all width left over by the icons, so the two centred text lines stay
                // between them.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = viewModel.title.value.toString(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = {}),
                        fontSize = 18.sp,
                        color = colorResource(id = R.color.black),
                        style = TextStyle(textAlign = TextAlign.Center)
                    )
                    // Reads the pageBean fields directly every time it recomposes, so a change to
                    // the page size shows here on the next recomposition.
                    Text(
                        text = "${mainViewModel.pageBean?.width}mm x ${mainViewModel.pageBean?.height}mm ${mainViewModel.pageBean?.lineNumber}列",
                        modifier = Modifier
                            .fillMaxWidth(),
                        fontSize = 18.sp,
                        color = colorResource(id = R.color.black),
                        style = TextStyle(textAlign = TextAlign.Center)
                    )
                }

                // Dimmed to 0.3 alpha and not clickable while canUndo is false.
                Column(Modifier.align(Alignment.CenterVertically), horizontalAlignment = Alignment.CenterHorizontally) {
                Image(
                    painter = painterResource(id = R.mipmap.ic_revoke),
                    contentDescription = "撤销",
                    modifier = Modifier
                        .size(30.dp)
                        .padding(6.dp)
                        .alpha(if (viewModel.canUndo.value) 1f else 0.3f)
                        .clickable(
                            enabled = viewModel.canUndo.value,
                            onClick = {
                                viewModel.undo()
                            })
                )
                Text("撤销", fontSize = 9.sp, color = colorResource(id = R.color.black))
                }

                // Dimmed to 0.3 alpha and not clickable while canRedo is false, just like undo.
                Column(Modifier.align(Alignment.CenterVertically), horizontalAlignment = Alignment.CenterHorizontally) {
                Image(
                    painter = painterResource(id = R.mipmap.ic_recover),
                    contentDescription = "恢复",
                    modifier = Modifier
                        .size(30.dp)
                        .padding(6.dp)
                        .alpha(if (viewModel.canRedo.value) 1f else 0.3f)
                        .clickable(
                            enabled = viewModel.canRedo.value,
                            onClick = {
                                viewModel.redo()
                            })
                )
                Text("恢复", fontSize = 9.sp, color = colorResource(id = R.color.black))
                }


                // Each tap flips the scale dialog flag, so a second tap closes the dialog again.
                Column(Modifier.align(Alignment.CenterVertically), horizontalAlignment = Alignment.CenterHorizontally) {
                Image(
                    painter = painterResource(id = R.mipmap.ic_enlarge_multiple),
                    contentDescription = "右侧图像",
                    modifier = Modifier
                        .size(30.dp)
                        .aspectRatio(1f)
                        .padding(6.dp)
                        .clickable(onClick = {
                            showScaleValueDialog = !showScaleValueDialog
                        })
                )
                Text("缩放", fontSize = 9.sp, color = colorResource(id = R.color.black))
                }
                // Opens the template designer; double-tapping the design area does the same.
                Column(Modifier.align(Alignment.CenterVertically), horizontalAlignment = Alignment.CenterHorizontally) {
                Image(
                    painter = painterResource(id = R.mipmap.ic_floating_window),
                    contentDescription = "右侧图像",
                    modifier = Modifier
                        .size(30.dp)
                        .aspectRatio(1f)
                        .padding(6.dp)
                        .clickable(onClick = jumpTemDesign)
                )
                Text("更多", fontSize = 9.sp, color = colorResource(id = R.color.black))
                }
                // A tap starts speech recognition through speechLauncher, and a long press opens
                // typed command entry instead. Both get the same save, preview and offset
                // callbacks.
                Icon(
                    imageVector = Icons.Default.Mic,
                    contentDescription = "语音指令",
                    modifier = Modifier
                        .size(34.dp)
                        .align(Alignment.CenterVertically)
                        .padding(7.dp)
                        .combinedClickable(
                            onLongClick = {
                                viewModel.showCommandInput(
                                    context = context,
                                    onSave = onSave,
                                    onPrint = toPreview,
                                    oc = offsetCall
                                )
                            },
                            onClick = {
                                viewModel.startVoice(
                                    launcher = speechLauncher,
                                    context = context,
                                    onSave = onSave,
                                    onPrint = toPreview,
                                    oc = offsetCall
                                )
                            }
                        ),
                    tint = colorResource(id = R.color.colorPrimary)
                )

                Spacer(modifier = Modifier.size(10.dp))
            }


            // Without a pageBean, no rulers or canvas are drawn, only an empty box of the same
            // weight, so the bottom sections keep their position.
            if (pageBean != null) {
                // Holds the vertical ruler beside the column containing the horizontal ruler and
                // the canvas.
                Row(
                    modifier = Modifier
                        .background(colorResource(id = R.color.colorBac))
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(start = 4.dp, top = 4.dp, end = 15.dp)
                ) {
                    // A narrow fixed-width column for the vertical ruler.
                    Column(
                        modifier = Modifier
                            .width(24.dp)
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.Top
                    ) {

                        Spacer(modifier = Modifier.height(42.dp))
                        // The ruler's height is page height times ratioPageWidth, in pixels,
                        // converted to dp. For example, a height of 30 at a ratio of 20 gives 600
                        // px, so the ruler matches the drawn page.
                        VerticalRuler(
                            height,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(PixelUtils.pxToDp(ratioPageWidth * height).dp)
                        )

                    }

                    // Takes the rest of the row's width for the horizontal ruler and the canvas.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.Top
                    ) {
                        // Drawn for the page width across the drawn page width, page width times
                        // ratioPageWidth, so it matches the page like the vertical ruler.
                        HorizontalRuler(
                            width,
                            modifier = Modifier
                                .width(PixelUtils.pxToDp(ratioPageWidth * width).dp)
                                .height(22.dp)
                        )

                        // A tap on empty canvas clears the selection, and a double tap opens the
                        // template designer. The position callback recomputes the scale.
                        Box(modifier = Modifier
                            .background(colorResource(id = R.color.colorBac))
                            .weight(1f)
                            .fillMaxWidth()
                            .combinedClickable(
                                onDoubleClick = jumpTemDesign,
                                onClick = {
                                    if (viewModel.selectIndex.value != -1) {
                                        // Clears both the bean flag and selectIndex, so the two
                                        // stay in agreement.
                                        viewModel.viewList[viewModel.selectIndex.value].baseComponentProperBean.isSelect =
                                            false
                                        viewModel.selectIndex.value = -1
                                    }

                                }
                            )
                            .onGloballyPositioned { coordinates ->
                                if (lableDesignWidth != coordinates.boundsInWindow().width) {
                                    // Runs only when the measured width differs from the stored
                                    // one, so repeated layouts at the same width leave a manually
                                    // chosen scale alone.
                                    lableDesignWidth = coordinates.boundsInWindow().width
                                    lableDesignHeight = coordinates.boundsInWindow().height
                                    Log.e("TAG", "lableDesignWidth=${lableDesignWidth}")
                                    // Looks up the resolution by using pageBean.dpm as an index
                                    // into valueResolutionList, with index 0 when dpm is missing.
                                    val dpi =
                                        SelectDialogFragment.valueResolutionList[mainViewModel.pageBean?.dpm?.toInt()
                                            ?: 0]
                                    // Fit the page width into the design area, rounded down to a whole multiple of the resolution
                                    ratioPageWidth =
                                        BigDecimal(lableDesignWidth.toString()).divide(
                                            BigDecimal(
                                                width.toString()
                                            ).multiply(BigDecimal(dpi)), RoundingMode.DOWN
                                        ).multiply(dpi?.let { BigDecimal(it) })
                                            .toInt().toFloat()
                                    // Trace: a width of 1000.0 px, page width 50 and resolution 8
                                    // give 1000.0 / 400 = 2.5 at one decimal; times 8 that is
                                    // 20.0, so the ratio is 20 px per page unit.
                                    Log.e("TAG", "ratioPageWidth=$ratioPageWidth")
                                    // Saved so that the next time this screen opens, it starts
                                    // from the same scale.
                                    mainViewModel.pageBean?.scale = ratioPageWidth
                                }
                            }) {
                            // Draws all components at ratioPageWidth. boxRectCall stores the page
                            // bounds in root coordinates, and save and print later pass those
                            // bounds on.
                            lableDesign(
                                viewModel.viewList,
                                height,
                                width,
                                ratioPageWidth,
                                boxRectCall = { viewModel.boxRect.value = it.boundsInRoot().copy() },
                            )
                        }
                    }
                }

                // Dismissing only hides the dialog. A chosen value replaces the ratio and is saved
                // to pageBean, where it holds until the design area's measured width changes.
                showScaleValueDialog(showScaleValueDialog, ratioPageWidth, {
                    showScaleValueDialog = false
                }) {
                    ratioPageWidth = it
                    mainViewModel.pageBean?.scale = ratioPageWidth
                }
            } else {
                // Placeholder that fills the same weighted space when there is no page.
                Box(modifier = Modifier
                    .background(colorResource(id = R.color.colorBac))
                    .weight(1f)
                    .fillMaxWidth())
            }

            // Holds the tools row and, when showPanel is true, the property panel under it.
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top
            ) {


                // Receives the tool list, the selected bean (or null), the panel flag and its
                // setter, a deselect action and a tool handler that is given an index into
                // iconToolsBeanList.
                HorItemViews(
                    iconToolsBeanList,
                    if (viewModel.selectIndex.value == -1) null else viewModel.viewList[viewModel.selectIndex.value].baseComponentProperBean,
                    showPanel,
                    setShowPanel,
                    zujianClick = {
                        if (viewModel.selectIndex.value != -1) {
                            // Clears the selection, then sends Refresh; nothing happens when
                            // nothing is selected.
                            viewModel.viewList[viewModel.selectIndex.value].baseComponentProperBean.isSelect =
                                false
                            viewModel.selectIndex.value = -1
                            viewModel.sendIntent(PrintDesignIntent.Refresh())
                        }
                    },
                    onItemClick = {
                        if (viewModel.selectIndex.value != -1) {
                            // Every tool needs a selection, so taps are ignored while selectIndex
                            // is -1. The entry's id picks the action.
                            when (iconToolsBeanList[it].id) {
                                // Delete goes to the view model, just as the deleteCall given to
                                // each component does.
                                0 -> viewModel.deleteSelected()
                                1 -> {
                                    // Enlarge and shrink differ only in the first argument, 1f or
                                    // 2f, with a step of 0.
                                    offsetCall.widthChange(
                                        iconToolsBeanList[it].id.toFloat(),
                                        0f,
                                        viewModel.selectIndex.value
                                    )

                                    // The state handler treats Refresh as a no-op.
                                    viewModel.sendIntent(PrintDesignIntent.Refresh())
                                }

                                2 -> {
                                    offsetCall.widthChange(
                                        iconToolsBeanList[it].id.toFloat(),
                                        0f,
                                        viewModel.selectIndex.value
                                    )
                                    // Sends Refresh after shrinking, just as after enlarging.
                                    viewModel.sendIntent(PrintDesignIntent.Refresh())
                                }

                                3 -> {

                                    // Each tap adds 90 with no wrap-around, so four taps leave the
                                    // value at 360.
                                    viewModel.viewList[viewModel.selectIndex.value].baseComponentProperBean.rotate += 90
                                    viewModel.sendIntent(PrintDesignIntent.Refresh())
                                }

                                5 -> {
                                    // The bean and its data source manager are both deep-copied,
                                    // so the copy does not share a manager with the original. It
                                    // is then added through the AddOneCopyView intent.
                                    val baseBean =
                                        viewModel.viewList[viewModel.selectIndex.value].baseComponentProperBean
                                    val deepCopyBean = baseBean.deepCopy(baseBean)
                                    val manager = baseBean.mDataSourceManager.deepCopy()
                                    deepCopyBean.mDataSourceManager = manager

                                    viewModel.sendIntent(PrintDesignIntent.AddOneCopyView(deepCopyBean))
                                }

                                // Bring to front: the selected bean gets viewList.size + 2, other
                                // visible beans get their index, and hidden beans get 0. For
                                // example, with three visible items and index 1 selected, the
                                // values become 0, 5, 2. The equality check re-applies this if the
                                // list size has changed since the last time.
                                6 -> if (viewModel.viewList[viewModel.selectIndex.value.toInt()].baseComponentProperBean.zoomY != viewModel.viewList.size + 2f) {
                                    viewModel.viewList.forEachIndexed { index, it ->
                                        if (it.baseComponentProperBean.visibility) {
                                            if (index == viewModel.selectIndex.value) it.baseComponentProperBean.zoomY =
                                                viewModel.viewList.size + 2f
                                            else it.baseComponentProperBean.zoomY = index.toFloat()
                                        } else it.baseComponentProperBean.zoomY = 0f
                                    }
                                    viewModel.sendIntent(PrintDesignIntent.Refresh())

                                } else {
                                    // Shown when the selected bean already holds the top value for
                                    // the current list size.
                                    Toast.makeText(context, "已经在最上层", Toast.LENGTH_SHORT).show()
                                }

                                7 -> {
                                    // Send to back: the selected bean gets 1, other visible beans
                                    // get index + 3, and hidden beans get 0. For example, with
                                    // three items and index 2 selected, the values become 3, 4, 1.
                                    // A bean still at 0 gets only the toast.
                                    if (viewModel.viewList[viewModel.selectIndex.value].baseComponentProperBean.zoomY > 0f) {
                                        viewModel.viewList.forEachIndexed { index, it ->
                                            if (it.baseComponentProperBean.visibility) {

                                                if (index == viewModel.selectIndex.value) it.baseComponentProperBean.zoomY =
                                                    1f
                                                else it.baseComponentProperBean.zoomY = index + 3f
                                            } else it.baseComponentProperBean.zoomY = 0f
                                        }
                                        viewModel.sendIntent(PrintDesignIntent.Refresh())

                                    } else {
                                        Toast.makeText(context, "已经在最下层", Toast.LENGTH_SHORT).show()
                                    }

                                }
                            }
                        }

                    },
                )

                // Printing sets showPanel to false, so the panel is closed when the user comes
                // back from the preview.
                if (showPanel) {
                    // Receives the dialog holders, offsetCall, the add-component callback, the
                    // photo album callback, a refresh callback and the page size.
                    paperIndex(
                        viewModel.pagerIcon1,
                        if (viewModel.selectIndex.value == -1) null else viewModel.viewList[viewModel.selectIndex.value].baseComponentProperBean,
                        offsetCall,
                        {
                            // The added component comes back as an AddView state, which the
                            // handler above appends and selects.
                            viewModel.sendIntent(PrintDesignIntent.AddView(it.type))


                        },
                        inputDialogCall,
                        fontListDialogCall,
                        dateDialogCall,
                        offsetDateDialogCall,
                        mazhiDialogCall,
                        lineChangeCall,
                        photoAlbumCall,
                        { viewModel.sendIntent(PrintDesignIntent.RefreshUI()) },
                        width,
                        height
                    )


                }

            }
            // Bottom action bar with save, print and settings.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                verticalArrangement = Arrangement.Top
            ) {

                // A 1 dp divider line above the bar.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(Color(0xFFEEEEEE))
                )
                // 工具栏
                ConstraintLayout(
                    modifier = Modifier
                        .height(64.dp)
                        .fillMaxWidth(),
                ) {
                    // 创建 constraints 引用
                    val (sre, pre, spre) = createRefs()
                    // 保存按钮
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(start = 24.dp)
                            .aspectRatio(1f)
                            .constrainAs(sre) {
                                // Anchored to the start and centred vertically. A click hands
                                // onSave the boxRect last reported by lableDesign and the live
                                // viewList.
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                            .clickable(onClick = {
                                onSave(viewModel.boxRect.value, viewModel.viewList)
                            }),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        Image(
                            painter = painterResource(id = R.mipmap.ic_save),
                            contentDescription = "",
                            modifier = Modifier.size(24.dp)
                        )
                        Text(
                            text = "保存",
                            fontSize = 11.sp,
                            color = colorResource(id = R.color.text_secondary),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 2.dp),
                            style = TextStyle(textAlign = TextAlign.Center)
                        )
                    }

                    // 打印按钮
                    Box(
                        modifier = Modifier
                            .constrainAs(pre) {
                                // Centred between save and settings. A click hides the panel
                                // first, then calls toPreview with the stored bounds, the list and
                                // 0.
                                start.linkTo(sre.end)
                                end.linkTo(spre.start)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                            .size(56.dp)
                            .shadow(8.dp, CircleShape)
                            .background(
                                color = colorResource(id = R.color.colorPrimary),
                                shape = CircleShape
                            )
                            .clickable(onClick = {
                                setShowPanel(false)
                                toPreview(viewModel.boxRect.value, viewModel.viewList, 0)
                            }),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Image(
                            painter = painterResource(id = R.mipmap.ic_printer),
                            contentDescription = "打印",
                            colorFilter = ColorFilter.tint(Color.White),
                            modifier = Modifier.size(24.dp)
                        )
                        Text(text = "打印", fontSize = 10.sp, color = Color.White)
                        }
                    }

                    // 设置按钮
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(end = 24.dp)
                            .aspectRatio(1f)
                            .constrainAs(spre) {
                                // Anchored to the end and centred vertically; a click opens the
                                // extra settings through jumpMoreSetting.
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                            .clickable(onClick = {
                                jumpMoreSetting()
                            }),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        Image(
                            painter = painterResource(id = R.mipmap.ic_setting),
                            contentDescription = "",
                            modifier = Modifier.size(24.dp)
                        )
                        Text(
                            text = "设置",
                            fontSize = 11.sp,
                            color = colorResource(id = R.color.text_secondary),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 2.dp),
                            style = TextStyle(textAlign = TextAlign.Center)
                        )
                    }
                }
            }
        }
        //region弹窗部分
        if (inputDialogCall.showDialog.value) {
            // Bound to inputDialogCall.text. Dismiss flips the flag, which is true at this point,
            // so the dialog closes. Confirm goes through inputConfirm.
            BottomSheetDialog(
                inputDialogCall.text,
                inputDialogCall.showDialog.value,
                onDismiss = { inputDialogCall.showDialog.value = !inputDialogCall.showDialog.value },
                onConfirm = { inputDialogCall.inputConfirm(it) })
        }
        // Opens with the current font name and uses fontViewModel for the font list; confirm goes
        // through fontListDialogCall.confirm.
        if (fontListDialogCall.showDialog.value) FontListDialog(
            fontListDialogCall.showDialog.value,
            fontListDialogCall.name.value,
            onDismiss = { fontListDialogCall.showDialog.value = !fontListDialogCall.showDialog.value },
            onConfirm = { fontListDialogCall.confirm(it) },
            fontViewModel
        )


        // The type field tells DateDialog what to show, and the two values picked are forwarded to
        // dateDialogCall.confirm.
        if (dateDialogCall.showDialog.value)
            DateDialog(
                dateDialogCall.showDialog.value,
                dateDialogCall.type.value,
                onDismiss = { dateDialogCall.showDialog.value = !dateDialogCall.showDialog.value },
                onConfirm = { d, t -> dateDialogCall.confirm(d, t) })
        // The six values picked are forwarded to offsetDateDialogCall.confirm unchanged and in the
        // same order.
        if (offsetDateDialogCall.showDialog.value) OffsetDateDialog(
            offsetDateDialogCall.showDialog.value,
            onDismiss = { offsetDateDialogCall.showDialog.value = !offsetDateDialogCall.showDialog.value },
            onConfirm = { a, b, c, d, e, f ->
                offsetDateDialogCall.confirm(
                    a,
                    b,
                    c,
                    d,
                    e,
                    f
                )
            })
        // Shown with its type field, and the confirmed value goes to mazhiDialogCall.confirm.
        if (mazhiDialogCall.showDialog.value) MazhiDialog(
            mazhiDialogCall.showDialog.value,
            mazhiDialogCall.type.value,
            onDismiss = { mazhiDialogCall.showDialog.value = !mazhiDialogCall.showDialog.value },
            onConfirm = { mazhiDialogCall.confirm(it) })

        //endregion
    }
}

/*
 * Runs spoken or typed commands against the print design held by the view model. Input is
 * normalized, English keywords are mapped to Chinese phrases, and the phrase is matched by keyword
 * to one action. An action may edit the selected component, undo or redo, delete, save, print, or
 * add a new text component. The selection helpers all check selectIndex against viewList before
 * touching a bean, and each edit ends by sending a Refresh or RefreshUI intent so the screen
 * redraws. startVoice launches speech recognition; if no recognizer exists it falls back to a
 * dialog that feeds handleVoiceCommand directly.
 */
// Helpers of the print design screen that build the offset callback, act on the
// currently selected component (zoom, rotate, z-order, copy), and parse and run
// spoken or typed commands.
// Members used from the rest of the class and the view model:
// PrintDesignViewModel.sendIntent, selectIndex, viewList, boxRect, scale, undo, redo, deleteSelected;
// OffsetCall.refreshPanel, widthChange; ViewBean.baseComponentProperBean;
// BaseComponentProperBean.isSelect, rotate, zoomY, id, deepCopy, mDataSourceManager.
// ===== 语音/文字指令：对当前选中组件执行 =====
private fun PrintDesignViewModel.newViewOffsetCall(): OffsetCall {
    // Builds an OffsetCall whose panel-refresh hook sends RefreshUI through this view model.
    return OffsetCall().also { it.refreshPanel = { sendIntent(PrintDesignIntent.RefreshUI()) } }
}
private fun PrintDesignViewModel.deselectAll() {
    // Acts only on a valid selection: it clears the bean's select flag, sets the index to -1 and
    // refreshes. With nothing selected it does nothing and sends no intent.
    val idx = selectIndex.value
    if (idx >= 0 && idx < viewList.size) {
        viewList[idx].baseComponentProperBean.isSelect = false
        selectIndex.value = -1
        sendIntent(PrintDesignIntent.Refresh())
    }
}

/**
 * Returns null for -1 or any stale index beyond viewList, so every caller must handle a missing
 * selection.
 */
private fun PrintDesignViewModel.selectedBean(): BaseComponentProperBean? {
    val idx = selectIndex.value
    return if (idx >= 0 && idx < viewList.size) viewList[idx].baseComponentProperBean else null
}

private fun zoomSelected(context: Context, vm: PrintDesignViewModel, oc: OffsetCall, bigger: Boolean) {
    // Each action helper shows the same "select a component first" toast and returns early when
    // nothing is selected.
    val bean = vm.selectedBean() ?: return run {
        Toast.makeText(context, "请先选中一个组件", Toast.LENGTH_SHORT).show()
    }
    // Text components change font size by 2 and never drop below 1, so shrinking from 2f gives 0f,
    // which is raised to 1f. Other components go through the offset callback instead.
    if (bean is TextComponentProperBean) {
        // 文字：直接调字号
        bean.fontSize = (bean.fontSize + if (bigger) 2f else -2f).coerceAtLeast(1f)
        vm.sendIntent(PrintDesignIntent.RefreshUI())
    } else {
        // Passes 1f when bigger and 2f otherwise, with 0f and the bean's id.
        oc.widthChange.invoke(if (bigger) 1f else 2f, 0f, bean.id)
        vm.sendIntent(PrintDesignIntent.Refresh())
    }
}

private fun rotateSelected(context: Context, vm: PrintDesignViewModel) {
    val bean = vm.selectedBean() ?: return run {
        Toast.makeText(context, "请先选中一个组件", Toast.LENGTH_SHORT).show()
    }
    // Adds 90 each time with no wrap, so four rotations leave 360 rather than 0.
    bean.rotate = bean.rotate + 90
    vm.sendIntent(PrintDesignIntent.Refresh())
}

private fun bringFront(context: Context, vm: PrintDesignViewModel) {
    val bean = vm.selectedBean() ?: return run {
        Toast.makeText(context, "请先选中一个组件", Toast.LENGTH_SHORT).show()
    }
    // Sets zoomY above the list size, so with 3 views it becomes 5f. sendBack resets it to 1f.
    bean.zoomY = vm.viewList.size + 2f
    vm.sendIntent(PrintDesignIntent.Refresh())
}

private fun sendBack(context: Context, vm: PrintDesignViewModel) {
    val bean = vm.selectedBean() ?: return run {
        Toast.makeText(context, "请先选中一个组件", Toast.LENGTH_SHORT).show()
    }
    bean.zoomY = 1f
    vm.sendIntent(PrintDesignIntent.Refresh())
}

private fun copySelected(context: Context, vm: PrintDesignViewModel) {
    val bean = vm.selectedBean() ?: return run {
        Toast.makeText(context, "请先选中一个组件", Toast.LENGTH_SHORT).show()
    }
    val newBean = bean.deepCopy(bean)
    // Replaces the copy's data source manager with a fresh deepCopy of the original's before the
    // copy is added as a new view.
    newBean.mDataSourceManager = bean.mDataSourceManager.deepCopy()
    vm.sendIntent(PrintDesignIntent.AddOneCopyView(newBean))
}

private fun PrintDesignViewModel.handleVoiceCommand(
    context: Context,
    onSave: (Rect, List<ViewBean>) -> Unit,
    onPrint: (Rect, List<ViewBean>, Int) -> Unit,
    oc: OffsetCall,
    raw: String
) {
    val text = raw.trim()
    // Blank or whitespace-only input is ignored silently.
    if (text.isEmpty()) return
    // 去掉所有空格、中文/英文逗号、句号，方便匹配
    val rawCommand = text.replace(" ", "")
        .replace("，", "").replace(",", "").replace("。", "")
    // rawCommand keeps the original case so text after "addtext" survives as typed, while cmd is
    // lowercased only for matching.
    val cmd = rawCommand.lowercase()

    // 英文指令 → 中文
    val mapped = when {
        // Spaces are already stripped, so "addtext pure milk" becomes "加文字 puremilk". Unmatched
        // input keeps the trimmed text with its inner spaces.
        cmd.startsWith("addtext") -> "加文字 " + rawCommand.drop("addtext".length).trim()
        cmd == "bigger" || cmd == "fontbigger" -> "字号加大"
        cmd == "smaller" || cmd == "fontsmaller" -> "字号缩小"
        cmd == "rotate" -> "旋转"
        cmd == "front" -> "置前"
        cmd == "back" -> "置后"
        cmd == "copy" -> "复制"
        cmd == "delete" -> "删除"
        cmd == "save" -> "保存"
        cmd == "print" -> "打印"
        cmd == "undo" -> "撤销"
        cmd == "redo" -> "重做"
        else -> text
    }
    // compact is used only for keyword tests. mapped is kept for extracting the text content.
    val compact = mapped.replace(" ", "").replace("，", "").replace(",", "").replace("。", "")
    Log.e("VoiceCmd", "raw=[$raw] normalized=[$mapped] compact=[$compact]")
    // The first matching branch wins, so a keyword anywhere in the phrase decides the action. For
    // example, undo beats everything, and a phrase containing both 字号 and 大 zooms before the
    // add-text fallback is reached.
    when {
        "撤销" in compact -> undo()
        "重做" in compact || "恢复" in compact -> redo()
        ("字号" in compact || "字体大小" in compact) &&
            ("大" in compact || "增" in compact || "放大" in compact) -> zoomSelected(context, this, oc, true)
        ("字号" in compact || "字体大小" in compact) &&
            ("小" in compact || "减" in compact || "缩小" in compact) -> zoomSelected(context, this, oc, false)
        "旋转" in compact || "转90" in compact  -> rotateSelected(context, this)
        "置前" in compact || "置顶" in compact || "最上" in compact  -> bringFront(context, this)
        "置后" in compact || "置底" in compact || "最下" in compact  -> sendBack(context, this)
        "复制" in compact -> copySelected(context, this)
        "删除" in compact || "删掉" in compact -> {
            // deleteSelected reports whether something was removed, and only then is a refresh
            // sent.
            if (deleteSelected()) sendIntent(PrintDesignIntent.Refresh())
            else Toast.makeText(context, "请先选中一个组件", Toast.LENGTH_SHORT).show()
        }
        "保存" in compact -> { deselectAll(); onSave(boxRect.value, viewList) }
        "打印" in compact -> { deselectAll(); onPrint(boxRect.value, viewList, scale) }
        else -> {
            // 兜底：任何「加文字/添加文字/新增文字/文字」开头的指令（含「加文字 文案」）统一按「加文字」解析
            if (compact.startsWith("加文字") || compact.startsWith("添加文字") ||
                compact.startsWith("新增文字") || compact.startsWith("文字")) {
                // Takes what follows the first "文字" in mapped. "加文字 纯牛奶" gives "纯牛奶", while "加文字"
                // alone gives an empty string and a usage hint.
                val afterWen = mapped.substringAfter("文字", "").trim()
                if (afterWen.isEmpty()) {
                    Toast.makeText(context, "请说：加文字 内容", Toast.LENGTH_SHORT).show()
                } else {
                    // New text components are always created as ViewType.TextVertical from the
                    // spoken content and added through AddOneCopyView.
                    val bean = TextComponentProperBean(
                        afterWen, 4f, PixelUtils.dpToPx(10f).toFloat(), 0f, 0f,
                        ViewType.TextVertical, false, 1f, 1f
                    )
                    sendIntent(PrintDesignIntent.AddOneCopyView(bean))
                }
            } else {
                Toast.makeText(context, "没听懂：$text", Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/** 弹出文字指令输入框（无语音服务时也能用） */
private fun PrintDesignViewModel.showCommandInput(
    context: Context, onSave: (Rect, List<ViewBean>) -> Unit,
    onPrint: (Rect, List<ViewBean>, Int) -> Unit, oc: OffsetCall
) {
    // The dialog runs handleVoiceCommand with the typed text when confirmed, and cancel just
    // dismisses it.
    val input = EditText(context).apply { hint = "例如：加文字 纯牛奶；字号加大；旋转；删除；保存；打印" }
    AlertDialog.Builder(context).setTitle("文字指令").setView(input)
        .setPositiveButton("执行") { _, _ ->
            handleVoiceCommand(context, onSave, onPrint, oc, input.text.toString())
        }.setNegativeButton("取消", null).show()
}

/** 启动语音识别（无识别服务则回落文字输入） */
private fun PrintDesignViewModel.startVoice(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    context: Context, onSave: (Rect, List<ViewBean>) -> Unit,
    onPrint: (Rect, List<ViewBean>, Int) -> Unit, oc: OffsetCall
) {
    // Asks for free-form Mandarin recognition. The recognized text comes back through the
    // launcher's registered result callback, not through this function.
    val i = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN")
        putExtra(RecognizerIntent.EXTRA_PROMPT, "说指令：加文字 纯牛奶 / 字号加大 / 旋转 / 删除 / 保存 / 打印")
    }
    // launch throws ActivityNotFoundException when no app handles speech recognition. That case
    // falls back to the typed-command dialog with the same callbacks.
    try {
        launcher.launch(i)
    } catch (_: ActivityNotFoundException) {
        // 无语音服务 → 回落文字指令输入
        Toast.makeText(context, "没有可用的语音识别服务，请用文字指令", Toast.LENGTH_LONG).show()
        showCommandInput(context, onSave, onPrint, oc)
    }
}

/*
 * Shows the label designer's tool panel, using the full width and 36% of the available height.
 * When bean is null, it shows a horizontal pager whose pages are 4-column icon grids, and icon
 * taps go to onIconCLick. Otherwise it shows BaseOperateView for bean and passes the dialog
 * callbacks and the label design size through unchanged. The offset callback and the bitmap
 * callback given to BaseOperateView both just invoke refresh.
 */
// Reads the current value of a float state.
private fun printDesignViewFloat(wrap: MutableFloatState): Float {
    return wrap.floatValue
}

/**
 * Lays out the icon list as a full-size grid. Rows are spread evenly over the page height.
 */
@Composable
fun paperIndexOfPaper(page: Int, list: List<IconToolsBean>, onIconCLick: (IconToolsBean) -> Unit) {
    val columnCount = 4
    LazyVerticalGrid(columns = GridCells.Fixed(columnCount),
                     modifier = Modifier.fillMaxSize(),
                     verticalArrangement = Arrangement.SpaceEvenly) {
        // Creates one cell per list entry, so an empty list gives an empty page.
        items(list.size) { index ->
            PaperIndexOfPaperItem(list, onIconCLick)(this, index)
        }
    }
}

/**
 * HorizontalPager and rememberPagerState need the ExperimentalFoundationApi opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun paperIndex(
    list1: List<IconToolsBean>,
    bean: BaseComponentProperBean?,
    offsetCall: OffsetCall,//映射给调用者
    onIconCLick: (IconToolsBean) -> Unit,
    inputDialogCall: InputDialogCall,
    fontListDialogCall: FontListDialogCall,
    dateDialogCall: DateDialogCall,
    offsetDateDialogCall: OffsetDateDialogCall,
    mazhiDialogCall: MazhiDialogCall,
    lineChangeCall: LineChangeCall,
    photoAlbumCall: (String) -> Unit,
    refresh:()->Unit,
    lableDesignWidth:Float,
    lableDesignHeigh:Float
) {
    // Takes 36% of the incoming maximum height, so a 1000px limit gives a 360px panel.
    Column(modifier = Modifier.fillMaxWidth().fillMaxHeight(0.36f),
           verticalArrangement = Arrangement.Top,
           horizontalAlignment = Alignment.Start) {
        // The pager state is created before the branch, so it stays in the same composition slot
        // whichever branch runs. Its page count is read lazily from paperIndexPageCount.
        val pageState = rememberPagerState(initialPage = 0, pageCount = PaperIndexPagerState)
        if (bean == null) {
            // weight(1f) lets the pager fill the Column's remaining height. Every page shows the
            // same list1.
            HorizontalPager(state = pageState, modifier = Modifier.fillMaxWidth().weight(1f)) { page ->
                paperIndexOfPaper(page, list1, onIconCLick)
            }
        } else {
            // Keying remember on refresh keeps the same lambda instances across recompositions
            // until refresh itself changes.
            val baseOperateOffsetCall: () -> Unit = remember(refresh) { { refresh.invoke() } }
            // The bitmap is ignored, so a bitmap being ready only triggers refresh.
            val initBitmap: ((Bitmap)->Unit) = remember(refresh) { { bitmap->refresh.invoke() } }
            BaseOperateView(bean,
                            offsetCall,
                            baseOperateOffsetCall,
                            inputDialogCall,
                            fontListDialogCall,
                            dateDialogCall,
                            offsetDateDialogCall,
                            mazhiDialogCall,
                            lineChangeCall,
                            photoAlbumCall,
                            initBitmap,
                            lableDesignWidth, lableDesignHeigh)
        }
    }
}

/*
 * Shows a full-width modal bar for picking a whole-number scale value, with a slider between minus
 * and plus icons and a reset label beside them. Every control only reports a number through
 * onValueChange. The slider moves only when the caller passes that number back as sliderValues.
 * Remembered state keeps a default value and the slider's upper bound across recompositions, and
 * it updates even while hidden because it runs before the visible check. Taps outside the bar and
 * dialog dismiss requests both call visibleClick.
 */
/**
 * Renders nothing when visible is false. The minus control never requests less than the slider's
 * lower end; other values reach onValueChange without clamping.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showScaleValueDialog(
    visible: Boolean,
    sliderValues: Float,
    visibleClick: () -> Unit,
    onValueChange: (Float) -> Unit
) {
    var sliderWidth by remember { mutableIntStateOf(0) }
    
    // 使用状态保持滑块值，确保动态加减生效
    var sliderValue by remember { mutableStateOf(sliderValues) }
    // Holds the value the reset label works from, taken from the first sliderValues seen; exactly
    // 1.0 counts as not yet set.
    var defaultValue by remember { mutableStateOf(sliderValues) }
    // Upper end of the slider range; it starts at 20 and, once raised to 40, stays there while
    // this state is remembered.
    var maxValue by remember { mutableStateOf(20) }
    
    // While the default is still 1.0 it adopts the current sliderValues, so a call with 1.0
    // followed by one with 12.0 leaves the default at 12.0.
    if (defaultValue == 1.0F) {
        defaultValue = sliderValues
    }
    // A default such as 25.0 would not fit 2..20, so the bound widens to 40; nothing lowers it
    // again.
    if (defaultValue > 20.0F) {
        maxValue = 40
    }
    // Overwritten on every recomposition, so the slider and thumb label always follow the
    // parameter rather than local clicks.
    sliderValue = sliderValues
    if (visible) {
        // Without the platform default width the content can span the whole window.
        Dialog(
            onDismissRequest = { visibleClick() },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            ),
        ) {
            // Fills the window below a 70 dp margin; any tap here that the bar does not consume
            // dismisses the dialog.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(top = 70.dp)
                    .clickable (onClick = { visibleClick() })
            ) {
                // The empty click handler consumes taps on the white bar so they never reach the
                // dismissing box behind it.
                Row(
                    modifier = Modifier
                        .height(70.dp)
                        .fillMaxWidth()
                        .background(Color.White)
                        .clickable (onClick = {}),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        modifier = Modifier
                            .height(45.dp)
                            .fillMaxWidth(0.8f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Requests one less than the shown value, but never below the lower end 2.
                        Image(
                            painter = painterResource(R.mipmap.ic_reduce), contentDescription = "",
                            modifier = Modifier
                                .padding(start = 30.dp, end = 2.dp)
                                .clickable(onClick = {
                                    onValueChange((sliderValue - 1).coerceAtLeast(2F))
                                })
                        )
                        Box(
                            modifier = Modifier
                                .padding(end = 2.dp,bottom = 8.dp)
                                .weight(1f)
                                .clip(RoundedCornerShape(4.dp))
                        ) {
                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.Top
                            ) {
                                // steps counts the stops between the ends, so 2..20 with 17 steps
                                // gives 19 stops one apart, and 2..40 with 37 steps gives 39
                                // stops one apart. The thumb shows the value truncated.
                                Slider(
                                    value = sliderValue,
                                    onValueChange = { 
                                        onValueChange(it)
                                    },
                                    thumb = {
                                        Box(
                                            modifier = Modifier
                                                .size(35.dp, 45.dp)
                                                .background(
                                                    colorResource(R.color.darkGray2),
                                                    shape = RoundedCornerShape(4.dp)
                                                )
                                                .padding(8.dp),
                                            contentAlignment = Alignment.Center
                                        ){
                                            // 显示数字而不是文字
                                            Text(
                                                text = "${sliderValue.toInt()}"
                                            )
                                        }
                                    },
                                    track = {
                                        SliderDefaults.Track(
                                            modifier = Modifier.fillMaxHeight(0.1f),
                                            sliderState = it,
                                            thumbTrackGapSize = 0.dp,
                                            colors = SliderDefaults.colors(
                                                thumbColor = Color.Black,
                                                activeTrackColor = Color.Black,
                                                disabledThumbColor = Color.DarkGray,
                                                disabledActiveTrackColor = Color.Gray,
                                                disabledActiveTickColor = Color.DarkGray,
                                                inactiveTrackColor = Color.Gray,
                                                inactiveTickColor = Color.Gray,
                                                disabledInactiveTickColor = Color.Gray,
                                                disabledInactiveTrackColor = Color.Gray,
                                                activeTickColor = Color.Gray
                                            ),
                                            enabled = true
                                        )
                                    },
                                    valueRange = 2F..maxValue.toFloat(),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .onGloballyPositioned {
                                            sliderWidth = it.size.width
                                        },
                                    steps = maxValue - 3
                                )
                            }
                        }
                        // Requests one more than the shown value, also unbounded, so 20 becomes 21
                        // even when the range ends at 20.
                        Image(
                            painter = painterResource(R.mipmap.ic_add), contentDescription = "",
                            modifier = Modifier.clickable(onClick = {
                                onValueChange(sliderValue + 1)
                            })
                        )
                    }
                    // Reports the remembered default, so a default of 12.0 sends 12.0.
                    Text(
                        text = "恢复默认",
                        modifier = Modifier
                            .size(100.dp, 45.dp)
                            .padding(start = 10.dp, top = 10.dp)
                            .background(colorResource(R.color.darkGray2))
                            .padding(start = 8.dp, top = 8.dp, end = 8.dp)
                            .clickable(onClick = {
                                onValueChange(defaultValue)
                            }),
                        color = Color.Red,
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}

/*
 * Turns an AddView state into a ViewBean that the design canvas can show. The function branches on
 * the component's view type and casts the bean to its matching class. It then attaches data
 * surfaces, stamps the bean with an id one past the highest id in the list, and wraps it in a
 * ViewBean whose content lambda draws that type's red-box composable. The list is only read here,
 * so the caller must add the returned ViewBean to it before the next add, or two components get
 * the same id. Click, offset and the two gesture callbacks are handed to each composable.
 */
// Builds the view bean for an added component: gives it its surfaces, the next free id
// and the composable content drawn for its view type.
@Composable
fun viewStateApply(
    viewState: PrintDesignViewState.AddView,
    list: MutableList<ViewBean>,
    onItemClick: (BaseComponentProperBean) -> Unit,
    offsetCall: OffsetCall,
    lineChangeCall: LineChangeCall, onDelete: () -> Unit, onDoubleTap: () -> Unit
): ViewBean {
    // The view type picks both the branch and the cast; if the bean's class does not match its
    // view type, the cast throws ClassCastException.
    return when(viewState.componentProperBean.view){
        ViewType.TextVertical->{
            val componentProperBean=viewState.componentProperBean as TextComponentProperBean
            // A text component with no dependencies yet gets one constant-data surface holding a
            // copy of its current text, so its content has a source; one that already has
            // dependencies keeps them and gets nothing new.
            if (componentProperBean.dependList.isEmpty()){
                componentProperBean.addExSurface(ExSurface().apply {
                    this.type = ExSurface.CONSTDATA
                    // The surface name is the localized string looked up through the application
                    // resources, so it follows the device language at the moment of adding.
                    this.ObjName = BaseApplication.get().resources.getString(R.string.main_attribtab_ds_datatype_screendata)
                    this.ObjContent = componentProperBean.text
                })
            }
            // An empty list gives -1 plus 1, so the first component gets id 0; with ids 0, 2 and 5
            // present the new one gets 6, so gaps left by removed components are never reused.
            componentProperBean.id=(list.maxOfOrNull { it.baseComponentProperBean.id }?:-1)+1
            // The lambda is the ViewBean's content; its argument supplies isSelect so the red box
            // can draw the selection state at each recomposition.
            ViewBean(viewState.componentProperBean){
                TextRedBox(
                    visible = it.isSelect,
                    bean=viewState.componentProperBean as TextComponentProperBean,
                    onClick = { onItemClick(viewState.componentProperBean) },
                    offsetCall = offsetCall, onDelete = onDelete, onDoubleTap = onDoubleTap
                )
            }
        }
        // The barcode branch follows the same steps as the text branch, copying the bean's text
        // into the constant surface.
        ViewType.TextBarCode->{
            val componentProperBean=viewState.componentProperBean as BarCodeComponentProperBean
            if (componentProperBean.dependList.isEmpty()){
                componentProperBean.addExSurface(ExSurface().apply {
                    this.type = ExSurface.CONSTDATA
                    this.ObjName = BaseApplication.get().resources.getString(R.string.main_attribtab_ds_datatype_screendata)
                    this.ObjContent = componentProperBean.text
                })
            }
            componentProperBean.id=(list.maxOfOrNull { it.baseComponentProperBean.id }?:-1)+1
            ViewBean(viewState.componentProperBean){
                BarCodeRedBox(
                    visible = it.isSelect,
                    bean=viewState.componentProperBean as BarCodeComponentProperBean,
                    onClick = { onItemClick(viewState.componentProperBean) },
                    offsetCall = offsetCall, onDelete = onDelete, onDoubleTap = onDoubleTap
                )
            }
        }
        ViewType.TextQrCode->{
            val componentProperBean=viewState.componentProperBean as QrCodeComponentProperBean
            if (componentProperBean.dependList.isEmpty()){
                componentProperBean.addExSurface(ExSurface().apply {
                    this.type = ExSurface.CONSTDATA
                    this.ObjName = BaseApplication.get().resources.getString(R.string.main_attribtab_ds_datatype_screendata)
                    // A QR bean keeps its content in codeString rather than text, so that value is
                    // what goes into the surface.
                    this.ObjContent = componentProperBean.codeString
                })
            }
            componentProperBean.id=(list.maxOfOrNull { it.baseComponentProperBean.id }?:-1)+1
            ViewBean(viewState.componentProperBean){
                QrCodeRedBox(
                    visible = it.isSelect,
                    bean=viewState.componentProperBean as QrCodeComponentProperBean,
                    onClick = { onItemClick(viewState.componentProperBean) },
                    offsetCall = offsetCall, onDelete = onDelete, onDoubleTap = onDoubleTap
                )
            }
        }
        ViewType.LineSolid->{
            val componentProperBean=viewState.componentProperBean as LineComponentProperBean
            // Non-text types always get one empty surface, with no check of existing dependencies,
            // so each call adds another one.
            viewState.componentProperBean.addExSurface(ExSurface())
            viewState.componentProperBean.id=(list.maxOfOrNull { it.baseComponentProperBean.id }?:-1)+1
            ViewBean(viewState.componentProperBean){
                LineCodeRedBox(
                    visible = it.isSelect,
                    bean=viewState.componentProperBean as LineComponentProperBean,
                    onClick = { onItemClick(viewState.componentProperBean) },
                    offsetCall = offsetCall, onDelete = onDelete, onDoubleTap = onDoubleTap
                )
            }
        }
        // The image branch repeats the line branch: an empty surface, the next id, and its own red
        // box built from the cast bean.
        ViewType.Image->{
            val componentProperBean=viewState.componentProperBean as ImageComponentProperBean
            viewState.componentProperBean.addExSurface(ExSurface())
            viewState.componentProperBean.id=(list.maxOfOrNull { it.baseComponentProperBean.id }?:-1)+1
            ViewBean(viewState.componentProperBean){
                ImageCodeRedBox(
                    visible = it.isSelect,
                    bean=viewState.componentProperBean as ImageComponentProperBean,
                    onClick = { onItemClick(viewState.componentProperBean) },
                    offsetCall = offsetCall, onDelete = onDelete, onDoubleTap = onDoubleTap
                )
            }
        }
        // The shape branch takes the same three steps as the line and image branches, drawing
        // through its shape red box.
        ViewType.ShapSolid->{
            val componentProperBean=viewState.componentProperBean as ShapComponentProperBean
            viewState.componentProperBean.addExSurface(ExSurface())
            viewState.componentProperBean.id=(list.maxOfOrNull { it.baseComponentProperBean.id }?:-1)+1
            ViewBean(viewState.componentProperBean){
                ShapCodeRedBox(
                    visible = it.isSelect,
                    bean=viewState.componentProperBean as ShapComponentProperBean,
                    onClick = { onItemClick(viewState.componentProperBean) },
                    offsetCall = offsetCall, onDelete = onDelete, onDoubleTap = onDoubleTap
                )
            }
        }
        else->{
            // Any other view type, the page included, is treated as a PageComponentProperBean; a
            // bean of a different class reaching this branch throws at the cast.
            val componentProperBean=viewState.componentProperBean as PageComponentProperBean
            viewState.componentProperBean.addExSurface(ExSurface())
            viewState.componentProperBean.id=(list.maxOfOrNull { it.baseComponentProperBean.id }?:-1)+1
            ViewBean(viewState.componentProperBean){
                // Only the selection state is drawn here, so the click, offset and gesture
                // callbacks are never wired for this branch.
                EmptyRedBox(isSelect = it.isSelect)
            }
        }
    }
}

/*
 * Draws millimetre rulers for a print-design page as Compose canvases, one along the width and one
 * along the height. Each ruler maps millimetres linearly onto its own pixel size, so the whole
 * page length always spans the canvas whatever its dimensions. A tick goes at every whole
 * millimetre, with longer, numbered ticks every 5, 10 or 20 mm depending on page length. Small
 * helpers write and read Compose state holders.
 */
private fun setPrintDesignViewFloat(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun readPrintDesignViewState(state: State<Any?>): Any? {
    return state.value
}

@Composable
private fun HorizontalRuler(pageWidthMm: Float, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier.background(colorResource(R.color.colorBac))) {
        // A zero or negative width would divide by zero below, so only the background is painted.
        if (pageWidthMm <= 0f) return@Canvas
        // Label spacing grows with page length: a 40 mm page gets labels every 5 mm, 80 mm every
        // 10 and 210 mm every 20.
        val mmStep = when  {
            pageWidthMm <= 40f -> 5f
            pageWidthMm <= 100f -> 10f
            else -> 20f
        }
        val textPaint= Paint().apply {
            color = 0xFF8A8F96.toInt()
            textSize = 9.dp.toPx()
            isAntiAlias = true
        }
        var mm = 0f
        // The 0.01 slack keeps the final tick when the width is a whole number, so an 80 mm page
        // ends with a tick at 80 on the right edge.
        while (mm <= pageWidthMm + 0.01f) {
            // On a 400 px canvas for 80 mm, mm 40 lands at x = 200.
            val x  = size.width * (mm / pageWidthMm)
            // Every mmStep millimetres a longer, labelled tick is drawn
            val isMajor = (mm % mmStep) < 0.01f || (mmStep - (mm % mmStep)) < 0.01f
            val tickHeight = if (isMajor) size.height * 0.55f else size.height * 0.28f
            drawLine(
                color = Color(0xFFB0B4BA),
                start = Offset(x, size.height),
                end = Offset(x, size.height - tickHeight),
                strokeWidth = 1.dp.toPx()
            )
            if (isMajor) {
                // The label is drawn through the platform canvas with the Paint built above, 2 dp
                // right of the tick.
                drawContext.canvas.nativeCanvas.drawText(
                    mm.toInt().toString(),
                    x + 2.dp.toPx(),
                    size.height * 0.55f,
                    textPaint
                )
            }
            mm += 1f
        }
    }
}

@Composable
private fun VerticalRuler(pageHeightMm: Float, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier.background(colorResource(R.color.colorBac))) {
        // This mirrors the horizontal ruler with y in place of x: ticks grow leftward from the
        // right edge, and labels sit 1 dp from the left edge, 8 dp below their tick.
        if (pageHeightMm <= 0f) return@Canvas
        val mmStep = when {
            pageHeightMm <= 40f -> 5f
            pageHeightMm <= 100f -> 10f
            else -> 20f
        }
        val textPaint = Paint().apply {
            color = 0xFF8A8F96.toInt()
            textSize = 8.dp.toPx()
            isAntiAlias = true
        }
        var mm = 0f
        while (mm <= pageHeightMm + 0.01f) {
            val y = size.height * (mm / pageHeightMm)
            // Every mmStep millimetres a longer, labelled tick is drawn
            val isMajor = (mm % mmStep) < 0.01f || (mmStep - (mm % mmStep)) < 0.01f
            val tickWidth = if (isMajor) size.width * 0.55f else size.width * 0.28f
            drawLine(
                color = Color(0xFFB0B4BA),
                start = Offset(size.width, y),
                end = Offset(size.width - tickWidth, y),
                strokeWidth = 1.dp.toPx()
            )
            if (isMajor) {
                drawContext.canvas.nativeCanvas.drawText(
                    mm.toInt().toString(),
                    1.dp.toPx(),
                    y + 8.dp.toPx(),
                    textPaint
                )
            }
            mm += 1f
        }
    }
}

private fun setScaleValueDialogInt(state: MutableIntState, value: Int) {
    state.intValue = value
}
