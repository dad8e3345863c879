/*
 * What the update server says about the newest app package: its version, change notes, md5 and
 * the package's address relative to the server.
 */
package com.example.deli.utils

data class UpdateInfo(
    val versionCode: Long,
    val versionName: String,
    val changelog: String,
    val md5: String,
    val url: String
)
