/*
 * Defines a strip component that runs the full page length in one direction and is drawn as a
 * wrapped image. The constructor places the strip, sizes it (10 mm thick, page-long), scales the
 * image to keep its aspect ratio, then converts millimetres to pixels. Pixel geometry lives in
 * mDisplayAttrib: positionChanged sets its left and top, and updateVertex then builds the rotated
 * corners, selection path and hit region from them. drawSelect and pointInSelf read that path and
 * region. Every geometry change must rerun positionChanged before updateVertex, as the constructor
 * and onMoving do.
 */
package com.example.deli.pc.utils.component;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import com.example.deli.pc.utils.component.style.EnumTextStyle;
import com.vellerel.BaseWorkareaView;

import java.util.ArrayList;
import java.util.List;

public class ComponentLace extends ComponentBase {
    /**
     * VERT strips span the page height and slide sideways; HORI strips span the page width and
     * slide up and down.
     */
    public enum DirEnum {HORI, VERT}
    private ComponentImage mComponentImage = null;
    private PropertyText textProperty = new PropertyText();
    /**
     * Holds the screen-pixel geometry that is derived from the millimetre values held by the base
     * class.
     */
    private DisplayAttrib mDisplayAttrib = new DisplayAttrib();
    private DirEnum mDir = DirEnum.VERT;

    /**
     * Uses mContainer, sScale and dpm from the base class, which super(view) sets first.
     */
    public ComponentLace(BaseWorkareaView view, Bitmap bitmap, DirEnum dir) {
        super(view);
        float left = 10.f;
        float top = 10.f;
        // A negative origin means the page is scrolled off screen, so the start point moves in to
        // stay visible: with origin x -200 px, sScale 2 and dpm 8, left becomes 10 + 200 / 16 =
        // 22.5 mm.
        if (mContainer.getOrginCoordinate().x < 0) {
            left += Math.abs(mContainer.getOrginCoordinate().x) / (sScale * dpm);
        }

        if (mContainer.getOrginCoordinate().y < 0) {
            top += Math.abs(mContainer.getOrginCoordinate().y) / (sScale * dpm);
        }

        setLeft(left);
        setTop(top);
        mComponentImage = new ComponentImage(view, bitmap, left, top);
        mDir = dir;
        // The mode passed to setAutoArrayMode follows the direction: 1 for VERT and 2 for HORI.
        if (mDir == DirEnum.VERT) {
            mComponentImage.setAutoArrayMode(1);
            setTop(0);
            float height = getPageSizeMm().y;
            setWidth(10);
            setHeight(height);
            mComponentImage.setWidth(getWidth());
            // Keeps the image aspect ratio: a 100 x 400 px image in a 10 mm wide strip gets a
            // height of 10 * 400 / 100 = 40 mm.
            mComponentImage.setHeight(getWidth() * mComponentImage.getImageHeight() / mComponentImage.getImageWidth());
        } else {
            mComponentImage.setAutoArrayMode(2);
            setLeft(0);
            setWidth(getPageSizeMm().x);
            setHeight(10);
            mComponentImage.setHeight(getHeight());
            mComponentImage.setWidth(getHeight() * mComponentImage.getImageWidth() / mComponentImage.getImageHeight());
        }

        mComponentImage.onSizeChanged();

        // Millimetres to pixels: 10 mm at dpm 8 and sScale 2 gives 160 px.
        mDisplayAttrib.width = getWidth() * dpm * sScale;
        mDisplayAttrib.height = getHeight() * dpm * sScale;

        positionChanged();

        updateVertex();

        updateFocusArea();
    }

    @Override
    protected void saveSelf(SQLiteDatabase database, String tableName) {

    }

    @Override
    public void loadSelf(Cursor cursor) {

    }

    @Override
    public void print(Paint paint, Canvas canvas) {

    }

    @Override
    public void layout() {

    }

    @Override
    public void orginCoordinateChanged() {

    }

    @Override
    public void onRotationChanged() {

    }

    @Override
    public void onScaling() {

    }

    @Override
    public void onPositionChanged() {

    }

    @Override
    public void onStretching(float leftDiff, float topDiff, float rightDiff, float bottomDiff) {

    }

    @Override
    public void reLoadAllPara() {

    }

    @Override
    public void onSizeChanged() {

    }

    @Override
    public void setTextContent(String text) {

    }

