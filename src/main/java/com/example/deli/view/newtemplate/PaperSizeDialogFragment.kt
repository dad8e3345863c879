/*
 * The designer's paper size dialog: shows the page's width and height (arguments w, h, s, mt, name)
 * with the same steppers and checks as the new-template screen. Applying writes the size to the
 * activity and the page bean, then sets MainViewModel.dismiss so the designer refreshes its canvas.
 */
package com.example.deli.view.newtemplate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.example.deli.databinding.FragmentPaperSizeBinding
import com.example.deli.view.MainActivity
import com.example.deli.view.MainViewModel
import com.example.deli.view.dialog.SelectDialogFragment

class PaperSizeDialogFragment : DialogFragment() {
    private val newTemplateViewModel: NewTemplateViewModel by viewModels()
    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPaperSizeBinding.inflate(inflater, container, false)
        arguments?.let { bundle ->
            newTemplateViewModel.name = bundle.getString("name") ?: ""
            // whole millimetres as the new template writes them ("80"), the summary adds ".0mm"
            newTemplateViewModel.lableWidth.set(bundle.getFloat("w").toString().removeSuffix(".0"))
            newTemplateViewModel.lableHeight.set(bundle.getFloat("h").toString().removeSuffix(".0"))
            newTemplateViewModel.machineType.set(SelectDialogFragment.machineTypeList[bundle.getInt("mt")])
            newTemplateViewModel.pagerType.set(SelectDialogFragment.pagerTypeList[bundle.getFloat("s").toInt()])
        }
        binding.viewModel = newTemplateViewModel
        binding.back.setOnClickListener { dismiss() }
        binding.build.setOnClickListener {
            val width = newTemplateViewModel.lableWidth.get()?.toFloatOrNull()
            val height = newTemplateViewModel.lableHeight.get()?.toFloatOrNull()
            val message = when {
                width == null || height == null -> "标签宽度和高度不能为空"
                width < 1 || height < 1 -> "标签宽度和高度不能<1"
                width > newTemplateViewModel.maxWidth -> "标签宽度不能大于${newTemplateViewModel.maxWidth}"
                height > newTemplateViewModel.maxHeight -> "标签高度不能大于${newTemplateViewModel.maxHeight}"
                else -> null
            }
            if (message != null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            (activity as MainActivity).run {
                lableWidth = width!!
                lableHeight = height!!
            }
            viewModel.pageBean?.width = width!!
            viewModel.pageBean?.height = height!!
            viewModel.dismiss.value = true
            dismiss()
        }
        return binding.root
    }
}
