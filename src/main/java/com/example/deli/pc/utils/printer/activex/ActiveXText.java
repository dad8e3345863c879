/*
 * Models a text element on a printable label. It keeps two geometries: a "real" one in print
 * pixels (m_Real_Attribute) and a display one (m_Disp_Attribute), which is the real one scaled by
 * canvasWidthPx/pageWidthPx. getDispAttribute always runs getRealAttribute first, then scales the
 * result and builds the selection frame and resize knobs that onDraw and Draw paint with mPaint.
 * Draw places the content one character at a time with its own line wrapping. generateSegment and
 * paraseSegment write and read a seven-field comma-separated record. loadDefaultPara sets
 * bFirstCreate so that the next getRealAttribute measures the text once and seeds
 * printWidth/printHeight.
 */
package com.example.deli.pc.utils.printer.activex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import com.example.deli.utils.xmlimpl.ExSurface;

import java.util.regex.Pattern;

////////////////////////////////////////////////////////////////////////////////////////
// 文本控件
////////////////////////////////////////////////////////////////////////////////////////
public class ActiveXText extends ActiveXBase
{

    /**
     * loadDefaultPara uses this factor to turn a paper dimension in millimetres into a default
     * font size in points.
     */
    protected static float bangToMm = 0.3527f;  // 1磅 = 0.3527mm

    /**
     * The constructor leaves bFirstCreate false, so the size is only measured after
     * loadDefaultPara sets the flag. The caption becomes the initial content.
     */
    public ActiveXText(Context context, String strcaption)
    {
        super(context, strcaption);
        mPaint = new Paint();
        mBounds = new Rect();
        mPathDraw = new Path();
        m_Real_Attribute.autoWidth = true;
        bFirstCreate = false;
        // This bundled asset typeface stays in use until setFont loads a file successfully.
        typeface = Typeface.createFromAsset(context.getAssets(), "simkai.ttf");
        fontName = "";
        fontPath = "";
        mContent = strcaption;
    }

    @Override
    void update()
    {
        // Re-applies the stored font path and name. If loading fails, setFont returns 1 and the
        // current typeface is kept.
        setFont(fontPath, fontName);
    }

    ///////////////////////////////////////////
    // 设置控件字体
    // fontPath - 字体绝对路径
    // fontName - 字体名称  例：simkai.ttf
    ///////////////////////////////////////////
    @Override
    int setFont(String fontPath, String fontName)
    {
        // The name and path are stored before the file is loaded, so a failed load still records
        // them and a later update() retries the same file. The typeface is only replaced when
        // createFromFile returns. The method returns 0 on success and 1 on any exception.
        try
        {
            this.fontName = fontName;
            this.fontPath = fontPath;
            typeface = Typeface.createFromFile(fontPath + fontName);
        }
        catch (Exception e)
        {
            Log.e("lsdf", "fdsl");
            return 1;
        }

        return 0;
    }

    @Override
    void showSelf()
    {

    }

    @Override
    void generateSegment()
    {
        // Writes x, y, font name, angle, size twice and the quoted caption, in the field order
        // paraseSegment reads, ending in CRLF. Left and top are truncated to int and the font name
        // is always the fixed string. For example, left 12.7, top 30.2, angle 90 and size 24 give
        // 12,30,"simhei.ttf",90,24,24,"abc".
        segment = String.format("%d,%d,\"%s\",%d,%d,%d,\"%s\"\r\n",
                (int) m_Real_Attribute.vertexRectF.left, (int) m_Real_Attribute.vertexRectF.top,
                "simhei.ttf", roatationAngle, (int) fontSize, (int) fontSize, m_Real_Attribute.caption);
    }

