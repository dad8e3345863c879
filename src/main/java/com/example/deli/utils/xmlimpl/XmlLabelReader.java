/*
 * Loads a label template from XML with dom4j and turns its page settings and components into
 * property beans for the print designer. ReadLabelXml parses a file or stream into the static
 * document and root. Each seek method then builds a node path from a template and one or more
 * indexes, locates it with findNode, and leaves the found element in mCurrentElement. The parser
 * methods read that shared cursor, so the matching seek must run just before each parse. Values
 * pass through the readXml helpers, which turn missing or unreadable nodes into 0, empty text or
 * null rather than throwing.
 */
package com.example.deli.utils.xmlimpl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.example.deli.R;
import com.example.deli.utils.AppConstansKt;
import com.example.deli.view.BaseApplication;
import com.example.deli.view.dialog.SelectDialogFragment;
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean;
import com.example.deli.view.printdesign.bean.BaseComponentProperBean;
import com.example.deli.view.printdesign.bean.ImageComponentProperBean;
import com.example.deli.view.printdesign.bean.LineComponentProperBean;
import com.example.deli.view.printdesign.bean.PageComponentProperBean;
import com.example.deli.view.printdesign.bean.QrCodeComponentProperBean;
import com.example.deli.view.printdesign.bean.ShapComponentProperBean;
import com.example.deli.view.printdesign.bean.TextComponentProperBean;
import com.example.deli.view.printdesign.bean.ViewType;
import com.braberio.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

/**
 * All state here is static, so one template is loaded at a time and every caller shares one
 * cursor; nothing in the class is synchronised.
 */
public class XmlLabelReader {
    private static String XML_ROOT = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/Barlabel/Label/Local/");
    /**
     * Parsed template; it is replaced only when a ReadLabelXml call succeeds.
     */
    static Document mDocument = null;

    /**
     * Starting element for every findNode call made with a null parent; a successful ReadLabelXml
     * must set it before any seek runs.
     */
    static Element mRoot = null;
    /**
     * Cursor shared between seeks and parsers: each seek stores the element it found here, and
     * every parser and readElementAttribute reads it, so calling a parser while it is null throws.
     */
    static Element mCurrentElement = null;
    static Iterator<Element> mCurrentElementIter = null;
    private final String TAG = "ABC";
    /**
     * Matches a path one name at a time. It scans siblings in document order for the current key,
     * and on a match moves into that element's children for the next key, returning the element
     * that matches the last key. With a parent, the search starts among the parent's children;
     * with null it starts at mRoot itself, so the first key must name the root. For keys NMark
     * then Barlabel, a root named NMark matches key 0, its children are scanned, and the first
     * Barlabel child is returned. With duplicate names the first one in order wins.
     */
    static Element findNode(Element ele, String path) {

        Iterator<Element> iter;
        int splitIndex = 0;
        //解析路径上的每个结点名称
        List<String> keys = XmlDefine.parserNodeStrs(path);

        Element searchEle;

        // A parent with no child elements cannot contain a match, so null is returned at once.
        if(ele != null) {
            iter = ele.elementIterator();
            if(!iter.hasNext())
                return null;
            searchEle = iter.next();
        } else {
            searchEle = mRoot;
            iter = mRoot.elementIterator();
        }

        // Elements that do not match are skipped without looking inside them, so each key must be
        // a direct child of the element that matched the previous key.
        while(searchEle != null) {
            //查找当前的结点字符串是否匹配
            if(searchEle.getName().equals(keys.get(splitIndex))) {
                splitIndex++;

                if(splitIndex == keys.size()) {
                    return searchEle;
                } else {
                    iter = searchEle.elementIterator();
                }
            }

            // When the current level runs out of siblings the search ends with null; it never goes
            // back up a level.
            if(iter.hasNext())
                searchEle = iter.next();
            else
                break;
        }

        return null;
    }

    /**
     * Finds the label for nSeekNum under NMark, Barlabel and Label and makes it the cursor. It
     * returns XML_LABEL on a hit; otherwise it returns XML_NODE_NULL and leaves the cursor null.
     */
    public static XmlDefine.EnumNode seekLabel(int nSeekNum) {
        XmlDefine.EnumNode eType = XmlDefine.EnumNode.XML_NODE_NULL;
        String searchStr = XmlDefine.replaceString("<NMark><Barlabel><Label><Label?>", nSeekNum, 0, 0);

        // Clearing the cursor first means a miss never leaves an older element current.
        mCurrentElement = null;
        mCurrentElementIter = null;

        Element ele = findNode(null, searchStr);

        if(ele != null) {
            eType = XmlDefine.EnumNode.XML_LABEL;
            mCurrentElement = ele;
        } else {
            mCurrentElement = null;
        }

        return eType;
    }

    /**
     * Works like seekLabel but goes one level further, to the label's PageAttribute element, which
     * parserPageAttribute then reads. Unlike seekLabel, it leaves mCurrentElementIter as it was.
     */
    public static XmlDefine.EnumNode seekLabelPage(int nSeekNum) {
        XmlDefine.EnumNode eType = XmlDefine.EnumNode.XML_NODE_NULL;
        String searchStr = XmlDefine.replaceString("<NMark><Barlabel><Label><Label?><PageAttribute>", nSeekNum, 0, 0);
        Element ele = findNode(null, searchStr);

        if(ele != null) {
            eType = XmlDefine.EnumNode.XML_PAGE_PAR;
            mCurrentElement = ele;
        } else {
            mCurrentElement = null;
        }

        return eType;
    }

