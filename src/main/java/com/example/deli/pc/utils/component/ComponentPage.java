/*
 * The page of a WorkareaView, kept at index 0 of its element list. Its width and height are the
 * label size in millimetres. It places the label in the display area the view gives it: layoutPage
 * picks the zoom sScale that fits the label into that area and centres it there, and the top-left
 * corner of the label on screen is the origin every element draws from. It also holds the print
 * settings of the label (speed, density, gap, offset, sensor, print mode, cutter) and its left and
 * right laces, edge strips drawn from a picture.
 */
package com.example.deli.pc.utils.component;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.example.deli.view.printdesign.bean.PrinterEnumCollect;
import com.vellerel.BaseWorkareaView;

import java.util.ArrayList;
import java.util.List;

public class ComponentPage extends ComponentBase {

    public enum LaceDir {LEFT, RIGHT}

    /**
     * An edge strip: width and distance from its page edge in millimetres, filled with laceBmp.
     */
    public static class Lace {
        public boolean haveLace = false;
        public float width = 5f;
        public float edgeDistance = 5f;
        public Bitmap laceBmp;
        public LaceDir laceDir;

        public Lace(LaceDir dir) {
            laceDir = dir;
        }
    }

    public List<Lace> mLaceList = new ArrayList<>();

    private PointF mOrgCoordinate = new PointF();
    private RectF mDisplayRect = new RectF();
    private int mWidthPix = 0;

    private int speed = 4;
    private float density = 8f;
    private float gapSize = 0f;
    private float offset = 0f;
    private boolean cutterEnable = true;
    private PrinterEnumCollect.EnumSensor sensor = PrinterEnumCollect.EnumSensor.CONTINUE;
    private PrinterEnumCollect.EnumPrintModeHeatTransfer printMode = PrinterEnumCollect.EnumPrintModeHeatTransfer.HEAT_TRANSFER;
    private PrinterEnumCollect.EnumCutterMode cutterMode = PrinterEnumCollect.EnumCutterMode.CUTTER_OFF;

    public ComponentPage(BaseWorkareaView view) {
        super(view);
        mLaceList.add(new Lace(LaceDir.LEFT));
        mLaceList.add(new Lace(LaceDir.RIGHT));
    }

    public ComponentPage(BaseWorkareaView view, int index) {
        this(view);
    }

    public PointF getOrgCoordinate() {
        return mOrgCoordinate;
    }

    /**
     * Screen width in pixels, the area the page fits into while no display area is set.
     */
    public void setWidthPix(int widthPix) {
        mWidthPix = widthPix;
    }

    public void setDisplayArea(float left, float top, float width, float height) {
        mDisplayRect.set(left, top, left + width, top + height);
    }

    /**
     * Fits the page into the display area at the largest zoom and centres it.
     */
    public void layoutPage() {
        float areaWidth = mDisplayRect.width() > 0 ? mDisplayRect.width() : mWidthPix;
        float areaHeight = mDisplayRect.height() > 0 ? mDisplayRect.height() : Float.MAX_VALUE;
        if (getWidth() > 0 && getHeight() > 0 && areaWidth > 0) {
            sScale = Math.min(areaWidth / (getWidth() * dpm), areaHeight / (getHeight() * dpm));
        }
        centrePage();
    }

    /**
     * 1 zooms in, -1 zooms out by a step of 1.25, 0 keeps the zoom; the page stays centred.
     */
    public void scalePage(int zoomType) {
        if (zoomType > 0) {
            sScale *= 1.25f;
        } else if (zoomType < 0) {
            sScale /= 1.25f;
        }
        centrePage();
    }

    private void centrePage() {
        mOrgCoordinate.x = mDisplayRect.left + ((mDisplayRect.width() > 0 ? mDisplayRect.width() : mWidthPix) - getWidth() * dpm * sScale) / 2;
        mOrgCoordinate.y = mDisplayRect.top + (mDisplayRect.height() - getHeight() * dpm * sScale) / 2;
        if (mDisplayRect.height() <= 0) {
            mOrgCoordinate.y = mDisplayRect.top;
        }
    }

    public float getGapSize() {
        return gapSize;
    }

