/*
 * Models one text element on a label canvas: it holds the text settings, measures the text, lays
 * out and draws each character, and saves or loads its settings as tag/value rows. A constructor
 * places the element and picks a style and typeface, then init() derives a font size, reads the
 * content through mDataSourceManager and measures it. Settings live in textProperty in model
 * units, and pixel geometry lives in mDisplayAttrib. The usual refresh order is measureRealSize,
 * then positionChanged, then updateVertex, which builds the rotated outline and hit region that
 * pointInSelf and drawSelect use. Drawing and printing are handed to WorkareaBitmapUtils.
 */
package com.example.deli.pc.utils.component;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextPaint;
import android.util.Log;
import android.widget.TextView;

import com.example.deli.R;
import com.example.deli.pc.utils.component.style.EnumTextStyle;
import com.example.deli.utils.WorkareaBitmapUtils;
import com.vellerel.BaseWorkareaView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Positions and sizes passed to setLeft/setTop/setWidth/setHeight are model units. Multiplying by
 * dpm * sScale gives canvas pixels, and dividing by it converts back.
 */
public class ComponentText extends ComponentBase {

    /**
     * Bundled asset font. The constructors load it, and setFontName falls back to it when a font
     * file cannot be loaded.
     */
    static final String defaultFontName = "simkai.ttf";
    /**
     * Set by drawSelect(Canvas). drawSelect() draws nothing until that method has run at least
     * once.
     */
    Canvas canvas;
    static List<ObjectMatrix> wordList = new ArrayList<ObjectMatrix>();
    /**
     * Folder searched by setFontName when textProperty has an empty font path (the app's font folder,
     * where fonts are downloaded); the lookup becomes this folder plus the font name.
     */
    final String defaultFontPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BarLabel/font/";
    /**
     * Turns the stored font size into model units; the pixel font size is always fontSize *
     * bangToMm * dpm * sScale. For example, a size of 10 gives 3.527 model units, which is 28.2 px
     * when dpm * sScale is 8.
     */
    protected static float bangToMm = 0.3527f;

    /**
     * Settings that are saved and loaded: style, fonts, flags, spacing and the fallback content.
     * Changing one does not re-measure; the matching on...Changed method does that.
     */
    private PropertyText        textProperty        = new PropertyText();
    /**
     * Derived pixel state: position, frame size, measured text size, displayed and printed
     * content, and the outline and hit region. init, reLoadAllPara, onScaling and the resize paths
     * rebuild it from the model values.
     */
    private DisplayAttrib       mDisplayAttrib      = new DisplayAttrib();

    private String mFontName;
    /**
     * Typeface used for both measuring and drawing. The constructors load the bundled font, and
     * setFontName replaces it with a font file.
     */
    private Typeface mTypeface;
    private String mFontPath;
    /**
     * When not empty, init uses this as the starting content instead of the resource string.
     */
    private String mDefaultContent = "";


    /**
     * Returns the live object, so changes the caller makes are seen by the next measure and draw.
     */
    public DisplayAttrib getmDisplayAttrib() {
        return mDisplayAttrib;
    }

    private float lineX = 0;
    private float lineY = 0;


    double   stepf   =   0.1f;
    double   offsetA   =   0;
    double   offsetB   =   0   -   0.1f*5.0;
    double   dirA   =   1;
    double   dirB   =   1;
    int   first   =   1;
    float   radius   =   800f;
    int   colorR   =   255;
    int   colorG   =   255;
    int   colorB   =   255;

    float xShiftMm2;
    float yShiftMm2 = 0;


    /**
     * Places new text 10 model units in from the visible corner. When the container origin is
     * negative, the view has scrolled, so the hidden pixels are converted to model units and
     * added. For example, origin x = -160 with dpm * sScale = 8 gives left = 10 + 20 = 30.
     */
    public ComponentText( BaseWorkareaView mContainer ){
        super( mContainer );
        float tempLeft;
        float tempTop;

        if(mContainer.getOrginCoordinate().x < 0){
            tempLeft = 10f + Math.abs(mContainer.getOrginCoordinate().x) / (dpm * sScale);
        }else{
            tempLeft = 10f;
        }

        if(mContainer.getOrginCoordinate().y < 0){
            tempTop = 10f + Math.abs(mContainer.getOrginCoordinate().y) / (dpm * sScale);
        }else{
            tempTop = 10f;
        }

        setLeft( tempLeft);
        setTop( tempTop );
        // A provisional 200 x 20 frame; init overwrites both values with the measured text size.
        setWidth(200);
        setHeight(20);
        setRotation( 0 );
        setStyle(EnumTextStyle.MultipleLine );
        // The typeface must be loaded before init, because init measures the text with mTypeface.
        mTypeface = Typeface.createFromAsset( mContext.getAssets(), defaultFontName);

        textProperty.setFontName( mContext.getString( R.string.default_font_name ));

        // An empty font path makes setFontName look in defaultFontPath.
        mFontPath="";
        mPaint.setTypeface( mTypeface );
        // Passing 0 makes init derive the font size from the paper dimensions.
        this.init( 0);
    }
    /**
     * Takes the position as given, in model units. Unlike the other constructors, it loads no
     * typeface and sets no font name before init runs.
     */
    public ComponentText(BaseWorkareaView mContainer, float left, float top){

        super( mContainer, left, top );
        setLeft( left);
        setWidth(200);

        setTop( top);
        setHeight(20);
        setRotation( 0 );
        setStyle(EnumTextStyle.MultipleLine );
        this.init( 0);

    }
    /**
     * A fontSize greater than zero is used as is. Zero or less makes init derive the size from the
     * paper. The given style decides how the content is measured.
     */
    public ComponentText(BaseWorkareaView mContainer, float left, float top, float fontSize, String defaultContent, EnumTextStyle style){
        super( mContainer, left, top );
        setLeft( left);
        setTop( top);
        setWidth(200);
        setHeight(20);
        setRotation( 0 );
        setStyle(style);
        this.mDefaultContent = defaultContent;
        mTypeface = Typeface.createFromAsset( mContext.getAssets(), defaultFontName);
        textProperty.setFontName( mContext.getString( R.string.default_font_name ));
        mFontPath="";
        mPaint.setTypeface( mTypeface );
        this.init( fontSize );
    }

    /**
     * Same placement rule as the first constructor, but init starts from the given content instead
     * of the resource default.
     */
    public ComponentText(BaseWorkareaView mContainer, String  defaultContent){
        super( mContainer );
        float tempLeft;
        float tempTop;

        if(mContainer.getOrginCoordinate().x < 0){
            tempLeft = 10f + Math.abs(mContainer.getOrginCoordinate().x) / (dpm * sScale);
        }else{
            tempLeft = 10f;
        }

        if(mContainer.getOrginCoordinate().y < 0){
            tempTop = 10f + Math.abs(mContainer.getOrginCoordinate().y) / (dpm * sScale);
        }else{
            tempTop = 10f;
        }

        setLeft( tempLeft);
        setTop( tempTop );
        setWidth(200);
        setHeight(20);
        setRotation( 0 );
        setStyle(EnumTextStyle.MultipleLine );
        this.mDefaultContent = defaultContent;
        mTypeface = Typeface.createFromAsset( mContext.getAssets(), defaultFontName);

        textProperty.setFontName( mContext.getString( R.string.default_font_name ));

        mFontPath="";
        mPaint.setTypeface( mTypeface );
        this.init( 0);
    }

    /**
     * Same as the content-only constructor, except that the given style replaces MultipleLine
     * before the first measurement.
     */
    public ComponentText(BaseWorkareaView mContainer, String defaultContent, EnumTextStyle style){
        super( mContainer );
        float tempLeft;
        float tempTop;

        if(mContainer.getOrginCoordinate().x < 0){
            tempLeft = 10f + Math.abs(mContainer.getOrginCoordinate().x) / (dpm * sScale);
        }else{
            tempLeft = 10f;
        }

        if(mContainer.getOrginCoordinate().y < 0){
            tempTop = 10f + Math.abs(mContainer.getOrginCoordinate().y) / (dpm * sScale);
        }else{
            tempTop = 10f;
        }

        setLeft( tempLeft);
        setTop( tempTop );
        setWidth(200);
        setHeight(20);
        setRotation( 0 );
        setStyle(style);
        this.mDefaultContent = defaultContent;
        mTypeface = Typeface.createFromAsset( mContext.getAssets(), defaultFontName);

        textProperty.setFontName( mContext.getString( R.string.default_font_name ));

        mFontPath="";
        mPaint.setTypeface( mTypeface );
        this.init( 0);
    }
    /**
     * The int coordinates are used directly as model units with no origin correction. init(120)
     * fixes the font size at 120 rather than deriving it from the paper.
     */
    public ComponentText(BaseWorkareaView mContainer, String defaultContent, int left, int top){

        super( mContainer);
        setLeft( left);
        setTop( top);
        setWidth(200);
        setHeight(20);
        setRotation( 0 );
        setStyle(EnumTextStyle.MultipleLine );
        this.mDefaultContent = defaultContent;
        mTypeface = Typeface.createFromAsset( mContext.getAssets(), defaultFontName);
        textProperty.setFontName( mContext.getString( R.string.default_font_name ));
        mFontPath="";
        mPaint.setTypeface( mTypeface );
        this.init( 120);
    }

    /**
     * 保存文字
     * 保存组件的属性：text大小、字体、
     * */
    @Override
    protected void saveSelf(SQLiteDatabase db, String nowTableName) {
        // One ContentValues object is reused. Each pair of puts overwrites both keys, so every
        // insert writes exactly one tagname/tagvalue row.
        ContentValues contentValues = new ContentValues();

        // A row tagged "Text" with an empty value is written first, ahead of this element's
        // settings.
        String tagname = "Text";
        String tagvalue = "";
        contentValues.put("tagname", tagname);
        contentValues.put("tagvalue", tagvalue);
        db.insert(nowTableName, null, contentValues);

        // The font path row is written before the font name row. loadSelf applies rows in cursor
        // order, and setFontName reads the path that is already stored.
        tagname = "fontpath";
        tagvalue = getFontPath();
        contentValues.put("tagname", tagname);
        contentValues.put("tagvalue", tagvalue);
        db.insert(nowTableName, null, contentValues);

        tagname = "fontname";
        tagvalue = getFontName();
        contentValues.put("tagname", tagname);
        contentValues.put("tagvalue", tagvalue);
        db.insert(nowTableName, null, contentValues);

        tagname = "fontsize";
        // %f writes six decimals, so a size of 10 is saved as "10.000000"; loadSelf reads it back
        // with Float.parseFloat.
        tagvalue = String.format(Locale.US, "%f", getFontSize() );
        contentValues.put("tagname", tagname);
        contentValues.put("tagvalue", tagvalue);
        db.insert(nowTableName, null, contentValues);

        tagname = "bold";
        // Bold, italic, underline and strike-through are stored as integers; loadSelf reads them
        // back with Integer.parseInt.
        tagvalue = String.format("%d", getBold() );
        contentValues.put("tagname", tagname);
        contentValues.put("tagvalue", tagvalue);
        db.insert(nowTableName, null, contentValues);

        tagname = "italic";
        tagvalue = String.format("%d", getItalic() );
        contentValues.put("tagname", tagname);
        contentValues.put("tagvalue", tagvalue);
        db.insert(nowTableName, null, contentValues);

        tagname = "underline";
        tagvalue = String.format("%d", getUnderLine() );
        contentValues.put("tagname", tagname);
        contentValues.put("tagvalue", tagvalue);
        db.insert(nowTableName, null, contentValues);

        tagname = "delline";
        tagvalue = String.format("%d", getDelLine() );
        contentValues.put("tagname", tagname);
        contentValues.put("tagvalue", tagvalue);
        db.insert(nowTableName, null, contentValues);

        tagname = "rowspace";
        tagvalue = String.format(Locale.US, "%f", getRowSpace() );
        contentValues.put("tagname", tagname);
        contentValues.put("tagvalue", tagvalue);
        db.insert(nowTableName, null, contentValues);

        tagname = "colspace";
        tagvalue = String.format(Locale.US, "%f", getColSpace() );
        contentValues.put("tagname", tagname);
        contentValues.put("tagvalue", tagvalue);
        db.insert(nowTableName, null, contentValues);

        tagname = "TextStyle";
        // The style is saved as its numeric id rather than its name. loadSelf finds it again by
        // scanning EnumTextStyle.values().
        tagvalue = String.format("%d", getStyle().getId() );
        contentValues.put("tagname", tagname);
        contentValues.put("tagvalue", tagvalue);
        db.insert(nowTableName, null, contentValues);


    }

