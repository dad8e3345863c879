/*
 * Declares the Retrofit GET call that returns the download JSON as a DownloadJsonBean.
 */
package com.example.deli.net

import com.example.deli.net.bean.DownloadJsonBean

import retrofit2.http.GET

interface ApiService {
    @GET("uploads/file/download.json")
    suspend fun getDownload(): DownloadJsonBean
}
