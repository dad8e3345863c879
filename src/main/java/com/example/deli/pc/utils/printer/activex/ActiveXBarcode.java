/*
 * Turns a content string into a barcode element on a label page, with one geometry in printer dots
 * and one in on-screen canvas pixels. getDispAttribute always calls getRealAttribute first. That
 * call filters the content for the chosen format, applies the move or resize gesture, encodes the
 * barcode with ZXing into canvasBitmap and builds a rotated printBitmap. The real corners are then
 * scaled into display corners and view-local paths. Draw shows canvasBitmap scaled and rotated
 * when it gets the view's own mPaint, and draws the prebuilt printBitmap for any other paint, so
 * the geometry must be computed before drawing. Bitmap widths are rounded up to multiples of 8
 * dots at several steps.
 */
package com.example.deli.pc.utils.printer.activex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.deli.utils.xmlimpl.ExSurface;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.UPCEReader;

import java.util.Hashtable;

/**
 * Shared fields such as m_Real_Attribute, m_Disp_Attribute,
 * printLeft/printTop/printWidth/printHeight, canvasBitmap and printBitmap come from ActiveXBase
 * and are rewritten on every geometry pass.
 */
public class ActiveXBarcode extends ActiveXBase {
    private final String TAG = "ActiveXBarcode";
    /**
     * Chosen by changeBarcodeType and read by checkContent and genrateBarCode, so a format change
     * shows only after the next getRealAttribute.
     */
    BarcodeFormat mCodeFormat;
    /**
     * Reused for the print rotation in getRealAttribute and for scale plus rotation in Draw, and
     * reset before each use.
     */
    Matrix matrix;
    /**
     * Static and written by bitMatrix2Bitmap with the number of white columns added to reach a
     * multiple of 8, so it holds the value from the last barcode built by any instance.
     */
    static int mSupplementDots;

    boolean bShowText;
    private String mSourceContent;
    MultiFormatWriter multiFormatWriter = new MultiFormatWriter();

    /**
     * Defaults are CODE_128 with readable text shown. bringToFront raises this view above its
     * siblings in the parent.
     */
    public ActiveXBarcode(Context context, String id) {
        super(context, id);
        mCodeFormat = BarcodeFormat.CODE_128;
        matrix = new Matrix();
        bShowText = true;
        mPaint = new Paint();
        mBounds = new Rect();
        mPathDraw = new Path();

        this.bringToFront();
    }

    /**
     * Reverse of changeBarcodeType for the seven named formats. Any other format is reported as
     * "CODE_128".
     */
    public String getBarcodeCodeFormat() {
        if (mCodeFormat == BarcodeFormat.CODE_128) {
            return "CODE_128";
        } else if (mCodeFormat == BarcodeFormat.CODE_39) {
            return "CODE_39";
        } else if (mCodeFormat == BarcodeFormat.CODE_93) {
            return "CODE_93";
        } else if (mCodeFormat == BarcodeFormat.EAN_13) {
            return "EAN_13";
        } else if (mCodeFormat == BarcodeFormat.EAN_8) {
            return "EAN_8";
        } else if (mCodeFormat == BarcodeFormat.UPC_A) {
            return "UPC_A";
        } else if (mCodeFormat == BarcodeFormat.UPC_E) {
            return "UPC_E";
        } else {
            return "CODE_128";
        }
    }

    public void setBarcodeIsDisplayText(boolean isDisplay) {
        bShowText = isDisplay;
    }

    public boolean isShowText() {

        return bShowText;

    }

    /**
     * Names must match exactly and are case-sensitive. An unknown name leaves mCodeFormat as it
     * was, and a null name throws from equals.
     */
    public void changeBarcodeType(String
                                          type) {
        if (type.equals("CODE_128")) {
            mCodeFormat = BarcodeFormat.CODE_128;
        } else if (type.equals("CODE_39")) {
            mCodeFormat = BarcodeFormat.CODE_39;
        } else if (type.equals("CODE_93")) {
            mCodeFormat = BarcodeFormat.CODE_93;
        } else if (type.equals("EAN_13")) {
            mCodeFormat = BarcodeFormat.EAN_13;
        } else if (type.equals("EAN_8")) {
            mCodeFormat = BarcodeFormat.EAN_8;
        } else if (type.equals("UPC_A")) {
            mCodeFormat = BarcodeFormat.UPC_A;
        } else if (type.equals("UPC_E")) {
            mCodeFormat = BarcodeFormat.UPC_E;
        } else if (type.equals("UPC_EAN_EXTENSION")) {
            mCodeFormat = BarcodeFormat.CODE_128;
        }
    }

