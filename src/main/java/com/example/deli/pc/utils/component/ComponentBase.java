/*
 * Base of every element of a WorkareaView. It holds the element's model geometry (left, top,
 * width, height in millimetres, rotation in degrees), its name, lock and selection state and its
 * data sources. dpm (dots per millimetre) and sScale (screen zoom, set by the page) are shared by
 * all elements: model units times dpm * sScale give screen pixels, times dpm alone print dots.
 * Subclasses keep their pixel geometry themselves and report its unrotated box in mDisplayArea.
 */
package com.example.deli.pc.utils.component;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.example.deli.pc.utils.printer.activex.ActiveXBarcode;
import com.example.deli.pc.utils.workarea.WorkareaView;
import com.example.deli.utils.xmlimpl.DataSourceManager;
import com.example.deli.utils.xmlimpl.ExSurface;
import com.google.zxing.BarcodeFormat;
import com.vellerel.BaseWorkareaView;

import java.util.List;
import java.util.Locale;

public abstract class ComponentBase {
    public static float dpm = 8f;
    protected static float sScale = 1f;
    private static boolean bOrthogonality = true;
    private static boolean bLineShowSplitFocus = false;

    protected BaseWorkareaView mContainer;
    protected Context mContext;
    protected Paint mPaint = new Paint();
    protected DataSourceManager mDataSourceManager = new DataSourceManager();
    /**
     * Page size of the container when the element was made, and that page in screen pixels.
     */
    protected float paperWidthMm, paperHeightMm;
    protected float canvasWidthPx, canvasHeightPx;
    /**
     * -1 when not selected, otherwise the selection flag given by the work area.
     */
    protected int bSelected = -1;
    protected DisplayComponentArea mDisplayArea = new DisplayComponentArea();

    private float left, top, width, height, rotation;
    private String objName = "";
    private boolean bLocked = false;

    /**
     * Unrotated screen box of an element: begin point and size in pixels.
     */
    public static class DisplayComponentArea {
        public PointF begPt = new PointF();
        public Size size = new Size();

        public static class Size {
            public float width, height;
        }
    }

    public ComponentBase(BaseWorkareaView view) {
        mContainer = view;
        mContext = view.getContext();
        mPaint.setAntiAlias(true);
        PointF page = getPageSizeMm();
        paperWidthMm = page.x;
        paperHeightMm = page.y;
        canvasWidthPx = paperWidthMm * dpm * sScale;
        canvasHeightPx = paperHeightMm * dpm * sScale;
    }

    public ComponentBase(BaseWorkareaView view, float left, float top) {
        this(view);
        this.left = left;
        this.top = top;
    }

    public static float getDpm() {
        return dpm;
    }

    public static void setDpm(float value) {
        dpm = value;
    }

    public static boolean isOrthogonality() {
        return bOrthogonality;
    }

    public static void setOrghogonality(boolean b) {
        bOrthogonality = b;
    }

    public static boolean isLineShowSplitFocus() {
        return bLineShowSplitFocus;
    }

