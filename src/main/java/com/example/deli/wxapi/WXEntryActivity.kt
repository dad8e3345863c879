/*
 * Receives the callback intent from the WeChat SDK after a share and shows a toast for the
 * outcome. onCreate builds the API object with the app id from WxShareUtil and passes the intent
 * to handleIntent with this activity as the handler. The SDK then calls onReq or onResp; onResp
 * closes this empty screen, so the user is back where the share started.
 */
package com.example.deli.wxapi

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.deli.utils.WxShareUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 这里是处理微信回调的逻辑
        api = WXAPIFactory.createWXAPI(this, WxShareUtil.appid, true)
        api?.handleIntent(intent, this)
    }

    /**
     * Incoming requests are ignored.
     */
    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        // A null resp has a null errCode, so it lands in the else branch. Success, user cancel and
        // auth denied each get their own message, and any other code gets an unknown-error
        // message.
        when (resp?.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show()
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show()
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                Toast.makeText(this, "分享拒绝", Toast.LENGTH_LONG).show()
            }
            else -> {
                Toast.makeText(this, "未知错误", Toast.LENGTH_LONG).show()
            }
        }
        finish()
    }
}