    // 根据内容和类型对内容进行处理
    private void checkContent(String content, BarcodeFormat codeFormat) {
        mContent = "";
        if (codeFormat == BarcodeFormat.CODE_128) {
            char temp;
            for (int i = 0; i < content.length(); i++) {
                temp = content.charAt(i);
                if (!isChinese(temp))//如果内容不包含汉字，则可以生成，否则直接过滤汉字
                {
                    mContent += temp;
                }

            }
        } else if (codeFormat == BarcodeFormat.CODE_93) { //数字、26个大写字母、- . $ / + % 和空格
            char temp;
            for (int i = 0; i < content.length(); i++) {
                temp = content.charAt(i);
                if (!isChinese(temp))//如果内容不包含汉字，则可以生成，否则直接过滤汉字
                {
                    if (isDigit(temp)) {
                        mContent += temp;
                    } else if (isLetter(temp)) {
                        char tempup = Character.toUpperCase(temp);
                        mContent += tempup;
                    } else if (temp == '-' || temp == '.' || temp == '%' || temp == '/' || temp == '$' || temp == '+' || temp == ' ') {
                        mContent += temp;
                    }
                }

            }
        } else if (codeFormat == BarcodeFormat.CODE_39 ||
                codeFormat == BarcodeFormat.CODABAR ||
                codeFormat == BarcodeFormat.ITF ||
                codeFormat == BarcodeFormat.DATA_MATRIX) {
            //过滤汉字和字母
            char temp;
            for (int i = 0; i < content.length(); i++) {
                temp = content.charAt(i);
                if (!isChinese(temp) && !isLetter(temp))
                {
                    mContent += temp;
                }

            }
        } else if (codeFormat == BarcodeFormat.ITF ||
                codeFormat == BarcodeFormat.EAN_13 ||
                codeFormat == BarcodeFormat.EAN_8 ||
                codeFormat == BarcodeFormat.UPC_A ||
                codeFormat == BarcodeFormat.UPC_E) {
            char temp;
            for (int i = 0; i < content.length(); i++) {
                temp = content.charAt(i);
                if (isDigit(temp)) {
                    mContent += temp;
                }
            }
        }
    }

    @Override
    void update() {

    }