    /////////////////////////////////////////////////////
    // 获取对象的实际属性，即打印属性
    // PointF movePonit,  控件移动偏移量，拖动控件调整位置 时
    // PointF changeDist, 调整控件大小增加的像素，拖动控件调整大小 时
    // EnumOperaType type 操作类型
    /////////////////////////////////////////////////////
    void getRealAttribute(PointF movePonit, PointF changeDist, EnumOperaType type)
    {
        // The method writes straight into m_Real_Attribute. vec is the drag offset movePonit minus
        // changeDist, and it is zero when either point is null.
        ElementAttribute mAttr = m_Real_Attribute;
        PointF vec = new PointF();
        if (movePonit != null && changeDist != null)
        {
            vec.x = movePonit.x - changeDist.x;
            vec.y = movePonit.y - changeDist.y;
        }
        else
        {
            vec.x = 0;
            vec.y = 0;
        }

        // The cached content is refreshed, and listeners are told only when the text really
        // changed.
        String mstr = getContent();
        if (!mContent.equals(mstr.toString()))
        {
            mContent = mstr;
            activeXContentChanged(this);
        }

        // 根据画布dpi转化为 画图实际字体大小px
        mAttr.fontSizePx = getFontSizePx(pageHeightPx, canvasHeightPx);

        // Both auto flags are cleared just before the branches below, so the !autoWidth and
        // !autoHeight tests there always pass.
        mAttr.autoHeight = false;

        mAttr.autoWidth = false;

        // 转成印刷实际大小单位:像素
        if (bFirstCreate)  // 第一次创建
        {
            // Only on the first call after loadDefaultPara: measures the content at fontSizePx,
            // wraps it at pageWidthPx, and stores the size in printWidth/printHeight. Clearing the
            // flag makes later calls start from the stored size.
            PointF msize = getTextSize(context, typeface, mContent, fontName, (int) m_Real_Attribute.fontSizePx,
                    pageWidthPx, pageHeightPx);
            mAttr.width = msize.x;
            mAttr.height = msize.y;
            printWidth = mAttr.width;
            printHeight = mAttr.height;
            bFirstCreate = false;
        }
        else
        {
            mAttr.width = printWidth;
            mAttr.height = printHeight;
        }

        float mWidth, mheight;
        // For moves and the idle states, the top-left corner is printLeft/printTop shifted by the
        // drag offset and the size is unchanged.
        if (type == EnumOperaType.TOUCH_DRAGING || type == EnumOperaType.TOUCH_NONE
                || type == EnumOperaType.TOUCH_NORMAL)
        {
            mAttr.lt.x = printLeft + vec.x;
            mAttr.lt.y = printTop + vec.y;
            mWidth = mAttr.width;
            mheight = mAttr.height;
        }
        else if (type == EnumOperaType.TOUCH_CHANGERIGHTING && !mAttr.autoWidth)
        {
            // Right-edge drag: the width changes by the drag component along the element's own x
            // axis. At 90 degrees the text runs down the screen, so the y drag counts. At 180
            // degrees a +10 x drag shrinks the width by 10. lt keeps its previous value, so the
            // anchor corner stays put.
            mheight = printHeight;
            mWidth = printWidth;
            if (roatationAngle == 0)
            {
                mWidth += movePonit.x - changeDist.x;
            }
            else if (roatationAngle == 90)
            {
                mWidth += movePonit.y - changeDist.y;
            }
            else if (roatationAngle == 180)
            {
                mWidth -= movePonit.x - changeDist.x;
            }
            else if (roatationAngle == 270)
            {
                mWidth -= movePonit.y - changeDist.y;
            }
        }
        else if (type == EnumOperaType.TOUCH_CHANGEBOTTOMING && !mAttr.autoHeight)
        {
            // Bottom-edge drag: the height axis points along angle+90. At 0 degrees a y drag adds,
            // at 90 degrees an x drag subtracts, and at 270 degrees it adds. Angles other than
            // these four leave the size as stored.
            mheight = printHeight;
            mWidth = printWidth;
            if (roatationAngle == 0)
            {
                mheight += movePonit.y - changeDist.y;
            }
            else if (roatationAngle == 90)
            {
                mheight -= movePonit.x - changeDist.x;
            }
            else if (roatationAngle == 180)
            {
                mheight -= movePonit.y - changeDist.y;
            }
            else if (roatationAngle == 270)
            {
                mheight += movePonit.x - changeDist.x;
            }
        }
        else
        {
            // Any other operation type stops here. width, height and fontSizePx are already
            // refreshed, but the corners and drawPath keep their last values.
            return;
        }

        // 增加限制条件，字体跟选择框的宽度不能小于字号大小
        if (mWidth < m_Real_Attribute.fontSizePx)
        {
            // Clamps both sides to at least one character size. For example, fontSizePx 24 and a
            // dragged width of 10 give 24.
            mWidth = m_Real_Attribute.fontSizePx;
        }

        if (mheight < m_Real_Attribute.fontSizePx)
        {
            mheight = m_Real_Attribute.fontSizePx;
        }

        // The position readout and the tmp fields get the clamped size, matching the corners built
        // below.
        showPositionInfo(mAttr.lt.x, mAttr.lt.y, mWidth, mheight);
        mAttr.tmplt.x = mAttr.lt.x;
        mAttr.tmplt.y = mAttr.lt.y;
        mAttr.tmpWidth = mWidth;
        mAttr.tmpHeight = mheight;
        mAttr.width = mWidth;
        mAttr.height = mheight;
        // 根据点，可以拖到后的点，还有选择框得到要画的控件四点
        PointF pt0 = new PointF();
        PointF pt1 = new PointF();
        PointF pt2 = new PointF();
        PointF pt3 = new PointF();

        pt0.x = mAttr.lt.x;
        pt0.y = mAttr.lt.y;

        // 这里按屏幕传入的坐标计算，是这样的 左上、右上、右下、左下
        pt1.x = pt0.x + mWidth * (float) Math.cos(degreeToRadian(roatationAngle));
        pt1.y = pt0.y + mWidth * (float) Math.sin(degreeToRadian(roatationAngle));

        pt2.x = pt1.x + mheight * (float) Math.cos(degreeToRadian(roatationAngle + 90));
        pt2.y = pt1.y + mheight * (float) Math.sin(degreeToRadian(roatationAngle + 90));

        pt3.x = pt0.x + mheight * (float) Math.cos(degreeToRadian(roatationAngle + 90));
        pt3.y = pt0.y + mheight * (float) Math.sin(degreeToRadian(roatationAngle + 90));

        // 将屏幕抬头像素转成真实的像素
        pt0.x = pt0.x * 1.0f * 1 / 1;
        pt0.y = pt0.y * 1.0f * 1 / 1;

        pt1.x = pt1.x * 1.0f * 1 / 1;
        pt1.y = pt1.y * 1.0f * 1 / 1;

        pt2.x = pt2.x * 1.0f * 1 / 1;
        pt2.y = pt2.y * 1.0f * 1 / 1;

        pt3.x = pt3.x * 1.0f * 1 / 1;
        pt3.y = pt3.y * 1.0f * 1 / 1;

        // 实际的四点
        mAttr.lt.x = pt0.x;
        mAttr.lt.y = pt0.y;
        mAttr.rt.x = pt1.x;
        mAttr.rt.y = pt1.y;
        mAttr.rb.x = pt2.x;
        mAttr.rb.y = pt2.y;
        mAttr.lb.x = pt3.x;
        mAttr.lb.y = pt3.y;
        calcMinRectangle(pt0, pt1, pt2, pt3);//计算最小矩形

        // The real outline is a closed quadrilateral in absolute page pixels, lt→rt→rb→lb→lt.
        mAttr.drawPath.reset();
        mAttr.drawPath.moveTo(pt0.x, pt0.y);
        mAttr.drawPath.lineTo(pt1.x, pt1.y);
        mAttr.drawPath.lineTo(pt2.x, pt2.y);
        mAttr.drawPath.lineTo(pt3.x, pt3.y);
        mAttr.drawPath.lineTo(pt0.x, pt0.y);
    }

