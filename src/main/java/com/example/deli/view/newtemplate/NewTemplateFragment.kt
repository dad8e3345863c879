package com.example.deli.view.newtemplate

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.example.deli.databinding.FragmentNewTemplateBinding
import com.example.deli.view.BaseFragment
import com.example.deli.view.MainActivity
import com.example.deli.view.MainViewModel
import com.example.deli.view.dialog.SelectDialogFragment

/**
 * Screen for setting up a label template: the user picks a machine and paper type and enters label
 * width, height, column count and column spacing, a preview image follows the inputs, and the
 * build button checks the values and passes them to MainActivity to open the design screen.
 */
class NewTemplateFragment : BaseFragment() {
    /**
     * Created in onCreateView with this fragment as owner, so it outlives view recreation but is
     * not shared with other fragments.
     */
    lateinit var newTemplateViewModel: NewTemplateViewModel
    private lateinit var binding: FragmentNewTemplateBinding
    val viewModel: MainViewModel by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before the arguments block below, because that block writes the
        // button text.
        binding = FragmentNewTemplateBinding.inflate(inflater,container,false)
        //设置设计模型(当前fragment用一个ViewModel)
        newTemplateViewModel = ViewModelProvider(this).get(NewTemplateViewModel::class.java)
        // Arguments are present only when an existing template is opened: fields are prefilled
        // from the bundle and the button text is set to "确定", and that text later decides edit
        // mode.
        this.arguments?.let { bundle ->
            newTemplateViewModel.name = bundle.getString("name")?:""
            newTemplateViewModel.lableHeight.set(bundle.getFloat("h").toString() ?: newTemplateViewModel.defaultHeight.toString())
            newTemplateViewModel.lableWidth.set(bundle.getFloat("w").toString() ?: newTemplateViewModel.defaultWidth.toString())
            // "mt" is stored as a float and truncated to an index into machineTypeList, while "s"
            // is read as an Int index into pagerTypeList; both must be within range of those
            // lists.
            newTemplateViewModel.machineType.set(SelectDialogFragment.machineTypeList[bundle.getFloat("mt").toInt()])
            newTemplateViewModel.pagerType.set(SelectDialogFragment.pagerTypeList[bundle.getInt("s")])
            // This text is the only edit-mode marker: the build handler compares against it to
            // skip saveData and to pass true as the edit flag.
            binding.build.text = "确定"
        }
        binding.viewModel = newTemplateViewModel
        binding.tvInstructType.setOnClickListener {
            Toast.makeText(context,"指令类型：默认开启即可，用于匹配打印机的指令集",Toast.LENGTH_LONG).show()
        }
       //构建模板
        binding.build.setOnClickListener {
            // Checks run in order, and the first failure shows a toast and returns: empty size,
            // size below 1, width over maxWidth, height over maxHeight, empty or zero column
            // count, and empty spacing.
            if (newTemplateViewModel.lableWidth.get() == "" || newTemplateViewModel.lableHeight.get() == ""){
                Toast.makeText(context,"标签宽度和高度不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // With text such as "0.5", the width parses to 0.5, which is below 1, so the click is
            // rejected.
            if( (newTemplateViewModel.lableWidth.get()?.toFloat() ?: 0f) < 1 ||  (newTemplateViewModel.lableHeight.get()?.toFloat() ?: 0f)<1){
                Toast.makeText(context,"标签宽度和高度不能<1", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if( (newTemplateViewModel.lableWidth.get()?.toFloat() ?: 0f) > newTemplateViewModel.maxWidth){
                Toast.makeText(context,"标签宽度不能大于${newTemplateViewModel.maxWidth}", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if( (newTemplateViewModel.lableHeight.get()?.toFloat() ?: 0f) > newTemplateViewModel.maxHeight){
                Toast.makeText(context,"标签高度不能大于${newTemplateViewModel.maxHeight}", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if( newTemplateViewModel.lableLine.get() == "" ){
                Toast.makeText(context,"列数不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The column count is compared as a float, so "0" and "0.0" are both rejected here.
            if( (newTemplateViewModel.lableLine.get()?.toFloat() ?: 0f) == 0f ){
                Toast.makeText(context,"列数不能为0", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if( newTemplateViewModel.lableLineDistance.get() == "" ){
                Toast.makeText(context,"列距不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Only a new template is saved before leaving; the machine and pager values are then
            // turned back into list indexes with indexOf, which is the reverse of the lookup done
            // for the arguments.
            if (binding.build.text != "确定") {
                newTemplateViewModel.saveData()
            }

            (activity as MainActivity).jumpNewtemplateToDesign(newTemplateViewModel.name,SelectDialogFragment.machineTypeList.indexOf(newTemplateViewModel.machineType.get()),
                SelectDialogFragment.pagerTypeList.indexOf(newTemplateViewModel.pagerType.get()),
                newTemplateViewModel.lableWidth.get()?.toFloat() ?: 0f,
                newTemplateViewModel.lableHeight.get()?.toFloat() ?: 0f,
                newTemplateViewModel.lableLine.get()?.toInt() ?: 0,
                newTemplateViewModel.lableLineDistance.get()?.toInt() ?: 0,if(binding.build.text=="确定") 1 else 0,
                binding.sw.isChecked)

        }
        //选择机器
        binding.machineType.setOnClickListener {
            // Dialog type 1 lists machines, and its callback receives the chosen name; for the
            // four named models it also resets maxHeight and the defaults, and it overwrites the
            // entered size, so choosing "c899" sets width 80 and height 200.
            SelectDialogFragment.newInstance(1).apply {
                setCall {
                    newTemplateViewModel.machineType.set(it)
                    // Any other name only updates machineType and leaves the limits and the
                    // entered size as they were.
                    when(it){
                        "c898"->{
                            newTemplateViewModel.maxHeight = 30000
                            newTemplateViewModel.defaultWidth = 80
                            newTemplateViewModel.defaultHeight = 100
                            newTemplateViewModel.lableWidth.set(newTemplateViewModel.defaultWidth.toString())
                            newTemplateViewModel.lableHeight.set(newTemplateViewModel.defaultHeight.toString())
                        }
                        "c899"->{
                            newTemplateViewModel.maxHeight = 30000
                            newTemplateViewModel.defaultWidth = 80
                            newTemplateViewModel.defaultHeight = 200
                            newTemplateViewModel.lableWidth.set(newTemplateViewModel.defaultWidth.toString())
                            newTemplateViewModel.lableHeight.set(newTemplateViewModel.defaultHeight.toString())
                        }
                        "d421"->{
                            newTemplateViewModel.maxHeight = 30000
                            newTemplateViewModel.defaultWidth = 80
                            newTemplateViewModel.defaultHeight = 100
                            newTemplateViewModel.lableWidth.set(newTemplateViewModel.defaultWidth.toString())
                            newTemplateViewModel.lableHeight.set(newTemplateViewModel.defaultHeight.toString())
                        }
                        "d431"->{
                            newTemplateViewModel.maxHeight = 30000
                            newTemplateViewModel.defaultWidth = 80
                            newTemplateViewModel.defaultHeight = 100
                            newTemplateViewModel.lableWidth.set(newTemplateViewModel.defaultWidth.toString())
                            newTemplateViewModel.lableHeight.set(newTemplateViewModel.defaultHeight.toString())
                        }
                    }
                }
            }.show(parentFragmentManager,"")
        }
        //选择输纸方式
        binding.clPager.setOnClickListener {
            // Dialog type 2 lists paper feed types; the choice only updates pagerType, and limits
            // and sizes stay unchanged.
            SelectDialogFragment.newInstance(2).apply {
                setCall {
                    newTemplateViewModel.pagerType.set(it)
                }
            }.show(parentFragmentManager,"")
        }
        //返回键
        binding.back.setOnClickListener {
            findNavController().navigateUp()
        }
        //列数变化
        binding.editLine.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Redraws after every edit, including a cleared field; drawLableLine returns early on
            // an empty value.
            override fun afterTextChanged(s: Editable?) {
                drawLableLine()
            }

        })
        //列距变化
        binding.editLineDistance.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Redraws the column spacing in the preview after each edit.
            override fun afterTextChanged(s: Editable?) {
                drawLableStrokeWidth()
            }

        })
        //标签宽度
        binding.editWidth.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Width and height share drawLableRatio, so a change to either one redraws the preview
            // ratio from both values.
            override fun afterTextChanged(s: Editable?) {
                drawLableRatio()
            }

        })
        //标签高度
        binding.editHeight.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                drawLableRatio()
            }

        })
        //列数(1)或列距(2)发生了变化
        newTemplateViewModel.lineNumberCall = {
            // The view model reports which value changed, 1 for column count and 2 for spacing, so
            // changes made from code also reach the preview; any other code is ignored.
            when(it){
                1->{
                    drawLableLine()
                }
                2->{
                    drawLableStrokeWidth()
                }
            }
        }
        // Up to two stored sizes are offered as shortcuts, each a "width,height" string; for
        // example "40,30" is shown as "40mm  x 30mm | 1列". A shortcut stays invisible when there
        // are not enough entries.
        binding.commonly1.visibility = View.INVISIBLE
        if (newTemplateViewModel.sets.size > 0) {
            binding.commonly1.visibility = View.VISIBLE
            // The first and second entries follow the iteration order of sets at the time of the
            // call.
            binding.commonly1.text = newTemplateViewModel.sets.toMutableList()[0].replace(",","mm  x ") + "mm | 1列"
        }
        binding.commonly2.visibility = View.INVISIBLE
        if (newTemplateViewModel.sets.size > 1) {
            binding.commonly2.visibility = View.VISIBLE
            binding.commonly2.text = newTemplateViewModel.sets.toMutableList()[1].replace(",","mm  x ")+ "mm | 1列"
        }
        binding.commonly1.setOnClickListener {
            // Splitting gives the width first and the height second; only the two size fields
            // change, and the column count and spacing stay as they are.
            val splits = newTemplateViewModel.sets.toMutableList()[0].split(",")
            newTemplateViewModel.lableWidth.set(splits[0])
            newTemplateViewModel.lableHeight.set(splits[1])
        }
        binding.commonly2.setOnClickListener {
            val splits = newTemplateViewModel.sets.toMutableList()[1].split(",")
            newTemplateViewModel.lableWidth.set(splits[0])
            newTemplateViewModel.lableHeight.set(splits[1])
        }
        return binding.root
    }
    //画比例
    private fun drawLableRatio() {
        // Both sizes must be non-empty and greater than 1 before a ratio is set, which avoids
        // dividing by zero; for example, 80 by 100 gives a width-to-height ratio of 0.8.
        if (newTemplateViewModel.lableWidth.get() != "") {
            if (newTemplateViewModel.lableHeight.get() != "") {
                if ((newTemplateViewModel.lableWidth.get()?.toFloat() ?: 0f) > 1 &&  (newTemplateViewModel.lableHeight.get()?.toFloat() ?: 0f) > 1) {
                    val ratio = (newTemplateViewModel.lableWidth.get()?.toFloat() ?: 1f) / (newTemplateViewModel.lableHeight.get()?.toFloat() ?: 1f)
                    binding.img.setAspectRatio(ratio)
                }
            }
        }
    }
    //画列数
    private fun drawLableLine() {
        if (newTemplateViewModel.lableLine.get() != "") {
            // The column count sets how many rectangles the preview draws side by side.
            binding.img.setNumRectangles(newTemplateViewModel.lableLine.get()?.toInt() ?: 0)
        }
    }
    //画列距
    private fun drawLableStrokeWidth() {
        if (newTemplateViewModel.lableLineDistance.get() != "") {
            // The spacing value is passed to the preview as the divider width between its
            // rectangles.
            binding.img.setDividerWidth(newTemplateViewModel.lableLineDistance.get()?.toInt() ?: 0)
        }
    }
}
