/*
 * Shows the "my" tab: it inflates the data-bound layout, creates a fragment-scoped MyViewModel and
 * gives it a navigator that calls into MainActivity. On each start it rewires the click listeners
 * and shows the installed version name. Most entries only show a "not open" toast. The update
 * entry runs the full flow: checkUpdate fetches remote info, compares version codes and asks the
 * user, then downloadAndInstall downloads with progress, checks the MD5 and installs. Both
 * coroutines run in the fragment's lifecycleScope, so they are cancelled when the fragment is
 * destroyed.
 */
package com.example.deli.view.my

import android.app.ProgressDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.example.deli.databinding.FragmentMyBinding
import com.example.deli.utils.ToastUtil
import com.example.deli.utils.UpdateInfo
import com.example.deli.utils.UpdateManager
import com.example.deli.view.BaseFragment
import com.example.deli.view.MainActivity
import com.example.deli.view.MainViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyFragment : BaseFragment() {

    val viewModel: MainViewModel by activityViewModels()
    private lateinit var myViewModel: MyViewModel
    private lateinit var binding: FragmentMyBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyBinding.inflate(inflater, container, false)
        // ViewModelProvider(this) scopes MyViewModel to this fragment, not to the activity, so it
        // survives configuration changes but is not shared.
        myViewModel = ViewModelProvider(this).get(MyViewModel::class.java)
        // The navigator casts the host to MainActivity, so this fragment must be hosted by
        // MainActivity or the click throws ClassCastException.
        myViewModel.setNavigator(
            object : MyViewModel.MyFileNavigator {
                override fun navigateToMyFile(view: View) {
                    (activity as MainActivity).jumpMainToMyFile()
                }
            }
        )
        // The layout's binding expressions reach the view model through this variable.
        binding.viewModel = myViewModel
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the fragment becomes visible. setOnClickListener replaces any
        // earlier listener, so repeated starts never stack handlers.
        initClick()
        binding.versionNumber.text = getAppVersionName()
    }

    /**
     * The version name comes from the package manager. If the package lookup throws
     * NameNotFoundException, the text falls back to "N/A".
     */
    private fun getAppVersionName(): String = try {
        requireContext().packageManager
            .getPackageInfo(requireContext().packageName, 0)
            .versionName
    } catch (e: PackageManager.NameNotFoundException) {
        "N/A"
    }

    private fun initClick() {
        binding.jumpToLink.setOnClickListener {
            (activity as MainActivity).jumpMainToLink()
        }
        // 通用占位：未开放功能的入口提示
        val notOpen = { _: View -> ToastUtil.showToast("功能暂未开放") }
        binding.cardService1.setOnClickListener(notOpen)
        binding.ivSetting.setOnClickListener(notOpen)
        binding.tvSetting.setOnClickListener(notOpen)
        binding.ivFeedback.setOnClickListener(notOpen)
        binding.tvFeedback.setOnClickListener(notOpen)
        binding.ivShare.setOnClickListener(notOpen)
        binding.tvShare.setOnClickListener(notOpen)
        binding.ivPolicy.setOnClickListener(notOpen)
        binding.tvPolicy.setOnClickListener(notOpen)
        binding.ivBusiness.setOnClickListener(notOpen)
        binding.tvBusiness.setOnClickListener(notOpen)
        binding.ivAgreement.setOnClickListener(notOpen)
        binding.tvAgreement.setOnClickListener(notOpen)

        // 真正实现的：版本更新
        binding.updataVersion.setOnClickListener { checkUpdate() }
        binding.printFont.setOnClickListener(notOpen)
        binding.wxService.setOnClickListener(notOpen)
    }

    private fun checkUpdate() {
        val progress = ProgressDialog.show(requireContext(), "版本更新", "正在检查...", true)
        lifecycleScope.launch {
            val info = withContext(Dispatchers.IO) { UpdateManager.fetch() }
            progress.dismiss()
            if (info == null) {
                Toast.makeText(requireContext(), "检查更新失败，请检查网络", Toast.LENGTH_SHORT).show()
                return@launch
            }
            val current = UpdateManager.currentVersionCode(requireContext())
            // Only a strictly higher remote code offers an update. For example, with remote 13 and
            // installed 12 the dialog opens, while remote 12 and installed 12 shows the up-to-date
            // toast.
            if (info.versionCode <= current) {
                Toast.makeText(requireContext(), "当前已是最新版本", Toast.LENGTH_SHORT).show()
                return@launch
            }
            AlertDialog.Builder(requireContext())
                .setTitle("发现新版本 ${info.versionName}")
                .setMessage(info.changelog.ifBlank { "优化体验并修复已知问题" })
                .setNegativeButton("稍后", null)
                .setPositiveButton("立即更新") { _, _ -> downloadAndInstall(info) }
                .show()
        }
    }

    /**
     * 后台下载 + MD5 校验 + 安装。
     */
    fun downloadAndInstall(info: UpdateInfo) {
        // The dialog is a determinate bar from 0 to 100 and cannot be cancelled, so the user
        // cannot dismiss it while the download runs.
        val dialog = ProgressDialog(requireContext()).apply {
            setTitle("正在下载 ${info.versionName}")
            setMessage("请稍候...")
            isIndeterminate = false
            max = 100
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            setCancelable(false)
            show()
        }
        lifecycleScope.launch {
            val apk = withContext(Dispatchers.IO) {
                // The progress callback is invoked from the IO context, so each value is posted to
                // the UI thread before it touches the dialog.
                UpdateManager.download(requireContext(), info) { progress ->
                    requireActivity().runOnUiThread { dialog.progress = progress }
                }
            }
            dialog.dismiss()
            if (apk == null) {
                Toast.makeText(requireContext(), "下载失败，请重试", Toast.LENGTH_SHORT).show()
                return@launch
            }
            // A file whose digest does not match info.md5 is deleted, so it is not kept for a
            // later install.
            if (!UpdateManager.verify(apk, info.md5)) {
                apk.delete()
                Toast.makeText(requireContext(), "安装包校验失败，请重试", Toast.LENGTH_SHORT).show()
                return@launch
            }
            try {
                // Any exception from install is caught and shown to the user as a long toast with
                // its message.
                UpdateManager.install(requireContext(), apk)
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "无法启动安装：${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }
}