    /**
     * Looks up an indexed Text child under the given element without touching the cursor; it
     * returns null when that child is absent.
     */
    public static Element seekSubText(Element parentEle, int nSeekNum) {
        String searchStr = XmlDefine.replaceString("<Text><Text?>", nSeekNum);
        Element ele = findNode(parentEle, searchStr);
        return ele;
    }

    //查找是否存在指定索引的组件到指定标签
    public static XmlDefine.EnumNode seekLabelComponent(int nSeekNum, int nCompNum) {
        // The component container holds a wrapper element whose name gives the component kind, and
        // only its first child is examined. Text, TextGroup, Codebar, Picture, Shape and Line map
        // to their enum values; any other name yields XML_NODE_NULL, although the cursor still
        // moves to that child. When the container exists but has no children, XML_NODE_NULL is
        // returned and the cursor keeps its previous value.
        XmlDefine.EnumNode eTypeReal= XmlDefine.EnumNode.XML_NODE_NULL;
        XmlDefine.EnumNode eType = XmlDefine.EnumNode.XML_NODE_NULL;
        String searchStr = XmlDefine.replaceString("<NMark><Barlabel><Label><Label?><Component><Component?>", nSeekNum, nCompNum, 0);
        Element ele = findNode(null, searchStr);

        if(ele != null) {
            Iterator iter = ele.elementIterator();
            if(iter.hasNext()) {
                ele = (Element) iter.next();

                String name = ele.getName();
                // Wrapping the name in angle brackets lets it be compared with the bracketed forms
                // below; for example, Codebar becomes <Codebar>.
                name = String.format("<%s>", name);

                if(name.equals("<Text>")) {
                    eTypeReal = XmlDefine.EnumNode.XML_COMPONENT_TEXT;
                }
                else if(name.equals("<TextGroup>")) {
                    eTypeReal = XmlDefine.EnumNode.XML_COMPONENT_MULTI_GROUP_TEXT;
                }
                else if(name.equals("<Codebar>")) {
                    eTypeReal = XmlDefine.EnumNode.XML_COMPONENT_CODEBAR;
                }
                else if(name.equals("<Picture>")) {
                    eTypeReal = XmlDefine.EnumNode.XML_COMPONENT_PICTURE;
                }
                else if(name.equals("<Shape>")) {
                    eTypeReal = XmlDefine.EnumNode.XML_COMPONENT_SHAPE;
                }
                else if(name.equals("<Line>")) {
                    eTypeReal = XmlDefine.EnumNode.XML_COMPONENT_LINE;
                }

                eType = eTypeReal;
                // The cursor becomes the inner typed element, not the container, so later key
                // lookups are made relative to that element.
                mCurrentElement = ele;
            }
        }
        else {
            mCurrentElement = null;
        }

        return eType;
    }

    //查找是否存在指定索引的组件数据源到指定组件
    public static  XmlDefine.EnumNode seekLabelComponentDatasource(int nSeekNum, int nCompNum, int nDSNum) {
        // Works like seekLabelComponent one level deeper. It finds the container for data source
        // nDSNum of component nCompNum in label nSeekNum, and that container's first child decides
        // the type: Screen, Date, Time or Serial. parseTextContent counts nDSNum upward and stops
        // at the first XML_NODE_NULL, so an unrecognised child name also ends that scan.
        XmlDefine.EnumNode eTypeReal= XmlDefine.EnumNode.XML_NODE_NULL;
        XmlDefine.EnumNode eType = XmlDefine.EnumNode.XML_NODE_NULL;
        String searchStr = XmlDefine.replaceString(
                "<NMark><Barlabel><Label><Label?><Component><Component?><DataSource><Datasource?>",
                nSeekNum, nCompNum, nDSNum);
        Element ele = findNode(null, searchStr);

        if(ele != null) {
            Iterator iter = ele.elementIterator();

            if(iter.hasNext()) {
                ele = (Element) iter.next();

                String name = ele.getName();
                name = String.format("<%s>", name);

                if(name.equals("<Screen>")) {
                    eTypeReal = XmlDefine.EnumNode.XML_DS_SCREEN;
                }
                else if(name.equals("<Date>")) {
                    eTypeReal = XmlDefine.EnumNode.XML_DS_DATE;
                }
                else if(name.equals("<Time>")) {
                    eTypeReal = XmlDefine.EnumNode.XML_DS_TIME;
                }
                else if(name.equals("<Serial>")) {
                    eTypeReal = XmlDefine.EnumNode.XML_DS_SERIAL;
                }

                eType = eTypeReal;
                mCurrentElement = ele;
            }
        }
        else {
            mCurrentElement = null;
        }

        return eType;
    }

    /**
     * Copies the bytes into a heap buffer and flips it, so the decoder reads from position 0 up to
     * bytes.length. It then decodes them as UTF-8, and Charset.decode replaces malformed sequences
     * with the replacement character instead of throwing.
     */
    public static CharBuffer getCharsBuffer(byte[] bytes) {
        Charset charset = Charset.forName("UTF-8");
        ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
        buffer.put(bytes);
        buffer.flip();
        CharBuffer charBuffer = charset.decode(buffer);
        return charBuffer;
    }