    public static void setLineShowSplitFocus(boolean b) {
        bLineShowSplitFocus = b;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public void setLocked(boolean locked) {
        bLocked = locked;
    }

    public int isSelected() {
        return bSelected;
    }

    public void setSelected(int flag) {
        bSelected = flag;
    }

    public List<ExSurface> getDependList() {
        return mDataSourceManager.getDependList();
    }

    public void addExSurface(ExSurface exSurface) {
        mDataSourceManager.addDependList(exSurface);
    }

    public DisplayComponentArea getDisplayArea() {
        return mDisplayArea;
    }

    /**
     * Size in millimetres of the page the container shows (0, 0 while it has none).
     */
    public PointF getPageSizeMm() {
        if (mContainer instanceof WorkareaView) {
            WorkareaView view = (WorkareaView) mContainer;
            return new PointF(view.getPageWidth(), view.getPageHeight());
        }
        return new PointF(paperWidthMm, paperHeightMm);
    }

    /**
     * Tags that start the rows of another element in a tag/value table.
     */
    protected boolean fieldIsComponent(String upperTag) {
        String tag = upperTag.toUpperCase(Locale.US);
        return tag.equals("PAGE") || tag.equals("TEXT") || tag.equals("MULTIGROUPTEXT") || tag.equals("BARCODE")
                || tag.equals("TWODCODE") || tag.equals("IMAGE") || tag.equals("SHAPE") || tag.equals("COMPONENT_LINE");
    }

    /**
     * A DEPEND row: type, name, content and remarks of one data source, one a line, tied to the
     * row id.
     */
    protected ComponentDataDepend paraseDepnedStr(ComponentBase component, String dependStr, int rowId) {
        ComponentDataDepend depend = new ComponentDataDepend();
        String[] fields = dependStr.split("\n", -1);
        try {
            depend.type = Integer.parseInt(fields[0].trim());
        } catch (Exception e) {
            depend.type = ExSurface.CONSTDATA;
        }
        depend.fieldId = rowId;
        depend.ObjName = fields.length > 1 ? fields[1] : "";
        depend.ObjContent = fields.length > 2 ? fields[2] : "";
        String[] remarks = new String[6];
        for (int i = 0; i < 6; i++) {
            remarks[i] = fields.length > 3 + i ? fields[3 + i] : "";
        }
        depend.Remark1 = remarks[0];
        depend.Remark2 = remarks[1];
        depend.Remark3 = remarks[2];
        depend.Remark4 = remarks[3];
        depend.Remark5 = remarks[4];
        depend.Remark6 = remarks[5];
        return depend;
    }

    /**
     * Point (transX, transY) turned by angleRad about (initX, initY); y grows downward, so a
     * positive angle turns counterclockwise on screen.
     */
    public static PointF calcPointAfterRotation(float initX, float initY, float transX, float transY, double angleRad) {
        float dx = transX - initX;
        float dy = transY - initY;
        float cos = (float) Math.cos(angleRad);
        float sin = (float) Math.sin(angleRad);
        return new PointF(initX + dx * cos + dy * sin, initY - dx * sin + dy * cos);
    }

    /**
     * Part of a drag along the element's width axis, which points at (cos, -sin) on screen.
     */
    protected float calcWidth(float dx, float dy, float angleRad) {
        return (float) (dx * Math.cos(angleRad) - dy * Math.sin(angleRad));
    }

    /**
     * Part of a drag along the element's height axis, which points at (sin, cos) on screen.
     */
    protected float calcHeight(float dx, float dy, float angleRad) {
        return (float) (dx * Math.sin(angleRad) + dy * Math.cos(angleRad));
    }

    /**
     * Angle in radians of the line from (x1, y1) to (x2, y2), counterclockwise on screen.
     */
    protected double calcRotation(float x1, float y1, float x2, float y2) {
        return Math.atan2(y1 - y2, x2 - x1);
    }

    protected double calcRotation(PointF p1, PointF p2) {
        return calcRotation(p1.x, p1.y, p2.x, p2.y);
    }

    /**
     * Moves every point of the polyline src offset pixels to its left-hand side (seen along the
     * line), giving dst; inner points are mitred between their two segments. A negative offset
     * moves to the other side.
     */
    protected void makeScaleShape(List<PointF> src, List<PointF> dst, float offset) {
        dst.clear();
        int n = src.size();
        if (n < 2) {
            return;
        }
        for (int i = 0; i < n; i++) {
            PointF n1 = i > 0 ? normal(src.get(i - 1), src.get(i)) : null;
            PointF n2 = i < n - 1 ? normal(src.get(i), src.get(i + 1)) : n1;
            if (n1 == null) {
                n1 = n2;
            }
            float mx = n1.x + n2.x;
            float my = n1.y + n2.y;
            float len = (float) Math.hypot(mx, my);
            if (len < 1e-3f) {
                mx = n1.x;
                my = n1.y;
                len = 1f;
            }
            mx /= len;
            my /= len;
            float dot = mx * n1.x + my * n1.y;
            float d = dot > 0.2f ? offset / dot : offset;
            PointF p = src.get(i);
            dst.add(new PointF(p.x + mx * d, p.y + my * d));
        }
    }

    private static PointF normal(PointF p1, PointF p2) {
        float dx = p2.x - p1.x;
        float dy = p2.y - p1.y;
        float len = (float) Math.hypot(dx, dy);
        if (len == 0) {
            return new PointF(0, 0);
        }
        return new PointF(dy / len, -dx / len);
    }

    public static String padLeft(String src, int length, char ch) {
        StringBuilder sb = new StringBuilder();
        for (int i = src.length(); i < length; i++) {
            sb.append(ch);
        }
        return sb.append(src).toString();
    }

    public static String padRight(String src, int length, char ch) {
        StringBuilder sb = new StringBuilder(src);
        for (int i = src.length(); i < length; i++) {
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * Check digit of an EAN/UPC code, the same rule the ActiveX barcode uses.
     */
    public static String getCheckValue(String contents, BarcodeFormat format) {
        return ActiveXBarcode.getCheckValue(contents, format);
    }

    public abstract void update();

    public abstract void setTextContent(String content);

    public abstract void setExtConstantObjList(List<List<String>> objList, int index);

    protected abstract void saveSelf(SQLiteDatabase db, String table);

    public abstract void loadSelf(Cursor cursor);

    public abstract void reLoadAllPara();

    public abstract void print(Paint paint, Canvas canvas);

    public abstract void orginCoordinateChanged();

    public abstract void onStretching(float dLeft, float dTop, float dWidth, float dHeight);

    public abstract void onSizeChanged();

    public abstract void onScaling();

    public abstract void onRotationChanged();

    public abstract void onPositionChanged();

    public abstract void onMoving(float dx, float dy);

    public abstract void onContentChanged();

    public abstract void layout();

    public abstract void drawSelect(Canvas canvas);

    public abstract int pointInSelf(PointF point);

    public abstract String getContent();

    public abstract List<List<Object>> getExtConstantObjList();

    public abstract void invalidate(Canvas canvas);
}
