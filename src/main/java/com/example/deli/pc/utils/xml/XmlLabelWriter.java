/*
 * Serializes a label design (page settings, laces, and text, barcode, picture, shape and line
 * components) into an XML tree rooted at NMark/Barlabel. There are two routes, and they share the
 * static fields. In the dom4j route, beginWrtieLabelXml creates the document and writer,
 * addPageAttribute and addComponentAttribute fill the tree through addElement and the writeXml
 * helpers, and endWrtieLabelXml serializes it. In the SAX route, paired enter/level calls stream
 * start and end tags through handler. Every leaf value goes through writeXmlString, which looks up
 * its element path in XmlDefine.mXmlKeyElement. Because all state is static, only one document can
 * be in progress: a second begin call replaces the shared document and writer.
 */
package com.example.deli.pc.utils.xml;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Environment;
import android.util.Base64;

import com.example.deli.pc.utils.component.ComponentBase;
import com.example.deli.pc.utils.component.ComponentImage;
import com.example.deli.pc.utils.component.ComponentLine;
import com.example.deli.pc.utils.component.ComponentMultiGroupText;
import com.example.deli.pc.utils.component.ComponentOneDCode;
import com.example.deli.pc.utils.component.ComponentPage;
import com.example.deli.pc.utils.component.ComponentShape;
import com.example.deli.pc.utils.component.ComponentText;
import com.example.deli.pc.utils.component.ComponentTwoDCode;
import com.example.deli.utils.xmlimpl.SerialObject;
import com.example.deli.pc.utils.component.style.EnumTextStyle;
import com.example.deli.utils.xmlimpl.ExSurface;
import com.example.deli.utils.xmlimpl.XmlDefine;
import com.example.deli.view.printdesign.bean.PrinterEnumCollect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.transform.Transformer;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

//写入label到文件或字节缓存
public class XmlLabelWriter {
    /**
     * Directory under external storage where writeLabelXml looks for its input file; it is
     * computed once, when the class loads.
     */
    private static String XML_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Barlabel/Label/Local/";
    /**
     * Document being built or read; beginWrtieLabelXml and writeLabelXml replace it, and
     * addElement writes into it.
     */
    static Document mDocument = null;
    /**
     * Root used by findNode when it is called with a null parent; beginWrtieLabelXml reads it from
     * a still-empty document, so it is null after that call and only writeLabelXml sets it to a
     * real element.
     */
    static Element mRoot = null;
    /**
     * Element last selected by seekRoot or addLabel; addPageAttribute clears it and builds its own
     * absolute path instead.
     */
    static Element mCurrentElement = null;
    /**
     * Reset to null together with mCurrentElement whenever a new position is chosen.
     */
    static Iterator<Element> mCurrentElementIter = null;
    /**
     * SAX sink for the streaming route; startElement, endElement and endWrite call it directly, so
     * it has to be non-null before any of them runs.
     */
    static TransformerHandler handler = null;
    /**
     * dom4j serializer bound to the caller's stream by beginWrtieLabelXml and used once by
     * endWrtieLabelXml.
     */
    static XMLWriter writer = null;
    static SAXTransformerFactory tff = null;
    static Transformer tr;




    /**
     * Finishes the SAX document; a SAXException is dropped without a trace, so the caller gets no
     * sign that the stream was not closed properly.
     */
    public static void endWrite() {
        try {
            handler.endDocument();

        } catch (SAXException e) {

        }
    }

