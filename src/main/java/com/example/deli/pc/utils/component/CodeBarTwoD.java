/*
 * Places a two-dimensional code (QR, Data Matrix or PDF417) on a WorkareaView canvas, the way
 * CodeBarOneD places a one-dimensional one: the content is encoded with ZXing into a BitMatrix,
 * cropped to its dark modules and stretched into a bitmap of the element's pixel size, which is
 * drawn turned about its top-left corner. The matrix is rebuilt when the content or format
 * changes, the bitmap when the size changes; the corners (getVertex) follow position, size and
 * rotation.
 */
package com.example.deli.pc.utils.component;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.example.deli.pc.utils.workarea.WorkareaView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.vellerel.BaseWorkareaView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * A matrix code element. mBitMatrix is rebuilt from mContent and mCodeFormat, mBarcodeImage is
 * rebuilt from the matrix at the screen size, and the corner list follows position, size and
 * rotation.
 */
public class CodeBarTwoD extends ComponentBase {
    private BarcodeFormat mCodeFormat = BarcodeFormat.QR_CODE;
    private String mContent = "";
    private BitMatrix mBitMatrix;
    private Bitmap mBarcodeImage;
    /**
     * Screen position and size in pixels, and the four screen corners (top-left, top-right,
     * bottom-right, bottom-left).
     */
    private float displayLeft, displayTop, displayWidth, displayHeight;
    private List<PointF> mVertexList = new ArrayList<>();

    public CodeBarTwoD(WorkareaView view, float x, float y, String content) {
        super(view, x, y);
        init(content);
    }

    public CodeBarTwoD(BaseWorkareaView view, String content) {
        super(view);
        init(content);
    }

    /**
     * Sets the 30 by 30 mm size before the bitmap is built; with dpm 8 and sScale 1 that gives a
     * 240 by 240 pixel image. onSizeChanged runs before onPositionChanged, so the corners are
     * rebuilt again once displayLeft and displayTop are known.
     */
    private void init(String content) {
        setWidth(30f);
        setHeight(30f);
        mContent = content;
        makeMatrix();
        onSizeChanged();
        onPositionChanged();
    }

    /**
     * Rebuilds the matrix and the screen bitmap but not the corners, because neither the size nor
     * the position changes.
     */
    public void setContent(String content) {
        mContent = content;
        makeMatrix();
        sizeChanged();
    }

    /**
     * The text the code holds.
     */
    public String getOutputContent() {
        return mContent;
    }

    /**
     * Only records the format; onBarcodeFormatChanged must follow for the matrix and the bitmap to
     * use it. Any string other than the three names leaves the current format in place.
     */
    public void setBarcodeFormat(String format) {
        if (format.equals("QR_CODE")) {
            mCodeFormat = BarcodeFormat.QR_CODE;
        } else if (format.equals("DATA_MATRIX")) {
            mCodeFormat = BarcodeFormat.DATA_MATRIX;
        } else if (format.equals("PDF_417")) {
            mCodeFormat = BarcodeFormat.PDF_417;
        }
    }

    public String getBarcodeFormat() {
        return mCodeFormat.name();
    }

    public void onBarcodeFormatChanged() {
        makeMatrix();
        sizeChanged();
    }