    @Override
    public void onContentChanged() {

    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public void invalidate(Canvas canvas) {
        mComponentImage.invalidate(canvas);
    }

    @Override
    public void drawSelect(Canvas canvas) {
        // A negative bSelected means the strip is not selected, so no outline is drawn.
        if (bSelected < 0) return;

        mPaint.setColor(Color.RED);
        mPaint.setPathEffect(new DashPathEffect(new float[]{12, 4}, 0));
        mPaint.setStyle(Paint.Style.STROKE);

        // The outline grows with zoom but never falls below 6 px: sScale 0.5 gives 3, which is
        // raised to 6, while sScale 2 gives 12.
        float strokeWidth = 6f * sScale;
        if (strokeWidth < 6f)
            strokeWidth = 6f;

        // The dash pattern scales with the stroke width, so a 12 px stroke draws 72 px dashes with
        // 24 px gaps.
        mPaint.setPathEffect(new DashPathEffect(new float[]{6 * strokeWidth, 2 * strokeWidth}, 0));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);

        canvas.drawPath(mDisplayAttrib.selectPath, mPaint);
    }

    @Override
    public void update() {

    }

    @Override
    public int pointInSelf(PointF point) {
        // Tests against the region built by updateVertex, so it follows rotation; the point is cut
        // to whole pixels. It returns 0 inside and -1 outside.
        if (mDisplayAttrib.region.contains((int) point.x, (int) point.y))
            return 0;

        return -1;
    }

    @Override
    public void onMoving(float distancePxX, float distancePxY) {
        // Converts the drag to millimetres: 32 px at sScale 2 and dpm 8 is 2 mm.
        float distanceMmX = distancePxX / (sScale * dpm);
        float distanceMmY = distancePxY / (sScale * dpm);

        // A vertical lace only slides horizontally, a horizontal one only vertically
        if (mDir == DirEnum.VERT) {
            setLeft(getLeft() + distanceMmX);
        } else {
            setTop(getTop() + distanceMmY);
        }

        // The wrapped image gets the raw pixel distance on the strip's sliding axis only.
        mComponentImage.move(mDir == DirEnum.VERT ? distancePxX : 0, mDir == DirEnum.VERT ? 0 : distancePxY);

        positionChanged();

        updateVertex();

        updateFocusArea();
    }

    private void positionChanged() {
        // Page origin in pixels plus the millimetre position scaled to pixels.
        mDisplayAttrib.left = mContainer.getOrginCoordinate().x + getLeft() * dpm * sScale;
        mDisplayAttrib.top = mContainer.getOrginCoordinate().y + getTop() * dpm * sScale;
        mDisplayAttrib.right = mDisplayAttrib.left + mDisplayAttrib.size.x;
        mDisplayAttrib.bottom = mDisplayAttrib.top + mDisplayAttrib.size.y;
    }

    @Override
    public List<List<Object>> getExtConstantObjList() {
        return null;
    }

    @Override
    public void setExtConstantObjList(List<List<String>> list, int activeRow) {

    }

    private void updateFocusArea() {

    }

