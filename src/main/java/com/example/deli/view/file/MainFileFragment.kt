/*
 * Hosts a file preview screen built with Compose. onCreateView reads the path and name arguments,
 * starts getData to load pages into the fragment's view model, then renders onCreateViewContent
 * inside AppComponent. getData keeps only pages that have a bitmap, and selects and previews the
 * stored position only when that list is non-empty and the position is in range.
 * ComposeViewSurface wraps a WorkareaView in a white RelativeLayout, detaching it from any earlier
 * parent, and swaps in a new instance when a different one is passed.
 */
package com.example.deli.view.file

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.example.composedemo.print.AppComponent
import com.example.deli.pc.utils.component.ComponentBase
import com.example.deli.pc.utils.workarea.OnSelectComponentListener
import com.example.deli.pc.utils.workarea.WorkareaView
import com.example.deli.view.BaseFragment
import com.example.deli.view.MainActivity
import com.example.deli.view.MainViewModel
import com.example.deli.view.dialog.BottomSheetDialog
import com.example.deli.view.dialog.FontListDialog
import com.example.deli.view.dialog.FontListDialogCall
import com.example.deli.view.dialog.InputDialogCall
import com.example.deli.view.file.vm.MainFileViewModel
import com.example.deli.view.font.vm.FontViewModel
import com.example.deli.view.home.ModelListBean
import com.example.deli.view.printdesign.bean.PageComponentProperBean
import com.example.deli.view.printdesign.component.newPaperIndex
import com.example.deli.view.printdesign.component.pagerIcon3
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

//主要文件界面，承载预览
class MainFileFragment : BaseFragment() {

    //主界面vm的通信
    val viewModel: MainViewModel by createViewModelLazy(
        MainViewModel::class,
        ActivityViewModelStoreProducer(this),
        ActivityViewModelExtrasProducer(null, this),
        ActivityViewModelFactoryProducer(this)
    )

    //fragment自己的vm
    internal val mainFileViewModel: MainFileViewModel by viewModels()

    //组件信息

    private var pageComponentProperBean: PageComponentProperBean? = null

    @SuppressLint("UnrememberedMutableState")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {


        val composeView = ComposeView(requireContext())
        // Both arguments are required; a missing "file_path" or "file_name" throws here when the
        // view is created.
        val filePath = arguments?.getString("file_path")!!
        val fileName = arguments?.getString("file_name")!!
        // getData only launches a coroutine, and its page results reach mainFileViewModel when
        // that coroutine completes.
        getData(filePath, fileName)

        composeView.setContent {
            AppComponent {
                onCreateViewContent(this@MainFileFragment, filePath, composeView)
            }
        }
        return composeView
    }

    fun getData(filePath: String, fileName: String = "") {
        lifecycleScope.launch {
            //查询到本地的所有页面路径
            var fileList: ArrayList<ModelListBean> = ArrayList()
            mainFileViewModel.getFileList(filePath, fileName).also {
                // Pages whose bitmap is null are dropped; for example, three loaded pages with one
                // missing bitmap leave two.
                mainFileViewModel.getData(it).filter {
                    it.bitmap != null
                }.also {
                    fileList.addAll(it)
                }
            }
            Log.e("haha1", fileList.toString())
            //赋值给全局
            if (fileList.isNotEmpty()) {
                // An empty result leaves the previous fileList and selection untouched.
                mainFileViewModel.fileList = fileList
                Log.e("haha", mainFileViewModel.fileList.toString())
                // selectPosition1 acts as the saved index; if it is past the end, such as 5 with 3
                // pages, nothing is selected or previewed.
                if (mainFileViewModel.selectPosition1 < mainFileViewModel.fileList.size) {
                    mainFileViewModel.selectPosition.value = mainFileViewModel.selectPosition1
                    // The host activity must be MainActivity, or the cast throws.
                    mainFileViewModel.preview(
                        requireActivity() as MainActivity, mainFileViewModel.selectPosition1
                    )
                }
            }
        }
    }