    /**
     * Computes the element in printer dots. It refreshes and filters the content, applies the
     * gesture given by opType and the touch delta, enforces a minimum size and 8-dot width
     * rounding, and regenerates canvasBitmap. It then adopts that bitmap's real size, builds the
     * rotated printBitmap and derives the four rotated corners, the bounding container and the
     * outline path.
     */
    void getRealAttribute(PointF pPosFromTouch, PointF pPosInitFromTouch, EnumOperaType
            opType) {
        ElementAttribute realAttribute = m_Real_Attribute;

        ////根据内容更新realAttribute
        StringBuilder strContent = new StringBuilder();
        strContent.append(getContent());
        String strTemp = strContent.toString();
        // Comparing first means activeXContentChanged fires only when getContent returns something
        // different from what it returned on the previous pass.
        if (!strTemp.equals(mSourceContent == null ? mContent : mSourceContent)) {
            mContent = strContent.toString();
            activeXContentChanged(this);
        }
        mSourceContent = strTemp;
        checkContent(strTemp, mCodeFormat);

        // An empty result after filtering, for example all-Chinese input, would give the encoder
        // nothing, so a fixed sample number is used instead.
        if (mContent.equals("")) // 如果条码内容为空 则设置条码内容为123456789012
        {
            mContent = "123456789012";
        }

        realAttribute.fontSizePx = getFontSizePx(pageHeightPx, canvasHeightPx);

        // A zero delta when either point is null lets TOUCH_NONE and programmatic refreshes reuse
        // the move path without shifting the element.
        PointF delt = new PointF();
        if (pPosFromTouch == null || pPosInitFromTouch == null) {
            delt.x = 0;
            delt.y = 0;
        } else {
            delt.x = pPosFromTouch.x - pPosInitFromTouch.x;
            delt.y = pPosFromTouch.y - pPosInitFromTouch.y;
        }

        float image_Width = 0;
        float image_Height = 0;

        // The position is printLeft/printTop plus the drag delta, and printLeft/printTop are not
        // changed here, so the delta is always measured from where the drag began.
        if (opType == EnumOperaType.TOUCH_NONE || opType == EnumOperaType.TOUCH_NORMAL || opType == EnumOperaType.TOUCH_DRAGING) {
            realAttribute.lt.x = printLeft + delt.x;//印张左边距
            realAttribute.lt.y = printTop + delt.y;//印张上边距

            //限制范围
            if (realAttribute.lt.x + realAttribute.width > pageWidthPx) {
                realAttribute.lt.x = pageWidthPx - realAttribute.width;
            }
            if (realAttribute.lt.y + realAttribute.height > pageHeightPx) {
                realAttribute.lt.y = pageHeightPx - realAttribute.height;
            }
            if (realAttribute.lt.x < 0) {
                realAttribute.lt.x = 0;
            }
            if (realAttribute.lt.y < 0) {
                realAttribute.lt.y = 0;
            }

            image_Width = printWidth;
            image_Height = printHeight;
        } else if (opType == EnumOperaType.TOUCH_CHANGERIGHTING) {    //拖动右侧控制点，只改变宽度
            image_Height = printHeight;
            image_Width = printWidth;
            if (roatationAngle == 0) {
                image_Width = printWidth + (pPosFromTouch.x - pPosInitFromTouch.x);
            } else if (roatationAngle == 90) {
                image_Width = printWidth + (pPosFromTouch.y - pPosInitFromTouch.y);
            } else if (roatationAngle == 180) {
                image_Width = printWidth - (pPosFromTouch.x - pPosInitFromTouch.x);
            } else if (roatationAngle == 270) {
                image_Width = printWidth - (pPosFromTouch.y - pPosInitFromTouch.y);
            }
        } else if (opType == EnumOperaType.TOUCH_CHANGEBOTTOMING) {    //拖动底部控制点，只改变高度
            image_Height = printHeight;
            image_Width = printWidth;
            if (roatationAngle == 0) {
                image_Height = printHeight + (pPosFromTouch.y - pPosInitFromTouch.y);
            } else if (roatationAngle == 90) {
                image_Height = printHeight - (pPosFromTouch.x - pPosInitFromTouch.x);
            } else if (roatationAngle == 180) {
                image_Height = printHeight - (pPosFromTouch.y - pPosInitFromTouch.y);
            } else if (roatationAngle == 270) {
                image_Height = printHeight + (pPosFromTouch.x - pPosInitFromTouch.x);
            }
        } else {
            // Any other operation type returns before touching the attributes or bitmaps, so the
            // element keeps its previous geometry.
            return;
        }

        //防止太小
        if (image_Width < 8 * 1) image_Width = 8 * 1;
        if (image_Height < 8 * 1) image_Height = 8 * 1;

        realAttribute.tmplt.x = realAttribute.lt.x;
        realAttribute.tmplt.y = realAttribute.lt.y;

        realAttribute.height = image_Height;
        // Rounds the width up to a multiple of 8: 301 gives (301+7)/8 = 38, times 8 = 304. The
        // height is not rounded here.
        realAttribute.width = ((int) ((image_Width + 8 * 1 - 1) / (8 * 1))) * (8 * 1);

        realAttribute.tmpWidth = realAttribute.width;
        realAttribute.tmpHeight = realAttribute.height;

        // Overwrites canvasBitmap. Its final size can differ from the request, because the matrix
        // is cropped to its drawn bars, padded to a multiple of 8 and, with text shown, made
        // taller by the text strip.
        genrateBarCode(realAttribute, mCodeFormat);

        // The element takes the bitmap's size, so with text shown the height is the bar height
        // plus the text strip height.
        realAttribute.width = canvasBitmap.getWidth();
        realAttribute.height = canvasBitmap.getHeight();

        image_Width = realAttribute.width;
        image_Height = realAttribute.height;
        showPositionInfo(realAttribute.lt.x, realAttribute.lt.y, image_Width, image_Height);
        // Both sides are rounded up to multiples of 8 before scaling without filtering. For
        // example, a 304×97 bitmap becomes 304×104, which stretches it slightly in height.
        int materialWidth = ((canvasBitmap.getWidth() + 8 * 1 - 1) / (8 * 1)) * (8 * 1);
        int materialHeight = ((canvasBitmap.getHeight() + 8 * 1 - 1) / (8 * 1)) * (8 * 1);
        printBitmap = Bitmap.createScaledBitmap(canvasBitmap, materialWidth, materialHeight, false);
        matrix.reset();
        // A rotation-only matrix passed to createBitmap yields a bitmap sized to the rotated
        // bounds, so printBitmap already has the page orientation.
        matrix.postRotate(roatationAngle);
        printBitmap = Bitmap.createBitmap(printBitmap, 0, 0, materialWidth, materialHeight, matrix, true);


        //计算旋转后的四个角点
        PointF lt = new PointF();
        lt.x = realAttribute.lt.x;
        lt.y = realAttribute.lt.y;
        PointF rt = new PointF();
        rt.x = lt.x + image_Width * (float) Math.cos(degreeToRadian(roatationAngle));
        rt.y = lt.y + image_Width * (float) Math.sin(degreeToRadian(roatationAngle));
        PointF rb = new PointF();
        rb.x = rt.x + image_Height * (float) Math.cos(degreeToRadian(roatationAngle + 90));
        rb.y = rt.y + image_Height * (float) Math.sin(degreeToRadian(roatationAngle + 90));
        PointF lb = new PointF();
        lb.x = lt.x + image_Height * (float) Math.cos(degreeToRadian(roatationAngle + 90));
        lb.y = lt.y + image_Height * (float) Math.sin(degreeToRadian(roatationAngle + 90));

        lt.x = lt.x * 1.0f * 1.0f / 1.0f;
        lt.y = lt.y * 1.0f * 1.0f / 1.0f;
        rt.x = rt.x * 1.0f * 1.0f / 1.0f;
        rt.y = rt.y * 1.0f * 1.0f / 1.0f;
        lb.x = lb.x * 1.0f * 1.0f / 1.0f;
        lb.y = lb.y * 1.0f * 1.0f / 1.0f;
        rb.x = rb.x * 1.0f * 1.0f / 1.0f;
        rb.y = rb.y * 1.0f * 1.0f / 1.0f;

        realAttribute.lt.x = lt.x;
        realAttribute.lt.y = lt.y;

        realAttribute.rt.x = rt.x;
        realAttribute.rt.y = rt.y;

        realAttribute.rb.x = rb.x;
        realAttribute.rb.y = rb.y;

        realAttribute.lb.x = lb.x;
        realAttribute.lb.y = lb.y;

        // The container is the rectangle calcMinRectangle builds from the four rotated corners, in
        // page dots.
        realAttribute.container = calcMinRectangle(lt, rt, rb, lb);
        // A closed quadrilateral in page dots that follows the rotated outline.
        realAttribute.drawPath.reset();
        realAttribute.drawPath.moveTo(lt.x, lt.y);
        realAttribute.drawPath.lineTo(rt.x, rt.y);
        realAttribute.drawPath.lineTo(rb.x, rb.y);
        realAttribute.drawPath.lineTo(lb.x, lb.y);
        realAttribute.drawPath.lineTo(lt.x, lt.y);
    }


