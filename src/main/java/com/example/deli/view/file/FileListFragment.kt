/*
 * Shows a Compose browser over local and USB storage that lists folders and .blx files, and lets
 * the user select, open, preview, send to a printer, search and copy them. The fragment holds
 * Compose state for the current folder, the selected index and the select-all flag. Every change
 * to currentFolder recomposes FileListContent, which lists that folder from disk again. The root
 * is picked in onCreate by initRootFolder and picked again in the permission callback. A USB
 * broadcast receiver, registered in onResume, sends the view back to the root whenever a device is
 * attached or detached.
 */
package com.example.deli.view.file

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.example.deli.R
import com.example.deli.utils.ToastUtil
import com.example.deli.utils.U_LocalFilePath
import com.example.deli.view.BaseFragment
import com.example.deli.view.MainActivity
import com.example.deli.view.MainViewModel
import com.example.deli.view.file.vm.MainFileViewModel
import com.example.deli.view.link.LinkDialogFragment
import java.io.File

/**
 * FileListFragment：本地文件列表页面 ，使用 compose 开发
 * 逻辑：设备导航列表，选择文件然后进行打印和预览操作
 */
class FileListFragment : BaseFragment() {

    /**
     * Activity-scoped model shared with other screens; here it supplies the permission callback
     * hook and the connectType used when sending a file.
     */
    val viewModel:MainViewModel by activityViewModels()
    /**
     * Fragment-scoped model, used only to check the printer connection and to start printing.
     */
    private val mainFileViewModel:MainFileViewModel by viewModels()
    /**
     * Assigned in onCreate, which always runs before onResume registers it, so it is set by the
     * time it is used.
     */
    private lateinit var usbReceiver:BroadcastReceiver
    var dialog: AlertDialog? = null

    /**
     * Starts at /storage, and initRootFolder may lower it to /storage/emulated/0; the back arrow
     * is hidden while currentFolder has this same absolute path.
     */
    private var rootFolder: File = File("/storage")             // 文件列表根路径
    /**
     * Backed by Compose state, so reading it inside FileListContent subscribes the composition,
     * and any assignment triggers a fresh listing of the new folder.
     */
    private var currentFolder: File by mutableStateOf(rootFolder)       // 当前文件列表路径

    /**
     * -1 means nothing is selected; any other value is an index into the folderList of the current
     * composition, so it is reset to -1 on every folder change.
     */
    var selectPosition = mutableStateOf(- 1)            // 文件列表中的被选择的文件
    /**
     * Drives the "全选"/"取消" label and is only ever set from checkStatus or reset to false.
     */
    var isAllCheck = mutableStateOf(false)              // 文件列表中的全选按钮

