/*
 * A workarea component that draws a stroked outline of the kind picked by ShapeEnum, keeping its
 * geometry (left, top, width, height, rotation, thickness) in model units and turning them into
 * screen pixels by multiplying by sScale * dpm and adding the container origin. The constructor
 * sets a default placement and a Shape instance. layout() then runs four steps in order: the Shape
 * computes the model vertices and start point, these are copied and scaled, and the draw path and
 * the selection path are rebuilt; the selection path also becomes the hit region that pointInSelf
 * tests. invalidate and print both go through draw, but print uses temporary, dpm-only geometry.
 * saveSelf and loadSelf store the kind as tag rows.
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

import com.example.deli.R;
import com.example.deli.pc.utils.component.shape.DuoBianXing;
import com.example.deli.pc.utils.component.shape.DuoJiaoXing;
import com.example.deli.pc.utils.component.shape.Rectangle;
import com.example.deli.pc.utils.component.shape.Shape;
import com.example.deli.pc.utils.component.shape.YanWei;
import com.vellerel.BaseWorkareaView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ComponentShape extends ComponentBase {
    /**
     * Stays null when the component is constructed as Line or Cutline, because no branch creates a
     * Shape for those kinds.
     */
    private Shape mShape = null;
    private ShapeEnum mShapeKind;
    /**
     * Model-unit geometry: the vertex list and start point filled by mShape, plus the line
     * thickness that getThinkness returns.
     */
    private PropertyShape mShapePropertyReal = new PropertyShape();
    /**
     * Screen-pixel geometry: scaled vertices, start point, pixel size, and the draw path,
     * selection path and hit region; only initialize allocates its paths, region and selectVertex.
     */
    private PropertyShape mShapePropertyDisplay = new PropertyShape();

    /**
     * Matches aliases case-insensitively and returns null when nothing matches, so "Rectangle"
     * gives Rectangle and "box" gives null.
     */
    public static ShapeEnum getShapeByAlias(String alias) {
        for (ShapeEnum it : ShapeEnum.values()) {
            if (it.alias.equalsIgnoreCase(alias)) {
                return it;
            }

        }
        return null;
    }

    public String getShapeAlias() {
        return mShapeKind.getAlias();
    }

    /**
     * The kind must be stored before initialize, which branches on it to choose the default size
     * and the Shape.
     */
    public ComponentShape(BaseWorkareaView containter, ShapeEnum kind) {
        super(containter);
        mShapeKind = kind;
        initialize();
    }

    private void initialize() {
        mShapePropertyDisplay.drawPath = new Path();
        mShapePropertyDisplay.selectPath = new Path();
        mShapePropertyDisplay.region = new Region();
        mShapePropertyDisplay.selectVertex = new ArrayList<PointF>();
        // When the origin has scrolled to a negative x, the shape is placed 10 units inside the
        // visible left edge; e.g. origin x -300 with sScale*dpm 3 gives left 300/3+10 = 110.
        if (mContainer.getOrginCoordinate().x < 0) {
            setLeft(Math.abs(mContainer.getOrginCoordinate().x) / (sScale * dpm) + 10);
        } else {
            setLeft(10);
        }

        // Same rule for the vertical axis, so new shapes appear inside the visible area.
        if (mContainer.getOrginCoordinate().y < 0) {
            setTop(Math.abs(mContainer.getOrginCoordinate().y) / (sScale * dpm) + 10);
        } else {
            setTop(10);
        }

        // YanWei overrides the offsets above with an 80x80 box centred horizontally and ending at
        // the page bottom; a page 100 wide gives left 10.
        if (mShapeKind == ShapeEnum.YanWei) {
            Log.e("TAG","getPageSizeMm.x="+getPageSizeMm().x);
            Log.e("TAG","getPageSizeMm.y="+getPageSizeMm().y);
            setLeft((getPageSizeMm().x / 2-40));
            setTop(getPageSizeMm().y-80);
            setWidth(80);
            setHeight(80);
            mShape = new YanWei();
        } else {
            // All other kinds start at 20x20; Line and Cutline fall through every branch and get
            // no Shape.
            setWidth(20);
            setHeight(20);

            if (mShapeKind == ShapeEnum.Rectangle) {
                mShape = new Rectangle();
            } else if (mShapeKind == ShapeEnum.Ellipse) {
                mShape = new com.example.deli.pc.utils.component.shape.Ellipse();
            } else if (mShapeKind == ShapeEnum.DuoJiao) {
                mShape = new DuoJiaoXing();
            } else if (mShapeKind == ShapeEnum.DuoBian) {
                mShape = new DuoBianXing();
            }

        }
        setRotation(0);
        // updateVertex would fail without a Shape, so the display values and paths stay unset.
        if (mShape == null)
            return;
        // The display size must exist before layout, because the ellipse draw path and the
        // selection frame read mShapePropertyDisplay.width and height.
        positionChanged();
        sizeChanged();
        thinknessChanged();
        layout();
    }

    @Override
    public void update() {
    }

    @Override
    public void invalidate(Canvas canvas) {
        // Uses the display path and the start point computed by layout, with the thickness scaled
        // to screen pixels.
        draw(canvas, mPaint, mShapePropertyDisplay.drawPath, getThinkness() * sScale * dpm, mShapePropertyDisplay.startPoint.x, mShapePropertyDisplay.startPoint.y);
    }

    /**
     * Translates to the start point, rotates by the negated rotation so the start-relative
     * vertices come out rotated, then undoes both in reverse order so later drawing on the same
     * canvas is unaffected; only mPaint has its path effect cleared, not the paint passed in.
     */
    private void draw(Canvas canvas, Paint paint, Path path, float lineThinkness, float startPointX, float startPointY) {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineThinkness);
        canvas.translate(startPointX, startPointY);
        canvas.rotate(-getRotation());
        canvas.drawPath(path, paint);
        canvas.rotate(getRotation());
        canvas.translate(-startPointX, -startPointY);
        mPaint.setPathEffect(null);
    }

    @Override
    public void drawSelect(Canvas canvas) {
        // Drawn only while bSelected is zero or greater.
        if (bSelected >= 0) {

            mPaint.setPathEffect(new DashPathEffect(
                    new float[]{12, 4}, 0));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.RED);
            //draw the line
            float value = sScale * 6;
            value = (value < 6) ? 6 : value;
            mPaint.setPathEffect(new DashPathEffect(
                    new float[]{6 * value, 2 * value}, 0));

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(value);
            canvas.drawPath(mShapePropertyDisplay.selectPath, mPaint);
            // Clears the dash effect so later drawing with the shared paint is solid.
            mPaint.setPathEffect(null);
        }
    }

    @Override
    public int pointInSelf(PointF point) {

        // Tests against the enlarged selection region rather than the stroked outline, with
        // coordinates truncated to int; 0 means a hit and -1 a miss.
        if (mShapePropertyDisplay.region.contains((int) (point.x), (int) (point.y))) {
            return 0;
        } else {
            return -1;
        }

    }

    @Override
    public void onMoving(float x, float y) {
        // Converts a screen-pixel drag into model units, so dx 30 at sScale*dpm 6 moves left by 5;
        // pixel values and paths are not recomputed here.
        float left = x / (sScale * dpm);
        float top = y / (sScale * dpm);
        setLeft(getLeft() + left);
        setTop(getTop() + top);
    }

    private void changeRight(float dx, float dy) {
        // calcWidth projects the model-unit drag onto the rotated width axis, and the result is
        // clamped so the width never drops below 1.
        float r = (float) Math.toRadians(getRotation());
        float delta = calcWidth(dx / (sScale * dpm), dy / (sScale * dpm), r);
        float width = getWidth() + delta;
        setWidth((width < 1) ? 1 : width);
    }

    private void changeLeft(float dx, float dy) {
        float x = dx / (sScale * dpm);
        float y = dy / (sScale * dpm);
        float width = getWidth();

    }

    private void changeTop(float dx, float dy) {
        float x = dx / (sScale * dpm);
        float y = dy / (sScale * dpm);
        float width = getWidth();
    }

    private void changeBottom(float dx, float dy) {
        float r = (float) Math.toRadians(getRotation());
        // Same projection for the height axis, also clamped to at least 1.
        float delta = calcHeight(dx / (sScale * dpm), dy / (sScale * dpm), r);
        float height = getHeight() + delta;
        setHeight((height < 1) ? 1 : height);
    }


    private void changeRightBottom(float dx, float dy) {
        // Keeps the shape square by resizing whichever side is currently smaller and copying it to
        // the other side; at 10x20 the drag changes the width and the height is set to match.
        if (getWidth() < getHeight()) {
            changeRight(dx, dy);
            setHeight(getWidth());
        } else {
            changeBottom(dx, dy);
            setWidth(getHeight());
        }
    }

    ;

    @Override
    public void onScaling() {
        // Refreshes the pixel size and position after sScale changes; the vertices and paths are
        // rebuilt only by layout.
        mShapePropertyDisplay.width = getWidth() * dpm * sScale;
        mShapePropertyDisplay.height = getHeight() * dpm * sScale;
        sizeChanged();
        positionChanged();
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public void setTextContent(String content) {
    }

    @Override
    public List<List<Object>> getExtConstantObjList() {
        return null;
    }

    @Override
    public void setExtConstantObjList(List<List<String>> extObjList, int version) {
    }

    @Override
    public void onContentChanged() {
        return;
    }

    @Override
    public void onPositionChanged() {
        return;
    }

    @Override
    public void onSizeChanged() {
        return;
    }

    @Override
    public void onRotationChanged() {
        return;
    }

    @Override
    public void onStretching(float dx, float dy, float x, float y) {
        return;
    }

    @Override
    protected void saveSelf(SQLiteDatabase sqLiteDatabase,String tableName) {
        // One ContentValues is reused for two rows: a "Shape" marker with an empty value, then
        // ShapeKind with the enum's numeric id, e.g. "3" for Ellipse.
        ContentValues values = new ContentValues();
        values.put("tagname", "Shape");
        values.put("tagvalue","");
        sqLiteDatabase.insert(tableName, null, values);
        values.put("tagname", "ShapeKind");
        values.put("tagvalue", String.format("%d",mShapeKind.getValue()));
        sqLiteDatabase.insert(tableName, null, values);
    }

    @Override
    public void loadSelf(Cursor cursor) {
        float width = 0.0F, height = 0.0F, left = 0.0F, top = 0.0F;
        float widthMm = 0.0F, heightMm = 0.0F, leftMm = 0.0F, topMm = 0.0F;
        Log.e("TAG","loadSelf");
        while (cursor.moveToNext()) {
            String tagName = cursor.getString(cursor.getColumnIndex("tagname"));
            String tagValue = cursor.getString(cursor.getColumnIndex("tagvalue"));
            cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.getBlob(cursor.getColumnIndex("image"));
            // Tag names are compared in upper case, so the stored case does not matter.
            tagName = tagName.toUpperCase(Locale.US);

            if (fieldIsComponent(tagName)) {
                break;
            }
            if (tagName.equals("OBJID")) {

                setObjName(tagValue);
            } else if (tagName.equals("LEFT")) {
                left = Float.parseFloat(tagValue);
            } else if (tagName.equals("TOP")) {
                top = Float.parseFloat(tagValue);
                setTop(Float.parseFloat(tagValue));
            } else if (tagName.equals("LEFTMM")) {
                leftMm = Float.parseFloat(tagValue);
            } else if (tagName.equals("TOPMM")) {
                topMm = Float.parseFloat(tagValue);
            } else if (tagName.equals("WIDTH")) {
                width = Float.parseFloat(tagValue);
            } else if (tagName.equals("HEIGHT")) {
                height = Float.parseFloat(tagValue);
            } else if (tagName.equals("WIDTHMM")) {
                widthMm = Float.parseFloat(tagValue);
            } else if (tagName.equals("HEIGHTMM")) {
                heightMm = Float.parseFloat(tagValue);
            } else if (tagName.equals("LOCK")) {
                setLocked((Integer.parseInt(tagValue) == 1));
            } else if (tagName.equals("ROTATION")) {
                try {
                    // A rotation that does not parse as an integer falls back to 0 instead of
                    // aborting the load.
                    setRotation(Integer.parseInt(tagValue));
                } catch (Exception e) {
                    setRotation(0);
                }
            } else if (tagName.equals("SHAPEKIND")) {
                // An unknown numeric kind becomes Rectangle inside setShape(int).
                setShape(Integer.parseInt(tagValue));
            }
        }
        // Steps back one row so the caller's next moveToNext lands on the row that ended this
        // loop.
        cursor.moveToPrevious();

        if (widthMm != 0.0F) {
            setWidth(widthMm);
        } else {

            setWidth(width / 8);
        }

        if (heightMm != 0.0F) {
            setHeight(heightMm);
        } else {

            setHeight(height / 8);
        }

        if (leftMm != 0.0F) {
            setLeft(leftMm);
        } else {

            setLeft(left / 8);
        }

        if (topMm != 0.0F) {
            setTop(topMm);
        } else {

            setTop(top / 8);
        }
    }


    /**
     * null falls back to Rectangle; Line and Cutline change the kind but keep whatever Shape
     * instance was already there.
     */
    public void setShape(ShapeEnum shape) {
        if (shape == null) {
            mShape = new Rectangle();
            mShapeKind = ComponentShape.ShapeEnum.Rectangle;
            return;
        }

        mShapeKind = shape;
        if (mShapeKind == ShapeEnum.YanWei) {
            mShape = new YanWei();
        } else if (mShapeKind == ShapeEnum.Rectangle) {
            mShape = new Rectangle();
        } else if (mShapeKind == ShapeEnum.Ellipse) {
            mShape = new com.example.deli.pc.utils.component.shape.Ellipse();
        } else if (mShapeKind == ShapeEnum.DuoJiao) {
            mShape = new DuoJiaoXing();
        } else if (mShapeKind == ShapeEnum.DuoBian) {
            mShape = new DuoBianXing();
        }

    }

    /**
     * Maps a stored id to its kind, defaulting to Rectangle when no id matches (e.g. 9). Ids 0 and
     * 1 keep the previous Shape because no branch creates one for them.
     */
    void setShape(int shapeValue) {

        mShapeKind = ShapeEnum.Rectangle; // default value
        for (ShapeEnum it : ShapeEnum.values()) {
            if (it.getValue() == shapeValue) {
                mShapeKind = it;
                break;
            }
        }

        if (mShapeKind == ShapeEnum.YanWei) {
            mShape = new YanWei();
        } else if (mShapeKind == ShapeEnum.Rectangle) {
            mShape = new Rectangle();
        } else if (mShapeKind == ShapeEnum.Ellipse) {
            mShape = new com.example.deli.pc.utils.component.shape.Ellipse();
        } else if (mShapeKind == ShapeEnum.DuoJiao) {
            mShape = new DuoJiaoXing();
        } else if (mShapeKind == ShapeEnum.DuoBian) {
            mShape = new DuoBianXing();
        }


    }

    /**
     * Each kind has a numeric id that is persisted by saveSelf and read back by setShape(int), a
     * string resource for its display name, and the alias that getShapeByAlias matches; ids must
     * stay unique and stable.
     */
    public enum ShapeEnum {
        Line(0, R.string.main_addtab_line, "line"),

        Cutline(1, R.string.main_addtab_dotline, "dotline"),

        Rectangle(2, R.string.main_addtab_rectangle, "rectangle"),

        Ellipse(3, R.string.main_addtab_circle, "ellipse"),

        YanWei(4, R.string.main_addtab_swallowtail, "yanwei"),

        DuoJiao(5, R.string.main_addtab_polygon, "duojiao"),

        DuoBian(6, R.string.main_addtab_multilateral, "duobian");
        int id;
        int nameIdx;
        String alias;

        ShapeEnum(int _id, int _nameIdx, String _alias) {
            this.id = _id;
            this.nameIdx = _nameIdx;
            this.alias = _alias;
        }

        public int getValue() {
            return id;
        }

        public int getNameIdx() {
            return nameIdx;
        }

        public String getAlias() {
            return alias;
        }

    }

    ;

    //是否支持放置Shape对象;
    public static boolean isSupport(ShapeEnum shape) {
        return true;
    }

    @Override
    public void reLoadAllPara() {

        positionChanged();
        sizeChanged();
        layout();

    }

    @Override
    public void orginCoordinateChanged() {
        positionChanged();
    }

    @Override
    public void print(Paint paint, Canvas canvas) {
        PointF startPoint = new PointF();
        List<PointF> vertecList = new ArrayList<PointF>();
        startPoint = updateDrawVertex(vertecList, dpm, 0, 0);
        Path drawPath = new Path();
        float displayWidth = mShapePropertyDisplay.width;
        float displayHeight = mShapePropertyDisplay.height;
        mShapePropertyDisplay.width = getWidth() * dpm;
        mShapePropertyDisplay.height = getHeight() * dpm;
        updateDrawPath(drawPath, vertecList);
        mShapePropertyDisplay.width = displayWidth;
        mShapePropertyDisplay.height = displayHeight;
        draw(canvas, paint, drawPath, dpm * getThinkness(), startPoint.x, startPoint.y);
    }


    @Override
    public void layout() {
        // The order matters: model vertices, then the scaled copies and start point, then the draw
        // path, and last the selection path, which reads the start point and pixel size. An
        // exception is only printed and can leave the paths half rebuilt.
        try {
            updateVertex();
            mShapePropertyDisplay.startPoint = updateDrawVertex(mShapePropertyDisplay.vertexList, sScale * dpm, mContainer.getOrginCoordinate().x, mContainer.getOrginCoordinate().y);
            updateDrawPath(mShapePropertyDisplay.drawPath, mShapePropertyDisplay.vertexList);
            updateSelectPath(mShapePropertyDisplay.selectPath);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void positionChanged() {
        // Pixel position = origin + model value * dpm * sScale; origin 40, left 10, dpm 8 and
        // sScale 1.5 give 160.
        mShapePropertyDisplay.left = mContainer.getOrginCoordinate().x + getLeft() * dpm * sScale;
        mShapePropertyDisplay.top = mContainer.getOrginCoordinate().y + getTop() * dpm * sScale;
    }

    private void sizeChanged() {
        widthChanged();
        heightChanged();
    }

    private void widthChanged() {
        mShapePropertyDisplay.width = getWidth() * dpm * sScale;
    }

    private void heightChanged() {
        mShapePropertyDisplay.height = getHeight() * dpm * sScale;
    }

    private void thinknessChanged() {

        mShapePropertyDisplay.lineThinkness = getThinkness() * dpm * sScale;

    }


    private void updateVertex() {

        Log.e("TAG","updateVertex");
        Log.e("TAG","getLeft="+getLeft());
        Log.e("TAG","getTop="+getTop());
        // The Shape fills the model vertex list and returns the start point; getLeft and getTop
        // are passed in two argument positions each.
        mShapePropertyReal.startPoint = mShape.calcVertexPoint(mShapePropertyReal.vertexList, getLeft(), getTop(), getWidth(), getHeight(), getRotation(), getLeft(), getTop());
    }

    /**
     * Vertices are only scaled, not offset, because draw translates to the start point; only the
     * start point gets the origin added. Returns null if an exception is caught.
     */
    private PointF updateDrawVertex(List<PointF> vertexListDraw, float scaling, float orginCoorX, float orginCoorY) {
        try {
            vertexListDraw.clear();
            for (PointF t : mShapePropertyReal.vertexList) {
                vertexListDraw.add(new PointF(t.x * scaling, t.y * scaling));
            }

            return new PointF(
                    (mShapePropertyReal.startPoint.x * scaling) + orginCoorX,
                    (mShapePropertyReal.startPoint.y * scaling) + orginCoorY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * An ellipse ignores the vertices and adds an oval in the box from (0,0) to the pixel width
     * and height, relative to the start point; other kinds join the vertices in order and close
     * back to the first. An empty list leaves the path empty.
     */
    private void updateDrawPath(Path drawPath, List<PointF> vertexDrwWaitList) {
        drawPath.reset();
        if (mShapeKind == ShapeEnum.Ellipse) {
            RectF rect = new RectF();
            rect.left = 0;
            rect.top = 0;
            rect.right = mShapePropertyDisplay.width;
            rect.bottom = mShapePropertyDisplay.height;
            drawPath.addOval(rect, Path.Direction.CW);
        } else {
            if (vertexDrwWaitList.size() <= 0) {
                return;
            }
            PointF currentPoint = new PointF(0, 0);
            drawPath.moveTo(vertexDrwWaitList.get(0).x, vertexDrwWaitList.get(0).y);
            for (int i = 1; i < vertexDrwWaitList.size(); i++) {
                currentPoint.x = vertexDrwWaitList.get(i).x;
                currentPoint.y = vertexDrwWaitList.get(i).y;
                drawPath.lineTo(currentPoint.x, currentPoint.y);
            }
            drawPath.close();
        }
    }

    /**
     * Builds the rotated bounding rectangle in pixels from the start point: B along the width
     * axis, C along the height axis and D along the diagonal. The corners go to makeScaleShape in
     * outline order A, B, D, C to be grown by half the stroke width, or by 50 px for small shapes.
     * The grown polygon is both the dashed outline and the hit region.
     */
    private void updateSelectPath(Path selectPath) {
        float left = mContainer.getOrginCoordinate().x;
        float top = mContainer.getOrginCoordinate().y;
        float dpm = ComponentShape.dpm;
        float scale = ComponentShape.sScale;


        List<PointF> drawVertexList = new ArrayList<PointF>();

        selectPath.reset();
        if (mShapePropertyDisplay.vertexList.size() < 0) {
            return;
        }
        try {
            PointF startPoint = new PointF();
            startPoint.x = mShapePropertyDisplay.startPoint.x;
            startPoint.y = mShapePropertyDisplay.startPoint.y;

            double rotateAngle = Math.toRadians(getRotation());
            float sin = (float) Math.sin(rotateAngle);
            float cos = (float) Math.cos(rotateAngle);

            PointF vertex_A = new PointF(startPoint.x, startPoint.y);

            PointF vertex_B = new PointF();
            // Screen y grows downward, so a positive rotation lifts B; width 100 at 90 degrees
            // puts B 100 px above A.
            vertex_B.x = startPoint.x + mShapePropertyDisplay.width * cos;
            vertex_B.y = startPoint.y - mShapePropertyDisplay.width * sin;

            PointF vertex_C = new PointF();
            vertex_C.x = startPoint.x + mShapePropertyDisplay.height * sin;
            vertex_C.y = startPoint.y + mShapePropertyDisplay.height * cos;

            PointF vertex_D = new PointF(0, 0);

            // D lies at the rotation plus the diagonal's own angle from calcRotation, at the
            // diagonal's length; for 30 by 40 that length is 50.
            double rotation_vertex_D = rotateAngle + calcRotation(0, 0, mShapePropertyDisplay.width, mShapePropertyDisplay.height);
            float rotation_vertex_D_length = (float) Math.sqrt(Math.pow(mShapePropertyDisplay.width, 2) + Math.pow(mShapePropertyDisplay.height, 2));
            float rotation_vertex_D_Sin = (float) Math.sin(rotation_vertex_D);
            float rotation_vertex_D_Cos = (float) Math.cos(rotation_vertex_D);
            vertex_D.x = startPoint.x + rotation_vertex_D_length * rotation_vertex_D_Cos;
            vertex_D.y = startPoint.y - rotation_vertex_D_length * rotation_vertex_D_Sin;

            mShapePropertyDisplay.selectVertex.clear();
            mShapePropertyDisplay.selectVertex.add(vertex_A);
            mShapePropertyDisplay.selectVertex.add(vertex_B);
            mShapePropertyDisplay.selectVertex.add(vertex_D);
            mShapePropertyDisplay.selectVertex.add(vertex_C);
            drawVertexList.clear();
            // Half the stroke in pixels, so the frame clears the outer edge of the stroke.
            float showWidth = getThinkness() * sScale * dpm / 2;
            float realWidth = mShapePropertyDisplay.width + showWidth;
            float realHeight = mShapePropertyDisplay.height + showWidth;

            // keep the selection outline at least 50 px wide for small shapes
            if (realWidth < 50 || realHeight < 50) {
                showWidth = 50;
            }
            makeScaleShape(mShapePropertyDisplay.selectVertex, drawVertexList, showWidth);


            if (drawVertexList.size() <= 0) {
                return;
            }
            PointF currentPoint = new PointF(0, 0);
            selectPath.moveTo(drawVertexList.get(0).x, drawVertexList.get(0).y);
            for (int i = 1; i < drawVertexList.size(); i++) {
                currentPoint.x = drawVertexList.get(i).x;
                currentPoint.y = drawVertexList.get(i).y;
                selectPath.lineTo(currentPoint.x, currentPoint.y);
            }
            selectPath.close();

            RectF tempRectF = new RectF();
            selectPath.computeBounds(tempRectF, true);
            // Clipping to the path's own bounds makes setPath produce exactly the polygon's area.
            Region clip = new Region((int) tempRectF.left, (int) tempRectF.top, (int) tempRectF.right, (int) tempRectF.bottom);
            mShapePropertyDisplay.region.setPath(selectPath, clip);
        } catch (Exception ex) {
            Log.i("dlf", "dlkfkl");
        }
    }

    public float getThinkness() {
        return mShapePropertyReal.getThinkness();
    }

    /**
     * Changes only the model thickness; the display lineThinkness is updated only by
     * thinknessChanged.
     */
    public void setThinkness(float thinkness) {
        mShapePropertyReal.setThinkness(thinkness);
    }


    /**
     * Holds one set of shape geometry; the component keeps one instance in model units and one in
     * pixels. The fields left null here are allocated only for the display instance.
     */
    public class PropertyShape {

        private float lineThinkness = 1.0f;
        private List<PointF> vertexList = new ArrayList<PointF>();
        /*display value */
        float bottom, height, left, right, top, width;
        RectF container = null;
        PointF size = null;
        Region region = null;
        Path selectPath = null;
        Path drawPath = null;
        private PointF startPoint = new PointF();
        private List<PointF> selectVertex = null;

        public PointF getStartPoint() {
            return startPoint;
        }

        public void setStartPoint(float x, float y) {
            startPoint.x = x;
            startPoint.y = y;
        }

        public void setStartPoint(PointF point) {
            startPoint.x = point.x;
            startPoint.y = point.y;
        }


        public void setThinkness(float t) {
            lineThinkness = t;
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

        public void addVertex(PointF vertex) {
            vertexList.add(vertex);
        }

        /**
         * Returns the live list, so changes made by a caller change this instance.
         */
        public List getVertexList() {
            return vertexList;
        }


    }

}