    /**
     * Reads rows from the cursor until fieldIsComponent matches a tag, applying text settings as
     * they arrive. Position and size go into locals first, so that the millimetre tags can win
     * over the pixel tags whatever order the rows come in.
     */
    @Override
    public void loadSelf(Cursor cursor) {

        String tagName;
        String tagValue;
        float right = 0;
        float bottom = 0;
        float widthMm = 0;
        float heightMm = 0;
        float leftMm = 0;
        float topMm = 0;
        float left = 0;
        float top = 0;
        int tempId;
        // Each pass takes one row. The loop ends either at the end of the cursor or at the break
        // below.
        while(cursor.moveToNext()){
            tagName = cursor.getString(cursor.getColumnIndex("tagname"));
            tagValue = cursor.getString(cursor.getColumnIndex("tagvalue"));
            tempId = cursor.getInt(cursor.getColumnIndex("_id"));
            // The image blob is read and not kept.
            cursor.getBlob(cursor.getColumnIndex("image"));

            // Tags are matched in upper case, so the lower-case names that saveSelf writes, such
            // as "fontsize", match "FONTSIZE".
            tagName = tagName.toUpperCase(Locale.US);
            // A matching tag belongs to the next element. The break leaves the cursor on that row,
            // and the moveToPrevious after the loop steps back over it.
            if(fieldIsComponent(tagName)){
                break;
            }
            if(tagName.equals("OBJID")){
                setObjName(tagValue );
            }
            else if(tagName.equals("LEFT")){
                // Kept as a pixel value; it is used, divided by 8, only when no nonzero LEFTMM was
                // read.
                left = Float.parseFloat( tagValue );
            }else if(tagName.equals("TOP")){
                top = Float.parseFloat( tagValue) ;
                setTop( Float.parseFloat(tagValue));
            }else if(tagName.equals("LEFTMM")){
                leftMm = Float.parseFloat(tagValue);
            }else if(tagName.equals("TOPMM")){
                topMm = Float.parseFloat(tagValue);
            }else if(tagName.equals("WIDTH")){
                right = Float.parseFloat(tagValue) ;
            }else if(tagName.equals("HEIGHT")){
                bottom = Float.parseFloat(tagValue);
            }else if(tagName.equals("WIDTHMM")){
                widthMm = Float.parseFloat(tagValue);
            }else if(tagName.equals("HEIGHTMM")){
                heightMm = Float.parseFloat(tagValue);
            }else if(tagName.equals("LOCK")){
                // Only the value 1 locks the element; any other integer unlocks it.
                boolean isLock = (1 == Integer.parseInt(tagValue)) ? true :false;
                setLocked(isLock);
            }else if(tagName.equals("ROTATION")){
                // A rotation value that cannot be parsed falls back to 0 instead of aborting the
                // load.
                try {
                    setRotation( Float.parseFloat( tagValue ));
                }catch ( Exception e ){
                    setRotation( 0 );
                }
            }else if (tagName.equals("FONTPATH")) {
                // This must arrive before FONTNAME, because setFontName builds the lookup from
                // whatever path is stored when it runs.
                setFontPath(tagValue);
            }else if (tagName.equals("FONTNAME")) {
                setFontName(tagValue);
            }else if (tagName.equals("FONTSIZE")) {
                // setFontSize also updates the pixel font size in mDisplayAttrib.
                setFontSize(Float.parseFloat( tagValue ));
            }else if (tagName.equals("ROWSPACE")) {
                setRowSpace(Float.parseFloat( tagValue ));
            }else if (tagName.equals("COLSPACE")) {
                setColSpace(Float.parseFloat( tagValue ));
            }else if (tagName.equals("BOLD")) {
                setBold(Integer.parseInt( tagValue ));
            }else if (tagName.equals("ITALIC")) {
                setItalic(Integer.parseInt( tagValue ));
            }else if (tagName.equals("UNDERLINE")) {
                setUnderLine(Integer.parseInt( tagValue ));
            }else if (tagName.equals("DELLINE")) {
                setDelLine(Integer.parseInt( tagValue ));
            }else if (tagName.equals("TEXTSTYLE")) {

                // An id that matches no EnumTextStyle leaves the current style in place.
                int id = Integer.parseInt( tagValue );
                for( EnumTextStyle tempStyle : EnumTextStyle.values() ) {
                    if (tempStyle.getId() == id) {
                        this.setStyle( tempStyle );
                        break;
                    }
                }
            }else if( tagName.equals("DEPEND")){
                // The row's _id is passed along with the value so the parsed dependency can be
                // tied to this row.
                mDataSourceManager.addDependList(paraseDepnedStr( this, tagValue, tempId ));
            }

        }

        // Steps back one row so the caller's next moveToNext lands on the row that stopped the
        // loop. When the cursor ran out, this moves back to the last row, and the caller's next
        // moveToNext returns false.
        cursor.moveToPrevious();
        // 旧格式以像素保存位置与尺寸，按每毫米 8 像素换算
        if( widthMm != 0 ){
            setWidth( widthMm );
        }else{
            setWidth( right / 8f );
        }

        if( heightMm  != 0 ){
            setHeight( heightMm );
        }else{
            setHeight( bottom / 8f );
        }

        if( leftMm != 0 ){
            setLeft( leftMm );
        }else{
            setLeft( left / 8f );
        }

        if( topMm != 0 ){
            setTop( topMm );
        }else{
            setTop( top / 8f );
        }
    }

    /**
     * Measures the current content, wrapping at the present pixel width, then copies the measured
     * size into the frame according to style. SingleLine_Normal takes both width and height,
     * SingleLine_Stretch only the height, and the column styles only the width. MultipleLine and
     * SingleLine_AutoSpace2 let the width grow but never shrink, and take the measured height.
     * Styles not listed, such as SingleLine_AutoSpace, keep their frame.
     */
    private void measureRealSize() {
        this.mDisplayAttrib.size = measureTextSize(this,this.mDisplayAttrib.width, canvasHeightPx );
        if(this.getStyle() == EnumTextStyle.SingleLine_Normal){
            Log.e("TAG", "measureTextSize3333");
            this.mDisplayAttrib.width = this.mDisplayAttrib.size.x;
            // Pixels are converted back to model units; 240 px with dpm * sScale = 8 gives a width
            // of 30.
            this.setWidth(this.mDisplayAttrib.width / (dpm * sScale));

            this.mDisplayAttrib.height = this.mDisplayAttrib.size.y;
            this.setHeight(this.mDisplayAttrib.height / (dpm * sScale));
        }else if(this.getStyle() == EnumTextStyle.SingleLine_Stretch){
            this.mDisplayAttrib.height = this.mDisplayAttrib.size.y;
            this.setHeight(this.mDisplayAttrib.height / (dpm * sScale));
        }else if(this.getStyle() == EnumTextStyle.SingleCol_AutoSpace){
            this.mDisplayAttrib.width = this.mDisplayAttrib.size.x ;
            this.setWidth(this.mDisplayAttrib.width / (dpm * sScale));
        }else if(this.getStyle() == EnumTextStyle.SingleCol_Stretch){
            this.mDisplayAttrib.width = this.mDisplayAttrib.size.x ;
            this.setWidth(this.mDisplayAttrib.width / (dpm * sScale));
        }else if(this.getStyle() == EnumTextStyle.SingleCol_Stretch2){
            this.mDisplayAttrib.width = this.mDisplayAttrib.size.x ;
            this.setWidth(this.mDisplayAttrib.width / (dpm * sScale));
        }else if(this.getStyle() == EnumTextStyle.SingleCol_Normal){
            this.mDisplayAttrib.width = this.mDisplayAttrib.size.x ;
            this.setWidth(this.mDisplayAttrib.width / (dpm * sScale));
        }else if(this.getStyle() == EnumTextStyle.MultipleLine){
            // The width only grows, so a frame the user widened keeps its width while the text
            // wraps inside it.
            if( this.mDisplayAttrib.width  < this.mDisplayAttrib.size.x  ){
                this.mDisplayAttrib.width = this.mDisplayAttrib.size.x ;
                this.setWidth(this.mDisplayAttrib.width / (dpm * sScale));
            }
            this.mDisplayAttrib.height = this.mDisplayAttrib.size.y;
            this.setHeight(this.mDisplayAttrib.height / (dpm * sScale));

        }else if(this.getStyle() == EnumTextStyle.SingleLine_AutoSpace2){
            Log.e("tag","measureRealSize=SingleLine_AutoSpace2");
            if( this.mDisplayAttrib.width  < this.mDisplayAttrib.size.x  ){
                this.mDisplayAttrib.width = this.mDisplayAttrib.size.x ;
                this.setWidth(this.mDisplayAttrib.width / (dpm * sScale));
            }
            this.mDisplayAttrib.height = this.mDisplayAttrib.size.y;
            this.setHeight(this.mDisplayAttrib.height / (dpm * sScale));

        }
    }