    /*****************************************************************
     * *@brief 取xml结点的base64内容并解码为字节数组
     *           eKey： 指定要取得的xml结点
     *
     * *@retval  解码后的字节数组，失败时为null
     ****************************************************************/
    static byte[] readXmlBuf(Element ele, XmlDefine.EnumTailNodeElement eKey) {
        // XmlDefine.mXmlKeyElement turns the key into a relative node path, which is searched
        // below ele. A missing node returns null, and a decode exception is swallowed, so null
        // also covers text that is not valid Base64.
        byte[] ba = null;

        //取字符串
        String tagName = ele.getName();
        ele = findNode(ele, XmlDefine.mXmlKeyElement.get(eKey));
        if(ele == null)
            return null;

        ////取字符串
        String fileOut = ele.getText();

        try {
            //Base64解码
            ba = Base64.decode(fileOut.getBytes(), Base64.NO_WRAP);
        } catch(Exception e) {
        }

        return ba;
    }

    /*****************************************************************
     * *@brief 取xml结点的base64格式并按GBK转换为文本
     *           eKey： 指定要取得的xml结点
     *
     * *@retval  取出来并转换过后的文本
     ****************************************************************/
    static String readXmlBase64String(Element ele, XmlDefine.EnumTailNodeElement eKey) {
        // Returns empty text both when the node is missing and when decoding fails, so callers
        // cannot tell the two cases apart. The decoded bytes are interpreted as GBK before being
        // turned into a String.
        String fileOut = "", textOut = "";

        //取字符串
        ele.getName();
        ele = findNode(ele, XmlDefine.mXmlKeyElement.get(eKey));
        if(ele == null)
            return "";

        fileOut = ele.getText();

        //Base64解码
        //使用String 添加实例化对象，以GBK格式读取，例如中文文字
        try {
            // Both the raw Base64 and the decoded text are logged at error level on every call.
            Log.e("TAG", "parserTextAttribute=}" + fileOut);
            byte[] ba = Base64.decode(fileOut.getBytes(), Base64.NO_WRAP);
            textOut = new String(ba, "GBK");
            Log.e("TAG", "parserTextAttribute22=}" + textOut);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return textOut;
    }

    /*****************************************************************
     * *@brief 取xml结点的字符串
     *           eKey： 指定要取得的xml结点
     *
     * *@retval  取出的文本
     ****************************************************************/
    static String readXmlString(Element ele, XmlDefine.EnumTailNodeElement eKey) {
        //取字符串
        ele.getName();
        // Returns the node's text as stored, or empty text when the key's node is missing;
        // readXmlInt and readXmlFloat both build on this.
        ele = findNode(ele, XmlDefine.mXmlKeyElement.get(eKey));
        if(ele == null)
            return "";
        return ele.getText();
    }


    /*****************************************************************
     * *@brief 从xml中取整数值
     *  eKey : 指定要读取的值
     *
     * *@retval  整数值
     ****************************************************************/
    static int readXmlInt(Element findEleRoot, XmlDefine.EnumTailNodeElement eKey) {
        // A missing node gives empty text, which fails parsing and becomes 0, as does any
        // non-integer such as 12.5; the text 12 gives 12.
        int nRet = 0;
        String tmpStr = readXmlString(findEleRoot, eKey);

        try {
            nRet = Integer.parseInt(tmpStr);
        } catch(NumberFormatException n) {
            nRet = 0;
        }

        return nRet;
    }

    /*****************************************************************
     * *@brief 从xml中取浮点数值
     *  eKey : 指定要读取的值
     *
     * *@retval  浮点数值
     ****************************************************************/
    static float readXmlFloat(Element findEleRoot, XmlDefine.EnumTailNodeElement eKey) {
        // Uses the same fallback as readXmlInt: a missing or unparsable value gives 0.0, while
        // 12.5 or 3 parse normally.
        float fRet = 0.0f;
        String tmpStr = readXmlString(findEleRoot, eKey);

        try {
            fRet = Float.parseFloat(tmpStr);
        } catch(NumberFormatException n) {
            fRet = 0;
        }

        return fRet;
    }

    /*****************************************************************
     * *@brief 加载标签页面属性内容到组件
     ****************************************************************/
    public static PageComponentProperBean parserPageAttribute() {
        // Reads the PageAttribute element that seekLabelPage left as the cursor, so that seek must
        // run first.
        Element ele = mCurrentElement;
        Iterator iter = mCurrentElement.elementIterator();

        float labelW = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.PAGE_LABELSIZEWIDTH_WIDTH);
        float labelH = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.PAGE_LABELSIZEWIDTH_HEIGHT);
        int dpi = readXmlInt(ele, XmlDefine.EnumTailNodeElement.PAGE_DPI);
        int index = 0;

        // The DPI number is mapped to the text form used by the resolution list. Any value outside
        // 203, 300, 400, 600 and 612, including 0 from a missing node, keeps 203dpi.
        String dpiText = "203dpi";
        switch (dpi){
            case 203 :
                dpiText = "203dpi";
                break;
            case 300 :
                dpiText = "300dpi";
                break;
            case 400 :
                dpiText = "400dpi";
                break;
            case 600 :
                dpiText = "600dpi";
                break;
            case 612 :
                dpiText = "612dpi";
                break;
        }

