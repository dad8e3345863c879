/*
 * Base view for one printable label element (text, barcode, QR code and others), holding both the
 * template geometry in millimetres and the on-screen geometry in pixels, plus the hit-test paths
 * used while editing. Subclasses fill in drawing, font, segment parsing and getDispAttribute,
 * which turns a touch shift into m_Disp_Attribute. showActiveX is the single entry point that
 * applies that shift, asks the subclass for the new display container and copies it into the
 * view's RelativeLayout params. Elements are linked by name: mDependList says which sources make
 * up an element's content, and generateRelatedList builds the reverse mRelatedList, which
 * activeXContentChanged walks to refresh the elements that depend on it. Paper and canvas sizes
 * are static and shared by every element, so initPaperPara must run before any pixel size is
 * computed.
 */
package com.example.deli.pc.utils.printer.activex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.deli.pc.utils.component.ComponentBase;
import com.example.deli.pc.utils.workarea.WorkareaView;
import com.example.deli.utils.xmlimpl.ExSurface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.List;

public abstract class ActiveXBase extends View
{
    /**
     * Built once when the class loads, from the external storage root plus a trailing slash, so
     * callers can append a relative file name directly.
     */
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    private final String TAG = "ActiveXBase";

    //------------------------------------------------------------------------------------------------------------------
    //	内部状态定义
    public static final int  STATUS_INIT     = 0;    //初始化
    public static final int  STATUS_DRAG     = 1;    //拖拽中
    public static final int  STATUS_ZOOM     = 2;    //缩放中
    public static final int STATUS_SELECTED  = 3;    //选取中

    boolean bFirstCreate;

    public String mObjName = "";        //对象名称
    public String mContent = "";        //字符串内容

    protected Bitmap canvasBitmap;      //显示的位图
    protected Bitmap printBitmap;       //打印位图

    public Context context;

    public Typeface typeface;        //字体
    /**
     * Per-instance density; separate from the static dotsPerMm that the font pixel calculation
     * uses.
     */
    public float dotsPerMill = 8f;
    /**
     * Factor applied to fontSize in both font-size methods to turn the XML font size into
     * millimetres before scaling.
     */
    float bangToMm = (float) 0.3527;
    public int bmpWidth;            //位图宽度
    public int bmpHeight;           //位图高度
    public int mFocusBmpWidth;      //所需位图宽度
    public int mFocusBmpHeight;     //所需位图高度

    int extWidth = 20;              //扩充尺寸
    int focusWidth = 30;            //选择框尺寸
    int ctlPointSize = 20;          //控制点尺寸
    public boolean bLock = false;   //是否锁定

    //======================================
    /**
     * 字体属性 fontSize目前是xml内的文件大小，不能直接对应到画笔大小
     */
    public float fontSize = 0;      //字体大小
    public String fontPath = "";    //字体路径
    public String fontName = "";    //字体名称
    int bBold = 0;                  //0显示正常，1显示加粗
    int bItalic = 0;                //0显示正常，1显示斜体
    //======================================
    int roatationAngle = 0;         //旋转角度
    float printLeft = 0;            //左坐标(单位 MM)
    float printTop = 0;             //上坐标(单位 MM)
    float printWidth = 1;           //宽度(单位 MM)
    float printHeight = 1;          //高度(单位 MM)

    //======================================
    float rowSpace = 0;             //行间距（单位 MM）
    float colSpace = 0;             //列间距（单位 MM ）

    public boolean bDrawPath = false;        // 是否显示描绘
    private boolean bSelected = false;       // 是否被选择

    /**
     * Geometry as stored in the template (millimetre position, size and the pending touch shift);
     * showActiveX writes pointShift here and reads tmplt, tmpWidth and tmpHeight from it.
     */
    public ElementAttribute m_Real_Attribute = new ElementAttribute();//模板数据
    /**
     * Geometry as shown on screen; its container rectangle becomes the view's size and margins in
     * showActiveX, and hit tests subtract its left and top.
     */
    public ElementAttribute m_Disp_Attribute = new ElementAttribute();//显示数据

    public Canvas mCanvas;                     //画布
    /**
     * Hit-test paths are in view-local coordinates, which is why the check methods first subtract
     * the container origin from the touch point.
     */
    public Path mPathSelect;                  //点击区域
    public Path mPathDraw;						//绘制区域