    public void setGapSize(float gapSize) {
        this.gapSize = gapSize;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setCutterEnable(boolean enable) {
        cutterEnable = enable;
    }

    public PrinterEnumCollect.EnumSensor getSensor() {
        return sensor;
    }

    public void setSensor(PrinterEnumCollect.EnumSensor sensor) {
        this.sensor = sensor;
    }

    public PrinterEnumCollect.EnumPrintModeHeatTransfer getPrintModeHeatOrThermal() {
        return printMode;
    }

    public void setPrintModeHeatOrThermal(PrinterEnumCollect.EnumPrintModeHeatTransfer mode) {
        printMode = mode;
    }

    public void setCutterMode(PrinterEnumCollect.EnumCutterMode mode) {
        cutterMode = mode;
    }

    /**
     * The mode the cutter works in: off while the cutter is disabled.
     */
    public PrinterEnumCollect.EnumCutterMode getCutterMode() {
        return cutterEnable ? cutterMode : PrinterEnumCollect.EnumCutterMode.CUTTER_OFF;
    }

    /**
     * The mode as set, whether or not the cutter is enabled.
     */
    public PrinterEnumCollect.EnumCutterMode getCutterEnumMode() {
        return cutterMode;
    }

    public List<Lace> getLaceList() {
        return mLaceList;
    }

    public void setLaceList(List<Lace> laceList) {
        mLaceList = laceList;
    }

    public Lace getLace(LaceDir dir) {
        for (Lace lace : mLaceList) {
            if (lace.laceDir == dir) {
                return lace;
            }
        }
        return null;
    }

    /**
     * The laces of the page, at pixelsPerMm from the page's top-left corner (x, y).
     */
    private void drawLaces(Canvas canvas, Paint paint, float x, float y, float pixelsPerMm) {
        for (Lace lace : mLaceList) {
            if (!lace.haveLace || lace.laceBmp == null) {
                continue;
            }
            float laceLeft = lace.laceDir == LaceDir.LEFT ? lace.edgeDistance : getWidth() - lace.edgeDistance - lace.width;
            RectF dst = new RectF(x + laceLeft * pixelsPerMm, y, x + (laceLeft + lace.width) * pixelsPerMm, y + getHeight() * pixelsPerMm);
            canvas.drawBitmap(lace.laceBmp, null, dst, paint);
        }
    }

    @Override
    public void invalidate(Canvas canvas) {
        float pixelsPerMm = dpm * sScale;
        RectF page = new RectF(mOrgCoordinate.x, mOrgCoordinate.y,
                mOrgCoordinate.x + getWidth() * pixelsPerMm, mOrgCoordinate.y + getHeight() * pixelsPerMm);
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(page, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.GRAY);
        canvas.drawRect(page, mPaint);
        drawLaces(canvas, mPaint, mOrgCoordinate.x, mOrgCoordinate.y, pixelsPerMm);
    }

    @Override
    public void print(Paint paint, Canvas canvas) {
        drawLaces(canvas, paint, 0, 0, dpm);
    }

    @Override
    public void update() {
    }

    @Override
    public void setTextContent(String content) {
    }

    @Override
    public void setExtConstantObjList(List<List<String>> objList, int index) {
    }

    @Override
    protected void saveSelf(SQLiteDatabase db, String table) {
    }

    @Override
    public void loadSelf(Cursor cursor) {
    }

    @Override
    public void reLoadAllPara() {
    }

    @Override
    public void orginCoordinateChanged() {
    }

    @Override
    public void onStretching(float dLeft, float dTop, float dWidth, float dHeight) {
    }

    @Override
    public void onSizeChanged() {
    }

    @Override
    public void onScaling() {
    }

    @Override
    public void onRotationChanged() {
    }

    @Override
    public void onPositionChanged() {
    }

    @Override
    public void onMoving(float dx, float dy) {
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public void layout() {
    }

    @Override
    public void drawSelect(Canvas canvas) {
    }

    @Override
    public int pointInSelf(PointF point) {
        return -1;
    }

    @Override
    public String getContent() {
        return "";
    }

    @Override
    public List<List<Object>> getExtConstantObjList() {
        return null;
    }
}
