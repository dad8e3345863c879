/*
 * Home screen that shows the device link state, a banner, shortcut tiles, and two tabs that swap a
 * child fragment into fm_view. onCreateView builds the tabs, shows the save-label child and wires
 * the tiles to MainActivity navigation. onStart attaches the tab listener and the banner. Each
 * onResume checks the clipboard for an encoded template name that passes a name and folder check.
 * If it passes, a dialog offers to download the template and open it for editing; the dialog field
 * stops a second prompt while one is showing.
 */
package com.example.deli.view.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.snapshotFlow
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.example.deli.R
import com.example.deli.databinding.FragmentHomeBinding
import com.example.deli.utils.Base64Util
import com.example.deli.utils.G_LocalFilePath
import com.example.deli.utils.HttpUtil
import com.example.deli.utils.TabLayoutUtil
import com.example.deli.view.BaseFragment
import com.example.deli.view.MainActivity
import com.example.deli.view.MainViewModel
import com.example.deli.view.mylable.PrintHistoryFragment
import com.google.android.material.tabs.TabLayout
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class HomeFragment : BaseFragment() {
    private lateinit var binding: FragmentHomeBinding
    val viewModel: MainViewModel by activityViewModels()
    /**
     * Both child fragments are created once and kept in fields, so switching tabs swaps the same
     * instances in and out instead of building new ones.
     */
    private val homeSaveLableFragment = HomeSaveLableFragment()
    private val printHistoryFragment = PrintHistoryFragment(1)
    /**
     * Set on the main thread when the clipboard prompt is created, and read in onResume's IO
     * coroutine to skip prompting while a prompt is still visible.
     */
    var dialog:AlertDialog?=null
    private var tabListener: TabLayout.OnTabSelectedListener? = null
    private var observedBanner: Any? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        // Follows the device name, so a connect in the link dialog shows while Home stays on
        // screen.
        viewLifecycleOwner.lifecycleScope.launch {
            snapshotFlow { viewModel.deviceName.value }.collect {
        binding.link.text=viewModel.deviceName.value
        // Any device name other than that exact literal, including null, shows the connected
        // state.
        binding.state.text=if (viewModel.deviceName.value=="未连接")"状态:未连接" else "状态:已连接"
            }
        }

        /**
         * 初始化tablayout
         * */
        listOf("保存标签", "打印历史").forEach {
            val tab=binding.tablayout.newTab()
           val tabView= layoutInflater.inflate(R.layout.tab_custom_home, null)
            (tabView.findViewById<TextView>(R.id.tabText)).text=it
            tab.customView =tabView
            binding.tablayout.addTab(tab)
        }
        TabLayoutUtil.homeTabStyle(binding.tablayout)
        // The first added tab becomes the selected one, so the save-label child is put in place
        // here to match it.
        childFragmentManager.beginTransaction().replace(R.id.fm_view, homeSaveLableFragment)
            .commit()

        binding.cBuildLable.setOnClickListener {
            (activity as MainActivity).jumpMainToNewtemplate()
        }

        binding.cScanGoods.setOnClickListener {
            (activity as MainActivity).jumpMaintoScanGoods()
        }
        binding.setting.setOnClickListener {
            (activity as MainActivity).jumpMainToMylable()
        }
        binding.link.setOnClickListener {
            (activity as MainActivity).jumpMainToLink()
        }
        binding.cToolLink.setOnClickListener {
            (activity as MainActivity).jumpMainToLink()
        }
        binding.cToolCloud.setOnClickListener {
            (activity as MainActivity).jumpHomeNavTo(R.id.navigation_cloud_model)
        }
        binding.cToolUdisk.setOnClickListener {
            (activity as MainActivity).jumpHomeNavTo(R.id.navigation_u_model)
        }
        binding.cToolHistory.setOnClickListener {
            // Selecting tab 1 goes through the listener registered in onStart, which swaps the
            // history child into fm_view.
            binding.tablayout.getTabAt(1)?.select()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        tabListener?.let { binding.tablayout.removeOnTabSelectedListener(it) }
        binding.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    TabLayoutUtil.homeTabStyle(binding.tablayout)
                    // Position 1 maps to print history; every other position, including 0, maps to
                    // the saved-label list.
                    val childfragment = when (tab.position) {
                        1 -> printHistoryFragment
                        else -> homeSaveLableFragment
                    }
                    childFragmentManager.beginTransaction()
                        .replace(R.id.fm_view, childfragment).commit()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        }.also { tabListener = it })

        /**banner配置 */
        val bannerData = listOf(
            R.mipmap.ic_banner,
            R.mipmap.ic_banner,
            R.mipmap.ic_banner
        )
        // 创建并设置 Banner 适配器
        val bannerAdapter = object : BannerImageAdapter<Int>(bannerData) {
            override fun onBindView(
                holder: BannerImageHolder,
                data: Int,
                position: Int,
                size: Int
            ) {
                Glide.with(holder.itemView)
                    .load(data)
                    .into(holder.imageView)
            }
        }
        binding.banner.setAdapter(bannerAdapter)
        // Registering the banner once with this view's lifecycle lets the banner library follow the
        // view's start and stop.
        if (observedBanner !== binding.banner) {
            observedBanner = binding.banner
            binding.banner.addBannerLifecycleObserver(viewLifecycleOwner)
        }
        binding.banner.setIndicator(CircleIndicator(requireContext()))

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from another app re-checks the clipboard. The
        // work runs off the main thread after a one-second pause.
        lifecycleScope.launch (Dispatchers.IO){
            delay(1000)
            val clipboard =  requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            if(clipboard.hasPrimaryClip()) {
                clipboard.primaryClip?.let { clipData ->
                    // 已有弹窗显示时不处理
                    if (dialog != null && dialog?.isShowing==true) {
                        return@launch
                    }
                    // Only the first clip item is used; a clip with no text becomes the string
                    // "null", which the decode and name checks must then reject.
                    val clipdata=clipData.getItemAt(0).text.toString()
                    Base64Util.decodeFileName(clipdata)?.let{
                        // A name is accepted only if it starts with the prefix, lacks the excluded
                        // marker, has the .blx extension and stays inside the local folder. For
                        // example, "nmark_a.blx" passes, while "nmark_a_fudao.blx" and
                        // "nmark_/../../x.blx" do not.
                        if (it.startsWith("nmark_") && !it.contains("_fudao") && it.endsWith(".blx") && isInsideLocalFolder(it)) {
                            withContext(Dispatchers.Main) {
                                if (dialog?.isShowing == true) return@withContext
                                val builder = AlertDialog.Builder(requireContext())
                                    .setTitle("模版分析内容")
                                    .setMessage("模版名称：${it} \n 是否进入编辑?")
                                    .setNegativeButton("确定并保存") { dialog, _ ->
                                        val localPath = "${G_LocalFilePath}$it"
                                        // The download runs on IO before the editor opens, and
                                        // the editor opens only when it wrote the file.
                                        lifecycleScope.launch {
                                            val downloaded = withContext(Dispatchers.IO) {
                                                HttpUtil.downloadFile("${it}", localPath)
                                            }
                                            withContext(Dispatchers.Main) {
                                                if (downloaded) (requireActivity() as MainActivity).jumpMainToDesign(localPath)
                                                // Clearing the clip after use stops the same
                                                // template from being offered again on the next
                                                // resume; cancelling clears it too.
                                                clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
                                            }
                                        }
                                    }.setPositiveButton("取消") { it, _ ->
                                        clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
                                        it.dismiss()
                                    }
                                dialog = builder.create()
                                dialog!!.show()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * canonicalFile resolves ".." segments and links before the paths are compared. Any exception,
     * such as an IOException, counts as outside the folder. The trailing separator keeps a sibling
     * path from matching. For example, with base "/d/x", "/d/xy/a" fails the "/d/x/" prefix and
     * "/d/x/a" passes.
     */
    private fun isInsideLocalFolder(name: String): Boolean = runCatching {
        val base = File(G_LocalFilePath).canonicalFile.path
        val target = File("${G_LocalFilePath}$name").canonicalFile.path
        val prefix = if (base.endsWith(File.separator)) base else base + File.separator
        target.startsWith(prefix)
    }.getOrDefault(false)
}