    /**
     * 工作区绘制通用方法
     */
    @OptIn(DelicateCoroutinesApi::class)
    @Composable
    fun ComposeViewSurface(
        modifier: Modifier = Modifier,
        workareaView: WorkareaView,
        visibleSurface: MutableState<Boolean>,
        onSelectComponentListener: OnSelectComponentListener
    ) {
        // Remembered copy of the attached view, compared with the parameter on each update to
        // detect that a different instance was passed.
        var workareaViews by remember {
            mutableStateOf(workareaView)
        }

        var layout by remember {
            mutableStateOf<RelativeLayout?>(null)
        }

        val rect = Rect()
        requireActivity().window.decorView.getWindowVisibleDisplayFrame(rect)
        AndroidView(
            factory = { it1 ->
                RelativeLayout(it1).apply {
                    this.setBackgroundColor(Color.WHITE)

                    // A view can have only one parent, so it is removed from its previous
                    // RelativeLayout before addView; the cast requires that parent to be a
                    // RelativeLayout.
                    if (workareaViews.parent != null) {
                        (workareaViews.parent as RelativeLayout).removeView(workareaViews)
                    }
                    workareaViews.UpdateWindow()
                    workareaViews.setOnSelectComponentListener(onSelectComponentListener)
                    addView(workareaViews)
                }
            }, modifier = modifier, update = { view ->
                if (workareaViews != workareaView) {
                    // On a swap, the old child is cleared and the new view is attached with the
                    // same listener after UpdateWindow.
                    if (view.childCount > 0) {
                        view.removeAllViews()
                    }
                    workareaViews = workareaView
                    workareaViews.UpdateWindow()
                    workareaViews.setOnSelectComponentListener(onSelectComponentListener)
                    view.addView(workareaViews)
                    // visibleSurface is applied only here, when the view is swapped, not when the
                    // container is first created.
                    view.visibility = if (visibleSurface.value) View.VISIBLE else View.GONE
                    // After half a second, both the inner view and the container request layout
                    // again if the container still holds a child.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(500)//延迟0.5秒
                        if (view.childCount > 0) {
                            workareaViews.requestLayout() //请求实际视图重新绘制
                            (view).requestLayout() //请求外层视图重新绘制
                        }
                    }
                }
            })
    }
}

/**
 * The file screen: a title bar (back, page list on/off, USB connect), the chosen label as its
 * WorkareaView, below it either the page of label previews with previous/next page or the tool
 * panel (newPaperIndex: its icons do nothing here; while a text or 1D code of the label is
 * selected, that element's content and style editors), and the print and delete buttons. A tap on
 * a preview opens that label; a tap on an element of the label selects it and hides the page
 * list, the editor's close icon shows the list again. Edits go to the WorkareaView through the
 * input and font dialogs.
 */
