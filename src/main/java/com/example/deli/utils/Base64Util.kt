/*
 * Converts file names to and from standard Base64 text with java.util.Base64, using the platform
 * default charset in both directions.
 */
package com.example.deli.utils

object Base64Util {

    /**
     * base64 encode
     */
    fun encodeFileName(fileName: String): String {
        return java.util.Base64.getEncoder().encodeToString(fileName.toByteArray())
    }

    /**
     * base64 decode
     */
    fun decodeFileName(encodedFileName: String): String? {
        // Malformed Base64 makes the decoder throw, and the catch turns that into a null result.
        return try {
            val decodedBytes =
                java.util.Base64.getDecoder().decode(encodedFileName.toByteArray())
            String(decodedBytes)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