    // Computes the four rotated corners and rebuilds the selection path and hit region
    private void updateVertex() {
        // Copies the unrotated box into the base-class display area before the rotated corners are
        // worked out.
        mDisplayArea.begPt.x = mDisplayAttrib.left;
        mDisplayArea.begPt.y = mDisplayAttrib.top;
        mDisplayArea.size.width = mDisplayAttrib.width;
        mDisplayArea.size.height = mDisplayAttrib.height;

        PointF vertexLeftTop = new PointF(mDisplayAttrib.left, mDisplayAttrib.top);
        float sinA = (float) Math.sin(Math.toRadians(this.getRotation()));
        float cosA = (float) Math.cos(Math.toRadians(this.getRotation()));

        // Screen y grows downward, so the code subtracts sin terms; at rotation 0 this gives (left
        // + width, top).
        PointF vertexRightTop = new PointF(mDisplayAttrib.left + mDisplayAttrib.width * cosA, mDisplayAttrib.top - mDisplayAttrib.width * sinA);

        // The bottom-right corner lies along the diagonal, at rotation minus atan2(height, width).
        // With width 160 and height 40 at rotation 0, the angle is about -14.04 degrees, and the
        // corner lands at (left + 160, top + 40).
        sinA = (float) Math.sin(Math.toRadians(this.getRotation()) - Math.atan2(mDisplayAttrib.height, mDisplayAttrib.width));
        cosA = (float) Math.cos(Math.toRadians(this.getRotation()) - Math.atan2(mDisplayAttrib.height, mDisplayAttrib.width));

        float realWidth = (float) Math.sqrt(Math.pow(mDisplayAttrib.width, 2) + Math.pow(mDisplayAttrib.height, 2));
        PointF vertexRightBottom = new PointF(mDisplayAttrib.left + cosA * realWidth, mDisplayAttrib.top - realWidth * sinA);

        // The bottom-left corner is height away at rotation minus 90 degrees, which is (left, top
        // + height) at rotation 0.
        sinA = (float) Math.sin(Math.toRadians(this.getRotation()) - Math.PI / 2);
        cosA = (float) Math.cos(Math.toRadians(this.getRotation()) - Math.PI / 2);

        PointF vertexLeftBottom = new PointF(mDisplayAttrib.left + mDisplayAttrib.height * cosA, mDisplayAttrib.top - mDisplayAttrib.height * sinA);

        // Corners are stored clockwise from top-left in screen space, the same order the path is
        // drawn.
        mDisplayAttrib.vertexList.clear();

        mDisplayAttrib.vertexList.add(vertexLeftTop);
        mDisplayAttrib.vertexList.add(vertexRightTop);
        mDisplayAttrib.vertexList.add(vertexRightBottom);
        mDisplayAttrib.vertexList.add(vertexLeftBottom);

        mDisplayAttrib.selectPath.reset();
        mDisplayAttrib.selectPath.moveTo(vertexLeftTop.x, vertexLeftTop.y);
        mDisplayAttrib.selectPath.lineTo(vertexRightTop.x, vertexRightTop.y);
        mDisplayAttrib.selectPath.lineTo(vertexRightBottom.x, vertexRightBottom.y);
        mDisplayAttrib.selectPath.lineTo(vertexLeftBottom.x, vertexLeftBottom.y);
        mDisplayAttrib.selectPath.close();

        RectF rectF = new RectF();
        mDisplayAttrib.selectPath.computeBounds(rectF, true);
        // Region.setPath needs a clip region; the path's bounds, cut to int, serve as the clip so
        // the whole polygon is kept.
        Region region = new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
        mDisplayAttrib.region.setPath(mDisplayAttrib.selectPath, region);
    }

    /**
     * Text style settings with fixed defaults: font size 10, and bold, italic, underline and
     * strike flags all 0.
     */
    private class PropertyText {
        private EnumTextStyle style;
        private String content = "\ufffd\ufffd\ufffd\ufffd\ufffd\u0131\ufffd";
        public EnumTextStyle getStyle() {
            return style;
        }

        public void setStyle(EnumTextStyle style) {
            this.style = style;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFontName() {
            return fontName;
        }

        public void setFontName(String fontName) {
            this.fontName = fontName;
        }

        public String getFontPath() {
            return fontPath;
        }

        public void setFontPath(String fontPath) {
            this.fontPath = fontPath;
        }

        public float getFontSize() {
            return fontSize;
        }

        public void setFontSize(float fontSize) {
            this.fontSize = fontSize;
        }

        public int getBold() {
            return bold;
        }

        public void setBold(int bold) {
            this.bold = bold;
        }

        public int getItalic() {
            return italic;
        }

        public void setItalic(int italic) {
            this.italic = italic;
        }

        public int getUnderLine() {
            return underline;
        }

        public void setUnderLine(int underline) {
            this.underline = underline;
        }

        public int getDelLine() {
            return delLine;
        }

        public void setDelLine(int delLine) {
            this.delLine = delLine;
        }

        public int isFitToFrame() {
            return bFitToFrame;
        }

        public float getRowSpace() {
            return rowSpace;
        }

        public void setRowSpace(float rowSpace) {
            this.rowSpace = rowSpace;
        }

        public float getColSpace() {
            return colSpace;
        }

        public void setColSpace(float colSpace) {
            this.colSpace = colSpace;
        }

        private int bFitToFrame;
        private String fontName = "";
        private String fontPath = "";
        private float fontSize = 10.f;
        private int bold = 0;
        private int italic = 0;
        private int underline = 0;
        private int delLine = 0;
        float rowSpace = 0.f;
        float colSpace = 0.f;
    }

    /**
     * Pixel-space state shared by positionChanged, updateVertex, drawSelect and pointInSelf;
     * selectPath and region are reset and rebuilt on each updateVertex call.
     */
    class DisplayAttrib {
        float left, top, width, height, right, bottom;
        float fontSize;
        List<PointF> vertexList = new ArrayList<>();
        String content = "\ufffd\ufffd\ufffd\ufffd\ufffd\u0131\ufffd";
        RectF container = new RectF();
        PointF size = new PointF();
        Region region = new Region();
        Path selectPath = new Path();
    }
}
