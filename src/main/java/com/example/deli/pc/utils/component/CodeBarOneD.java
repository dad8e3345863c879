/*
 * Places a one-dimensional barcode on a WorkareaView canvas. Content is encoded with ZXing into a
 * BitMatrix, cropped to its dark modules and stretched into a bitmap of the component's pixel
 * size, then drawn rotated about its top-left corner. Model values (left, top, width, height) are
 * in units that dpm and sScale turn into screen pixels, with the container origin added;
 * DisplayAttrib caches the converted geometry, the bitmap, the corner list and the selection path.
 * Calls must keep their order: makeBarcodeMatrix before sizeChanged, which renders from the
 * matrix, and positionChanged and sizeChanged before updateVertex, which reads the cached left,
 * top, width and height.
 */
package com.example.deli.pc.utils.component;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;

import com.example.deli.pc.utils.workarea.WorkareaView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.vellerel.BaseWorkareaView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class CodeBarOneD extends ComponentBase{
    /**
     * Input text, encoded output text and the latest BitMatrix, shared by makeBarcodeMatrix and
     * the bitmap builders.
     */
    private PropertyCodebar mCodebarProperty = new PropertyCodebar();
    private DisplayAttrib mDisplayAttrib = new DisplayAttrib(); //显示属性
    /**
     * This is the format makeBarcodeMatrix encodes with; only setBarcodeFormat(String) changes it,
     * and onBarcodeFormatChanged must run afterwards to rebuild the matrix and bitmap.
     */
    BarcodeFormat mCodeFormat = BarcodeFormat.CODE_128;
    Matrix matrix = new Matrix();
    String mContent = "";

    /**
     * Places the component at x1, y1 in model units with a 40 by 40 size and no rotation, then
     * init builds the matrix, bitmap and outline.
     */
    public CodeBarOneD(WorkareaView view, float x1, float y1,String content ) {
        super(view,x1,y1);
        setLeft(x1);
        setTop(y1);
        setWidth(40f);
        setHeight(40f);
        setRotation(0);
        mContent = content;
        mCodebarProperty.setInputContent(mContent);

        new MultiFormatWriter();
        mCodebarProperty.setBarcodeFormat(BarcodeFormat.CODE_128);
        init();
    }

    /**
     * Starts at the model origin and stores content as the property's input text before init
     * encodes it.
     */
    public CodeBarOneD(BaseWorkareaView view,String content) {
        super(view);
        setLeft(0);
        setTop(0);
        setWidth(40f);
        setHeight(40f);
        setRotation(0);
        mContent = content;
        mCodebarProperty.setInputContent(mContent);

        new MultiFormatWriter();
        mCodebarProperty.setBarcodeFormat(BarcodeFormat.CODE_128);
        init();
    }

    @Override
    public void invalidate(Canvas canvas) {
        Log.e("TAg","one invalidate="+mDisplayAttrib.width+"/mDisplayAttrib.height="+mDisplayAttrib.height);

        // Draws the cached bitmap at the screen position from positionChanged; the bitmap is
        // rebuilt only in sizeChanged, never here.
        drawImage(canvas, mPaint, mDisplayAttrib.barcodeImage, mDisplayAttrib.left, mDisplayAttrib.top);
    }

    /**
     * Canvas rotation turns about the current origin, so translating first makes the bitmap turn
     * around its own top-left corner; the steps are undone in reverse order so later drawing sees
     * the canvas unchanged.
     */
    private void drawImage(Canvas canvas, Paint wPaint, Bitmap dstimg, float left, float top) {
        canvas.translate(left, top);
        canvas.rotate(-getRotation()); // 按组件旋转角度反向旋转画布后再绘制图片
        canvas.drawBitmap(dstimg, 0, 0, wPaint);
        canvas.rotate(getRotation()); // 最后再把画布转回来
        canvas.translate(-left, -top);
    }

    @Override
    public void drawSelect(Canvas canvas) {
        // A bSelected of 0 or more draws the outline; negative values skip it.
        if (bSelected >= 0) {
            mPaint.setPathEffect(new DashPathEffect(new float[]{12 , 4}, 0)); // 画虚线
            mPaint.setStyle(Paint.Style.STROKE);
            // Dash length and stroke grow with sScale but never fall below 6 px: sScale 0.5 gives
            // 3, raised to 6, so dashes are 36 on and 12 off with a 6 px stroke; sScale 2 gives
            // 12, so 72 on and 24 off.
            float zoom = sScale * 6;
            zoom = zoom < 6 ? 6 : zoom;

            mPaint.setPathEffect(new DashPathEffect(new float[]{ 6 * zoom, 2 * zoom }, 0)); // 画虚线
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(zoom);
            mPaint.setColor(Color.RED);

            // selectPath is the rotated quadrilateral from updateVertex, so the outline follows
            // the rotation.
            canvas.drawPath(mDisplayAttrib.selectPath, mPaint);
        }
    }

    @Override
    public void onMoving(float dx, float dy) {
        // Screen deltas become model units by dividing by sScale * dpm: with sScale 2 and dpm 8, a
        // dx of 32 moves left by 2.
        float sx = dx / (sScale * dpm);
        float sy = dy / (sScale * dpm);
        setLeft(getLeft() + sx);
        setTop(getTop() + sy);
        // The position must be recomputed before updateVertex, which reads the cached left and
        // top.
        positionChanged();
        updateVertex();
    }

    @Override
    public void onStretching(float dLeft, float dTop, float dWidth, float dHeight) {

    }

    @Override
    public void onScaling() {
        // 比例改变,只改变宽度和高度
        mDisplayAttrib.width = getWidth() * dpm * sScale;
        mDisplayAttrib.height = getHeight() * dpm * sScale;
        // sizeChanged recomputes the same width and height from the model values and renders a new
        // bitmap at that pixel size; positionChanged then rescales the offset from the container
        // origin.
        sizeChanged();
        positionChanged();
    }

    @Override
    public void orginCoordinateChanged() {
        // 组件原点改变，改变位置（因为这种情况下宽度和高度是不需要改变的）
        positionChanged();
    }

    @Override
    public void onContentChanged() {

    }

    @Override
    public void onRotationChanged() {
        // The cached left and top do not depend on the angle; the rotated corners come only from
        // updateVertex.
        onPositionChanged();
    }

    @Override
    public void onPositionChanged() {
        positionChanged();
    }

    @Override
    public void onSizeChanged() {
        // The bitmap and sizes come first, then the corners, since updateVertex reads the new
        // width and height.
        sizeChanged();
        updateVertex();
    }

    @Override
    public void print(Paint wPaint, Canvas canvas) {
        float left, top;
        // Printing uses dpm only, with no sScale or container origin, and renders a new bitmap at
        // print size: a width of 40 units at dpm 8 gives 320 px, and sizes below 1 px are raised
        // to 1.
        int w = (int) (getWidth() * dpm);
        w = w > 0 ? w : 1;
        int h = (int) (getHeight() * dpm);
        h = h > 0 ? h : 1;
        left = getLeft() * dpm;
        top = getTop() * dpm;

        drawImage(canvas, wPaint, creatBarcodeBitmap(this, w, h), left , top );

    }

    @Override
    public void layout() {
        updateVertex();
    }

    public void onRightChanged(float dx, float dy) {
        // Grows the width by the converted drag distance but updates only the display width; the
        // bitmap and outline keep their old size until sizeChanged and updateVertex run.
        float sx = dx / (sScale * dpm);
        this.setWidth(getWidth() + sx);
        widthChanged();

    }

    @Override
    public void reLoadAllPara(){

    }

    @Override
    public int pointInSelf(PointF pt) {
        return 0;
    }

    @Override
    public void loadSelf(Cursor cursor) {

    }

    @Override
    protected void saveSelf(SQLiteDatabase db, String content) {

    }

    @Override
    public void update() {

    }

    public void setContent(String content) {
        // Re-encodes and re-renders at the current size; position and corners do not change, so
        // updateVertex is not needed.
        mCodebarProperty.setInputContent(content);
        makeBarcodeMatrix();
        sizeChanged();
    }

    public void init() {
        // The matrix must exist before sizeChanged renders it, and updateVertex needs both size
        // and position.
        makeBarcodeMatrix();
        sizeChanged();
        positionChanged();
        updateVertex();
    }

    private void updateVertex()
    {
        mDisplayArea.begPt.x = mDisplayAttrib.left;
        mDisplayArea.begPt.y = mDisplayAttrib.top;
        mDisplayArea.size.width = mDisplayAttrib.width;
        mDisplayArea.size.height = mDisplayAttrib.height;

        // 区域顶点
        PointF pt1 = new PointF(mDisplayAttrib.left, mDisplayAttrib.top);
        // Corners turn about pt1 by the rotation angle; y is subtracted because screen y grows
        // downward, which matches canvas.rotate(-angle) in drawImage.
        float sinX = (float) Math.sin(Math.toRadians(getRotation()));
        float cosX = (float) Math.cos(Math.toRadians(getRotation()));
        PointF pt2 = new PointF(mDisplayAttrib.left + mDisplayAttrib.width * cosX, mDisplayAttrib.top - mDisplayAttrib.width * sinX);
        // pt3 is the far corner along the diagonal of length l, at the angle minus atan2(height,
        // width); with angle 0, width 100 and height 50, pt2 is (left+100, top), pt3 is (left+100,
        // top+50) and pt4 is (left, top+50).
        float sinY = (float) Math.sin(Math.toRadians(getRotation()) - Math.atan2(mDisplayAttrib.height, mDisplayAttrib.width));
        float cosY = (float) Math.cos(Math.toRadians(getRotation()) - Math.atan2(mDisplayAttrib.height, mDisplayAttrib.width));
        float l = (float) Math.sqrt(Math.pow(mDisplayAttrib.width, 2d) + Math.pow(mDisplayAttrib.height, 2d));
        PointF pt3 = new PointF(mDisplayAttrib.left + l * cosY, mDisplayAttrib.top - l * sinY);
        // pt4 lies along the side turned a further 90 degrees, at distance height from pt1.
        sinX = (float) Math.sin(Math.toRadians(getRotation()) - Math.PI / 2f);
        cosX = (float) Math.cos(Math.toRadians(getRotation()) - Math.PI / 2f);
        PointF pt4 = new PointF(mDisplayAttrib.left + mDisplayAttrib.height * cosX, mDisplayAttrib.top - mDisplayAttrib.height * sinX);
        // The order pt1 to pt4 walks around the outline, and getVertex indexes this list.
        mDisplayAttrib.vertexList.clear();
        mDisplayAttrib.vertexList.add(pt1);
        mDisplayAttrib.vertexList.add(pt2);
        mDisplayAttrib.vertexList.add(pt3);
        mDisplayAttrib.vertexList.add(pt4);

        // 设置区域
        mDisplayAttrib.selectPath.reset();
        mDisplayAttrib.selectPath.moveTo(pt1.x, pt1.y);
        mDisplayAttrib.selectPath.lineTo(pt2.x, pt2.y);
        mDisplayAttrib.selectPath.lineTo(pt3.x, pt3.y);
        mDisplayAttrib.selectPath.lineTo(pt4.x, pt4.y);
        mDisplayAttrib.selectPath.close();

        // Region.setPath needs a clip region, so the path's bounds, truncated to int, serve as it.
        RectF rect = new RectF();
        mDisplayAttrib.selectPath.computeBounds(rect, true);
        mDisplayAttrib.region.setPath(mDisplayAttrib.selectPath, new Region((int)rect.left, (int)rect.top, (int)rect.right, (int)rect.bottom));

    }

    private void positionChanged() {
        // Screen position is the container origin plus the model offset times dpm * sScale: origin
        // x 10, left 5, dpm 8 and sScale 1 give 50.
        mDisplayAttrib.left = mContainer.getOrginCoordinate().x + this.getLeft() * dpm * sScale;
        mDisplayAttrib.top = mContainer.getOrginCoordinate().y + this.getTop() * dpm * sScale;
        mDisplayAttrib.right = mDisplayAttrib.left + mDisplayAttrib.size.x;
        mDisplayAttrib.bottom = mDisplayAttrib.top + mDisplayAttrib.size.y;
    }

    private void makeBarcodeMatrix() {

        String cntStr = mCodebarProperty.getInputContent();
        cntStr.toString();
        BarcodeFormat curBcfmt = mCodeFormat;
        // Fixed-length formats are cut or padded with '0' to their data length, then the value
        // from getCheckValue is appended: EAN_13 keeps 12 characters, so a 15-digit input loses
        // its last 3 before the check value makes 13.
        if (curBcfmt == BarcodeFormat.EAN_13)
        {
            String tmpStr = cntStr.length() >= 12 ? cntStr.substring(0, 12) : padRight(cntStr, 12, '0');
            tmpStr += getCheckValue(tmpStr, curBcfmt);
            cntStr = tmpStr;
        }
        else if (curBcfmt == BarcodeFormat.EAN_8)
        {
            String tmpStr = cntStr.length() >= 7 ? cntStr.substring(0, 7) : padRight(cntStr, 7, '0');
            tmpStr += getCheckValue(tmpStr, curBcfmt);
            cntStr = tmpStr;
        }
        else if (curBcfmt == BarcodeFormat.UPC_A)
        {
            String tmpStr = cntStr.length() >= 11 ? cntStr.substring(0, 11) : padRight(cntStr, 11, '0');
            tmpStr += getCheckValue(tmpStr, curBcfmt);
            cntStr = tmpStr;
        }
        else if (curBcfmt == BarcodeFormat.UPC_E)
        {
            // UPC_E pads on the left instead, and when the first digit is neither 0 nor 1 a 0 is
            // put in front and the last character dropped: 2345678 becomes 0234567 before the
            // check value.
            String tmpStr = cntStr.length() >= 7 ? cntStr.substring(0, 7) : padLeft(cntStr, 7, '0');
            if (tmpStr.charAt(0) != '0' && tmpStr.charAt(0) != '1') tmpStr = "0" + tmpStr.substring(0, 6);
            tmpStr += getCheckValue(tmpStr, curBcfmt);
            cntStr = tmpStr;
        }

        // Other formats arrive with the input text unchanged; width and height 0 ask for the
        // writer's smallest matrix, and scaling to display size happens later in bitMatrix2Bitmap.
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            Hashtable hashMap = new Hashtable();
            hashMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
            mCodebarProperty.bitMatrix = writer.encode(cntStr, curBcfmt
                    , 0, 0,hashMap);
            // The output text records what was actually encoded, including padding and check
            // value.
            mCodebarProperty.setOutputContent(cntStr);
        } catch (WriterException | IllegalArgumentException e) {
            // On an encoding failure, bitMatrix and the output text keep their earlier values;
            // bitMatrix stays null if no encode has succeeded yet.
            e.printStackTrace();
        }
    }

    @Override
    public List<List<Object>> getExtConstantObjList() {
        return null;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public void setExtConstantObjList(List<List<String>> objList, int count) {

    }

    @Override
    public void setTextContent(String s) {

    }

    private void sizeChanged() {
        // 每次调用该函数需要更新条码的barcodeImage
        widthChanged();
        heightChanged();
        // Pixel sizes are truncated to int here; creatBarcodeBitmap raises values below 1 to 1.
        mDisplayAttrib.barcodeImage = creatBarcodeBitmap(this, (int) mDisplayAttrib.width, (int) mDisplayAttrib.height);
    }

    private void widthChanged() {
        // 只更新条码宽度
        float w = getWidth();
        // A width of 40 units with dpm 8 and sScale 1.5 gives 480 px.
        mDisplayAttrib.width = dpm * w * sScale;
    }

    private void heightChanged() {
        // 只更新条码高度
        float h = getHeight();
        mDisplayAttrib.height = dpm * h * sScale;
    }

    public static Bitmap creatBarcodeBitmap(CodeBarOneD wrap, int w, int h) {
        int codew = w < 1 ? 1 : w;
        int codeh = h< 1 ? 1 : h;

        return bitMatrix2Bitmap(wrap.mCodebarProperty.bitMatrix, codew, codeh);
    }

    private static Bitmap bitMatrix2Bitmap(BitMatrix matrixOrigin, int w, int h) {
        // Cropping with margin 0 keeps only the box around the dark modules, so any quiet zone the
        // writer added does not reach the bitmap.
        BitMatrix matrix = updateBit(matrixOrigin, 0);

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[w * h];
        // Module x fills pixel columns from (int)(x*zoomW) up to (int)((x+1)*zoomW): 95 modules
        // into 190 px give zoomW 2, so module 3 fills columns 6 and 7; when w is smaller than the
        // module count, some modules get zero columns and vanish.
        float zoomW = (float)w / width;
        // For a matrix one row high, zoomH equals h and every module fills the full bitmap height.
        float zoomH = (float)h / height ;

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int pixel = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                int ptlB = (int)(x * zoomW);
                int ptlR = (int)((x + 1) * zoomW);
                int ptlT = (int)(y * zoomH);
                int ptlD = (int)((y + 1) * zoomH);

                for (int tx = ptlB; tx < ptlR; ++tx) {
                    for (int ty = ptlT; ty < ptlD; ++ty) {
                        pixels[tx + ty * w] = pixel;
                    }
                }
            }
        }

        Bitmap bitmap = null; //新建bitmap
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565); // 黑白图案用RGB_565就足够了。
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static BitMatrix updateBit(BitMatrix matrix, int margin){
        int tempM = margin * 2;
        // getEnclosingRectangle gives left, top, width and height of the set bits.
        int[] rec = matrix.getEnclosingRectangle();   //获取图案的外接矩形
        int resWidth = rec[2] + tempM ;
        int resHeight = rec[3] + tempM ;
        BitMatrix resMatrix = new BitMatrix(resWidth,resHeight);   // 按照自定义边框生成新的BitMatrix
        resMatrix.clear();
        // Each target cell reads the source shifted by the rectangle's left and top, minus the
        // margin.
        for(int i= margin;i < resWidth- margin;i++){   //循环，将图案复制到新的bitMatrix中
            for(int j=margin;j < resHeight- margin;j++){
                if(matrix.get(i-margin + rec[0],j-margin + rec[1])){
                    resMatrix.set(i,j);
                }
            }
        }
        return resMatrix;
    }

    /**
     * Formats not listed, including UPC_EAN_EXTENSION, which setBarcodeFormat accepts, are
     * reported as CODE_128.
     */
    public String getBarcodeFormat() {
        if(mCodeFormat == BarcodeFormat.CODE_128)
        {
            return "CODE_128";
        }
        else if(mCodeFormat == BarcodeFormat.CODE_39)
        {
            return "CODE_39";
        }
        else if(mCodeFormat == BarcodeFormat.CODE_93)
        {
            return "CODE_93";
        }
        else if(mCodeFormat == BarcodeFormat.EAN_13)
        {
            return "EAN_13";
        }
        else if(mCodeFormat == BarcodeFormat.EAN_8)
        {
            return "EAN_8";
        }
        else if(mCodeFormat == BarcodeFormat.UPC_A)
        {
            return "UPC_A";
        }
        else if(mCodeFormat == BarcodeFormat.UPC_E)
        {
            return "UPC_E";
        }
        return "CODE_128";
    }

    public String getInputContent() {
        return mCodebarProperty.getInputContent();
    }

    public String getOutputContent() {
        return mCodebarProperty.getOutputContent();
    }

    public PointF getVertex(int i) {
        PointF pt = null;
        if (i < mDisplayAttrib.vertexList.size()) {
            pt = new PointF();
            // This reverses positionChanged: subtracting the container origin and dividing by
            // sScale * dpm turns a screen corner back into model units; an index at or past the
            // list size returns null.
            pt.x = (mDisplayAttrib.vertexList.get(i).x - this.mContainer.getOrginCoordinate().x) / (sScale * dpm);
            pt.y = (mDisplayAttrib.vertexList.get(i).y - this.mContainer.getOrginCoordinate().y) / (sScale * dpm);
        }

        return pt;
    }

    public void setBarcodeFormat(String format) {
        // Unknown names leave mCodeFormat unchanged, and the choice takes effect only when
        // onBarcodeFormatChanged re-encodes.
        if(format.equals("CODE_128"))
        {
            mCodeFormat = BarcodeFormat.CODE_128;
        }
        else if(format.equals("CODE_39"))
        {
            mCodeFormat = BarcodeFormat.CODE_39;
        }
        else if(format.equals("CODE_93"))
        {
            mCodeFormat = BarcodeFormat.CODE_93;
        }
        else if(format.equals("EAN_13"))
        {
            mCodeFormat = BarcodeFormat.EAN_13;
        }
        else if(format.equals("EAN_8"))
        {
            mCodeFormat = BarcodeFormat.EAN_8;
        }
        else if(format.equals("UPC_A"))
        {
            mCodeFormat = BarcodeFormat.UPC_A;
        }
        else if(format.equals("UPC_E"))
        {
            mCodeFormat = BarcodeFormat.UPC_E;
        }
        else if(format.equals("UPC_EAN_EXTENSION"))
        {
            mCodeFormat = BarcodeFormat.UPC_EAN_EXTENSION;
        }
    }

    public void onBarcodeFormatChanged() {
        // Re-encodes with the new format, whose module count may differ, then re-renders at the
        // unchanged display size.
        makeBarcodeMatrix();
        sizeChanged();
    }

    public ComponentBase.DisplayComponentArea getDisplayArea() {
        return mDisplayArea;
    }

    /********************** 显示属性 ******************************************/
    class DisplayAttrib {
        /**
         * The four screen-space corners in pt1 to pt4 order, filled by updateVertex.
         */
        List<PointF> vertexList = new ArrayList<>(); // 区域顶点
        float left = 0f;
        float top = 0f;
        float right = 0f;
        float bottom = 0f;
        float width = 0f;
        float height = 0f;
        String content = "12345";
        RectF container = new RectF();
        /**
         * Rendered at display size by sizeChanged and drawn as it is by invalidate.
         */
        public Bitmap barcodeImage;
        PointF size = new PointF();
        /**
         * Pixel area of selectPath, built by updateVertex with the path's bounds as clip.
         */
        Region region = new Region();
        Path selectPath = new Path();
    }

    public class PropertyCodebar{

        private String inputContent = ""; // 条码原始内容
        private String outputContent = ""; // 条码输出内容
        BarcodeFormat mCodeFormat;
        /**
         * Null until makeBarcodeMatrix first encodes successfully; creatBarcodeBitmap reads it.
         */
        BitMatrix bitMatrix = null;

        //条码类型
        public void setBarcodeFormat(BarcodeFormat format)
        {
            mCodeFormat = format;
        }
        public BarcodeFormat getBarcodeFormat()
        {
            return mCodeFormat;
        }

        public String getInputContent() {
            return inputContent;
        }

        public void setInputContent(String inputContent) {
            this.inputContent = inputContent;
        }

        public String getOutputContent() {
            return outputContent;
        }

        public void setOutputContent(String outputContent) {
            this.outputContent = outputContent;
        }

    }
}