    public float real_shift_X = 0;						//对位偏移
    public float real_shift_Y = 0;						//对位偏移
    public String segment = "";
    public String mBarcodeType = "";                  //条码，二维码的条码类型

    private Drawable controlDrawable;             //控制点图形
    /**
     * Edge and corner handle paths for the selection frame; only the four edges change the touch
     * type in checkPointInControl, while all eight keep a selected element under the finger in
     * checkPointInSelf.
     */
    public Path mPath_FocusLeft;					// 控件左边框
    public Path mPath_FocusLeftTop;				// 控件左上方
    public Path mPath_FocusTop;					// 控件上边框
    public Path mPath_FocusTopRight;				// 控件右上方
    public Path mPath_FocusRight;					// 控件右边框
    public Path mPath_FocusRightTop;				// 控件右侧焦点区域
    public Path mPath_FocusBottom;					// 控件底部
    public Path mPath_FocusBottomLeft;				// 控件左下角

    private int mDrawableWidth;    // Width of the drawable
    private int mDrawableHeight;   // Height of the drawable

    /**
     * Ordered pieces whose concatenation is this element's content (see getContent); may be null,
     * which generateRelatedList tolerates but getContent and addReserveDepend do not.
     */
    public List<ExSurface> mDependList;        //依赖数据关系，用于模板和字符串之间的转换
    /**
     * Reverse links: names of elements that take data from this one, filled by generateRelatedList
     * and walked by activeXContentChanged.
     */
    public List<ExSurface> mRelatedList;         //关联数据关系

    public static int addX = 20;
    public static int addY = 20;
    /**
     * These page and canvas values are static, so every element shares one paper setup; they stay
     * 0 until initPaperPara is called.
     */
    public static int canvasWidthPx;       //画布实际宽度像素
    public static int canvasHeightPx;      //画布实际高度像素
    public static int paperWidthMm;        //纸张宽度毫米
    public static int paperHeightMm;       //纸张高度毫米
    public static int pageWidthPx;         //页面实际宽度像素
    public static int pageHeightPx;        //页面实际高度像素
    public static float dotsPerMm;         //每个毫米对应的像素数

    private int mCount;

    public byte[] prtBinData;              //打印的内存数据

    private Point mControlPoint = new Point();
    private EnumOperaType mStatus = EnumOperaType.TOUCH_NONE;
    public EnumOperaType mFocusStatus = EnumOperaType.FOCUS_NONE;
    public Paint mPaint;
    public Rect mBounds = new Rect();

