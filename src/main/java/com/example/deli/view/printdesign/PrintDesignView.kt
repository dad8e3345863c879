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

/**
 * Save and preview receive the drawn page bounds and the live component list, and the print button
 * passes 0 as the preview's Int. Page width, height, scale, resolution index and line number all
 * come from mainViewModel.pageBean.
 */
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
                s = R.mipmap.ic_delete_select
            ),
            IconToolsBean(
                R.mipmap.ic_enlarge, "放大",
                1, 0, -1,
                s = R.mipmap.ic_enlarge_select
            ),
            IconToolsBean(
                R.mipmap.ic_zoomout, "缩小", 2, 0, -1,
                s = R.mipmap.ic_zoomout_select
            ),
            IconToolsBean(
                R.mipmap.ic_rotate, "旋转",
                3, 0, -1,
                s = R.mipmap.ic_rotate_select
            ),
            IconToolsBean(
                R.mipmap.ic_xiachen,
                "置后",
                7, 0, -1,
                s = R.mipmap.ic_xiachen_select
            ),
            IconToolsBean(
                R.mipmap.ic_shangfu,
                "置前",
                6, 0, -1,
                s = R.mipmap.ic_shangfu_select
            ),
            IconToolsBean(R.mipmap.ic_copy, "复制", 5, 0, -1, s = R.mipmap.ic_copy_select)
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
                inputDialogCall.onConfirm = { newText: String ->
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
        refreshPanelCall = {
            viewModel.sendIntent(PrintDesignIntent.RefreshUI())
        }
        // Forwards a value change to every entry in offsetCallList, passing the selected
        // component's id rather than its index. It does nothing when there is no selection or
        // selectIndex is beyond viewList.
        buttonChangeCall = { byVoice: Float, stepChange: Float, zoom: Int ->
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
        widthChangeCall = { byVoice: Float, stepChange: Float, zoom: Int ->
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
                    handleVoiceCommand(
                        viewModel = viewModel,
                        context = context,
                        onSave = onSave,
                        toPreview = toPreview,
                        offsetCall = offsetCall,
                        text = text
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
    // zero in that case.
    val width = mainViewModel.pageBean?.width ?: 1f
    val height = mainViewModel.pageBean?.height ?: 1f
    // Starts from the scale stored in pageBean, so a page that was sized before opens at the same
    // scale until the layout recomputes it.
    var ratioPageWidth by remember {
        mutableFloatStateOf(mainViewModel.pageBean?.scale ?: 1f)
    }
    // Each emitted state is handled once: resetState is called first, and the branch then performs
    // its side effects directly during composition.
    val viewState = viewModel.state.collectAsStateWithLifecycle()
    viewState.value?.let { state ->
        viewModel.resetState()
        when (viewState.value) {
            is PrintDesignViewState.AddView -> {
                Log.e("TAG", "state=$state")
                // The new offset entry is appended first and then passed in as call through
                // last(), which keeps offsetCallList and viewList index-aligned.
                viewModel.offsetCallList.add(viewModel.newViewOffsetCall())
                (viewState.value as PrintDesignViewState.AddView).viewStateApply(viewModel.viewList, toggleSelect = {
                    it.isSelect = !it.isSelect
                    viewModel.viewList.forEachIndexed { index, viewBean ->
                        if (it === viewBean.baseComponentProperBean) viewModel.selectIndex.value =
                            if (it.isSelect) index else -1
                        else if (viewBean.baseComponentProperBean.isSelect) {
                            viewBean.baseComponentProperBean.isSelect = false
                        }
                    }
                }, call = viewModel.offsetCallList.last(), deleteCall = { deleteCall() }, editSelectedComponent = editSelectedComponent, lineChangeCall = lineChangeCall)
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
                            PrintDesignViewState.AddView(item).viewStateApply(viewModel.viewList, toggleSelect = {
                                it.isSelect = !it.isSelect
                                viewModel.viewList.forEachIndexed { index, viewBean ->
                                    if (it === viewBean.baseComponentProperBean) viewModel.selectIndex.value =
                                        if (it.isSelect) index else -1
                                    else if (viewBean.baseComponentProperBean.isSelect) {
                                        viewBean.baseComponentProperBean.isSelect = false
                                    }
                                }
                            }, call = viewModel.offsetCallList.last(), deleteCall = deleteCall, editSelectedComponent = editSelectedComponent, lineChangeCall = lineChangeCall)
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
                Image(
                    painter = painterResource(id = R.mipmap.ic_revoke),
                    contentDescription = "撤销",
                    modifier = Modifier
                        .size(30.dp)
                        .align(Alignment.CenterVertically)
                        .padding(6.dp)
                        .alpha(if (viewModel.canUndo.value) 1f else 0.3f)
                        .clickable(
                            enabled = viewModel.canUndo.value,
                            onClick = {
                                viewModel.undo()
                            })
                )

                // Dimmed to 0.3 alpha and not clickable while canRedo is false, just like undo.
                Image(
                    painter = painterResource(id = R.mipmap.ic_recover),
                    contentDescription = "恢复",
                    modifier = Modifier
                        .size(30.dp)
                        .align(Alignment.CenterVertically)
                        .padding(6.dp)
                        .alpha(if (viewModel.canRedo.value) 1f else 0.3f)
                        .clickable(
                            enabled = viewModel.canRedo.value,
                            onClick = {
                                viewModel.redo()
                            })
                )


                // Each tap flips the scale dialog flag, so a second tap closes the dialog again.
                Image(
                    painter = painterResource(id = R.mipmap.ic_enlarge_multiple),
                    contentDescription = "右侧图像",
                    modifier = Modifier
                        .size(30.dp)
                        .aspectRatio(1f)
                        .align(Alignment.CenterVertically)
                        .padding(6.dp)
                        .clickable(onClick = {
                            showScaleValueDialog = !showScaleValueDialog
                        })
                )
                // Opens the template designer; double-tapping the design area does the same.
                Image(
                    painter = painterResource(id = R.mipmap.ic_floating_window),
                    contentDescription = "右侧图像",
                    modifier = Modifier
                        .size(30.dp)
                        .aspectRatio(1f)
                        .align(Alignment.CenterVertically)
                        .padding(6.dp)
                        .clickable(onClick = jumpTemDesign)
                )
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
                                showCommandInput(
                                    context = context,
                                    viewModel = viewModel,
                                    onSave = onSave,
                                    toPreview = toPreview,
                                    offsetCall = offsetCall
                                )
                            },
                            onClick = {
                                startVoice(
                                    launcher = speechLauncher,
                                    context = context,
                                    viewModel = viewModel,
                                    onSave = onSave,
                                    toPreview = toPreview,
                                    offsetCall = offsetCall
                                )
                            }
                        ),
                    tint = colorResource(id = R.color.colorPrimary)
                )

                Spacer(modifier = Modifier.size(10.dp))
            }


            // Without a pageBean, no rulers or canvas are drawn, only an empty box of the same
            // weight, so the bottom sections keep their position.
            if (mainViewModel.pageBean != null) {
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
                        // Drawn for the page width across the full column width.
                        HorizontalRuler(
                            width,
                            modifier = Modifier
                                .fillMaxWidth()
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
                    deselectAllCall = {
                        if (viewModel.selectIndex.value != -1) {
                            // Clears the selection, then sends Refresh; nothing happens when
                            // nothing is selected.
                            viewModel.viewList[viewModel.selectIndex.value].baseComponentProperBean.isSelect =
                                false
                            viewModel.selectIndex.value = -1
                            viewModel.sendIntent(PrintDesignIntent.Refresh())
                        }
                    },
                    offsetCall = {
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
                        Image(
                            painter = painterResource(id = R.mipmap.ic_printer),
                            contentDescription = "打印",
                            colorFilter = ColorFilter.tint(Color.White),
                            modifier = Modifier.size(30.dp)
                        )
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