    /////////////////////////////////////////////////////
    // 获取对象的显示属性 显示属性单位为  像素
    // PointF movePonit,  控件移动偏移量，拖动控件调整位置 时
    // PointF changeDist, 调整控件大小增加的像素，拖动控件调整大小 时
    // EnumOperaType type 操作类型
    /////////////////////////////////////////////////////
    @Override
    int getDispAttribute(PointF movePonit, PointF changeDist, EnumOperaType type)
    {
        // This call must come first so the real geometry is current. If it returned early, the
        // stale corners are scaled as they are.
        getRealAttribute(movePonit, changeDist, type);
        //画布大小/印刷大小 = 实际字体大小/显示大小
        ElementAttribute mDisAttr = m_Disp_Attribute;                //显示属性

        // The ratio is canvas width over page width, kept fractional by the cast. Example: canvas
        // 400 and page 800 give 0.5, so a real font of 24 displays at 12 and corner (110,20)
        // becomes (55,10).
        float compressionRatio = (float) canvasWidthPx / pageWidthPx;

        mDisAttr.fontSizePx = m_Real_Attribute.fontSizePx * 1.0f * compressionRatio;//字体大小

        mDisAttr.lt.x = m_Real_Attribute.lt.x * compressionRatio;

        mDisAttr.lt.y = m_Real_Attribute.lt.y * compressionRatio;

        mDisAttr.rt.x = m_Real_Attribute.rt.x * compressionRatio;

        mDisAttr.rt.y = m_Real_Attribute.rt.y * compressionRatio;

        mDisAttr.rb.x = m_Real_Attribute.rb.x * compressionRatio;

        mDisAttr.rb.y = m_Real_Attribute.rb.y * compressionRatio;

        mDisAttr.lb.x = m_Real_Attribute.lb.x * compressionRatio;

        mDisAttr.lb.y = m_Real_Attribute.lb.y * compressionRatio;

        mDisAttr.width = m_Real_Attribute.width * compressionRatio;

        mDisAttr.height = m_Real_Attribute.height * compressionRatio;

            /*
			 *	1.计算控件最小矩形
			 */
        RectF minRect = calcMinRectangle(mDisAttr.lt, mDisAttr.rt, mDisAttr.rb, mDisAttr.lb);
        // container and minRect are the same object, so the padding added below also moves
        // minRect. Path points offset by minRect.left/top therefore sit mLineWidth pixels inside
        // the view, leaving room for the outline and knobs.
        mDisAttr.container = minRect;

        int mLineWidth;
        // The padding is the larger of extWidth and focusWidth. For example, ext 6 and focus 10
        // pad each side by 10. Draw's edit-mode offset uses the same value.
        mLineWidth = extWidth > focusWidth ? extWidth : focusWidth;

        mDisAttr.container.left -= mLineWidth;
        mDisAttr.container.top -= mLineWidth;
        mDisAttr.container.right += mLineWidth;
        mDisAttr.container.bottom += mLineWidth;

        // The display outline is in view-local coordinates, with the padded container's top-left
        // as the origin.
        mDisAttr.drawPath.reset();
        mDisAttr.drawPath.moveTo(mDisAttr.lt.x - minRect.left + 0,
                mDisAttr.lt.y - minRect.top + 0);
        mDisAttr.drawPath.lineTo(mDisAttr.rt.x - minRect.left + 0,
                mDisAttr.rt.y - minRect.top + 0);
        mDisAttr.drawPath.lineTo(mDisAttr.rb.x - minRect.left + 0,
                mDisAttr.rb.y - minRect.top + 0);
        mDisAttr.drawPath.lineTo(mDisAttr.lb.x - minRect.left + 0,
                mDisAttr.lb.y - minRect.top + 0);
        mDisAttr.drawPath.lineTo(mDisAttr.lt.x - minRect.left + 0,
                mDisAttr.lt.y - minRect.top + 0);

        mPathSelect.reset();

        PointF lt = new PointF();
        PointF rt = new PointF();
        PointF rb = new PointF();
        PointF lb = new PointF();

        lt.x = mDisAttr.lt.x;
        lt.y = mDisAttr.lt.y;
        // Moves the frame corner outward along the diagonal by extWidth·1.414/2. At 0 degrees,
        // sin135 = 0.707 and cos135 = −0.707, so with ext 8 the corner moves 4 left and 4 up. The
        // sides are width+ext and height+ext, so the frame is 4 larger on every side.
        lt.x -= extWidth * 1.414f / 2 * (float) Math.sin(degreeToRadian(
                roatationAngle + 135));
        lt.y += extWidth * 1.414f / 2 * (float) Math.cos(degreeToRadian(
                roatationAngle + 135));

        rt.x = lt.x + (mDisAttr.width + extWidth) * (float) Math.cos(degreeToRadian(roatationAngle));
        rt.y = lt.y + (mDisAttr.width + extWidth) * (float) Math.sin(degreeToRadian(roatationAngle));

        rb.x = rt.x + (mDisAttr.height + extWidth) * (float) Math.cos(degreeToRadian(roatationAngle + 90));
        rb.y = rt.y + (mDisAttr.height + extWidth) * (float) Math.sin(degreeToRadian(roatationAngle + 90));

        lb.x = lt.x + (mDisAttr.height + extWidth) * (float) Math.cos(degreeToRadian(roatationAngle + 90));
        lb.y = lt.y + (mDisAttr.height + extWidth) * (float) Math.sin(degreeToRadian(roatationAngle + 90));

        /*
		 *	1.画选择框
		 */
        Path pathSelect = new Path();
        mPathSelect.moveTo(lt.x - minRect.left + 0, lt.y - minRect.top + 0);
        mPathSelect.lineTo(rt.x - minRect.left + 0, rt.y - minRect.top + 0);
        mPathSelect.lineTo(rb.x - minRect.left + 0, rb.y - minRect.top + 0);
        mPathSelect.lineTo(lb.x - minRect.left + 0, lb.y - minRect.top + 0);
        mPathSelect.lineTo(lt.x - minRect.left + 0, lt.y - minRect.top + 0);
        mPathSelect.close();

        /*
		 *	2.左边缩放中心
		 */
        lt.x = mDisAttr.lt.x;
        lt.y = mDisAttr.lt.y;
        PointF leftKnob = new PointF();
        leftKnob.x = lt.x + mDisAttr.height / 2 * (float) Math.cos(degreeToRadian(roatationAngle + 90));
        leftKnob.y = lt.y + mDisAttr.height / 2 * (float) Math.sin(degreeToRadian(roatationAngle + 90));
        mPath_FocusLeft.reset();

        /*
		 *	3.上边缩放中心
		 */
        PointF TopKnob = new PointF();
        TopKnob.x = lt.x + mDisAttr.width / 2 * (float) Math.cos(degreeToRadian(roatationAngle));
        TopKnob.y = lt.y + mDisAttr.width / 2 * (float) Math.sin(degreeToRadian(roatationAngle));
        mPath_FocusTop.reset();

        /*
		 *	4.右边缩放中心，旋转角度中心
		 */
        PointF rightKnob = new PointF();
        // The right knob is the midpoint of the right edge, reached from lt in polar form:
        // distance sqrt(w²+(h/2)²) at atan(h/2w) past the rotation. For w 100, h 30 at 0 degrees
        // this is about 101.1 at 8.53°, which lands at lt + (100,15).
        double tmpangle = Math.atan((double) mDisAttr.height / (double) (2 * mDisAttr.width));
        float tmpdist = (float) Math.sqrt(mDisAttr.width * mDisAttr.width + mDisAttr.height * mDisAttr.height / 4);
        rightKnob.x = lt.x + tmpdist * (float) Math.cos(degreeToRadian(roatationAngle) + tmpangle);
        rightKnob.y = lt.y + tmpdist * (float) Math.sin(degreeToRadian(roatationAngle) + tmpangle);

        mPath_FocusRight.reset();
        // The knob is a circle of radius focusWidth, placed in the same local coordinates as the
        // frame.
        mPath_FocusRight.addCircle(rightKnob.x - minRect.left, rightKnob.y - minRect.top, focusWidth, Path.Direction.CW);

        /*
		 *	5.下边拖动中心
		 */
        double ttmpangle = Math.PI / 2 - Math.atan((double) mDisAttr.width / (double) (2 * mDisAttr.height));
        // The bottom knob is the midpoint of the bottom edge: distance sqrt(w²/4+h²) at π/2 −
        // atan(w/2h). For w 100, h 30 this is 58.3 at 30.96°, giving lt + (50,30).
        float ttmpdist = (float) Math.sqrt(mDisAttr.width * mDisAttr.width / 4 + mDisAttr.height * mDisAttr.height);

        PointF bottomKnob = new PointF();
        bottomKnob.x = lt.x + ttmpdist * (float) Math.cos(degreeToRadian(roatationAngle) + ttmpangle);
        bottomKnob.y = lt.y + ttmpdist * (float) Math.sin(degreeToRadian(roatationAngle) + ttmpangle);

        mPath_FocusBottom.reset();
        mPath_FocusBottom.addCircle(bottomKnob.x - minRect.left, bottomKnob.y - minRect.top, focusWidth, Path.Direction.CW);

        // Always returns 0.
        return 0;
    }