    /**
     * Serializes the whole dom4j tree through writer in one call; it must follow
     * beginWrtieLabelXml, which sets both writer and mDocument. Any failure is printed and -1 is
     * returned; 0 means the document was written.
     */
    public static int endWrtieLabelXml() {
        try {
            // XMLWriter写出
            writer.write(mDocument);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }


    //创建xml dom文本 创建dom标签树 返回0
    public static int beginWrtieLabelXml(OutputStream out) {
        try {
            writer = new XMLWriter(out);
            mDocument = DocumentHelper.createDocument();
            // A freshly created document has no root yet, so mRoot is null here; the root is only
            // made by the addElement call below.
            mRoot = mDocument.getRootElement();
            mCurrentElement = null;
            // Creates NMark as the document root with Barlabel beneath it and makes Barlabel
            // current; later calls to addElement with a null parent reuse both instead of adding
            // new ones.
            mCurrentElement = addElement(null, "<NMark><Barlabel>");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    //在父标签下逐层添加子标签路径(已存在则复用) 返回最末层标签
    public static Element addElement(Element e, String nodestr) {
        // The path string is split by XmlDefine.parserNodeStrs into element names, outermost
        // first; an empty list skips the loop and returns the parent unchanged.
        List<String> nodeList = XmlDefine.parserNodeStrs(nodestr);
        try {
            Element current = e;
            for (Iterator<String> it = nodeList.iterator(); it.hasNext(); ) {
                String node = it.next();
                // With no parent, the first name addresses the document root: it is created when
                // missing. Otherwise the single existing root is reused and renamed to that name,
                // so passing a different first name renames the root of the whole document.
                if (current == null) {
                    if (mDocument.getRootElement() == null) {
                        current = mDocument.addElement(node);
                    } else {
                        current = mDocument.getRootElement();
                        if (!current.getName().contentEquals(node)) {
                            current.setName(node);
                        }
                    }
                } else {
                    // 判断当前节点是否存在
                    Iterator<Element> iter = current.elementIterator();
                    boolean havenode = false;
                    while (iter.hasNext()) {
                        Element element = iter.next();
                        if (element.getName().equals(node)) {
                            current = element;
                            havenode = true;
                            break;
                        }
                    }
                    if (!havenode) {
                        current = current.addElement(node);
                    }
                }
            }
            // On an exception this assignment is skipped and the method returns the parent it was
            // given, which is null when it was called with null.
            e = current;
        } catch (Exception e2) {
        }
        return e;
    }

    //查找并指定当前根层标签
    public static XmlDefine.EnumNode seekRoot(int labelIndex) {
        XmlDefine.EnumNode semNode = XmlDefine.EnumNode.XML_NODE_NULL;
        Element element;
        // The cursor is cleared first, so when no label matches, the caller finds mCurrentElement
        // null and gets XML_NODE_NULL.
        mCurrentElement = null;
        mCurrentElementIter = null;
        //Label title
        element = findNode(null, XmlDefine.replaceString(
                "<NMark><Barlabel><Label><Label?>", labelIndex, 0, 0));
        // The element found for the label becomes the current element, and XML_LABEL is returned.
        if (element != null) {
            semNode = XmlDefine.EnumNode.XML_LABEL;
            mCurrentElement = element;
            return semNode;
        } else {
            mCurrentElement = null;
        }

        return semNode;
    }

    //在指定的根父层下查找目标标签是否存在 存在返回 不存则返回null
    static Element findNode(Element parent, String node) {
        Element retElement = null;
        List<String> nodeList = XmlDefine.parserNodeStrs(node);
        Iterator<Element> iter;
        // With a null parent the walk starts at the root itself, so the first path name is
        // compared with the root's own name.
        if (parent == null) {
            retElement = mRoot;
            iter = retElement.elementIterator();
        } else {
            // With a parent the walk starts at its first child, so the parent's own name is not
            // part of the path; a childless parent returns null at once.
            retElement = parent;
            iter = retElement.elementIterator();
            if (!iter.hasNext()) {
                return null;
            }
            retElement = iter.next();
        }
        int index = 0;
        // Each match advances to the next path name and descends into the matched element's
        // children; a mismatch just moves to the next element at the same level. Nothing
        // backtracks, so only the first matching sibling at each level is followed. For
        // NMark/Barlabel/Label/Label1, the root NMark matches, then Barlabel among its children,
        // and so on until the Label1 element is returned, or null when a level runs out.
        while (retElement != null) {
            if (retElement.getName().equals(nodeList.get(index))) {
                index++;
                if (index == nodeList.size()) {
                    return retElement;
                }
                iter = retElement.elementIterator();
            }
            if (iter.hasNext()) {
                retElement = iter.next();
            } else {
                retElement = null;
            }
        }

        return null;
    }

    //添加label
    public static void addLabel(int labelIndex) {
        XmlDefine.EnumNode semNode = XmlDefine.EnumNode.XML_NODE_NULL;
        mCurrentElement = null;
        mCurrentElementIter = null;
        // Creates the NMark/Barlabel/Label/numbered-label path, or reuses it when present, and
        // leaves its last element as current; XmlDefine.replaceString puts the index into the
        // template.
        mCurrentElement = addElement(null, XmlDefine.replaceString(
                "<NMark><Barlabel><Label><Label?>", labelIndex, 0, 0));
    }



    /**
     * Reads newXml123.xml under XML_ROOT into mDocument and resets mRoot and the cursor from it.
     * It returns 0 on success and -1 if reading or parsing fails; in that case the previous
     * document and root stay in place, because the assignments are never reached.
     */
    public static int writeLabelXml(String labelPath) {
        String filename = XML_ROOT + "newXml123.xml";

        SAXReader reader = new SAXReader();
        // 禁止解析外部实体，解析器不支持时忽略
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
        }
        int result = -1;
        try {
            mDocument = reader.read(new File(filename));
            mRoot = mDocument.getRootElement();
            mCurrentElement = null;
            mCurrentElementIter = null;
            result = 0;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Opens NMark, then Barlabel, on the SAX stream; it must be balanced by levelXmlHead.
     */
    public static void enterXmlHead() {
        XmlLabelWriter.startElement("<NMark><Barlabel>");
    }

    /**
     * Closes Barlabel, then NMark, the reverse of enterXmlHead.
     */
    public static void levelXmlHead() {
        XmlLabelWriter.endElement("<NMark><Barlabel>");
    }


    /**
     * Opens the Label element and the numbered label element inside it; levelXmlLabel with the
     * same number closes them in reverse.
     */
    public static void enterXmlLabel(int labelSeqNo) {
        XmlLabelWriter.startElement(XmlDefine.replaceString(
                "<Label><Label?>", labelSeqNo));
    }

    public static void levelXmlLabel(int labelSeqNo) {
        XmlLabelWriter.endElement(XmlDefine.replaceString(
                "<Label><Label?>", labelSeqNo));
    }

    /**
     * The wrapper tag comes from XmlDefine.cutString applied to the component template, and
     * levelXmlComponents closes the same name.
     */
    public static void enterXmlComponents() {
        XmlLabelWriter.startElement(XmlDefine.cutString(
                "<Component?>"));
    }

    public static void levelXmlComponents() {
        XmlLabelWriter.endElement(XmlDefine.cutString(
                "<Component?>"));
    }

    /**
     * Opens one numbered component element; it pairs with levelXmlComponent called with the same
     * number.
     */
    public static void enterXmlComponent(int componentSeqNo) {
        XmlLabelWriter.startElement(XmlDefine.replaceString(
                "<Component?>", componentSeqNo));
    }

    public static void levelXmlComponent(int componentSeqNo) {
        XmlLabelWriter.endElement(XmlDefine.replaceString(
                "<Component?>", componentSeqNo));
    }

    /**
     * Opens every element of the path in order, giving each the same attributes; a SAXException is
     * printed and the names after it are not opened.
     */
    public static void startElement(String nodeStr, AttributesImpl atts) {
        List<String> nodeList = XmlDefine.parserNodeStrs(nodeStr);
        try {
            for (String node : nodeList) {
                handler.startElement("", node, node, atts);
            }

        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-argument form but passes null attributes; tr must be non-null, since it is
     * consulted for every name.
     */
    public static void startElement(String nodeStr) {
        List<String> nodeList = XmlDefine.parserNodeStrs(nodeStr);
        try {
            for (String node : nodeList) {
                tr.getParameter(node);
                handler.startElement("", node, node, null);
            }

        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the path's elements from the last name back to the first, so startElement and
     * endElement given the same string keep the tags nested; <NMark><Barlabel> ends Barlabel
     * before NMark.
     */
    public static void endElement(String nodeStr) {
        List<String> nodeList = XmlDefine.parserNodeStrs(nodeStr);
        try {
            for (int i = nodeList.size() - 1; i >= 0; i--) {
                String iString = nodeList.get(i);
                handler.endElement("", "", iString);
            }

        } catch (SAXException e) {
            e.printStackTrace();
        }

    }


    //调用相同代码 转换Int为字符串 且最终仍然调用writeXmlString()
    static void writeXmlInt(Element e,
                            XmlDefine.EnumTailNodeElement node, int value) {
        String str = String.format("%d", value);
        writeXmlString(e, node, str);
    }

    //调用相同代码 转换Float为字符串 且最终仍然调用writeXmlString()
    static void writeXmlFloat(Element e,
                              XmlDefine.EnumTailNodeElement node, float value) {
        // %f always gives six decimals, so 12.5f is written as 12.500000 and any reader has to
        // parse the text as a float.
        String str = String.format(Locale.US, "%f", value);
        writeXmlString(e, node, str);
    }

    //将字符串按GBK编码转换为Base64码输出
    static void writeXmlBase64String(Element e,
                                     XmlDefine.EnumTailNodeElement node, String string) {
        try {
            // The text becomes GBK bytes and then Base64 without line breaks, so the node holds a
            // single ASCII line; A becomes byte 0x41 and then QQ==. A null string or an
            // unsupported charset throws inside the try, and nothing is written for this key.
            byte[] bstring = Base64.encode(string.getBytes("GBK"), Base64.NO_WRAP);

            writeXmlString(e, node, new String(bstring, "GBK"));
        } catch (Exception exception) {
        }
    }

    //将二进制流转换为Base64码输出
    static void writeXmlBuf(Element e,
                            XmlDefine.EnumTailNodeElement node, byte[] buf) {

        try {
            // Raw bytes go straight to single-line Base64; failures are swallowed and the key is
            // left out.
            byte[] bstring = Base64.encode(buf, Base64.NO_WRAP);
            writeXmlString(e, node, new String(bstring));
        } catch (Exception exception) {
        }
    }

    //写字符串 最原始的方法
    static void writeXmlString(Element e,
                               XmlDefine.EnumTailNodeElement node, String str) {
        // The key's path comes from XmlDefine.mXmlKeyElement and is created or reused under e, so
        // writing the same key twice under one parent appends the second text to the same element
        // instead of adding a sibling.
        Element node_ = addElement(e, XmlDefine.mXmlKeyElement.get(node));
        try {
            node_.addText(str);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Writes the page block under the numbered label's PageAttribute element: size, resolution,
     * speed, density, cutter mode, gap, offset, sensor type and the left and right lace settings.
     * The page width and height are written to both the label-size and the page-size keys.
     */
    public static void addPageAttribute(ComponentPage labelPage, int labelIndex) {
        XmlDefine.EnumNode semNode = XmlDefine.EnumNode.XML_NODE_NULL;
        Element element;
        // The cursor is cleared because this method builds its own element from an absolute path.
        mCurrentElement = null;
        mCurrentElementIter = null;
        element = addElement(null, XmlDefine.replaceString("<NMark><Barlabel><Label><Label?><PageAttribute>", labelIndex, 0, 0));

        writeXmlFloat(element, XmlDefine.EnumTailNodeElement.PAGE_LABELSIZEWIDTH_WIDTH, labelPage.getWidth());
        writeXmlFloat(element, XmlDefine.EnumTailNodeElement.PAGE_LABELSIZEWIDTH_HEIGHT, labelPage.getHeight());
        writeXmlFloat(element, XmlDefine.EnumTailNodeElement.PAGE_PAGESIZEWIDTH_WIDTH, labelPage.getWidth());
        writeXmlFloat(element, XmlDefine.EnumTailNodeElement.PAGE_PAGESIZEWIDTH_HEIGHT, labelPage.getHeight());

        // 每毫米点数换算为dpi
        float dpmL = ComponentPage.getDpm();
        // The dots per millimetre select the dpi: 8 gives 203, 12 gives 300, 16 gives 400 and 24
        // gives 600, while any other value, such as 10, keeps 203. The comparison is exact, so the
        // density must equal one of these values exactly.
        int dpi = 203;
        if (dpmL == 8.0F) {
            dpi = 203;
        } else if (dpmL == 12.0F) {
            dpi = 300;
        } else if (dpmL == 16.0F) {
            dpi = 400;
        } else if (dpmL == 24.0F) {
            dpi = 600;
        }

        writeXmlInt(element, XmlDefine.EnumTailNodeElement.PAGE_DPI, dpi);
        writeXmlInt(element, XmlDefine.EnumTailNodeElement.PAGE_SPEED, labelPage.getSpeed());
        writeXmlFloat(element, XmlDefine.EnumTailNodeElement.PAGE_DENSITY, labelPage.getDensity());


        PrinterEnumCollect.EnumCutterMode mode = labelPage.getCutterMode();
        // The cutter mode is stored as its numeric type, not its name; a null mode throws here,
        // since nothing catches it.
        int modeInt = mode.getType();
        writeXmlInt(element, XmlDefine.EnumTailNodeElement.PAGE_CUTTER_MODE, modeInt);

        writeXmlFloat(element, XmlDefine.EnumTailNodeElement.PAGE_GAP_SIZE, labelPage.getGapSize());
        writeXmlFloat(element, XmlDefine.EnumTailNodeElement.PAGE_OFFSET, labelPage.getOffset());

        // The sensor type goes through writeXmlFloat, so it is written with six decimals, like
        // 1.000000.
        writeXmlFloat(element, XmlDefine.EnumTailNodeElement.PAGE_PAGE_TYPE, labelPage.getSensor().getType());

        labelPage.getLace(ComponentPage.LaceDir.LEFT);



        // Each lace writes to the left or right keys according to its direction, and entries with
        // any other direction write nothing. A second entry for the same side appends its text to
        // the elements already written.
        for (ComponentPage.Lace item : labelPage.mLaceList) {
            if (item.laceDir == ComponentPage.LaceDir.LEFT) {
                // The flag is written as a float, so true appears as 1.000000 and false as
                // 0.000000.
                writeXmlFloat(element, XmlDefine.EnumTailNodeElement.PAGE_HAVE_LEFT_LACE, item.haveLace ? 1 : 0);
                writeXmlFloat(element, XmlDefine.EnumTailNodeElement.PAGE_LEFT_LACE_WIDTH, item.width);
                writeXmlFloat(element, XmlDefine.EnumTailNodeElement.PAGE_LEFT_LACE_MARGIN, item.edgeDistance);
                // The lace image is written only when present, as PNG bytes encoded in Base64; PNG
                // is lossless, so the quality argument has no effect on the bytes.
                if (item.laceBmp != null) {
                    ByteArrayOutputStream out1 = new ByteArrayOutputStream();
                    item.laceBmp.compress(Bitmap.CompressFormat.PNG, 100, out1); // 参数100表示不压缩
                    byte[] bytes1 = out1.toByteArray(); // 转换为byte数 组

                    writeXmlBuf(element, XmlDefine.EnumTailNodeElement.PAGE_LEFT_LACE_BUF, bytes1);
                }

            } else if (item.laceDir == ComponentPage.LaceDir.RIGHT) {
                writeXmlFloat(element, XmlDefine.EnumTailNodeElement.PAGE_HAVE_RIGHT_LACE, item.haveLace ? 1 : 0);
                writeXmlFloat(element, XmlDefine.EnumTailNodeElement.PAGE_RIGHT_LACE_WIDTH, item.width);
                writeXmlFloat(element, XmlDefine.EnumTailNodeElement.PAGE_RIGHT_LACE_MARGIN, item.edgeDistance);
                if (item.laceBmp != null) {
                    ByteArrayOutputStream out1 = new ByteArrayOutputStream();
                    item.laceBmp.compress(Bitmap.CompressFormat.PNG, 100, out1); // 参数100表示不压缩

                    byte[] bytes1 = out1.toByteArray(); // 转换为byte数 组
                    writeXmlBuf(element, XmlDefine.EnumTailNodeElement.PAGE_RIGHT_LACE_BUF, bytes1);
                }

            }
        }


    }

    /**
     * Creates or reuses the numbered component element under the numbered label and fills it by
     * component type. The type checks are independent ifs, so an object that is an instance of
     * several of these classes gets every matching block. Only text, multi-group text and both
     * barcode kinds also get their data sources; pictures, shapes and lines do not.
     */
    public static void addComponentAttribute(ComponentBase component,
                                             int labelIndex, int componentIndex) {
        Element e;
        e = addElement(null,
                XmlDefine.replaceString("<NMark><Barlabel><Label><Label?><Component><Component?>",
                        labelIndex, componentIndex, 0));

        if (component instanceof ComponentText) {
            addComponentTextAttribute(e, component);
            addComponentDatasource(e, component);
        }
        if (component instanceof ComponentMultiGroupText) {
            addComponentMultiGroupTextAttribute(e, component);
            addComponentDatasource(e, component);
        }
        if (component instanceof ComponentOneDCode) {
            addComponentOneDCodeAttribute(e, component);
            addComponentDatasource(e, component);
        }
        if (component instanceof ComponentTwoDCode) {
            addComponentTwoDCodeAttribute(e, component);
            addComponentDatasource(e, component);
        }
        if (component instanceof ComponentImage) {
            addComponentPictureAttribute(e, component);
        }
        if (component instanceof ComponentShape) {
            writeComponentShapeAttribute(e, component);
        }
        if (component instanceof ComponentLine) {
            writeComponentLineAttribute(e, component);
        }

    }

    /**
     * Writes a Text child with name, geometry, font, rotation, spacing and style; it does nothing
     * for other component types.
     */
    public static void addComponentTextAttribute(Element e,
                                                 ComponentBase component) {
        Element node_;

        if (component instanceof ComponentText) {
            node_ = addElement(e, "<Text>");
            ComponentText textComponent = (ComponentText) component;

            writeXmlBase64String(node_, XmlDefine.EnumTailNodeElement.TEXT_COMMON_NAME, textComponent.getObjName());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.TEXT_COMMON_WIDTH, textComponent.getWidth());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.TEXT_COMMON_HEIGHT, textComponent.getHeight());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.TEXT_COMMON_LEFT, textComponent.getLeft());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.TEXT_COMMON_TOP, textComponent.getTop());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.TEXT_LOGFONT_HEIGHT, textComponent.getFontSize());


            String fontName = textComponent.getFontName();
            // A trailing .ttf is dropped case-insensitively, but only from names longer than four
            // characters: simhei.TTF becomes simhei, while a name that is exactly .ttf is kept. A
            // null font name throws here.
            if (fontName.length() > 4) {
                String fontName3 = fontName.substring(fontName.length() - 4);
                if (fontName3.equalsIgnoreCase(".ttf")) {
                    fontName = fontName.substring(0, fontName.length() - 4);
                }
            }

            writeXmlBase64String(node_, XmlDefine.EnumTailNodeElement.TEXT_LOGFONT_FACE_NAME, fontName);
            // Rotation is stored in radians, so 90 degrees becomes about 1.570796.
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.TEXT_COMMON_ANGLE, (float) Math.toRadians(textComponent.getRotation()));
            writeXmlInt(node_, XmlDefine.EnumTailNodeElement.TEXT_LOGFONT_WEIGHT, textComponent.getBold());
            writeXmlInt(node_, XmlDefine.EnumTailNodeElement.TEXT_LOGFONT_ITALIC, textComponent.getItalic());
            writeXmlInt(node_, XmlDefine.EnumTailNodeElement.TEXT_LOGFONT_UNDERLINE, textComponent.getUnderLine());

            // Column and row spacing are truncated toward zero, so 2.7 is written as 2.
            writeXmlInt(node_, XmlDefine.EnumTailNodeElement.TEXT_WORD_SPACE, (int) textComponent.getColSpace());
            writeXmlInt(node_, XmlDefine.EnumTailNodeElement.TEXT_ROW_SPACE, (int) textComponent.getRowSpace());

            // Each style maps to a fixed code, and a style that is not listed, or null, keeps the
            // default 1; SingleCol_Stretch, for example, writes 21.
            int nStyle = 1; //默认单行正常显示
            EnumTextStyle textStyle = textComponent.getStyle();
            if (textStyle == EnumTextStyle.SingleLine_Normal) {
                nStyle = 1;
            } else if (textStyle == EnumTextStyle.SingleLine_AutoSpace) {
                nStyle = 2;
            } else if(textStyle == EnumTextStyle.SingleLine_Stretch) {
                nStyle = 3;
            } else if (textStyle == EnumTextStyle.SingleCol_AutoSpace) {
                nStyle = 5;
            } else if(textStyle == EnumTextStyle.SingleCol_Stretch) {
                nStyle = 21;
            } else if (textStyle == EnumTextStyle.SingleCol_Stretch2) {
                nStyle = 22;
            } else if(textStyle == EnumTextStyle.SingleCol_Normal) {
                nStyle = 23;
            } else if (textStyle == EnumTextStyle.MultipleLine) {
                nStyle = 7;
            }

            writeXmlInt(node_, XmlDefine.EnumTailNodeElement.TEXT_STYLE_STYLE, nStyle);
        }
    }

    /**
     * Writes a TextGroup child with the shared font and geometry settings, the number of sub-texts
     * and each sub-text's content; it does nothing for other types.
     */
    public static void addComponentMultiGroupTextAttribute(Element e,
                                                           ComponentBase component) {
        Element node_;
        if (component instanceof ComponentMultiGroupText) {
            node_ = addElement(e, "<TextGroup>");
            ComponentMultiGroupText textComponent = (ComponentMultiGroupText) component;

            writeXmlBase64String(node_, XmlDefine.EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_NAME, textComponent.getObjName());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_WIDTH, textComponent.getWidth());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_HEIGHT, textComponent.getHeight());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_LEFT, textComponent.getLeft());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_TOP, textComponent.getTop());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_HEIGHT, textComponent.getFontSize());


            String fontName = textComponent.getFontName();
            if (fontName.length() > 4) {
                String fontName3 = fontName.substring(fontName.length() - 4);
                if (fontName3.equalsIgnoreCase(".ttf")) {
                    fontName = fontName.substring(0, fontName.length() - 4);
                }
            }

            writeXmlBase64String(node_, XmlDefine.EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_FACE_NAME, fontName);
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_ANGLE, (float) Math.toRadians(textComponent.getRotation()));
            writeXmlInt(node_, XmlDefine.EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_WEIGHT, textComponent.getBold());
            writeXmlInt(node_, XmlDefine.EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_ITALIC, textComponent.getItalic());
            writeXmlInt(node_, XmlDefine.EnumTailNodeElement.MULTI_GROUP_TEXT_STANDARD_DIRECTORY, textComponent.GetDirectory());

