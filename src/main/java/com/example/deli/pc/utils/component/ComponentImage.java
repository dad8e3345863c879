/*
 * A picture on a WorkareaView: the bitmap is stretched into the element's box and turned about
 * its top-left corner by the rotation. After changeImageGrayTh it is shown and printed in black
 * and white, each pixel dark when its grey value is below the threshold. With an auto-array mode
 * the picture repeats down (1) or across (2) the page, as in a lace strip.
 */
package com.example.deli.pc.utils.component;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import com.vellerel.BaseWorkareaView;

import java.util.List;

/**
 * Shows one bitmap as a label element, on screen at zoomed display coordinates and in print at
 * model millimetres. layout turns the model position, size and rotation into a screen box, a
 * rotated outline and a hit region, all offset by the container's origin. Every change callback
 * (move, zoom, rotation, size, origin, reload) ends in layout, so those screen values follow the
 * model. drawSelect and pointInSelf read only what layout last computed.
 */
public class ComponentImage extends ComponentBase {
    private Bitmap mBitmap;
    /**
     * What is drawn: mBitmap, or its black-and-white form after changeImageGrayTh.
     */
    private Bitmap mShowBitmap;
    /**
     * 0 draws the picture once; 1 repeats it down and 2 across; any other value also draws it
     * once.
     */
    private int mAutoArrayMode = 0;
    /**
     * Screen box in pixels, and the rotated outline used for selection.
     */
    private float displayLeft, displayTop, displayWidth, displayHeight;
    private Path mSelectPath = new Path();
    private Region mRegion = new Region();

    public ComponentImage(BaseWorkareaView view) {
        super(view);
    }

    public ComponentImage(BaseWorkareaView view, Bitmap bitmap, float left, float top) {
        super(view, left, top);
        mBitmap = bitmap;
        mShowBitmap = bitmap;
        if (bitmap != null) {
            // Model size is the bitmap's pixel size over dpm: a 240-pixel-wide bitmap at a dpm of
            // 8 gives 30 mm.
            setWidth(bitmap.getWidth() / dpm);
            setHeight(bitmap.getHeight() / dpm);
        }
        // Builds the screen box and hit region at once, so the element can be drawn and hit-tested
        // before any change callback runs.
        layout();
    }