    @Override
    void paraseSegment()
    {
        // The trailing comma makes the last field end with a separator like the others. Fields are
        // split at commas, except that the caption, field 6, takes the rest of the record, commas
        // included.
        String temp = segment;
        temp += ",";
        // 拆分成对应参数
        int iCount = 0;
        int icutPsrase = temp.indexOf(",");
        while (icutPsrase != -1)
        {
            if (iCount == 6)
            {
                icutPsrase = temp.length() - 1;
            }
            String str = temp.substring(0, icutPsrase);
            str = str.trim();
            temp = temp.substring(icutPsrase + 1);
            icutPsrase = temp.indexOf(",");

            int pos = 0;
            try
            {
                // Non-numeric fields such as the font name and caption leave pos at 0. Only the
                // numeric indices read it.
                pos = Integer.parseInt(str);
            }
            catch (Exception e)
            {

            }

            String caption;
            if (iCount == 0) // 必须存在这个参数
            {
                // Position comes from the record, while the size is reset to the same 200×80 that
                // loadDefaultPara uses.
                m_Real_Attribute.lt.x = pos;
                m_Real_Attribute.width = (float) 200;
            }
            else if (iCount == 1)
            {
                m_Real_Attribute.lt.y = pos;
                m_Real_Attribute.height = (float) 80;
            }
            else if (iCount == 2)
            {
                // The font name is stored, but the typeface is always reloaded from the bundled
                // asset.
                fontName = str;
                typeface = Typeface.createFromAsset(context.getAssets(), "simkai.ttf");
            }
            else if (iCount == 3)
            {
                roatationAngle = pos;
            }
            else if (iCount == 4)
            {

            }
            else if (iCount == 5)
            {
                // Index 4 is skipped. generateSegment writes the same size into fields 4 and 5.
                fontSize = (float) pos;
            }
            else if (iCount == 6)
            {
                caption = str;
                mContent = caption;
                // Strips the first and last characters, the quotes, so "abc" in quotes becomes
                // abc. A field shorter than two characters throws StringIndexOutOfBoundsException.
                mContent = mContent.substring(1, mContent.length() - 1);
                m_Real_Attribute.caption = mContent;
            }

            iCount++;
        }

        // 字符型静态数据依赖
        if (mDependList.size() == 0)
        {
            // A constant-data dependency is added only when the list is empty, so parsing again
            // does not duplicate it.
            ExSurface newSurface = new ExSurface();
            newSurface.type = ExSurface.CONSTDATA;  // 常量
            newSurface.ObjContent = mContent;
            newSurface.ObjName = "!ConstData";
            mDependList.add(newSurface);
        }

        // 更新
        mContent = getContent();
    }