    /**
     * Sets both the displayed and the printed content, then re-measures and repositions. The
     * outline is not rebuilt here; updateVertex runs only through onPositionChanged, layout or the
     * move handlers.
     */
    public void setContent( String content ){
        mDisplayAttrib.content = content;
        mDisplayAttrib.prtContent = content;

        if( mDisplayAttrib.content.equals("")){
            mDisplayAttrib.content = "";
        }

        // Measuring must come before positionChanged, because positionChanged takes right and
        // bottom from the measured size.
        measureRealSize();
        positionChanged();
    }
    @Override
    public void onContentChanged(){
        this.setContent( getContent() );
    }
    /**
     * The size is already stored by setFontSize. This re-measures, repositions, and then rebuilds
     * the outline through layout.
     */
    public void   onFontSizeChanged()
    {
        measureRealSize();
        positionChanged();
        layout();
    }
    /**
     * Only re-measures; position, outline and hit region keep their old values until another
     * refresh runs.
     */
    public void onFontNameChanged(){
        measureRealSize();
    }
    /**
     * temp1 becomes the shorter paper side and temp2 the longer one. With no explicit size, a
     * strip whose long side is more than twice its short side gets glyphs 3/4 of the short side
     * high; other paper gets 1/8. For example, 100 x 12 gives 12 * 3 / (4 * 0.3527) = 25.5, and 40
     * x 30 gives 30 / (8 * 0.3527) = 10.6.
     */
    public void init( float textSize ){
        float temp1;
        float temp2;
        if( paperWidthMm > paperHeightMm ){
            temp1 = paperHeightMm;
        }else{
            temp1 = paperWidthMm;
        }
        if( paperWidthMm > paperHeightMm ){
            temp2 = paperWidthMm;
        }else{
            temp2 = paperHeightMm;
        }

        if( textSize <= 0 ) {
            if (temp2 > 2 * temp1) {
                textProperty.setFontSize((1f * temp1 * 3f) / (4 * bangToMm));
            } else {
                textProperty.setFontSize((1f * temp1 * 1f) / (8 * bangToMm));
            }
        }else{
            textProperty.setFontSize( textSize);
        }

        // An empty default falls back to the resource string; either way the text lands in
        // textProperty before it is registered as a data source.
        if (mDefaultContent.equals("")) {
            textProperty.setContent(mContext.getResources().getString(R.string.main_attrib_ds_default_const_test));
        } else {
            textProperty.setContent(mDefaultContent);
        }

        // Registers the starting text as screen data. From here on, getContent reads it back
        // through mDataSourceManager rather than from textProperty.
        this.mDataSourceManager.addScreenDataDepend( textProperty.getContent(), mContext.getResources().getString(R.string.main_attribtab_ds_datatype_screendata)  );

        // The call to addReserveDepend comes after the screen-data entry is added.
        this.mDataSourceManager.addReserveDepend();
        this.mDisplayAttrib.content = getContent();
        this.mDisplayAttrib.prtContent = this.mDisplayAttrib.content;

        // For example, a size of 10.63 with dpm * sScale = 8 gives 10.63 * 0.3527 * 8 = 30 px.
        this.mDisplayAttrib.fontSize =  textProperty.getFontSize() * bangToMm * dpm * sScale;
        // The first measurement wraps at the full canvas width, so new MultipleLine text starts as
        // wide as its content needs.
        this.mDisplayAttrib.size = measureTextSize(this,canvasWidthPx, canvasHeightPx );
        this.mDisplayAttrib.width   = this.mDisplayAttrib.size.x;
        this.mDisplayAttrib.height  = this.mDisplayAttrib.size.y;
        this.setWidth( this.mDisplayAttrib.width/ (dpm * sScale) );
        this.setHeight( this.mDisplayAttrib.height/ (dpm * sScale) );



        // positionChanged must run before updateVertex, which builds the outline from
        // mDisplayAttrib.left and top.
        this.positionChanged();
        this.updateVertex();
        this.updateFocusArea();
    }
    /**
     * Splits the input into pieces that end in "\r\r\r". Text after the last separator is dropped,
     * so "A\r\r\rB\r\r\r" gives ["A", "B"], and "A" alone gives an empty list and changes nothing.
     * Only the first piece is used, and only when screen data is the only data source.
     */
    @Override
    public void setTextContent(String content) {
        Log.e( "TAG","content=" + content);
        List<String> list = new ArrayList<String>();
        int pos = content.indexOf("\r\r\r");
        while ( pos >= 0 ){
            list.add( content.substring( 0 ,pos) );
            pos = pos + 3;
            content = content.substring( pos,content.length());
            pos = content.indexOf( "\r\r\r" );
        }
        if( (list.size() > 0)&& (mDataSourceManager.isOnlyHaveScreenDataSoruce()))
        {
            this.mDataSourceManager.modifyScreenData( 0, list.get( 0 ) );
            this.onContentChanged();
        }
    }

    @Override
    public String getContent() {
        return mDataSourceManager.getContent( this.mContext );
    }


    @Override
    public List<List<Object>> getExtConstantObjList() {
        // The single list is wrapped in an outer list, so a caller indexing per element finds this
        // element's objects at index 0.
        List<List<Object>>  list = new ArrayList<List<Object>>();
        List<Object> tempList = mDataSourceManager.getExtConstantObj();
        list.add( tempList );
        return list;
    }

    @Override
    public void setExtConstantObjList(List<List<String>> list, int id) {
        // Only the list at position id is passed on; the others are ignored.
        this.mDataSourceManager.setExtConstantObj( list.get( id ) );
    }

    @Override
    public void reLoadAllPara() {
        this.mDisplayAttrib.content   = this.getContent();
        this.mDisplayAttrib.prtContent = this.mDisplayAttrib.content;
        this.mDisplayAttrib.width   = getWidth() * dpm * sScale;
        this.mDisplayAttrib.height  = getHeight() * dpm * sScale;
        this.mDisplayAttrib.fontSize =  textProperty.getFontSize() * bangToMm * dpm * sScale;
        this.positionChanged();
        this.updateVertex();
        this.updateFocusArea();
    }

    @Override
    public void orginCoordinateChanged() {
        positionChanged();
    }

    public  boolean isOnlyHaveScreenDataSoruce()
    {
        return mDataSourceManager.isOnlyHaveScreenDataSoruce();
    }

    /**
     * Font ascent is negative, so descent - ascent is the full line height, rounded up. For
     * example, ascent -22.3 and descent 5.9 give 29.
     */
    public static float getFontHeight( int fontSize ) {
        Paint    mPaint = new Paint();
        mPaint.setTextSize(fontSize);
        mPaint.setAntiAlias(true);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return (float) (0 + Math.ceil(fm.descent - fm.ascent ));
    }

    /**
     * Measures with a fresh TextPaint that has the default typeface, with pt used as the pixel
     * text size.
     */
    public static float getTextWidth(Context ctx, String txt, int pt) {
        TextPaint paint = new TextPaint();

        float fontScale = ctx.getResources().getDisplayMetrics().scaledDensity;
        int   fontDpi = ctx.getResources().getDisplayMetrics().densityDpi;
        float density = ctx.getResources().getDisplayMetrics().density;

        paint.setTextSize(pt);
        paint.getFontMetrics();
        return paint.measureText(txt);
    }

    @Override
    public int pointInSelf( PointF pointf ){
        if( mDisplayAttrib.region.contains( ( int) pointf.x, ( int)pointf.y)){
            return 0;
        }
        return -1;
    }

    @Override
    public void onScaling(){
        mDisplayAttrib.fontSize =  textProperty.getFontSize() * bangToMm * dpm * sScale;
        mDisplayAttrib.width = getWidth() * dpm * sScale;
        mDisplayAttrib.height = getHeight() * dpm * sScale;
        positionChanged();
    }
    @Override
    public void invalidate(Canvas c) {
        draw(c);
    }
    /**
     * Redraws the selection outline on the canvas saved by the last drawSelect(Canvas). The stroke
     * is 6 * sScale but never below 6, with dashes 6 strokes long and gaps 2 strokes long. For
     * example, sScale 2 gives a stroke of 12 with 72 px dashes and 24 px gaps.
     */
    public void drawSelect( ){
        if( canvas != null) {
            mPaint.setColor( Color.argb( 255, 255, 0, 0 ) );
            PathEffect pe = new DashPathEffect( new float[]{12, 4}, 0 );
            mPaint.setPathEffect( pe );
            mPaint.setStyle( Paint.Style.STROKE );
            float tempStroke = 6 * sScale;
            if (tempStroke < 6f) {
                tempStroke = 6f;
            }
            float wordLength = tempStroke * 6f;
            float spaceLength = tempStroke * 2f;
            pe = new DashPathEffect(new float[]{wordLength, spaceLength}, 0);
            mPaint.setPathEffect(pe);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(tempStroke);
            canvas.drawPath(mDisplayAttrib.selectPath, mPaint);
        }
    }
    @Override
    public void drawSelect( Canvas canvas ){
        this.canvas = canvas;
        if( bSelected >= 0) {
            float tempStroke = 6 * sScale;
            if( tempStroke < 6f )
            {
                tempStroke = 6f;
            }


            mPaint.setColor( Color.argb( 255, 255, 0, 0 ) );
            PathEffect pe = new DashPathEffect( new float[]{12, 4}, 0 );
            mPaint.setPathEffect( pe );
            mPaint.setStyle( Paint.Style.STROKE );

            float wordLength = tempStroke * 6f;
            float spaceLength = tempStroke * 2f;
            pe = new DashPathEffect( new float[]{  wordLength ,spaceLength }, 0 );
            mPaint.setPathEffect( pe );
            mPaint.setStyle( Paint.Style.STROKE );
            mPaint.setStrokeWidth( tempStroke );
            canvas.drawPath( mDisplayAttrib.selectPath, mPaint);
        }
    }

   @Override
   public void onRotationChanged(){
        onPositionChanged();
    }



    @Override
    public void    onMoving( float xMove, float yMove ){
        float xShiftMm = (xMove)/ (sScale * dpm);
        float yShiftMm = (yMove)/ (sScale * dpm);

        float newLeft = getLeft() + xShiftMm;
        float newTop= getTop() + yShiftMm ;

        this.setLeft( newLeft );
        this.setTop( newTop );
        positionChanged();
        this.updateVertex();
        updateFocusArea();
    }
    public void    move( float xMove, float yMove )
    {
        Log.e("TAG", "text.getLeft()=" + this.getLeft());
        Log.e("TAG", "text.getTop()=" + this.getTop());
        float xShiftMm = (xMove)/ (sScale * dpm);
        float yShiftMm = (yMove)/ (sScale * dpm);

        setLeft( getLeft() + xShiftMm);
        setTop( getTop() + yShiftMm );
        positionChanged();
    }

    public float getxShiftMm2() {
        return xShiftMm2;
    }

    public float getyShiftMm2() {
        return yShiftMm2;
    }

    /**
     * Zeroes the values the two getters above return.
     */
    public void reset( ){
        xShiftMm2 = 0;
        yShiftMm2 = 0;
    }
    /**
     * Sets the angle and pixel position only; the corner list, outline and hit region follow once
     * updateVertex runs.
     */
    public void   RotationChenaged( float angle )
    {
        setRotation( angle );
        positionChanged();
    }
    @Override
    public void   onPositionChanged( )
    {
        positionChanged();
        this.updateVertex();
        this.updateFocusArea();
    }
    @Override
    public void   onSizeChanged()
    {
        mDisplayAttrib.width = getWidth() * (dpm * sScale);
        mDisplayAttrib.height = getHeight() * (dpm * sScale);
        this.setWidth( mDisplayAttrib.width / (dpm * sScale) );
        this.setHeight( mDisplayAttrib.height / (dpm * sScale) );
    }
    @Override
    public void    layout()
    {
        updateVertex();
        updateFocusArea();
    }