    /**
     * Converts the real geometry into canvas pixels. x values scale by canvasWidthPx/pageWidthPx
     * and y values by canvasHeightPx/pageHeightPx, so with page 800 and canvas 400 a real lt.x of
     * 100 becomes 50. It then builds view-local paths and handles, and always returns 0.
     */
    @Override
    int getDispAttribute(PointF pPosFromTouch, PointF pPosInitFromTouch, EnumOperaType opType) {
        getRealAttribute(pPosFromTouch, pPosInitFromTouch, opType);

        ElementAttribute displayAttribute = m_Disp_Attribute;
        ElementAttribute realAttribute = m_Real_Attribute;

        // Font size uses the horizontal factor only, so it is correct only while both axes scale
        // alike.
        displayAttribute.fontSizePx = realAttribute.fontSizePx * 1.0f * canvasWidthPx / (pageWidthPx * 1);

        //左上角点
        displayAttribute.lt.x = realAttribute.lt.x * 1.0f * canvasWidthPx / (pageWidthPx * 1);
        displayAttribute.lt.y = realAttribute.lt.y * 1.0f * canvasHeightPx / (pageHeightPx * 1);

        //右上角点
        displayAttribute.rt.x = realAttribute.rt.x * 1.0f * canvasWidthPx / (pageWidthPx * 1);
        displayAttribute.rt.y = realAttribute.rt.y * 1.0f * canvasHeightPx / (pageHeightPx * 1);

        //右下角点
        displayAttribute.rb.x = realAttribute.rb.x * 1.0f * canvasWidthPx / (pageWidthPx * 1);
        displayAttribute.rb.y = realAttribute.rb.y * 1.0f * canvasHeightPx / (pageHeightPx * 1);

        //左下角点
        displayAttribute.lb.x = realAttribute.lb.x * 1.0f * canvasWidthPx / (pageWidthPx * 1);
        displayAttribute.lb.y = realAttribute.lb.y * 1.0f * canvasHeightPx / (pageHeightPx * 1);

        displayAttribute.width = realAttribute.width * 1.0f * canvasWidthPx / (pageWidthPx * 1);
        displayAttribute.height = realAttribute.height * 1.0f * canvasHeightPx / (pageHeightPx * 1);

        // E、最小外接矩形（显示）
        RectF minRectangle = calcMinRectangle(displayAttribute.lt,
                displayAttribute.rt, displayAttribute.rb, displayAttribute.lb);
        displayAttribute.container = minRectangle;

        // The margin is the larger of extWidth and focusWidth.
        int focusOffSet = extWidth > focusWidth ? extWidth : focusWidth;

        displayAttribute.container.left -= focusOffSet;
        displayAttribute.container.top -= focusOffSet;
        displayAttribute.container.right += focusOffSet;
        displayAttribute.container.bottom += focusOffSet;


        // Subtracting the expanded left and top turns absolute canvas corners into coordinates
        // local to this view. The terms multiplied by 0 add nothing.
        displayAttribute.drawPath.reset();
        displayAttribute.drawPath.moveTo(displayAttribute.lt.x - minRectangle.left - (focusWidth - extWidth) * 0, displayAttribute.lt.y - minRectangle.top - (focusWidth - extWidth) * 0);
        displayAttribute.drawPath.lineTo(displayAttribute.rt.x - minRectangle.left - (focusWidth - extWidth) * 0, displayAttribute.rt.y - minRectangle.top - (focusWidth - extWidth) * 0);
        displayAttribute.drawPath.lineTo(displayAttribute.rb.x - minRectangle.left - (focusWidth - extWidth) * 0, displayAttribute.rb.y - minRectangle.top - (focusWidth - extWidth) * 0);
        displayAttribute.drawPath.lineTo(displayAttribute.lb.x - minRectangle.left - (focusWidth - extWidth) * 0, displayAttribute.lb.y - minRectangle.top - (focusWidth - extWidth) * 0);
        displayAttribute.drawPath.lineTo(displayAttribute.lt.x - minRectangle.left - (focusWidth - extWidth) * 0, displayAttribute.lt.y - minRectangle.top - (focusWidth - extWidth) * 0);

        //select
        mPathSelect.reset();
        mPathSelect.moveTo(displayAttribute.lt.x - minRectangle.left - (focusWidth - extWidth) * 0, displayAttribute.lt.y - minRectangle.top - (focusWidth - extWidth) * 0);
        mPathSelect.lineTo(displayAttribute.rt.x - minRectangle.left - (focusWidth - extWidth) * 0, displayAttribute.rt.y - minRectangle.top - (focusWidth - extWidth) * 0);
        mPathSelect.lineTo(displayAttribute.rb.x - minRectangle.left - (focusWidth - extWidth) * 0, displayAttribute.rb.y - minRectangle.top - (focusWidth - extWidth) * 0);
        mPathSelect.lineTo(displayAttribute.lb.x - minRectangle.left - (focusWidth - extWidth) * 0, displayAttribute.lb.y - minRectangle.top - (focusWidth - extWidth) * 0);
        mPathSelect.lineTo(displayAttribute.lt.x - minRectangle.left - (focusWidth - extWidth) * 0, displayAttribute.lt.y - minRectangle.top - (focusWidth - extWidth) * 0);
        mPathSelect.close();

        // All four working points start at the display top-left, and each handle is then placed by
        // an angle and distance from that single point.
        PointF lt = new PointF();
        PointF rb = new PointF();
        PointF lb = new PointF();
        PointF rt = new PointF();
        lt.x = displayAttribute.lt.x;
        lt.y = displayAttribute.lt.y;
        rb.x = lt.x;
        rb.y = lt.y;
        rt.x = lt.x;
        rt.y = lt.y;
        lb.x = lt.x;
        lb.y = lt.y;

        // 左：
        PointF m_pt_left = new PointF();
        m_pt_left.x = lb.x + focusWidth + displayAttribute.height / 2 * (float) Math.cos(degreeToRadian(roatationAngle + 90));
        m_pt_left.y = lb.y + focusWidth + displayAttribute.height / 2 * (float) Math.sin(degreeToRadian(roatationAngle + 90));
        mPath_FocusLeft.reset();

        //top
        PointF m_pt_top = new PointF();
        m_pt_top.x = lt.x + focusWidth + displayAttribute.width / 2 * (float) Math.cos(degreeToRadian(roatationAngle));
        m_pt_top.y = lt.y + focusWidth + displayAttribute.width / 2 * (float) Math.sin(degreeToRadian(roatationAngle));
        mPath_FocusTop.reset();

        //右：
        PointF m_pt_right = new PointF();
        double focusRightAngle = Math.atan((double) displayAttribute.height / (2 * displayAttribute.width));
        float pull = (float) Math.sqrt(displayAttribute.width * displayAttribute.width + displayAttribute.height * displayAttribute.height / 4);
        m_pt_right.x = rb.x + 0 + pull * (float) Math.cos(degreeToRadian(roatationAngle) + focusRightAngle);
        m_pt_right.y = rb.y + 0 + pull * (float) Math.sin(degreeToRadian(roatationAngle) + focusRightAngle);
        mPath_FocusRight.reset();
        mPath_FocusRight.addCircle(m_pt_right.x - minRectangle.left - 0, m_pt_right.y - minRectangle.top - 0, focusWidth, Path.Direction.CW);


        //bottom：
        double bottomAngle = Math.PI / 2 - Math.atan((double) displayAttribute.width / (2 * displayAttribute.height));
        pull = (float) Math.sqrt(displayAttribute.width * displayAttribute.width / 4 + displayAttribute.height * displayAttribute.height);
        PointF m_pt_bottom = new PointF();
        m_pt_bottom.x = rb.x + 0 + pull * (float) Math.cos(degreeToRadian(roatationAngle) + bottomAngle);
        m_pt_bottom.y = rb.y + 0 + pull * (float) Math.sin(degreeToRadian(roatationAngle) + bottomAngle);
        mPath_FocusBottom.reset();
        mPath_FocusBottom.addCircle(m_pt_bottom.x - minRectangle.left - 0, m_pt_bottom.y - minRectangle.top - 0, focusWidth, Path.Direction.CW);

        displayAttribute.lineThinkness = realAttribute.lineThinkness * 1 * canvasWidthPx / (pageWidthPx * 1);
        displayAttribute.rectCircular = realAttribute.rectCircular * canvasWidthPx / (pageWidthPx * 1);

        // Once every path is built in local coordinates, lt is replaced with (focusWidth,
        // focusWidth), which onDraw uses as the point where the bitmap is drawn inside the view.
        displayAttribute.lt.x = focusWidth;
        displayAttribute.lt.y = focusWidth;
        return 0;
    }

