/*
 * Turns an LZMA-compressed label into a list of WorkareaView pages. It gets the compressed bytes,
 * decodes them, writes an XML copy to external storage, and loads the XML into XmlLabelReader. It
 * then walks the labels, components and data sources to rebuild the page list. XmlLabelReader
 * keeps the parse state, so ReadLabelXml must succeed before any seek call, and each parser or
 * readElementAttribute call comes right after the seek for the node it reads. After the pages are
 * built, setPageSize applies one page size and focus to all views, and layoutWorkArea sizes and
 * zooms them.
 */
package com.example.deli.pc.utils

import android.content.Context
import android.graphics.RectF
import android.os.Environment
import android.util.Log
import android.widget.RelativeLayout

import com.example.deli.R
import com.example.deli.pc.utils.component.ComponentBase
import com.example.deli.pc.utils.component.ComponentImage
import com.example.deli.pc.utils.component.ComponentLine
import com.example.deli.pc.utils.component.ComponentMultiGroupText
import com.example.deli.pc.utils.component.ComponentOneDCode
import com.example.deli.pc.utils.component.ComponentPage
import com.example.deli.pc.utils.component.ComponentShape
import com.example.deli.pc.utils.component.ComponentText
import com.example.deli.pc.utils.component.ComponentTwoDCode
import com.example.deli.utils.xmlimpl.SerialObject
import com.example.deli.pc.utils.workarea.WorkareaView
import com.example.deli.utils.xmlimpl.XmlDefine
import com.example.deli.pc.utils.xml.XmlLabelReader
import com.example.deli.utils.xmlimpl.ExSurface
import com.example.deli.utils.xmlimpl.blxlabel.BlxLabel

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import lzma.SevenZip.Compression.LZMA.Decoder

object LoadBlxLableUtils {

