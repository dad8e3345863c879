/*
 * Models a straight line or polyline on a work area, plus its drawing, hit-testing, dragging,
 * printing and storage in SQLite. Vertices live in mPropertyBar in model units. layout() turns
 * them into screen pixels by multiplying by sScale * dpm and adding the container origin, and from
 * those builds the stroke path, a selection outline and the hit region. Drag deltas arrive in
 * pixels and are divided by the same factor before they touch the model vertices, so layout() must
 * run again before the next draw or hit test. saveSelf writes tag/value rows, which loadSelf reads
 * back in the same order.
 */
package com.example.deli.pc.utils.component;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;

import com.example.deli.pc.utils.workarea.WorkareaView;
import com.vellerel.BaseWorkareaView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ComponentLine extends ComponentBase {
    private DisplayAttrib mDisplayAttrib = new DisplayAttrib();
    private PropertyBar mPropertyBar = new PropertyBar();

    /**
     * Screen-space cache derived from the model. It is rebuilt by positionChanged, sizeChanged and
     * layout, and it is never saved.
     */
    class DisplayAttrib {
        float left;
        float top;
        float right;
        float bottom;
        float width; //像素
        float height;//像素
        RectF container = new RectF();
        PointF size = new PointF();

        List<PointF> vertexList = new ArrayList<PointF>(); //显示时，顶点，未旋转
        /**
         * Hit area filled from selectPath in updateSelectPath and read by pointInSelf; it stays
         * empty until layout has run once.
         */
        Region region = new Region();
        Path selectPath = new Path();
        Path drawPath = new Path();
    }

    /**
     * Model state that is persisted: stroke thickness, dash flag and vertices, all in model units
     * rather than pixels.
     */
    private class PropertyBar {
        private float lineThinkness = 1.0f; //线的宽度
        /**
         * Zero draws solid. Any non-zero value draws dashed, because invalidate and print only
         * test != 0.
         */
        private int virtualLine = 0; //是否虚线
        private List<PointF> vertexList = new ArrayList<PointF>();

        public void setThinkness(float thinkness) {
            lineThinkness = thinkness;
        }

        public float getThinkness() {
            return lineThinkness;
        }

        public void clearVertex() {
            vertexList.clear();
        }

        public int getVertexSize() {
            return vertexList.size();
        }

        public PointF getVertex(int index) {
            return vertexList.get(index);
        }

        public void addVertex(PointF pointf) {
            vertexList.add(pointf);
        }

        /**
         * Returns the live backing list, not a copy, so onMoving and addVertex change the model
         * directly through it.
         */
        public List getVertexList() {
            return vertexList;
        }
    }

    /**
     * Sets the base geometry only. The vertex list stays empty here until
     * setFirstPoint/setEndPoint or loadSelf fill it, and init is not called.
     */
    public ComponentLine(WorkareaView workareaView, float left, float top) {
        super(workareaView, left, top);
        setLeft(left);
        setWidth(20.0f);
        setTop(top);
        setHeight(1.0f);
        setRotation(0.0f);
        setThinkness(1.0f);
    }

    /**
     * Builds a default horizontal segment 60 model units long, placed so that it starts inside the
     * visible part of the work area.
     */
    public ComponentLine(BaseWorkareaView workareaView, boolean vitalLine) {
        super(workareaView);

        PointF vertexBegin = new PointF();
        vertexBegin.x = 10.0f;
        vertexBegin.y = 10.0f;

        mPropertyBar.virtualLine = vitalLine ? 1 : 0;
        // A negative origin means the content is scrolled past its top-left, so the start point is
        // pushed in by that many model units. For example, origin.x -300 with sScale 1 and dpm 10
        // gives x = 10 + 30 = 40.
        if (this.mContainer.getOrginCoordinate().x < 0.0f) {
            vertexBegin.x += Math.abs(this.mContainer.getOrginCoordinate().x) / (sScale * dpm);
        } else {
            vertexBegin.x += 0.0f;
        }

        if (this.mContainer.getOrginCoordinate().y < 0.0f) {
            vertexBegin.y += Math.abs(this.mContainer.getOrginCoordinate().y) / (sScale * dpm);
        } else {
            // With a non-negative origin, y gets an extra 10 while x gets none, so the default
            // start is (10, 20).
            vertexBegin.y += 10.0f;
        }
        mPropertyBar.addVertex(vertexBegin);

        PointF vertexEnd = new PointF();
        // The end point shares the start's y, which makes the new line horizontal.
        vertexEnd.x = vertexBegin.x + 60;
        vertexEnd.y = vertexBegin.y + 0;
        mPropertyBar.addVertex(vertexEnd);

        setRotation(0.0f);
        setThinkness(1.0f);
        // Fills the screen cache and paths so the line can be drawn and hit immediately after
        // construction.
        init();
    }

    @Override
    public void invalidate(Canvas canvas) {
        // The dash runs 2 on and 5 off in model units, scaled to pixels so the pattern zooms with
        // the line. draw clears the effect again afterwards.
        if (mPropertyBar.virtualLine != 0) {
            float[] dashFlag = new float[]{2.0f * sScale * dpm, 5.0f * sScale * dpm};
            mPaint.setPathEffect(new DashPathEffect(dashFlag, 0));
        }
        draw(canvas, mPropertyBar.getThinkness() * sScale * dpm, mPaint, mDisplayAttrib.drawPath);
    }

    @Override
    public void drawSelect(Canvas canvas) {
        // A negative bSelected means the line is not selected, and then nothing is drawn.
        if (bSelected >= 0) {
            float[] dashFlag = new float[]{12, 4};
            mPaint.setPathEffect(new DashPathEffect(dashFlag, 0));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.RED);
            // Keeps the selection stroke at least 6 px wide when zoomed out. At that minimum the
            // dashes are 36 px on and 12 px off.
            float thickness = 6 * sScale;
            if (thickness < 6) {
                thickness = 6;
            }
            float[] cahneselecte = new float[]{thickness * 6.0f, thickness * 2.0f};
            mPaint.setPathEffect(new DashPathEffect(cahneselecte, 0));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(thickness);
            canvas.drawPath(mDisplayAttrib.selectPath, mPaint);
            // mPaint is shared with invalidate, so the dash is cleared here to keep it from
            // leaking into the next normal draw.
            mPaint.setPathEffect(null);
        }
    }

    /**
     * Always strokes in black. The path effect is cleared after drawing, so callers set a dash
     * just before calling and never need to reset it.
     */
    private void draw(Canvas canvas, float thickness, Paint paint, Path path) {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickness);
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
    }

    @Override
    public int pointInSelf(PointF ptTouch) {
        if (mDisplayAttrib.region.contains((int) ptTouch.x, (int) ptTouch.y)) {
            return 0;
        }
        return -1;
    }

    @Override
    public void orginCoordinateChanged() {
        positionChanged();
    }

    @Override
    public void onPositionChanged() {
        //移动
    }

    @Override
    public void onMoving(float dx, float dy) {
        dx = dx / (sScale * dpm);
        dy = dy / (sScale * dpm);
        List<PointF> vertexList = mPropertyBar.getVertexList();
        for (PointF tmp : vertexList) {
            tmp.x += dx;
            tmp.y += dy;
        }
        float left = getLeft();
        float top = getTop();
        left += dx;
        top += dy;
        setLeft(left);
        setTop(top);
    }

    @Override
    public void onRotationChanged() {
        //旋转
    }

    @Override
    public void onSizeChanged() {
        //大小改变
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public void onStretching(float flagx, float flagy, float dx, float dy) {
    }

    /**
     * Moves one vertex by a pixel delta. In orthogonal mode the moved vertex is then snapped so
     * that its segment to a neighbour is exactly horizontal or vertical. At least two vertices are
     * required.
     */
    private void changeVertex(int index, float flagx, float flagy, float dx, float dy) {
        if (!isOrthogonality()) {
            dx = (dx / (sScale * dpm));
            dy = (dy / (sScale * dpm));
            PointF vertex = mPropertyBar.getVertex(index);
            vertex.x += dx;
            vertex.y += dy;
        } else {
            float left = 0f;
            float top = 0f;
            left = this.mContainer.getOrginCoordinate().x;
            left /= (sScale * dpm);
            top = this.mContainer.getOrginCoordinate().y;
            top /= (sScale * dpm);

            PointF vertex_curt = mPropertyBar.getVertex(index);
            dx = (dx / (sScale * dpm));
            dy = (dy / (sScale * dpm));
            vertex_curt.x += dx;
            vertex_curt.y += dy;

            PointF vertex_pre = null;
            int preIndex = 0;
            // Vertex 0 has no predecessor, so it is snapped against vertex 1 instead.
            if (index == 0) {
                preIndex = 1;
            } else {
                preIndex = index - 1;
            }
            vertex_pre = mPropertyBar.getVertex(preIndex);

            // snap the segment to horizontal or vertical relative to the neighbouring vertex
            float angle = (float) calcRotation(vertex_curt, vertex_pre);
            // Normalises the angle into [0, 2π) so that the band tests below cover every
            // direction.
            if (angle < 0.0f) {
                angle = (float) (angle + 2.0f * Math.PI);
            }
            // Angles within a quarter π of 0 or π count as mostly horizontal, and the vertex takes
            // the neighbour's y. All other angles take the neighbour's x, so 0.3π, for example,
            // becomes vertical.
            if ((angle < (0.25f * Math.PI)) ||
                    (angle > (1.75f * Math.PI)) ||
                    ((angle > (0.75f * Math.PI)) && (angle < (1.25f * Math.PI)))) {
                vertex_curt.y = vertex_pre.y;
            } else {
                vertex_curt.x = vertex_pre.x;
            }
        }
    }

    /**
     * Splits the segment index→index+1 at its midpoint, so index + 1 must be a valid vertex. For
     * example, (0,0) and (10,4) get (5,2) inserted at position index + 1.
     */
    private void addVertex(int index, float flagx, float flagy) {
        List<PointF> vertexList = mPropertyBar.getVertexList();
        PointF pt1 = vertexList.get(index);
        PointF pt2 = vertexList.get((index + 1));
        PointF ptMidTmp = new PointF();
        ptMidTmp.x = (pt1.x + pt2.x) / 2.0f;
        ptMidTmp.y = (pt1.y + pt2.y) / 2.0f;
        vertexList.add((index + 1), ptMidTmp);
    }

    private void changeLeft(float dx, float dy) {
        float xoffset = 0.0f, yoffset = 0.0f, dxTmp = 0.0f, dyTmp = 0.0f;
        xoffset = this.mContainer.getOrginCoordinate().x;
        xoffset = xoffset / (sScale * dpm);
        yoffset = this.mContainer.getOrginCoordinate().y;
        yoffset = yoffset / (sScale * dpm);
        float thickness = getWidth();
        dx = dx / (sScale * dpm);
        dy = dy / (sScale * dpm);
    }

    private void changeTop(float dx, float dy) {
        float xoffset = 0.0f, yoffset = 0.0f, dxTmp = 0.0f, dyTmp = 0.0f;
        xoffset = this.mContainer.getOrginCoordinate().x;
        xoffset = xoffset / (sScale * dpm);
        yoffset = this.mContainer.getOrginCoordinate().y;
        yoffset = yoffset / (sScale * dpm);
        float thickness = getWidth();
        dx = dx / (sScale * dpm);
        dy = dy / (sScale * dpm);
    }

    /**
     * Turns a drag on the bottom handle into a thickness change. The model-unit delta and the
     * rotation in radians are passed to calcHeight, and the result is added to the thickness,
     * which is floored at 0.1.
     */
    private void changeBottom(float dx, float dy) {
        dx = dx / (sScale * dpm);
        dy = dy / (sScale * dpm);

        float angle = (float) Math.toRadians(getRotation());
        float height = calcHeight(dx, dy, angle);
        float thickness = getThinkness();
        thickness += height;
        if (thickness < 0.1f) {
            thickness = 0.1f;
        }
        setThinkness(thickness);
    }

    @Override
    public List<List<Object>> getExtConstantObjList() {
        return null;
    }

    @Override
    public void setExtConstantObjList(List<List<String>> extConstantList, int row) {
    }

//==========================================================================================================================================================================================

    @Override
    public void onScaling() {
        positionChanged();
        // Caches the pixel width and height at the new zoom, after positionChanged has updated the
        // bounds.
        mDisplayAttrib.width = getWidth() * dpm * sScale;
        mDisplayAttrib.height = getHeight() * dpm * sScale;

    }

    @Override
    public void setTextContent(String content) {

    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    protected void saveSelf(SQLiteDatabase db, String tablename) {
        ContentValues values = new ContentValues();
        //**********save component_line********//
        values.put("tagname", "Component_Line");
        values.put("tagvalue", "");
        db.insert(tablename, null, values);
        //**********save visualLine********//
        values.put("tagname", "VirtualLine");
        values.put("tagvalue", String.format("%d", mPropertyBar.virtualLine));
        db.insert(tablename, null, values);
        values.put("tagname", "Thinkness");
        values.put("tagvalue", String.format(Locale.US, "%f", mPropertyBar.getThinkness()));
        db.insert(tablename, null, values);
        //**********save point*************//
        for (PointF point : mPropertyBar.vertexList) {
            String Point = String.format(Locale.US, "%f,%f", point.x, point.y);
            values.put("tagname", "Point");
            values.put("tagvalue", Point);
            db.insert(tablename, null, values);
        }
    }

    /**
     * Clears the list and stores a copy of the point, so the caller's object is never aliased and
     * the line starts over.
     */
    public void setFirstPoint(PointF point) {
        PointF ppt = new PointF(point.x, point.y);
        mPropertyBar.vertexList.clear();
        mPropertyBar.vertexList.add(ppt);
    }

    /**
     * Appends a copy of the point. Calling this more than once after setFirstPoint builds a
     * polyline.
     */
    public void setEndPoint(PointF point) {
        PointF ppt = new PointF(point.x, point.y);
        mPropertyBar.vertexList.add(ppt);
    }

    public PointF getFirstPoint() {
        return mPropertyBar.vertexList.get(0);
    }

    /**
     * Throws IndexOutOfBoundsException when there are no vertices.
     */
    public PointF getEndPoint() {
        return mPropertyBar.vertexList.get(mPropertyBar.vertexList.size() - 1);
    }

    @Override
    public void loadSelf(Cursor cursor) {
        mPropertyBar.vertexList.clear();
        float left = 0, leftMM = 0, top = 0, topMM = 0, width = 0, widthMM = 0, height = 0, heightMM = 0;
        while (cursor.moveToNext()) {
            String tagname = cursor.getString(cursor.getColumnIndex("tagname"));
            String tagvalue = cursor.getString(cursor.getColumnIndex("tagvalue"));
            // The _id and image values are read and then discarded.
            cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.getBlob(cursor.getColumnIndex("image"));
            tagname = tagname.toUpperCase(Locale.US);
            if (fieldIsComponent(tagname)) {
                break;
            }
            if (tagname.equals("OBJID")) {
                setObjName(tagvalue);
            } else if (tagname.equals("LEFT")) {
                left = Float.parseFloat(tagvalue);
            } else if (tagname.equals("TOP")) {
                top = Float.parseFloat(tagvalue);
                // The top set here is overwritten later by the TOPMM-or-TOP choice after the loop.
                setTop(Float.parseFloat(tagvalue));
            } else if (tagname.equals("LEFTMM")) {
                leftMM = Float.parseFloat(tagvalue);
            } else if (tagname.equals("TOPMM")) {
                topMM = Float.parseFloat(tagvalue);
            } else if (tagname.equals("WIDTH")) {
                width = Float.parseFloat(tagvalue);
            } else if (tagname.equals("HEIGHT")) {
                height = Float.parseFloat(tagvalue);
            } else if (tagname.equals("WIDTHMM")) {
                widthMM = Float.parseFloat(tagvalue);
            } else if (tagname.equals("HEIGHTMM")) {
                heightMM = Float.parseFloat(tagvalue);
            } else if (tagname.equals("LOCK")) {
                setLocked(Integer.parseInt(tagvalue) == 1 ? true : false);
            } else if (tagname.equals("ROTATION")) {
                try {
                    // Only integer text parses here. A value such as "45.5" throws and falls back
                    // to rotation 0.
                    setRotation(Integer.parseInt(tagvalue));
                } catch (Exception e) {
                    setRotation(0);
                }
            } else if (tagname.equals("VIRTUALLINE")) {
                try {
                    mPropertyBar.virtualLine = Integer.parseInt(tagvalue);
                } catch (Exception e) {
                    mPropertyBar.virtualLine = 0;
                }
            } else if (tagname.equals("THINKNESS")) {
                mPropertyBar.setThinkness(Float.parseFloat(tagvalue));
            } else if (tagname.equals("POINT")) {
                // The text before the first comma is x and the rest is y. A value with no comma
                // still adds a (0,0) vertex, which keeps the vertex count equal to the number of
                // Point rows.
                int pos = tagvalue.indexOf(",");
                if (pos < 0 || pos > tagvalue.length() - 1) {
                    mPropertyBar.vertexList.add(new PointF(0, 0));
                    continue;
                }
                String strX = tagvalue.substring(0, pos);
                String strY = tagvalue.substring(pos + 1, tagvalue.length());
                float pointX = 0f;
                float pointY = 0f;
                try {
                    pointX = Float.parseFloat(strX);
                    pointY = Float.parseFloat(strY);
                } catch (NumberFormatException e) {
                    // unparsable coordinates keep what was read so far, the rest stays 0
                }
                mPropertyBar.vertexList.add(new PointF(pointX, pointY));
            }
        }
        // Steps back one row, so that the caller's next moveToNext lands on the row that ended
        // this loop.
        cursor.moveToPrevious();

        //set width
        if (widthMM != 0) {
            setWidth(widthMM);
        } else {
            setWidth(width / 8.0f);
        }

        //set height
        if (heightMM != 0) {
            setHeight(heightMM);
        } else {
            setHeight(height / 8.0f);
        }

        //set left
        if (leftMM != 0) {
            setLeft(leftMM);
        } else {
            setLeft(left / 8.0f);
        }

        //set top
        if (topMM != 0) {
            setTop(topMM);
        } else {
            setTop(top / 8.0f);
        }
    }

    @Override
    public void reLoadAllPara() {
        // Recomputes the bounds before layout, so that the cache reflects the values just loaded.
        positionChanged();
        layout();
    }

    @Override
    public void print(Paint paint, Canvas canvas) {
        float offsetx = 0.0f, offsety = 0.0f;
        List<PointF> vertexList = new ArrayList<PointF>();
        updateDrawVertex(vertexList, dpm, offsetx, offsety);
        Path drawPath = new Path();
        updateDrawPath(drawPath, vertexList);
        if (mPropertyBar.virtualLine != 0) {
            float[] dashFlag = new float[]{2.0f * dpm, 5.0f * dpm};
            paint.setPathEffect(new DashPathEffect(dashFlag, 0));
        }
        draw(canvas, mPropertyBar.getThinkness() * dpm, paint, drawPath);
    }

    @Override
    public void layout() {
        try {
            updateVertex();
            updateDrawVertex(mDisplayAttrib.vertexList, sScale * dpm, this.mContainer.getOrginCoordinate().x, this.mContainer.getOrginCoordinate().y);
            updateDrawPath(mDisplayAttrib.drawPath, mDisplayAttrib.vertexList);
            updateSelectPath(mDisplayAttrib.selectPath);
            updateFocusArea();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update() {

    }

    private void positionChanged() {
        // Screen position is the origin plus the model position times dpm * sScale. right and
        // bottom come from the cached size.
        this.mDisplayAttrib.left = this.mContainer.getOrginCoordinate().x + getLeft() * dpm * sScale;
        this.mDisplayAttrib.top = this.mContainer.getOrginCoordinate().y + getTop() * dpm * sScale;
        this.mDisplayAttrib.right = this.mDisplayAttrib.left + this.mDisplayAttrib.size.x;
        this.mDisplayAttrib.bottom = this.mDisplayAttrib.top + this.mDisplayAttrib.size.y;
    }

    private void sizeChanged() {
        widthChanged();
        heightChanged();
    }

    private void widthChanged() {
        this.mDisplayAttrib.width = getWidth() * dpm * sScale;
    }

    private void heightChanged() {
        this.mDisplayAttrib.height = getHeight() * dpm * sScale;
    }

    private void thinknessChanged() {

    }

    /**
     * Sets up the bounds and sizes first, then builds the paths through layout.
     */
    private void init() {
        positionChanged();
        sizeChanged();
        thinknessChanged();
        layout();
    }

    public float getThinkness() {
        return mPropertyBar.getThinkness();
    }

    public void setThinkness(float thickness) {
        mPropertyBar.setThinkness(thickness);
    }

    /**
     * Maps each model vertex to vertex * scale + offset, clearing the target first so reuse never
     * appends. For example, (10,20) with scale 20 and offset (-100,50) becomes (100,450).
     */
    private void updateDrawVertex(List<PointF> vertexList, float scale, float offsetx, float offsety) {
        vertexList.clear();
        for (int i = 0; i < mPropertyBar.getVertexSize(); i++) {
            PointF newpoint = new PointF();
            newpoint.x = mPropertyBar.getVertex(i).x * scale + offsetx;
            newpoint.y = mPropertyBar.getVertex(i).y * scale + offsety;
            vertexList.add(newpoint);
        }
    }

    private void updateVertex() {
    }

    /**
     * Starts at the first vertex and draws straight lines through the rest. With an empty list,
     * get(0) throws, and the catch leaves the path reset and empty.
     */
    private void updateDrawPath(Path drawPath, List<PointF> vertexList) {
        try {
            drawPath.reset();
            if (vertexList.size() < 0) {
                return;
            }
            PointF point = new PointF(0, 0);
            point.x = vertexList.get(0).x;
            point.y = vertexList.get(0).y;
            drawPath.moveTo(point.x, point.y);
            for (int i = 1; i < vertexList.size(); i++) {
                point.x = vertexList.get(i).x;
                point.y = vertexList.get(i).y;
                drawPath.lineTo(point.x, point.y);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a closed band around the polyline. makeScaleShape offsets it to both sides by the
     * stroke width in pixels plus 15. The band walks one side forward and the other backward, so
     * the outline does not cross itself.
     */
    private void updateSelectPath(Path selectPath) {
        selectPath.reset();
        if (mDisplayAttrib.vertexList.size() < 0) {
            return;
        }
        try {
            List<PointF> lefttop = new ArrayList<PointF>();
            // For example, thickness 1 with sScale 1 and dpm 8 gives an offset of 8 + 15 = 23 px
            // on each side.
            makeScaleShape(mDisplayAttrib.vertexList, lefttop, getThinkness() * sScale * dpm + 15.0f);
            List<PointF> rightbottom = new ArrayList<PointF>();
            makeScaleShape(mDisplayAttrib.vertexList, rightbottom, -(getThinkness() * sScale * dpm + 15.0f));
            if (lefttop.size() <= 0) {
                return;
            }
            if (rightbottom.size() <= 0) {
                return;
            }
            PointF point = new PointF(0, 0);
            point.x = lefttop.get(0).x;
            point.y = lefttop.get(0).y;
            selectPath.moveTo(point.x, point.y);
            for (int i = 1; i < lefttop.size(); i++) {
                point.x = lefttop.get(i).x;
                point.y = lefttop.get(i).y;
                selectPath.lineTo(point.x, point.y);
            }
            //rightbottom
            for (int i = rightbottom.size() - 1; i >= 0; i--) {
                point.x = rightbottom.get(i).x;
                point.y = rightbottom.get(i).y;
                selectPath.lineTo(point.x, point.y);
            }
            selectPath.close();
            RectF rectF = new RectF();
            // Region.setPath needs a clip region, so the path's own bounds, truncated to int, are
            // used as the clip.
            selectPath.computeBounds(rectF, true);
            mDisplayAttrib.region.setPath(selectPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        } catch (Exception e) {
            Log.i("dlf", "dlkfkl");
        }
    }

    private void updateFocusArea() {
    }

    /**
     * Returns the raw dash flag as stored, not a boolean. Zero means solid.
     */
    public int isVisualLine() {
        return mPropertyBar.virtualLine;
    }

    public void setVisualLine(int value) {
        mPropertyBar.virtualLine = value;
    }
}
