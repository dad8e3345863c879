/*
 * Draws the print-design barcode, QR/PDF417 and background image components as Compose images.
 * Each composable keeps its bean in remembered state keyed on that bean and picks the text to
 * encode from textFormat: the literal text, the prefix+startValue+suffix serial, or the date, with
 * "00000000" as the fallback. It then asks CodeUtils for a bitmap sized from the bean's dimensions
 * times zoomX and gives it to a Coil painter. The two top-level hint maps are shared by every
 * call, filled with a zero margin on first use, and passed to each encode.
 */
package com.example.deli.view.printdesign.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.example.deli.utils.PixelUtils
import com.example.deli.utils.fontPath
import com.example.deli.utils.zxing.CodeUtils
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean
import com.example.deli.view.printdesign.bean.ImageComponentProperBean
import com.example.deli.view.printdesign.bean.QrCodeComponentProperBean
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType

/**
 * Shared across all BarCodeView calls and filled only once, so every barcode bitmap is encoded
 * with MARGIN 0 and has no quiet zone around the bars.
 */
val hints2: MutableMap<EncodeHintType, Int> = mutableMapOf()

@Composable
fun BarCodeView(bean: BarCodeComponentProperBean) {
    if (hints2.isEmpty()) {
        hints2[EncodeHintType.MARGIN] = 0
    }

    // Keyed on bean, so a new bean instance replaces the state, while recomposing with the same
    // instance keeps it.
    val barcodeComponentProperBean = remember (bean) { mutableStateOf(bean) }

    Box(

    ) {
        // Format 0 uses text as it is, even when it is empty; only formats 1 and 2 check for empty
        // input. Any other value always encodes the placeholder.
        val code: String = when(barcodeComponentProperBean.value.textFormat){
            0 -> barcodeComponentProperBean.value.text
            1 -> {
                // Falls back only when all three parts together are empty. For example, prefix
                // "A", startValue "001" and suffix "" encode "A001".
                if((barcodeComponentProperBean.value.prefix + barcodeComponentProperBean.value.startValue + barcodeComponentProperBean.value.suffix) != ""){
                    (barcodeComponentProperBean.value.prefix + barcodeComponentProperBean.value.startValue + barcodeComponentProperBean.value.suffix)
                }else{
                    "00000000"
                }
            }
            2 -> {
                if(barcodeComponentProperBean.value.date != ""){
                    barcodeComponentProperBean.value.date
                }else{
                    "00000000"
                }
            }
            else -> {
                "00000000"
            }
        }

        // Width is width times zoomX. Bar height takes fontSize off before scaling, so the text
        // fits inside the component height: height 60, fontSize 12 and zoomX 2 give bars 96 px
        // high and text 24 px. Unknown format names fall back to CODE_128. The boolean is false
        // only when barcodeLocation is 2.
        val bit = CodeUtils.createBarCode(
            code,
            when(barcodeComponentProperBean.value.barcodeMazhi){
                "CODE_128"-> BarcodeFormat.CODE_128
                "ITF", "ITF_14"-> BarcodeFormat.ITF
                "EAN_8"-> BarcodeFormat.EAN_8
                "UPC_A"-> BarcodeFormat.UPC_A
                "UPC_E"-> BarcodeFormat.UPC_E
                "CODE_39"-> BarcodeFormat.CODE_39
                "CODE_93"-> BarcodeFormat.CODE_93
                "EAN_13"-> BarcodeFormat.EAN_13
                else -> BarcodeFormat.CODE_128
            },
            (barcodeComponentProperBean.value.width * barcodeComponentProperBean.value.zoomX).toInt(),
            ((barcodeComponentProperBean.value.height - barcodeComponentProperBean.value.fontSize) * barcodeComponentProperBean.value.zoomX).toInt(),
            hints2,
            barcodeComponentProperBean.value.barcodeLocation != 2,
            (barcodeComponentProperBean.value.fontSize * barcodeComponentProperBean.value.zoomX).toInt(),
            fontPath = if(barcodeComponentProperBean.value.font == "系统字体.TTF"){
                ""
            }else{
                // The font file name is added to the shared fontPath prefix. The named system font
                // passes an empty path instead.
                fontPath + barcodeComponentProperBean.value.font
            },
            textLocation = barcodeComponentProperBean.value.barcodeLocation,
            textAlignment = barcodeComponentProperBean.value.barcodeAlignment,
        )

        // FillBounds stretches the bitmap to fill the Box, ignoring its own aspect ratio.
        Image(
            painter = rememberAsyncImagePainter(bit),
            contentDescription = "bit",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

    }
}



/**
 * Same role as hints2, but for QR and PDF417 encoding.
 */
val hints : MutableMap<EncodeHintType, Int> = mutableMapOf()

@Composable
fun QrCodeView(bean: QrCodeComponentProperBean, dmp: Int){

    if (hints.isEmpty()) {
        hints[EncodeHintType.MARGIN] = 0
    }

    val barcodeComponentProperBean = remember (bean) { mutableStateOf(bean) }
    // Side length in pixels: width times zoomX times dmp, truncated. It is remembered without a
    // key, so the check below refreshes it when the bean's size or zoom changes.
    val widthPx = remember { mutableStateOf((barcodeComponentProperBean.value.width * barcodeComponentProperBean.value.zoomX * dmp).toInt()) }

    // Keep the pixel width in sync with the bean's size and zoom
    if(widthPx.value.toFloat() != (barcodeComponentProperBean.value.width * barcodeComponentProperBean.value.zoomX * dmp)){
        widthPx.value = (barcodeComponentProperBean.value.width * barcodeComponentProperBean.value.zoomX * dmp).toInt()
    }

    // A square Box whose side is widthPx converted to dp.
    Box(
        modifier = Modifier
            .size(PixelUtils.pxToDp(px = widthPx.value).dp)
    ) {

        // Same choice as in BarCodeView, except format 0 reads codeString instead of text.
        val codeWord = when(barcodeComponentProperBean.value.textFormat){
            0 -> barcodeComponentProperBean.value.codeString
            1 -> {
                if((barcodeComponentProperBean.value.prefix + barcodeComponentProperBean.value.startValue + barcodeComponentProperBean.value.suffix) != ""){
                    (barcodeComponentProperBean.value.prefix + barcodeComponentProperBean.value.startValue + barcodeComponentProperBean.value.suffix)
                }else{
                    "00000000"
                }
            }
            2 -> {
                if(barcodeComponentProperBean.value.date != ""){
                    barcodeComponentProperBean.value.date
                }else{
                    "00000000"
                }
            }
            else -> {
                "00000000"
            }
        }

        // The bitmap is widthPx on each side. Only "PDF_417" selects PDF417; every other value,
        // including unknown ones, encodes a QR code.
        val bit = CodeUtils.createQRCode(
            codeWord,
            widthPx.value,
            null,
            when(barcodeComponentProperBean.value.qrMazhi){
                "QR_CODE" -> BarcodeFormat.QR_CODE
                "PDF_417" -> BarcodeFormat.PDF_417
                else -> BarcodeFormat.QR_CODE
            },
            1f,
            hints
        )

        // aspectRatio(1f) keeps the image square. PDF417 uses Fit so it keeps its own proportions
        // inside the square; QR uses FillBounds and stretches.
        Image(
            painter = rememberAsyncImagePainter(bit),
            contentDescription = "qr",
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(1f),
            contentScale = (if(barcodeComponentProperBean.value.qrMazhi == "PDF_417"){
                ContentScale.Fit
            }else {
                ContentScale.FillBounds
            } ),

            )
    }
}

@Composable
fun BgView(
    bean1: ImageComponentProperBean,
    modifier: Modifier = Modifier,
){

    // Keyed on bean1, so passing a new bean instance resets the state.
    val imageComponentProperBean = remember (bean1) { mutableStateOf(bean1) }


    // Hardware bitmaps and both caches are turned off, so each request loads from the source again
    // and a changed file at the same path is not shown stale. A non-null bitmap is used before
    // path. biliZoom true keeps the aspect ratio with Fit; false stretches the image to the
    // bounds.
    Image(
        painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .allowHardware(false)
                .memoryCachePolicy(CachePolicy.DISABLED)
                .diskCachePolicy(CachePolicy.DISABLED)
                .data(imageComponentProperBean.value.bitmap ?: imageComponentProperBean.value.path)
                .build(),
        ),
        contentDescription = "bg",
        modifier = modifier
            .fillMaxSize(),
        contentScale = if(imageComponentProperBean.value.biliZoom){ ContentScale.Fit }else { ContentScale.FillBounds }
    )

}
