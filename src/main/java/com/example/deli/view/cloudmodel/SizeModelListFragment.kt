/*
 * Inflates the size model list layout through view binding and shows its root, with a
 * MainViewModel shared at activity scope.
 */
package com.example.deli.view.cloudmodel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.example.deli.databinding.FragmentSizeModelListBinding
import com.example.deli.view.BaseFragment
import com.example.deli.view.MainViewModel

class SizeModelListFragment :BaseFragment(){

    /**
     * Scoped to the hosting activity, so other fragments in that activity receive the same
     * instance.
     */
    val viewModel: MainViewModel by activityViewModels()

    private var binding: FragmentSizeModelListBinding?=null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false keeps the view detached here; the fragment manager attaches the returned
        // root itself.
        binding = FragmentSizeModelListBinding.inflate(inflater,container,false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onStart() {
        super.onStart()


    }

}
