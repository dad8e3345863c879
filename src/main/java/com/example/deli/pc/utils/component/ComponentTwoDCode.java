/*
 * Places a two-dimensional barcode on the work area and, when enabled, a line of human-readable
 * text centred below it, treating both as one selectable, movable, rotatable component. The
 * component's own left, top, width, height and rotation are pushed into the CodeBarTwoD child, and
 * the ComponentText child is then positioned from the barcode's bottom edge in layout(). layout()
 * also rebuilds the rotated selection outline and hit-test region used by drawSelect() and
 * pointInSelf(). State is persisted as tag/value rows: saveSelf() writes one row per property and
 * loadSelf() reads rows until the next component's tag, then calls init() to resync both children.
 */
package com.example.deli.pc.utils.component;

import android.content.ContentValues;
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

import com.example.deli.R;
import com.example.deli.pc.utils.component.style.EnumTextStyle;
import com.example.deli.pc.utils.workarea.WorkareaView;
import com.vellerel.BaseWorkareaView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ComponentTwoDCode extends ComponentBase{
    /**
     * Holds the show-text flag, the text-to-barcode gap and the style values that saveSelf() and
     * loadSelf() persist; the font name, path and size that the component actually uses live in
     * mComponentText instead.
     */
    private class PropertyTwoDCode{
        private int bAutoSize;
        private int bShowHrt = 0;
        private float distanceOfTextAndBar = 0;

        private String content = "";
        public String  getContent() {
            return content;
        }
        public void    setContent(String value) {
            content = value;
        }
        public PropertyTwoDCode() {

        }
        /**
         * Stores any positive value as 1 and anything else as 0, so bShowHrt is always 0 or 1;
         * layout() relies on this because it multiplies the text height by the flag.
         */
        public void    enableShowHrt(int value){
            if(value > 0){
                bShowHrt = 1;
            }
            else{
                bShowHrt = 0;
            }
        }
        public int isShowHrt(){
            return bShowHrt;
        }
        public void setDistanceOfTextAndBar(float distance){
            distanceOfTextAndBar = distance;
        }
        public float getDistanceOfTextAndBar(){
            return distanceOfTextAndBar;
        }

        private String  fontName        = "";
        private String  fontPath        = "";
        private float   fontSize        = 30;
        private int     bold            = 0;
        private int     italic          = 0;
        private int     underline       = 0;
        private int     delLine         = 0;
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
        public void setDelLine(int del) {
            this.delLine = del;
        }
        public int isAutoSize() {
            return bAutoSize;
        }
        public void setAutoSize(int bAutoSize) {
            this.bAutoSize = bAutoSize;
        }

        float rowSpace = 0;
        float colSpace = 0;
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

        private float absTextLeft	= 0;
        private float absTextTop 	= 0;

        private float absCodebarLeft	= 0;
        private float absCodebarTop 	= 0;

        public void setAbsTextLeft(float left){
            this.absTextLeft = left;
        }
        public float getAbsTextLeft(){
            return absTextLeft;
        }

        public void setAbsTextTop(float top){
            this.absTextTop = top;
        }
        public float getAbsTextTop(){
            return absTextTop;
        }

        public void setAbsCodebarLeft(float left){
            this.absCodebarLeft = left;
        }
        public float getAbsCodebarLeft(){
            return absCodebarLeft;
        }

        public void setAbsCodebarTop(float top){
            this.absCodebarTop = top;
        }
        public float getAbsCodebarTop(){
            return absCodebarTop;
        }
    }
    /**
     * Shared by the outer class, which reads bShowHrt and the gap directly as well as through the
     * accessors.
     */
    private PropertyTwoDCode mTwoDCodeProperty = new PropertyTwoDCode();

    private CodeBarTwoD mTwoDCode;
    private ComponentText mComponentText;

    /**
     * Screen-space geometry of the whole component; vertexList, selectPath and region are rebuilt
     * by updateVertex(), and width/height are in screen units (model size times dpm times sScale).
     */
    class DisplayAttrib{
        List<PointF>    vertexList  = new ArrayList<PointF>();
        String          content     = "\ufffd\ufffd\ufffd\ufffd\ufffd\u0131\ufffd";
        RectF           container  = new RectF();
        PointF          size        = new PointF();
        Region          region      = new Region();
        Path            selectPath  = new Path();
        public Bitmap showImage;
        float left;
        float top;
        float width;
        float height;
        float right;
        float bottom;
    }
    private DisplayAttrib mDisplayAttrib = new DisplayAttrib();

    /**
     * The initial content goes to both children and Data Matrix is the default format, after which
     * init() syncs content, position, size, rotation and layout.
     */
    public ComponentTwoDCode(WorkareaView obj, float x, float y, String content) {
        super(obj, x, y);
        mComponentText = new ComponentText(obj,content);
        mComponentText.setStyle(EnumTextStyle.SingleLine_Normal);
        mTwoDCode = new CodeBarTwoD(obj, x, y, content);
        setBarcodeFormat("DATA_MATRIX");
        // When the container's origin is negative, the gap is converted back to model units so the
        // component starts 10 units inside the visible area; for example origin x = -80, sScale =
        // 1 and dpm = 8 give left = 10 + 80/8 = 20.
        if(mContainer.getOrginCoordinate().x < 0){
            setLeft(10f + Math.abs(mContainer.getOrginCoordinate().x) / (sScale * dpm));
        }
        else {
            setLeft(10f);
        }
        if(mContainer.getOrginCoordinate().y < 0){
            setTop(10f + Math.abs(mContainer.getOrginCoordinate().y) / (sScale * dpm));
        }
        else{
            setTop(10f);
        }
        setWidth(30f);
        setHeight(30f);
        setRotation(0);
        init();
    }

    /**
     * Registers a placeholder screen data source and defaults to QR; unlike the other constructors
     * it never calls init() or layout(), so the children keep their own defaults until update() or
     * loadSelf() runs.
     */
    public ComponentTwoDCode(BaseWorkareaView obj) {
        super(obj);
        initDataSource("9876543210");
        mComponentText = new ComponentText(obj,"123",EnumTextStyle.SingleLine_Normal);
        mTwoDCode      = new CodeBarTwoD(obj,"123");
        setBarcodeFormat("QR_CODE");
        setLeft(10f);
        setTop(10f);
        setWidth(30f);
        setHeight(30f);
        setRotation(0);
        setFontSize(10);
    }

    /**
     * Same placement rule as the first constructor, but with a QR default, a registered screen
     * data source and a font size of 10; init() and then layout() sync both children.
     */
    public ComponentTwoDCode(BaseWorkareaView obj, String content) {
        super(obj);
        initDataSource("9876543210");
        mComponentText = new ComponentText(obj,content,EnumTextStyle.SingleLine_Normal);
        mTwoDCode      = new CodeBarTwoD(obj,content);
        setBarcodeFormat("QR_CODE");
        if(mContainer.getOrginCoordinate().x < 0){
            setLeft(10f + Math.abs(mContainer.getOrginCoordinate().x) / (sScale * dpm));
        }
        else {
            setLeft(10f);
        }
        if(mContainer.getOrginCoordinate().y < 0){
            setTop(10f + Math.abs(mContainer.getOrginCoordinate().y) / (sScale * dpm));
        }
        else{
            setTop(10f);
        }
        setWidth(30f);
        setHeight(30f);
        setRotation(0);
        setFontSize(10);
        adaptionView();
        init();
        layout();
    }

    /**
     * Adds the given text as a screen data source plus a reserve entry, then caches the resolved
     * content, which is what getContent() returns later.
     */
    private void initDataSource(String content){
        mDataSourceManager.addScreenDataDepend(content,
                mContext.getResources().getString(R.string.main_attribtab_ds_datatype_screendata));
        mDataSourceManager.addReserveDepend();
        mTwoDCodeProperty.setContent(getContent());
    }

    private void adaptionView(){

    }

    @Override
    public void invalidate(Canvas canvas){
        mTwoDCode.invalidate(canvas);
        if(mTwoDCodeProperty.bShowHrt != 0) {
            mComponentText.invalidate(canvas);
        }
    }

    @Override
    public void update(){
        mTwoDCodeProperty.setContent(getContent());
        contentChanged();
        positionChanged();
        sizeChanged();
        onRotationChanged();
        mComponentText.onFontNameChanged();
        mComponentText.onFontSizeChanged();
        layout();
    }

    @Override
    public void drawSelect(Canvas canvas) {
        // Any negative selection state means not selected, so no outline is drawn.
        if(bSelected < 0) {
            return;
        }

        // This dash style is replaced a few lines below by one scaled to the zoom.
        mPaint.setPathEffect(new DashPathEffect(new float[]{12, 4}, 0));
        mPaint.setStyle(Paint.Style.STROKE);

        // The stroke grows with the zoom but never drops below 6; for sScale = 2 it is 12, giving
        // dashes 72 long with gaps of 24.
        float scaleWidth = sScale * 6;
        if(scaleWidth < 6){
            scaleWidth = 6;
        }
        mPaint.setPathEffect(new DashPathEffect(new float[]{6 * scaleWidth, 2 * scaleWidth}, 0));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(scaleWidth);
        mPaint.setColor(Color.RED);
        canvas.drawPath(mDisplayAttrib.selectPath, mPaint);
    }

    @Override
    public int pointInSelf(PointF point) {
        if(mDisplayAttrib.region.contains((int)point.x,(int)point.y))
        {
            return 0;
        }
        return -1;
    }

    @Override
    public void onMoving(float offSetX, float offSetY) {
        mComponentText.onMoving(offSetX, offSetY);
        mTwoDCode.onMoving(offSetX, offSetY);
        setLeft(mTwoDCode.getLeft());
        setTop(mTwoDCode.getTop());
        layout();
        updateVertex();
        updateFocusArea();
    }

    /**
     * Keeps the box square: the smaller side is resized from the drag and the other side is set
     * equal to it.
     */
    private void changeRightBottom(float x,float y){
        if(getWidth() < getHeight()) {
            changeRight(x, y);
            setHeight(getWidth());
        }
        else{
            changeBottom(x,y);
            setWidth(getHeight());

        }
    }
    private void changeRight(float x,float y){
        // Drag offsets arrive in screen units and are converted to model units before calcWidth is
        // applied with the rotation in radians.
        float value = calcWidth(x / (sScale * dpm), y / (sScale * dpm), (float) Math.toRadians(this.getRotation()));
        value = value + getWidth();
        // The clamp works in screen units: with sScale = 1 and dpm = 8, a width of 0.05 becomes
        // 0.4 px, is raised to 1 px, and is stored as 0.125.
        value = value * dpm * sScale;
        if(value < 1){
            value = 1f;
        }
        value = value/(dpm * sScale);
        setWidth(value);
    }

    private void changeBottom(float x,float y){
        float value = calcHeight(x / (sScale * dpm), y / (sScale * dpm), (float) Math.toRadians(this.getRotation()));
        value = value + getHeight();
        // Unlike changeRight, this minimum of 1 applies to the height in model units.
        if(value < 1){
            value = 1f;
        }
        setHeight(value);
    }

    @Override
    public void onRotationChanged() {
        float value = getRotation();
        mComponentText.setRotation(value);
        mTwoDCode.setRotation(value);
        mComponentText.onRotationChanged();
        mTwoDCode.onRotationChanged();
    }

    @Override
    public void onStretching(float valueX,float valueY,float valueWidth,float valueHeight){

    }

    @Override
    public void onSizeChanged() {

    }

    @Override
    public void onScaling() {
        mComponentText.onScaling();
        mTwoDCode.onScaling();
        mDisplayAttrib.width = getWidth() * dpm * sScale;
        mDisplayAttrib.height = getHeight() * dpm * sScale;
    }

    @Override
    protected void saveSelf(SQLiteDatabase db, String table) {
        ContentValues newtag = new ContentValues();
        newtag.put("tagname","TwoDCode");
        newtag.put("tagvalue","");
        db.insert(table, null, newtag);

        String szBarcodeFormat = getBarcodeFormat();
        newtag.put("tagname", "format");
        newtag.put("tagvalue", szBarcodeFormat);
        db.insert(table, null, newtag);

        String fontPath = getFontPath();
        newtag.put("tagname", "fontpath");
        newtag.put("tagvalue", fontPath);
        db.insert(table, null, newtag);

        String fontName = getFontName();
        newtag.put("tagname", "fontname");
        newtag.put("tagvalue", fontName);
        db.insert(table, null, newtag);

        // %f writes six decimals, so a font size of 10 is stored as 10.000000, which
        // Float.parseFloat in loadSelf() reads back unchanged.
        String szFontSize = String.format(Locale.US, "%f", getFontSize());
        newtag.put("tagname", "fontsize");
        newtag.put("tagvalue", szFontSize);
        db.insert(table, null, newtag);

        String szBold = String.format("%d", getBold());
        newtag.put("tagname", "bold");
        newtag.put("tagvalue", szBold);
        db.insert(table, null, newtag);

        String szItalic = String.format("%d", getItalic());
        newtag.put("tagname", "italic");
        newtag.put("tagvalue", szItalic);
        db.insert(table, null, newtag);

        String szUnderline = String.format("%d", getUnderLine());
        newtag.put("tagname", "underline");
        newtag.put("tagvalue", szUnderline);
        db.insert(table, null, newtag);

        String szDelline = String.format("%d", getDelLine());
        newtag.put("tagname", "delline");
        newtag.put("tagvalue", szDelline);
        db.insert(table, null, newtag);

        String szHRSpace = String.format(Locale.US, "%f", getRowSpace());
        newtag.put("tagname","rowspace");
        newtag.put("tagvalue",szHRSpace);
        db.insert(table, null, newtag);

        String szVRSpace = String.format(Locale.US, "%f", getColSpace());
        newtag.put("tagname","colspace");
        newtag.put("tagvalue",szVRSpace);
        db.insert(table, null, newtag);

        String szShowHrt = String.format("%d", mTwoDCodeProperty.isShowHrt());
        newtag.put("tagname","showhrt");
        newtag.put("tagvalue",szShowHrt);
        db.insert(table, null, newtag);
    }

    @Override
    public void loadSelf(Cursor cur) {
        float value_width = 0;
        float value_widthMM = 0;
        float value_heightMM = 0;
        float value_height = 0;
        float value_left = 0;
        float value_leftMM = 0;
        float value_topMM = 0;
        float value_top = 0;

        while (cur.moveToNext()) {
            String tagname = cur.getString(cur.getColumnIndex("tagname"));
            String tagvalue = cur.getString(cur.getColumnIndex("tagvalue"));
            int    kid  = cur.getInt(cur.getColumnIndex("_id"));
            cur.getBlob(cur.getColumnIndex("image"));
            // A row that begins another component ends this one; the cursor is stepped back after
            // the loop so the next reader sees that row.
            if(fieldIsComponent(tagname.toUpperCase(Locale.US))){
                break;
            }

            if (tagname.toUpperCase(Locale.US).equals("OBJID")) {
                setObjName(tagvalue);
            }
            else if (tagname.toUpperCase(Locale.US).equals("FORMAT")) {
                setBarcodeFormat(tagvalue);
            }
            else if(tagname.toUpperCase(Locale.US).equals("LEFT")){
                value_left = Float.parseFloat(tagvalue);
            }
            else if(tagname.toUpperCase(Locale.US).equals("TOP")){
                value_top = Float.parseFloat(tagvalue);
                setTop(Float.parseFloat(tagvalue));
            }
            else if (tagname.toUpperCase(Locale.US).equals("LEFTMM")) {
                value_leftMM = Float.parseFloat(tagvalue);
            }
            else if (tagname.toUpperCase(Locale.US).equals("TOPMM")) {
                value_topMM = Float.parseFloat(tagvalue);
            }
            else if (tagname.toUpperCase(Locale.US).equals("WIDTH")) {
                value_width = Float.parseFloat(tagvalue);
            }
            else if (tagname.toUpperCase(Locale.US).equals("HEIGHT")) {
                value_height = Float.parseFloat(tagvalue);
            }
            else if (tagname.toUpperCase(Locale.US).equals("WIDTHMM")) {
                value_widthMM = Float.parseFloat(tagvalue);

            }
            else if (tagname.toUpperCase(Locale.US).equals("HEIGHTMM")) {
                value_heightMM = Float.parseFloat(tagvalue);
            }
            else if (tagname.toUpperCase(Locale.US).equals("LOCK")){
                // Only the value 1 locks; the other numeric tags propagate NumberFormatException
                // on a bad value, while rotation alone falls back to 0.
                setLocked(((Integer.parseInt(tagvalue) == 1 ? true : false)));
            }
            else if (tagname.toUpperCase(Locale.US).equals("ROTATION")) {
                try {
                    setRotation(Float.parseFloat(tagvalue));
                } catch (Exception e) {
                    setRotation(0);
                }
            }
            else if(tagname.toUpperCase(Locale.US).equals("FONTPATH")){
                setFontPath(tagvalue);
            }
            else if(tagname.toUpperCase(Locale.US).equals("FONTNAME")){
                setFontName(tagvalue);
            }
            else if(tagname.toUpperCase(Locale.US).equals("FONTSIZE")){
                setFontSize(Float.parseFloat(tagvalue));
            }
            else if(tagname.toUpperCase(Locale.US).equals("ROWSPACE")){
                setRowSpace(Float.parseFloat(tagvalue));
            }
            else if(tagname.toUpperCase(Locale.US).equals("COLSPACE")){
                setColSpace(Float.parseFloat(tagvalue));
            }
            else if(tagname.toUpperCase(Locale.US).equals("BOLD")){
                setBold(Integer.parseInt(tagvalue));
            }
            else if(tagname.toUpperCase(Locale.US).equals("ITALIC")){
                setItalic(Integer.parseInt(tagvalue));
            }
            else if(tagname.toUpperCase(Locale.US).equals("UNDERLINE")){
                setUnderLine(Integer.parseInt(tagvalue));
            }
            else if(tagname.toUpperCase(Locale.US).equals("DELLINE")){
                setDelLine(Integer.parseInt(tagvalue));
            }
            else if(tagname.toUpperCase(Locale.US).equals("SHOWHRT")){
                mTwoDCodeProperty.enableShowHrt(Integer.parseInt(tagvalue));
            }
            else if(tagname.toUpperCase(Locale.US).equals("DEPEND")){
                ComponentDataDepend dep = paraseDepnedStr(this,tagvalue,kid);
                mDataSourceManager.addDependList(dep);
            }

        }
        cur.moveToPrevious();
        // A non-zero MM value wins; otherwise the plain value divided by 8 is used, so a WIDTH of
        // 240 with no WIDTHMM gives 30, and a stored MM value of exactly 0 counts as absent.
        if(value_widthMM != 0) {
            setWidth(value_widthMM);
        }
        else{
            setWidth(value_width / 8);
        }
        if(value_heightMM != 0) {
            setHeight(value_heightMM);
        }
        else{
            setHeight(value_height / 8);
        }

        if(value_leftMM != 0) {
            setLeft(value_leftMM);
        }
        else{
            setLeft(value_left/8);
        }
        if(value_topMM != 0) {
            setTop(value_topMM);
        }
        else{
            setTop(value_top / 8);
        }
        // Pushes the loaded values into both children and rebuilds the layout.
        init();
    }

    @Override
    public void reLoadAllPara() {
        // Recalculates from the current properties without re-reading the content.
        positionChanged();
        sizeChanged();
        layout();
    }

    /**
     * 矢量原点坐标发生改变
     */
    @Override
    public void orginCoordinateChanged() {
        // Both children hold screen positions derived from the origin, so both must recompute; the
        // outline is rebuilt only on the next layout().
        mComponentText.orginCoordinateChanged();
        mTwoDCode.orginCoordinateChanged();
    }

    @Override
    public void onContentChanged() {
        // Updates the text as well as the barcode, then resizes, because new content can change
        // the barcode's size.
        contentChanged();
        sizeChanged();
    }

    @Override
    public List<List<Object>> getExtConstantObjList() {
        return null;
    }

    @Override
    public void setExtConstantObjList(List<List<String>> objList, int flag) {

    }

    @Override
    public String getContent() {
        return mDataSourceManager.getContent(mContext);
    }

    @Override
    public void setTextContent(String contentList) {
        String sContent = contentList;
        List<String> list = new ArrayList<String>();
        int index = sContent.indexOf("\r\r\r");
        while(index >= 0){
            list.add(sContent.substring(0,index));
            sContent = sContent.substring(index + 3, sContent.length());
            index = sContent.indexOf("\r\r\r");
        }
        list.add(sContent);
        if(isOnlyHaveScreenDataSoruce()){
            mDataSourceManager.modifyScreenData(0, list.get(0));
            onContentChanged();
        }
    }

    @Override
    public void onPositionChanged() {
        positionChanged();
    }

    @Override
    public void print(Paint paint, Canvas canvas) {
        mTwoDCode.print(paint,canvas);
        if(mTwoDCodeProperty.bShowHrt != 0){
            mComponentText.print(paint,canvas);
        }
    }

    /**
     * The text shows the barcode's output content rather than the raw data-source content, so the
     * barcode must receive the content first.
     */
    private void contentChanged(){
        mTwoDCodeProperty.setContent(getContent());
        mTwoDCode.setContent(mTwoDCodeProperty.getContent());
        String content = mTwoDCode.getOutputContent();
        mComponentText.setContent(content);
    }

    /**
     * Order matters: content before size, because the text size depends on content; position and
     * size before rotation; font updates before layout(), because layout() reads the text width.
     */
    private void init(){
        mTwoDCodeProperty.setContent(getContent());
        contentChanged();
        positionChanged();
        sizeChanged();
        onRotationChanged();
        mComponentText.onFontNameChanged();
        mComponentText.onFontSizeChanged();
        layout();
    }

    public boolean isOnlyHaveScreenDataSoruce() {
        return mDataSourceManager.isOnlyHaveScreenDataSoruce();
    }

    private void updateVertex(){
        //矢量组件在屏幕上的显示坐标系
        float x = mTwoDCode.getLeft() * sScale * dpm + mContainer.getOrginCoordinate().x;
        float y = mTwoDCode.getTop() * sScale * dpm + mContainer.getOrginCoordinate().y;
        float textWidth = mComponentText.getWidth();
        float codeBarWidth = mTwoDCode.getWidth();
        float height = 0;
        float width = codeBarWidth * sScale * dpm;
        // Without text the frame is just the barcode's height; with text it is barcode height plus
        // text height plus the gap, all scaled to screen units.
        if(mTwoDCodeProperty.bShowHrt == 0) {
            height = mTwoDCode.getHeight() * sScale * dpm;
        }
        else{
            float codeBarHeight = mTwoDCode.getHeight();
            float textHeight = mComponentText.getHeight();
            float distance = mTwoDCodeProperty.getDistanceOfTextAndBar();
            height = (codeBarHeight + textHeight + distance) * sScale * dpm;
        }
        // widen the frame to the text when the text is wider than the code
        if(textWidth > codeBarWidth && mTwoDCodeProperty.bShowHrt == 1){
            // Moves the left-top corner back along the rotated x axis by half the width difference
            // so the frame stays centred on the barcode; at rotation 0 with text width 40 and
            // barcode width 30 this moves x left by 5 × sScale × dpm.
            float moveX = (textWidth - codeBarWidth) * sScale * dpm/2;
            width = mComponentText.getWidth() * sScale * dpm;
            x = x - (float)Math.cos(Math.toRadians(getRotation())) * moveX;
            y = y + moveX * (float)Math.sin(Math.toRadians(getRotation()));
        }
        PointF leftTop = new PointF(x,y);

        PointF rightTop = new PointF();
        // Rotation is in degrees and screen y grows downward, so subtracting the sine turns a
        // positive rotation counterclockwise on screen.
        rightTop.x = leftTop.x + width * (float)Math.cos(Math.toRadians(getRotation()));
        rightTop.y = leftTop.y - width * (float)Math.sin(Math.toRadians(getRotation()));

        PointF rightBottom = new PointF();
        // Reaches the far corner along the diagonal, of length sqrt(w² + h²) at angle rotation −
        // atan2(h, w); with rotation 0, w = 100 and h = 50, the diagonal is 111.8 at −26.57°,
        // giving (x + 100, y + 50).
        rightBottom.x = leftTop.x + (float)Math.cos(Math.toRadians(getRotation()) - Math.atan2(height, width)) * (float)Math.sqrt(Math.pow(width, 2)+Math.pow(height, 2));
        rightBottom.y = leftTop.y - (float)Math.sqrt(Math.pow(width,2)+ Math.pow(height,2)) * (float)Math.sin(Math.toRadians(getRotation()) - Math.atan2(height, width));

        PointF leftBottom = new PointF();
        // Rotation − 90° points along the rotated downward side; at rotation 0 this gives (x, y +
        // h).
        leftBottom.x = leftTop.x + (float)Math.cos(Math.toRadians(getRotation()) - Math.PI / 2) * height;
        leftBottom.y = leftTop.y - height * (float)Math.sin(Math.toRadians(getRotation()) - Math.PI / 2);

        mDisplayAttrib.vertexList.clear();
        mDisplayAttrib.vertexList.add(leftTop);
        mDisplayAttrib.vertexList.add(rightTop);
        mDisplayAttrib.vertexList.add(rightBottom);
        mDisplayAttrib.vertexList.add(leftBottom);
        //生成一个RegionList
        mDisplayAttrib.selectPath.reset();
        mDisplayAttrib.selectPath.moveTo(leftTop.x, leftTop.y);
        mDisplayAttrib.selectPath.lineTo(rightTop.x, rightTop.y);
        mDisplayAttrib.selectPath.lineTo(rightBottom.x, rightBottom.y);
        mDisplayAttrib.selectPath.lineTo(leftBottom.x, leftBottom.y);
        mDisplayAttrib.selectPath.close();

        // The bounds of the path are used as the clip, so the region becomes exactly the filled
        // quadrilateral that pointInSelf() tests against.
        RectF region = new RectF();
        mDisplayAttrib.selectPath.computeBounds(region, true);
        mDisplayAttrib.region.setPath(mDisplayAttrib.selectPath, new Region((int) region.left, (int) region.top, (int) region.right, (int) region.bottom));
    }

    @Override
    public void layout(){
        mTwoDCode.layout();
        float distance = mTwoDCodeProperty.getDistanceOfTextAndBar();
        float width     = mComponentText.getWidth();

        // The text's left-top lies half the text width to the left and the gap below the bottom
        // midpoint; this offset is expressed as a distance and an angle so it rotates with the
        // component.
        float angle = (float)((float)Math.atan(distance * 2.0 / width) + Math.toRadians(this.getRotation()));
        PointF leftBottom = mTwoDCode.getVertex(3);
        PointF rightBottom = mTwoDCode.getVertex(2);

        PointF leftCenter = new PointF();
        leftCenter.x = (leftBottom.x + rightBottom.x)/2;
        leftCenter.y = (leftBottom.y + rightBottom.y)/2;

        // At rotation 0 with text width 40 and gap 0, the angle is 0 and the distance is 20, so
        // moveX = 20, moveY = 0, and the text starts 20 left of the midpoint at the same y.
        float height = (float)Math.sqrt(Math.pow(distance,2) + Math.pow(width/2, 2));
        float moveX = height * (float) Math.cos(angle);
        float moveY = height * (float) Math.sin(angle);
        mComponentText.setLeft(leftCenter.x - moveX);
        mComponentText.setTop(leftCenter.y + moveY);
        mComponentText.onPositionChanged();
        mComponentText.layout();

        DisplayComponentArea codeBar = mTwoDCode.getDisplayArea();
        DisplayComponentArea textBar = mComponentText.getDisplayArea();
        // The combined area starts at the smaller begin point on each axis and takes the wider of
        // the two widths; the text height counts only when bShowHrt is 1, which relies on it being
        // exactly 0 or 1.
        mDisplayAttrib.left = (codeBar.begPt.x < textBar.begPt.x ? codeBar.begPt : textBar.begPt).x;
        mDisplayAttrib.top = (codeBar.begPt.y < textBar.begPt.y ? codeBar.begPt : textBar.begPt).y;
        mDisplayAttrib.width = (codeBar.size.width > textBar.size.width ? codeBar.size : textBar.size).width;
        mDisplayAttrib.height = codeBar.size.height + textBar.size.height * mTwoDCodeProperty.bShowHrt;
        updateVertex();
        updateFocusArea();
    }

    /**
     * Only the barcode receives the component's position; the text follows through layout().
     */
    private void positionChanged(){
        mTwoDCode.setLeft(getLeft());
        mTwoDCode.setTop(getTop());
        mTwoDCode.onPositionChanged();
    }

    private void leftChanged(float offsetX,float offsetY){

    }

    private void onRightChanged(float offsetX,float offsetY){
        // Converts the screen offset to model units before adding it, so offsetX = 16 with sScale
        // = 1 and dpm = 8 widens by 2.
        float width = offsetX / (sScale * dpm);

        width = width +  getWidth();
        setWidth(width);
        widthChanged();
    }

    private void rotateChanged(float valueX,float valueY){

    }

    private void topChanged(float offsetX,float offsetY){

    }

    private void onBottomChanged(float offsetX,float offsetY){
        float height = offsetY / (sScale * dpm);
        height += getHeight();
        setHeight(height);
    }

    /**
     * Unlike changeRightBottom, this resizes both axes independently and does not keep the box
     * square.
     */
    private void onRightBottomChanged(float offsetX,float offsetY){
        onRightChanged(offsetX,offsetY);
        onBottomChanged(offsetX, offsetY) ;
    }

    private void sizeChanged(){
        // The barcode takes the component's size directly; the text only re-evaluates its own size
        // and position, and layout() moves it later.
        mTwoDCode.setWidth(getWidth());
        mTwoDCode.setHeight(getHeight());
        mTwoDCode.onSizeChanged();
        mComponentText.onSizeChanged();
        mComponentText.onPositionChanged();
    }

    private void widthChanged(){
        mDisplayAttrib.width = getWidth() * dpm * sScale;
    }

    private void heightChanged(){
        mDisplayAttrib.height = getHeight() * dpm * sScale;
    }

    private void updateFocusArea(){

    }

    /**
     * Text size changes move the text and can widen the frame, so the layout and outline are
     * rebuilt.
     */
    public void onFontSizeChanged(){
        mComponentText.onFontSizeChanged();
        layout();
        updateVertex();
        updateFocusArea();
    }

    /**
     * Font name, path and size are held by the text component, so these accessors read and write
     * through to it rather than to mTwoDCodeProperty.
     */
    public void setFontSize(float fontSize) {
        mComponentText.setFontSize(fontSize);
    }

    public float getFontSize() {
        return mComponentText.getFontSize();
    }

    public void setFontPath(String fontpath){
        mComponentText.setFontPath(fontpath);
    }

    public String getFontPath(){
        return mComponentText.getFontPath();
    }

    public void setFontName(String fontName){
        mComponentText.setFontName(fontName);
    }

    public String getFontName(){
        return mComponentText.getFontName();
    }

    /**
     * Reads and writes the barcode child's size directly, bypassing the component's own width and
     * height, which sizeChanged() copies over the barcode on its next run.
     */
    public float getBarWidth(){
        return mTwoDCode.getWidth();
    }

    public float getBarHeight(){
        return mTwoDCode.getHeight();
    }

    public void setBarWidth(float width){
        mTwoDCode.setWidth(width);
    }

    public void setBarHeight(float height){
        mTwoDCode.setHeight(height);
    }

    /**
     * Bold, italic, underline, strike-through and row and column spacing are held in
     * mTwoDCodeProperty and persisted by saveSelf() and loadSelf().
     */
    public int getBold() {
        return mTwoDCodeProperty.getBold();
    }

    public void setBold(int bold) {
        mTwoDCodeProperty.setBold(bold);
    }

    public int getItalic() {
        return mTwoDCodeProperty.getItalic();
    }

    public void setItalic(int italic) {
        mTwoDCodeProperty.setItalic(italic);
    }

    public int getUnderLine() {
        return mTwoDCodeProperty.getUnderLine();
    }

    public void setUnderLine(int underLine) {
        mTwoDCodeProperty.setUnderLine(underLine);
    }

    public int getDelLine() {
        return mTwoDCodeProperty.getDelLine();
    }

    public void setDelLine(int delLine) {
        mTwoDCodeProperty.setDelLine(delLine);
    }

    public float getRowSpace(){
        return mTwoDCodeProperty.getRowSpace();
    }

    public void setRowSpace(float rowSpace){
        mTwoDCodeProperty.setRowSpace(rowSpace);
    }

    public float getColSpace(){
        return mTwoDCodeProperty.getColSpace();
    }

    public void setColSpace(float colSpace){
        mTwoDCodeProperty.setColSpace(colSpace);
    }

    /**
     * The frame height and text placement depend on the flag, so the layout is rebuilt
     * immediately.
     */
    public void setEnableShowHrt(int isShow){
        mTwoDCodeProperty.enableShowHrt(isShow);
        layout();
    }

    public int getEnableShowHrt(){
        return mTwoDCodeProperty.isShowHrt();
    }

    /**
     * The barcode is notified after the new format is stored so it can regenerate its image and
     * size.
     */
    public void setBarcodeFormat(String BarcodeFormat){
        mTwoDCode.setBarcodeFormat(BarcodeFormat);
        mTwoDCode.onBarcodeFormatChanged();
    }

    public String getBarcodeFormat(){
        return mTwoDCode.getBarcodeFormat();
    }
}
