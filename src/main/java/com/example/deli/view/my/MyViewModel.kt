/*
 * The host registers a MyFileNavigator, and jumpToMyFile passes the clicked view to it.
 * jumpToMyFile does nothing until a navigator is set. nOpen only shows a short toast.
 */
package com.example.deli.view.my

import android.view.View
import android.widget.Toast

import com.example.deli.view.BaseViewModel

class MyViewModel : BaseViewModel() {
        interface MyFileNavigator {
            fun navigateToMyFile(view: View)
        }
        private var navigator: MyFileNavigator? = null
      fun setNavigator(navigator: MyFileNavigator) {
          this.navigator = navigator
      }


    fun jumpToMyFile(view: View){
        navigator?.navigateToMyFile(view)
    }
    /**
     * 显示未开通
     */
    fun nOpen(view: View){
        Toast.makeText(view.context, "功能未开放", Toast.LENGTH_SHORT).show()
    }

}
