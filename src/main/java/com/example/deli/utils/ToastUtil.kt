/*
 * Shows msg as a short toast on the application context from BaseApplication.
 */
package com.example.deli.utils

import android.widget.Toast
import com.example.deli.view.BaseApplication

object ToastUtil {
    fun showToast(msg: String) {
        Toast.makeText(BaseApplication.get(), msg, Toast.LENGTH_SHORT).show()
    }
}
