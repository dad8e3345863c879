/*
 * Serializes label designs into an XML tree of nested named nodes, in two ways that share the
 * static fields below. The DOM path is beginWrtieLabelXml, then addPageAttribute and
 * addComponentAttribute for each label and component, then endWrtieLabelXml. Every node on that
 * path is reached through addElement, which reuses an existing child of the same name or creates
 * one, so nodes are found or made from a path of names. The writeXml* helpers turn values into
 * text, with strings Base64-encoded and images stored as Base64 PNG. The streaming path instead
 * sends start and end events to handler through the enter/level pairs, which must be called in
 * nested order and finished with endWrite. Because all state is static, only one document can be
 * built at a time.
 */
package com.example.deli.utils.xmlimpl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.example.deli.utils.xmlimpl.XmlDefine.EnumNode;
import com.example.deli.utils.xmlimpl.XmlDefine.EnumTailNodeElement;
import com.example.deli.view.dialog.SelectDialogFragment;
import com.example.deli.view.printdesign.bean.BarCodeComponentProperBean;
import com.example.deli.view.printdesign.bean.BaseComponentProperBean;
import com.example.deli.view.printdesign.bean.ImageComponentProperBean;
import com.example.deli.view.printdesign.bean.LineComponentProperBean;
import com.example.deli.view.printdesign.bean.PageComponentProperBean;
import com.example.deli.view.printdesign.bean.QrCodeComponentProperBean;
import com.example.deli.view.printdesign.bean.ShapComponentProperBean;
import com.example.deli.view.printdesign.bean.TextComponentProperBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.text.DecimalFormat;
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

public class XmlLabelWriter {
    /**
     * Folder under external storage that writeLabelXml reads its file from; it is built once when
     * the class loads, so later storage changes are not seen.
     */
    private static String XML_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Barlabel/BarCodeLabel/Label/Local/";
    static Transformer tr;
    /**
     * Document shared by every DOM method; beginWrtieLabelXml replaces it with an empty one and
     * writeLabelXml with the parsed file.
     */
    static Document mDocument = null;
    /**
     * Root cached from mDocument; findNode starts here when given no start element.
     * beginWrtieLabelXml reads it from a document that has no root yet, so it stays null until
     * writeLabelXml sets it.
     */
    static Element mRoot = null;
    /**
     * Element chosen by seekRoot or addLabel; the page writer clears it and the component writer
     * ignores it, both building their own paths from the top.
     */
    static Element mCurrentElement = null;
    static Iterator<Element> mCurrentElementIter = null;
    static SAXTransformerFactory tff = null;
    /**
     * Receives the SAX events of the streaming methods; nothing in this class assigns it, so it
     * must be set before enterXmlHead is used.
     */
    static TransformerHandler handler = null;
    /**
     * Set by beginWrtieLabelXml over the caller's stream and used by endWrtieLabelXml to serialize
     * mDocument.
     */
    static XMLWriter writer = null;

    /**
     * Closes the streaming document; call it only after every enterXml* call has had its matching
     * levelXml* call. A SAXException is ignored.
     */
    public static void endWrite() {
        try {
            handler.endDocument();
        } catch (SAXException e) {
        }
    }

