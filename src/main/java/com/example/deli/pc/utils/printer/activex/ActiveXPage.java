/*
 * Describes a print page: size in millimetres, density, gap, speed, offset, sensor and lock
 * settings, filled by setters or by calcPagePara from SIZE and DENSITY command pairs. As an
 * ActiveXBase it also builds a comma-separated text segment from the inherited caption, position,
 * rotation and font size. Its drawing, hit-testing and font overrides do nothing or return fixed
 * values. getPageWidth and getPageHeight report the inherited print size set through setPageSize,
 * which is separate from the millimetre sizes calcPagePara computes.
 */
package com.example.deli.pc.utils.printer.activex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.velnetec.manager.FileOperate;

public class ActiveXPage extends ActiveXBase {
    int bLock ;
    int width = 0;
    int height = 0;
    int pageWidthMm = 0;
    int pageHeightMm = 0;
    /**
     * Defaults used until a setter or a DENSITY command changes them.
     */
    float density = 8.0f;
    float gapSize = 0.0f;
    int speed = 4;
    float offset = 0.f;
    int sensor = 0;

    public int getLock() {
        return bLock;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public float getDensity() {
        return density;
    }

    public float getPageWidth() {
        return printWidth;
    }

    public float getPageHeight() {
        return printHeight;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setSensor(int sensor) {
        this.sensor = sensor;
    }

    public void setLock(int bLock) {
        this.bLock = bLock;
    }

    public int getSensor() {
        return sensor;
    }

    public float getGapSize() {
        return gapSize;
    }

    public void setGapSize(float gapSize) {
        this.gapSize = gapSize;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getSpeed() {
        return speed;
    }

    public void setPageSize(int w, int h) {
        printWidth = w;
        printHeight = h;
    }



    public ActiveXPage(Context context, String segment ) {
        super(context, segment );
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mBounds = new Rect();
    }

    public ActiveXPage(Context context, String caption,String segment ) {
        super(context, segment );
        this.context = context;
        this.segment = segment;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPathDraw = new Path();
        new RectF(0, 0, 0, 0);
        mBounds = new Rect();
    }

    @Override
    void generateSegment() {
        // Example: left 10.7, top 20, angle 0, font size 24, caption "AB" gives
        // 10,20,"simhei.ttf",0,24,24,"AB" ended by CR LF; position and size are truncated to int.
        segment = String.format("%d,%d,\"%s\",%d,%d,%d,\"%s\"\r\n"
                , (int)(m_Real_Attribute.vertexRectF.left)
                , (int)(m_Real_Attribute.vertexRectF.top )
                , "simhei.ttf"   //  字体
                ,   roatationAngle  //   旋转角度
                , (int)fontSize //   X 方向
                , (int)fontSize //   Y 方向
                ,  m_Real_Attribute.caption  //    字符串
        )   ;
    }

    @Override
    void paraseSegment() {

    }

    @Override
    void update() {

    }

    @Override
    public void Draw(Paint mTempPaint, Canvas canvas, ElementAttribute attr, float mScreenScaleX, float mScreenScaleY) {

    }

    @Override
    void showSelf() {

    }

    /**
     * Fixed results regardless of arguments: 0 here, for setFont and for the display sizes, and -1
     * for getTouchArea.
     */
    @Override
    int getDispAttribute(PointF m_PointBegin, PointF m_PointEnd, EnumOperaType m_OperatType) {
        return 0;
    }

    @Override
    int getTouchArea(Point point) {
        return -1;
    }

    @Override
    int setFont(String sFont, String sFontName) {
        return 0;
    }

    int getDisplayWidth(int nBCbit, int thinBlack, int wideBlack, int FontSize, float mPrintDPI) {
        return 0;
    }

    int getDisplayHeight(int nBCbit, int thinBlack, int wideBlack, int FontSize, float mPrintDPI) {
        return 0;
    }

    /**
     * SIZE expects two values separated by a comma. If the first contains mm, both are read as
     * millimetres and truncated, and the height changes only if it also carries mm; 50.5 mm, 30 mm
     * gives 50 and 30. Otherwise both must be whole inches, multiplied by 25.4 and truncated; 4,3
     * gives 101 and 76.
     */
    public void calcPagePara (String strCmdKey, String strCmdValue) {
        if ( strCmdKey.equals("SIZE")  ) {
            int pos = strCmdValue.indexOf(",");
            if (pos < 0) {
                return;
            }
            String strFirstValue = strCmdValue.substring(0, pos) ;
            strCmdValue = strCmdValue.substring(pos+1) ;
            pos = strFirstValue.indexOf("mm");
            boolean isInch = true ;
            if (pos >=0 ) {
                isInch = false ;
            }
            // A failed parse is swallowed; in inch mode an unreadable height leaves the already
            // updated width in place.
            try {
                if ( isInch  ) {
                    int width = Integer.parseInt(strFirstValue.trim());
                    pageWidthMm = (int) ( width * 25.4)  ;
                    int height = Integer.parseInt(strCmdValue.trim());
                    pageHeightMm = (int) ( height * 25.4)  ;
                } else {
                    strFirstValue = strFirstValue.substring(0, pos);
                    strFirstValue = strFirstValue.trim();
                    pageWidthMm = (int) Float.parseFloat(strFirstValue);
                    pos = strCmdValue.indexOf("mm");
                    if ( pos>= 0 ) {
                        strFirstValue = strCmdValue.substring(0, pos);
                        strFirstValue = strFirstValue.trim();
                        pageHeightMm = (int) Float.parseFloat(strFirstValue);
                    }
                }

            }
            catch (Exception e)  {
            }
        }
        // DENSITY accepts only a whole number, stored as a float; 8.5 or text leaves the previous
        // density. Keys are matched case-sensitively.
        if ( strCmdKey.equals("DENSITY")  ) {
            try {
                this.density = Integer.parseInt( strCmdValue.trim() ) ;;
            }
            catch (Exception e) {
            }
        }


    }

    public void  save( FileOperate file) {
        ;
    }

}