    public void setImage(byte[] buf) {
        // Width and height stay as they were, so the new picture is stretched into the current
        // box; if the bytes don't decode, drawImage draws nothing.
        mBitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
        mShowBitmap = mBitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void changeImageGrayTh(int th) {
        if (mBitmap == null) {
            return;
        }
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        int[] pixels = new int[w * h];
        mBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Weighted grey in 0 to 255: pure red (255, 0, 0) gives 76, so it turns black for any
            // th above 76.
            int gray = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
            // A fully transparent pixel always becomes white, and the result has no transparency.
            pixels[i] = Color.alpha(c) > 0 && gray < th ? Color.BLACK : Color.WHITE;
        }
        // mBitmap stays untouched, so a later call with another threshold starts again from the
        // original colours.
        mShowBitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    public void setAutoArrayMode(int mode) {
        mAutoArrayMode = mode;
    }

    public int getImageWidth() {
        return mBitmap == null ? 0 : mBitmap.getWidth();
    }

    public int getImageHeight() {
        return mBitmap == null ? 0 : mBitmap.getHeight();
    }

    /**
     * Moves by a distance in screen pixels.
     */
    public void move(float dxPx, float dyPx) {
        onMoving(dxPx, dyPx);
    }

    /**
     * The picture with its top-left corner at (left, top), pixelsPerMm pixels a millimetre.
     */
    private void drawImage(Canvas canvas, Paint paint, float left, float top, float pixelsPerMm) {
        if (mShowBitmap == null) {
            return;
        }
        float w = getWidth() * pixelsPerMm;
        float h = getHeight() * pixelsPerMm;
        int count = 1;
        PointF page = getPageSizeMm();
        // The zero-size guards avoid a division by zero. With page height 100 mm, top 10 mm and
        // height 25 mm, ceil(90 / 25) gives 4 copies.
        if (mAutoArrayMode == 1 && getHeight() > 0) {
            count = (int) Math.ceil((page.y - getTop()) / getHeight());
        } else if (mAutoArrayMode == 2 && getWidth() > 0) {
            count = (int) Math.ceil((page.x - getLeft()) / getWidth());
        }
        canvas.save();
        canvas.translate(left, top);
        // All copies share one rotation about the element's top-left corner, so the strip turns as
        // a whole.
        canvas.rotate(-getRotation());
        // At least one copy is drawn, even when the element starts past the page edge and count is
        // 0 or less.
        for (int i = 0; i < Math.max(count, 1); i++) {
            float x = mAutoArrayMode == 2 ? i * w : 0;
            float y = mAutoArrayMode == 1 ? i * h : 0;
            canvas.drawBitmap(mShowBitmap, null, new RectF(x, y, x + w, y + h), paint);
        }
        canvas.restore();
    }

    @Override
    public void invalidate(Canvas canvas) {
        // Null paint on screen; the box already includes the container origin and the zoom.
        drawImage(canvas, null, displayLeft, displayTop, dpm * sScale);
    }

    @Override
    public void print(Paint paint, Canvas canvas) {
        // Print space has no origin offset and no zoom: millimetres times dpm.
        drawImage(canvas, paint, getLeft() * dpm, getTop() * dpm, dpm);
    }

    @Override
    public void drawSelect(Canvas canvas) {
        if (bSelected < 0) {
            return;
        }
        // Stroke and dashes scale with zoom but never drop below 6 pixels: at sScale 2 the stroke
        // is 12 and the dashes 72 on, 24 off.
        float zoom = Math.max(sScale * 6, 6);
        mPaint.setPathEffect(new DashPathEffect(new float[]{6 * zoom, 2 * zoom}, 0));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(zoom);
        mPaint.setColor(Color.RED);
        canvas.drawPath(mSelectPath, mPaint);
    }

    @Override
    public int pointInSelf(PointF point) {
        // Coordinates are truncated to whole pixels; 0 means hit, -1 means miss.
        return mRegion.contains((int) point.x, (int) point.y) ? 0 : -1;
    }

    /**
     * Screen box from the model values, then the rotated outline and hit region.
     */
    @Override
    public void layout() {
        PointF org = mContainer.getOrginCoordinate();
        // A null origin counts as (0, 0).
        float orgX = org == null ? 0 : org.x;
        float orgY = org == null ? 0 : org.y;
        displayLeft = orgX + getLeft() * dpm * sScale;
        displayTop = orgY + getTop() * dpm * sScale;
        displayWidth = getWidth() * dpm * sScale;
        displayHeight = getHeight() * dpm * sScale;
        mDisplayArea.begPt.set(displayLeft, displayTop);
        mDisplayArea.size.width = displayWidth;
        mDisplayArea.size.height = displayHeight;

        double angle = Math.toRadians(getRotation());
        PointF lt = new PointF(displayLeft, displayTop);
        // Each corner is turned about the top-left corner by the rotation, so the outline matches
        // the rotated drawing.
        PointF rt = calcPointAfterRotation(lt.x, lt.y, lt.x + displayWidth, lt.y, angle);
        PointF rb = calcPointAfterRotation(lt.x, lt.y, lt.x + displayWidth, lt.y + displayHeight, angle);
        PointF lb = calcPointAfterRotation(lt.x, lt.y, lt.x, lt.y + displayHeight, angle);
        mSelectPath.reset();
        mSelectPath.moveTo(lt.x, lt.y);
        mSelectPath.lineTo(rt.x, rt.y);
        mSelectPath.lineTo(rb.x, rb.y);
        mSelectPath.lineTo(lb.x, lb.y);
        mSelectPath.close();
        RectF bounds = new RectF();
        mSelectPath.computeBounds(bounds, true);
        // setPath needs a clip region; the outline's own bounds keep the whole path.
        mRegion.setPath(mSelectPath, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
    }

    @Override
    public void update() {
        layout();
    }

    @Override
    public void reLoadAllPara() {
        layout();
    }

    @Override
    public void orginCoordinateChanged() {
        layout();
    }

    @Override
    public void onSizeChanged() {
        layout();
    }

    @Override
    public void onScaling() {
        layout();
    }

    @Override
    public void onRotationChanged() {
        layout();
    }

    @Override
    public void onPositionChanged() {
        layout();
    }

    @Override
    public void onMoving(float dx, float dy) {
        // Dividing by sScale times dpm turns screen pixels into millimetres: 30 pixels at dpm 8
        // and sScale 1.5 is 2.5 mm.
        setLeft(getLeft() + dx / (sScale * dpm));
        setTop(getTop() + dy / (sScale * dpm));
        layout();
    }

    @Override
    public void onStretching(float dLeft, float dTop, float dWidth, float dHeight) {
    }

    @Override
    public void onContentChanged() {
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
    public String getContent() {
        return "";
    }

    @Override
    public List<List<Object>> getExtConstantObjList() {
        return null;
    }
}
