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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.example.composedemo.print.AppComponent
import com.example.deli.pc.utils.workarea.OnSelectComponentListener
import com.example.deli.pc.utils.workarea.WorkareaView
import com.example.deli.view.BaseFragment
import com.example.deli.view.MainActivity
import com.example.deli.view.MainViewModel
import com.example.deli.view.file.vm.MainFileViewModel
import com.example.deli.view.home.ModelListBean
import com.example.deli.view.printdesign.bean.PageComponentProperBean
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

//主要文件界面，承载预览
class MainFileFragment : BaseFragment() {

    //主界面vm的通信
    val viewModel: MainViewModel by activityViewModels()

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
                    GlobalScope.launch {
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