            // The count is taken from the same list the loop walks, so it always matches the
            // number of numbered Text children that follow.
            int subTextCount = textComponent.getTextList().size();
            writeXmlInt(node_, XmlDefine.EnumTailNodeElement.MULTI_GROUP_TEXT_COUNT, subTextCount);

            for (int i = 0; i < subTextCount; i++) {
                // Sub-texts are numbered from 1 under Text, so the item at index 2 goes into the
                // element numbered 3. Every list item is cast to ComponentText, so any other type
                // throws here.
                Element node = addElement(node_, XmlDefine.replaceString("<Text><Text?>", i + 1));
                ComponentText subText = (ComponentText) textComponent.getTextList().get(i);
                String strContent = subText.getContent();
                writeXmlBase64String(node, XmlDefine.EnumTailNodeElement.MULTI_GROUP_TEXT_SUBTEXT_CONTENT, strContent);

            }
        }
    }

    /**
     * Writes one numbered DataSource element per dependency, starting at 1, and fills it according
     * to the entry's type; an empty list writes nothing at all.
     */
    public static void addComponentDatasource(Element e,
                                              ComponentBase component) {
        Element node;
        List<ExSurface> datasourceList = component.getDependList();

        if (datasourceList.size() == 0) {
            return;
        }

        int i = 1;
        for (ExSurface exSurface : datasourceList) {
            node = addElement(e, XmlDefine.replaceString("<DataSource><Datasource?>", i));

            // A type outside these four still gets its numbered DataSource element, left empty,
            // and the counter still advances, so later numbers do not shift.
            if (exSurface.type == ExSurface.CONSTDATA) {
                addComponentScreenDatasource(node, exSurface);
            } else if (exSurface.type == ExSurface.SERIALDATA) {
                addComponentSerialDatasource(node, exSurface);
            } else if (exSurface.type == ExSurface.DATEDATA) {
                addComponentDateDatasource(node, exSurface);
            } else if (exSurface.type == ExSurface.TIMEDATA) {
                addComponentTimeDatasource(node, exSurface);
            }
            i++;
        }
    }
    /**
     * Writes the constant text, Base64-encoded, under Screen, together with a fixed kind value of
     * 7.
     */
    public static void addComponentScreenDatasource(Element e,
                                                    ExSurface exSurface) {
        Element node = addElement(e, "<Screen>");
        String str = exSurface.getObjContent();
        writeXmlBase64String(node, XmlDefine.EnumTailNodeElement.DS_SCREEN_STRING, str);
        writeXmlInt(node, XmlDefine.EnumTailNodeElement.DS_COMMON_KIND, 7);
    }

    /**
     * Writes the date entry's content, Base64-encoded, under Date.
     */
    public static void addComponentDateDatasource(Element e,
                                                  ExSurface exSurface) {
        Element node = addElement(e, "<Date>");
        String str = exSurface.ObjContent;
        writeXmlBase64String(node, XmlDefine.EnumTailNodeElement.DS_DATE_TYPE, str);
    }

    /**
     * Writes the time entry's content, Base64-encoded, under Time, in the same way as the date
     * entry.
     */
    public static void addComponentTimeDatasource(Element e,
                                                  ExSurface exSurface) {
        Element node = addElement(e, "<Time>");
        String str = exSurface.ObjContent;
        writeXmlBase64String(node, XmlDefine.EnumTailNodeElement.DS_TIME_TYPE, str);
    }

    /**
     * Writes a Serial element with the current value and the counter settings taken from the
     * SerialObject held in the entry.
     */
    public static void addComponentSerialDatasource(Element e,
                                                    ExSurface exSurface) {
        Element node;
        String str;
        SerialObject serialData = (SerialObject) exSurface.getExtObj();
        // Without a SerialObject nothing is written, so the DataSource element the caller created
        // stays empty.
        if (serialData == null) {
            return;
        }
        node = addElement(e, "<Serial>");

        str = exSurface.ObjContent;
        // The current value, the reset threshold and the value after reset are text and go through
        // Base64; direction, auto-reset, frequency and step are written as plain integers.
        writeXmlBase64String(node, XmlDefine.EnumTailNodeElement.DS_SERIAL_CUR_VALUE, str);

        writeXmlInt(node, XmlDefine.EnumTailNodeElement.DS_SERIAL_INCREASE_DIR, serialData.getChangeType());
        writeXmlInt(node, XmlDefine.EnumTailNodeElement.DS_SERIAL_AUTO_RESET, serialData.getAutoReset());
        writeXmlInt(node, XmlDefine.EnumTailNodeElement.DS_SERIAL_CHANGE_FREQ, serialData.getChangeFreq());
        writeXmlBase64String(node, XmlDefine.EnumTailNodeElement.DS_SERIAL_RESET_TH_STR, serialData.getLimit());
        writeXmlInt(node, XmlDefine.EnumTailNodeElement.DS_SERIAL_CHANGE_COUNT, serialData.getStep());
        writeXmlBase64String(node, XmlDefine.EnumTailNodeElement.DS_SERIAL_RESET_ORGIN_VALUE, serialData.getValAfterReset());
    }

    /**
     * Writes a Codebar element tagged Type=One-Dimensional with geometry, symbology code,
     * human-readable-text flag, name, rotation and font; it does nothing for other types.
     */
    public static void addComponentOneDCodeAttribute(Element e,
                                                     ComponentBase component) {
        Element node_;

        if (component instanceof ComponentOneDCode) {
            node_ = addElement(e, "<Codebar>");
            node_.addAttribute("Type", "One-Dimensional");

            ComponentOneDCode codeBarComponent = (ComponentOneDCode) component;

            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_WIDTH, codeBarComponent.getWidth());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_HEIGHT, codeBarComponent.getHeight());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_LEFT, codeBarComponent.getLeft());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_TOP, codeBarComponent.getTop());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.CODEBAR_STANDARD_BAR_WIDTH, codeBarComponent.getBarWidth());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.CODEBAR_STANDARD_BAR_HEIGHT, codeBarComponent.getBarHeight());

            // 条码格式转换为zint码制编号
            String barcodeFormat = codeBarComponent.getBarcodeFormat();
            // The format match is exact and case-sensitive: EAN_13 writes 13, and any unlisted
            // format falls back to 20, the same code as CODE_128. A null format throws here.
            int COOE_CODE = 20;
            if (barcodeFormat.equals("CODE_128")) {
                COOE_CODE = 20;
            } else if (barcodeFormat.equals("CODE_39")) {
                COOE_CODE = 8;
            } else if (barcodeFormat.equals("CODE_93")) {
                COOE_CODE = 25;
            } else if (barcodeFormat.equals("EAN_13")) {
                COOE_CODE = 13;
            }
            writeXmlInt(node_, XmlDefine.EnumTailNodeElement.CODEBAR_ZINT_SYMBOLOGY, COOE_CODE);
            writeXmlInt(node_, XmlDefine.EnumTailNodeElement.CODEBAR_ZINT_SHOW_HRT, codeBarComponent.getEnableShowHrt());
            writeXmlBase64String(node_, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_NAME, codeBarComponent.getObjName());

            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_ANGLE, (float) Math.toRadians(codeBarComponent.getRotation()));

            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.CODEBAR_LOGFONT_HEIGHT, codeBarComponent.getFontSize());
            // The font name is written as it is, without the .ttf trimming done for text
            // components.
            writeXmlBase64String(node_, XmlDefine.EnumTailNodeElement.CODEBAR_LOGFONT_FACE_NAME, codeBarComponent.getFontName());

        }
    }
    /**
     * Writes a Codebar element tagged Type=Two-Dimensional with the same fields as the
     * one-dimensional writer; both use the same element name, so only the Type attribute tells
     * them apart.
     */
    public static void addComponentTwoDCodeAttribute(Element e,
                                                     ComponentBase component) {
        Element node_;

        if (component instanceof ComponentTwoDCode) {
            node_ = addElement(e, "<Codebar>");
            node_.addAttribute("Type", "Two-Dimensional");

            ComponentTwoDCode codeBarComponent = (ComponentTwoDCode) component;
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_WIDTH, codeBarComponent.getWidth());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_HEIGHT, codeBarComponent.getHeight());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_LEFT, codeBarComponent.getLeft());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_TOP, codeBarComponent.getTop());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.CODEBAR_STANDARD_BAR_WIDTH, codeBarComponent.getBarWidth());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.CODEBAR_STANDARD_BAR_HEIGHT, codeBarComponent.getBarHeight());

            // 条码格式转换为zint码制编号
            String barcodeFormat = codeBarComponent.getBarcodeFormat();
            // Unlisted formats fall back to 58, the same code as QR_CODE; DATA_MATRIX writes 71
            // and PDF_417 writes 55.
            int COOE_CODE = 58;
            if (barcodeFormat.equals("QR_CODE")) {
                COOE_CODE = 58;
            } else if (barcodeFormat.equals("DATA_MATRIX")) {
                COOE_CODE = 71;
            } else if (barcodeFormat.equals("PDF_417")) {
                COOE_CODE = 55;
            }

            writeXmlInt(node_, XmlDefine.EnumTailNodeElement.CODEBAR_ZINT_SYMBOLOGY, COOE_CODE);
            writeXmlInt(node_, XmlDefine.EnumTailNodeElement.CODEBAR_ZINT_SHOW_HRT, codeBarComponent.getEnableShowHrt());
            writeXmlBase64String(node_, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_NAME, codeBarComponent.getObjName());

            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_ANGLE, (float) Math.toRadians(codeBarComponent.getRotation()));

            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.CODEBAR_LOGFONT_HEIGHT, codeBarComponent.getFontSize());
            writeXmlBase64String(node_, XmlDefine.EnumTailNodeElement.CODEBAR_LOGFONT_FACE_NAME, codeBarComponent.getFontName());

        }
    }

    /**
     * Writes a Picture element with name, geometry, rotation and the image as Base64-encoded PNG
     * bytes.
     */
    public static void addComponentPictureAttribute(Element e,
                                                    ComponentBase component) {
        Element node_;

        if (component instanceof ComponentImage) {
            node_ = addElement(e, "<Picture>");
            ComponentImage picComponent = (ComponentImage) component;
            writeXmlBase64String(node_, XmlDefine.EnumTailNodeElement.PICTURE_COMMON_NAME, picComponent.getObjName());

            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.PICTURE_COMMON_WIDTH, picComponent.getWidth());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.PICTURE_COMMON_HEIGHT, picComponent.getHeight());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.PICTURE_COMMON_LEFT, picComponent.getLeft());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.PICTURE_COMMON_TOP, picComponent.getTop());
            writeXmlFloat(node_, XmlDefine.EnumTailNodeElement.PICTURE_COMMON_ANGLE, (float) Math.toRadians(picComponent.getRotation()));

            // The bitmap must be non-null: a null one throws out of this method, since nothing
            // here catches it.
            Bitmap bmp = picComponent.getBitmap();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out); // 参数100表示不压缩

            byte[] bytes = out.toByteArray(); // 转换为byte数组
            writeXmlBuf(node_, XmlDefine.EnumTailNodeElement.PICTURE_DATASOURCE_PICBUF_DATA, bytes);
        }
    }

    /**
     * Writes a Shape element with the attribute Shape=Line. The line's first point is stored as
     * left/top and its end point as right/bottom, followed by rotation, thickness and the
     * visual-line flag.
     */
    public static void writeComponentLineAttribute(Element parentNode, ComponentBase component) {
        Element shape;
        if (component instanceof ComponentLine) {
            shape = XmlLabelWriter.addElement(parentNode, "<Shape>");
            ComponentLine line = (ComponentLine) component;

            shape.addAttribute("Shape", "Line");
            XmlLabelWriter.writeXmlBase64String(shape, XmlDefine.EnumTailNodeElement.SHAPE_COMMON_NAME, line.getObjName());
            XmlLabelWriter.writeXmlFloat(shape, XmlDefine.EnumTailNodeElement.SHAPE_COMMON_WIDTH, line.getWidth());
            XmlLabelWriter.writeXmlFloat(shape, XmlDefine.EnumTailNodeElement.SHAPE_COMMON_HEIGHT, line.getHeight());

            PointF pointLeft = line.getFirstPoint();
            XmlLabelWriter.writeXmlFloat(shape, XmlDefine.EnumTailNodeElement.SHAPE_COMMON_LEFT, pointLeft.x);
            XmlLabelWriter.writeXmlFloat(shape, XmlDefine.EnumTailNodeElement.SHAPE_COMMON_TOP, pointLeft.y);

            PointF pointRight = line.getEndPoint();
            XmlLabelWriter.writeXmlFloat(shape, XmlDefine.EnumTailNodeElement.SHAPE_STANDARD_RIGHT, pointRight.x);
            XmlLabelWriter.writeXmlFloat(shape, XmlDefine.EnumTailNodeElement.SHAPE_STANDARD_BOTTOM, pointRight.y);

            XmlLabelWriter.writeXmlFloat(shape, XmlDefine.EnumTailNodeElement.SHAPE_COMMON_ANGLE, (float)Math.toRadians(line.getRotation()));
            XmlLabelWriter.writeXmlFloat(shape, XmlDefine.EnumTailNodeElement.SHAPE_THICKNESS, line.getThinkness());

            XmlLabelWriter.writeXmlInt(shape, XmlDefine.EnumTailNodeElement.SHAPE_VISUAL_LINE, line.isVisualLine());
        }
    }

    /**
     * Writes a Shape element from the component's bounding box, rotation and thickness; the shape
     * alias is stored twice, as the Shape attribute and as the SHAPE_KIND text.
     */
    public static void writeComponentShapeAttribute(Element parentNode, ComponentBase component) {
        Element shape;
        if (component instanceof ComponentShape) {
            shape = XmlLabelWriter.addElement(parentNode, "<Shape>");
            ComponentShape shapeComponent = (ComponentShape) component;

            shape.addAttribute("Shape", shapeComponent.getShapeAlias());
            XmlLabelWriter.writeXmlBase64String(shape, XmlDefine.EnumTailNodeElement.SHAPE_COMMON_NAME, shapeComponent.getObjName());
            XmlLabelWriter.writeXmlFloat(shape, XmlDefine.EnumTailNodeElement.SHAPE_COMMON_WIDTH, shapeComponent.getWidth());
            XmlLabelWriter.writeXmlFloat(shape, XmlDefine.EnumTailNodeElement.SHAPE_COMMON_HEIGHT, shapeComponent.getHeight());
            XmlLabelWriter.writeXmlFloat(shape, XmlDefine.EnumTailNodeElement.SHAPE_COMMON_LEFT, shapeComponent.getLeft());
            XmlLabelWriter.writeXmlFloat(shape, XmlDefine.EnumTailNodeElement.SHAPE_COMMON_TOP, shapeComponent.getTop());

            XmlLabelWriter.writeXmlFloat(shape, XmlDefine.EnumTailNodeElement.SHAPE_COMMON_ANGLE, (float)Math.toRadians(shapeComponent.getRotation()));
            XmlLabelWriter.writeXmlFloat(shape, XmlDefine.EnumTailNodeElement.SHAPE_THICKNESS, shapeComponent.getThinkness());

            XmlLabelWriter.writeXmlString(shape, XmlDefine.EnumTailNodeElement.SHAPE_KIND, shapeComponent.getShapeAlias());
        }
    }
}