    /**
     * Reads the comma-separated fields by position. A trailing comma is appended so the last field
     * is handled too, and a field that is not an integer counts as 0. Fields map to x (which also
     * resets width to 200), y, codeType as raw text, height, codeReadable, rotation forced to 0
     * whatever its value, narrow, wide and caption. The caption takes the rest of the record, commas
     * included.
     */
    @Override
    void paraseSegment() {//解析参数
        int paraNum = 0;
        int para;
        String segment = this.segment;
        segment.trim();
        segment = segment + ",";//将最后也包含进去
        int index = segment.indexOf(",");
        String subS;
        String s1;

        while (index != -1) {
            if (paraNum == 8) index = segment.length() - 1;
            subS = segment.substring(0, index).trim();
            // Skipping past the comma and making the remainder the new segment means indexOf
            // always searches from the start of what is left.
            index++;
            s1 = segment.substring(index);
            segment = s1;

            index = segment.indexOf(",");
            try {
                para = Integer.parseInt(subS);
            } catch (Exception e) {
                para = 0;
            }
            if (paraNum == 0) {
                m_Real_Attribute.lt.x = para;//左侧x的坐标
                m_Real_Attribute.width = 200;
            } else if (paraNum == 1) {
                m_Real_Attribute.lt.y = para;//上侧y的坐标
            } else if (paraNum == 2) {
                m_Real_Attribute.codeType = subS;
            } else if (paraNum == 3) {
                m_Real_Attribute.height = para;
            } else if (paraNum == 4) {
                m_Real_Attribute.codeReadable = para;
            } else if (paraNum == 5) {
                roatationAngle = 0;
            } else if (paraNum == 6) {
                m_Real_Attribute.codeNArrow = para;
            } else if (paraNum == 7) {
                m_Real_Attribute.codeWide = para;
            } else if (paraNum == 8) {//caption
                // The caption field must have at least 5 characters, or substring throws. Whatever
                // follows them becomes both caption and mContent.
                String str3 = subS.substring(5);
                m_Real_Attribute.caption = str3;
                mContent = str3;
            }
            paraNum++;
        }
    }

    /**
     * Writes x and y from vertexRectF, a fixed font name, the rotation, fontSize twice and the
     * caption in quotes, ending with CRLF.
     */
    @Override
    void generateSegment() {
        segment = String.format("%d,%d,\"%s\",%d,%d,%d,\"%s\"\r\n"
                , (int) m_Real_Attribute.vertexRectF.left
                , (int) m_Real_Attribute.vertexRectF.top
                , "simhei.ttf"
                , roatationAngle
                , (int) (fontSize)
                , (int) (fontSize)
                , m_Real_Attribute.caption
        );
    }

