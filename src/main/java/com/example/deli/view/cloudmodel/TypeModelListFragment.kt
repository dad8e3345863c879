/*
 * Lists cloud model files by category, with a row of chip TextViews to choose the category, a
 * search box that filters by file name, and a two-column grid of the matches. Loading starts in
 * onCreate through the view model. When its cloudIntent flow emits "finish", the fragment copies
 * rightData and keysList, keeps or resets the selection, rebuilds the chips and calls
 * loadCategory. Chip clicks, search edits and deletions all go through loadCategory, which filters
 * paths here and asks viewModel.getData to turn them into ModelListBean rows. Each item's more
 * button opens a popup menu for opening, copying, inspecting or deleting its file.
 */
package com.example.deli.view.cloudmodel

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.deli.R
import com.example.deli.databinding.FragmentTypeModelListBinding
import com.example.deli.utils.G_LocalFilePath
import com.example.deli.utils.ToastUtil
import com.example.deli.view.BaseFragment
import com.example.deli.view.MainActivity
import com.example.deli.view.cloudmodel.adapter.ModelListAdapter
import com.example.deli.view.home.ModelListBean
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class TypeModelListFragment: BaseFragment(){
    lateinit var binding: FragmentTypeModelListBinding
    private lateinit var rightAdapter:ModelListAdapter//标签

    /**
     * viewModels() scopes one instance to this fragment, so the load started in onCreate and the
     * flow collected in onViewCreated share it.
     */
    val viewModel:CloudModelViewModel by viewModels()
    var keysList:MutableList<String> = mutableListOf()
    /**
     * Maps each category key to its file paths. toMutableMap makes a new map, but its lists are
     * the same objects held by viewModel.rightData, so a remove in confirmDelete shows in both.
     */
    var rightData:MutableMap<String,MutableList<String>> = mutableMapOf()
    /**
     * Stays null until the first "finish", and again whenever keysList is empty; loadCategory then
     * shows an empty list.
     */
    var selectedCategory:String? = null
    /**
     * Holds the pending debounced search so the next keystroke can cancel it.
     */
    private var searchJob: Job? = null
    /**
     * Counts loadCategory calls so that only the latest one updates the grid.
     */
    private var loadGeneration = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only starts the load; results arrive through cloudIntent, which is collected once the
        // view exists.
        lifecycleScope.launch{
            viewModel.getCloudData()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding= FragmentTypeModelListBinding.inflate(inflater,container,false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rRcv.layoutManager = GridLayoutManager(requireContext(),2)
        // The spinner stays visible until the first "finish" emission hides it.
        binding.progress.visibility = View.VISIBLE
        binding.tvEmpty.visibility = View.GONE

        rightAdapter= ModelListAdapter().also {
            adapter ->
            binding.rRcv.adapter = adapter
            adapter.onMoreClick = { bean, anchor ->
                showMoreMenu(bean, anchor)
            }
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // debounce: restart the pending search on every change
                searchJob?.cancel()
                // Typing "abc" quickly cancels the jobs for "a" and "ab". Only the last one runs,
                // 250 ms after the final keystroke, with the trimmed text.
                searchJob = lifecycleScope.launch {
                    delay(250)
                    loadCategory(selectedCategory, s?.toString()?.trim().orEmpty())
                }
            }
        })
        rightAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener<ModelListBean> {
            override fun onClick(
                adapter: BaseQuickAdapter<ModelListBean, *>,
                view: View,
                position: Int
            ) {
                // getItem can return null for a position that is no longer valid, so the click is
                // ignored then.
                adapter.getItem(position)?.let { bean ->
                    (activity as MainActivity).jumpMainToDesign(bean.filePath)
                }
            }
        })
        viewLifecycleOwner.lifecycleScope.launch {
            // catch only logs the error, and collection ends once the flow has failed.
            viewModel.cloudIntent.catch {
                it.printStackTrace()
            }.collect{
                when(it){
                    "finish" -> {
                        binding.progress.visibility = View.GONE
                        rightData =viewModel.rightData.toMutableMap()
                        keysList = viewModel.keysList.toMutableList()
                        // Keeps the user's choice across reloads unless its key is gone. With keys
                        // [A, B], B stays selected; a stale C falls back to A; with no keys the
                        // selection becomes null.
                        if(selectedCategory == null || !keysList.contains(selectedCategory)){
                            selectedCategory = keysList.firstOrNull()
                        }
                        setupChips()
                        loadCategory(selectedCategory, binding.etSearch.text?.toString()?.trim().orEmpty())

                    }
                    else -> {

                    }
                }
            }
        }

    }
    fun setupChips(){
        // All chips are rebuilt on every call, and isSelected drives the chip_text colour state
        // list and the bg_chip background.
        binding.chipGroup.removeAllViews()
        keysList.forEach{
            key ->
            val chip = TextView(requireContext()).apply {
                text = key
                textSize = 13f
                setPadding(dp(14), dp(7), dp(14), dp(7))
                setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.chip_text))
                background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_chip)
                isSelected = key == selectedCategory
                // Rebuilding moves the highlight to the clicked chip before reloading it with the
                // current search text.
                setOnClickListener {
                    selectedCategory = key
                    setupChips()
                    lifecycleScope.launch {
                        loadCategory(key, binding.etSearch.text?.toString()?.trim().orEmpty())
                    }
                }
            }

            binding.chipGroup.addView(chip, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also { it.marginEnd = dp(8) })
        }
    }

    private fun showMoreMenu(bean:ModelListBean,anchor:View){
        PopupMenu(requireContext(),anchor).apply{
            // The second argument is the item id matched in the when below, and the fourth sets
            // its order.
            menu.add(0,1,0,"立即打印")
            menu.add(0,2,1,"复制到本机")
            menu.add(0,3,2,"文件信息")
            menu.add(0,4,3,"删除本地文件")
            setOnMenuItemClickListener {
                when(it.itemId){
                    // Opens the file the same way as a plain click on the grid item.
                    1 -> {
                        (activity as MainActivity).jumpMainToDesign(bean.filePath)
                        true
                    }
                    2 -> {
                        try {
                            val src = File(bean.filePath)
                            // mkdirs creates any missing parents. With overwrite = true, copyTo
                            // replaces a file of the same name, and failures such as a missing
                            // source end in the failure toast.
                            val dstDir = File(G_LocalFilePath)
                            if(!dstDir.exists()) dstDir.mkdirs()
                            src.copyTo(File(dstDir, src.name), overwrite = true)
                            ToastUtil.showToast("已复制到我的标签")
                        }catch (e:Exception){
                            ToastUtil.showToast("复制失败")
                        }
                        true
                    }
                    3 -> {
                        // Shows the bean's name, size and full path.
                        AlertDialog.Builder(requireContext())
                            .setTitle("模板信息")
                            .setMessage("名称：${bean.name}\n尺寸：${bean.size}\n路径：${bean.filePath}")
                            .setPositiveButton("关闭", null)
                            .show()
                        true
                    }
                    4 -> {
                        confirmDelete(bean)
                        true
                    }
                    else -> false
                }
            }
            show()
        }
    }

    /**
     * Deletes only the file on disk, then removes its path from the current category's list and
     * reloads.
     */
    private fun confirmDelete(bean:ModelListBean){
        AlertDialog.Builder(requireContext())
            .setTitle("删除模板")
            .setMessage("确定删除“${bean.name}”的本地文件吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("删除") { _, _ ->
                File(bean.filePath).delete()
                // Only the selected category's list is changed; other keys that hold the same path
                // keep it.
                selectedCategory?.let { category ->
                    rightData[category]?.remove(bean.filePath)
                }
                lifecycleScope.launch {
                    loadCategory(selectedCategory, binding.etSearch.text?.toString()?.trim().orEmpty())
                }
            }
            .show()
    }

    /**
     * A null category gives an empty list. With keyword "box", "/m/BoxLabel.lbl" passes because
     * "BoxLabel" contains it ignoring case, and "/m/tag.lbl" is dropped.
     */
    suspend fun loadCategory(category:String?,keyword:String){
        val list = category?.let { rightData[it] }.orEmpty().filter { path ->
            keyword.isEmpty() || File(path).nameWithoutExtension.contains(keyword, ignoreCase = true)
        }.toMutableList()

        binding.progress.visibility = View.VISIBLE
        val generation = ++loadGeneration
        // getData suspends, so the spinner stays visible while the filtered paths become beans.
        val result = viewModel.getData(list)
        if(generation != loadGeneration) return
        rightAdapter.submitList(result)
        binding.progress.visibility = View.GONE
        binding.tvEmpty.visibility = if(result.isEmpty()) View.VISIBLE else View.GONE
        // The empty message tells whether nothing is loaded at all or only the search found
        // nothing.
        binding.tvEmpty.text = if(keyword.isEmpty()) "暂无云模板" else "没有找到匹配的模板"

    }
    /**
     * At density 2.75, dp(14) gives 38.5, which truncates to 38 px.
     */
    private fun dp(value:Int):Int = (value * resources.displayMetrics.density).toInt()
}