@Composable
fun onCreateViewContent(fragment: MainFileFragment, filePath: String, composeView: ComposeView) {
    // The font dialog's model, scoped to the fragment like the fragment's own view model.
    val fontViewModel = remember {
        val ownerDelegate = lazy(LazyThreadSafetyMode.NONE, OwnerProducer(FragmentProducer(fragment)))
        fragment.createViewModelLazy(
            FontViewModel::class,
            OwnerStoreProducer(ownerDelegate),
            OwnerExtrasProducer(null, ownerDelegate),
            OwnerFactoryProducer(fragment, ownerDelegate)
        )
    }.value
    val inputDialogCall = remember { InputDialogCall() }
    val fontListDialogCall = remember { FontListDialogCall() }
    // The element chosen on the WorkareaView; null while none is.
    val componentBase = remember { mutableStateOf<ComponentBase?>(null) }
    val (pageVisible, setPageVisible) = remember { mutableStateOf(true) }
    val workareaView = fragment.mainFileViewModel.filePathSelect.value
    // Each label that is opened is shown; a tap on a preview hides the one shown so far.
    val visibleSurface = Ref.ObjectRef<MutableState<Boolean>>()
    visibleSurface.element = remember(workareaView) { mutableStateOf(true) }
    // Set on every composition: the 1D code editor puts its own (empty) handler in.
    inputDialogCall.setOnConfirm(ComponentTextClosedHandler(componentBase, fragment))
    fontListDialogCall.setOnConfirm(FontNameChangeHandler(fragment, componentBase))

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeColor.White)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(ComposeColor.White)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // 返回
            Icon(
                imageVector = Icons.Default.ArrowBack, contentDescription = "Back",
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .clickable(onClick = PopBackStackAction(composeView))
            )
            Text(
                text = "文件预览",
                modifier = Modifier.align(Alignment.Center),
                color = ComposeColor(0xFF131313),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 页面列表
                Text(
                    text = if (pageVisible) "收起" else "页面",
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .clickable(onClick = PageVisibilityToggle(setPageVisible, pageVisible)),
                    color = ComposeColor(0xFF131313),
                    fontSize = 15.sp
                )
                // 连接USB打印机
                Text(
                    text = "连接",
                    modifier = Modifier.clickable(onClick = NavigateToUsbAction(composeView)),
                    color = ComposeColor(0xFF131313),
                    fontSize = 15.sp
                )
            }
        }

        // 标签工作区
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(ComposeColor(0xFFEFEFEF))
        ) {
            if (workareaView != null) {
                fragment.ComposeViewSurface(
                    modifier = Modifier.fillMaxSize(),
                    workareaView = workareaView,
                    visibleSurface = visibleSurface.element,
                    onSelectComponentListener = OnSelectComponentListener(
                        ComponentSelectedToggle(setPageVisible, pageVisible, componentBase)::invoke
                    )
                )
            }
        }

        if (pageVisible) {
            // 文件页面列表
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
                    .background(ComposeColor.Black),
                content = FileRowListBuilder(fragment, visibleSurface, setPageVisible)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "上一页",
                    modifier = Modifier
                        .padding(8.dp)
                        .clickable(onClick = PreviousPageAction(fragment, filePath)),
                    color = ComposeColor(0xFF3C3C3C),
                    fontSize = 15.sp
                )
                Text(
                    text = "第${fragment.mainFileViewModel.page}页",
                    color = ComposeColor(0xFF666666),
                    fontSize = 15.sp
                )
                Text(
                    text = "下一页",
                    modifier = Modifier
                        .padding(8.dp)
                        .clickable(onClick = NextPageAction(fragment, filePath)),
                    color = ComposeColor(0xFF3C3C3C),
                    fontSize = 15.sp
                )
            }
        } else {
            // 工具栏，或所选组件的内容和样式
            newPaperIndex(
                pagerIcon3,
                componentBase.value,
                IconToolsClickIgnore,
                inputDialogCall,
                fontListDialogCall,
                FontSizeListener(fragment, componentBase)
            ) {
                ComponentSelectedToggle(setPageVisible, pageVisible, componentBase)(null)
            }
        }

        // 底部按钮
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp, bottom = 15.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // 打印
            Text(
                text = "打印",
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp, end = 8.dp)
                    .background(ComposeColor(0xFFEFEFEF))
                    .padding(12.dp)
                    .clickable(onClick = PrintSelectedAction(fragment)),
                color = ComposeColor(0xFF3C3C3C),
                fontSize = 17.sp,
                textAlign = TextAlign.Center
            )
            // 删除
            Text(
                text = "删除",
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp, end = 16.dp)
                    .background(ComposeColor(0xFFEFEFEF))
                    .padding(12.dp)
                    .clickable(onClick = DeleteSelectedAction(fragment, filePath)),
                color = ComposeColor(0xFF3C3C3C),
                fontSize = 17.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    // 弹窗
    if (inputDialogCall.showDialog.value) {
        BottomSheetDialog(
            inputDialogCall.text,
            inputDialogCall.showDialog.value,
            onDismiss = InputDialogToggle(inputDialogCall),
            onConfirm = InputDialogConfirm(inputDialogCall)
        )
    }
    if (fontListDialogCall.showDialog.value) FontListDialog(
        fontListDialogCall.showDialog.value,
        fontListDialogCall.name.value,
        onDismiss = FontListDialogToggle(fontListDialogCall),
        onConfirm = FontListDialogConfirm(fontListDialogCall),
        fontViewModel
    )
}