    /**
     * setFont always returns 0 and getTouchArea always returns -1 without looking at their
     * arguments.
     */
    @Override
    int setFont(String pFontName, String tt) {
        int retval = 0;
        return retval;
    }

    @Override
    int getTouchArea(Point tp) {
        int retval = -1;
        return retval;
    }

    @Override
    void showSelf() {

    }

    /**
     * Puts a new element at the shared addX/addY cursor and then moves the cursor by (20,80). Once
     * the next slot would come within 40 dots of the paper width or 80 dots of the paper height,
     * it wraps to (20,20). For example, with paper height 400 dots, addY 340 gives 340+80 > 400,
     * so the cursor resets.
     */
    public void loadDefaultPara() {
        printLeft = addX;
        printTop = addY;
        printWidth = 300;
        printHeight = 80;
        addX += 20;
        addY += 80;
        if ((addX + 40 > paperWidthMm * dotsPerMm) || (addY + 80 > paperHeightMm * dotsPerMm)) {
            addX = 20;
            addY = 20;
        }
        m_Real_Attribute.width = printWidth;
        m_Real_Attribute.height = printHeight;
        fontName = "simhei.ttf";
        roatationAngle = 0;
        fontSize = 10;
        mContent = "1234567890";
        // With no dependency yet, a constant-data source holding the default digits is added at
        // index 0, so getContent at the end has content to return.
        if (mDependList.size() == 0) {
            ExSurface DependData = new ExSurface();
            DependData.type = ExSurface.CONSTDATA;
            DependData.ObjContent = mContent;
            DependData.ObjName = "\ufffd\ufffd\u013b\ufffd\ufffd\ufffd\ufffd";
            mDependList.add(0, DependData);
        }
        addReserveDepend();
        mContent = getContent();
    }

    /**
     * Sizes are truncated to int and fontSizePx becomes the text size. This is the only place that
     * replaces canvasBitmap.
     */
    private void genrateBarCode(ElementAttribute pRealAttribute, BarcodeFormat barcodeFormat) {
        canvasBitmap = creatBarcode(context, mContent, (int) pRealAttribute.width,
                (int) (pRealAttribute.height), barcodeFormat, bShowText, (int) pRealAttribute.fontSizePx);
    }

    /**
     * Draws the display geometry, whose lt getDispAttribute has set to (focusWidth, focusWidth) in
     * view-local pixels.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Draw(mPaint, canvas, m_Disp_Attribute, m_Disp_Attribute.lt.x, m_Disp_Attribute.lt.y);
    }

    /**
     * Whether this draws to screen or to print depends on which Paint object is passed, not on its
     * settings. mPaint scales canvasBitmap to eAttribute's size and rotates it on every draw. For
     * example, a display width of 150 against a 304-wide bitmap gives scale_x of about 0.49. Any
     * other paint draws printBitmap as built, at eAttribute.lt.
     */
    @Override
    public void Draw(Paint pPaint, Canvas pCanvas, ElementAttribute eAttribute, float x, float y) {
        pPaint.setAntiAlias(true); // 設置畫筆的鋸齒效果。 true是去除。　　
        pPaint.setColor(Color.BLUE);
        float scale_x = eAttribute.width / canvasBitmap.getWidth();
        float scale_y = eAttribute.height / canvasBitmap.getHeight();
        matrix.reset();
        matrix.postScale(scale_x, scale_y);
        matrix.postRotate(roatationAngle);

        if (pPaint == mPaint)//screen
        {
            Bitmap tempBitmap = Bitmap.createBitmap(canvasBitmap, 0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight(), matrix, true);
            pCanvas.drawBitmap(tempBitmap, (int) (eAttribute.lt.x), (int) (eAttribute.lt.y), pPaint);
        } else//to printBitmap
        {
            pCanvas.drawBitmap(printBitmap, (int) (eAttribute.lt.x), (int) (eAttribute.lt.y), pPaint);
        }

        pPaint.setTextSize(60);
        // The red outline and the blue right and bottom handle circles are drawn only on screen
        // and only while bDrawPath is set.
        if (bDrawPath && pPaint == mPaint) {
            pPaint.setColor(Color.RED);
            pPaint.setStrokeWidth(8);
            pPaint.setStyle(Paint.Style.STROKE);
            pCanvas.drawPath(eAttribute.drawPath, pPaint);

            pPaint.setColor(Color.BLUE);
            pPaint.setStyle(Paint.Style.FILL);
            pCanvas.drawPath(mPath_FocusRight, pPaint);//绘制，将创建的图形绘制到Canvas画布
            pCanvas.drawPath(mPath_FocusBottom, pPaint);
        }
    }

