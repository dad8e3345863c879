/*
 * Data binding adapters, one per XML attribute. One shows a nullable Int as EditText text. Two
 * load an image URL into an ImageView through Glide: one loads it plainly, the other center-crops
 * it and rounds only its top corners.
 */
package com.example.deli.utils

import android.widget.EditText
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions

object BindingAdapter {
    @androidx.databinding.BindingAdapter("editText")
    @JvmStatic
    fun setIntValue(editText: EditText, value: Int?) {
        // A null value passes null text, which leaves the field empty.
        editText.setText(value?.toString())
    }
    @androidx.databinding.BindingAdapter("imageUrl")
    @JvmStatic
    fun setImgUrl(imageView: ImageView, url: String) {
        Glide.with(imageView.context)
            .load(url)
            .into(imageView)
    }

    @androidx.databinding.BindingAdapter("rImageUrl")
    @JvmStatic
    fun setRoundedCornerImgUrl(imageView: ImageView, url: String) {
        val requestOptions = RequestOptions()
        requestOptions.transform(
            GranularRoundedCorners(20f, 20f, 0f, 0f)
        )
        // CenterCrop runs before the rounding, so the image fills the view first; the top-left and
        // top-right corners then get a 20 px radius and the bottom corners stay square.
        requestOptions.transform(
            CenterCrop(),
            GranularRoundedCorners(20f, 20f, 0f, 0f)
        )
        Glide.with(imageView.context)
            .load(url)
            .apply(requestOptions)
            .into(imageView)
    }
}
