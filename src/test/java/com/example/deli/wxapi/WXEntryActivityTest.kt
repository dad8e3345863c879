package com.example.deli.wxapi

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {
    @Test
    fun shareResultIsShownForEachCode() {
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        val said = listOf(BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED, -99)
            .map { code ->
                activity.onResp(SendMessageToWX.Resp().apply { errCode = code })
                ShadowToast.getTextOfLatestToast()
            }
        assertEquals(listOf("分享成功", "分享取消", "分享拒绝", "未知错误"), said)
        // the empty callback screen closes, back to where the share started
        assertTrue(activity.isFinishing)
    }
}