    public void loadDefaultPara(int x, int y)
    {
        // Setting bFirstCreate makes the next getRealAttribute measure the text. 200×80 is the
        // size used until then.
        bFirstCreate = true;

        printLeft = 0;
        printWidth = 200;
        printTop = 0;
        printHeight = 80;

        // Each new element is placed 20 dots right of and one element height below the previous
        // one. When that overflows the paper, converted with dotsPerMm, placement restarts at
        // (20,20). Example: 40 mm × 8 = 320 dots, and addX 300 steps to 320, where 320+40 > 320
        // resets it.
        addX += 20;
        addY += printHeight;

        if (addX + 40 > paperWidthMm * dotsPerMm || addY + printHeight > paperHeightMm * dotsPerMm)
        {
            addX = 20;
            addY = 20;
        }

        roatationAngle = 0;

        // dpi holds the shorter paper side in mm and pwidth the longer one.
        int dpi = paperWidthMm > paperHeightMm ? paperHeightMm : paperWidthMm;

        int pwidth = paperWidthMm > paperHeightMm ? paperWidthMm : paperHeightMm;
        // A strip label, more than twice as long as it is high, gets 3/4 of the short side in
        // points; other labels get 1/8. Example: 60×20 mm gives 20·3/(0.3527·4) ≈ 42.5; 40×30 mm
        // gives 30/(0.3527·8) ≈ 10.6.
        if (pwidth > dpi * 2)   //标签宽小于高度的一半
        {
            fontSize = dpi * 3 / (bangToMm * 4);
        }
        else
        {
            fontSize = dpi * 1 / (bangToMm * 8);  // 默认字号
        }

        // 字符型静态数据依赖
        if (mDependList.size() == 0)
        {
            // As in paraseSegment, the constant dependency is only added to an empty list.
            ExSurface newSurface = new ExSurface();
            newSurface.type = ExSurface.CONSTDATA;  // 常量
            newSurface.ObjContent = mContent;
            newSurface.ObjName = "\ufffd\ufffd\u013b\ufffd\ufffd\ufffd\ufffd";
            mDependList.add(newSurface);
        }

        // 增加监测依赖表
        addReserveDepend();

        // 更新
        mContent = getContent();
    }