    /**
     * Shows the given folder (a search hit's folder); a null folder leaves the view where it is.
     * Its JVM name differs from the delegated property's own setter.
     */
    @JvmName("showFolder")
    fun setCurrentFolder(folder: File?) {
        folder?.let { currentFolder = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.apply {
            // rootFolder is reset to /storage before initRootFolder runs, because initRootFolder
            // can only move the root down to /storage/emulated/0 and never back up. Once
            // permission is granted, /storage may list directories it could not list before.
            setPermissionCallBack {
                Log.e("haha", "权限申请完毕")
                rootFolder = File("/storage")
                currentFolder = rootFolder
                initRootFolder()
            }
        }
        // First root decision at creation, made before any permission result, so it may fall back
        // to /storage/emulated/0 and be revised later by the callback above.
        initRootFolder()
        usbReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Attach and detach are handled the same way: the device extra is only logged, the
                // view returns to the current root and the selection is cleared. rootFolder itself
                // is not picked again here.
                when (intent.action){
                    UsbManager.ACTION_USB_DEVICE_ATTACHED->{
                        Log.e("haha",intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE).toString())
                        currentFolder = rootFolder
                        selectPosition.value = -1
                    }
                    UsbManager.ACTION_USB_DEVICE_DETACHED->{
                        Log.e("haha",intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE).toString())
                        currentFolder = rootFolder
                        selectPosition.value = -1
                    }
                }
            }

        }
    }

    /**
     * Keeps /storage as root only when it lists at least one subdirectory. If listFiles returns
     * null (unreadable) or only plain files, both the root and the current folder switch to
     * /storage/emulated/0. For example, a listing of [emulated, self] finds a directory on the
     * first entry and stops, leaving the root at /storage.
     */
    fun initRootFolder(){
        var external:Boolean = false
        // A null listing is treated as empty, which leads to the fallback below.
        for (firstChildFolder in rootFolder.listFiles()?: emptyArray()){
            if (firstChildFolder.isDirectory){
                external = true
                break
            }
        }

        if (!external){
            rootFolder = File("/storage/emulated/0")
            currentFolder = rootFolder
        }
    }

    override fun onResume() {
        super.onResume()
        // The filter covers exactly the two USB actions the receiver handles.
        val filter: IntentFilter = IntentFilter().apply {
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }
        context?.registerReceiver(usbReceiver,filter)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration made in onResume.
        context?.unregisterReceiver(usbReceiver)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The whole screen is Compose content hosted in a ComposeView, so there is no XML layout.
        return ComposeView(requireContext()).apply {
            setContent {
                FileListContent()
            }
        }
    }

    /**
     * Builds the screen from the fragment's state on each composition. It lists currentFolder,
     * keeps one check flag per entry, and wires the header, the list and the two button rows to
     * the selection. Every action that changes folder also clears selectPosition, isAllCheck and
     * booleanList, so indices never carry over to a different listing.
     */
    @Composable
    fun FileListContent() {
        val searchDialogVisible = remember {
            mutableStateOf(false)
        }
        // 当前文件夹列表
        val folderList = currentFolder.listFiles()?.filter {
            // Keeps directories plus files whose names end exactly in ".blx" or ".BLX"; mixed-case
            // endings such as ".Blx" are left out. Sorting by name is by character code, so
            // "Z.blx" comes before "a.blx". An unreadable folder gives an empty list.
            it.isDirectory || (it.isFile && (it.name.endsWith(".blx")||it.name.endsWith(".BLX")))
        }?.sortedWith(FileNameComparator<File>())?: emptyList()
        // Remembered across recompositions and read by index alongside folderList, so flag i
        // belongs to entry i; each folder (also one reached by search) gets its own list.
        val booleanList = remember(currentFolder) { mutableStateListOf<Boolean>() }

        // Tops booleanList up with false flags until every index of folderList has one.
        while (booleanList.size < folderList.size){
            booleanList.add(false)
        }

        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(Color.White)
                .padding(horizontal = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // 返回按钮
                if (currentFolder.absolutePath != rootFolder.absolutePath){
                    Icon(
                        imageVector = Icons.Default.ArrowBack, contentDescription = "Back",
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .clickable {
                                // Moves up one level and clears the selection and check state.
                                // navigateUp is reached only when the folder has no parent,
                                // because the arrow is not drawn at the root.
                                val parentFolder = currentFolder.parentFile
                                if (parentFolder != null && currentFolder.absolutePath != rootFolder.absolutePath){
                                    currentFolder = parentFolder
                                    selectPosition.value = -1
                                    isAllCheck.value = false
                                    booleanList.clear()
                                }else{
                                    findNavController().navigateUp()
                                }
                            }
                    )
                }

                // 切换
                Row(modifier = Modifier
                    .align(alignment = Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                    ) {
                    Text(
                        text = "云端模板",
                        modifier = Modifier
                            .clickable {
                                // The cloud-template tab is a separate destination; this screen is
                                // the highlighted USB-template tab drawn next to it.
                                findNavController().navigate(R.id.navigation_cloud_model)
                            },
                        color = Color(0xFF666666),
                        fontSize = 15.sp
                        )
                    Spacer(modifier = Modifier.width(18.dp))
                    Column(modifier = Modifier,
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = "U盘模板",
                            color = Color(0xFFFF5722),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Box(
                            modifier = Modifier
                                .padding(top = 3.dp)
                                .width(22.dp)
                                .height(3.dp)
                                .background(Color(0xFFFF5722), RoundedCornerShape(2.dp))
                        )
                    }
                }

                // 全选
                Row(modifier = Modifier
                    .align(alignment = Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top) {
                    Text(
                        text = if(isAllCheck.value) "取消" else "全选",
                        modifier = Modifier
                            .clickable {
                                // Only entries that are files are flipped; directory flags are
                                // left as they were.
                                if (isAllCheck.value) {
                                    folderList.forEachIndexed { index, file ->
                                        if (file.isFile) {
                                            booleanList[index] = false
                                        }
                                    }
                                } else {
                                    folderList.forEachIndexed { index, file ->
                                        if (file.isFile) {
                                            booleanList[index] = true
                                        }
                                    }
                                }
                                // The flag is recomputed rather than simply flipped. In a folder
                                // holding only directories, checkStatus returns false, so the
                                // label stays "全选" after a tap.
                                isAllCheck.value = checkStatus(folderList, booleanList)
                            },
                        color = Color(0xFF131313),
                        fontSize = 15.sp
                    )
                }
            }

            // 文件选择列表
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // Rows are produced by FolderListItems from the same folderList and booleanList, so
                // row i, flag i and selectPosition i all refer to one entry.
                FolderListItems(folderList, this@FileListFragment, booleanList)(this)
            }

            // 底部按钮
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 5.dp,bottom = 15.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // 打开
                    Text(
                        text = "打开",
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 16.dp, end = 8.dp)
                            .background(Color(0xFFEFEFEF))
                            .padding(12.dp)
                            .clickable {
                                // With nothing selected (-1), the open button does nothing.
                                if (selectPosition.value != -1) {
                                    if (folderList[selectPosition.value].isDirectory) {
                                        // Selecting /storage/emulated goes straight into
                                        // /storage/emulated/0 instead of the emulated folder
                                        // itself.
                                        if (folderList[selectPosition.value].path.equals("/storage/emulated")) {
                                            currentFolder = File("/storage/emulated/0")
                                        } else {
                                            currentFolder = folderList[selectPosition.value]
                                        }
                                        selectPosition.value = -1
                                        isAllCheck.value = false
                                        booleanList.clear()
                                    } else if (folderList[selectPosition.value].isFile) {   // 打开文件
                                        // "file_path" holds the parent directory and "file_name"
                                        // the bare name; MainActivity gets both through
                                        // jumpFileListToMainFile.
                                        val bundleFile = Bundle()
                                        bundleFile.apply {
                                            putString("file_path", folderList[selectPosition.value].parent)
                                            putString("file_name", folderList[selectPosition.value].name)
                                        }
                                        (requireActivity() as MainActivity).jumpFileListToMainFile(bundleFile)
                                    }
                                }
                            },
                        color = Color(0xFF3C3C3C),
                        fontSize = 17.sp,
                        textAlign = TextAlign.Center
                    )

                    // 搜索
                    Text(
                        text = "搜索",
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 8.dp, end = 8.dp)
                            .background(Color(0xFFEFEFEF))
                            .padding(12.dp)
                            // Only sets the flag; the dialog itself is composed at the end of
                            // this function.
                            .clickable(onClick = ShowSearchDialogAction(searchDialogVisible)),
                        color = Color(0xFF3C3C3C),
                        fontSize = 17.sp,
                        textAlign = TextAlign.Center
                    )
                    // 预览
                    Text(
                        text = "预览",
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 8.dp, end = 16.dp)
                            .background(Color(0xFFEFEFEF))
                            .padding(12.dp)
                            .clickable {
                                // Preview needs a selected entry that is not a directory, and it
                                // passes the same two bundle keys as opening a file.
                                if (selectPosition.value != -1 && folderList[selectPosition.value].isDirectory == false) {
                                    // 执行预览操作
                                    val bundlePreview = Bundle()
                                    bundlePreview.apply {
                                        putString("file_path", folderList[selectPosition.value].parent)
                                        putString("file_name", folderList[selectPosition.value].name)
                                    }
                                    (requireActivity() as MainActivity).jumpFileListToMainFile(bundlePreview)
                                } else {
                                    ToastUtil.showToast("请先选择预览文件")
                                }

                            },
                        color = Color(0xFF3C3C3C),
                        fontSize = 17.sp,
                        textAlign = TextAlign.Center
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 15.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // 发送
                    Text(
                        text = "发送",
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 16.dp, end = 8.dp)
                            .background(Color(0xFFEFEFEF))
                            .padding(12.dp)
                            .clickable {
                                if (selectPosition.value != -1 && folderList[selectPosition.value].isDirectory == false) {
                                    // Printing goes ahead only when the shared connectType reports
                                    // a connection; otherwise the link dialog is shown and nothing
                                    // is printed.
                                    if (mainFileViewModel.isConnect(viewModel.connectType)) {
                                        val file = folderList[selectPosition.value]
                                        if (file.exists()) {
                                            // The file is sent by its full path, together with the
                                            // connection type taken from the shared model.
                                            mainFileViewModel.print(file.path, null, requireActivity() as MainActivity, viewModel.connectType)
                                        } else {
                                            Log.e("TAG", "noexists")
                                        }
                                    } else {
                                        LinkDialogFragment().show(childFragmentManager, "LinkDialogFragment")
                                    }

                                } else {
                                    ToastUtil.showToast("请先选择打印文件")
                                }

                            },
                        color = Color(0xFF3C3C3C),
                        fontSize = 17.sp,
                        textAlign = TextAlign.Center
                    )
                    // 复制
                    Text(
                        text = "复制",
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 8.dp, end = 8.dp)
                            .background(Color(0xFFEFEFEF))
                            .padding(12.dp)
                            .clickable {
                                // The check flags, not selectPosition, decide what CopyFilesAction
                                // receives for copying.
                                CopyFilesAction(booleanList, this@FileListFragment,folderList)()
                            },
                        color = Color(0xFF3C3C3C),
                        fontSize = 17.sp,
                        textAlign = TextAlign.Center
                    )

                    // 占位
                    Text(
                        text = "",
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 8.dp, end = 16.dp)
                            .padding(12.dp),
                        fontSize = 17.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }

        }

        // Both callbacks only hide the dialog; the query text is not used at this level.
        if (searchDialogVisible.value) {
            SearchDialog(
                onSearch = FileNameSubmitHandler(searchDialogVisible),
                onDismiss = CloseSearchDialogAction(searchDialogVisible)
            )
        }

    }


    /**
     * Hosts a Material AlertDialog whose confirm button runs searchFile on the typed text and
     * stores the hits in searchResults, which starts empty. Entering text, showing results and
     * calling onSearch are left to searchDialogText, which receives both state holders and the
     * fragment.
     */
    @Composable
    fun SearchDialog(
        onSearch: (String) -> Unit,
        onDismiss: () -> Unit,
    ) {
        var fileNameInputVoid = ""
        val searchText = remember { mutableStateOf(fileNameInputVoid) }
        val searchResults = remember { mutableStateOf(emptyList<File>()) }

        androidx.compose.material.AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(
                    onClick = {
                        searchFile(
                            searchText.value,
                            onSuccess = { searchResults.value = it },
                            onFailure = { searchResults.value = emptyList() }
                        )
                    }
                ) {
                    Text(text = "搜索")
                }
            },
            dismissButton = { SearchDialogDismissButton(onDismiss) },
            title = {
                FileListSearchLabel()
            },
            text = {
                searchDialogText(searchText, searchResults, this@FileListFragment,onSearch)
            }
        )
    }

    /**
     * Searches from currentFolder downward and reports hits through onSuccess. When nothing
     * matches, findFileInDirectory returns null and onFailure is called, so callers never get an
     * empty list through onSuccess.
     */
    fun searchFile(
        fileName: String,
        onSuccess: (List<File>) -> Unit,
        onFailure: () -> Unit
    ) {
        val folder = currentFolder
        Thread {
            val files= findFileInDirectory(folder, fileName)
            activity?.runOnUiThread {
                if (files != null) {
                    onSuccess(files)
                } else {
                    onFailure()
                }
            }
        }.start()
    }

    /**
     * Walks the tree depth-first, descending into every subdirectory, and collects plain files
     * whose names contain fileName. The match is a case-sensitive substring, and directory names
     * are never matched. For example, "abc" matches "xabc.blx" but not "ABC.blx". Unlike the
     * folder listing, any file type can match here.
     */
    private fun findFileInDirectory(directory: File, fileName: String): List<File>? {
        Log.e("haha", "Searching in directory: ${directory.absolutePath}")

        val foundFiles = mutableListOf<File>()

        // An unreadable directory returns null from listFiles, so it is skipped and adds nothing.
        directory.listFiles()?.forEach { file ->
            if (file.isDirectory) {
                val subDirFiles = findFileInDirectory(file, fileName)
                if (subDirFiles != null) {
                    foundFiles.addAll(subDirFiles) // 递归查找文件夹
                }
            } else if (file.name.contains(fileName)) {
                foundFiles.add(file) // 找到文件，添加到集合中
            } else {
                Log.e("haha", "File not found: ${file.name} (looking for $fileName)") // 输出未找到的文件名
            }
        }

        // An empty result becomes null, which is how both the recursion and searchFile detect a
        // miss.
        return if (foundFiles.isNotEmpty()) foundFiles else null
    }

    /**
     * Copies each file into U_LocalFilePath under its own name. When skipExisting is true, files
     * that already exist there are left untouched; when it is false, they are overwritten. A
     * failure on one file is printed and the loop goes on with the rest.
     */
    fun copyFiles(selectedFiles: List<File>, skipExisting: Boolean) {
        val targetDirectory = U_LocalFilePath

        for (file in selectedFiles) {
            // The name is appended straight onto U_LocalFilePath with no separator added, so the
            // target path depends on that value ending in one.
            val targetFile = File(targetDirectory+file.name)

            if (targetFile.exists() && skipExisting) {

            } else {
                try {
                    // The overwrite flag is the inverse of skipExisting. With skipExisting true,
                    // this line is only reached when the target does not exist yet.
                    file.copyTo(targetFile, !skipExisting)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Returns true only when the list holds at least one file and every file's flag is true;
     * directories are ignored. For example, [dir, a true, b false] returns false at b, [dir, a
     * true] returns true, and [dir] returns false because no file set checked.
     */
    fun checkStatus(folderList: List<File>, booleanList: List<Boolean>): Boolean {
        var checked = false
        folderList.forEachIndexed { i:Int, file:File ->
            if(file.isFile){
                if(!booleanList[i]){
                    // Returns from checkStatus itself, not just from the lambda, because
                    // forEachIndexed is inline.
                    return false
                }
                checked = true
            }
        }
        return checked
    }

}
