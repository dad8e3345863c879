/*
 * Fetches the remote download JSON through the injected ApiService and hands it to callers that
 * need the font list.
 */
package com.example.deli.net.repo

import com.example.deli.net.ApiService
import com.example.deli.net.bean.DownloadJsonBean

class FontRepository(private val apiService: ApiService) {
    // 远程数据获取
    suspend fun getFontList(): DownloadJsonBean {
        return apiService.getDownload()
    }
}
