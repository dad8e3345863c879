/*
 * Turns a loaded label design into print data. printOfWorkareaView loads a label file and keeps
 * its first WorkareaView. printOfBitmap then draws that work area onto a page-sized bitmap on the
 * IO dispatcher. It returns a copy of the bean that carries the bitmap and the work area's print
 * settings. printText draws one text component onto a canvas, converting stored sizes and
 * positions to pixels by dividing by scale and multiplying by dpm, or using ready pixel values
 * from a DisplayAttrib.
 */
package com.example.deli.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log
import com.example.deli.pc.utils.LoadBlxLableUtils
import com.example.deli.pc.utils.component.ComponentText
import com.example.deli.pc.utils.component.ComponentText.DisplayAttrib
import com.example.deli.pc.utils.workarea.WorkareaView
import com.example.deli.view.BaseApplication
import com.example.deli.view.printdesign.bean.PageComponentProperBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object WorkareaBitmapUtils {

    // ratio of millimetres to print dots
    private val bangToMm: Float = 0.3527f

    /**
     * Renders the work area into a bitmap and returns a copy of the bean filled with the print settings.
     */
    suspend fun printOfBitmap(pageComponentProperBean: PageComponentProperBean, workareaView : WorkareaView): PageComponentProperBean = withContext(Dispatchers.IO){
       // copy keeping every constructor value except the 22nd, which is set to 1f
       var component =  pageComponentProperBean.run {
           // copy is called positionally, so it depends on the bean's constructor order, and
           // reordering those parameters changes which field gets 1f. Working on the copy keeps
           // the setters below off the caller's bean.
           copy(
               component1(), component2(), component3(), component4(), component5(),
               component6(), component7(), component8(), component9(), component10(),
               component11(), component12(), component13(), component14(), component15(),
               component16(), component17(), component18(), component19(), component20(),
               component21(), 1f
           )
       }
       var tempBitmap = BitmapUtils.createBitmap(10f,10f,12)
       var tempPaint  = Paint()
        var bitmap = BitmapUtils.createBitmap(workareaView.pageWidth,workareaView.pageHeight,workareaView.dpm)
        var tempCanvas = Canvas(bitmap)
        workareaView.apply {
            // This draws into tempCanvas, which is backed by bitmap, so it must run before bitmap
            // is stored on the component.
            generatePrintBmp(tempPaint,tempCanvas,workareaView.dpm)
        }
        component.dpm = workareaView.dpm.toFloat()
        component.width = workareaView.pageWidth
        component.height = workareaView.pageHeight
        component.speed = workareaView.printSpeed
        // density and gapSize are truncated to Int, so a gap of 2.9 is stored as 2.
        component.density = workareaView.density.toInt()
        component.gapSize = workareaView.gapSize.toInt()
        component.offset = workareaView.offset
        component.iSensor = workareaView.sensor.type.toFloat()
        component.printHeartType = workareaView.printModeHeatOrThermal.type
        component.bitmap = bitmap
        Log.e("TAG","printHeader2="+component)
        return@withContext component
    }
    /**
     * Loads the label file at path and returns its first work area view. Views are made on the
     * main thread, whatever thread the caller is on.
     */
    suspend fun printOfWorkareaView(path: String, context: Context): WorkareaView = withContext(Dispatchers.Main){
        var bitmap = BitmapUtils.createBitmap(10f,10f,12)
        var tempPaint  = Paint()
        val list = mutableListOf<WorkareaView>()
        LoadBlxLableUtils.xmlLoadLabel(list,path,context)
        Log.e("TAG","workList=${list.size}")
       // Only the first work area in the file is used, and an empty result gives a new
       // WorkareaView(context, 0) rather than null.
       if(list.isNotEmpty()){
            list[0]
       }else{
            WorkareaView(context, 0)
       }
    }


    fun getBangToMm():Float {
        return bangToMm
    }

    fun printText(
        content: String,
        canvas: Canvas,
        text : ComponentText,
        dpm:Int,
        scale: Float,
        mDisplayAttrib: DisplayAttrib? = null,
        mTypefaces: Typeface? = null
    ) {
        val textPaint = TextPaint()
        Log.e("test","text=${text}")
        // A typeface passed in takes priority. Otherwise, a name containing the escaped marker
        // string uses the bundled simkai.ttf asset. A name containing .ttf or .TTF is loaded from
        // getFontPath() as given, and any other name gets ".ttf" appended. Any exception falls
        // back to simkai.ttf.
        var typeface = mTypefaces ?: try {
            if (text.fontName.contains("\u7cfb\u7edf\u5b57\u4f53")) {
                Typeface.createFromAsset(
                    BaseApplication.get().assets,
                    "simkai.ttf"
                )
            } else if (text.fontName.contains(".ttf")) {
                Typeface.createFromFile(getFontPath() + text.fontName)
            }else if (text.fontName.contains(".TTF")) {
                Typeface.createFromFile(getFontPath() + text.fontName)
            } else {
                Typeface.createFromFile(getFontPath() + text.fontName + ".ttf")
            }
        }catch (e:Exception){
            e.printStackTrace()
            Typeface.createFromAsset(
                BaseApplication.get().assets,
                "simkai.ttf"
            )
        }

        textPaint.typeface = typeface
        textPaint.color = Color.BLACK
        textPaint.textSkewX = if (text.italic == 0) 0f else -0.25f
        textPaint.isUnderlineText = text.underLine > 0
        textPaint.isFakeBoldText = text.bold > 0
        // Both paths are scaled by 0.9. Without a DisplayAttrib, fontSize 10, dpm 8 and scale 1
        // give 10 × 8 × 0.3527 = 28.22, and then 25.39 px.
        textPaint.textSize = (mDisplayAttrib?.fontSize
            ?: (text.fontSize * dpm / scale * getBangToMm()))*0.9f
        textPaint.style = Paint.Style.FILL

        // DisplayAttrib values are already in pixels. Otherwise left 40 with scale 2 and dpm 8
        // becomes 40 / 2 × 8 = 160 px.
        val top = mDisplayAttrib?.top ?: (text.top / scale * dpm)
        val left = mDisplayAttrib?.left ?: (text.left / scale * dpm)

        // The layout width sets where lines wrap. Here 3 is added before conversion, so width 100
        // at scale 1 and dpm 8 gives 824 px, while the DisplayAttrib branch adds 3 pixels.
        val staticLayout = if (mDisplayAttrib == null) {
             StaticLayout(
                content,
                textPaint,
                ((text.width + 3) / scale * dpm).toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                1.00f,
                0.0f,
                false
            )
        } else {
             StaticLayout(
                content,
                textPaint,
                (mDisplayAttrib.width + 3).toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                1.00f,
                0.0f,
                false
            )
        }

        // move to the text origin and rotate there, draw, then undo both
        canvas.translate(left , top)
        // Negating the angle turns the canvas the opposite way to the stored rotation, around the
        // text's top-left corner.
        val rotation = -text.rotation
        canvas.rotate(rotation)

        staticLayout.draw(canvas)
        canvas.rotate(-rotation)
        canvas.translate(-left , -top)
    }
}
