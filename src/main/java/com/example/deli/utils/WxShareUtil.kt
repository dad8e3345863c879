/*
 * Sends plain text to a WeChat chat through the WeChat Open SDK, using one IWXAPI that is created
 * and registered on first use. WxTextShare first calls judgeCanGo, which builds the API if needed,
 * then shows a toast and stops when WeChat is not installed, so the request is sent only after
 * that check.
 */
package com.example.deli.utils

import android.content.Context
import android.widget.Toast
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WxShareUtil{
	private var iwxapi: IWXAPI? = null
	val appid = "YOUR_WECHAT_APP_ID"
	private val appid1 = "YOUR_WECHAT_APP_SECRET"

	/**
	 * Only the first caller's context is used; later calls return the cached instance unchanged.
	 */
	private fun getWXAPI(context: Context): IWXAPI {
		if (iwxapi == null) {
			iwxapi = WXAPIFactory.createWXAPI(context, appid, false)
			iwxapi?.registerApp(appid)
		}
		return iwxapi!!
	}


	public fun WxTextShare(context: Context, text: String){
		if(!judgeCanGo(context))return
		// 初始化一个 WXTextObject 对象
		val textObj = WXTextObject()
		textObj.text = text


		val msg = WXMediaMessage()
		msg.mediaObject = textObj
		msg.description = text

		//构造一个Req
		val req = SendMessageToWX.Req().apply {
			transaction = System.currentTimeMillis().toString() //transaction字段用于唯一标示一个请求
			message = msg
			scene = SendMessageToWX.Req.WXSceneSession //发送场景
		}
		////调用api接口发送数据到微信
		iwxapi?.sendReq(req)
	}


	private fun judgeCanGo(context: Context): Boolean {
		getWXAPI(context)

		if (!iwxapi!!.isWXAppInstalled) {
			Toast.makeText(context, "请先安装微信应用", Toast.LENGTH_SHORT).show()
			return false
		}

		return true

	}


}
