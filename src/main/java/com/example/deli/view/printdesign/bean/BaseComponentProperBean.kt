/*
 * Holds the size, position, zoom and formatting values of one print-design component, exposed as
 * open properties that the text, barcode, QR code, line, image and shape beans build on. Content
 * and dependencies go through a per-bean DataSourceManager: surfaces are added with addExSurface,
 * listed with getDependList and turned into text by getContent. deepCopy picks which bean class to
 * build from this bean's view type, then moves the old bean's values into a new instance.
 */
package com.example.deli.view.printdesign.bean

import com.example.deli.utils.xmlimpl.DataSourceManager
import com.example.deli.utils.xmlimpl.ExSurface
import com.example.deli.view.BaseApplication

/**
 * Constructor arguments only seed the mutable properties below. Each property is open, so a
 * subclass can override how it is stored or read.
 */
open class BaseComponentProperBean(
    height: Float,
    width: Float,
    x: Float,
    y: Float,
    view: ViewType,
    isSelect: Boolean,
    titles: Array<String>,
    textFormat:Int = 0,
    zoomX:Float,
    zoomY:Float)  : DeepCopyable<BaseComponentProperBean>{
    open var height = height
    open var width = width
    open var x = x
    open var y = y
    /**
     * The properties from rotate through dateOffsets are not constructor parameters and start at
     * fixed defaults, so a copy has them only if deepCopy assigns them explicitly.
     */
    open var rotate=0f
    open var radius=0
    open var lineHeight=0f
    open var letterSpacing=0f
    open var view :ViewType  = view
    open var visibility = true
    open var titles = titles
    open var header = false
    open var currentTitle = 0
    open var id = -1
    open var startValue = ""
    open var interval = ""
    open var prefix = ""
    open var suffix = ""
    open var jinzhi = 10
    open var dateFormat = ""
    open var date = ""
    open var dateOffsetY = ""
    open var dateOffsetM = ""
    open var dateOffsetD = ""
    open var dateOffseth = ""
    open var dateOffsetm = ""
    open var dateOffsets = ""
    open var isSelect = isSelect
    open var textFormat:Int = textFormat
    open var alignment :Int=4
    open var lock = false
    open var zoomX = zoomX
    open var zoomY= zoomY
    /**
     * strokeWidth and mDataSourceManager are not open, so subclasses cannot override them.
     * deepCopy copies strokeWidth only for lines, images and shapes.
     */
    var strokeWidth = 0.5f
    /**
     * Each bean constructs its own manager, and deepCopy never assigns it, so a copy gets a fresh
     * manager instead of sharing the old bean's.
     */
    var mDataSourceManager: DataSourceManager = DataSourceManager()

    open val dependList: List<ExSurface>
        get() = mDataSourceManager.getDependList();

    open fun addExSurface(surface: ExSurface) {
        mDataSourceManager.addDependList(surface);
    }

     /**
      * Resolves the displayed text through the manager, passing the object from
      * BaseApplication.get() as the context.
      */
     open fun getContent(): String {
            return mDataSourceManager.getContent(BaseApplication.get())
    }
    /**
     * The branch is chosen by this bean's view, not by oldeBean's. oldeBean must therefore be the
     * class that matches this.view, or the cast in that branch throws ClassCastException. Fields a
     * branch does not set, such as id, lock and visibility, keep the new bean's defaults.
     */
    override fun deepCopy(oldeBean: BaseComponentProperBean): BaseComponentProperBean {
         when(view){
            ViewType.TextVertical->{
                // Whatever oldeBean.isSelect was, the copy is always created unselected.
                return  TextComponentProperBean(
                    (oldeBean as TextComponentProperBean).text,
                    oldeBean.height,
                    oldeBean.width,
                            x = oldeBean.x,
                            y = oldeBean.y,
                            view = ViewType.TextVertical,
                            isSelect = false,
                            zoomX = oldeBean.zoomX,
                            zoomY = oldeBean.zoomY,
                            rotate = oldeBean.rotate,
                            font = oldeBean.font,
                            fontSize = oldeBean.fontSize,
                            bold = oldeBean.bold,
                            italics = oldeBean.italics,
                            underline = oldeBean.underline,
                            strikethrough = oldeBean.strikethrough,
                            colorInversion = oldeBean.colorInversion,
                            rowSpace = oldeBean.rowSpace,
                            colSpace = oldeBean.colSpace,
                            textFormat = oldeBean.textFormat
                        ).apply {
                    // The apply block copies spacing, alignment, date and counter values that are
                    // not passed to the constructor. The dateOffset fields are left at their
                    // defaults.
                    zoomX = oldeBean.zoomX
                    zoomY= oldeBean.zoomY
                    letterSpacing =oldeBean.letterSpacing
                    lineHeight = oldeBean.lineHeight
                    alignment = oldeBean.alignment
                    date =oldeBean.date
                    dateFormat=oldeBean.dateFormat
                    startValue = oldeBean.startValue
                    prefix = oldeBean.prefix
                    suffix = oldeBean.suffix
                    interval = oldeBean.interval
                }
            }
            ViewType.TextBarCode->{
                // Barcode copies carry the barcode layout, zoom and font fields, but not the line
                // spacing or counter fields.
                return BarCodeComponentProperBean(
                        text = (oldeBean as BarCodeComponentProperBean).text,
                        height = oldeBean.height,
                        width = oldeBean.width,
                        x = oldeBean.x,
                        y = oldeBean.y,
                        view = ViewType.TextBarCode,
                        zoomX = oldeBean.zoomX,
                        zoomY = oldeBean.zoomY
                       ).apply {
                    alignment = oldeBean.alignment
                    barcodeAlignment = oldeBean.barcodeAlignment
                    rotate=oldeBean.rotate
                    barcodeMazhi = oldeBean.barcodeMazhi
                    barcodeZoom = oldeBean.barcodeZoom
                    barcodeLocation = oldeBean.barcodeLocation
                    font = oldeBean.font
                    fontSize = oldeBean.fontSize
                    textFormat = oldeBean.textFormat
                }
            }
            ViewType.TextQrCode->{
                // The constructor's text argument is filled from oldeBean.codeString.
                return  QrCodeComponentProperBean(
                        codeString = (oldeBean as QrCodeComponentProperBean).codeString,
                        height = oldeBean.height,
                        width = oldeBean.width,
                        x = oldeBean.x,
                        y = oldeBean.y,
                        view = ViewType.TextQrCode,
                        zoomX = oldeBean.zoomX,
                        zoomY = oldeBean.zoomY).apply {
                    alignment=oldeBean.alignment
                    rotate =oldeBean.rotate
                    textFormat = oldeBean.textFormat
                }
            }
            ViewType.LineSolid->{
                // direction is read after the cast and passed to the constructor. radius and
                // strokeWidth are assigned afterwards in apply.
                return LineComponentProperBean(
                        height = oldeBean.height,
                        width = oldeBean.width,
                        x = oldeBean.x,
                        y = oldeBean.y,
                        view = ViewType.LineSolid,
                        zoomX = oldeBean.zoomX,
                        zoomY = oldeBean.zoomY,
                        direction = (oldeBean as LineComponentProperBean).direction).apply {
                    alignment=oldeBean.alignment
                    rotate =oldeBean.rotate
                    radius = oldeBean.radius
                    strokeWidth = oldeBean.strokeWidth
                }

            }
            ViewType.Image->{
                // This is the only branch that passes titles to the new bean.
                return ImageComponentProperBean(
                        path = (oldeBean as ImageComponentProperBean).path,
                        height = oldeBean.height,
                        width = oldeBean.width,
                        x = oldeBean.x,
                        y = oldeBean.y,
                        view = ViewType.Image,
                        zoomX = oldeBean.zoomX,
                        zoomY = oldeBean.zoomY,
                        titles = oldeBean.titles,
                        bitmap = oldeBean.bitmap
                        ).apply {
                    alignment=oldeBean.alignment
                    rotate =oldeBean.rotate
                    biliZoom = oldeBean.biliZoom
                    strokeWidth = oldeBean.strokeWidth
                }
            }
            ViewType.ShapSolid->{
                // filling and type are read from the cast ShapComponentProperBean. textFormat is
                // also copied here, unlike for lines and images.
                return ShapComponentProperBean(
                    filling = (oldeBean as ShapComponentProperBean).filling,
                    type = oldeBean.type,
                    height = oldeBean.height,
                    width = oldeBean.width,
                    x = oldeBean.x,
                    y = oldeBean.y,
                    view = ViewType.ShapSolid,
                    zoomX = oldeBean.zoomX,
                    zoomY = oldeBean.zoomY).apply {
                    alignment=oldeBean.alignment
                    rotate =oldeBean.rotate
                    radius = oldeBean.radius
                    strokeWidth = oldeBean.strokeWidth
                    textFormat = oldeBean.textFormat
                }
            }
            else ->{
                // Any other view type ignores oldeBean and returns a new vertical text bean with
                // fixed placeholder text, height 10, width 100, placed at the origin with zoom 1.
                return TextComponentProperBean(
                    text = "双击输入内容",
                    height = 10f,
                    width = 100f,
                    x = 0f,
                    y = 0f,
                    view = ViewType.TextVertical,
            zoomX = 1f,
            zoomY= 1f
                )
            }
        }
    }
}