    /**
     * Resizes from the right edge. calcWidth gets the drag in model units and the rotation in
     * radians, and its result plus the current width gives the new frame width. Most styles keep
     * the width at least one glyph size; SingleLine_Normal also keeps it at least the measured
     * text width, and SingleCol_Stretch2 at least 10 px. SingleCol_AutoSpace ignores the drag.
     */
    private void changeRight(float moveX, float moveY) {

        if(getStyle() == EnumTextStyle.SingleCol_AutoSpace) return;

        float realFrameWidth = calcWidth( moveX /(sScale * dpm ),moveY /(sScale * dpm ), (float) Math.toRadians(getRotation()))+ getWidth() ;
        realFrameWidth = realFrameWidth *dpm*sScale;
        // Measured at the old width, so the height reflects wrapping before this resize.
        this.mDisplayAttrib.size = measureTextSize(this,this.mDisplayAttrib.width, canvasHeightPx );

        if(this.getStyle() == EnumTextStyle.SingleLine_Normal){
            Log.e("TAG", "measureTextSize4444");
            // One glyph size in pixels, for example 30 px at size 10.63 with factor 8, is the
            // narrowest frame these styles accept.
            if(realFrameWidth < getFontSize()*bangToMm*dpm*sScale ){
                realFrameWidth = getFontSize()*bangToMm*dpm *sScale ;
            }
            if(realFrameWidth < this.mDisplayAttrib.size.x ){
                realFrameWidth = this.mDisplayAttrib.size.x;
            }
            this.mDisplayAttrib.width = realFrameWidth;
            this.mDisplayAttrib.height = this.mDisplayAttrib.size.y;
        }else if(this.getStyle() == EnumTextStyle.SingleLine_Stretch){
            if(realFrameWidth < getFontSize()*bangToMm*dpm *sScale ){
                realFrameWidth = getFontSize()*bangToMm*dpm *sScale ;
            }
            this.mDisplayAttrib.width = realFrameWidth;
            this.mDisplayAttrib.height = this.mDisplayAttrib.size.y;
        }else if(this.getStyle() == EnumTextStyle.SingleLine_AutoSpace){
            if(realFrameWidth < getFontSize()*bangToMm*dpm *sScale  ){
                realFrameWidth = getFontSize()*bangToMm*dpm*sScale ;
            }
            this.mDisplayAttrib.width = realFrameWidth;
            this.mDisplayAttrib.height = this.mDisplayAttrib.size.y;
        }else if(this.getStyle() == EnumTextStyle.MultipleLine){
            if( realFrameWidth < getFontSize()*bangToMm*dpm *sScale  )
            {
                realFrameWidth = getFontSize()*bangToMm*dpm *sScale;
            }
            this.mDisplayAttrib.width = realFrameWidth;
            this.mDisplayAttrib.height = this.mDisplayAttrib.size.y;
        }else if(this.getStyle() == EnumTextStyle.SingleLine_AutoSpace2){
            Log.e("tag","changeRightSingleLine_AutoSpace2");
            if(realFrameWidth < getFontSize()*bangToMm*dpm *sScale  )
            {
                realFrameWidth = getFontSize()*bangToMm*dpm *sScale;
            }
            this.mDisplayAttrib.width = realFrameWidth;
            this.mDisplayAttrib.height = this.mDisplayAttrib.size.y;

        }else if(this.getStyle() == EnumTextStyle.SingleCol_Stretch2){
            // SingleCol_Stretch2 has a fixed 10 px floor instead of a glyph-based one.
            if(realFrameWidth < 10  ){
                realFrameWidth = 10;
            }
            this.mDisplayAttrib.width = realFrameWidth;
        }

        // Other column styles reach here with the pixel width unchanged, so only this write-back
        // runs for them.
        this.setWidth( this.mDisplayAttrib.width / (dpm * sScale) );
        this.setHeight( this.mDisplayAttrib.height / (dpm * sScale)  );
    }

    /**
     * Resizes from the bottom edge, using calcHeight with the drag in model units and the
     * rotation. Styles whose height follows their content ignore the drag. The height never goes
     * below one glyph size.
     */
    private void changeBottom(float moveX,float moveY){

        if(getStyle() == EnumTextStyle.MultipleLine || getStyle() == EnumTextStyle.SingleLine_Stretch || getStyle() == EnumTextStyle.SingleLine_Normal || getStyle() == EnumTextStyle.SingleCol_Normal) return;

        float realFrameHeight = calcHeight(moveX /(sScale * dpm ),moveY /(sScale * dpm ), (float) Math.toRadians(getRotation()))+ getHeight() ;
        realFrameHeight = realFrameHeight *dpm*sScale ;

        if(realFrameHeight < getFontSize()*bangToMm*dpm *sScale ){
            realFrameHeight = getFontSize()*bangToMm*dpm*sScale ;
        }

        if(this.getStyle() == EnumTextStyle.SingleCol_Stretch  ){
            // Measures with the old frame as the limits, then sets the new height and takes the
            // width from the measurement.
            this.mDisplayAttrib.size = measureTextSize(this,this.mDisplayAttrib.width, this.mDisplayAttrib.height );
            this.mDisplayAttrib.height = realFrameHeight;
            this.mDisplayAttrib.width = this.mDisplayAttrib.size.x;

        }else if(this.getStyle() == EnumTextStyle.SingleCol_Stretch2){
            this.mDisplayAttrib.height = realFrameHeight;
        }else{
            // Measured against the full canvas height so that only the width follows the text.
            this.mDisplayAttrib.size = measureTextSize(this,this.mDisplayAttrib.width, canvasHeightPx );
            this.mDisplayAttrib.height = realFrameHeight;
            this.mDisplayAttrib.width = this.mDisplayAttrib.size.x;
        }

        this.setWidth( this.mDisplayAttrib.width / (dpm * sScale) );
        this.setHeight( this.mDisplayAttrib.height / (dpm * sScale)  );

    }

    /**
     * Converts the model position to canvas pixels, counting the container origin. For example,
     * origin x = -40, left 10 and factor 8 give 40. Right and bottom use the measured text size,
     * not the frame width and height.
     */
    private void positionChanged()
    {
        mDisplayAttrib.left =  mContainer.getOrginCoordinate().x + getLeft() * dpm * sScale;
        mDisplayAttrib.top = mContainer.getOrginCoordinate().y + getTop() * dpm * sScale;
        mDisplayAttrib.right = mDisplayAttrib.left + mDisplayAttrib.size.x;
        mDisplayAttrib.bottom = mDisplayAttrib.top + mDisplayAttrib.size.y;
    }