    private void makeMatrix() {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // MARGIN 0 keeps the quiet zone out of the matrix, so the dark modules reach its edges.
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            mBitMatrix = new MultiFormatWriter().encode(mContent, mCodeFormat, 0, 0, hints);
        } catch (Exception e) {
            // content the format can't hold (empty, too long): no code is drawn
            mBitMatrix = null;
            e.printStackTrace();
        }
    }

    /**
     * The dark modules of the matrix stretched to w by h pixels; white while nothing is encoded.
     */
    private Bitmap createBitmap(int w, int h) {
        // Bitmap.createBitmap rejects a zero width or height. An element 0.1 mm wide at dpm 8
        // gives 0.8, which the int cast makes 0.
        w = Math.max(w, 1);
        h = Math.max(h, 1);
        if (mBitMatrix == null || mBitMatrix.getEnclosingRectangle() == null) {
            Bitmap blank = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            blank.eraseColor(Color.WHITE);
            return blank;
        }
        // The rectangle holds the left, top, width and height of the dark modules, so any margin
        // the writer left is cut off here. One pixel per module is written, row by row.
        int[] rect = mBitMatrix.getEnclosingRectangle();
        int[] pixels = new int[rect[2] * rect[3]];
        for (int y = 0; y < rect[3]; y++) {
            for (int x = 0; x < rect[2]; x++) {
                pixels[y * rect[2] + x] = mBitMatrix.get(rect[0] + x, rect[1] + y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap modules = Bitmap.createBitmap(pixels, rect[2], rect[3], Bitmap.Config.ARGB_8888);
        // Scaling without filtering copies whole pixels and keeps module edges sharp. A 21-module
        // QR code drawn at 240 pixels gets modules of 11 or 12 pixels.
        return Bitmap.createScaledBitmap(modules, w, h, false);
    }

    private void drawImage(Canvas canvas, Paint paint, Bitmap image, float left, float top) {
        canvas.translate(left, top);
        // Canvas turns clockwise for positive degrees, so -rotation matches the counterclockwise
        // corners from calcPointAfterRotation. The rotate and translate are then undone in reverse
        // order, which leaves the canvas as it was.
        canvas.rotate(-getRotation());
        canvas.drawBitmap(image, 0, 0, paint);
        canvas.rotate(getRotation());
        canvas.translate(-left, -top);
    }

    @Override
    public void invalidate(Canvas canvas) {
        drawImage(canvas, mPaint, mBarcodeImage, displayLeft, displayTop);
    }

    @Override
    public void print(Paint paint, Canvas canvas) {
        // Printing uses dpm alone, without the screen zoom, and builds a new bitmap at print size
        // on each call instead of scaling mBarcodeImage.
        drawImage(canvas, paint, createBitmap((int) (getWidth() * dpm), (int) (getHeight() * dpm)),
                getLeft() * dpm, getTop() * dpm);
    }

    private void sizeChanged() {
        displayWidth = getWidth() * dpm * sScale;
        displayHeight = getHeight() * dpm * sScale;
        mBarcodeImage = createBitmap((int) displayWidth, (int) displayHeight);
    }

    private void positionChanged() {
        PointF org = mContainer.getOrginCoordinate();
        // A missing origin counts as 0, 0. getVertex uses the same rule, so the two conversions
        // cancel out.
        displayLeft = (org == null ? 0 : org.x) + getLeft() * dpm * sScale;
        displayTop = (org == null ? 0 : org.y) + getTop() * dpm * sScale;
    }

    /**
     * Reads displayLeft, displayTop, displayWidth and displayHeight, so it must run after
     * positionChanged and sizeChanged. Each corner is turned about the top-left corner, which
     * stays in place.
     */
    private void updateVertex() {
        double angle = Math.toRadians(getRotation());
        mVertexList.clear();
        mVertexList.add(new PointF(displayLeft, displayTop));
        mVertexList.add(calcPointAfterRotation(displayLeft, displayTop, displayLeft + displayWidth, displayTop, angle));
        mVertexList.add(calcPointAfterRotation(displayLeft, displayTop, displayLeft + displayWidth, displayTop + displayHeight, angle));
        mVertexList.add(calcPointAfterRotation(displayLeft, displayTop, displayLeft, displayTop + displayHeight, angle));
        mDisplayArea.begPt.set(displayLeft, displayTop);
        mDisplayArea.size.width = displayWidth;
        mDisplayArea.size.height = displayHeight;
    }

    /**
     * Corner i (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left) in model units, or null.
     */
    public PointF getVertex(int i) {
        if (i >= mVertexList.size()) {
            return null;
        }
        PointF org = mContainer.getOrginCoordinate();
        float orgX = org == null ? 0 : org.x;
        float orgY = org == null ? 0 : org.y;
        // Reverses positionChanged. With origin x 10, left 5 mm, dpm 8 and sScale 2, displayLeft
        // is 90, and (90 - 10) / 16 gives back 5.
        return new PointF((mVertexList.get(i).x - orgX) / (sScale * dpm), (mVertexList.get(i).y - orgY) / (sScale * dpm));
    }

    @Override
    public void layout() {
        updateVertex();
    }

    @Override
    public void onMoving(float dx, float dy) {
        // dx and dy are screen pixels, and dividing by sScale * dpm turns them into millimetres: a
        // 16 pixel drag at dpm 8 and zoom 2 moves the element 1 mm.
        setLeft(getLeft() + dx / (sScale * dpm));
        setTop(getTop() + dy / (sScale * dpm));
        positionChanged();
        updateVertex();
    }

    @Override
    public void onRotationChanged() {
        updateVertex();
    }

    @Override
    public void onScaling() {
        // A zoom change alters both the pixel size and the pixel position, so the bitmap, the
        // position and the corners are all rebuilt, in that order.
        sizeChanged();
        positionChanged();
        updateVertex();
    }

    @Override
    public void orginCoordinateChanged() {
        positionChanged();
        updateVertex();
    }

    @Override
    public void onPositionChanged() {
        positionChanged();
        updateVertex();
    }

    @Override
    public void onSizeChanged() {
        sizeChanged();
        updateVertex();
    }

    @Override
    public void reLoadAllPara() {
        onScaling();
    }

    @Override
    public void update() {
    }

    @Override
    public void onStretching(float dLeft, float dTop, float dWidth, float dHeight) {
    }

    @Override
    public void onContentChanged() {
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
        return mContent;
    }

    @Override
    public void setTextContent(String content) {
    }

    @Override
    public void setExtConstantObjList(List<List<String>> objList, int index) {
    }

    @Override
    public List<List<Object>> getExtConstantObjList() {
        return null;
    }

    @Override
    protected void saveSelf(SQLiteDatabase db, String table) {
    }

    @Override
    public void loadSelf(Cursor cursor) {
    }
}