    /**
     * 获取条形码校验位
     *
     * @param contents 待处理条码内容
     * @param format   条码格式
     * @return 返回条码校验位
     */
    public static String getCheckValue(String contents, BarcodeFormat format) {
        String checkValue = "";

        // EAN-13 weights odd indices by 3. For "123456789012": even indices 1+3+5+7+9+1 = 26, odd
        // indices 2+4+6+8+0+2 = 22, times 3 = 66. The total 92 gives 10−2 = "8".
        if (format == BarcodeFormat.EAN_13) {
            if (contents.length() != 12) {
                return "0";
            }
            //code13 check value
            int digi1 = 0;
            int digi2 = 0;
            digi1 = -6 * '0';
            digi1 += contents.charAt(0) + contents.charAt(2) + contents.charAt(4) + contents.charAt(6) + contents.charAt(8) + contents.charAt(10);
            digi2 = -6 * '0';
            digi2 += contents.charAt(1) + contents.charAt(3) + contents.charAt(5) + contents.charAt(7) + contents.charAt(9) + contents.charAt(11);
            digi2 *= 3;
            digi1 += digi2;
            digi1 = 10 - digi1 % 10;
            checkValue = String.format("%d", digi1 == 10 ? 0 : digi1);
        } else if (format == BarcodeFormat.EAN_8) {
            if (contents.length() != 7) {
                return "0";
            }
            //code8 check value
            int digi1 = 0;
            int digi2 = 0;
            digi1 = -4 * '0';
            digi1 += contents.charAt(0) + contents.charAt(2) + contents.charAt(4) + contents.charAt(6);
            digi2 = -3 * '0';
            digi2 += contents.charAt(1) + contents.charAt(3) + contents.charAt(5);
            digi1 *= 3;
            digi1 += digi2;
            digi1 = 10 - digi1 % 10;
            checkValue = String.format("%d", digi1 == 10 ? 0 : digi1);
        } else if (format == BarcodeFormat.UPC_A) {
            if (contents.length() != 11) {
                return "0";
            }
            //ucc12 check value
            int digi1 = 0;
            int digi2 = 0;
            digi1 = -6 * '0';
            digi1 += contents.charAt(0) + contents.charAt(2) + contents.charAt(4) + contents.charAt(6) + contents.charAt(8) + contents.charAt(10);
            digi2 = -5 * '0';
            digi2 += contents.charAt(1) + contents.charAt(3) + contents.charAt(5) + contents.charAt(7) + contents.charAt(9);
            digi1 *= 3;
            digi1 += digi2;
            digi1 = 10 - digi1 % 10;
            checkValue = String.format("%d", digi1 == 10 ? 0 : digi1);
        } else if (format == BarcodeFormat.UPC_E) {
            if (contents.length() != 7) {
                return "0";
            }
            // The UPC-E check digit is that of its UPC-A expansion.
            String upca = UPCEReader.convertUPCEtoUPCA(contents + "0");
            checkValue = getCheckValue(upca.substring(0, 11), BarcodeFormat.UPC_A);
        }

        return checkValue;
    }

    /**
     * 生成条码图形，并指定宽度与高度
     *
     * @param context  上下文
     * @param contents 条码内容
     * @param width    指定条码宽度
     * @param height   指定条码高度
     * @param format   条码格式
     * @param showText 是否显示条码文字
     * @param fontSize 条码文字大小
     * @return 条码图片
     */
    public static Bitmap creatBarcode(Context context, String contents,
                                      int width, int height, BarcodeFormat format, boolean showText, int fontSize) {
        String tempStr = contents.toString();
        String textStr;
        //BitMatrix内容格式处理，显示文字附加校验位
        if (format == BarcodeFormat.EAN_13) {
            if (contents.length() >= 12) {
                tempStr = contents.substring(0, 12);
            } else {
                tempStr = padRight(contents, 12, '0');
            }
            textStr = tempStr + getCheckValue(tempStr, format);
        } else if (format == BarcodeFormat.EAN_8) {
            if (contents.length() >= 7) {
                tempStr = contents.substring(0, 7);
            } else {
                tempStr = padRight(contents, 7, '0');
            }
            textStr = tempStr + getCheckValue(tempStr, format);
        } else if (format == BarcodeFormat.UPC_A) {
            if (contents.length() >= 11) {
                tempStr = contents.substring(0, 11);
            } else {
                tempStr = padRight(contents, 11, '0');
            }
            textStr = tempStr + getCheckValue(tempStr, format);
        } else if (format == BarcodeFormat.UPC_E) {
            if (contents.length() >= 7) {
                tempStr = contents.substring(0, 7);
            } else {
                tempStr = padLeft(contents, 7, '0');
            }
            // UPC-E input must start with 0 or 1. Otherwise the first six characters are kept and
            // "0" is put in front, so "2345678" becomes "0234567".
            if (tempStr.charAt(0) != '0' && tempStr.charAt(0) != '1') {
                tempStr = tempStr.substring(0, 6);
                tempStr = "0" + tempStr;
            }
            textStr = tempStr + getCheckValue(tempStr, format);
        } else {
            textStr = tempStr;
        }

        Bitmap bitmap = null;
        // With text, a strip as wide as the bars is placed under them at y = height, which is the
        // requested bar height.
        if (showText) {
            Bitmap bitmapCode = encodeAsBitmap(tempStr, format, width, height);
            Bitmap bitmapText = creatCodeBitmap1(textStr, fontSize, bitmapCode.getWidth(), context);
            bitmap = mixtureBitmap(bitmapCode, bitmapText, new PointF(0, height));
        } else {
            bitmap = encodeAsBitmap(tempStr, format, width, height);
        }

        return bitmap;
    }

    /**
     * 生成条码图形
     *
     * @param contents 条码内容(注:如果是UPC_E码,内容长度必须为7位,并且第一位必须为0或者1)
     * @param format   生成条码图形的格式
     * @param image_W  生成条码图片的宽度
     * @param image_H  生成条码图片的高度
     * @return 条码图片，生成失败时为null
     */
    protected static Bitmap encodeAsBitmap(String contents, BarcodeFormat format
            , int image_W, int image_H) {

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result = null;
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            result = writer.encode(contents, format, image_W,
                    image_H, hst);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }

