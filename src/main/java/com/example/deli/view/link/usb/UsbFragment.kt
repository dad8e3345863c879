/*
 * Lists USB devices in a Compose screen, connects to the one the user picks and reports the
 * outcome. UsbManager is initialised in onCreate, before onCreateView builds the content that
 * reads its device list. After each connect request a coroutine waits, then checks the link on the
 * main thread; on success it shows a toast, sets connectType to 1 and emits true to
 * connectSuccess, otherwise it shows a failure toast.
 */
package com.example.deli.view.link.usb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.example.composedemo.print.AppComponent
import com.example.deli.utils.ToastUtil
import com.example.deli.view.BaseFragment
import com.example.deli.view.MainViewModel
import com.velnetec.manager.UsbManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UsbFragment : BaseFragment() {
    /**
     * Shared with the activity, so connectSuccess listeners outside this fragment see the result.
     */
    val viewModel by activityViewModels<MainViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UsbManager.init(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return ComposeView(requireContext()).apply {
            setContent {
                AppComponent {
                    UsbView (UsbManager.getDeviceList()) {
                        UsbManager.connectDevice(it)
                        // lifecycleScope cancels the check if the fragment is destroyed during the
                        // wait.
                        lifecycleScope.launch(Dispatchers.IO) {
                            // Give the device time to connect before checking the result
                            delay(500)
                            withContext(Dispatchers.Main) {
                                if (UsbManager.isConnect()) {
                                    ToastUtil.showToast("连接成功")
                                    viewModel.deviceName.value = it.deviceName
                                    viewModel.connectType = 1
                                    viewModel.connectSuccess.emit(true)
                                } else {
                                    ToastUtil.showToast("连接失败")
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