    private void paraseCaption(String caption)
    {
        // Rebuilds the dependency list from "@^" markers. Text without a marker becomes the
        // content directly. Otherwise each piece between markers goes to paraseField. For example,
        // "@^!%Name@^!%Qty" yields "!%Name" and "!%Qty". Text before the first marker is dropped.
        mDependList.clear();
        int iCutDepend = caption.indexOf("@^");

        if (iCutDepend < 0)
        {
            mContent = caption;
        }

        while (iCutDepend >= 0)
        {
            iCutDepend += 2;
            caption = caption.substring(iCutDepend);
            iCutDepend = caption.indexOf("@^");
            // 取出了定义体
            paraseField(iCutDepend > 0 ? caption.substring(0, iCutDepend) : caption);
        }
    }

    private void paraseField(String key)
    {
        // Only keys starting with "!%" add a dependency, named by the rest of the key. Keys
        // shorter than two characters leave ctrl empty and are ignored.
        String ctrl = "";
        if (key.length() > 1)
            ctrl = key.substring(0, 0 + 2);
        if (ctrl.equals("!%")) // 是动态数据
        {
            String depend = key.substring(2);
            ExSurface newSurface = new ExSurface();
            newSurface.ObjName = (depend);
            mDependList.add(newSurface);
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // On-screen drawing passes mPaint. Draw treats that paint's identity as edit mode and any
        // other paint as output at absolute coordinates.
        int angle = roatationAngle;
        mPaint.setColor(Color.BLUE);
        int mwidth = getWidth();
        int mheight = getHeight();

        Draw(mPaint, canvas, m_Disp_Attribute, m_Disp_Attribute.lt.x, m_Disp_Attribute.lt.y);
    }

    @Override
    public void Draw(Paint paint, Canvas canvas, ElementAttribute attribute, float x1, float y1)
    {
        // Text size comes from the given attribute, so display and real attributes draw at their
        // own scale.
        int i = 0;
        paint.setTextSize(attribute.fontSizePx);//设置字体大小
        paint.setTextSkewX(0);//设置字体倾斜程度
        paint.setFakeBoldText(bBold > 0);//设置是否为粗体文字
        paint.setTypeface(typeface);
        paint.setColor(Color.BLACK);
        //设置文本域
        RectF vertexRectF = attribute.vertexRectF;

        // 画实际矩形
        if (bDrawPath && paint == mPaint)
        {
            // The outline and knobs are drawn only when bDrawPath is set and the view's own paint
            // is used. The style and colour are restored to FILL/BLACK, which the text drawing
            // below relies on.
            paint.setColor(Color.RED);
            paint.setStrokeWidth(5);
            RectF mrect = new RectF();
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(attribute.drawPath, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            canvas.drawPath(mPath_FocusRight, paint);
            canvas.drawPath(mPath_FocusBottom, paint);
        }

        // 画字符串
        float zoom = 1;
        // Spacing is scaled by the same canvas/page ratio as getDispAttribute only for mPaint, so
        // spacing shrinks with the displayed font. rowSpace is also multiplied by dotsPerMm:
        // rowSpace 1, dotsPerMm 8 and zoom 0.5 add 4 px.
        if (paint != mPaint)
        {
            zoom = 1;
        }
        else
        {
            zoom = (float) canvasWidthPx / pageWidthPx;
        }

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);

        float mtop = 0;
        float mleft = 0;
        float mBottom = 0;
        float mright = 0;

        // mtop is the first baseline, one font size below the top. mright is a width, |rb.x − lt.x|,
        // which equals the box width at angles 0 and 180. It is compared with mleftnow, which
        // counts from 0 on each line.
        if (paint != mPaint)   // 非编辑状态
        {
            mleft = attribute.lt.x;
            mtop = attribute.lt.y + attribute.fontSizePx;
            mright = Math.abs(attribute.rb.x - attribute.lt.x);
            mBottom = attribute.rb.y - attribute.lt.y;
        }
        else    // 编辑状态
        {
            // Edit mode draws in view-local coordinates, inset by the same padding
            // getDispAttribute added to the container.
            float offset = focusWidth > extWidth ? focusWidth : extWidth;
            mleft = offset;
            mtop = attribute.fontSizePx + offset;
            mright = Math.abs(attribute.rb.x - attribute.lt.x);  // 取得最大宽
            mBottom = attribute.rb.y - attribute.lt.y;
        }
        // Raises the baseline by the descent, which is positive below the baseline, so descenders
        // stay within the fontSizePx line box.
        mtop -= paint.getFontMetrics().descent;//加微调量

        float ffontheight = Math.abs((float) (paint.getFontMetrics().descent));
        float mascent = Math.abs((float) (paint.getFontMetrics().ascent));

        i = 0;
        float mlastWidth = mleft;
        float mleftnow = 0;
        // The line advance is ascent plus descent, both taken as magnitudes.
        float mlineheight = mascent + ffontheight;

        // Only angles 0 and 180 lay out text here; other angles draw no characters.
        if (roatationAngle == 0)
        {
            while (i < mContent.length())
            {
                // Each character is measured and drawn on its own, so the pair spacing of a
                // whole-string measure is not applied.
                float mfontwidth = paint.measureText(mContent.substring(i, i + 1));//得到字符宽度
                // 行首的非汉字字符向右偏移半个字宽
                if (mlastWidth == mleft && !Pattern.compile("[\u4e00-\u9fa5]").matcher(mContent.substring(i, i + 1)).matches())
                {
                    // A space at the start of a line uses the measured width of a fixed string
                    // instead of its own width, and half of that becomes the indent.
                    if (mContent.substring(i, i + 1).equals(" "))
                    {
                        mfontwidth = paint.measureText("\ufffd\ufffd");

                    }
                    mleftnow += mfontwidth / 2;
                    mlastWidth += mfontwidth / 2;
                }
                canvas.drawText(mContent.substring(i, i + 1), 0, 1, mlastWidth + 0, mtop, paint);

                // mlastWidth is the absolute x of the next character, including mleft. mleftnow is
                // the width used on the current line.
                mlastWidth += mfontwidth + colSpace * zoom;
                mleftnow += mfontwidth + colSpace * zoom;

                // Wraps once another character of the same width would pass mright. Example:
                // mright 100, 85 used and a 12-wide character gives 97 and no wrap; the next one
                // reaches 97, and 109 wraps.
                if ((mleftnow + mfontwidth) > mright)
                {
                    mlastWidth = mleft;
                    mleftnow = 0;
                    // A line that ends in a space advances only half a line height plus row
                    // spacing.
                    if (mContent.substring(i, i + 1).equals(" "))
                    {
                        mtop += mlineheight / 2 + rowSpace * zoom * dotsPerMm;
                    }
                    else
                    {
                        mtop += rowSpace * zoom * dotsPerMm + mlineheight;
                    }


                    i += 1;
                }
                else
                {
                    i += 1;
                }
            }

        }
        else if (roatationAngle == 180)
        {
            int saveCount = canvas.save();
            int mctrlLen = mContent.length();//控件长度

            float mlastwidth = mleft;
            float mfontwidth = 0;
            while (i < mContent.length())
            {
                mfontwidth = paint.measureText(mContent.substring(i, i + 1));//得到字符宽度
                // 行首的非汉字字符向右偏移半个字宽
                if (mlastwidth == mleft && !Pattern.compile("[\u4e00-\u9fa5]").matcher(mContent.substring(i, i + 1)).matches())
                {
                    if (mContent.substring(i, i + 1).equals(" "))
                    {
                        mfontwidth = paint.measureText("\ufffd\ufffd");

                    }
                    mlastwidth += mfontwidth / 2;
                    mleftnow += mfontwidth / 2;
                }
                // Each character is rotated about its own horizontal centre, at a height one line
                // below the baseline.
                canvas.save();
                canvas.rotate(180, mlastwidth + mfontwidth / 2, mtop + mlineheight); // 旋转180度

                canvas.drawText(mContent.substring(i, i + 1), 0, 1, mlastwidth, mtop, paint);
                canvas.restore();

                mlastwidth += mfontwidth + colSpace * zoom;
                mleftnow += mfontwidth + colSpace * zoom;

                if ((mleftnow + mfontwidth) > mright)
                {
                    mlastwidth = mleft;
                    mleftnow = 0;
                    if (mContent.substring(i, i + 1).equals(" "))
                    {
                        mtop += mlineheight / 2 + rowSpace * zoom * dotsPerMm;
                    }
                    else
                    {
                        mtop += rowSpace * zoom * dotsPerMm + mlineheight;
                    }

                    i += 1;
                }
                else
                {
                    i += 1;
                }
            }
            canvas.translate(mfontwidth, mlineheight);
            canvas.restoreToCount(saveCount);
        }
    }

    ///////////////////////////////////////////
    // 获取字符串在指定字体和大小下的宽高
    // Context i_context,        // 程序上下文
    // Typeface typeface,        // 字体
    // String mcontent			  //字符串
    // String tmpfontName        // 字体名称
    // float size				 //字体大小
    // float oricanvasLen		  //换行宽度
    // float nowCanvasLen        //未使用
    ///////////////////////////////////////////
    public static PointF getTextSize(Context i_context, Typeface typeface, String mcontent, String tmpfontName,
                                     float size, float oricanvasLen, float nowCanvasLen)
    {
        // Returns the bounding size of the wrapped text: one line height per line plus 1, and the
        // widest line plus 1. An empty string gives one line height and width 1.
        PointF pt = new PointF();
        pt.x = 0;
        pt.y = 0;

        TextPaint textPaint = new TextPaint();
        // 获取屏幕在密度
        float scaledDensity = i_context.getResources().getDisplayMetrics().scaledDensity;
        int densityDpi = i_context.getResources().getDisplayMetrics().densityDpi;
        float density = i_context.getResources().getDisplayMetrics().density;

        textPaint.setTextSize(size);//设置字体大小

        textPaint.setTypeface(typeface);//设置字体类型

        Paint.FontMetrics fm = textPaint.getFontMetrics();

        float lineheight = (float) (Math.ceil(fm.descent - fm.ascent) + 0);
        pt.y = lineheight;


        int i = 0;
        float mlastWidth = 0;
        while (i < mcontent.length())
        {
            float mfontwidth = textPaint.measureText(mcontent.substring(i, i + 1));//得到字符宽度
            mlastWidth += mfontwidth;
            // Wraps when one more character of this width would pass oricanvasLen, never after the
            // last character. With 20-wide characters and a limit of 50, "abcd" wraps after "ab"
            // and gives 41 × (2·lineheight+1).
            if (i < mcontent.length() - 1 && (mlastWidth + mfontwidth) > oricanvasLen)
            {
                pt.y += lineheight;
                if (pt.x < mlastWidth)
                    pt.x = mlastWidth;
                mlastWidth = 0;

            }
            i += 1;
        }

        if (pt.x < mlastWidth)
            pt.x = mlastWidth;

        pt.x += 1;
        pt.y += 1;

        return pt;
    }

    public static float getFontHeight(int fontSize)
    {
        // Uses the default typeface, not the element's, and rounds the line height up.
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        paint.setAntiAlias(true);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (float) (Math.ceil(fm.descent - fm.ascent) + 0);
    }

    public static float getTextWidth(Context i_context, String text, int textSize)
    {
        // Measures the whole string with the default typeface at the given size, with no wrapping.
        TextPaint paint = new TextPaint();
        // 获取屏幕在密度
        float scaledDensity = i_context.getResources().getDisplayMetrics().scaledDensity;
        int densityDpi = i_context.getResources().getDisplayMetrics().densityDpi;
        float density = i_context.getResources().getDisplayMetrics().density;
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return paint.measureText(text);
    }

    int getRealWidth()
    {
        // The width comes from the real pixel font size, plus a 2-pixel margin.
        return (int) getTextWidth(context, mContent, (int) m_Real_Attribute.fontSizePx) + 2;
    }

    int getRealHeight()
    {
        return (int) getFontHeight((int) m_Real_Attribute.fontSizePx) + 2;
    }

    int getDisplayWidth()
    {
        // The display variants pass fontSize, which is in points, directly as the text size in
        // pixels.
        return (int) getTextWidth(context, mContent, (int) fontSize) + 2;
    }

    int getDisplayHeight()
    {
        return (int) getFontHeight((int) fontSize) + 2;
    }

    @Override
    int getTouchArea(Point point)
    {
        // Always returns -1 for any point.
        return -1;
    }
}