    // 按旋转角计算选择框的四个顶点、路径和点击区域
    private void    updateVertex()
    {
        try {
            mDisplayArea.begPt.x = mDisplayAttrib.left;
            mDisplayArea.begPt.y = mDisplayAttrib.top;
            Log.e("TAG","mDisplayAttrib.height="+mDisplayAttrib.height);
            mDisplayArea.size.width = mDisplayAttrib.width;
            mDisplayArea.size.height = mDisplayAttrib.height;


            PointF p1 = new PointF(mDisplayAttrib.left, mDisplayAttrib.top);
            float sin = (float) Math.sin(Math.toRadians(getRotation()));
            float cos = (float) Math.cos(Math.toRadians(getRotation()));
            PointF p2 = new PointF(mDisplayAttrib.left + mDisplayAttrib.width * cos, mDisplayAttrib.top - mDisplayAttrib.width * sin);

            // The far corner lies along the diagonal, whose angle is the rotation less
            // atan2(height, width), at the diagonal's length.
            sin = (float) Math.sin(Math.toRadians(getRotation()) - Math.atan2(mDisplayAttrib.height, mDisplayAttrib.width));
            cos = (float) Math.cos(Math.toRadians(getRotation()) - Math.atan2(mDisplayAttrib.height, mDisplayAttrib.width));
            float temp = (float) Math.sqrt( Math.pow(mDisplayAttrib.width, 2) + Math.pow(mDisplayAttrib.height, 2) );
            PointF p3 = new PointF(mDisplayAttrib.left + cos * temp, mDisplayAttrib.top - temp * sin);
            sin = (float) Math.sin(Math.toRadians(getRotation()) - Math.PI / 2);
            cos = (float) Math.cos(Math.toRadians(getRotation()) - Math.PI / 2);
            PointF p4 = new PointF(mDisplayAttrib.left + mDisplayAttrib.height * cos, mDisplayAttrib.top - mDisplayAttrib.height * sin);

            mDisplayAttrib.vertexList.clear();
            mDisplayAttrib.vertexList.add(p1);
            mDisplayAttrib.vertexList.add(p2);
            mDisplayAttrib.vertexList.add(p3);
            mDisplayAttrib.vertexList.add(p4);

            mDisplayAttrib.selectPath.reset();
            mDisplayAttrib.selectPath.moveTo(p1.x, p1.y);
            mDisplayAttrib.selectPath.lineTo(p2.x, p2.y);
            mDisplayAttrib.selectPath.lineTo(p3.x, p3.y);
            mDisplayAttrib.selectPath.lineTo(p4.x, p4.y);
            mDisplayAttrib.selectPath.close();

            RectF rec = new RectF();
            mDisplayAttrib.selectPath.computeBounds(rec, true);
            // The hit region is the outline clipped to the outline's own bounding box, so
            // pointInSelf matches only points inside the rotated quadrilateral.
            mDisplayAttrib.region.setPath(mDisplayAttrib.selectPath, new Region((int)rec.left, (int)rec.top, (int)rec.right, (int)rec.bottom));
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Works out the pixel extent of the content for the element's style. It uses the element's
     * typeface and pixel font size, and sets the height to one line height at the start.
     * SingleLine_AutoSpace and SingleLine_AutoSpace2 match no branch, so they get zero width and
     * one line height.
     */
    private static PointF measureTextSize( ComponentText text, float canvasWidth, float canvasHeight )
    {
        PointF  size = new PointF( 0f,0f);
        TextPaint   mPaint = new TextPaint();
        mPaint.setTypeface( text.mTypeface );

        text.getFontSize();
        mPaint.setTextSize(text.getFontSize() * bangToMm * dpm * sScale);
        String content  = text.mDisplayAttrib.content;
        float   colSpace = text.getColSpace() * dpm * sScale;
        float   rowSpace = text.getRowSpace() * dpm * sScale;
        //计算文本高度
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float fontHeight = (float) (0 + Math.ceil(fm.descent - fm.ascent ));
        size.y = fontHeight;

        float maxTextWidth = 0;
        float xAxis    = 0;
        float yAxis    = 0;


        // Wraps when the next glyph would pass canvasWidth. A line that starts with a non-CJK
        // character is first indented by half that character's advance. For example, with width
        // 100, four non-CJK glyphs 30 wide and no spacing, the first line ends at 75 and the
        // second starts over, giving width 75 and height 2 lines plus one row space.
        if(text.getStyle() == EnumTextStyle.MultipleLine ) {
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {
                float charWidth = mPaint.measureText(content.substring(nCharIndex, nCharIndex + 1));
                if (xAxis + charWidth > canvasWidth) {
                    yAxis += fontHeight + rowSpace ;
                    if ((yAxis + fontHeight) > size.y) {
                        size.y = (yAxis + fontHeight);
                    }
                    xAxis = 0;
                }
                if (xAxis == 0) {
                    // Matches a single character in the common CJK ideograph range; only
                    // characters outside it get the half-advance indent.
                    if (!Pattern.compile("[\u4e00-\u9fa5]").matcher(content.substring(nCharIndex, nCharIndex + 1)).matches()) {
                        xAxis += charWidth / 2;
                    }
                }
                xAxis += (charWidth + colSpace);
                if( xAxis > size.x){
                    size.x = xAxis;
                }
                if (charWidth > maxTextWidth) {
                    maxTextWidth = charWidth;
                }
            }
        }
        else if((text.textProperty.getStyle() == EnumTextStyle.SingleLine_Normal) || (text.textProperty.getStyle() == EnumTextStyle.SingleLine_Stretch) ){
            Log.e("TAG","measureTextSize1111");
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {
                float charWidth = mPaint.measureText(content.substring(nCharIndex, nCharIndex + 1));
                size.x += charWidth;
                size.x += (text.getColSpace() * dpm * sScale);
            }
        }else if(text.textProperty.getStyle() == EnumTextStyle.SingleCol_AutoSpace ){
            size.x = 0;
            size.y = 0;
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {
                float charWidth = mPaint.measureText(content.substring(nCharIndex, nCharIndex + 1));
                if(size.x < charWidth){
                    size.x = charWidth;
                }
                size.y += fontHeight;
                size.y += text.getRowSpace() * dpm * sScale;
            }
            size.y -= text.getRowSpace() * dpm * sScale;
        }else if(text.textProperty.getStyle() == EnumTextStyle.SingleCol_Normal ){
            size.x = 0;
            size.y = 0;
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {
                float charWidth = mPaint.measureText(content.substring(nCharIndex, nCharIndex + 1));
                if(size.x < charWidth){
                    size.x = charWidth;
                }
                size.y += fontHeight;
                size.y += text.getRowSpace() * dpm * sScale;
            }
            size.y -= text.getRowSpace() * dpm * sScale;
        }
        else if(text.textProperty.getStyle() == EnumTextStyle.SingleCol_Stretch2){
            size.x = 0;
            size.y = 0;
            float fixSize = canvasHeight / content.length();
            mPaint.setTextSize( fixSize );
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {
                float charWidth = mPaint.measureText(content.substring(nCharIndex, nCharIndex + 1));
                if(size.x < charWidth){
                    size.x = charWidth;
                }
                size.y += fontHeight;
                size.y += text.getRowSpace() * dpm * sScale;
            }
            size.y -= text.getRowSpace() * dpm * sScale;
        }
        else if(text.textProperty.getStyle() == EnumTextStyle.SingleCol_Stretch){
            size.x = 0;
            size.y = 0;

            float fixSize = canvasHeight / content.length();
            mPaint.setTextSize( fixSize );
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {
                float charWidth = mPaint.measureText(content.substring(nCharIndex, nCharIndex + 1));
                if(size.x < charWidth){
                    size.x = charWidth;
                }
                size.y += fontHeight;
                size.y += text.getRowSpace() * dpm * sScale;
            }
            size.y -= text.getRowSpace() * dpm * sScale;
        }


        return size;
    }
    private void    updateFocusArea()
    {

    }

    /**
     * Draws the content one character at a time, laid out by the element's style from the origin
     * (xAxis, yAxis). Each character is drawn three times, shifted 1 px up and 1 px right, so the
     * strokes look heavier on screen. For each character, the offset from the origin is rotated
     * with the element, the canvas is moved and turned there, and both steps are undone after
     * drawing.
     */
    private void drawText( Paint mPaint, Canvas canvas, String content, float xAxis, float yAxis, float maxWidth, float maxHeight, float colSpace, float rowSpace )
    {
        mPaint.setTextScaleX(1.0f);
        //计算文本高度
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float fontHeight = (float) (0 + Math.ceil(fm.descent - fm.ascent ));
        float textRightSide = xAxis + maxWidth ;
        float charWidth     = 0;


        // Bold uses fake bold, italic a -0.25 skew, and underline the paint flag. The
        // strike-through setting is not applied here.
        mPaint.setFakeBoldText ( this.getBold() > 0 ? true : false); //粗体显示
        mPaint.setTextSkewX(this.getItalic() == 0 ? 0 : -0.25f);
        mPaint.setUnderlineText( getUnderLine() == 0 ? false : true);   //添加下划线
        float rotation      = this.getRotation();
        double angle        = Math.toRadians(rotation);
        float sin           = (float) Math.sin( angle);
        float cos           = (float) Math.cos( angle);


        Log.e("tag","textProperty.getStyle()="+textProperty.getStyle().getId());
        if(textProperty.getStyle() == EnumTextStyle.MultipleLine ) {
            float xAxis_line   = xAxis;
            float yAxis_line   = yAxis;
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {
                charWidth   = mPaint.measureText(content.substring(nCharIndex, nCharIndex + 1));

                // Wrapping allows 5 px past the right edge, and never happens before the first
                // character.
                if ((xAxis_line + charWidth) > (textRightSide + 5) && nCharIndex > 0) {
                    yAxis_line += fontHeight + rowSpace;
                    xAxis_line = xAxis;
                }

                if (xAxis_line == xAxis) {
                    if (!Pattern.compile("[\u4e00-\u9fa5]").matcher(content.substring(nCharIndex, nCharIndex + 1)).matches()) {
                        // A space at the start of a line is given the advance of the sample_word
                        // string, so the indent is not nearly zero.
                        if(content.substring(nCharIndex, nCharIndex + 1).equals(" ")){
                            charWidth   = mPaint.measureText(mContext.getString(R.string.sample_word));
                        }
                        xAxis_line += charWidth / 2;
                    }
                }

                // Rotates the offset (dx, dy) from the origin by the element's angle. With an
                // offset of (10,0) at 90 degrees, the glyph lands at (xAxis, yAxis - 10), matching
                // the corners that updateVertex builds.
                float l = (float) Math.sqrt( Math.pow( (xAxis_line - xAxis ), 2) + Math.pow( yAxis_line - yAxis, 2));
                double angle2 = angle - Math.atan2( yAxis_line - yAxis, xAxis_line - xAxis);
                float x = xAxis + (float) Math.cos( angle2 ) * l;
                float y = yAxis - l * (float) Math.sin( angle2 );


                canvas.translate(x,y );
                canvas.rotate(-rotation );

                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, fontHeight - mPaint.getFontMetrics().descent , mPaint);
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, fontHeight - mPaint.getFontMetrics().descent - 1 , mPaint);
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 1, fontHeight - mPaint.getFontMetrics().descent , mPaint);

                canvas.rotate( rotation );
                canvas.translate(-x,-y);
                xAxis_line += charWidth + colSpace;
            }
        }
        else if(textProperty.getStyle() == EnumTextStyle.SingleLine_AutoSpace2 ) {
            float xAxis_line;
            // 只有一个字时水平居中
            if( content.length() == 1 ){
                String strRecord = content.substring( 0, 1);
                float charWidth_f = mPaint.measureText( strRecord );
                // For example, maxWidth 200 and a glyph 40 wide give (200 - 40) / 2 = 80 px of
                // lead-in.
                float remainingWidth_f = ( maxWidth - charWidth_f )/2f;
                xAxis_line =  xAxis + remainingWidth_f;
            }else{
                xAxis_line =  xAxis;
            }
            mPaint.setTextSize( maxHeight );
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {
                String strRecord = content.substring(nCharIndex,nCharIndex + 1);
                if(strRecord.equals(" ")){
                    charWidth   = mPaint.measureText(mContext.getString(R.string.sample_word));
                }else{
                    charWidth   = mPaint.measureText(content.substring(nCharIndex, nCharIndex + 1));
                }

                float l = (float) Math.sqrt( Math.pow( (xAxis_line - xAxis ), 2) + Math.pow( yAxis - yAxis, 2));
                float x = xAxis + l * cos;
                float y = yAxis - l * sin;


                canvas.translate(x,y );
                canvas.rotate(-rotation );

                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, maxHeight - mPaint.getFontMetrics().descent , mPaint);
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, maxHeight - mPaint.getFontMetrics().descent - 1 , mPaint);
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 1, maxHeight - mPaint.getFontMetrics().descent , mPaint);
                canvas.rotate( rotation );
                canvas.translate(-x,-y);

                xAxis_line += charWidth;
            }
        }
        else if(textProperty.getStyle() == EnumTextStyle.SingleLine_Normal ) {
            float xAxis_line   = xAxis;
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {

                Log.e("TAG","measureTextSize2222");
                charWidth   = mPaint.measureText(content.substring(nCharIndex, nCharIndex + 1));
                float l = (float) Math.sqrt( Math.pow( (xAxis_line - xAxis ), 2) + Math.pow( yAxis - yAxis, 2));
                float x = xAxis + l * cos;
                float y = yAxis - l * sin;


                canvas.translate(x,y );
                canvas.rotate(-rotation );

                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, fontHeight - mPaint.getFontMetrics().descent , mPaint);
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, fontHeight - mPaint.getFontMetrics().descent - 1 , mPaint);
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 1, fontHeight - mPaint.getFontMetrics().descent , mPaint);


                canvas.rotate( rotation );
                canvas.translate(-x,-y);
                xAxis_line += charWidth + colSpace;
            }
            // Measuring again after drawing keeps the frame fitted to the text for this style.
            measureRealSize();
        }else if(textProperty.getStyle() == EnumTextStyle.SingleLine_AutoSpace ) {
            float xAxis_line;

            // 字间距平均分配剩余宽度
            if( content.length() != 1 ){
                float charAdvance_f = 0;
                for ( int nCharIndex = 0; nCharIndex < content.length() ; nCharIndex++ ){
                    float charWidth_f = mPaint.measureText( content.substring( nCharIndex,nCharIndex+1 ));
                    charAdvance_f += charWidth_f;
                }
                colSpace = (maxWidth - charAdvance_f)/((float)(content.length() - 1));
            }

            xAxis_line =  xAxis;
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {

                charWidth = mPaint.measureText(content.substring(nCharIndex, nCharIndex + 1));
                float l = (float) Math.sqrt( Math.pow( (xAxis_line - xAxis ), 2) + Math.pow( yAxis - yAxis, 2));
                float x = xAxis + l * cos;
                float y = yAxis - l * sin;


                canvas.translate(x,y );
                canvas.rotate(-rotation );

                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, fontHeight - mPaint.getFontMetrics().descent, mPaint);
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, fontHeight - mPaint.getFontMetrics().descent - 1 , mPaint);
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 1, fontHeight - mPaint.getFontMetrics().descent , mPaint);


                canvas.rotate( rotation );
                canvas.translate(-x,-y);

                xAxis_line += charWidth + colSpace;
            }

        }
        else if(textProperty.getStyle() == EnumTextStyle.SingleLine_Stretch ) {
            float xAxis_line;
            float charAdvance_f = 0;
            // 只有一个字时水平居中
            if( content.length() == 1 ){
                String strRecord = content.substring( 0, 1);
                float charWidth_f = mPaint.measureText( strRecord );
                float remainingWidth_f = ( maxWidth - charWidth_f )/2f;
                xAxis_line =  xAxis + remainingWidth_f;
            }else{
                for ( int nCharIndex = 0; nCharIndex < content.length() ; nCharIndex++ ){
                    float charWidth_f = mPaint.measureText( content.substring( nCharIndex,nCharIndex+1 ));
                    charAdvance_f += charWidth_f;
                }
                xAxis_line =  xAxis;
            }
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {
                charWidth = mPaint.measureText(content.substring(nCharIndex, nCharIndex + 1));
                float l = (float) Math.sqrt( Math.pow( (xAxis_line - xAxis ), 2) + Math.pow( yAxis - yAxis, 2));
                float x = xAxis + l * cos;
                float y = yAxis - l * sin;


                canvas.translate(x,y );
                canvas.rotate(-rotation );

                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, fontHeight - mPaint.getFontMetrics().descent, mPaint);
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, fontHeight - mPaint.getFontMetrics().descent - 1 , mPaint);
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 1, fontHeight - mPaint.getFontMetrics().descent , mPaint);
                canvas.rotate( rotation );
                canvas.translate(-x,-y);

                xAxis_line       += charWidth;
            }
        }

        /*
         * 单列等分  上下两个端对齐
         * */
        else if(textProperty.getStyle() == EnumTextStyle.SingleCol_AutoSpace ) {
            float xAxis_line;
            float xAxis_char;
            float yAxis_line;
            if( content.length() != 1) {
                rowSpace = (maxHeight - fontHeight * content.length()) / (float) (content.length() - 1);
            }
            xAxis_line = xAxis;
            yAxis_line = yAxis;
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {
                charWidth = mPaint.measureText(content.substring(nCharIndex, nCharIndex + 1));
                String strRecord = content.substring(nCharIndex,nCharIndex + 1);
                if(!Pattern.compile("[\u4e00-\u9fa5]").matcher(content.substring(nCharIndex, nCharIndex + 1)).matches()) {
                    if(strRecord.equals(" ")){
                        charWidth   = mPaint.measureText(mContext.getString(R.string.sample_word));
                    }
                    xAxis_char = xAxis_line + charWidth/2f;
                }else{//中文的情况
                    xAxis_char = xAxis_line;
                }


                float l = (float) Math.sqrt( Math.pow( (xAxis_char - xAxis ), 2) + Math.pow( yAxis_line - yAxis, 2));
                double angle2 = angle - Math.atan2( yAxis_line - yAxis, xAxis_char - xAxis);
                float x = xAxis + (float) Math.cos( angle2 ) * l;
                float y = yAxis - l * (float) Math.sin( angle2 );


                canvas.translate(x,y );
                canvas.rotate(-rotation );

                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, fontHeight - mPaint.getFontMetrics().descent, mPaint);
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, fontHeight - mPaint.getFontMetrics().descent - 1, mPaint);
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 1, fontHeight - mPaint.getFontMetrics().descent, mPaint);
                canvas.rotate(rotation );
                canvas.translate(-x,-y);

                yAxis_line += fontHeight + rowSpace;
            }

            // The height actually used, without the trailing gap, goes into the frame before
            // measureRealSize syncs the width.
            mDisplayAttrib.height = ( yAxis_line - yAxis - rowSpace);
            measureRealSize();
        }
        /*
         * 纵向高拉伸
         * */
        else if(textProperty.getStyle() == EnumTextStyle.SingleCol_Stretch ) {
            float xAxis_char;
            float yAxis_char;


            // Rows sit edge to edge for more than one character; a single character keeps the
            // given rowSpace.
            if( content.length() != 1 ){
                rowSpace = 0;
            }

            // Each character gets an equal share of the height as its text size. For example,
            // maxHeight 120 and 4 characters give 30 px glyphs.
            float charHeight = maxHeight / content.length();
            mPaint.setTextSize( charHeight );

            yAxis_char = yAxis;
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {

                charWidth       = mPaint.measureText( content.substring(nCharIndex,nCharIndex + 1) );
                String strRecord = content.substring(nCharIndex,nCharIndex + 1);
                if(!Pattern.compile("[\u4e00-\u9fa5]").matcher(content.substring(nCharIndex, nCharIndex + 1)).matches()) {

                    if(strRecord.equals(" ")){
                        charWidth   = mPaint.measureText(mContext.getString(R.string.sample_word));
                    }
                    xAxis_char = xAxis + charWidth/2f;
                }else{//中文的情况
                    xAxis_char = xAxis;
                }

                float l = (float) Math.sqrt( Math.pow( (xAxis_char - xAxis ), 2) + Math.pow( yAxis_char - yAxis, 2));
                double angle2 = angle - Math.atan2( yAxis_char - yAxis, xAxis_char - xAxis);
                float x = xAxis + (float) Math.cos( angle2 ) * l;
                float y = yAxis - l * (float) Math.sin( angle2 );


                canvas.translate(x,y );
                canvas.rotate(-rotation );
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, charHeight - mPaint.getFontMetrics().descent, mPaint);
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, charHeight - mPaint.getFontMetrics().descent - 1, mPaint);
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 1, charHeight - mPaint.getFontMetrics().descent, mPaint);


                canvas.rotate( rotation );
                canvas.translate(-x,-y);
                yAxis_char += charHeight + rowSpace;
            }
        }
        /*
        * 纵向高拉伸
        * */
        else if(textProperty.getStyle() == EnumTextStyle.SingleCol_Stretch2 ) {
            float xAxis_char;
            float yAxis_char;

            // The row spaces are taken out first and the rest is shared out. For example,
            // maxHeight 120, 4 characters and spacing 8 give (120 - 24) / 4 = 24. A negative
            // result becomes a 2 px size.
            float charHeight = (maxHeight - (content.length() - 1)* rowSpace) / content.length();
            if(charHeight < 0){
                charHeight = 2;
            }
            mPaint.setTextSize( charHeight );

            yAxis_char = yAxis;
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {

                charWidth       = mPaint.measureText( content.substring(nCharIndex,nCharIndex + 1) );
                String strRecord = content.substring(nCharIndex,nCharIndex + 1);
                if(!Pattern.compile("[\u4e00-\u9fa5]").matcher(content.substring(nCharIndex, nCharIndex + 1)).matches()) {
                    if(strRecord.equals(" ")){
                        charWidth   = mPaint.measureText(mContext.getString(R.string.sample_word));
                    }
                    xAxis_char = xAxis + charWidth/2f;
                }else{//中文的情况
                    xAxis_char = xAxis;
                }

                float l = (float) Math.sqrt( Math.pow( (xAxis_char - xAxis ), 2) + Math.pow( yAxis_char - yAxis, 2));
                double angle2 = angle - Math.atan2( yAxis_char - yAxis, xAxis_char - xAxis);
                float x = xAxis + (float) Math.cos( angle2 ) * l;
                float y = yAxis - l * (float) Math.sin( angle2 );


                canvas.translate(x,y );
                canvas.rotate(-rotation );
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, charHeight - mPaint.getFontMetrics().descent, mPaint);
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, charHeight - mPaint.getFontMetrics().descent - 1, mPaint);
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 1, charHeight - mPaint.getFontMetrics().descent, mPaint);


                canvas.rotate( rotation );
                canvas.translate(-x,-y);
                yAxis_char += charHeight + rowSpace;
            }
        }

        else if(textProperty.getStyle() == EnumTextStyle.SingleCol_Normal ) {
            float xAxis_char;
            float yAxis_char;


            yAxis_char = yAxis;
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {

                charWidth       = mPaint.measureText( content.substring(nCharIndex,nCharIndex + 1) );
                String strRecord = content.substring(nCharIndex,nCharIndex + 1);
                if(!Pattern.compile("[\u4e00-\u9fa5]").matcher(content.substring(nCharIndex, nCharIndex + 1)).matches()) {
                    if(strRecord.equals(" ")){
                        charWidth   = mPaint.measureText(mContext.getString(R.string.sample_word));
                    }
                    xAxis_char = xAxis + charWidth/2f;
                }else{//中文的情况
                    xAxis_char = xAxis;
                }

                float l = (float) Math.sqrt( Math.pow( (xAxis_char - xAxis ), 2) + Math.pow( yAxis_char - yAxis, 2));
                double angle2 = angle - Math.atan2( yAxis_char - yAxis, xAxis_char - xAxis);
                float x = xAxis + (float) Math.cos( angle2 ) * l;
                float y = yAxis - l * (float) Math.sin( angle2 );


                canvas.translate(x,y );
                canvas.rotate(-rotation );
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, fontHeight - mPaint.getFontMetrics().descent, mPaint);
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, fontHeight - mPaint.getFontMetrics().descent - 1, mPaint);
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 1, fontHeight - mPaint.getFontMetrics().descent, mPaint);


                canvas.rotate( rotation );
                canvas.translate(-x,-y);
                yAxis_char += fontHeight + rowSpace;
            }

            mDisplayAttrib.height = ( yAxis_char - yAxis - rowSpace);
            measureRealSize();
        }

    }

    @Override
    public void print(Paint mPaint, Canvas canvas) {
        TextView textView = new TextView( this.mContext );
        TextPaint  mTextPaint = textView.getPaint();
        mTextPaint.setTypeface( mTypeface);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize( getFontSize() * bangToMm * dpm);

        mTextPaint.setStyle(Paint.Style.FILL);

        String content = mDisplayAttrib.prtContent;
        float left        = this.getLeft() * dpm;
        float top        = this.getTop() * dpm;
        WorkareaBitmapUtils.INSTANCE.printText( content, canvas, this, (int)dpm, 1.0f, null, null );
    }

    /**
     * Screen drawing uses dark grey and the pixel font size at the current zoom. The actual layout
     * is handed to WorkareaBitmapUtils with the live display attributes and typeface.
     */
    public void draw(Canvas c) {
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(mDisplayAttrib.fontSize );
        mPaint.setTypeface( mTypeface );
        mPaint.setStyle(Paint.Style.FILL);


        float left        = mDisplayAttrib.left;
        float top        = mDisplayAttrib.top;
        String content = mDisplayAttrib.content;
        WorkareaBitmapUtils.INSTANCE.printText( content, c, this, (int)dpm, 1.0f, mDisplayAttrib, mTypeface );
    }


    public EnumTextStyle getStyle(){
        return textProperty.getStyle();
    }

    /**
     * Only stores the style. changeTextStyle is the path that also re-measures.
     */
    public void setStyle( EnumTextStyle gradientFillText )
    {
        textProperty.setStyle( gradientFillText );
    }
    /**
     * Builds a font file path and loads it into mTypeface and mPaint. For example, an empty stored
     * path and the name "kai" give defaultFontPath + "kai", so the lookup below tries "kai.ttf". With the path "/x/", the lookup
     * tries "/x/kai.ttf" if that file exists, and "/x/kai.TTF" if not. Any exception while loading
     * falls back to the bundled font. This does not re-measure; onFontNameChanged does.
     */
    public void setFontName( String fontName ){
        this.textProperty.setFontName( fontName );

        String fontPath = textProperty.getFontPath();

        if("".equals(fontPath)) {
            fontPath = defaultFontPath+fontName;
        }else{
            fontPath +=  fontName;
        }
        try{
            // A name that already carries the extension, in either case, is loaded as given,
            // without the existence check.
            if( fontPath.contains( ".ttf" ) || fontPath.contains( ".TTF" ) )
            {
                mTypeface = Typeface.createFromFile( fontPath );
            }else
            {
                File f = new File( fontPath + ".ttf" );
                if( f.exists() ){
                    mTypeface = Typeface.createFromFile( fontPath + ".ttf" );
                }
                else{
                    mTypeface = Typeface.createFromFile( fontPath + ".TTF" );
                }

            }
        }catch( Exception e ){
            e.printStackTrace();
            mTypeface = Typeface.createFromAsset( mContext.getAssets(), defaultFontName);
        }

        mPaint.setTypeface( mTypeface );
    }
    public String getFontName( )
    {
        return textProperty.getFontName();
    }
    public void setFontPath( String fontPath )
    {
        this.textProperty.setFontPath( fontPath );
    }
    public String getFontPath( )
    {
        return textProperty.getFontPath();
    }
    public float getFontSize(){
        return textProperty.getFontSize();
    }
    public int getBold(){
        return textProperty.getBold();
    }
    public void setBold( int bold )
    {
        textProperty.setBold( bold );
    }
    public int getItalic(){
        return textProperty.getItalic();
    }
    public void setItalic(int italic){
        textProperty.setItalic( italic );
    }
    public int getUnderLine(){
        return textProperty.getUnderLine();
    }
    public void setUnderLine( int underLine )
    {
        textProperty.setUnderLine( underLine );
    }
    public int getDelLine(){
        return textProperty.getDelLine();
    }
    public void setDelLine(int delLine){
        textProperty.setDelLine( delLine );
    }
    public int isFitToFrame(){
        return textProperty.isFitToFrame();
    }
    /**
     * Applies the style whose id matches, then re-reads the content so the frame is re-measured. A
     * style that is already current, or an id that matches nothing, changes nothing.
     */
    public void changeTextStyle( int textStyleId )
    {
        for( EnumTextStyle tempStyle : EnumTextStyle.values() ){
            if( tempStyle.getId() == textStyleId) {
                if( tempStyle != textProperty.getStyle() )
                {
                    textProperty.setStyle( tempStyle );
                    onContentChanged();
                }
            }
        }
    }
    /**
     * Also refreshes the pixel font size; call onFontSizeChanged afterwards to re-measure and lay
     * out.
     */
    public void setFontSize(float fontSize) {
        textProperty.setFontSize( fontSize );
        this.mDisplayAttrib.fontSize = textProperty.getFontSize() * bangToMm * dpm * sScale;
    }

    public float getRowSpace(){
        return textProperty.getRowSpace();
    }
    public void setRowSpace( float rowSpace ){
        textProperty.setRowSpace( rowSpace );
    }
    public float getColSpace(){
        return textProperty.getColSpace();
    }
    public void  setColSpace( float colSpace ){
        textProperty.setColSpace( colSpace );
    }
    /**
     * The area whose start point and size updateVertex fills from the display attributes.
     */
    public DisplayComponentArea getDisplayArea()
    {
        return mDisplayArea;
    }

    public Typeface getmTypeface() {
        return mTypeface;
    }

    /**
     * Same character layout as drawText but meant for output. Each glyph is drawn once, without
     * the 1 px thickening, and the stretch styles scale horizontally instead of enlarging glyphs.
     * The MultipleLine and column branches place characters exactly as in drawText.
     */
    private void drawPrintText( TextPaint mPaint, Canvas canvas, String content, float xAxis, float yAxis, float maxWidth, float maxHeight, float colSpace, float rowSpace )
    {
        mPaint.setTextScaleX(1.0f);
        //计算文本高度
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float fontHeight = (float) (0 + Math.ceil(fm.descent - fm.ascent ));
        float textRightSide = xAxis + maxWidth ;
        float charWidth     = 0;


        mPaint.setFakeBoldText ( this.getBold() > 0 ? true : false); //粗体显示
        mPaint.setTextSkewX(this.getItalic() == 0 ? 0 : -0.25f);
        mPaint.setUnderlineText( getUnderLine() == 0 ? false : true);   //添加下划线
        float rotation      = this.getRotation();
        double angle        = Math.toRadians(rotation);
        float sin           = (float) Math.sin( angle);
        float cos           = (float) Math.cos( angle);


        Log.e("tag","textProperty.getStyle()="+textProperty.getStyle());
        if(textProperty.getStyle() == EnumTextStyle.MultipleLine ) {
            float xAxis_line   = xAxis;
            float yAxis_line   = yAxis;
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {
                charWidth   = mPaint.measureText(content.substring(nCharIndex, nCharIndex + 1));

                if ((xAxis_line + charWidth) > (textRightSide + 5) && nCharIndex > 0) {
                    yAxis_line += fontHeight + rowSpace;
                    xAxis_line = xAxis;
                }

                if (xAxis_line == xAxis) {
                    if (!Pattern.compile("[\u4e00-\u9fa5]").matcher(content.substring(nCharIndex, nCharIndex + 1)).matches()) {
                        if(content.substring(nCharIndex, nCharIndex + 1).equals(" ")){
                            charWidth   = mPaint.measureText(mContext.getString(R.string.sample_word));
                        }
                        xAxis_line += charWidth / 2;
                    }
                }

                float l = (float) Math.sqrt( Math.pow( (xAxis_line - xAxis ), 2) + Math.pow( yAxis_line - yAxis, 2));
                double angle2 = angle - Math.atan2( yAxis_line - yAxis, xAxis_line - xAxis);
                float x = xAxis + (float) Math.cos( angle2 ) * l;
                float y = yAxis - l * (float) Math.sin( angle2 );


                canvas.translate(x,y );
                canvas.rotate(-rotation );
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, fontHeight - mPaint.getFontMetrics().descent , mPaint);
                canvas.rotate( rotation );
                canvas.translate(-x,-y);
                xAxis_line += charWidth + colSpace;
            }
        }
        else if(textProperty.getStyle() == EnumTextStyle.SingleLine_AutoSpace2 ) {
            float xAxis_line;
            // 只有一个字时水平居中
            if( content.length() == 1 ){
                String strRecord = content.substring( 0, 1);
                float charWidth_f = mPaint.measureText( strRecord );
                float remainingWidth_f = ( maxWidth - charWidth_f )/2f;
                xAxis_line =  xAxis + remainingWidth_f;
            }else{
                xAxis_line =  xAxis;
            }
            // Squeezes or widens the glyphs to share the frame. For example, maxWidth 200,
            // maxHeight 40 and 5 characters give a scale of 1.0.
            float textScaleX = maxWidth / maxHeight / content.length();
            Log.e("tag","textScaleX=" + textScaleX);
            Log.e("tag","content.length()=" + content.length());
            mPaint.setTextScaleX( textScaleX );
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {
                String strRecord = content.substring(nCharIndex,nCharIndex + 1);
                if(strRecord.equals(" ")){
                    charWidth   = mPaint.measureText(mContext.getString(R.string.sample_word));
                }else{
                    charWidth   = mPaint.measureText(content.substring(nCharIndex, nCharIndex + 1));
                }

                float l = (float) Math.sqrt( Math.pow( (xAxis_line - xAxis ), 2) + Math.pow( yAxis - yAxis, 2));
                float x = xAxis + l * cos;
                float y = yAxis - l * sin;


                canvas.translate(x,y );
                canvas.rotate(-rotation );
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, maxHeight - mPaint.getFontMetrics().descent , mPaint);
                canvas.rotate( rotation );
                canvas.translate(-x,-y);

                xAxis_line += charWidth;
            }
        }
        else if(textProperty.getStyle() == EnumTextStyle.SingleLine_Normal ) {
            float xAxis_line   = xAxis;
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {
                charWidth   = mPaint.measureText(content.substring(nCharIndex, nCharIndex + 1));
                float l = (float) Math.sqrt( Math.pow( (xAxis_line - xAxis ), 2) + Math.pow( yAxis - yAxis, 2));
                float x = xAxis + l * cos;
                float y = yAxis - l * sin;


                canvas.translate(x,y );
                canvas.rotate(-rotation );
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, fontHeight - mPaint.getFontMetrics().descent , mPaint);
                canvas.rotate( rotation );
                canvas.translate(-x,-y);
                xAxis_line += charWidth + colSpace;
            }
        }else if(textProperty.getStyle() == EnumTextStyle.SingleLine_AutoSpace ) {
            float xAxis_line;

            // 字间距平均分配剩余宽度
            if( content.length() != 1 ){
                float charAdvance_f = 0;
                for ( int nCharIndex = 0; nCharIndex < content.length() ; nCharIndex++ ){
                    float charWidth_f = mPaint.measureText( content.substring( nCharIndex,nCharIndex+1 ));
                    charAdvance_f += charWidth_f;
                }
                colSpace = (maxWidth - charAdvance_f)/((float)(content.length() - 1));
            }

            xAxis_line =  xAxis;
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {

                charWidth = mPaint.measureText(content.substring(nCharIndex, nCharIndex + 1));
                float l = (float) Math.sqrt( Math.pow( (xAxis_line - xAxis ), 2) + Math.pow( yAxis - yAxis, 2));
                float x = xAxis + l * cos;
                float y = yAxis - l * sin;


                canvas.translate(x,y );
                canvas.rotate(-rotation );
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, fontHeight - mPaint.getFontMetrics().descent, mPaint);
                canvas.rotate( rotation );
                canvas.translate(-x,-y);

                xAxis_line += charWidth + colSpace;
            }

        }
        else if(textProperty.getStyle() == EnumTextStyle.SingleLine_Stretch ) {
            float xAxis_line;
            float charAdvance_f = 0;
            // 只有一个字时水平居中，否则按总字宽横向缩放到框宽
            if( content.length() == 1 ){
                String strRecord = content.substring( 0, 1);
                charAdvance_f = mPaint.measureText( strRecord );
                float remainingWidth_f = ( maxWidth - charAdvance_f )/2f;
                xAxis_line =  xAxis + remainingWidth_f;
            }else{
                for ( int nCharIndex = 0; nCharIndex < content.length() ; nCharIndex++ ){
                    float charWidth_f = mPaint.measureText( content.substring( nCharIndex,nCharIndex+1 ));
                    charAdvance_f += charWidth_f;
                }
                xAxis_line =  xAxis;
            }
            // Stretches the row to the frame width. For example, a 200 px frame and 160 px of
            // total advance give a scale of 1.25; the advances measured afterwards already include
            // that scale.
            mPaint.setTextScaleX( maxWidth/charAdvance_f );
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {
                charWidth = mPaint.measureText(content.substring(nCharIndex, nCharIndex + 1));
                float l = (float) Math.sqrt( Math.pow( (xAxis_line - xAxis ), 2) + Math.pow( yAxis - yAxis, 2));
                float x = xAxis + l * cos;
                float y = yAxis - l * sin;


                canvas.translate(x,y );
                canvas.rotate(-rotation );
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, fontHeight - mPaint.getFontMetrics().descent, mPaint);
                canvas.rotate( rotation );
                canvas.translate(-x,-y);

                xAxis_line       += charWidth;
            }
        }

        /*
         * 单列等分  上下两个端对齐
         * */
        else if(textProperty.getStyle() == EnumTextStyle.SingleCol_AutoSpace ) {
            float xAxis_line;
            float xAxis_char;
            float yAxis_line;
            if( content.length() != 1) {
                rowSpace = (maxHeight - fontHeight * content.length()) / (float) (content.length() - 1);
            }
            xAxis_line = xAxis;
            yAxis_line = yAxis;
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {
                charWidth = mPaint.measureText(content.substring(nCharIndex, nCharIndex + 1));
                String strRecord = content.substring(nCharIndex,nCharIndex + 1);
                if(!Pattern.compile("[\u4e00-\u9fa5]").matcher(content.substring(nCharIndex, nCharIndex + 1)).matches()) {
                    if(strRecord.equals(" ")){
                        charWidth   = mPaint.measureText(mContext.getString(R.string.sample_word));
                    }
                    xAxis_char = xAxis_line + charWidth/2f;
                }else{//中文的情况
                    xAxis_char = xAxis_line;
                }


                float l = (float) Math.sqrt( Math.pow( (xAxis_char - xAxis ), 2) + Math.pow( yAxis_line - yAxis, 2));
                double angle2 = angle - Math.atan2( yAxis_line - yAxis, xAxis_char - xAxis);
                float x = xAxis + (float) Math.cos( angle2 ) * l;
                float y = yAxis - l * (float) Math.sin( angle2 );


                canvas.translate(x,y );
                canvas.rotate(-rotation );
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, fontHeight - mPaint.getFontMetrics().descent, mPaint);
                canvas.rotate(rotation );
                canvas.translate(-x,-y);

                yAxis_line += fontHeight + rowSpace;
            }
        }
        /*
         * 纵向高拉伸
         * */
        else if(textProperty.getStyle() == EnumTextStyle.SingleCol_Stretch ) {
            float xAxis_char;
            float yAxis_char;


            if( content.length() != 1 ){
                rowSpace = 0;
            }

            // Here charHeight only spaces the rows and places the baseline; the paint keeps the
            // text size it was given.
            float charHeight = maxHeight / content.length();

            yAxis_char = yAxis;
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {

                charWidth       = mPaint.measureText( content.substring(nCharIndex,nCharIndex + 1) );
                String strRecord = content.substring(nCharIndex,nCharIndex + 1);
                if(!Pattern.compile("[\u4e00-\u9fa5]").matcher(content.substring(nCharIndex, nCharIndex + 1)).matches()) {

                    if(strRecord.equals(" ")){
                        charWidth   = mPaint.measureText(mContext.getString(R.string.sample_word));
                    }
                    xAxis_char = xAxis + charWidth/2f;
                }else{//中文的情况
                    xAxis_char = xAxis;
                }

                float l = (float) Math.sqrt( Math.pow( (xAxis_char - xAxis ), 2) + Math.pow( yAxis_char - yAxis, 2));
                double angle2 = angle - Math.atan2( yAxis_char - yAxis, xAxis_char - xAxis);
                float x = xAxis + (float) Math.cos( angle2 ) * l;
                float y = yAxis - l * (float) Math.sin( angle2 );


                canvas.translate(x,y );
                canvas.rotate(-rotation );
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, charHeight - mPaint.getFontMetrics().descent, mPaint);


                canvas.rotate( rotation );
                canvas.translate(-x,-y);
                yAxis_char += charHeight + rowSpace;
            }
        }
        /*
        * 纵向高拉伸
        * */
        else if(textProperty.getStyle() == EnumTextStyle.SingleCol_Stretch2 ) {
            float xAxis_char;
            float yAxis_char;

            // Same row sharing as in drawText, with the same 2 px floor, but the paint's text size
            // is left as given.
            float charHeight = (maxHeight - (content.length() - 1)* rowSpace) / content.length();
            if(charHeight < 0){
                charHeight = 2;
            }

            yAxis_char = yAxis;
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {

                charWidth       = mPaint.measureText( content.substring(nCharIndex,nCharIndex + 1) );
                String strRecord = content.substring(nCharIndex,nCharIndex + 1);
                if(!Pattern.compile("[\u4e00-\u9fa5]").matcher(content.substring(nCharIndex, nCharIndex + 1)).matches()) {
                    if(strRecord.equals(" ")){
                        charWidth   = mPaint.measureText(mContext.getString(R.string.sample_word));
                    }
                    xAxis_char = xAxis + charWidth/2f;
                }else{//中文的情况
                    xAxis_char = xAxis;
                }

                float l = (float) Math.sqrt( Math.pow( (xAxis_char - xAxis ), 2) + Math.pow( yAxis_char - yAxis, 2));
                double angle2 = angle - Math.atan2( yAxis_char - yAxis, xAxis_char - xAxis);
                float x = xAxis + (float) Math.cos( angle2 ) * l;
                float y = yAxis - l * (float) Math.sin( angle2 );


                canvas.translate(x,y );
                canvas.rotate(-rotation );
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, charHeight - mPaint.getFontMetrics().descent, mPaint);


                canvas.rotate( rotation );
                canvas.translate(-x,-y);
                yAxis_char += charHeight + rowSpace;
            }
        }

        else if(textProperty.getStyle() == EnumTextStyle.SingleCol_Normal ) {
            float xAxis_char;
            float yAxis_char;


            yAxis_char = yAxis;
            for (int nCharIndex = 0; nCharIndex < content.length(); nCharIndex++) {

                charWidth       = mPaint.measureText( content.substring(nCharIndex,nCharIndex + 1) );
                String strRecord = content.substring(nCharIndex,nCharIndex + 1);
                if(!Pattern.compile("[\u4e00-\u9fa5]").matcher(content.substring(nCharIndex, nCharIndex + 1)).matches()) {
                    if(strRecord.equals(" ")){
                        charWidth   = mPaint.measureText(mContext.getString(R.string.sample_word));
                    }
                    xAxis_char = xAxis + charWidth/2f;
                }else{//中文的情况
                    xAxis_char = xAxis;
                }

                float l = (float) Math.sqrt( Math.pow( (xAxis_char - xAxis ), 2) + Math.pow( yAxis_char - yAxis, 2));
                double angle2 = angle - Math.atan2( yAxis_char - yAxis, xAxis_char - xAxis);
                float x = xAxis + (float) Math.cos( angle2 ) * l;
                float y = yAxis - l * (float) Math.sin( angle2 );


                canvas.translate(x,y );
                canvas.rotate(-rotation );
                canvas.drawText(content.substring(nCharIndex, nCharIndex + 1), 0, 1, 0, fontHeight - mPaint.getFontMetrics().descent, mPaint);


                canvas.rotate( rotation );
                canvas.translate(-x,-y);
                yAxis_char += fontHeight + rowSpace;
            }

            // As in drawText, the used height is written back and the frame re-measured; the
            // SingleCol_AutoSpace branch above does not do this.
            mDisplayAttrib.height = ( yAxis_char - yAxis - rowSpace);
            measureRealSize();
        }

    }

    @Override
    public void update()
    {

    }

    @Override
    public void onStretching(float downX, float downY, float moveX, float moveY) {

    }

    /**
     * Holds the element's saved settings in model units; the enclosing class reads and writes it
     * through its delegating getters and setters. style stays null until a constructor calls
     * setStyle.
     */
    private class PropertyText {
        private int bFitToFrame;
        private EnumTextStyle style;
        private String content = "\u93cd\u950b\u6e70\u93c2\u56e8\u6e70";
        private String fontName = "";
        private String fontPath = "";
        /**
         * Default size before init replaces it with a given or paper-derived value.
         */
        private float fontSize = 10.0f;
        private int bold = 0;
        private int italic = 0;
        private int underline = 0;
        private int delLine = 0;
        /**
         * Row and column spacing in model units; the measure and draw code multiplies them by dpm
         * * sScale.
         */
        float rowSpace = 0.0f;
        float colSpace = 0.0f;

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
    }

    /**
     * Pixel-space state on the current canvas. left and top include the container origin; width
     * and height are the frame; size is the measured text extent. vertexList, selectPath and
     * region come from updateVertex. content is what the screen shows and prtContent what is
     * printed; setContent and init keep the two equal.
     */
    public class DisplayAttrib {
        float bottom;
        float fontSize;
        float height;
        float left;
        float right;
        float top;
        float width;
        /**
         * The four rotated corners in the order top-left, top-right, bottom-right, bottom-left;
         * updateVertex clears and refills the list each time.
         */
        List<PointF> vertexList = new ArrayList<PointF>();
        String content = "\u93cd\u950b\u6e70\u93c2\u56e8\u6e70";
        String prtContent = "";
        RectF container = new RectF();
        /**
         * Written by measureTextSize's result and read by positionChanged for right and bottom.
         * Replacing it through setSize means later measurements overwrite the new object.
         */
        PointF size = new PointF();
        /**
         * Hit-test area for pointInSelf; it stays empty until updateVertex has run.
         */
        Region region = new Region();
        Path selectPath = new Path();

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

        public float getRight() {
            return right;
        }

        public void setRight(float right) {
            this.right = right;
        }

        public float getBottom() {
            return bottom;
        }

        public void setBottom(float bottom) {
            this.bottom = bottom;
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

        public float getFontSize() {
            return fontSize;
        }

        public void setFontSize(float fontSize) {
            this.fontSize = fontSize;
        }

        public List<PointF> getVertexList() {
            return vertexList;
        }

        public void setVertexList(List<PointF> vertexList) {
            this.vertexList = vertexList;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPrtContent() {
            return prtContent;
        }

        public void setPrtContent(String prtContent) {
            this.prtContent = prtContent;
        }

        public RectF getContainer() {
            return container;
        }

        public void setContainer(RectF container) {
            this.container = container;
        }

        public PointF getSize() {
            return size;
        }

        public void setSize(PointF size) {
            this.size = size;
        }

        public Region getRegion() {
            return region;
        }

        public void setRegion(Region region) {
            this.region = region;
        }

        public Path getSelectPath() {
            return selectPath;
        }

        public void setSelectPath(Path selectPath) {
            this.selectPath = selectPath;
        }
    }
}