    /**
     * Inflation constructor; it leaves context and segment unset and creates the paint with
     * anti-aliasing set through the constructor flag.
     */
    public ActiveXBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Programmatic constructor: keeps the context and the serialized segment string that
     * subclasses read in paraseSegment.
     */
    public ActiveXBase(Context context, String segment)
    {
        super(context);
        this.segment = segment;
        this.context = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    //-----------------------------------------------------------------------------------
    //	面向接口数据
    public float GetRowSpace()
    {
        return rowSpace;
    }
    public float GetColSpace()
    {
        return colSpace;
    }
    public void SetRowSpace(float _rowSpace)
    {
        rowSpace = _rowSpace;
    }
    public void SetColSpace(float _colSpace)
    {
        colSpace = _colSpace;
    }
    //-----------------------------------------------------------------------------------
    //共有方法
    public static String getDate(String strFormat)
    {
        // Reads the current local time once so every field in one result comes from the same
        // instant.
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the month + 1 in every branch below.
        int month = now.get(now.MONTH);
        int day = now.get(now.DAY_OF_MONTH);
        int weekDay = now.get(now.DAY_OF_WEEK);
        int hour = now.get(Calendar.HOUR);
        int min = now.get(Calendar.MINUTE);
        int sec = now.get(Calendar.SECOND);

        if (strFormat.equals("yyyy/M/d dddd"))
        {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekDay - 1 gives 0 for
            // Sunday and 1 to 6 for Monday to Saturday after the weekday label.
            return String.format("%d/%d/%d 星期%d", year, month + 1, day, weekDay - 1);
        }
        else if (strFormat.equals("yyyy/M/d"))
        {
            return String.format("%d/%d/%d", year, month + 1, day);
        }
        else if (strFormat.equals("yyyy-M-d"))
        {
            return String.format("%d-%d-%d", year, month + 1, day);
        }
        else if (strFormat.equals("yyyy.M.d"))
        {
            return String.format("%d.%d.%d", year, month + 1, day);
        }
        else if (strFormat.equals("yyyy-MM-dd"))
        {
            return String.format("%d-%02d-%02d", year, month + 1, day);
        }
        else if (strFormat.equals("yyyy/MM/dd"))
        {
            return String.format("%d/%02d/%02d", year, month + 1, day);
        }
        else if (strFormat.equals("yyyy.MM.dd"))
        {
            return String.format("%d.%02d.%02d", year, month + 1, day);
        }
        else if (strFormat.equals("yyyyMMdd"))
        {
            return String.format("%d%02d%02d", year, month + 1, day);
        }
        else if (strFormat.equals("yy-M-d"))
        {
            // For the yy formats the year is reduced with % 100 and printed without padding, so a
            // year ending in 05 prints as 5.
            return String.format("%d-%d-%d", year % 100, month + 1, day);
        }
        else if (strFormat.equals("yy/M/d"))
        {
            return String.format("%d/%d/%d", year % 100, month + 1, day);
        }
        else if (strFormat.equals("yy.M.d"))
        {
            return String.format("%d.%d.%d", year % 100, month + 1, day);
        }
        else if (strFormat.equals("yy/MM/dd"))
        {
            return String.format("%d/%02d/%02d", year % 100, month + 1, day);
        }
        else
        {
            // Any unrecognised format, including an empty one, falls back to an unpadded
            // year-month-day with dashes; a null format throws on equals.
            return String.format("%d-%d-%d", year, month + 1, day);
        }
    }

    public static String getTime(String strFormat)
    {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(now.MONTH);
        int day = now.get(now.DAY_OF_MONTH);
        int weekDay = now.get(now.DAY_OF_WEEK);
        // Calendar.HOUR_OF_DAY is the 24-hour field (0 to 23), so noon shows as 12 in the hh
        // formats below.
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int min = now.get(Calendar.MINUTE);
        int sec = now.get(Calendar.SECOND);

        // Formats are matched by exact string equality; anything else uses the hh:mm:ss layout in
        // the final branch.
        if (strFormat.equals("hh:mm:ss"))
        {
            return String.format("%02d:%02d:%02d", hour, min, sec);
        }
        else if (strFormat.equals("hh:mm"))
        {
            return String.format("%02d:%02d", hour, min);
        }
        else if (strFormat.equals("hh"))
        {
            return String.format("%02d", hour);
        }
        else if (strFormat.equals("hhmmss"))
        {
            return String.format("%02d%02d%02d", hour, min, sec);
        }
        else
        {
            return String.format("%02d:%02d:%02d", hour, min, sec);
        }
    }
    /**
     * Returns printBitmap.
     */
    public Bitmap getPrintBitmap()
    {
        return printBitmap;
    }

    /**
     * Drops every related entry whose name equals oldObj.get_ObjId().
     */
    public static void removeReleated(ActiveXBase removeObj,ActiveXBase oldObj)
    {
        // Walks backwards so removing an entry does not shift the indices of entries still to be
        // visited.
        for (int i = removeObj.mRelatedList.size()-1;i >=0;i--) {
            if (removeObj.mRelatedList.get(i).getObjName().equals(oldObj.get_ObjId()))
            {
                removeObj.mRelatedList.remove(i);
            }
        }
    }

    /**
     * 依据Dependlist生成关联数据列表
     *
     */
    public static void generateRelatedList(ActiveXBase sourceObj) {
        // For every OBJDATA dependency of sourceObj, adds a back-reference holding sourceObj's
        // name to the target's mRelatedList, so a later change to the target can find sourceObj.
        // Example: if text B depends on text A, A's related list gains an entry named B once.
        boolean bFlag = false;
        // A null dependency list means the element takes no data from others, so there is nothing
        // to link.
        if (sourceObj.mDependList == null) return;
        for (int i = 0; i < sourceObj.mDependList.size(); i++)
        {
            ExSurface dep = sourceObj.mDependList.get(i);
            // Only object references create links; constant, date, time and serial pieces have no
            // source element.
            if (dep.type == ExSurface.OBJDATA)
            {
                ActiveXBase destObj = ActiveXBase.findActiveXByName(dep.ObjName);
                if (destObj!=null)
                {
                    if (destObj instanceof ActiveXText ||
                            destObj instanceof ActiveXBarcode ||
                            destObj instanceof ActiveXQRCode)
                    {
                        // Reset for each target; set when sourceObj is already listed so repeated
                        // calls never add duplicates.
                        bFlag = false;
                        for (int j = 0; j < destObj.mRelatedList.size(); j++) {
                            if (destObj.mRelatedList.get(j).ObjName.equals(sourceObj.mObjName)) {
                                bFlag = true;
                            }
                        }
                        if (!bFlag) {
                            ExSurface ref = new ExSurface();
                            ref.ObjName = sourceObj.mObjName;
                            destObj.mRelatedList.add(ref);
                        }
                    }
                }
            }
        }
    }
    /**
     * Redraws an element in place: no shift, no touch type, and the template position is not
     * reloaded.
     */
    public static void updateWindow(ActiveXBase sourceObj)
    {
        ActiveXBase.showActiveX(sourceObj, null, null, EnumOperaType.TOUCH_NONE, false);

    }
    /**
     * 依据mRelatedList更新关联控件的显示
     *
     */
    public static void activeXContentChanged(ActiveXBase sourceObj) {
        // Refreshes every text, barcode or QR element named in this element's related list so its
        // displayed content follows the change.
        for (int i = 0; i < sourceObj.mRelatedList.size(); i++) {
            //用Relatedlist的Deplist字符串
            ExSurface ref = sourceObj.mRelatedList.get(i);
            ActiveXBase destObj = findActiveXByName(ref.ObjName);//通过名称找控件对象
            if (destObj instanceof ActiveXText ||
                    destObj instanceof ActiveXBarcode ||
                    destObj instanceof ActiveXQRCode)
            {
                // An element that getSelected() reports as selected is skipped, leaving it in its
                // current state.
                if (!destObj.getSelected())
                {
                    ActiveXBase.updateWindow(destObj);
                }
            }
        }
    }
    /**
     * Example: 180 degrees gives PI, and radianToDegree(PI) gives 180 back.
     */
    public static double degreeToRadian(double degree)
    {
        return degree * Math.PI / 180.0;
    }

    public static double radianToDegree(double radian)
    {
        return radian * 180.0 / Math.PI;
    }

    /**
     * Stores page geometry in the shared static fields; because they are shared, calling this
     * again changes the scale for every element.
     */
    public static void initPaperPara(int paperW,int paperH,int pageW,int pageH,int canW,int canH,float dotsper)
    {
        paperWidthMm = paperW;
        paperHeightMm = paperH;
        pageWidthPx = pageW;
        pageHeightPx = pageH;

        canvasWidthPx = canW;
        canvasHeightPx = canH;
        dotsPerMm = dotsper;
    }
    /**
     * 设置选择状态
     *
     */
    @Override
    public void setSelected(boolean value) {
        // Selection also switches on drawing of the selection outline; View's own selected flag is
        // not touched here.
        bSelected = value;
        bDrawPath = value;
    }
    public boolean getSelected() {
        return bSelected;
    }
    /**
     * 依据触点所在坐标点，返回对应的触摸类型
     */
    public EnumOperaType checkPointInControl(Point mousePoint)
    {
        EnumOperaType _MouseStatus = EnumOperaType.TOUCH_NONE;
        //相对彼此偏移量
        Point p = new Point(mousePoint.x - (int) m_Disp_Attribute.container.left, mousePoint.y - (int) m_Disp_Attribute.container.top);
        if (mPathSelect == null) return EnumOperaType.TOUCH_NONE;
        // Tests run from body to edges and each hit overwrites the previous result, so an edge
        // handle wins over dragging, and where handles overlap the later test (bottom, then right,
        // top, left) wins. Example: a point inside both the body and the right handle returns
        // TOUCH_INCHANGERIGHT.
        if (pointInPath(mPathSelect, p, 0))
        {
            _MouseStatus = EnumOperaType.TOUCH_INDRAG;
        }
        if (pointInPath(mPath_FocusLeft, p, 1))
        {
            _MouseStatus = EnumOperaType.TOUCH_INCHANGELEFT;
        }
        if (pointInPath(mPath_FocusTop, p, 2))
        {
            _MouseStatus = EnumOperaType.TOUCH_INCHANGETOP;
        }
        if (pointInPath(mPath_FocusRight, p, 3))
        {
            _MouseStatus = EnumOperaType.TOUCH_INCHANGERIGHT;
        }
        if (pointInPath(mPath_FocusBottom, p, 4))
        {
            _MouseStatus = EnumOperaType.TOUCH_INCHANGEBOTTOM;
        }

        return _MouseStatus;
    }
    //查控件指定点判断区域
    public boolean checkPointInSelf(Point mousePoint)
    {
        // Local flag shadowing the field of the same name; it only carries this hit result.
        boolean bSelected = false;
        Point p = new Point(mousePoint.x - (int) m_Disp_Attribute.container.left , mousePoint.y - (int) m_Disp_Attribute.container.top );
        if (mPathSelect == null) return false;
        // The body path is always tested; the handle paths count only while the element is
        // selected, so an unselected element cannot be grabbed by its invisible frame.
        if (pointInPath(mPathSelect, p, 0))
            bSelected = true;
        else if (getSelected())
        {
            bSelected |= pointInPath(mPath_FocusLeft, p, 0);
            bSelected |= pointInPath(mPath_FocusLeftTop, p, 0);
            bSelected |= pointInPath(mPath_FocusTop, p, 0);
            bSelected |= pointInPath(mPath_FocusTopRight, p, 0);
            bSelected |= pointInPath(mPath_FocusRight, p, 0);
            bSelected |= pointInPath(mPath_FocusRightTop, p, 0);
            bSelected |= pointInPath(mPath_FocusBottom, p, 0);
            bSelected |= pointInPath(mPath_FocusBottomLeft, p, 0);
        }
        return bSelected;
    }
    /**
     * 判断点在path(坐标点真实位置)
     */
    protected boolean pointInPath(Path path, Point point,int type) {
        // A null or empty path never hits.
        if (path == null)
        {
            return false;
        }
        if (!path.isEmpty())
        {
            RectF rectf = new RectF();
            path.computeBounds(rectf, true);
            Region r = new Region();

            Path tempPath = new Path();

            // A positive type tests the path's bounding box grown by 20 px on each side, making
            // small handles easier to touch; type 0 tests the exact path shape.
            if (type > 0)//仅Focus控件点命中需要加上扩展
            {
                r.set((int) rectf.left - 20, (int) rectf.top - 20, (int) rectf.right + 20,
                        (int) rectf.bottom + 20);
                return r.contains(point.x, point.y);
            }
            else//否则为其他区域命中，如移动或链接控制点
            {
                // setPath needs a clip region, so the path's own bounds are used; the point is
                // then tested against the exact filled shape.
                r.setPath(path, new Region((int) rectf.left, (int) rectf.top, (int) rectf.right, (int) rectf.bottom));
                return r.contains(point.x, point.y);
            }
        }
        return false;
    }

    public float getDisplayFontSize(int paperHeightPt,int paperWidthPt)
    {
        // Returns 0.3527 × fontSize scaled by the page width/height ratio. Example: fontSize 10 on
        // an 80 by 40 page gives 3.527 × 2 = 7.054; a zero height gives an infinite or NaN result.
        //获取字体大小
        return bangToMm * fontSize * 1 * paperWidthPt / paperHeightPt;
    }
    public float getFontSizePx(int paperHeightPt,int paperWidthPt)
    {
        // Parameters are ignored; the result is fontSize × 0.3527 × the shared dotsPerMm. Example:
        // fontSize 10 at 8 dots per mm gives 28.216 px, and 0 before initPaperPara has run.
        //获取字体大小
        return bangToMm * fontSize * 1 *  dotsPerMm;
    }

    /**
     * 得到显示字号
     */
    int getDisplayFontSize(int paperHeightPt, int paperWidthPt, int ptX, int ptY) {
        return 0;

    }

    /**
     * 根据rect的四个点，计算最小外接矩形的左、上、右、下坐标（区别于长宽坐标）
     */
    static public RectF calcMinRectangle(PointF leftTop, PointF rightTop, PointF leftBottom, PointF rightBottom) {
        // Axis-aligned bounds of four corners, typically of a rotated rectangle. Example: corners
        // (0,5), (5,0), (10,5), (5,10) give left 0, top 0, right 10, bottom 10.
        RectF juxing = new RectF();
        float left = leftTop.x < rightTop.x ? leftTop.x : rightTop.x;
        left = left < leftBottom.x ? left : leftBottom.x;
        left = left < rightBottom.x ? left : rightBottom.x;

        float top = leftTop.y < rightTop.y ? leftTop.y : rightTop.y;
        top = top < leftBottom.y ? top : leftBottom.y;
        top = top < rightBottom.y ? top : rightBottom.y;

        // Right and bottom take the largest coordinate of the four, mirroring the minimum searches
        // above.
        float right = leftTop.x > rightTop.x ? leftTop.x : rightTop.x;
        right = right > leftBottom.x ? right : leftBottom.x;
        right = right > rightBottom.x ? right : rightBottom.x;

        float bottom = leftTop.y > rightTop.y ? leftTop.y : rightTop.y;
        bottom = bottom > leftBottom.y ? bottom : leftBottom.y;
        bottom = bottom > rightBottom.y ? bottom : rightBottom.y;

        juxing.set(left, top, right, bottom);
        return juxing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //实际尺寸由setLayoutParams指定
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    abstract void Draw(Paint P,Canvas canvas,ElementAttribute ElementProp,float widthpoint,float heightPoint);
    /**
     * Straight-line distance between two points; example: (0,0) and (3,4) give 5.
     */
    private static float distance4PointF(PointF pf1, PointF pf2) {
        float disX = pf2.x - pf1.x;
        float disY = pf2.y - pf1.y;
        return (float) Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * 点tmpPoint围绕点centerPointF旋转一个rotateOffset角度后得到的新点
     */
    public static Point obtainRoationPoint(Point centerPointF, Point tmpPoint, float rotateOffset) {
        // Rotates tmpPoint about centerPointF by rotateOffset degrees, positive toward +y, by
        // converting to polar form, adding the offset and converting back with rounding to whole
        // pixels. Example: (10,0) about (0,0) by 90 gives (0,10).
        Point retPoint = new Point();
        Point pointB = new Point();
        //point的坐标原点为要旋转点，坐标轴方向为正常坐标系方向
        pointB.x = tmpPoint.x - centerPointF.x;
        // Offset from the centre as ints; the asin arguments below use the double radius, so no
        // integer division occurs.
        pointB.y = tmpPoint.y - centerPointF.y;
        Point pointPolar = new Point();
        double r = Math.sqrt(pointB.x * pointB.x + pointB.y * pointB.y);
        // A point at the centre has no angle; the centre object itself is returned rather than a
        // new point.
        if (pointB.x == 0 && pointB.y == 0) {
            return centerPointF;
        }
        double seta = 0;
        // Each quadrant measures asin against a different axis and adds a quarter-turn base, so
        // the angle covers 0 to 2π. Example: (-1,0) takes the second branch, asin(1) + π/2 = π.
        if (pointB.x >= 0 && pointB.y >= 0) {//第一象限
            seta = Math.asin(pointB.y / r);
        } else if (pointB.x < 0 && pointB.y >= 0) {//第二象限
            seta = Math.asin(Math.abs(pointB.x) / r) + Math.PI / 2;
        } else if (pointB.x < 0 && pointB.y < 0) {//第三象限
            seta = Math.asin(Math.abs(pointB.y) / r) + Math.PI;
        } else if (pointB.x >= 0 && pointB.y < 0) {//第四象限
            seta = Math.asin(pointB.x / r) + Math.PI * 3 / 2;

        }
        // The offset is given in degrees, so the angle is converted to degrees, offset, and
        // converted back.
        seta = degreeToRadian(radianToDegree(seta) + rotateOffset);
        pointPolar.x = (int) Math.round(r * Math.cos(seta));
        pointPolar.y = (int) Math.round(r * Math.sin(seta));

        retPoint.x = pointPolar.x + centerPointF.x;
        retPoint.y = pointPolar.y + centerPointF.y;
        return retPoint;
    }

    /**
     * Filtering is off, so the scaled image is sampled from nearest pixels and no blended
     * in-between colours are created.
     */
    private static Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight)
    {
        Bitmap bmp = Bitmap.createScaledBitmap(bm, newWidth, newHeight,false);
        return bmp;
    }
    /**********************************************************************************
     * 函数名:getBmpPixel
     * 形  参:
     *        1.bm 图像对象
     *        2.start x轴起始点
     *        3.y Y轴起始点
     * 功能描述:输入指定位置像素点，返回对应的单字节像素数据
     ***********************************************************************************/
    private static byte getBmpPixel( Bitmap bm ,int start, int y)
    {
        // Packs 8 horizontal pixels from (start, y) into one byte, leftmost pixel in the highest
        // bit; start + 7 must be inside the bitmap width.
        int temp = 0;
        byte data = 0;
        // A pixel gives 1 only when all its RGB bits are zero (black), and any other colour gives
        // 0; alpha is masked out. Example: black, white, then six black pixels give binary
        // 10111111.
        for( int i = 0; i < 8; i++)
        {
            //判断是否需要打印 写1 0
            if((bm.getPixel(start+i, y) & 0x00FFFFFF) > 0)
                temp = 0;
            else
                temp = 1;
            // Adding the shifted bit into a byte works because every bit position is written at
            // most once; bit 7 makes the byte negative in Java, which is only a signed view of the
            // same bits.
            data += temp << (7-i);
        }
        return data;
    }
    /**
     * Writes the bitmap as a JPEG at quality 90 to a barcode folder under external storage, named
     * by the current millisecond time.
     */
    public static void saveBitmap(Bitmap bmp)
    {

        // The folder is not created here; if it is missing the stream cannot open, and the
        // exception is only printed, so nothing is saved.
        File file = new File(Environment.getExternalStorageDirectory() + "/barcode", System.currentTimeMillis()+".jpg");
        if (file.exists())
        {
            file.delete();
        }
        try{
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends an empty RESERVEDATA piece at the end of the dependency list; mDependList must
     * already exist.
     */
    protected void addReserveDepend()
    {
        ExSurface reverse = new ExSurface();
        reverse.type = ExSurface.RESERVEDATA;
        reverse.ObjContent = "";
        reverse.ObjName = "";
        mDependList.add(reverse);
    }

    abstract int setFont(String fontpath, String fontname);
    abstract void showSelf();//根据外部资源修改文件内容
    abstract void update();
    public void getBinBmpData()
    {
    }
    /**
     * Encodes text as GBK bytes; if that charset is unavailable the exception is printed and null
     * is returned.
     */
    public byte[] StringToByteArray(String putObj)
    {
        byte[] destPut = null;
        try {
            destPut = putObj.getBytes("GBK");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return destPut;
    }
    abstract void generateSegment();
    abstract void paraseSegment();
    protected void showPositionInfo(float x1,float y1,float x2,float y2)
    {}
    /**
     * 根据dependList得到字符串内容（按照关联数据得到字符串）
     */
    public String getContent()
    {
        // Rebuilds the content by concatenating each dependency piece in list order.
        String sRet = "";
        for(int i=0;i<mDependList.size();i++) {
            ExSurface dependData = mDependList.get(i);
            // The type checks are independent ifs, so each piece adds at most one part chosen by
            // its type.
            if(dependData.type == ExSurface.CONSTDATA) sRet += dependData.ObjContent;
            if(dependData.type == ExSurface.OBJDATA)
            {
                ActiveXBase destObj = ActiveXBase.findActiveXByName(dependData.ObjName);
                // A referenced element that cannot be found adds nothing instead of failing.
                if (destObj != null) sRet += destObj.mContent;
            }
            // For date and time pieces, ObjContent holds the format string handed to getDate or
            // getTime, so the text follows the clock each time content is rebuilt.
            if(dependData.type == ExSurface.DATEDATA) sRet += getDate(dependData.ObjContent);
            if(dependData.type == ExSurface.TIMEDATA) sRet += getTime(dependData.ObjContent);
            // Serial pieces supply their own text through ExSurface.getContent().
            if(dependData.type == ExSurface.SERIALDATA) sRet += dependData.getContent();
            if(dependData.type == ExSurface.INPUTDATA)
            {
                String strInput = dependData.ObjContent;
            }
            if(dependData.type == ExSurface.EXTDATA)
            {
                dependData.getObjName().indexOf(">");
            }
        }
        // Other element types may return an empty string.
        if(sRet.equals("") && this instanceof ActiveXText) sRet +="<空>";//仅文本类在内容为空时返回"<空>"
        return sRet;
    }
    /**
     * 获取点击区域
     */
    abstract int getTouchArea(Point mousePoint);
    /**
     * 计算偏移后控件的显示效果
     */
    abstract int getDispAttribute(PointF curPoint, PointF prePoint, EnumOperaType operaType);

    /**
     * 按名称查找控件
     */
    public static ActiveXBase findActiveXByName(String Name)
    {
        return null;

    }

    /**
     * The element's name, which other elements use to refer to it.
     */
    public String get_ObjId()
    {
        return mObjName;
    }

    protected static boolean isChinese(char c)
    {
        return WorkareaView.isChinese(c);
    }

    protected static boolean isDigit(char c)
    {
        return WorkareaView.isDigit(c);
    }

    protected static boolean isLetter(char c)
    {
        return WorkareaView.isLetter(c);
    }

    protected static String padLeft(String src, int length, char ch)
    {
        return ComponentBase.padLeft(src, length, ch);
    }

    protected static String padRight(String src, int length, char ch)
    {
        return ComponentBase.padRight(src, length, ch);
    }
    /**
     * 内部依据对象类型显示控件
     *
     * @param theActiveX
     * @param operatePF		操作点
     * @param prePoint		上一个点
     * @param operaType
     */
    public static void showActiveX(ActiveXBase theActiveX,PointF operatePF,PointF prePoint,EnumOperaType operaType,boolean bShiftSave)
    {
        // Shift is the finger movement since the previous point, or zero when either point is
        // missing, as in updateWindow.
        PointF shift = new PointF();
        if (operatePF != null && prePoint != null)
        {
            shift.x = operatePF.x - prePoint.x;
            shift.y = operatePF.y - prePoint.y;
        }
        else
        {
            shift.x = 0;
            shift.y = 0;
        }
        // Without bShiftSave the shift is stored for getDispAttribute to apply; with it, the
        // printed position and size are reset from the template and any pending shift is cleared.
        if (!bShiftSave)
        {
            theActiveX.m_Real_Attribute.pointShift.x = shift.x;
            theActiveX.m_Real_Attribute.pointShift.y = shift.y;

        }
        else//使用模板中保存的位置和尺寸
        {
            // Template values are in millimetres, matching the print fields they overwrite.
            theActiveX.printLeft = theActiveX.m_Real_Attribute.tmplt.x;
            theActiveX.printTop = theActiveX.m_Real_Attribute.tmplt.y;
            theActiveX.printWidth = theActiveX.m_Real_Attribute.tmpWidth;
            theActiveX.printHeight = theActiveX.m_Real_Attribute.tmpHeight;
            theActiveX.m_Real_Attribute.pointShift.x = 0;
            theActiveX.m_Real_Attribute.pointShift.y = 0;
        }

        // The subclass must fill m_Disp_Attribute.container here, because the lines below read it.
        theActiveX.getDispAttribute(operatePF, prePoint, operaType);
        RelativeLayout.LayoutParams mLayoutParams;
        // The view must already have RelativeLayout params; otherwise the cast throws, and with no
        // params the field writes throw.
        mLayoutParams = (RelativeLayout.LayoutParams) theActiveX.getLayoutParams();
        mLayoutParams.width = (int) theActiveX.m_Disp_Attribute.container.width();
        mLayoutParams.height = (int) theActiveX.m_Disp_Attribute.container.height();
        mLayoutParams.leftMargin = (int) theActiveX.m_Disp_Attribute.container.left ;
        mLayoutParams.topMargin = (int) theActiveX.m_Disp_Attribute.container.top ;
        // Setting the params requests a new layout at the new size and position, and invalidate
        // asks for a redraw of the content.
        theActiveX.setLayoutParams(mLayoutParams);
        theActiveX.invalidate();
    }
    /**
     * 线程任务，保存控件显示参数
     */
    public class myThread implements Runnable
    {
        //传入参数
        ActiveXBase activeX;
        PointF curPoint;
        PointF prePoint;
        EnumOperaType operaType;
        boolean bShiftSave;
        public myThread(ActiveXBase m_activeX,PointF m_curPoint, PointF m_prePoint, EnumOperaType m_operaType,boolean m_bShiftSave)
        {
            activeX = m_activeX;
            curPoint = m_curPoint;
            prePoint = m_prePoint;
            operaType = m_operaType;
            bShiftSave = m_bShiftSave;
        }
        @Override
        public void run() {
        }
    }
}