        Bitmap bitmap = bitMatrix2Bitmap(result);
        return bitmap;
    }

    /**
     * 将条形码的BitMatrix生成图形Bitmap
     *
     * @param matrix 条码矩阵
     * @return 转换后条形码的图片
     */
    private static Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        BitMatrix temp = updateBit(matrix, 0);
        int w = temp.getWidth();
        int h = temp.getHeight();

        // 宽度补齐到8的倍数
        w = ((w + 8 * 1 - 1) / (8 * 1)) * (8 * 1);
        mSupplementDots = w - temp.getWidth();

        int[] pixels = new int[w * h];
        // Here y walks the columns and x the rows, so each pixel index is row × padded width +
        // column.
        for (int y = 0; y < temp.getWidth(); y++) {
            for (int x = 0; x < h; x++) {
                if (temp.get(y, x) == true) {
                    pixels[x * w + y] = 0xff000000;
                } else {
                    pixels[x * w + y] = 0xffffffff;
                }
            }
        }

        //补齐
        for (int i = temp.getWidth(); i < w; i++) {
            for (int j = 0; j < h; j++) {
                pixels[j * w + i] = 0xffffffff;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }


    /**
     * Copies the enclosing rectangle of set bits, given by getEnclosingRectangle as {left, top,
     * width, height}, into a new matrix with margin clear bits on every side. With margin 0 it is
     * an exact crop. For example, {20,0,260,80} gives 260×80 with source bit (i+20, j).
     */
    private static BitMatrix updateBit(BitMatrix matrix, int margin) {
        int tempM = margin * 2;
        int[] rec = matrix.getEnclosingRectangle();  //获取条码矩阵有效边缘
        int resWidth = rec[2] + tempM;
        int resHeight = rec[3] + tempM;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight); // 按照自定义边框生成新的BitMatrix
        resMatrix.clear();
        for (int i = margin; i < resWidth - margin; i++) {   //循环，将原二维码有效图形赋值到新的BitMatrix中
            for (int j = margin; j < resHeight - margin; j++) {
                if (matrix.get(i - margin + rec[0], j - margin + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }


    //生成 条码内容
    protected static Bitmap creatCodeBitmap1(String contents, int fontSize, int width, Context context) {
        int fontHeight = (int) ActiveXText.getFontHeight(fontSize);
        ActiveXText.getTextWidth(context, "A", fontSize);

        Path mPath = new Path();
        RectF rectF = new RectF(0, 0, width, fontHeight);
        mPath.addRect(rectF, Path.Direction.CW);

        Bitmap bitmap = Bitmap.createBitmap(width, fontHeight, Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.parseColor("#FFFFFF")); //white background
        // get a canvas to paint over the bitmap
        Canvas canvas = new Canvas(bitmap);

        Paint mPaint = new Paint();
        // set smooth
        mPaint.setAntiAlias(true);

        // set text align
        mPaint.setTextAlign(Paint.Align.LEFT);

        // set text height
        mPaint.setTextSize(fontSize);
        // set text bold

        mPaint.setFakeBoldText(true);
        // set text color
        mPaint.setColor(Color.BLACK);
        // set text style
        mPaint.setStyle(Paint.Style.FILL);

        // draw text to the Canvas center
        if (contents.length() != 1 && contents.length() != 2) {
            int leng = (int) ActiveXText.getTextWidth(context, contents, fontSize);
            canvas.drawTextOnPath(contents, mPath, (width - leng) / 2, fontSize, mPaint);
        }
        return bitmap;
    }

    /**
     * 生成条码 底部文字
     *
     * @param content 条码文字
     * @param width   宽
     * @param height  高
     * @return
     */
    protected static Bitmap creatCodeBitmap(String content, int width, int height, Context context) {
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setTextSize(12.0f);
        tv.setLayoutParams(layoutParams);
        tv.setText(content);
        tv.setHeight(24);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setWidth(width);
        tv.setDrawingCacheEnabled(true);
        tv.setTextColor(Color.BLACK);
        tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

        tv.buildDrawingCache();
        Bitmap bitmap = tv.getDrawingCache();
        return bitmap;
    }

    /**
     * 将两个bitmap 合成图片
     *
     * @param src 条码bitmap
     * @param bmp 文本框内文字bitmap
     * @param pos
     * @return
     */
    protected static Bitmap mixtureBitmap(Bitmap src, Bitmap bmp,
                                          PointF pos) {
        if (src == null || bmp == null || pos == null) {
            return null;
        }
        Bitmap newbmp = Bitmap.createBitmap(src.getWidth(), src.getHeight()
                + bmp.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(newbmp); // 创建画布
        canvas.drawBitmap(src, 0, 0, null); // 在 0，0坐标开始画入src
        canvas.drawBitmap(bmp, pos.x, pos.y, null);
        canvas.save();
        canvas.restore();
        return newbmp;
    }

    /**
     * Renders the real geometry onto a white ARGB_8888 bitmap whose width is rounded up to a
     * multiple of 8. Because it passes a new Paint, Draw takes the print branch and draws
     * printBitmap at the real top-left.
     */
    public byte[] getMatrixData() {
        int w = (int) printWidth;
        int h = (int) printHeight;
        Bitmap bitmap = Bitmap.createBitmap(((w + 7) / 8) * 8, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor("#FFFFFF")); //set white background

        Canvas pCanvas = new Canvas(bitmap);
        Paint ppaint = new Paint();
        ElementAttribute real = m_Real_Attribute;
        Draw(ppaint, pCanvas, real, 0, 0);
        return (null);
    }
}