    /**
     * Returns 0 on success and -1 when there is no buffer, the header or decoding fails, or the
     * XML cannot be read. The list is cleared only after ReadLabelXml succeeds, so these failures
     * leave the caller's views untouched. It also returns -1, with the list left empty, when no
     * label has a page.
     */
    fun xmlLoadLabel(mWorkAreaViewList: MutableList<WorkareaView>, xmlFileName: String?,context:Context):Int {
        var inStreamTemp =
            BlxLabel.getBlxCompressBuf(xmlFileName)

        // A missing compressed buffer aborts before any decoding or view changes.
        if (null == inStreamTemp) return -1

        val inStream = inStreamTemp

        val decoder = Decoder()
        val tmpOs = ByteArrayOutputStream()
        // The try block's last expression, the decoded bytes, becomes xmlBytes. Any exception thrown
        // inside it makes the method return -1.
        val xmlBytes = try {
            // 读取LZMA头部（5字节）
            val properties = ByteArray(5)
            // The first 5 bytes are the LZMA coder properties, and a shorter stream is rejected.
            if (inStream.read(properties, 0, 5) != 5) {
                throw IOException("input .lzma file is too short")
            }

            // Properties that the decoder does not accept abort the load.
            if (!decoder.SetDecoderProperties(properties)) {
                return -1
            }

            // 读取解压后数据大小（8字节，小端序）
            var inSize: Long = 0
            // The next 8 bytes give the decoded size, least significant byte first. Infix shl
            // binds looser than *, so byte i is shifted by 8*i bits. For example, bytes 0, 1, 0,
            // 0, 0, 0, 0, 0 give 1 shl 8 = 256.
            for (i in 0..7) {
                val read = inStream.read()
                if (read < 0) {
                    throw Exception("Can't read stream size")
                }
                inSize = inSize or (read.toLong() shl 8 * i)
            }


            // 解压数据
            val succeeded = decoder.Code(inStream, tmpOs, inSize)
            if (!succeeded) {
                return -1
            }

            tmpOs.toByteArray()
        } catch (e: Exception) {
            return -1
        }

        // 将解压后的XML写到本地文件
        try {
            // Writes the decoded XML to a fixed test.xml under external storage. A failure here is
            // only printed, and loading goes on from the in-memory bytes.
            val outputStream = FileOutputStream(
                Environment.getExternalStorageDirectory().absolutePath
                        + "/Barlabel/Label/Local/" + "test.xml"
            )
            outputStream.use { it.write(xmlBytes) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }


        // The parser reads the decoded bytes in memory, not the file written above.

        if (XmlLabelReader.ReadLabelXml(ByteArrayInputStream(xmlBytes)) < 0) {
            return -1
        }




        var tempWorkareaView: WorkareaView? = null
        var mpWorkAreaView: WorkareaView? = null
        var tempDisplayArea: RectF? = null
        // The first old view's display area is kept before the list is cleared, so the rebuilt
        // pages reuse its position and size.
        if (mWorkAreaViewList.size > 0) //保存视图显示区域
            tempDisplayArea = mWorkAreaViewList[0].displayArea

        // Each old view has its child views deleted before the iterator removes it from the list.
        val iter = mWorkAreaViewList.iterator()
        while (iter.hasNext()) {
            iter.next().deleteAllViews()
            iter.remove()
        }

        // Labels are numbered from 1. The loop ends at the first index where seekLabel no longer
        // finds a label node.
        var index1 = 1

        while (true) {
            if (XmlLabelReader.seekLabel(index1) == XmlDefine.EnumNode.XML_LABEL) {
                // A new WorkareaView is made only for a label that has a page node. Components are
                // always added to tempWorkareaView, the view of the latest label that had one, so
                // the first label read must have a page node.
                if (XmlLabelReader.seekLabelPage(index1) == XmlDefine.EnumNode.XML_PAGE_PAR) {
                    Log.e("TAG", "width11112");
                    tempWorkareaView = WorkareaView(context, index1)
                    mpWorkAreaView = tempWorkareaView
                    mWorkAreaViewList.add(mpWorkAreaView)
                    mpWorkAreaView.setSaveName(xmlFileName)
                    if (null != tempDisplayArea) {
                        // The saved RectF holds edges, but setDisplayArea takes left, top, width
                        // and height. For example, left 10 and right 110 give width 100. Without a
                        // saved area the view gets 0, 0, 10, 10.
                        val width = (tempDisplayArea.right - tempDisplayArea.left).toFloat()
                        val height = (tempDisplayArea.bottom - tempDisplayArea.top).toFloat()
                        mpWorkAreaView.setDisplayArea(
                            tempDisplayArea.left,
                            tempDisplayArea.top,
                            width,
                            height
                        )
                    } else mpWorkAreaView.setDisplayArea(0f, 0f, 10f, 10f)
                    // Every page first gets a PAGE component, and the page attributes are parsed
                    // into it. The cast requires addComponentByTag("PAGE") to return a
                    // ComponentPage.
                    val componentBase: ComponentBase? =
                        mpWorkAreaView.addComponentByTag("PAGE")
                    XmlLabelReader.parserPageAttribute(componentBase as ComponentPage)

                }
                // Components within a label are numbered from 1, and reading stops at the first
                // XML_NODE_NULL.
                var index2 = 1
                while (true) {
                    val annoTask = XmlLabelReader.seekLabelComponent(index1, index2)
                    if (annoTask == XmlDefine.EnumNode.XML_NODE_NULL) {
                        break
                    }
                    var curComponent: ComponentBase? = null
                    if (annoTask == XmlDefine.EnumNode.XML_COMPONENT_MULTI_GROUP_TEXT) {
                        curComponent =
                            tempWorkareaView!!
                                .addComponentByTag("MULTIGROUPTEXT") as ComponentMultiGroupText
                        XmlLabelReader.parserMultiGroupTextAttribute(
                            curComponent
                        )
                    } else if (annoTask == XmlDefine.EnumNode.XML_COMPONENT_TEXT) {
                        curComponent = tempWorkareaView!!.addComponentByTag("TEXT") as ComponentText
                        XmlLabelReader.parserTextAttribute(curComponent)
                    } else if (annoTask == XmlDefine.EnumNode.XML_COMPONENT_CODEBAR) {
                        // Only a Type of exactly "One-Dimensional" gives a barcode. Any other
                        // value, including null, gives a two-dimensional code.
                        val strTmp = XmlLabelReader.readElementAttribute("Type")
                        if ("One-Dimensional" == strTmp) {
                            curComponent =
                                tempWorkareaView!!.addComponentByTag("BARCODE") as ComponentOneDCode
                            XmlLabelReader.parserOneDCodeAttribute(
                                curComponent
                            )
                        } else {
                            curComponent =
                                tempWorkareaView!!.addComponentByTag("TWODCODE") as ComponentTwoDCode
                            XmlLabelReader.parserTwoDCodeAttribute(
                                curComponent
                            )
                        }
                    } else if (annoTask == XmlDefine.EnumNode.XML_COMPONENT_PICTURE) {
                        curComponent = tempWorkareaView!!.addComponentByTag("IMAGE") as ComponentImage
                        XmlLabelReader.parserImageAttribute(curComponent)
                    } else if (annoTask == XmlDefine.EnumNode.XML_COMPONENT_SHAPE) {
                        // 线条和形状组件不附加数据源
                        val shapeType = XmlLabelReader.readElementAttribute("Shape")
                        // A shape node without a Shape attribute adds nothing. Lines and shapes
                        // are never assigned to curComponent, so the data-source loop, the reserve
                        // surface and update() below all skip them.
                        if (null == shapeType) {
                        } else if (true == shapeType.equals("Line", ignoreCase = true)) {
                            XmlLabelReader.parserLineAttribute(
                                tempWorkareaView!!.addComponentByTag("COMPONENT_LINE") as ComponentLine
                            )
                        } else {
                            val shapeComponent = tempWorkareaView!!.addComponentByTag("SHAPE") as ComponentShape
                            try {
                                Log.e("Tag", "shapeType=$shapeType")
                                // When the alias matches no shape, the component keeps its default
                                // shape. An exception is only printed, and the attributes are
                                // still parsed.
                                val tmpEnum = ComponentShape.getShapeByAlias(shapeType)
                                tmpEnum?.let { shapeComponent.setShape(it) }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            XmlLabelReader.parserShapeAttribute(shapeComponent)
                        }
                    }
                    // Data sources are numbered from 1 within a component, and reading stops at
                    // XML_NODE_NULL.
                    if (null != curComponent) {
                        var index3 = 1
                        while (true) {
                            val annoTaskNew = XmlLabelReader.seekLabelComponentDatasource(
                                index1,
                                index2,
                                index3
                            )
                            if (annoTaskNew == XmlDefine.EnumNode.XML_NODE_NULL) {
                                break
                            }
                            // A fresh ExSurface is made and added for every data-source node,
                            // including node types not matched below. Date and time surfaces get
                            // no type or name here, only what their parser calls set.
                            val exSurface = ExSurface()
                            if (annoTaskNew == XmlDefine.EnumNode.XML_DS_SCREEN) {
                                exSurface.type = ExSurface.CONSTDATA
                                exSurface.ObjName = context.resources.getString(R.string.main_attribtab_ds_datatype_screendata)
                                XmlLabelReader.parserDsScreenAttribute(exSurface)
                            } else if (annoTaskNew == XmlDefine.EnumNode.XML_DS_DATE) {
                                XmlLabelReader.parserDsDateAttribute(exSurface)
                            } else if (annoTaskNew == XmlDefine.EnumNode.XML_DS_TIME) {
                                XmlLabelReader.parserDsTimeAttribute(exSurface)
                            } else if (annoTaskNew == XmlDefine.EnumNode.XML_DS_SERIAL) {
                                exSurface.type = ExSurface.SERIALDATA
                                exSurface.ObjName = context.resources.getString(R.string.main_attribtab_ds_datatype_serial)
                                // A serial surface has a SerialObject attached before its
                                // attributes are parsed.
                                exSurface.setExtObj(SerialObject())
                                XmlLabelReader.parserDsSerialAttribute(exSurface)
                            }
                            curComponent.addExSurface(exSurface)
                            index3++
                        }
                    }
                    // Every text, barcode, 2D code or image component ends its surface list with
                    // an empty RESERVEDATA surface. It is then updated once all its surfaces are
                    // added.
                    if (null != curComponent) {
                        val exSurface = ExSurface()
                        exSurface.type = ExSurface.RESERVEDATA
                        exSurface.ObjName = ""
                        exSurface.ObjContent = ""
                        curComponent.addExSurface(exSurface)
                        curComponent.update()
                    }
                    index2++
                }
            } else {
                break
            }
            index1++
        }
        // The count passed equals the list size, so setPageSize adds or removes no views here. It
        // gives every view the first page's size and sets focus. The first-view lookup needs at
        // least one page to have been created, so a label with no page returns -1 here.
        if (mWorkAreaViewList.isEmpty()) return -1
        setPageSize(
            mWorkAreaViewList.size,
            mWorkAreaViewList[0].pageWidth,
            mWorkAreaViewList[0].pageHeight,
            mWorkAreaViewList,
            context
        )
        // Sizes and zooms every view after the page size has been applied.
        layoutWorkArea(mWorkAreaViewList)
        return 0
    }

    /**
     * The layout box is the first page's size, truncated to Int and multiplied by 12. For example,
     * a 40.7 x 30 page gives 480 x 360. Every view gets that display area at 0, 0 and zoomPage(0).
     * leftMargin grows by one box width per view: 0, 480, 960.
     */
    private fun layoutWorkArea(mWorkAreaViewList: List<WorkareaView>) {
        var domainWidth = 0
        var domainHeight = 0
        domainWidth = mWorkAreaViewList[0].getPageWidth().toInt() * 12
        domainHeight = mWorkAreaViewList[0].getPageHeight().toInt() * 12
        var layoutIndent = 0

        var index = 0
        val size = mWorkAreaViewList.size
        while (index < size) {
            val workAreaView: WorkareaView = mWorkAreaViewList[index]

            val layoutParams = RelativeLayout.LayoutParams(domainWidth,domainHeight)
            layoutParams.leftMargin = layoutIndent
            layoutParams.topMargin = 0
            layoutParams.width = domainWidth
            layoutParams.height = domainHeight
            layoutIndent = layoutIndent + domainWidth

            workAreaView.setDisplayArea(0f, 0f, domainWidth.toFloat(), domainHeight.toFloat())
            workAreaView.zoomPage(0)
            index = index + 1
        }
    }

    /**
     * 这个函数的意图是灵活设置页面,动态调整WorkareaView大小
     *
     * @param labelNum
     * @param width
     * @param height
     * @param mWorkAreaViewList
     * @param context
     */
    fun setPageSize(
        labelNum: Int,
        width: Float,
        height: Float,
        mWorkAreaViewList: MutableList<WorkareaView>,
        context: Context
    ) {
        // Grows or shrinks the list to labelNum. Added views are new WorkareaView(context, 0), and
        // any surplus is cut from the end.
        if (mWorkAreaViewList.size < labelNum) {       //原有的设计数量较少，则动态添加
            val addNum = labelNum - mWorkAreaViewList.size
            for (index in 0 until addNum) {
                mWorkAreaViewList.add(WorkareaView(context,0))
            }
        } else if (mWorkAreaViewList.size > labelNum) {  //原有的设计数量较多，则动态删除
            val listNum = mWorkAreaViewList.size        //这里的原数量必须先保存，否则不正确，因为循环处理时，一直在变化，当修改为labelNum即保留的个数时即止
            // Removing at index labelNum each time always drops the first extra view. For example,
            // 5 views with labelNum 2 remove index 2 three times, which leaves 2.
            for (index in labelNum until listNum) {
                val tempWorkAreaView: WorkareaView =
                    mWorkAreaViewList[labelNum]
                mWorkAreaViewList.removeAt(labelNum) //每次移除保留数量之后的第一个
            }
        }
        // Every view, including newly added ones, gets the same width and height.
        for (workAreaView in mWorkAreaViewList) {
            workAreaView.setPageSize(width, height)
        }
        // With one page, it takes focus without showing it. With several pages, only the first is
        // focused and shows focus, and the other views' focus is left as it was.
        if (mWorkAreaViewList.size == 1) {       //只有一页时，则设置为焦点
            for (workAreaView in mWorkAreaViewList) {
                workAreaView.setFocus(true)
                workAreaView.showFocus(false)
            }
        } else {  //有多页时，则将首页标记为焦点
            mWorkAreaViewList[0].setFocus(true)
            mWorkAreaViewList[0].showFocus(true)
        }
    }
}