    /**
     * Writes the whole of mDocument to the stream given to beginWrtieLabelXml, so it must follow
     * all attribute writers. Errors are only printed; the result is 0 in every case.
     */
    public static int endWrtieLabelXml() {
        try {

            writer.write(mDocument);
            writer.flush();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int beginWrtieLabelXml(OutputStream strem) {

        try {

            // The stream belongs to the caller; nothing here closes it.
            writer = new XMLWriter(strem);
            mDocument = DocumentHelper.createDocument();
            mRoot = mDocument.getRootElement();
            mCurrentElement = null;
            // Starting from null lets addElement create the root from the path's first name and
            // each later name as its descendant, so every later write hangs under this head.
            mCurrentElement = addElement(mCurrentElement, "<NMark><Barlabel>");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Walks the names parsed from endNode one level at a time below startElement and returns the
     * deepest element, creating any level that does not exist. At each level the first existing
     * child with the same name is reused, so calling twice with the same path yields the same
     * element rather than a duplicate. If any step throws, startElement is returned unchanged.
     */
    public static Element addElement(Element startElement, String endNode) {
        List<String> itemList = XmlDefine.parserNodeStrs(endNode);
        try {
            Element curElement = startElement;
            Iterator<String> it = itemList.iterator();
            while (it.hasNext()) {
                String element = it.next();
                // With no start, the first name decides the root: a fresh document gets a new
                // root, while an existing root is reused and renamed to that name if it differs,
                // so all paths started from null share one root.
                if (curElement == null) {
                    if (mDocument.getRootElement() == null) {
                        curElement = mDocument.addElement(element);
                    } else {
                        curElement = mDocument.getRootElement();
                        if (!curElement.getName().contentEquals(element)) {
                            curElement.setName(element);
                        }
                    }
                } else {
                    // Only direct children are searched, and only the first match is taken; later
                    // siblings with the same name are never reached.
                    Iterator<Element> curIt = curElement.elementIterator();
                    boolean bFind = false;
                    while (curIt.hasNext()) {
                        Element tmpElement = curIt.next();
                        if (tmpElement.getName().equals(element)) {
                            bFind = true;
                            curElement = tmpElement;
                            break;
                        }
                    }

                    // A missing level is appended as the last child, and deeper names in the path
                    // then go under it.
                    if (!bFind) {
                        curElement = curElement.addElement(element);
                    }
                }
            }
            return curElement;
        } catch (Exception e) {
        }
        return startElement;
    }

    /**
     * Points mCurrentElement at the numbered label node and reports whether it exists; it never
     * creates nodes. Returns XML_LABEL when found, otherwise XML_NODE_NULL with mCurrentElement
     * cleared.
     */
    public static XmlDefine.EnumNode seekRoot(int LabelIndex) {
        EnumNode retNode = XmlDefine.EnumNode.XML_NODE_NULL;
        String dstStr = "";


        mCurrentElement = null;
        mCurrentElementIter = null;
        // LabelIndex fills the label placeholder of the path; the two zeros are the remaining
        // replaceString arguments.
        dstStr = XmlDefine.replaceString("<NMark><Barlabel><Label><Label?>", LabelIndex, 0, 0);
        // mCurrentElement is null here, so the search starts at mRoot.
        Element ele = findNode(mCurrentElement, dstStr);
        if (ele != null) {
            retNode = EnumNode.XML_LABEL;
            mCurrentElement = ele;
        } else {
            mCurrentElement = null;
        }

        return retNode;
    }

    /**
     * Looks up an existing element by a path of names without creating any. With no start,
     * matching begins at mRoot itself, so the path must include the root's name; with a start
     * element, matching begins at its first child.
     */
    static Element findNode(Element startElement, String endNode) {

        List<String> itemList = XmlDefine.parserNodeStrs(endNode);
        Element curElement = null;
        Iterator<Element> curIt = null;

        if (startElement == null) {
            curElement = mRoot;
            curIt = curElement.elementIterator();
        } else {
            curIt = startElement.elementIterator();
            if (!curIt.hasNext()) {
                return null;
            }

            curElement = curIt.next();
        }

        // index counts how many names of the path have matched so far. For the path NMark,
        // Barlabel the root NMark matches (index 1) and the search moves to its children, where
        // Barlabel matches (index 2) and is returned.
        int index = 0;
        while (curElement != null) {
            if (curElement.getName().equals(itemList.get(index))) {
                index++;
                if (index == itemList.size()) {

                    return curElement;
                } else {
                    // After a match the search descends: the next element examined is the first
                    // child of the matched one.
                    curIt = curElement.elementIterator();
                }
            }

            // When the current element does not match, the next sibling at the same level is
            // tried; running out of siblings means the path does not exist and null is returned.
            if (curIt.hasNext()) {
                curElement = curIt.next();
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Makes sure the numbered label node exists under the root, creating missing levels, and
     * leaves it in mCurrentElement for later writes.
     */
    public static void addLabel(int LabelIndex) {
        String dstStr = "";
        EnumNode retNode = EnumNode.XML_NODE_NULL;
        mCurrentElement = null;
        mCurrentElementIter = null;

        dstStr = XmlDefine.replaceString("<NMark><Barlabel><Label><Label?>", LabelIndex, 0, 0);
        Element ele = addElement(mCurrentElement, dstStr);
        mCurrentElement = ele;

    }

    /**
     * Loads mDocument from a fixed file name under XML_ROOT and resets the cursor fields, so later
     * lookups start from the loaded root. Returns -1 if reading fails and 0 otherwise.
     */
    public static int writeLabelXml(String strXmlFile) {

        SAXReader reader;
        strXmlFile = XML_ROOT + "newXml123.xml";
        reader = new SAXReader();
        try {
            mDocument = reader.read(new File(strXmlFile));
            mRoot = mDocument.getRootElement();
            mCurrentElement = null;
            mCurrentElementIter = null;
        } catch (Exception e) {
            return -1;
        }
        return 0;
    }

    //写完整标签文件------------------start-----------------
    public static void enterXmlHead() {
        // Opens the outer head levels as streaming events; levelXmlHead closes the same names and
        // must be the last level call before endWrite.
        startElement("<NMark><Barlabel>");
    }

    /**
     * Closes the names opened by enterXmlHead, innermost first.
     */
    public static void levelXmlHead() {
        String dstStr = "<NMark><Barlabel>";
        endElement(dstStr);
    }

    public static void enterXmlLabel(int LabelIndex) {
        String dstStr = "";
        // The label level opens inside the head. LabelIndex must match the value later passed to
        // levelXmlLabel, or the end events will not name the open elements.
        dstStr = XmlDefine.replaceString("<Label><Label?>", LabelIndex);
        startElement(dstStr);
    }

    public static void levelXmlLabel(int LabelIndex) {
        String dstStr = "";
        dstStr = XmlDefine.replaceString("<Label><Label?>", LabelIndex);
        endElement(dstStr);
    }

    public static void enterXmlComponents() {
        String dstStr = "";
        // cutString derives the container name from the component path; levelXmlComponents makes
        // the same call so the start and end names agree.
        dstStr = XmlDefine.cutString("<Component?>");
        startElement(dstStr);
    }

    public static void levelXmlComponents() {
        String dstStr = "";
        dstStr = XmlDefine.cutString("<Component?>");
        endElement(dstStr);
    }

    public static void enterXmlComponent(int CompIndex) {
        String dstStr = "";
        // Each component opens inside the container; call levelXmlComponent with the same index
        // before opening the next one.
        dstStr = XmlDefine.replaceString("<Component?>", CompIndex);
        startElement(dstStr);
    }

    public static void levelXmlComponent(int CompIndex) {
        String dstStr = "";
        dstStr = XmlDefine.replaceString("<Component?>", CompIndex);
        endElement(dstStr);
    }

    //写完整标签文件--------------------end-----------------

    //写入xml文件-----------------start---------------


    public static void startElement(String node, AttributesImpl attributesImpl) {
        // Opens every parsed name in order, each nested in the one before, and gives each the same
        // attribute set.
        List<String> itemList = XmlDefine.parserNodeStrs(node);
        try {
            for (String str : itemList) {
                handler.startElement("", str, str, attributesImpl);
            }
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    public static void startElement(String node) {
        List<String> itemList = XmlDefine.parserNodeStrs(node);
        try {
            for (String str : itemList) {
                tr.getParameter(str);
                // Same as the version above, but no attributes are passed.
                handler.startElement("", str, str, null);
            }
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    public static void endElement(String node) {
        List<String> itemList = XmlDefine.parserNodeStrs(node);
        try {

            // Ends the names in reverse order so the innermost element opened by the matching
            // startElement call is closed first; for a two-name path A, B the events are end B,
            // then end A.
            for (int i = itemList.size() - 1; i >= 0; i--) {
                String str = itemList.get(i);
                handler.endElement("", "", str);
            }
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    static void writeXmlInt(Element parentElement, EnumTailNodeElement nodestr, int data) {

        // Formats as a plain decimal, e.g. 203 becomes "203", then stores it under the node mapped
        // to nodestr.
        String temp = String.format("%d", data);
        writeXmlString(parentElement, nodestr, temp);
    }


    static void writeXmlFloat(Element parentElement, EnumTailNodeElement nodestr, float data) {

        // %f always gives six digits after the dot, so a width of 12.5 is written as 12.500000 in
        // every locale.
        String temp = String.format(Locale.US, "%f", data);
        writeXmlString(parentElement, nodestr, temp);
    }

    /**
     * Encodes the GBK bytes of data as one line of Base64 with no line breaks, e.g. "AB" gives
     * "QUI=". A null data or an encoding error is caught, and then no node is written.
     */
    static void writeXmlBase64String(Element parentElement, EnumTailNodeElement nodestr, String data) {
        try {

            byte[] tmpData = data.getBytes("GBK");
            byte[] tmpString = Base64.encode(tmpData, Base64.NO_WRAP);
            String line = new String(tmpString, "GBK");
            writeXmlString(parentElement, nodestr, line);
        } catch (Exception e) {

        }

    }

    static void writeXmlBuf(Element parentElement, EnumTailNodeElement nodestr, byte[] data) {
        try {
            // Raw bytes, such as PNG data, go straight to Base64; its output is ASCII, so
            // converting it with the default charset gives the same text.
            byte[] tmpString = Base64.encode(data, Base64.NO_WRAP);
            String line = new String(tmpString);
            writeXmlString(parentElement, nodestr, line);
        } catch (Exception e) {

        }

    }

    static void writeXmlString(Element parentElement, EnumTailNodeElement nodestr, String data) {

        // Looks up the relative node path for nodestr in XmlDefine.mXmlKeyElement and creates or
        // reuses that node under parentElement before adding the text. Because an existing node is
        // reused, writing the same key twice under one parent appends to its text instead of
        // replacing it.
        Element tmpElement = XmlLabelWriter.addElement(parentElement, XmlDefine.mXmlKeyElement.get(nodestr));
        try {
            tmpElement.addText(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //-----------------页面属性---------------------
    public static void addPageAttribute(PageComponentProperBean bean, int LabelIndex) {
        // Builds the page node from the top of the document, so it does not depend on
        // mCurrentElement; the cursor fields are cleared first.
        String dstStr = "";
        EnumNode retNode = EnumNode.XML_NODE_NULL;
        mCurrentElement = null;
        mCurrentElementIter = null;
        dstStr = XmlDefine.replaceString("<NMark><Barlabel><Label><Label?><PageAttribute>", LabelIndex, 0, 0);
        Log.e("TAG2", "dstStr=" + dstStr);
        Element ele = addElement(mCurrentElement, dstStr);
        // Label size and page size both take the bean's width and height.
        writeXmlFloat(ele, EnumTailNodeElement.PAGE_LABELSIZEWIDTH_WIDTH, bean.getWidth());
        writeXmlFloat(ele, EnumTailNodeElement.PAGE_LABELSIZEWIDTH_HEIGHT, bean.getHeight());
        writeXmlFloat(ele, EnumTailNodeElement.PAGE_PAGESIZEWIDTH_WIDTH, bean.getWidth());
        writeXmlFloat(ele, EnumTailNodeElement.PAGE_PAGESIZEWIDTH_HEIGHT, bean.getHeight());

        DecimalFormat format = new DecimalFormat("#0");
        String dpmStr;
        // Values past the resolution list are taken as the resolution itself and formatted with no
        // decimals, e.g. 300.0 gives "300". Smaller values are an index into the resolution list,
        // and that entry is used without its last three characters.
        if (bean.getDpm() >= SelectDialogFragment.Companion.getResolutionList().size()) {
            dpmStr = format.format(bean.getDpm());
        } else {
            dpmStr = SelectDialogFragment.Companion.getResolutionList().get((int) bean.getDpm());
            dpmStr = dpmStr.substring(0, dpmStr.length() - 3);

        }
        int dpi01;
        // Only 203, 300, 400, 600 and 612 are kept; any other parsed number, e.g. 250, falls back
        // to 203. Text that is not a number makes parseInt throw out of this method.
        switch (Integer.parseInt(dpmStr)) {
            case 203:
                dpi01 = 203;
                break;
            case 300:
                dpi01 = 300;
                break;
            case 400:
                dpi01 = 400;
                break;
            case 600:
                dpi01 = 600;
                break;
            case 612:
                dpi01 = 612;
                break;

            default:
                dpi01 = 203;
                break;
        }
        writeXmlInt(ele, EnumTailNodeElement.PAGE_DPI, dpi01);
        writeXmlInt(ele, EnumTailNodeElement.PAGE_SPEED, bean.getSpeed());
        writeXmlFloat(ele, EnumTailNodeElement.PAGE_DENSITY, bean.getDensity());
        writeXmlInt(ele, EnumTailNodeElement.PAGE_CUTTER_MODE, bean.getICutterMode());
        writeXmlFloat(ele, EnumTailNodeElement.PAGE_GAP_SIZE, bean.getGapSize());
        writeXmlFloat(ele, EnumTailNodeElement.PAGE_OFFSET, bean.getOffset());
        writeXmlFloat(ele, EnumTailNodeElement.PAGE_PAGE_TYPE, bean.getISensor());
        writeXmlInt(ele, EnumTailNodeElement.PAGE_PAGE_COL, bean.getLineNumber());
        writeXmlInt(ele, EnumTailNodeElement.PAGE_COL_SPACE, bean.getLineDistance());
    }

    //------------------组件属性---------------
    public static void addComponentAttribute(BaseComponentProperBean bean, int LabelIndex, int ComponentIndex) {
        // Builds the numbered component node under the numbered label, creating levels as needed,
        // then adds the child for the bean's type. The checks are separate ifs, so a bean is
        // handled by every type it is an instance of.
        String dstStr = "";
        dstStr = XmlDefine.replaceString("<NMark><Barlabel><Label><Label?><Component><Component?>", LabelIndex, ComponentIndex, 0);
        // Passing null starts the path at the document root rather than at mCurrentElement.
        Element ele = addElement(null, dstStr);
        if (bean instanceof TextComponentProperBean) {
            addComponentTextAttribute(ele, (TextComponentProperBean) bean);
            // Only text, one-dimensional and two-dimensional code components get DataSource nodes;
            // pictures, shapes and lines do not.
            addComponentDatasource(ele, bean);
        }
        if (bean instanceof BarCodeComponentProperBean) {
            addComponentOneDCodeAttribute(ele, bean);
            addComponentDatasource(ele, bean);
        }
        if (bean instanceof QrCodeComponentProperBean) {
            addComponentTwoDCodeAttribute(ele, (QrCodeComponentProperBean) bean);
            addComponentDatasource(ele, bean);
        }
        if (bean instanceof ImageComponentProperBean) {
            addComponentPictureAttribute(ele, (ImageComponentProperBean) bean);
        }
        if (bean instanceof ShapComponentProperBean) {
            writeComponentShapeAttribute(ele, (ShapComponentProperBean) bean);
        }
        if (bean instanceof LineComponentProperBean) {
            writeComponentLineAttribute(ele, (LineComponentProperBean) bean);
        }
    }

    //文本标签信息
    public static void addComponentTextAttribute(Element ele, TextComponentProperBean bean) {
        // Everything lands in one Text child of the component. Text and font name are
        // Base64-encoded, and booleans are written as 1 or 0.
        if (!(bean instanceof TextComponentProperBean))
            return;
        Element tmpElement = addElement(ele, "<Text>");
        writeXmlBase64String(tmpElement, EnumTailNodeElement.TEXT_COMMON_NAME, bean.getText());
        writeXmlFloat(tmpElement, EnumTailNodeElement.TEXT_COMMON_WIDTH, bean.getWidth());
        writeXmlFloat(tmpElement, EnumTailNodeElement.TEXT_COMMON_HEIGHT, bean.getHeight());
        writeXmlFloat(tmpElement, EnumTailNodeElement.TEXT_COMMON_LEFT, bean.getX());
        writeXmlFloat(tmpElement, EnumTailNodeElement.TEXT_COMMON_TOP, bean.getY());
        writeXmlFloat(tmpElement, EnumTailNodeElement.TEXT_LOGFONT_HEIGHT, bean.getFontSize());
        String strFontFaceName = bean.getFont();
        writeXmlBase64String(tmpElement, EnumTailNodeElement.TEXT_LOGFONT_FACE_NAME, strFontFaceName);
        writeXmlFloat(tmpElement, EnumTailNodeElement.TEXT_COMMON_ANGLE, bean.getRotate());
        writeXmlInt(tmpElement, EnumTailNodeElement.TEXT_LOGFONT_WEIGHT, bean.getBold() ? 1 : 0);
        writeXmlInt(tmpElement, EnumTailNodeElement.TEXT_LOGFONT_ITALIC, bean.getItalics() ? 1 : 0);
        writeXmlInt(tmpElement, EnumTailNodeElement.TEXT_LOGFONT_UNDERLINE, bean.getUnderline() ? 1 : 0);
        writeXmlInt(tmpElement, EnumTailNodeElement.TEXT_WORD_SPACE, bean.getColSpace());
        writeXmlInt(tmpElement, EnumTailNodeElement.TEXT_ROW_SPACE, bean.getRowSpace());
        writeXmlFloat(tmpElement, EnumTailNodeElement.LABEL_ZOOMX, bean.getZoomX());
        writeXmlFloat(tmpElement, EnumTailNodeElement.LABEL_ZOOMY, bean.getZoomY());
        writeXmlInt(tmpElement, EnumTailNodeElement.LABEL_ALIGMENT, bean.getAlignment());
        writeXmlFloat(tmpElement, EnumTailNodeElement.LABEL_LETTERSPACING, bean.getLetterSpacing());
        writeXmlFloat(tmpElement, EnumTailNodeElement.LABEL_LINEHEIGHT, bean.getLineHeight());
        writeXmlInt(tmpElement, EnumTailNodeElement.LABEL_STRIKETHROUGH, bean.getStrikethrough() ? 1 : 0);
        writeXmlInt(tmpElement, EnumTailNodeElement.LABEL_COLORINVERSION, bean.getColorInversion() ? 1 : 0);
    }

    //属性数据源
    public static void addComponentDatasource(Element ele, BaseComponentProperBean bean) {
        // Each entry of the bean's depend list becomes its own numbered DataSource child of the
        // component, in list order. An empty list adds nothing.
        List<ExSurface> dependList = bean.getDependList();
        int DatasourceIndex = 1;

        if (dependList.size() == 0) {
            return;
        } else {
            Iterator<ExSurface> it = dependList.iterator();

            while (it.hasNext()) {
                ExSurface tmpExSurface = it.next();
                // The number is the 1-based position in the list, e.g. the third entry gets 3. It
                // advances even for an entry whose type matches none of the branches, and that
                // DataSource node stays empty.
                String dstStr = XmlDefine.replaceString("<DataSource><Datasource?>", DatasourceIndex);
                Element tmpElement = addElement(ele, dstStr);

                // The type picks one writer; entries of any other type get no content.
                if (tmpExSurface.type == ExSurface.CONSTDATA) {
                    addComponentScreenDatasource(tmpElement, tmpExSurface);
                } else if (tmpExSurface.type == ExSurface.SERIALDATA) {
                    addComponentSerialDatasource(tmpElement, tmpExSurface);
                } else if (tmpExSurface.type == ExSurface.DATEDATA) {
                    addComponentDateDatasource(tmpElement, tmpExSurface);
                } else if (tmpExSurface.type == ExSurface.TIMEDATA) {
                    addComponentTimeDatasource(tmpElement, tmpExSurface);
                }

                DatasourceIndex++;
            }
        }
    }


    public static void addComponentScreenDatasource(Element ele, ExSurface params) {
        // Constant text goes into a Screen child, Base64-encoded, with kind fixed at 7.
        Element tmpElement = addElement(ele, "<Screen>");
        writeXmlBase64String(tmpElement, EnumTailNodeElement.DS_SCREEN_STRING, params.getObjContent());
        writeXmlInt(tmpElement, EnumTailNodeElement.DS_COMMON_KIND, 7);
    }

    public static void addComponentDateDatasource(Element ele, ExSurface params) {
        // Date and time sources store only the entry's ObjContent, Base64-encoded, under a Date or
        // Time child.
        Element tmpElement = addElement(ele, "<Date>");
        writeXmlBase64String(tmpElement, EnumTailNodeElement.DS_DATE_TYPE, params.ObjContent);
    }

    public static void addComponentTimeDatasource(Element ele, ExSurface params) {
        Element tmpElement = addElement(ele, "<Time>");
        writeXmlBase64String(tmpElement, EnumTailNodeElement.DS_TIME_TYPE, params.ObjContent);
    }

    public static void addComponentSerialDatasource(Element ele, ExSurface params) {
        // Settings come from the entry's extra object, which must be a SerialObject. If it is null
        // the method returns before creating the Serial node, so the DataSource node stays empty.
        SerialObject tempSerialObject = (SerialObject) params.getExtObj();
        if (tempSerialObject == null)
            return;
        Element tmpElement = addElement(ele, "<Serial>");
        // Current value, reset limit and value after reset are stored as Base64 strings;
        // direction, auto reset, frequency and step are stored as integers.
        writeXmlBase64String(tmpElement, EnumTailNodeElement.DS_SERIAL_CUR_VALUE, params.ObjContent);
        writeXmlInt(tmpElement, EnumTailNodeElement.DS_SERIAL_INCREASE_DIR, tempSerialObject.getChangeType());
        writeXmlInt(tmpElement, EnumTailNodeElement.DS_SERIAL_AUTO_RESET, tempSerialObject.getAutoReset());
        writeXmlInt(tmpElement, EnumTailNodeElement.DS_SERIAL_CHANGE_FREQ, tempSerialObject.getChangeFreq());
        writeXmlBase64String(tmpElement, EnumTailNodeElement.DS_SERIAL_RESET_TH_STR, tempSerialObject.getLimit());
        writeXmlInt(tmpElement, EnumTailNodeElement.DS_SERIAL_CHANGE_COUNT, tempSerialObject.getStep());
        writeXmlBase64String(tmpElement, EnumTailNodeElement.DS_SERIAL_RESET_ORGIN_VALUE, tempSerialObject.getValAfterReset());
    }

    public static void addComponentOneDCodeAttribute(Element ele, BaseComponentProperBean bean) {
        if (!(bean instanceof BarCodeComponentProperBean))
            return;

        // Writes a Codebar child tagged Type One-Dimensional with the code text, geometry,
        // symbology number, font and placement.
        Element tmpElement = XmlLabelWriter.addElement(ele, "<Codebar>");
        tmpElement.addAttribute("Type", "One-Dimensional");
        BarCodeComponentProperBean barCodeComponentProperBean = (BarCodeComponentProperBean) bean;
        writeXmlBase64String(tmpElement, EnumTailNodeElement.TEXT_COMMON_NAME, barCodeComponentProperBean.getText());
        writeXmlFloat(tmpElement, EnumTailNodeElement.CODEBAR_COMMON_WIDTH, barCodeComponentProperBean.getWidth());
        writeXmlFloat(tmpElement, EnumTailNodeElement.CODEBAR_COMMON_HEIGHT, barCodeComponentProperBean.getHeight());
        writeXmlFloat(tmpElement, EnumTailNodeElement.CODEBAR_COMMON_LEFT, barCodeComponentProperBean.getX());
        writeXmlFloat(tmpElement, EnumTailNodeElement.CODEBAR_COMMON_TOP, barCodeComponentProperBean.getY());

        String barCodeType = barCodeComponentProperBean.getBarcodeMazhi();
        barCodeType.equals("CODE_128");
        // The symbology number comes from the code name: CODE_39 gives 8, CODE_93 gives 25, EAN_13
        // gives 13, EAN_8 14, ITF 15, UPC_A 16, UPC_E 17 (the numbers the reader knows), and any
        // other name, CODE_128 included, keeps 20. The comparisons are exact and case-sensitive.
        int barCodeSymbol = 20;
        if (barCodeType.equals("CODE_39")) {
            barCodeSymbol = 8;
        }
        if (barCodeType.equals("CODE_93")) {
            barCodeSymbol = 25;
        }
        if (barCodeType.equals("EAN_13")) {
            barCodeSymbol = 13;
        }
        if (barCodeType.equals("EAN_8")) {
            barCodeSymbol = 14;
        }
        if (barCodeType.equals("ITF") || barCodeType.equals("ITF_14")) {
            barCodeSymbol = 15;
        }
        if (barCodeType.equals("UPC_A")) {
            barCodeSymbol = 16;
        }
        if (barCodeType.equals("UPC_E")) {
            barCodeSymbol = 17;
        }


        writeXmlInt(tmpElement, EnumTailNodeElement.CODEBAR_ZINT_SYMBOLOGY, barCodeSymbol);
        writeXmlFloat(tmpElement, EnumTailNodeElement.CODEBAR_LOGFONT_HEIGHT, barCodeComponentProperBean.getFontSize());

        writeXmlFloat(tmpElement, EnumTailNodeElement.LABEL_ZOOMX, barCodeComponentProperBean.getZoomX());
        writeXmlFloat(tmpElement, EnumTailNodeElement.LABEL_ZOOMY, barCodeComponentProperBean.getZoomY());
        writeXmlFloat(tmpElement, EnumTailNodeElement.CODEBAR_COMMON_ANGLE, barCodeComponentProperBean.getRotate());

        String strFontFaceName = barCodeComponentProperBean.getFont();
        // The font name is stored under the text font key, and barcode location and alignment are
        // stored as integers.
        writeXmlBase64String(tmpElement, EnumTailNodeElement.TEXT_LOGFONT_FACE_NAME, strFontFaceName);
        writeXmlInt(tmpElement, EnumTailNodeElement.LABEL_BARCODELOCATION, barCodeComponentProperBean.getBarcodeLocation());
        writeXmlInt(tmpElement, EnumTailNodeElement.LABEL_BARCODEALIGMENT, barCodeComponentProperBean.getBarcodeAlignment());

    }

    public static void addComponentTwoDCodeAttribute(Element ele, QrCodeComponentProperBean bean) {
        if (!(bean instanceof QrCodeComponentProperBean))
            return;

        // Same Codebar layout as the one-dimensional writer, tagged Two-Dimensional, without text
        // or font fields.
        Element tmpElement = XmlLabelWriter.addElement(ele, "<Codebar>");
        tmpElement.addAttribute("Type", "Two-Dimensional");
        QrCodeComponentProperBean qrCodeComponentProperBean = (QrCodeComponentProperBean) bean;
        writeXmlFloat(tmpElement, EnumTailNodeElement.CODEBAR_COMMON_WIDTH, qrCodeComponentProperBean.getWidth());
        writeXmlFloat(tmpElement, EnumTailNodeElement.CODEBAR_COMMON_HEIGHT, qrCodeComponentProperBean.getHeight());
        writeXmlFloat(tmpElement, EnumTailNodeElement.CODEBAR_COMMON_LEFT, qrCodeComponentProperBean.getX());
        writeXmlFloat(tmpElement, EnumTailNodeElement.CODEBAR_COMMON_TOP, qrCodeComponentProperBean.getY());
        String QRCodeType = qrCodeComponentProperBean.getQrMazhi();
        QRCodeType.equals("QR_CODE");
        // DATA_MATRIX gives 71, PDF_417 gives 55, and any other name, QR_CODE included, keeps 58.
        int codeSymbol = 58;
        if (QRCodeType.equals("DATA_MATRIX")) {
            codeSymbol = 71;
        }
        if (QRCodeType.equals("PDF_417")) {
            codeSymbol = 55;
        }
        writeXmlInt(tmpElement, EnumTailNodeElement.CODEBAR_ZINT_SYMBOLOGY, codeSymbol);
        writeXmlFloat(tmpElement, EnumTailNodeElement.LABEL_ZOOMX, qrCodeComponentProperBean.getZoomX());
        writeXmlFloat(tmpElement, EnumTailNodeElement.LABEL_ZOOMY, qrCodeComponentProperBean.getZoomY());
        writeXmlFloat(tmpElement, EnumTailNodeElement.CODEBAR_COMMON_ANGLE, qrCodeComponentProperBean.getRotate());
    }

    public static void addComponentPictureAttribute(Element ele, ImageComponentProperBean bean) {
        if (!(bean instanceof ImageComponentProperBean))
            return;

        // Writes a Picture child with geometry, the object name as Base64 GBK text, and the image
        // as Base64 PNG.
        Element tmpElement = XmlLabelWriter.addElement(ele, "<Picture>");
        ImageComponentProperBean imageComponentProperBean = (ImageComponentProperBean) bean;
        writeXmlFloat(tmpElement, EnumTailNodeElement.PICTURE_COMMON_WIDTH, imageComponentProperBean.getWidth());
        writeXmlFloat(tmpElement, EnumTailNodeElement.PICTURE_COMMON_HEIGHT, imageComponentProperBean.getHeight());
        writeXmlFloat(tmpElement, EnumTailNodeElement.PICTURE_COMMON_LEFT, imageComponentProperBean.getX());
        writeXmlFloat(tmpElement, EnumTailNodeElement.PICTURE_COMMON_TOP, imageComponentProperBean.getY());
        writeXmlFloat(tmpElement, EnumTailNodeElement.PICTURE_COMMON_ANGLE, imageComponentProperBean.getRotate());
        writeXmlBase64String(tmpElement, EnumTailNodeElement.PICTURE_COMMON_NAME, bean.getObjName());


        Bitmap tempBitmap;

        if (imageComponentProperBean.getBitmap() == null && imageComponentProperBean.getPath() != null)
            tempBitmap = BitmapFactory.decodeFile(imageComponentProperBean.getPath().replace("file://", ""));
        else
            tempBitmap = imageComponentProperBean.getBitmap();
        // 转换为byte数组
        if (tempBitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect. If neither source yields
            // a bitmap, no picture data node is written.
            tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            writeXmlBuf(tmpElement, EnumTailNodeElement.PICTURE_DATASOURCE_PICBUF_DATA, baos.toByteArray());
        }


        writeXmlFloat(tmpElement, EnumTailNodeElement.LABEL_ZOOMX, imageComponentProperBean.getZoomX());
        writeXmlFloat(tmpElement, EnumTailNodeElement.LABEL_ZOOMY, imageComponentProperBean.getZoomY());

    }

    public static void writeComponentLineAttribute(Element ele, LineComponentProperBean bean) {
        if (!(bean instanceof LineComponentProperBean))
            return;

        // A line is stored as a Shape child whose Shape attribute is Line. Its alignment is
        // written under the visual line key and its direction as an integer.
        Element tmpElement = XmlLabelWriter.addElement(ele, "<Shape>");
        tmpElement.addAttribute("Shape", "Line");
        LineComponentProperBean shapComponentProperBean = (LineComponentProperBean) bean;
        writeXmlInt(tmpElement, EnumTailNodeElement.SHAPE_VISUAL_LINE, shapComponentProperBean.getAlignment());
        writeXmlFloat(tmpElement, EnumTailNodeElement.SHAPE_COMMON_WIDTH, shapComponentProperBean.getWidth());
        writeXmlFloat(tmpElement, EnumTailNodeElement.SHAPE_COMMON_HEIGHT, shapComponentProperBean.getHeight());
        writeXmlFloat(tmpElement, EnumTailNodeElement.SHAPE_COMMON_LEFT, shapComponentProperBean.getX());
        writeXmlFloat(tmpElement, EnumTailNodeElement.SHAPE_COMMON_TOP, shapComponentProperBean.getY());
        writeXmlFloat(tmpElement, EnumTailNodeElement.SHAPE_COMMON_ANGLE, shapComponentProperBean.getRotate());
        writeXmlInt(tmpElement, EnumTailNodeElement.LINE_DIRECTION, shapComponentProperBean.getDirection());
        writeXmlFloat(tmpElement, EnumTailNodeElement.LABEL_ZOOMX, shapComponentProperBean.getZoomX());
        writeXmlFloat(tmpElement, EnumTailNodeElement.LABEL_ZOOMY, shapComponentProperBean.getZoomY());
        writeXmlFloat(tmpElement, EnumTailNodeElement.LABEL_STROKEWIDTH, shapComponentProperBean.getStrokeWidth());
    }


//形状
    public static void writeComponentShapeAttribute(Element ele, ShapComponentProperBean bean) {
        if (!(bean instanceof ShapComponentProperBean))
            return;

        Element tmpElement = XmlLabelWriter.addElement(ele, "<Shape>");
        // Type 0 is written as box and any other type as ellipse, both in the Shape attribute and
        // as the kind text, and the raw type is also kept as an integer.
        tmpElement.addAttribute("Shape", bean.getType() == 0 ? "box" : "ellipse");
        ShapComponentProperBean shapComponentProperBean = (ShapComponentProperBean) bean;
        writeXmlFloat(tmpElement, EnumTailNodeElement.SHAPE_COMMON_WIDTH, shapComponentProperBean.getWidth());
        writeXmlFloat(tmpElement, EnumTailNodeElement.SHAPE_COMMON_HEIGHT, shapComponentProperBean.getHeight());
        writeXmlFloat(tmpElement, EnumTailNodeElement.SHAPE_COMMON_LEFT, shapComponentProperBean.getX());
        writeXmlFloat(tmpElement, EnumTailNodeElement.SHAPE_COMMON_TOP, shapComponentProperBean.getY());
        writeXmlInt(tmpElement, EnumTailNodeElement.SHAPE_VISUAL_LINE, shapComponentProperBean.getAlignment());
        writeXmlFloat(tmpElement, EnumTailNodeElement.SHAPE_COMMON_ANGLE, shapComponentProperBean.getRotate());
        writeXmlString(tmpElement, EnumTailNodeElement.SHAPE_KIND, shapComponentProperBean.getType() == 0 ? "box" : "ellipse");
        // Radius is written as an integer, and filling becomes 1 or 0.
        writeXmlInt(tmpElement, EnumTailNodeElement.LABEL_RADIOS, shapComponentProperBean.getRadius());
        writeXmlInt(tmpElement, EnumTailNodeElement.LABEL_FILLING, shapComponentProperBean.getFilling() ? 1 : 0);
        writeXmlInt(tmpElement, EnumTailNodeElement.LABEL_SHAPETYPE, shapComponentProperBean.getType());
        writeXmlFloat(tmpElement, EnumTailNodeElement.LABEL_STROKEWIDTH, shapComponentProperBean.getStrokeWidth());
        writeXmlFloat(tmpElement, EnumTailNodeElement.LABEL_ZOOMX, shapComponentProperBean.getZoomX());
        writeXmlFloat(tmpElement, EnumTailNodeElement.LABEL_ZOOMY, shapComponentProperBean.getZoomY());
    }


}
