/*
 * Hosts the Compose label-design screen in a fragment and connects its callbacks to navigation,
 * saving, sharing and image cropping. onCreate sets up the shared page settings in one of two
 * ways: from the activity's current label fields when the type argument is 0, or by loading a
 * label file from the "filePath" argument. It then copies the title into both view models. The
 * back key, the back callback and the options popup all lead into save, which writes the label
 * through PrintDesignViewModel.xmlSaveLabel on the IO dispatcher behind a progress dialog.
 * Depending on its type argument, save then stays, navigates up, or uploads and shares the file.
 */
package com.example.deli.view.printdesign

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.content.Intent
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import com.example.composedemo.print.AppComponent
import com.example.deli.R
import com.example.deli.utils.Base64Util
import com.example.deli.utils.FileDownloader
import com.example.deli.utils.G_LocalFilePath
import com.example.deli.utils.PrintBitmapUtils
import com.example.deli.utils.ToastUtil
import com.example.deli.utils.WxShareUtil
import com.example.deli.view.MainActivity
import com.example.deli.view.MainViewModel
import com.example.deli.view.newtemplate.PaperSizeDialogFragment
import com.example.deli.view.printdesign.bean.PageComponentProperBean
import com.example.deli.view.printdesign.bean.ViewBean
import com.example.deli.view.printdesign.bean.ViewType
import com.example.deli.view.printdesign.intent.PrintDesignIntent
import com.example.deli.view.printdesign.vm.PrintDesignViewModel
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrintDesignFragment : Fragment() {
    /**
     * Scoped to the activity, so pageBean, viewList, lableTitle and dismiss are shared with the
     * other fragments of the same activity and survive moving to the preview screen.
     */
    val viewModel : MainViewModel by activityViewModels()
    /**
     * Scoped to this fragment: it holds the design state this screen edits, such as selectIndex,
     * viewList, boxRect and title.
     */
    val printDesignViewModel : PrintDesignViewModel by viewModels()

    /**
     * Fixed at true; switchToPreview reads it to choose between in-app navigation and the
     * activity's preview jump.
     */
    val isCheck = true

    /**
     * Created on first use and then reused, so repeated taps on the size option work with the same
     * dialog instance; showOptionsPopup checks isAdded and isShowing before showing it.
     */
    val dialogFragment by lazy { PaperSizeDialogFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when no arguments are given, and that case falls into the else branch just
        // like any non-zero value.
        val type = arguments?.getInt("type")

        when(type){
            0 -> {
                printDesignViewModel.title.value = (activity as MainActivity).lableName

                viewModel.lableTitle.value = printDesignViewModel.title.value

                // A new page is built only when none exists, so coming back with an existing
                // pageBean keeps its edited settings instead of resetting them from the activity's
                // fields.
                if(viewModel.pageBean == null)
                    viewModel.pageBean = (activity as MainActivity).run {
                        PageComponentProperBean(
                            lableHeight,
                            lableWidth,
                            0f,
                            0f,
                            ViewType.Page,
                            false,
                            1.0f,
                            1.0f,
                            resolution.toFloat(),
                            printSpeed,
                            printconcentration,
                            tearPaperMethod,
                            lableDistance,
                            lableDistance.toFloat(),
                            pagerType.toFloat(),
                            printMethod,
                            machineType,
                            lineNumber,
                            lineDistance,
                            printDirection,
                            printNumber
                        )
                    }
            }
            else ->{
                // When opening an existing file, both copies of the page are cleared first so that
                // the loaded label supplies the page settings.
                requireActivity().let {
                    it as MainActivity
                    it.pageBean = null
                    viewModel.pageBean = null
                    // A missing argument becomes an empty path, which is still passed to loadLable
                    // and File.
                    val path = arguments?.getString("filePath")?:""
                    Log.e("TAG", "path=${path}")
                    val file = File(path)
                    printDesignViewModel.loadLable(path, (requireActivity() as MainActivity))
                    // The title uses a placeholder when the file does not exist; otherwise it is
                    // the file name with every ".blx" removed, e.g. "/labels/shelf.blx" becomes
                    // "shelf".
                    printDesignViewModel.title.value = if(! file.exists())"未知" else (file.name.replace(".blx", ""))
                    (activity as MainActivity).lableName = printDesignViewModel.title.value

                    viewModel.lableTitle.value = printDesignViewModel.title.value
                }
            }
        }
        // Observed with the fragment as owner because onCreate runs before the view exists.
        // Setting dismiss back to false after handling turns each true into a one-shot signal, so
        // a re-delivered value does not trigger a second size refresh.
        viewModel.dismiss.observe(this){
            if(it){
                printDesignViewModel.sendIntent(PrintDesignIntent.onSizeRefresh)
                viewModel.dismiss.value = false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A bare ComposeView is the fragment's root, so requireView in onResume and
        // showOptionsPopup returns this view.
        return ComposeView(requireContext()).also { view ->
            view.setContent {
                AppComponent {
                    PrintDesignView(
                        onBack = {
                            saveDialog()
                        },
                        toPreview = { x, viewList,y ->
                            viewModel.viewList = viewList
                            (activity as MainActivity).scale = viewModel.pageBean?.scale?:1f
                            lifecycleScope.launch (Dispatchers.Main){
                                var jpgFilePath = (System.currentTimeMillis().toString() + ".jpg")
                                val mLoading = ProgressDialog.show(view.context, "请稍等...", "保存中...", true)
                                // The save runs off the main thread. Exceptions are printed and
                                // swallowed, so the loading dialog is still dismissed and
                                // navigation still follows.
                                withContext(Dispatchers.IO){
                                    try{
                                        // The label is saved under the fixed name "prepra_print"
                                        // with a trailing 1, unlike save, which uses the label
                                        // name or path. The bitmap argument is null when pageBean
                                        // is null.
                                        printDesignViewModel.xmlSaveLabel(
                                            "prepra_print",
                                            viewList,
                                            viewModel.pageBean?.let { pageBean ->
                                                PrintBitmapUtils.saveOfBitmap(
                                                    pageBean,
                                                    viewList.toMutableList()
                                                )
                                            },
                                            (activity as MainActivity),
                                            1
                                        )
                                    }catch (e: Exception){
                                        e.printStackTrace()
                                    }
                                    mLoading.dismiss()
                                }
                                if(isCheck) {
                                    viewModel.viewList = viewList
                                    // Navigation runs only after the withContext block returns, so
                                    // the preview starts after the label and viewList have been
                                    // stored.
                                    view.findNavController().navigate(R.id.action_design_to_preview_in)
                                }else{
                                    (activity as MainActivity).jumpDesignToPreview(jpgFilePath)
                                }
                            }
                        },
                        onSave = {rect, viewList ->
                            save(rect,viewList,0, null)
                        },
                        photoAlbumCall = {
                            CropImage.activity()
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .start(requireActivity(), this)
                        },
                        jumpMoreSetting = {
                            (activity as MainActivity).jumpDesignToMoresetting(
                                pmt = viewModel.pageBean?.printHeartType?:0,
                                pt = viewModel.pageBean?.iSensor?.toInt()?:0,
                                lad = viewModel.pageBean?.offset?.toInt()?:1,
                                rl = viewModel.pageBean?.dpm?.toInt()?:0,
                                ps = viewModel.pageBean?.speed?:0,
                                pct = viewModel.pageBean?.density?:5,
                                tpm = viewModel.pageBean?.iCutterMode?:0,
                                lin = viewModel.pageBean?.lineNumber?:1,
                                lid = viewModel.pageBean?.lineDistance?:10
                            )
                        },
                        jumpTemDesign = {
                            showOptionsPopup()
                        },
                        mainViewModel = viewModel
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The root view must be focusable in touch mode and hold focus to receive key events; the
        // listener is registered again on every resume.
        requireView().isFocusableInTouchMode = true
        requireView().requestFocus()
        // Back is handled only on ACTION_UP, so one press opens one dialog. Returning true
        // consumes it, while other keys return false and pass on.
        requireView().setOnKeyListener { _, keyCode, keyEvent->
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                saveDialog()
                return@setOnKeyListener true
            }
            false
        }
        // The title is read again from the activity on resume, so a name changed there while this
        // screen was away shows up.
        printDesignViewModel.title.value = (activity as MainActivity).lableName
    }

    /**
     * The cropper result arrives here because start(requireActivity(), this) sent the request
     * through this fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                val result = CropImage.getActivityResult(data)
                when(resultCode){
                    Activity.RESULT_OK -> {
                        result.uri.path?.let {
                            Log.e("TAG", "TAG image=$it")
                            printDesignViewModel.sendIntent(PrintDesignIntent.AddImg("file://$it"))
                        }
                    }
                    CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                        Log.e("TAG", "crop error", result.error)
                        ToastUtil.showToast("图片裁剪失败")
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Asks before leaving. The negative button navigates up without saving. The positive button
     * clears any selection and then saves with type 1, which navigates up once the save finishes.
     */
    private fun saveDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage("是否需要保存标签")
            .setNegativeButton("不保存") { dialog, which ->
                try {
                    // A navigation failure is printed instead of crashing the dialog callback.
                    findNavController().navigateUp()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .setPositiveButton("保存") { dialog, which ->
                if (printDesignViewModel.selectIndex.value != -1) {
                    printDesignViewModel.viewList[printDesignViewModel.selectIndex.value].baseComponentProperBean.isSelect =
                        false
                    printDesignViewModel.selectIndex.value = -1
                    printDesignViewModel.sendIntent(PrintDesignIntent.Refresh())
                }
                save(printDesignViewModel.boxRect.value,printDesignViewModel.viewList, 1, this)
            }
            .show()
    }

    /**
     * Type 0 only saves, 1 saves and then navigates up through the given fragment, and 2 saves and
     * then shares the saved file. Nothing happens when the fragment has no view.
     */
    private fun save(boxRect: Rect?, viewList: List<ViewBean>, type: Int, fragment: PrintDesignFragment?){
        var business = ""
        view?.let {
            lifecycleScope.launch (Dispatchers.Main){
                Log.e("haha3", "1")
                val mLoading = ProgressDialog.show(context, "请稍等...", "保存中...", true)
                withContext(Dispatchers.IO){
                    // A new label (type argument 0) is saved under the activity's label name; an
                    // opened file is saved under its original path, so edits overwrite that file.
                    printDesignViewModel.xmlSaveLabel(
                        if(arguments?.getInt("type") == 0) (activity as MainActivity).lableName else arguments?.getString("filePath")?:"",
                        viewList,
                        viewModel.pageBean?.let {
                            pageBean -> PrintBitmapUtils.saveOfBitmap(pageBean,viewList.toMutableList()) },
                        (activity as MainActivity)
                    )
                    // The saved file's path is built the same way. For a new label named "shelf"
                    // it is G_LocalFilePath + "shelf.blx". It is assigned inside the IO block and
                    // read after it returns, so share sees the final value.
                    business = if(arguments?.getInt("type") == 0) {
                        G_LocalFilePath + (activity as MainActivity).lableName + ".blx"
                    } else {
                        arguments?.getString("filePath") ?.let { it } ?: ""
                    }
                    Log.e("haha5", business)
                    mLoading.dismiss()
                }
                // This runs on Main after withContext completes, so navigating or sharing starts
                // only once the save is done.
                if(type == 1)fragment?.findNavController() ?.navigateUp()
                if(type == 2) share(business)
            }
        }
        Log.e("haha2", "1")
    }

    /**
     * Uploads the file under a new time-based name, "nmark_" plus the current milliseconds plus
     * ".blx". After the upload it shares the Base64Util-encoded name as text through WxShareUtil
     * on Main, or shows a toast if the upload failed.
     */
    fun share(filePath: String){
        lifecycleScope.launch(Dispatchers.IO) {
            val name = "nmark_${System.currentTimeMillis()}.blx"
            // The upload runs on the IO dispatcher, and its Boolean result is checked after
            // switching back to Main for the UI calls.
            val b = FileDownloader.uploadFile(filePath,name)
            withContext(Dispatchers.Main) {
                when(b){
                    true ->{
                        WxShareUtil.WxTextShare((activity as MainActivity),Base64Util.encodeFileName(name))
                    }
                    else ->{
                        ToastUtil.showToast("文件上传失败无法分享")
                    }
                }
            }
        }
    }

    fun showOptionsPopup() {
        val popupView = LayoutInflater.from(context).inflate(R.layout.dialog_options, null)
        // The popup wraps its content, and the final true makes it focusable.
        val popupWindow = PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true)

        val share: TextView = popupView.findViewById(R.id.option_share)
        val setting: TextView = popupView.findViewById(R.id.option_size)

        // Sharing saves first with type 2, so the uploaded file holds the current edits.
        share.setOnClickListener {
            popupWindow.dismiss()
            save(printDesignViewModel.boxRect.value,printDesignViewModel.viewList, 2, this)
        }

        setting.setOnClickListener {
            popupWindow.dismiss()
            // The arguments are replaced on every tap, so the dialog opens with the current width,
            // height, iSensor, machineType and title. A null pageBean gives zeros.
            dialogFragment.arguments = Bundle().apply {
                putFloat("w", viewModel.pageBean?.width ?: 0f)
                putFloat("h", viewModel.pageBean?.height ?: 0f)
                putFloat("s", viewModel.pageBean?.iSensor ?: 0f)
                putInt("mt", viewModel.pageBean?.machineType ?: 0)
                putString("name", printDesignViewModel.title.value)
            }
            dialogFragment.also {
                val dialog = it.dialog
                // The dialog is shown when it is not yet added or has no dialog. When it is added,
                // it is shown only if it is not already showing, so the same instance is never
                // shown twice at once.
                if(!it.isAdded || dialog == null){
                    it.show(childFragmentManager, "PaperSizeDialogFragment")
                }else{
                    if(!dialog.isShowing) it.show(childFragmentManager, "PaperSizeDialogFragment")
                }
            }
        }

        // 显示在右上角，x 偏移 40，y 偏移 300
        popupWindow.showAtLocation(requireView(), Gravity.TOP or Gravity.END, 40, 300)
    }
}
