/*
 * Loads a label layout XML with dom4j into static shared state, walks it by element-name paths,
 * and copies the values it finds into page, component and data-source objects. ReadLabelXml must
 * succeed first, because it sets mRoot, which root-relative searches start from. A seek method
 * then finds a label, page, component or data-source node, stores it in mCurrentElement and
 * returns an EnumNode naming its kind. The caller then runs the matching parser method, which
 * reads that node's child values through the readXml helpers. Numbers are parsed from text with 0
 * as the fallback, names and contents are Base64 of GBK bytes, and images are Base64 of image-file
 * bytes.
 */
package com.example.deli.pc.utils.xml;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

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
import com.example.deli.utils.xmlimpl.XmlDefine;
import com.example.deli.utils.xmlimpl.XmlDefine.EnumNode;
import com.example.deli.utils.xmlimpl.XmlDefine.EnumTailNodeElement;
import com.example.deli.utils.xmlimpl.ExSurface;
import com.example.deli.view.printdesign.bean.PrinterEnumCollect.EnumCutterMode;
import com.example.deli.view.printdesign.bean.PrinterEnumCollect.EnumSensor;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XmlLabelReader {
	/**
	 * Label directory under the external storage root, kept as an absolute path with a trailing
	 * slash.
	 */
	private static String XML_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Barlabel/Label/Local/";

	/**
	 * These static fields are the reader's only state. ReadLabelXml replaces the document and
	 * root, and the seek methods move mCurrentElement, which every parser method reads, so only
	 * one label node is being worked on at any time.
	 */
	static Document mDocument = null;	// 整个XML标签
	static Element mRoot = null; // 根节点
	static Element mCurrentElement = null; // 当前节点
	static Iterator<Element> mCurrentElementIter = null; // 当前节点下的Label子节点Iter
	private final String TAG = "ABC";

	/**
	 * Walks downward matching one path segment per level, with no backtracking. A match descends
	 * into that element's children and skips its remaining siblings, so the first element in
	 * document order wins. Example: for segments A,B under root A with children X,B, the root
	 * matches A, X fails, B matches and is returned. The segment list must be non-empty, since
	 * get(0) runs before any check.
	 */
	static Element findNode(Element aParent, String xmlStr) {
		Iterator<Element> SonNode;
		Element node = null;

		List<String> nodeStrList = XmlDefine.parserNodeStrs(xmlStr);
		// A null parent means the path is absolute: the root element itself must match the first
		// segment. This needs mRoot, so it fails with a NullPointerException before any document
		// has been loaded.
		if (aParent == null) {
			// 从根节点本身开始匹配
			node = mRoot;
			SonNode = node.elementIterator();
		} else {
			SonNode = aParent.elementIterator();
			if (SonNode.hasNext() == false) {
				return null;
			}
			node = SonNode.next();
		}

		int strIndex = 0;
		do {
			if (node == null)
				break;

			String nodeName = node.getName();

			// When a name does not match, the segment index stays put and the next sibling is
			// tried against the same segment.
			if (nodeName.equals(nodeStrList.get(strIndex))) {
				strIndex++;
				if (strIndex == nodeStrList.size())
					return node;

				// The iterator is swapped to the matched element's children, so the next
				// comparison is against its first child. A matched element with no children
				// therefore ends the search with null at the check below.
				SonNode = node.elementIterator();
			}

			if (SonNode.hasNext() == false)
				break;

			node = SonNode.next();
		} while (true);

		return null;
	}

	/**
	 * Clears the cursor, then points mCurrentElement at the label with this index, or at null when
	 * no such label exists.
	 */
	public static EnumNode seekLabel(int labelIndex) {
		EnumNode rc = EnumNode.XML_NODE_NULL;

		mCurrentElement = null;
		mCurrentElementIter = null;

		String labelStatement = XmlDefine.replaceString("<NMark><Barlabel><Label><Label?>", labelIndex, 0, 0);
		Element element = findNode(null, labelStatement);
		if (element != null) {
			rc = EnumNode.XML_LABEL;
			mCurrentElement = element;
		} else {
			mCurrentElement = null;
		}
		return rc;
	}

	/**
	 * Unlike seekLabel, this leaves mCurrentElementIter untouched. On success mCurrentElement is
	 * the PageAttribute node that parserPageAttribute reads.
	 */
	public static EnumNode seekLabelPage(int labelIndex) {
		EnumNode rc = EnumNode.XML_NODE_NULL;

		String pageStatement = XmlDefine.replaceString("<NMark><Barlabel><Label><Label?><PageAttribute>", labelIndex, 0, 0);

		Element element = findNode(null, pageStatement);
		if (element != null) {
			rc = EnumNode.XML_PAGE_PAR;
			mCurrentElement = element;
		} else {
			mCurrentElement = null;
		}
		return rc;
	}

	/**
	 * The path is relative, so the search runs among the children of element rather than from the
	 * root.
	 */
	public static Element seekSubText(Element element, int number) {
		Element result = null;
		String textStatement = XmlDefine.replaceString("<Text><Text?>", number);
		result = findNode(element, textStatement);
		return result;
	}

	/**
	 * The component wrapper is located first, and its first child element decides the kind. The
	 * rest of its children are not inspected.
	 */
	public static EnumNode seekLabelComponent(int labelIndex, int pictureIndex) {
		EnumNode rc = EnumNode.XML_NODE_NULL;

		String labelComponentStatement = XmlDefine.replaceString("<NMark><Barlabel><Label><Label?><Component><Component?>", labelIndex, pictureIndex, 0);

		Element eleTemp = findNode(null, labelComponentStatement);
		if (eleTemp == null) {
			mCurrentElement = null;
			return rc;
		}

		String eleName;
		String eleNameTemp;
		Iterator<Element> SonNodeTemp = eleTemp.elementIterator();
		// An empty component returns XML_NODE_NULL but leaves mCurrentElement as it was before
		// this call.
		if (!SonNodeTemp.hasNext()) {
			return rc;
		}
		Element eleTempSon = SonNodeTemp.next();
		eleNameTemp = String.format("<%s>", eleTempSon.getName());
		eleName = eleNameTemp;
		// An unrecognized child name still becomes mCurrentElement, while the return value stays
		// XML_NODE_NULL.
		if (eleName.equals("<Text>")) {
			rc = EnumNode.XML_COMPONENT_TEXT;
		} else if (eleName.equals("<TextGroup>")) {
			rc = EnumNode.XML_COMPONENT_MULTI_GROUP_TEXT;
		} else if (eleName.equals("<Codebar>")) {
			rc = EnumNode.XML_COMPONENT_CODEBAR;
		} else if (eleName.equals("<Picture>")) {
			rc = EnumNode.XML_COMPONENT_PICTURE;
		} else if (eleName.equals("<Shape>")) {
			rc = EnumNode.XML_COMPONENT_SHAPE;
		} else if (eleName.equals("<Line>")) {
			rc = EnumNode.XML_COMPONENT_LINE;
		}
		mCurrentElement = eleTempSon;
		return rc;
	}

	/**
	 * Uses the same first-child classification as seekLabelComponent, one level deeper under the
	 * component's DataSource node, for screen, date, time and serial sources.
	 */
	public static EnumNode seekLabelComponentDatasource(int labelIndex, int pictureIndex, int datasourceIndex) {
		EnumNode rc = EnumNode.XML_NODE_NULL;

		String labelComponentDatasourceStatement = XmlDefine.replaceString(
				"<NMark><Barlabel><Label><Label?><Component><Component?><DataSource><Datasource?>", labelIndex, pictureIndex,
				datasourceIndex);

		Element eleTemp = findNode(null, labelComponentDatasourceStatement);
		if (eleTemp == null) {
			mCurrentElement = null;
			return rc;
		}

		String eleName;
		String eleNameTemp;
		Iterator<Element> SonNodeTemp = eleTemp.elementIterator();
		if (!SonNodeTemp.hasNext()) {
			return rc;
		}
		Element eleTempSon = SonNodeTemp.next();
		eleNameTemp = String.format("<%s>", eleTempSon.getName());
		eleName = eleNameTemp;
		if (eleName.equals("<Screen>")) {
			rc = EnumNode.XML_DS_SCREEN;
		} else if (eleName.equals("<Date>")) {
			rc = EnumNode.XML_DS_DATE;
		} else if (eleName.equals("<Time>")) {
			rc = EnumNode.XML_DS_TIME;
		} else if (eleName.equals("<Serial>")) {
			rc = EnumNode.XML_DS_SERIAL;
		}

		mCurrentElement = eleTempSon;
		return rc;
	}

	/**
	 * 解析数据
	 */
	public static CharBuffer getCharsBuffer(byte[] data) {
		// Decodes UTF-8 through Charset.decode, which replaces malformed byte sequences instead of
		// throwing. A null array fails at data.length.
		Charset cs = Charset.forName("UTF-8");
		ByteBuffer bb = ByteBuffer.allocate(data.length);
		bb.put(data);
		bb.flip();
		CharBuffer cb = cs.decode(bb);

		return cb;
	}

	/**
	 * Returns null both when the tail node is missing and when its text is not valid Base64.
	 * Callers therefore treat null as "no data" and keep their previous value.
	 */
	static byte[] readXmlBuf(Element aParent, EnumTailNodeElement aElement) {
		Element element = aParent;
		element.getName();

		Element Son = findNode(element, XmlDefine.mXmlKeyElement.get(aElement));
		if (Son == null) {
			return null;
		}

		String strTemp = Son.getText();
		byte[] bufTemp = null;
		try {
			// NO_WRAP only affects encoding; decoding still accepts the text as stored, and
			// invalid characters raise IllegalArgumentException.
			bufTemp = Base64.decode(strTemp.getBytes(), Base64.NO_WRAP);
		} catch (IllegalArgumentException exception) {
			bufTemp = null;
		}

		return bufTemp;
	}

	/**
	 * The same lookup as readXmlBuf, but the decoded bytes are read as GBK text. A missing node,
	 * bad Base64 or an unsupported charset all yield an empty string rather than null.
	 */
	static String readXmlBase64String(Element aParent, EnumTailNodeElement aElement) {
		Element element = aParent;
		element.getName();

		Element Son = findNode(element, XmlDefine.mXmlKeyElement.get(aElement));
		if (Son == null) {
			return "";
		}

		String strTemp = Son.getText();
		String str = "";
		try {
			byte[] bufTemp = Base64.decode(strTemp.getBytes(), Base64.NO_WRAP);
			str = new String(bufTemp, "GBK");
		} catch (IllegalArgumentException exception) {
			str = "";
		} catch (UnsupportedEncodingException e) {
			str = "";
		}

		return str;
	}

	/**
	 * Returns the element's raw text with no decoding. A missing node yields an empty string,
	 * which the numeric readers below turn into 0.
	 */
	static String readXmlString(Element aParent, EnumTailNodeElement aElement) {
		Element element = aParent;

		Element Son = findNode(element, XmlDefine.mXmlKeyElement.get(aElement));
		if (Son == null) {
			return "";
		}

		String strTemp = Son.getText();
		return strTemp;
	}

	/**
	 * Integer.parseInt rejects decimals and surrounding spaces, so a stored "3.5" or "3 " reads as
	 * 0, the same as a missing node.
	 */
	static int readXmlInt(Element aParent, EnumTailNodeElement aElement) {
		int rc = 0;

		String str = readXmlString(aParent, aElement);
		try {
			rc = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			// 非数字时取0
		}

		return rc;
	}

	/**
	 * Float.parseFloat tolerates surrounding whitespace, so " 2.5" reads as 2.5. Empty or
	 * non-numeric text gives 0.
	 */
	static float readXmlFloat(Element aParent, EnumTailNodeElement aElement) {
		float rc = 0;

		String str = readXmlString(aParent, aElement);
		try {
			rc = Float.parseFloat(str);
		} catch (NumberFormatException e) {
			// 非数字时取0
		}

		return rc;
	}

	/**
	 * 标签属性
	 */
	public static void parserPageAttribute(ComponentPage page) {
		// Reads from mCurrentElement, so seekLabelPage must have found the PageAttribute node
		// first. A null current element fails immediately.
		Element element = mCurrentElement;
		element.elementIterator();
		// 1 标签尺寸
		float w = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.PAGE_LABELSIZEWIDTH_WIDTH);
		float h = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.PAGE_LABELSIZEWIDTH_HEIGHT);
		page.setWidth(w);
		page.setHeight(h);

		// 2 DPI
		int dpi = XmlLabelReader.readXmlInt(element, EnumTailNodeElement.PAGE_DPI);
		// Maps dots per inch to dots per millimetre by dividing by 25.4 and rounding, for example
		// 300/25.4≈11.8→12. Any other value, including a missing 0, leaves the static dpm
		// unchanged from earlier pages.
		if (dpi == 203)
			ComponentPage.setDpm(8f);
		else if (dpi == 300)
			ComponentPage.setDpm(12f);
		else if (dpi == 400)
			ComponentPage.setDpm(16f);
		else if (dpi == 600)
			ComponentPage.setDpm(24f);

		// 3 速度
		page.setSpeed(XmlLabelReader.readXmlInt(element, EnumTailNodeElement.PAGE_SPEED));

		// 4 深度
		page.setDensity(XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.PAGE_DENSITY));

		// 5 Cutter模式
		int cutterint = XmlLabelReader.readXmlInt(element, EnumTailNodeElement.PAGE_CUTTER_MODE);
		// Values other than 0, 1 and 2 fall back to CUTTER_OFF.
		EnumCutterMode cutterEnum = EnumCutterMode.CUTTER_OFF;
		if (cutterint == 0) {
			cutterEnum = EnumCutterMode.CUTTER_OFF;
		} else if (cutterint == 1) {
			cutterEnum = EnumCutterMode.CUTTER_EVERY_LABEL;
		} else if (cutterint == 2) {
			cutterEnum = EnumCutterMode.CUTTER_TASK;
		}
		page.setCutterMode(cutterEnum);

		// 6 pitch
		page.setGapSize(XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.PAGE_GAP_SIZE));

		// 7 offset
		page.setOffset(XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.PAGE_OFFSET));

		// 8 传感器
		float pageTypeFloatValue = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.PAGE_PAGE_TYPE);
		// The sensor value is read as a float, so "1.0" and "1" both select GAP. Anything other
		// than 0, 1 or 2 falls back to CONTINUE.
		EnumSensor type = EnumSensor.CONTINUE;
		if (pageTypeFloatValue == 0) {
			type = EnumSensor.CONTINUE;
		} else if (pageTypeFloatValue == 1) {
			type = EnumSensor.GAP;
		} else if (pageTypeFloatValue == 2) {
			type = EnumSensor.BLINE;
		}
		page.setSensor(type);

		// 9 Lace
		ComponentPage.Lace laceLeft = page.getLace(ComponentPage.LaceDir.LEFT);
		// Lace settings are only applied when the page already holds a Lace object for that side.
		if (laceLeft != null) {
			float tempLeft = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.PAGE_HAVE_LEFT_LACE);
			laceLeft.haveLace = tempLeft > 0f;

			laceLeft.width = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.PAGE_LEFT_LACE_WIDTH);
			// A missing width reads as 0 and is replaced by 5, whereas the margin below only falls
			// back to 5 when negative, so a missing margin stays 0.
			if (laceLeft.width <= 0f)
				laceLeft.width = 5f;

			laceLeft.edgeDistance = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.PAGE_LEFT_LACE_MARGIN);
			if (laceLeft.edgeDistance < 0f)
				laceLeft.edgeDistance = 5f;

			// The bitmap is kept only when Base64 decoding succeeded. GenerateBitmap may still
			// return null for bytes that are not an image.
			byte[] lacelefbuff = XmlLabelReader.readXmlBuf(element, EnumTailNodeElement.PAGE_LEFT_LACE_BUF);
			if (lacelefbuff != null) {
				laceLeft.laceBmp = GenerateBitmap(lacelefbuff);
			}
		}
		ComponentPage.Lace laceRight = page.getLace(ComponentPage.LaceDir.RIGHT);
		if (laceRight != null) {
			laceRight.haveLace = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.PAGE_HAVE_RIGHT_LACE) > 0f;

			laceRight.width = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.PAGE_RIGHT_LACE_WIDTH);
			if (laceRight.width <= 0f)
				laceRight.width = 5f;

			laceRight.edgeDistance = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.PAGE_RIGHT_LACE_MARGIN);
			if (laceRight.edgeDistance < 0f)
				laceRight.edgeDistance = 5f;

			byte[] lacerightbuff = XmlLabelReader.readXmlBuf(element, EnumTailNodeElement.PAGE_RIGHT_LACE_BUF);
			if (lacerightbuff != null) {
				laceRight.laceBmp = GenerateBitmap(lacerightbuff);
			}
		}
		// 背景
		XmlLabelReader.readXmlBuf(element, EnumTailNodeElement.PAGE_BK_IMAGE_BUF);

		XmlLabelReader.readXmlBuf(element, EnumTailNodeElement.PAGE_RIGHT_LACE_BUF);
	}

	/**
	 * Decodes encoded image bytes into an ARGB_8888 bitmap. BitmapFactory returns null when the
	 * data cannot be decoded, and a null array fails at buf.length.
	 */
	public static Bitmap GenerateBitmap(byte[] buf) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		return BitmapFactory.decodeByteArray(buf, 0, buf.length, opts);
	}

	/**
	 * Reads an XML attribute of the current node, not a child element. dom4j returns null when the
	 * attribute is absent.
	 */
	public static String readElementAttribute(String name) {
		Element element = mCurrentElement;
		return element.attributeValue(name);
	}

	/**
	 * Fills a one-dimensional barcode from the Codebar node that seekLabelComponent put in
	 * mCurrentElement, using standard bar width and height as the component size.
	 */
	public static void parserOneDCodeAttribute(ComponentOneDCode oneDObj) {
		Element element = mCurrentElement;
		element.elementIterator();
		// 1 公共属性
		oneDObj.setObjName(readXmlBase64String(element, EnumTailNodeElement.CODEBAR_COMMON_NAME));
		float w = readXmlFloat(element, EnumTailNodeElement.CODEBAR_STANDARD_BAR_WIDTH);
		float h = readXmlFloat(element, EnumTailNodeElement.CODEBAR_STANDARD_BAR_HEIGHT);
		// Files without the bar size (the designer's) give the code's common size.
		if (w == 0 && h == 0) {
			w = readXmlFloat(element, EnumTailNodeElement.CODEBAR_COMMON_WIDTH);
			h = readXmlFloat(element, EnumTailNodeElement.CODEBAR_COMMON_HEIGHT);
		}
		oneDObj.setWidth(w);
		oneDObj.setHeight(h);

		float lft = readXmlFloat(element, EnumTailNodeElement.CODEBAR_COMMON_LEFT);
		float top = readXmlFloat(element, EnumTailNodeElement.CODEBAR_COMMON_TOP);
		oneDObj.setLeft(lft);// 设置编辑框位置坐标
		oneDObj.setTop(top);

		// 2 码制
		int type = XmlLabelReader.readXmlInt(element, EnumTailNodeElement.CODEBAR_ZINT_SYMBOLOGY);
		// Symbology codes outside the four listed ones, including a missing 0, produce CODE_128.
		String format = "CODE_128";
		if (type == 0x08)
			format = "CODE_39";
		else if (type == 0x0D)
			format = "EAN_13";
		else if (type == 0x14)
			format = "CODE_128";
		else if (type == 0x19)
			format = "CODE_93";
		oneDObj.setBarcodeFormat(format);

		int show = readXmlInt(element, EnumTailNodeElement.CODEBAR_ZINT_SHOW_HRT);
		oneDObj.setEnableShowHrt(show);

		// 3 角度
		float angle = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.CODEBAR_COMMON_ANGLE);
		// The stored angle is treated as radians, for example 1.5708 becomes about 90 degrees.
		oneDObj.setRotation((float) Math.toDegrees(angle));

		// 4 HRTxt
		float hrtHeight = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.CODEBAR_LOGFONT_HEIGHT);
		oneDObj.setFontSize(hrtHeight);

		String faceName = XmlLabelReader.readXmlBase64String(element, EnumTailNodeElement.CODEBAR_LOGFONT_FACE_NAME);
		oneDObj.setFontName(faceName);
	}

	/**
	 * Reads exactly the same CODEBAR keys as the one-dimensional reader. Only the symbology table
	 * differs, and anything unlisted becomes QR_CODE.
	 */
	public static void parserTwoDCodeAttribute(ComponentTwoDCode twoDObj) {
		Element element = mCurrentElement;

		element.elementIterator();
		// 1 公共属性
		twoDObj.setObjName(readXmlBase64String(element, EnumTailNodeElement.CODEBAR_COMMON_NAME));
		float w = readXmlFloat(element, EnumTailNodeElement.CODEBAR_STANDARD_BAR_WIDTH);
		float h = readXmlFloat(element, EnumTailNodeElement.CODEBAR_STANDARD_BAR_HEIGHT);
		// Files without the bar size (the designer's) give the code's common size.
		if (w == 0 && h == 0) {
			w = readXmlFloat(element, EnumTailNodeElement.CODEBAR_COMMON_WIDTH);
			h = readXmlFloat(element, EnumTailNodeElement.CODEBAR_COMMON_HEIGHT);
		}
		twoDObj.setWidth(w);
		twoDObj.setHeight(h);

		float lft = readXmlFloat(element, EnumTailNodeElement.CODEBAR_COMMON_LEFT);
		float top = readXmlFloat(element, EnumTailNodeElement.CODEBAR_COMMON_TOP);
		twoDObj.setLeft(lft);// 设置编辑框位置坐标
		twoDObj.setTop(top);

		// 2 码制
		int type = XmlLabelReader.readXmlInt(element, EnumTailNodeElement.CODEBAR_ZINT_SYMBOLOGY);
		String format = "QR_CODE";
		if (type == 0x3a)
			format = "QR_CODE";
		else if (type == 0x47)
			format = "DATA_MATRIX";
		else if (type == 0x37)
			format = "PDF_417";
		twoDObj.setBarcodeFormat(format);

		int show = readXmlInt(element, EnumTailNodeElement.CODEBAR_ZINT_SHOW_HRT);
		twoDObj.setEnableShowHrt(show);

		// 3 角度
		float angle = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.CODEBAR_COMMON_ANGLE);
		twoDObj.setRotation((float) Math.toDegrees(angle));

		// 4 HRTxt
		float hrtHeight = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.CODEBAR_LOGFONT_HEIGHT);
		twoDObj.setFontSize(hrtHeight);

		String faceName = XmlLabelReader.readXmlBase64String(element, EnumTailNodeElement.CODEBAR_LOGFONT_FACE_NAME);
		twoDObj.setFontName(faceName);
	}

	/**
	 * A line keeps its start at the common left/top fields and its end at the standard
	 * right/bottom fields. Width and height are set separately.
	 */
	public static void parserLineAttribute(ComponentLine lineObj) {
		Element element = mCurrentElement;
		element.elementIterator();
		// 1 公共属性
		lineObj.setObjName(XmlLabelReader.readXmlBase64String(element, EnumTailNodeElement.SHAPE_COMMON_NAME));
		float w = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.SHAPE_COMMON_WIDTH);
		float h = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.SHAPE_COMMON_HEIGHT);
		lineObj.setWidth(w);
		lineObj.setHeight(h);

		float lft = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.SHAPE_COMMON_LEFT);
		float top = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.SHAPE_COMMON_TOP);
		PointF start = new PointF(lft, top);
		lineObj.setFirstPoint(start);// 设置编辑框

		// The end point is built from the right and bottom values, so a missing field places that
		// coordinate at 0.
		float right = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.SHAPE_STANDARD_RIGHT);
		float bottom = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.SHAPE_STANDARD_BOTTOM);
		start.x = right;
		start.y = bottom;
		lineObj.setEndPoint(start);

		// 2 角度
		float angle = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.SHAPE_COMMON_ANGLE);
		lineObj.setRotation((float) Math.toDegrees(angle));

		// 4 自定义属性

		float thinkness = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.SHAPE_THICKNESS);
		lineObj.setThinkness(thinkness);

		int linevisual = XmlLabelReader.readXmlInt(element, EnumTailNodeElement.SHAPE_VISUAL_LINE);
		lineObj.setVisualLine(linevisual);
	}

	/**
	 * 形状属性
	 */
	public static void parserShapeAttribute(ComponentShape shapeObj) {
		// Shapes read the same common SHAPE keys as lines but keep only a left/top position, plus
		// thickness and kind.
		Element element = mCurrentElement;
		element.elementIterator();
		// 1 公共属性
		shapeObj.setObjName(XmlLabelReader.readXmlBase64String(element, EnumTailNodeElement.SHAPE_COMMON_NAME));
		float w = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.SHAPE_COMMON_WIDTH);
		float h = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.SHAPE_COMMON_HEIGHT);
		shapeObj.setWidth(w);
		shapeObj.setHeight(h);

		float lft = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.SHAPE_COMMON_LEFT);
		float top = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.SHAPE_COMMON_TOP);
		shapeObj.setLeft(lft);// 设置编辑框
		shapeObj.setTop(top);

		// 2 角度
		float angle = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.SHAPE_COMMON_ANGLE);
		shapeObj.setRotation((float) Math.toDegrees(angle));

		// 4 自定义属性

		float thinkness = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.SHAPE_THICKNESS);
		shapeObj.setThinkness(thinkness);

		String kindString = XmlLabelReader.readXmlString(element, EnumTailNodeElement.SHAPE_KIND);
		if (kindString != null) {
			// The kind text is resolved through getShapeByAlias. An alias it does not know leaves
			// the shape's current kind unchanged.
			ComponentShape.ShapeEnum shapeEnum = ComponentShape.getShapeByAlias(kindString);
			if (shapeEnum != null) {
				shapeObj.setShape(shapeEnum);
			}
		}
	}

	/**
	 * 图片属性
	 * 
	 * @param imgObj
	 */
	public static void parserImageAttribute(ComponentImage imgObj) {
		// Position, size and angle use the PICTURE_COMMON keys. The image itself comes from the
		// Base64 picture data under the data-source branch.
		Element element = mCurrentElement;

		element.elementIterator();
		// 1 图片公共属性
		imgObj.setObjName(XmlLabelReader.readXmlBase64String(element, EnumTailNodeElement.PICTURE_COMMON_NAME));
		float w = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.PICTURE_COMMON_WIDTH);
		float h = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.PICTURE_COMMON_HEIGHT);
		imgObj.setWidth(w);
		imgObj.setHeight(h);
		float lft = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.PICTURE_COMMON_LEFT);
		float top = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.PICTURE_COMMON_TOP);
		imgObj.setLeft(lft);
		imgObj.setTop(top);

		// 2 角度
		float angle = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.PICTURE_COMMON_ANGLE);
		imgObj.setRotation((float) Math.toDegrees(angle));

		// Missing or invalid Base64 image data keeps whatever image the component already had.
		byte[] buf = XmlLabelReader.readXmlBuf(element, EnumTailNodeElement.PICTURE_DATASOURCE_PICBUF_DATA);
		if (buf != null)
			imgObj.setImage(buf);
	}

	/**
	 * 文本属性
	 */
	public static void parserTextAttribute(ComponentText txtObj) {
		// Unlike the other parsers, this reads mCurrentElement without calling elementIterator
		// first. A null current element fails at the first read.
		Element element = mCurrentElement;
		// 1 公共属性
		// TODO 文本的名字没有
		float w = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.TEXT_COMMON_WIDTH);
		float h = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.TEXT_COMMON_HEIGHT);
		txtObj.setWidth(w);
		txtObj.setHeight(h);

		float lft = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.TEXT_COMMON_LEFT);
		float top = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.TEXT_COMMON_TOP);
		txtObj.setLeft(lft);// 设置编辑框
		txtObj.setTop(top);

		// 2 文本属性
		float textHeight = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.TEXT_LOGFONT_HEIGHT);
		txtObj.setFontSize(textHeight);

		// The weight is passed through as an integer and is not reduced to a flag here.
		int textWeight = XmlLabelReader.readXmlInt(element, EnumTailNodeElement.TEXT_LOGFONT_WEIGHT);
		txtObj.setBold(textWeight);

		// 3 角度
		float angle = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.TEXT_COMMON_ANGLE);
		txtObj.setRotation((float) Math.toDegrees(angle));

		String faceName = XmlLabelReader.readXmlBase64String(element, EnumTailNodeElement.TEXT_LOGFONT_FACE_NAME);
		txtObj.setFontName(faceName);
		Log.e("TAG", "fontName=" + faceName);

		// 4 斜体
		int italic = XmlLabelReader.readXmlInt(element, EnumTailNodeElement.TEXT_LOGFONT_ITALIC);
		txtObj.setItalic(italic);

		// 5 下划线
		int underlined = XmlLabelReader.readXmlInt(element, EnumTailNodeElement.TEXT_LOGFONT_UNDERLINE);
		txtObj.setUnderLine(underlined);

		// 6 行间距
		int rowSpace = XmlLabelReader.readXmlInt(element, EnumTailNodeElement.TEXT_ROW_SPACE);
		txtObj.setRowSpace(rowSpace);

		// 7 列间距
		int colSpace = XmlLabelReader.readXmlInt(element, EnumTailNodeElement.TEXT_WORD_SPACE);
		txtObj.setColSpace(colSpace);

		// 8 模式
		int style = XmlLabelReader.readXmlInt(element, EnumTailNodeElement.TEXT_STYLE_STYLE);
		// Style 0, 7 or any unlisted code produces MultipleLine. Codes 4, 5 and 6 all produce
		// SingleCol_AutoSpace, and 21, 22 and 23 select the column stretch and normal variants.
		EnumTextStyle textstyle = EnumTextStyle.MultipleLine;
		if (style == 1) {
			textstyle = EnumTextStyle.SingleLine_Normal;
		} else if (style == 2) {
			textstyle = EnumTextStyle.SingleLine_AutoSpace;
		} else if (style == 3) {
			textstyle = EnumTextStyle.SingleLine_Stretch;
		} else if (style == 4) {
			textstyle = EnumTextStyle.SingleCol_AutoSpace;
		} else if (style == 5) {
			textstyle = EnumTextStyle.SingleCol_AutoSpace;
		} else if (style == 6) {
			textstyle = EnumTextStyle.SingleCol_AutoSpace;
		} else if (style == 7) {
			textstyle = EnumTextStyle.MultipleLine;
		} else if (style == 21) {
			textstyle = EnumTextStyle.SingleCol_Stretch;
		} else if (style == 23) {
			textstyle = EnumTextStyle.SingleCol_Normal;
		} else if (style == 22) {
			textstyle = EnumTextStyle.SingleCol_Stretch2;
		}

		txtObj.setStyle(textstyle);
	}

	public static void parserMultiGroupTextAttribute(ComponentMultiGroupText mulTextObj) {
		// Reads the group's layout and font from MULTI_GROUP_TEXT keys, then collects the sub-text
		// contents in order and hands them to the component in one list.
		Element element = mCurrentElement;

		element.elementIterator();
		// 1 公共属性
		// TODO 综合txt 名字
		float w = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_WIDTH);
		float h = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_HEIGHT);
		mulTextObj.setWidth(w);
		mulTextObj.setHeight(h);

		float lft = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_LEFT);
		float top = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_TOP);
		mulTextObj.setLeft(lft);
		mulTextObj.setTop(top);

		// 2 文本属性
		float textHeight = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_HEIGHT);
		mulTextObj.setFontSize(textHeight);

		int textWeight = XmlLabelReader.readXmlInt(element, EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_WEIGHT);
		mulTextObj.setBold(textWeight);

		float angle = XmlLabelReader.readXmlFloat(element, EnumTailNodeElement.MULTI_GROUP_TEXT_COMMON_ANGLE);
		mulTextObj.setRotation((float) Math.toDegrees(angle));

		String faceName = XmlLabelReader.readXmlBase64String(element, EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_FACE_NAME);
		mulTextObj.setFontName(faceName);

		int italic = XmlLabelReader.readXmlInt(element, EnumTailNodeElement.MULTI_GROUP_TEXT_LOGFONT_ITALIC);
		mulTextObj.setItalic(italic);

		int direction = XmlLabelReader.readXmlInt(element, EnumTailNodeElement.MULTI_GROUP_TEXT_STANDARD_DIRECTORY);
		mulTextObj.setDirectory(direction);

		// 3 子文本，从1开始依次查找直到不存在
		int i = 1;
		// Numbering must be contiguous: if entries 1 and 2 exist but 3 is missing, the loop stops
		// and any entry after the gap is never read.
		List<String> textlist = new ArrayList<String>();
		while (true) {
			Element tempSub = XmlLabelReader.seekSubText(element, i);
			if (tempSub == null)
				break;

			// Each content value is read relative to its own sub-text node, not to the group
			// element.
			String subTextString = XmlLabelReader.readXmlBase64String(tempSub, EnumTailNodeElement.MULTI_GROUP_TEXT_SUBTEXT_CONTENT);
			textlist.add(subTextString);
			++i;
		}
		mulTextObj.createTextList(textlist);
	}

	/**
	 * 屏显
	 * 
	 * @param extScreen
	 * @return
	 */
	public static String parserDsScreenAttribute(ExSurface extScreen) {
		// Only the Base64 screen string is stored on the surface object. The method always returns
		// an empty string.
		Element element = mCurrentElement;
		element.elementIterator();

		String tempStr = null;
		// 1 屏显内容
		tempStr = readXmlBase64String(element, EnumTailNodeElement.DS_SCREEN_STRING);
		extScreen.ObjContent = tempStr;

		readXmlFloat(element, EnumTailNodeElement.TEXT_COMMON_HEIGHT);

		Log.e("xmlread", "parserDsScreenAttribute=" + tempStr);
		return "";
	}

	/**
	 * 日期
	 * 
	 * @param extDate
	 * @return
	 */
	public static String parserDsDateAttribute(ExSurface extDate) {
		// Marks the surface as date data and stores the decoded date-type text as its content. A
		// missing node leaves the content empty.
		Element element = mCurrentElement;

		String tempStr = null;
		extDate.type = ExSurface.DATEDATA;
		tempStr = readXmlBase64String(element, EnumTailNodeElement.DS_DATE_TYPE);
		extDate.ObjContent = tempStr;
		Log.e("xmlread", "parserDsDateAttribute=" + tempStr);
		return "";
	}

	/**
	 * 时间
	 * 
	 * @param extTime
	 * @return
	 */
	public static String parserDsTimeAttribute(ExSurface extTime) {
		// Same pattern as the date reader, for time data.
		Element element = mCurrentElement;
		String tempStr = null;

		extTime.type = ExSurface.TIMEDATA;
		tempStr = readXmlBase64String(element, EnumTailNodeElement.DS_TIME_TYPE);
		extTime.ObjContent = tempStr;

		return "";
	}

	/**
	 * 序列号
	 * 
	 * @param extSerial
	 * @return
	 */
	public static String parserDsSerialAttribute(ExSurface extSerial) {
		// The type is set before anything is read, so it is in place even if a later step throws.
		extSerial.type = ExSurface.SERIALDATA;

		Element element = mCurrentElement;
		String tempStr = null;

		// The surface's extension object must be a SerialObject, otherwise the cast throws
		// ClassCastException before any field is read.
		SerialObject serialObj = (SerialObject) extSerial.getExtObj();
		// 1 当前值
		tempStr = readXmlBase64String(element, EnumTailNodeElement.DS_SERIAL_CUR_VALUE);
		extSerial.ObjContent = tempStr;

		// 2 增减方向
		int changeDir = readXmlInt(element, EnumTailNodeElement.DS_SERIAL_INCREASE_DIR);
		serialObj.setChangeType(changeDir);

		// 3 自动重置
		int autoReset = readXmlInt(element, EnumTailNodeElement.DS_SERIAL_AUTO_RESET);
		serialObj.setAutoReset(autoReset);

		// 4 改变频率
		int freq = readXmlInt(element, EnumTailNodeElement.DS_SERIAL_CHANGE_FREQ);
		serialObj.setChangeFreq(freq);

		// 5 界限值
		tempStr = readXmlBase64String(element, EnumTailNodeElement.DS_SERIAL_RESET_TH_STR);
		serialObj.setLimit(tempStr);

		// 6 改变步长值
		int changeStep = readXmlInt(element, EnumTailNodeElement.DS_SERIAL_CHANGE_COUNT);
		serialObj.setStep(changeStep);

		// 7 重置值
		tempStr = readXmlBase64String(element, EnumTailNodeElement.DS_SERIAL_RESET_ORGIN_VALUE);
		serialObj.setValAfterReset(tempStr);
		// The frequency counter starts at 0 after every load, whatever state the object held
		// before.
		serialObj.setCurFreq(0);

		return "";
	}

	/**
	 * Returns -1 when the label with this index does not exist. Otherwise it returns 0 whatever
	 * xmlLoadLabelPage reports.
	 */
	public static int xmlLoadLabel(Element root, int index) {
		mCurrentElement = null;
		mCurrentElementIter = null;
		// 2 标签
		String labelStatement = XmlDefine.replaceString("<NMark><Barlabel><Label><Label?>", index, 0, 0);
		// The search is absolute from mRoot, so a document must already be loaded.
		Element pTage = XmlLabelReader.findNode(null, labelStatement);
		if (pTage == null) {
			return -1;
		}

		// 页面
		xmlLoadLabelPage(pTage, index);
		return 0;
	}

	/**
	 * Returns -1 when the PageAttribute element is missing or has no child elements, and 0
	 * otherwise.
	 */
	public static int xmlLoadLabelPage(Element parent, int index) {
		// 1 页面属性
		String pageStatement = XmlDefine.replaceString("<PageAttribute>", index, 0, 0);
		// The search is relative to the label element, so only that label's own subtree is
		// examined.
		Element pPage = XmlLabelReader.findNode(parent, pageStatement);

		if (pPage == null) {
			return -1;
		}

		Iterator<Element> elementTempIter = pPage.elementIterator();
		if (!elementTempIter.hasNext()) {
			return -1;
		}
		elementTempIter.next();

		// TODO 解析页面

		return 0;
	}

	/**
	 * Parses the whole stream into a new document. Any exception returns -1 and leaves the
	 * previously loaded document and root in place.
	 */
	public static int ReadLabelXml(InputStream is) {
		int rc = 0;
		SAXReader reader = new SAXReader();
		// 不解析外部实体
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		try {
			// 整个xml字符串
			mDocument = reader.read(is);

			// 根节点
			mRoot = mDocument.getRootElement();
			// The cursor is cleared only on success, because any seek results from the old
			// document no longer apply.
			mCurrentElement = null;
			mCurrentElementIter = null;
		} catch (Exception e) {
			rc = -1;
		}
		return rc;
	}

	/**
	 * Behaves the same as the stream overload but reads from a file path. A missing or unreadable
	 * file returns -1 and keeps the earlier document.
	 */
	public static int ReadLabelXml(String filename) {
		int rc = 0;
		SAXReader reader = new SAXReader();
		// 不解析外部实体
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		try {
			// 整个xml字符串
			mDocument = reader.read(new File(filename));

			// 根节点
			mRoot = mDocument.getRootElement();
			mCurrentElement = null;
			mCurrentElementIter = null;
		} catch (Exception e) {
			rc = -1;
		}
		return rc;
	}

}