        // indexOf gives the position of that text in the resolution list, or -1 when the list
        // lacks it; for example, a stored 300 looks up 300dpi.
        index = SelectDialogFragment.Companion.getResolutionList().indexOf(dpiText);
        int speed = readXmlInt(ele, XmlDefine.EnumTailNodeElement.PAGE_SPEED);
        int density = (int) readXmlFloat(ele, XmlDefine.EnumTailNodeElement.PAGE_DENSITY);
        int cuttermode = readXmlInt(ele, XmlDefine.EnumTailNodeElement.PAGE_CUTTER_MODE);
        int cuttersize = (int) readXmlFloat(ele, XmlDefine.EnumTailNodeElement.PAGE_GAP_SIZE);
        float mOffset = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.PAGE_OFFSET);
        float mPageType = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.PAGE_PAGE_TYPE);
        int cols = readXmlInt(ele, XmlDefine.EnumTailNodeElement.PAGE_PAGE_COL);
        int colsSpace = readXmlInt(ele, XmlDefine.EnumTailNodeElement.PAGE_COL_SPACE);
        byte[] mBkImg = readXmlBuf(ele, XmlDefine.EnumTailNodeElement.PAGE_BK_IMAGE_BUF);
        byte[] mRightLaceImg = readXmlBuf(ele, XmlDefine.EnumTailNodeElement.PAGE_RIGHT_LACE_BUF);

        //取xml结点的字符
        float zoomX = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.LABEL_ZOOMX);
        float zoomY = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.LABEL_ZOOMY);
        // Vertical zoom is raised to at least 1, so a missing value (read as 0) becomes 1.
        // Horizontal zoom is passed on as read; the other parsers apply the same rule.
        if(zoomY < 1){
            zoomY = 1;
        }

        // Height is passed before width here; the column count (at least 1, for files saved without
        // it) and the column spacing follow the page settings, the other numeric arguments are fixed
        // values.
        PageComponentProperBean mPageComponentInfo = new PageComponentProperBean(
                labelH,labelW,0, 0 , ViewType.Page,false,zoomX,zoomY,
                index,speed,density,cuttermode,cuttersize,mOffset,mPageType,0,0,Math.max(cols, 1),
                colsSpace,0,1,1,null
        );
        return mPageComponentInfo;
    }

    //将byte[]解码为Bitmap
    public static Bitmap GenerateBitmap(byte[] data){

        // Decodes into 32-bit ARGB. BitmapFactory returns null for bytes it cannot decode, and
        // data must not be null because its length is read.
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        localOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        localOptions.inPurgeable = true;
        localOptions.inInputShareable = true;
        Bitmap bmpImg = BitmapFactory.decodeByteArray(data, 0, data.length, localOptions);

        return bmpImg;
    }

    /**
     * Reads an attribute of the cursor element, so a seek must have set the cursor first; dom4j
     * returns null when the attribute is absent.
     */
    public static String readElementAttribute(String key){
        return mCurrentElement.attributeValue(key);
    }


    /*****************************************************************
     * *@brief 加载一维条码属性内容到组件
     ****************************************************************/
    public static BarCodeComponentProperBean parserOneDCodeAttribute() {
        // Reads the Codebar element that seekLabelComponent left as the cursor.
        Element ele = mCurrentElement;
        Iterator iter = mCurrentElement.elementIterator();

        //取xml结点的字符串
        float w = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_WIDTH);
        float h = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_HEIGHT);
        float left = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_LEFT);
        float top = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_TOP);
        int type = readXmlInt(ele, XmlDefine.EnumTailNodeElement.CODEBAR_ZINT_SYMBOLOGY);
        //取xml结点的字符
        float zoomX = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.LABEL_ZOOMX);
        float zoomY = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.LABEL_ZOOMY);
        if(zoomY < 1){
            zoomY = 1;
        }
        // The stored symbology number selects a barcode type name: 8 gives CODE_39, 13 EAN_13, 14
        // EAN_8, 15 ITF_14 (the designer's name), 25 CODE_93, 16 UPC_A and 17 UPC_E. Any other
        // value, including 0 from a missing node, stays CODE_128.
        String codeType = "CODE_128";

        switch (type){
            case 8 :
                codeType = "CODE_39";
                break;
            case 13 :
                codeType = "EAN_13";
                break;
            case 14 :
                codeType = "EAN_8";
                break;
            case 15 :
                codeType = "ITF_14";
                break;
            case 25 :
                codeType = "CODE_93";
                break;
            case 16 :
                codeType = "UPC_A";
                break;
            case 17 :
                codeType = "UPC_E";
                break;
        }

        float rotate = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_ANGLE);
        float fontSize = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.CODEBAR_LOGFONT_HEIGHT);

        // Barcode content and font face are read through the text keys and decoded from Base64 as
        // GBK.
        String content = readXmlBase64String(ele, XmlDefine.EnumTailNodeElement.TEXT_COMMON_NAME);
        String fontName = readXmlBase64String(ele, XmlDefine.EnumTailNodeElement.TEXT_LOGFONT_FACE_NAME);
        // A font name that does not contain .ttf or .TTF gets .TTF appended, so Arial becomes
        // Arial.TTF and a missing name becomes just .TTF.
        if(!fontName.contains(".ttf") && !fontName.contains(".TTF")){
            fontName = fontName+".TTF";
        }
        int showType = readXmlInt(ele, XmlDefine.EnumTailNodeElement.LABEL_BARCODELOCATION);
        int align = readXmlInt(ele, XmlDefine.EnumTailNodeElement.LABEL_BARCODEALIGMENT);


        BarCodeComponentProperBean componentProperBean = new BarCodeComponentProperBean(
                content,h,w,left,top, ViewType.TextBarCode,false,zoomX,zoomY,
                codeType,rotate,0,showType, align, fontName,fontSize, 0
        );
        return componentProperBean;
    }

    /*****************************************************************
     * *@brief 加载二维条码属性内容到组件
     ****************************************************************/
    public static QrCodeComponentProperBean parserTwoDCodeAttribute() {
        // Reads the component element that seekLabelComponent left as the cursor.
        Element ele = mCurrentElement;
        Iterator iter = mCurrentElement.elementIterator();

        //取xml结点的字符串
        float w = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_WIDTH);
        float h = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_HEIGHT);
        float left = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_LEFT);
        float top = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_TOP);
        int type = readXmlInt(ele, XmlDefine.EnumTailNodeElement.CODEBAR_ZINT_SYMBOLOGY);

        //取xml结点的字符
        float zoomX = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.LABEL_ZOOMX);
        float zoomY = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.LABEL_ZOOMY);
        if(zoomY < 1){
            zoomY = 1;
        }

        // Symbology 71 gives DATA_MATRIX and 55 gives PDF_417; 58 and every other value, including
        // 0, give QR_CODE.
        String codeType = "QR_CODE";
        switch (type){
            case 71 :
                codeType = "DATA_MATRIX";
                break;
            case 55 :
                codeType = "PDF_417";
                break;
            case 58 :
                codeType = "QR_CODE";
                break;
        }
        // Rotation for this code is read through the text angle key, while the one-dimensional
        // barcode reads the codebar angle key.
        float rotate = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.TEXT_COMMON_ANGLE);
        // The bean starts with fixed content; parseTextContent later calls setCodeString with the
        // bean's getContent value.
        String content ="123456";

        QrCodeComponentProperBean componentProperBean = new QrCodeComponentProperBean(
                content,h,w,left,top, ViewType.TextQrCode,false,zoomX,zoomY,
                codeType
        );
        componentProperBean.setRotate(rotate);
        return componentProperBean;
    }


    /*****************************************************************
     * *@brief 加载线的属性内容到组件
     ****************************************************************/
    public static LineComponentProperBean parserLineAttribute() {
        // Reads the Line element that seekLabelComponent left as the cursor.
        Element ele = mCurrentElement;

        //取xml结点的字符串
        float w = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.SHAPE_COMMON_WIDTH);
        float h = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.SHAPE_COMMON_HEIGHT);
        float left = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.SHAPE_COMMON_LEFT);
        float top = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.SHAPE_COMMON_TOP);
        float right = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.SHAPE_STANDARD_RIGHT);
        float bottom = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.SHAPE_STANDARD_BOTTOM);
        int lineType = readXmlInt(ele, XmlDefine.EnumTailNodeElement.LINE_DIRECTION);

        //取xml结点的字符
        float zoomX = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.LABEL_ZOOMX);
        float zoomY = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.LABEL_ZOOMY);
        if(zoomY < 1){
            zoomY = 1;
        }
        float rotate = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_ANGLE);
        float strokeWidth = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.LABEL_STROKEWIDTH);
        int align = readXmlInt(ele, XmlDefine.EnumTailNodeElement.SHAPE_VISUAL_LINE);
        // A stroke width of 0, which is also what a missing node gives, falls back to the shape
        // thickness value; for example, no stroke width and a thickness of 2 give 2.
        if(strokeWidth == 0){
            strokeWidth = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.SHAPE_THICKNESS);
        }
        float thickness = strokeWidth;

        LineComponentProperBean componentProperBean = new LineComponentProperBean(
                h,w,left,top, ViewType.LineSolid,false,zoomX,zoomY,lineType
        );
        componentProperBean.setRotate(rotate);
        componentProperBean.setAlignment(align);
        componentProperBean.setStrokeWidth(thickness);
        return componentProperBean;
    }

    /*****************************************************************
     * *@brief 加载形状属性内容到组件
     ****************************************************************/
    public static ShapComponentProperBean parserShapeAttribute() {
        // Reads the Shape element that seekLabelComponent left as the cursor.
        Element ele = mCurrentElement;

        float w = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.SHAPE_COMMON_WIDTH);
        float h = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.SHAPE_COMMON_HEIGHT);
        float left = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.SHAPE_COMMON_LEFT);
        float top = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.SHAPE_COMMON_TOP);
        String kind = readXmlString(ele, XmlDefine.EnumTailNodeElement.SHAPE_KIND);
        int align = readXmlInt(ele, XmlDefine.EnumTailNodeElement.SHAPE_VISUAL_LINE);

        float zoomX = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.LABEL_ZOOMX);
        float zoomY = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.LABEL_ZOOMY);
        if(zoomY < 1){
            zoomY = 1;
        }

        int rx = readXmlInt(ele, XmlDefine.EnumTailNodeElement.LABEL_RADIOS);
        int sf = readXmlInt(ele, XmlDefine.EnumTailNodeElement.LABEL_FILLING);
        int shapType = readXmlInt(ele, XmlDefine.EnumTailNodeElement.LABEL_SHAPETYPE);
        float strokeWidth = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.LABEL_STROKEWIDTH);
        float rotate = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.CODEBAR_COMMON_ANGLE);

        // The shape is marked as filled only when the filling value is exactly 1; a missing node
        // reads as 0 and gives an outline.
        ShapComponentProperBean mShapComponentInfo = new ShapComponentProperBean(
                sf == 1,shapType,h,w,left,top, ViewType.ShapSolid,false,zoomX,zoomY
        );
        mShapComponentInfo.setAlignment(align);
        mShapComponentInfo.setRadius(rx);
        mShapComponentInfo.setStrokeWidth(strokeWidth);
        mShapComponentInfo.setRotate(rotate);

        return mShapComponentInfo;
    }


    /*****************************************************************
     * *@brief 加载图片属性内容到组件
     ****************************************************************/
    public static ImageComponentProperBean parserImageAttribute() {
        // Reads the Picture element that seekLabelComponent left as the cursor. The picture name
        // is Base64 GBK text, and the geometry and angle are plain numbers.
        Element ele = mCurrentElement, child = null;
        Iterator iter = mCurrentElement.elementIterator();

        //1)obj_name;2)W;3)H;4)Left;5)Top;
        String name = readXmlBase64String(ele, XmlDefine.EnumTailNodeElement.PICTURE_COMMON_NAME);
        float wr = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.PICTURE_COMMON_WIDTH);
        float hr = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.PICTURE_COMMON_HEIGHT);
        float leftr = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.PICTURE_COMMON_LEFT);
        float topr = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.PICTURE_COMMON_TOP);
        float rotate = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.PICTURE_COMMON_ANGLE);
        //imgBuf;

        byte[] ba = readXmlBuf(ele, XmlDefine.EnumTailNodeElement.PICTURE_DATASOURCE_PICBUF_DATA);
        Log.e("TAG","objName="+name);

        // Each call builds a new file name under the save folder from the current time in
        // milliseconds: icon_, then the millisecond count, then .png.
        String saveName = AppConstansKt.getSaveImgPath()+"icon_"+System.currentTimeMillis()+".png";
        // The folder and an empty file are created before any image is decoded. An IOException
        // here is rethrown as an unchecked exception and ends the load.
        try {
            File imgFile = new File(saveName);
            File dirFile = imgFile.getParentFile();
            if(!dirFile.exists()) {
                dirFile.mkdirs();
            }
            if(!imgFile.exists()){
                imgFile.createNewFile();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        Bitmap bmp = null;
        // Without picture data the bitmap stays null and the file created above stays empty, yet
        // its path is still passed to the bean.
        if(ba != null){
            bmp = BitmapUtils.INSTANCE.byteArrayToBitmap(ba);
            BitmapUtils.INSTANCE.saveBitmapAsPng(bmp,saveName);
        }
        String filePath = "file:///"+saveName;
        float zoomX = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.LABEL_ZOOMX);
        float zoomY = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.LABEL_ZOOMY);
        if(zoomY < 1){
            zoomY = 1;
        }
       ImageComponentProperBean componentProperBean = new ImageComponentProperBean(
               filePath,hr,wr,leftr,topr ,
               ViewType.Image,false,zoomX,zoomY,20,false,
               new String[]{"图片","调整","布局"},bmp,name
       );
       componentProperBean.setRotate(rotate);
        return componentProperBean;
    }


    /*****************************************************************
     *@brief 加载文本属性内容到组件
     ****************************************************************/
    public static TextComponentProperBean parserTextAttribute() {
        // Reads the Text element that seekLabelComponent left as the cursor.
        Element ele = mCurrentElement;
        Log.e("TAG","parserTextAttribute ele="+ele);

        float wr = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.TEXT_COMMON_WIDTH);
        float hr = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.TEXT_COMMON_HEIGHT);
        Log.e("TAG","parserTextAttribute w="+wr);
        float leftr = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.TEXT_COMMON_LEFT);
        float topr = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.TEXT_COMMON_TOP);
        float fontSize = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.TEXT_LOGFONT_HEIGHT);
        int bold = readXmlInt(ele, XmlDefine.EnumTailNodeElement.TEXT_LOGFONT_WEIGHT);
        float rotate = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.TEXT_COMMON_ANGLE);
        String fontName = readXmlBase64String(ele, XmlDefine.EnumTailNodeElement.TEXT_LOGFONT_FACE_NAME);
        // Applies the same .TTF rule as for barcode fonts.
        if(!fontName.contains(".ttf") && !fontName.contains(".TTF")){
            fontName = fontName+".TTF";
        }
        // Each style flag is true only when its stored integer is exactly 1; a missing node reads
        // as 0 and so gives false.
        int italic = readXmlInt(ele, XmlDefine.EnumTailNodeElement.TEXT_LOGFONT_ITALIC);
        int relief = readXmlInt(ele, XmlDefine.EnumTailNodeElement.LABEL_STRIKETHROUGH);
        int edge = readXmlInt(ele, XmlDefine.EnumTailNodeElement.LABEL_COLORINVERSION);
        int underline = readXmlInt(ele, XmlDefine.EnumTailNodeElement.TEXT_LOGFONT_UNDERLINE);
        int lineSpace = readXmlInt(ele, XmlDefine.EnumTailNodeElement.TEXT_ROW_SPACE);
        int spaceSpace = readXmlInt(ele, XmlDefine.EnumTailNodeElement.TEXT_WORD_SPACE);

        float zoomX = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.LABEL_ZOOMX);
        float zoomY = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.LABEL_ZOOMY);
        if(zoomY < 1){
            zoomY = 1;
        }

        String content = readXmlBase64String(ele, XmlDefine.EnumTailNodeElement.TEXT_COMMON_NAME);
        int align = readXmlInt(ele, XmlDefine.EnumTailNodeElement.LABEL_ALIGMENT);
        float letterSpacing = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.LABEL_LETTERSPACING);
        float lineHeight = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.LABEL_LINEHEIGHT);
        // The last argument is the font size scaled by 0.3527; for example, a size of 10 gives
        // 3.527.
        TextComponentProperBean textComponentProperBean = new TextComponentProperBean(
                content,hr,wr,leftr,topr, ViewType.TextVertical,false,zoomX,zoomY,rotate,fontName,fontSize,
                bold == 1,italic == 1,underline == 1,relief == 1, edge == 1,lineSpace,spaceSpace,0,
                fontSize* 0.3527f
        );
        textComponentProperBean.setAlignment(align);
        textComponentProperBean.setLetterSpacing( letterSpacing );
        textComponentProperBean.setLineHeight(lineHeight);
        return textComponentProperBean;
    }


    //加载文本组件的日期数据源到组件
    /*****************************************************************
     * @brief 加载文本组件的日期数据源到组件
     ****************************************************************/
    public static String parserDsDateAttribute(ExSurface obj){
        // Marks the data source as date data and stores the decoded date format text; the returned
        // text is always empty.
        Element ele = mCurrentElement;

        obj.type = ExSurface.DATEDATA;
        obj.ObjContent = readXmlBase64String(ele, XmlDefine.EnumTailNodeElement.DS_DATE_TYPE);
        return "";
    }

    //加载文本组件的时间数据源到组件
    /*****************************************************************
     * @brief 加载文本组件的时间数据源到组件
     ****************************************************************/
    public static String parserDsTimeAttribute(ExSurface obj){
        // Marks the data source as time data and stores the decoded time format text; the returned
        // text is always empty.
        Element ele = mCurrentElement;

        obj.type = ExSurface.TIMEDATA;
        obj.ObjContent = readXmlBase64String(ele, XmlDefine.EnumTailNodeElement.DS_TIME_TYPE);
        return "";
    }

    //加载文本组件的序列数据源到组件
    /*****************************************************************
     * @param obj   数据源对象，扩展对象须为SerialObject
     * *@brief 加载文本组件的序列数据源到组件
     ****************************************************************/
    public static String parserDsSerialAttribute(ExSurface obj){
        // The data source must already carry a SerialObject as its extension, as parseTextContent
        // arranges, or this cast throws.
        Element ele = mCurrentElement;
        SerialObject sObj = (SerialObject) obj.getExtObj();

        obj.type = ExSurface.SERIALDATA;
        obj.ObjContent = readXmlBase64String(ele, XmlDefine.EnumTailNodeElement.DS_SERIAL_CUR_VALUE);
        sObj.setChangeType(readXmlInt(ele, XmlDefine.EnumTailNodeElement.DS_SERIAL_INCREASE_DIR));
        sObj.setAutoReset(readXmlInt(ele, XmlDefine.EnumTailNodeElement.DS_SERIAL_AUTO_RESET));
        sObj.setChangeFreq(readXmlInt(ele, XmlDefine.EnumTailNodeElement.DS_SERIAL_CHANGE_FREQ)); //change frequency
        sObj.setLimit(readXmlBase64String(ele, XmlDefine.EnumTailNodeElement.DS_SERIAL_RESET_TH_STR));
        sObj.setStep(readXmlInt(ele, XmlDefine.EnumTailNodeElement.DS_SERIAL_CHANGE_COUNT));
        sObj.setValAfterReset(readXmlBase64String(ele, XmlDefine.EnumTailNodeElement.DS_SERIAL_RESET_ORGIN_VALUE));
        // The running frequency counter always starts at 0 on load, whatever the template holds.
        sObj.setCurFreq(0);
        return "";
    }

    /*****************************************************************
     * @param componentBean
     * @param nSeekNum   标签索引
     * @param nCompNum   组件索引
     *
     * *@brief 加载文本组件的数据源到组件
     ****************************************************************/
    public static void parseTextContent(BaseComponentProperBean componentBean, int nSeekNum, int nCompNum){
        // Collects every data source of component nCompNum in label nSeekNum, numbered from 1, and
        // attaches each one to the bean in order. Each seek replaces the cursor with a data source
        // element, so the component element is no longer current once this method has run.
        if(componentBean != null) {
            //取本文组件下的所有数据源
            for(int nDsCnt = 1;;nDsCnt++) {
                // The loop ends at the first index that has no data source or has an unrecognised
                // one.
                XmlDefine.EnumNode type = seekLabelComponentDatasource(nSeekNum, nCompNum, nDsCnt);

                if(type == XmlDefine.EnumNode.XML_NODE_NULL){
                    break;
                }

                // Date and time entries get their type from their own parser but receive no name
                // here, unlike screen and serial entries.
                ExSurface mObj = new ExSurface();
                if(type == XmlDefine.EnumNode.XML_DS_SCREEN) {
                    mObj.type = ExSurface.CONSTDATA;
                    mObj.ObjName = BaseApplication.Companion.get().getResources().getString(R.string.main_attribtab_ds_datatype_screendata);
                    parserDsScreenAttribute(mObj);
                }
                else if(type == XmlDefine.EnumNode.XML_DS_DATE) {
                    parserDsDateAttribute(mObj);
                }
                else if(type == XmlDefine.EnumNode.XML_DS_TIME) {
                    parserDsTimeAttribute(mObj);
                }
                else if(type == XmlDefine.EnumNode.XML_DS_SERIAL) {
                    mObj.type = ExSurface.SERIALDATA;
                    mObj.ObjName = BaseApplication.Companion.get().getResources().getString(R.string.main_attribtab_ds_datatype_serial);
                    // The SerialObject must be attached before parserDsSerialAttribute runs,
                    // because that method casts it back from the extension slot.
                    mObj.setExtObj(new SerialObject());
                    parserDsSerialAttribute(mObj);
                }

                if(componentBean != null){
                    componentBean.addExSurface(mObj);
                }
            }
        }

        if(componentBean != null) {
            Log.e("parserTextAttribute","parseTextContent ="+componentBean.getContent());
            // A reserved entry with empty name and content is always appended after the sources
            // found, even when none were found.
            ExSurface mObj = new ExSurface();
            mObj.type = ExSurface.RESERVEDATA;
            mObj.ObjName = "";
            mObj.ObjContent = "";
            componentBean.addExSurface(mObj);
            // Copies getContent into the text of text and one-dimensional barcode beans, and into
            // the code string of two-dimensional code beans. Other bean kinds are left unchanged.
            if(componentBean instanceof TextComponentProperBean){
                ((TextComponentProperBean) componentBean).setText(componentBean.getContent());
            }else if(componentBean instanceof BarCodeComponentProperBean){
                ((BarCodeComponentProperBean) componentBean).setText(componentBean.getContent());
            }else if(componentBean instanceof QrCodeComponentProperBean){
                ((QrCodeComponentProperBean) componentBean).setCodeString(componentBean.getContent());
            }
        }
    }

    //查找指定索引的标签并加载其页面属性
    public static int xmlLoadLabel(Element ele, int nSeekNum) {
        // Returns -1 when the label for nSeekNum is absent, and 0 once it is found whatever
        // xmlLoadLabelPage returns. The search always starts from mRoot, and the cursor is cleared
        // first.
        mCurrentElement = null;
        mCurrentElementIter = null;

        String searchStr = XmlDefine.replaceString("<NMark><Barlabel><Label><Label?>", nSeekNum, 0, 0);
        Element findEle = findNode(null, searchStr);
        if(findEle == null) {
            return -1;
        }

        xmlLoadLabelPage(findEle, nSeekNum);

        return 0;
    }


    //查找标签的页面属性结点并遍历其子结点
    public static int xmlLoadLabelPage(Element ele, int nSeekNum) {

        // Looks for PageAttribute directly under ele and returns -1 when it is missing or has no
        // child elements, 0 otherwise; it never changes the cursor.
        String  searchStr;
        Element findEle;
        Iterator iter;

        searchStr = XmlDefine.replaceString("<PageAttribute>", nSeekNum, 0, 0);
        findEle = findNode(ele, searchStr);
        if(findEle == null) {
            return -1;
        }

        //  xml 中的<PageAttribute>  下一层结点
        iter = findEle.elementIterator();
        if(!iter.hasNext()) {
            return -1;
        }

        findEle = (Element) iter.next();
        while(findEle != null) {
                //标签->页面->页参数->标签名称
                findEle = iter.hasNext() ? (Element) iter.next() : null;
        }

        return 0;
    }


    /*****************************************************************
     * @param xmlStream   xml文件流
     * *@brief  通过流读取模板xml文件
     ****************************************************************/
    public static int ReadLabelXml(InputStream xmlStream){
        // Parses the whole stream into mDocument; on success it resets the cursor and returns 0.
        // Any read or parse failure is swallowed and gives -1, and the previously loaded document
        // and root stay in place.
        SAXReader reader = new SAXReader();
        //不解析外部实体
        reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        int nRet = -1;

        try {
            mDocument = reader.read(xmlStream);
            mRoot = mDocument.getRootElement();
            mCurrentElement = null;
            mCurrentElementIter = null;
            nRet = 0;
        } catch(Exception e) {

        }
        return nRet;
    }


    /*****************************************************************
     * @param fileName   xml文件路径
     * *@brief  通过路径读取模板xml文件
     ****************************************************************/
    public static int ReadLabelXml(String fileName){
        // Works like the stream overload but reads from a file path; a missing or malformed file
        // gives -1.
        SAXReader reader = new SAXReader();
        //不解析外部实体
        reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        int nRet = -1;

        try {
            mDocument = reader.read(new File(fileName));
            mRoot = mDocument.getRootElement();
            mCurrentElement = null;
            mCurrentElementIter = null;
            nRet = 0;
        } catch(Exception e) {

        }

        return nRet;
    }



    /*****************************************************************
     * *@brief 加载组件屏幕数据源属性内容
     ****************************************************************/
    public static String parserDsScreenAttribute(ExSurface obj){
        // Stores the decoded screen text as the data source's content. The cursor must be the
        // Screen element found by seekLabelComponentDatasource, and the returned text is always
        // empty.
        Element ele = mCurrentElement;
        Iterator iter = mCurrentElement.elementIterator();

        //取xml结点的字符串
        String content = readXmlBase64String(ele, XmlDefine.EnumTailNodeElement.DS_SCREEN_STRING);
        float h = readXmlFloat(ele, XmlDefine.EnumTailNodeElement.TEXT_COMMON_HEIGHT);
        obj.ObjContent = content;
        return "";
    }


}
