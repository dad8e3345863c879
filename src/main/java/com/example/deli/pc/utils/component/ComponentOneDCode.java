/*
 * Combines a one-dimensional barcode child (CodeBarOneD) with a single-line text child
 * (ComponentText) into one movable, rotatable label component. Content flows from
 * mDataSourceManager into mOneDCodeProperty, then into the barcode, and the barcode's output
 * content becomes the text. This component's left, top, width, height and rotation are copied onto
 * the barcode child. layout() then places the text under the barcode's bottom edge and rebuilds
 * the selection outline and hit region from both children. Properties are kept as tag/value rows
 * in a SQLite table, and init() must run after construction or loading so the children pick up
 * every value.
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
import android.util.Log;

import com.example.deli.R;
import com.example.deli.pc.utils.component.style.EnumTextStyle;
import com.google.zxing.BarcodeFormat;
import com.vellerel.BaseWorkareaView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ComponentOneDCode extends ComponentBase {


	/**
	 * Holds the cached content, the show-text flag, the text-to-bar gap and the style ints and
	 * spacings; font name, path and size live on mComponentText instead.
	 */
	private PropertyOneDCode mOneDCodeProperty = new PropertyOneDCode();
	private DisplayAttrib mDisplayAttrib=new DisplayAttrib();
	private BarcodeFormat mBarcodeFormat = BarcodeFormat.CODE_128;
	String mDefaultContent="";
	private ComponentText mComponentText;
	private CodeBarOneD mComponentBarcode;

	/**
	 * Order matters: the data source must exist before the barcode is built from its content, and
	 * the barcode must exist before the text is seeded from its output; init() runs last so the
	 * geometry set just above reaches both children.
	 */
	public ComponentOneDCode(BaseWorkareaView container){
		super(container);

		initDataSource("9876543210");
		mComponentBarcode=new CodeBarOneD(container,mOneDCodeProperty.getContent());
		// The text is seeded from the barcode's output content rather than the raw data-source
		// value, the same rule contentChanged() applies later.
		String barcontent=mComponentBarcode.getOutputContent();
		mComponentText=new ComponentText(container,barcontent,EnumTextStyle.SingleLine_Normal);
		setLeft(10);
		setTop(10);
		setWidth(20);
		setHeight(30);
		setRotation(0);
		
	
		init();

	}
	/**
	 * Sizes the component from the paper's short side: if the long side exceeds twice the short
	 * side, width is 3/4 of the short side, else half. Example: 40x100 gives 100 > 80, so width
	 * 30; 50x60 gives 60 < 100, so width 25.
	 */
	private void adaptionView() {
		//按纸张短边设置初始宽度
		//画布宽度
		float canvasWidth=paperWidthMm>paperHeightMm?paperHeightMm:paperWidthMm;
		//页面宽度
		float pageWidth=paperWidthMm>paperHeightMm?paperWidthMm:paperHeightMm;
		if(pageWidth>canvasWidth*2){
				this.setWidth(canvasWidth*3/4);
		}else{
				this.setWidth(canvasWidth/2);

		}

	}
	/**
	 * Resyncs child sizes before every draw, so changes made through setBarWidth/setBarHeight are
	 * replaced by this component's own width and height here.
	 */
	public void invalidate(Canvas canvas) {
		onSizeChanged();
		mComponentBarcode.invalidate(canvas);

		if(mOneDCodeProperty.bShowHrt == 1) {
			mComponentText.invalidate(canvas);
		}
	}
	/**
	 * Runs the same sequence as init(), re-reading content from the data source before redrawing
	 * geometry.
	 */
	@Override
	public void update()
	{
		mOneDCodeProperty.setContent(getContent());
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
		// Draws the dashed outline built by updateVertex(), only when bSelected is zero or more.
		if(bSelected>=0) {
			mPaint.setPathEffect(new DashPathEffect(new float[]{12,4}, 0));
			mPaint.setStyle(Paint.Style.STROKE);

			// Line width follows the zoom but never drops below 6; dashes are 6x and gaps 2x the
			// width, so sScale 2 gives width 12 with 72 on, 24 off.
			float linewidth = 6 * sScale;

			if (linewidth < 6) {        //线宽最小为6
				linewidth = 6;
			}
			mPaint.setPathEffect(new DashPathEffect(new float[]{6 * linewidth,2 * linewidth}, 0));//第一个数字为块的长度，第2个数据为块的间隔

			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(linewidth);
			mPaint.setColor(Color.RED);
			//选中框的显示
			canvas.drawPath(mDisplayAttrib.selectPath,mPaint);
		}
	}
	

	
	@Override
	public int pointInSelf(PointF pointf) {
		// Returns 0 when the point lies in the outline region and -1 otherwise; coordinates are
		// truncated to int because Region works in whole pixels.
		int nIndex=-1;
		if(mDisplayAttrib.region.contains((int)pointf.x, (int)pointf.y))
		{
			nIndex=0;
		}
		return nIndex;
	}

	@Override
	public void onMoving(float dx,float dy) {
		mComponentText.onMoving(dx, dy);
		mComponentBarcode.onMoving(dx, dy);
		setLeft(mComponentBarcode.getLeft());
		setTop(mComponentBarcode.getTop());
		layout();
		updateVertex();
		updateFocusArea();
	}

	@Override
	public void onScaling() {
		// Display size is mm size times dpm times sScale; width 20 with dpm 8 and sScale 1.5 gives
		// 240.
		mComponentText.onScaling();
		mComponentBarcode.onScaling();
		mDisplayAttrib.width=getWidth()*dpm*sScale;
		mDisplayAttrib.height=getHeight()*dpm*sScale;
	}

	@Override
	public void onStretching(float dx1,float dy1,float dx2, float dy2) {


	}

	@Override
	protected void saveSelf(SQLiteDatabase db, String ObjNo){
		// Reuses one ContentValues, so each put replaces tagname and tagvalue and every insert
		// writes exactly one pair into the table named ObjNo.
		ContentValues values = new ContentValues();

		// Marker row with an empty value that identifies this component's kind.
		values.put("tagname", "Barcode");
		values.put("tagvalue", "");
		db.insert(ObjNo, null, values);

		String valuestr = this.getBarcodeFormat();
		values.put("tagname", "format");
		values.put("tagvalue", valuestr);
		db.insert(ObjNo, null, values);


		valuestr = this.getFontPath();
		values.put("tagname", "fontpath");
		values.put("tagvalue", valuestr);
		db.insert(ObjNo, null, values);

		valuestr = this.getFontName();
		values.put("tagname", "fontname");
		values.put("tagvalue", valuestr);
		db.insert(ObjNo, null, values);

		valuestr = String.format(Locale.US, "%f", this.getFontSize());
		values.put("tagname", "fontsize");
		values.put("tagvalue", valuestr);
		db.insert(ObjNo, null, values);

		valuestr = String.format("%d", this.getBold());
		values.put("tagname", "bold");
		values.put("tagvalue", valuestr);
		db.insert(ObjNo, null, values);

		valuestr = String.format("%d", this.getItalic());
		values.put("tagname", "italic");
		values.put("tagvalue", valuestr);
		db.insert(ObjNo, null, values);

		valuestr = String.format("%d", this.getUnderLine());
		values.put("tagname", "underline");
		values.put("tagvalue", valuestr);
		db.insert(ObjNo, null, values);

		valuestr = String.format("%d", this.getDelLine());
		values.put("tagname", "delline");
		values.put("tagvalue", valuestr);
		db.insert(ObjNo, null, values);

		valuestr = String.format(Locale.US, "%f", this.getRowSpace());
		values.put("tagname", "rowspace");
		values.put("tagvalue", valuestr);
		db.insert(ObjNo, null, values);

		valuestr = String.format(Locale.US, "%f", this.getColSpace());
		values.put("tagname", "colspace");
		values.put("tagvalue", valuestr);
		db.insert(ObjNo, null, values);

		valuestr = String.format("%d", this.getEnableShowHrt());
		values.put("tagname", "showhrt");
		values.put("tagvalue", valuestr);
		db.insert(ObjNo, null, values);
	}

	/**
	 * Reads tag/value rows until a row that begins another component, keeping raw and mm geometry
	 * aside and applying the rest directly through the setters.
	 */
	@Override
	public void loadSelf(Cursor cur)
	{

		String Oname, Ovalue;
		float left1 = 0;
		float top1 = 0;
		float width = 0;
		float height = 0;
		float leftmm = 0, topmm = 0;
		float widthmm = 0;
		float heightmm = 0;
		int oid = 0;

		while( cur.moveToNext() )
		{
			Oname = cur.getString(cur.getColumnIndex("tagname"));
			Ovalue = cur.getString(cur.getColumnIndex("tagvalue"));
			oid = cur.getInt(cur.getColumnIndex("_id"));
			byte[] image=cur.getBlob(cur.getColumnIndex("image"));

			// Upper-casing makes tag matching case-insensitive; rows with unknown tags are
			// skipped.
			Oname = Oname.toUpperCase(Locale.US);//全部大写

			if(fieldIsComponent(Oname)) break;

			if(Oname.equals("OBJID")){
				this.setObjName(Ovalue); 
				continue;
			}
			else if(Oname.equals("FORMAT")) {
				this.setBarcodeFormat(Ovalue);
				continue;
			}
			else if(Oname.equals("LEFT")){
				left1 = Float.parseFloat(Ovalue);
				continue;
			}
			else if(Oname.equals("TOP")){
				top1 =  Float.parseFloat(Ovalue);
				this.setTop(Float.parseFloat(Ovalue));
				continue;
			}
			else if(Oname.equals("LEFTMM")){
				leftmm =  Float.parseFloat(Ovalue);
				continue;
			}
			else if(Oname.equals("TOPMM")){
				topmm =  Float.parseFloat(Ovalue);
				continue;
			}
			else if(Oname.equals("WIDTH")) {
				width =Float.parseFloat(Ovalue);
				continue;
			}
			else if(Oname.equals("HEIGHT")){
				height = Float.parseFloat(Ovalue);
				continue;
			} 
			else if(Oname.equals("WIDTHMM")) {
				widthmm =Float.parseFloat(Ovalue);
				continue;
			}
			else if(Oname.equals("HEIGHTMM")){
				heightmm = Float.parseFloat(Ovalue);
				continue;
			} 
			else if(Oname.equals("LOCK")){
				 setLocked(Integer.parseInt(Ovalue) == 1);
				continue;
			} 
			else if(Oname.equals("ROTATION")){
				// ROTATION is the only parsed value with a fallback: an unparsable value becomes
				// 0, while the other numeric tags throw NumberFormatException.
				try {
					this.setRotation(Float.parseFloat(Ovalue));
				}catch (Exception e){
					this.setRotation(0);
				}
				continue;
			}
			else if (Oname.equals("FONTPATH")) {
				this.setFontPath(Ovalue);
				continue;
			} else if (Oname.equals("FONTNAME")) {
				this.setFontName(Ovalue);
				continue;
			} else if (Oname.equals("FONTSIZE")) {
				this.setFontSize(Float.parseFloat(Ovalue));
				continue;
			} else if (Oname.equals("ROWSPACE")) {
				this.setRowSpace(Float.parseFloat(Ovalue));
				continue;
			} else if (Oname.equals("COLSPACE")) {
				this.setColSpace(Float.parseFloat(Ovalue));
				continue;
			} else if (Oname.equals("BOLD")) {
				this.setBold(Integer.parseInt(Ovalue));
				continue;
			} else if (Oname.equals("ITALIC")) {
				this.setItalic(Integer.parseInt(Ovalue));
				continue;
			} else if (Oname.equals("UNDERLINE")) {
				this.setUnderLine(Integer.parseInt(Ovalue));
				continue;
			} else if (Oname.equals("DELLINE")) {
				this.setDelLine(Integer.parseInt(Ovalue));
				continue;
			} else if (Oname.equals("SHOWHRT")) {
				mOneDCodeProperty.enableShowHrt(Integer.parseInt(Ovalue));
				continue;
			} else if (Oname.equals("DEPEND")) {
				// DEPEND rows are turned into data sources and registered with the data source
				// manager, so content can come from sources other than screen data.
				ComponentDataDepend extra=paraseDepnedStr(this, Ovalue,
						oid);
				mDataSourceManager.addDependList(extra);
			}
		}
		// The loop consumed the first row of the next component, so stepping back leaves that row
		// for the caller's next moveToNext().
		cur.moveToPrevious(); //已读到下一个组件的行，回退一行
		//mm和像素赋值
		if(widthmm!=0)
		{
			this.setWidth(widthmm);
		}else {

			// A zero mm value counts as absent, and the raw value divided by 8 is used instead;
			// WIDTH 240 with no WIDTHMM gives width 30. The other three sides follow the same
			// rule.
			this.setWidth(width / 8);
		}

		if(heightmm!=0) {
			this.setHeight(heightmm);
		}else {

			this.setHeight(height / 8);
		}

		if(leftmm!=0) {

			this.setLeft(leftmm);
		}else {

			this.setLeft(left1 / 8);
		}

		if(topmm!=0) {

			this.setTop(topmm);
		}else {

			this.setTop(top1 / 8);
		}
		// Pushes the loaded content, font and geometry to both children in one pass.
		init();
	}



	@Override
	public void reLoadAllPara(){
		// Moves the barcode child and re-lays out the text and outline, without resyncing sizes.
		positionChanged();
		layout();
	}
	@Override
	public void orginCoordinateChanged(){
		mComponentText.orginCoordinateChanged();
		mComponentBarcode.orginCoordinateChanged();
	}
	@Override
	public void onContentChanged(){
		contentChanged();
		sizeChanged();
	}
	@Override
	public String getContent(){
		// The live value always comes from the data source manager; mOneDCodeProperty only caches
		// the last value read.
		return mDataSourceManager.getContent(mContext);
	}
	@Override
	public void setTextContent(String text){
		List<String> texts=new ArrayList<>();
		int index=text.indexOf("\r\r\r");
		while (index>=0)
		{
			texts.add(text.substring(0,index));
			text=text.substring(index+3,text.length());
			index=text.indexOf("\r\r\r");
		}
		texts.add(text);
		if (isOnlyHaveScreenDataSoruce()) {
			mDataSourceManager.modifyScreenData(0,texts.get(0));
			onContentChanged();
		}
	}
	@Override
	public void onPositionChanged() {
		positionChanged();
	}

	@Override
	public void onSizeChanged() {

			mComponentBarcode.setWidth(getWidth());
			mComponentBarcode.setHeight(getHeight());
			mComponentBarcode.onSizeChanged();
			mComponentText.onSizeChanged();
			mComponentText.onPositionChanged();
	}

	@Override
	public void onRotationChanged() {
		float temp=getRotation();
		mComponentText.setRotation(temp);
		mComponentBarcode.setRotation(temp);
		mComponentText.onRotationChanged();
		mComponentBarcode.onRotationChanged();
	}

	@Override
	public void print(Paint paint,Canvas canvas) {
		mComponentBarcode.print(paint,canvas);
		if(mOneDCodeProperty.bShowHrt==1) {
			mComponentText.print(paint, canvas);
		}

		Log.e("TAG","print content="+mComponentText.getContent()+"bShowHrt="+mOneDCodeProperty.bShowHrt);
	}

	
	
	

	private void onRightChanged(float dx, float dy) {
	}

	/**
	 * Converts the pixel drag to mm, projects it onto the rotated width axis through calcWidth,
	 * and clamps the result to at least one pixel. With sScale 1 and dpm 8, the smallest width is
	 * 0.125 mm.
	 */
	private void changeRight(float dx, float dy) {
		float dx2 = dx / (sScale * dpm);
		float dy2 = dy / (sScale * dpm);
		float temp = (float) Math.toRadians(getRotation());
		float newwidth = calcWidth(dx2, dy2, temp);
		newwidth = newwidth + getWidth();
		newwidth = newwidth * sScale * dpm;
		if (newwidth < 1) {
			newwidth = 1;
		}
		newwidth = newwidth / (sScale * dpm);
		setWidth(newwidth);

	}

	/**
	 * Unlike changeRight, the minimum here is 1 mm rather than one pixel.
	 */
	private void changeBottom(float dx,float dy) {
		float dx2=dx/(sScale*dpm);
		float dy2=dy/(sScale*dpm);
		float temp=(float) Math.toRadians(getRotation());
		float newheight=calcHeight(dx2, dy2, temp);
		newheight=newheight+getHeight();
		if(newheight<1)
		{
			newheight=1;
		}
		setHeight(newheight);

	}
	
	/**
	 * Uses only the vertical pixel delta, so the rotation is not taken into account.
	 */
	private void onBottomChanged(float dx,float dy) {
		float dy2=dy/(sScale*dpm);
		setHeight(getHeight()+dy2);
	}
	
	private void onRightBottomChanged(float dx,float dy) {
		onRightChanged(dx, dy);
		onBottomChanged(dx, dy);
		
	}
	/**
	 * 将条码大小同步为组件大小，并更新文本的大小和位置
	 */
	private void sizeChanged() {

			mComponentBarcode.setWidth(getWidth());
			mComponentBarcode.setHeight(getHeight());
			mComponentBarcode.onSizeChanged();
			mComponentText.onSizeChanged();
			mComponentText.onPositionChanged();

	}
	/**
	 * A new font size changes the text's size, so the text position and outline are recomputed
	 * after it.
	 */
	public void onFontSizeChanged(){
		mComponentText.onFontSizeChanged();
		layout();
		updateVertex();
		updateFocusArea();
	}
	/**
	 * Font settings are stored on the text child, and saveSelf reads them back through the
	 * matching getters.
	 */
	public void setFontSize(float mFontSize) {
		mComponentText.setFontSize(mFontSize);
	}

	public float getFontSize() {
		return mComponentText.getFontSize();
	}

	public void setFontPath(String mFontPath) {
		mComponentText.setFontPath(mFontPath);
	}

	public String getFontPath() {
		return mComponentText.getFontPath();
	}

	public void setFontName(String mFontName) {
		mComponentText.setFontName(mFontName);
	}

	public String getFontName() {
		return mComponentText.getFontName();
	}
	/**
	 * Any positive value turns the text on and zero or less turns it off; layout() follows because
	 * the outline height depends on this flag.
	 */
	public void setEnableShowHrt(int value){
		mOneDCodeProperty.enableShowHrt(value);
		layout();
	}
	public int getEnableShowHrt(){
		return mOneDCodeProperty.isShowHrt();
	}
	/**
	 * The format is kept by the barcode child as a string, and the child is notified right after
	 * it is set.
	 */
	public void setBarcodeFormat(String value){
		mComponentBarcode.setBarcodeFormat(value);
		mComponentBarcode.onBarcodeFormatChanged();
	}
	public String getBarcodeFormat(){
		return mComponentBarcode.getBarcodeFormat();
	}
	public float getBarWidth(){
		return mComponentBarcode.getWidth();
	}
	public float getBarHeight(){
		return mComponentBarcode.getHeight();
	}
	/**
	 * The next sizeChanged() or onSizeChanged() replaces this with the component's own width;
	 * setBarHeight behaves the same way.
	 */
	public void setBarWidth(float value){
		mComponentBarcode.setWidth(value);
	}
	public void setBarHeight(float value){
		mComponentBarcode.setHeight(value);
	}
	@Override
	public List<List<Object>> getExtConstantObjList() {
		return null;
	}
	@Override
	public void setExtConstantObjList(List<List<String>> list, int funType) {
		
	}
	/**
	 * Bold, italic, underline, strike, row and column spacing are stored only in
	 * mOneDCodeProperty; they are saved and loaded, but the shown code never passes them to
	 * mComponentText.
	 */
	public int getBold() {
		return mOneDCodeProperty.getBold();
	}

	public void setBold(int bold) {
		mOneDCodeProperty.setBold(bold);
	}

	public int getItalic() {
		return mOneDCodeProperty.getItalic();
	}

	public void setItalic(int italic) {
		mOneDCodeProperty.setItalic(italic);
	}

	public int getUnderLine() {
		return mOneDCodeProperty.getUnderLine();
	}

	public void setUnderLine(int underline) {
		mOneDCodeProperty.setUnderLine(underline);
	}

	public int getDelLine() {
		return mOneDCodeProperty.getDelLine();
	}

	public void setDelLine(int delLine) {
		mOneDCodeProperty.setDelLine(delLine);
	}
	
	public float getRowSpace() {
		return mOneDCodeProperty.getRowSpace();
	}

	public void setRowSpace(float rowSpace) {
		mOneDCodeProperty.setRowSpace(rowSpace);
	}

	public float getColSpace() {
		return mOneDCodeProperty.getColSpace();
	}

	public void setColSpace(float colSpace) {
		mOneDCodeProperty.setColSpace(colSpace);
	}

	/**
	 * Registers a screen-data source holding the default content, labelled with a localized
	 * string, plus a reserve dependency, then caches the resolved content.
	 */
	private void initDataSource(String defaultContent){
		mDataSourceManager.addScreenDataDepend(defaultContent,
				mContext.getResources().getString(R.string.main_attribtab_ds_datatype_screendata));
		mDataSourceManager.addReserveDepend();
		mOneDCodeProperty.setContent(getContent());
	}

	/**
	 * Content goes first so the barcode and text have data; position and size come before
	 * rotation, and fonts come before layout(), which reads the text width.
	 */
	private void init(){
		mOneDCodeProperty.setContent(getContent());
		contentChanged();
		positionChanged();
		sizeChanged();
		onRotationChanged();
		mComponentText.onFontNameChanged();
		mComponentText.onFontSizeChanged();
		layout();
	}

	public boolean isOnlyHaveScreenDataSoruce(){
		return mDataSourceManager.isOnlyHaveScreenDataSoruce();
	}
	/**
	 * Plain value holder with no logic beyond the show-text normalization; its defaults apply
	 * until loadSelf or a setter replaces them.
	 */
	private class PropertyOneDCode{
		private int bAutoSize;  //自动大小
		private int bShowHrt=1;   //是否显示文本
		private BarcodeFormat mCodeFormat = BarcodeFormat.CODE_128;
		/**
		 * Gap between the bar and the text, added to the outline height in updateVertex() and used
		 * as the vertical offset in layout().
		 */
		private float distanceOfTextAndBar=0;
    	private String content = "";
		private String fontName = "";
		private String fontPath= "";
		private float fontSize = 10;
		private int bold = 0;
		private int italic = 0;
		private int underline = 0;
		private int delLine = 0;
		private float absTextLeft = 0.0f, absTextTop = 0.0f;
		private float absCodebarLeft = 0.0f, absCodebarTop = 0.0f;
		float rowSpace = 0, colSpace = 0;
		public PropertyOneDCode(){
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}

		/**
		 * Normalizes any input to 0 or 1, because other code compares bShowHrt with == 1 and == 0.
		 */
		public void enableShowHrt(int value){
			if(value>0) {
				bShowHrt = 1;
			}else{
				bShowHrt = 0;
			}
		}
		public int isShowHrt(){
			return bShowHrt;
		}
		public void setBarcodeFormat(BarcodeFormat value) {
			mCodeFormat = value;
		}

		public BarcodeFormat getBarcodeFormat() {
			return mCodeFormat;
		}

		public void setDistanceOfTextAndBar(float distance){
			distanceOfTextAndBar = distance;
		}
		public float getDistanceOfTextAndBar(){
			return distanceOfTextAndBar;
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

		/**
		 * @return the autoSize
		 */
		public int isAutoSize() {
			return bAutoSize;
		}
		/**
		 * @param autoSize the autoSize to set
		 */
		public void setAutoSize(int autoSize) {
			bAutoSize = autoSize;
		}

		/**
		 * @return rowSpace
		 */
		public float getRowSpace() {
			return rowSpace;
		}

		/**
		 * @param rowSpace the rowSpace to set
		 */
		public void setRowSpace(float rowSpace) {
			this.rowSpace = rowSpace;
		}

		/**
		 * @return colSpace
		 */
		public float getColSpace() {
			return colSpace;
		}

		/**
		 * @param colSpace the colSpace to set
		 */
		public void setColSpace(float colSpace) {
			this.colSpace = colSpace;
		}
		public void setAbsTextLeft(float absTextLeft){
			this.absTextLeft=absTextLeft;
		}
		public float getAbsTextLeft(){
			return absTextLeft;
		}
		public void setAbsTextTop(float absTextTop){
			this.absTextTop=absTextTop;
		}
		public float getAbsTextTop(){
			return absTextTop;
		}
		public void setAbsCodebarLeft(float absCodebarLeft) {
			this.absCodebarLeft = absCodebarLeft;
		}
		public float getAbsCodebarLeft() {
			return absCodebarLeft;
		}
		public void setAbsCodebarTop(float absCodebarTop) {
			this.absCodebarTop = absCodebarTop;
		}
		public float getAbsCodebarTop() {
			return absCodebarTop;
		}
	}
	@Override
	public DisplayComponentArea getDisplayArea() {
		return mDisplayArea;
	}
	/**
	 * Builds the four screen-pixel corners of the rotated rectangle covering the barcode, and the
	 * text as well when it is shown. Height is the bar height, or bar plus text plus gap; both are
	 * scaled by sScale and dpm and offset by the container origin.
	 */
	private void updateVertex(){
		float left_code=mComponentBarcode.getLeft()*sScale*dpm+mContainer.getOrginCoordinate().x;
		float top_code=mComponentBarcode.getTop()*sScale*dpm+mContainer.getOrginCoordinate().y;
		float wstart=0;
		float right_text=mComponentText.getWidth();
		float right_code=mComponentBarcode.getWidth();
		float wscale=sScale*mComponentBarcode.getWidth()*dpm;
		float hscale;
		if(mOneDCodeProperty.bShowHrt==0) {
			hscale = mComponentBarcode.getHeight() * sScale;
			hscale=hscale*dpm;
		}else{
			hscale=(mComponentBarcode.getHeight()+mComponentText.getHeight()+mOneDCodeProperty.getDistanceOfTextAndBar())*sScale;
			hscale=hscale*dpm;
		}
		// When the text is wider than the bar, the rectangle takes the text width and its start is
		// moved back along the rotated axis by half the excess. Example: text 30, bar 20, sScale
		// 1, dpm 8, rotation 0 gives a shift of 40 px and a width of 240 px.
		if(right_text>right_code&&mOneDCodeProperty.bShowHrt==1){
			wstart=(float) ((right_text-right_code)*sScale*dpm/2);
			wscale=(float) (right_text*sScale*dpm);
			left_code=left_code-(float)(Math.cos(Math.toRadians(getRotation()))*wstart);
			top_code=top_code+(float)(Math.sin(Math.toRadians(getRotation()))*wstart);
		}
		
		
		
		PointF begtf=new PointF(left_code,top_code);
		
		PointF endtf=new PointF(left_code,top_code);
		// Screen y grows downward, so y is subtracted to turn the rotation angle the usual way;
		// the corners are added in order start, top-edge end, diagonal, then the corner down the
		// height.
		endtf.x+=(float)(Math.cos(Math.toRadians(getRotation()))*wscale);
		endtf.y-=(float) (Math.sin(Math.toRadians(getRotation()))*wscale);
		float fDiagonalLength=(float) Math.sqrt(Math.pow(wscale, 2)+Math.pow(hscale, 2));
		//对角点
		PointF diagonaltf=new PointF(left_code,top_code);
		// The far corner lies at distance sqrt(w²+h²) and angle rotation − atan2(h, w); at
		// rotation 0 with w 240 and h 160 that is +240 x and +160 y from the start.
		diagonaltf.x+=(float) (fDiagonalLength*Math.cos(Math.toRadians(getRotation())-Math.atan2(hscale, wscale)));
		diagonaltf.y-=(float) (fDiagonalLength*Math.sin(Math.toRadians(getRotation())-Math.atan2(hscale, wscale)));
		//起点沿高度方向的顶点
		PointF diagonaltf2=new PointF(left_code,top_code);
		// Rotation minus 90° points down the height side; at rotation 0 this is +hscale in y.
		diagonaltf2.x+=(float)(Math.cos(Math.toRadians(getRotation())-Math.PI/2)*hscale);
		diagonaltf2.y-=(float)(Math.sin(Math.toRadians(getRotation())-Math.PI/2)*hscale);
		mDisplayAttrib.vertexList.clear();
		mDisplayAttrib.vertexList.add(begtf);
		mDisplayAttrib.vertexList.add(endtf);
		mDisplayAttrib.vertexList.add(diagonaltf);
		mDisplayAttrib.vertexList.add(diagonaltf2);
		mDisplayAttrib.selectPath.reset();
		mDisplayAttrib.selectPath.moveTo(begtf.x, begtf.y);
		mDisplayAttrib.selectPath.lineTo(endtf.x, endtf.y);
		mDisplayAttrib.selectPath.lineTo(diagonaltf.x, diagonaltf.y);
		mDisplayAttrib.selectPath.lineTo(diagonaltf2.x, diagonaltf2.y);
		mDisplayAttrib.selectPath.close();
		RectF rect=new RectF();
		mDisplayAttrib.selectPath.computeBounds(rect, true);
		
		// Region.setPath needs a clip region, and using the path's own bounds makes the hit region
		// exactly the rotated rectangle.
		Region clip=new Region((int)rect.left,(int)rect.top,(int)rect.right,(int)rect.bottom);
		mDisplayAttrib.region.setPath(mDisplayAttrib.selectPath, clip);
	}

	/**
	 * Screen-space data for this component: updateVertex() writes vertexList, selectPath and
	 * region, while layout() and onScaling() write the size fields.
	 */
	class DisplayAttrib{
		RectF container=new RectF();
		float left;
		float top;
		float width;
		float height;
		float right;
		float bottom;
		PointF size = new PointF();
		List<PointF> vertexList=new ArrayList<PointF>();
		public Bitmap showImage;

		String content="\ufffd\ufffd\ufffd\ufffd\ufffd\u0131\ufffd";
		Region region = new Region();
		Path selectPath = new Path();

	}
    public void changeBarcodeType(String mbarcodeFormat) {
    }
	/**
	 * One-way chain: data source, then cached property, then barcode, then the barcode's output as
	 * the text.
	 */
	private void contentChanged(){
		mOneDCodeProperty.setContent(getContent());
		mComponentBarcode.setContent(mOneDCodeProperty.getContent());
		String content=mComponentBarcode.getOutputContent();
		mComponentText.setContent(content);
	}
	/**
	 * Only the barcode child is moved here; the text position is derived from the barcode later,
	 * in layout().
	 */
	private void positionChanged(){
		mComponentBarcode.setLeft(getLeft());
		mComponentBarcode.setTop(getTop());
		mComponentBarcode.onPositionChanged();
	}

	private void leftChanged(float dx, float dy) {

	}

	private void topChanged(float dx, float dy) {

	}

	private void rotateChanged(float dx, float dy){

	}

	private void updateFocusArea() {

	}

	/**
	 * Lays out the barcode first so its corners are current, places the text relative to its
	 * bottom edge, then rebuilds the outline.
	 */
	@Override
	public void layout() {
		//条码图片显示范围
		mComponentBarcode.layout();
		//获取条码和文字水平刻度值
		float vGap = mOneDCodeProperty.getDistanceOfTextAndBar();
		// The offset from the bottom-edge midpoint to the text's top-left has length sqrt(gap² +
		// (textWidth/2)²) and angle atan(2·gap/textWidth) plus rotation. With gap 2, textWidth 30
		// and rotation 0, that gives about 15.13 at 0.133 rad, so dx ≈ 15 and dy ≈ 2.
		float textWidth = mComponentText.getWidth();
		float codeWidth = mComponentBarcode.getWidth();
		//垂直偏移量
		double dvy = (double) vGap;
		//间距与文本半宽之比
		double dvx = 2 * dvy / (double) textWidth;
		//文本左上点相对底边中点的夹角（弧度）
		dvx = (float) Math.atan(dvx);
		//以上均是为计算绘制hrt图片args
		//水平偏移
		dvx = (float) (dvx + Math.toRadians(getRotation()));
		//获取条码图片右底点坐标以及左下点的坐标
		PointF rbPt = mComponentBarcode.getVertex(3);
		// Vertex 3 and vertex 2 are the barcode's bottom corners, and their midpoint is the point
		// the text hangs from.
		PointF lbPt = mComponentBarcode.getVertex(2);
		//绘制hrt时的中点坐标
		PointF boPt = new PointF();
		boPt.x = (rbPt.x + lbPt.x) / 2;
		boPt.y = (rbPt.y + lbPt.y) / 2;
		//中点到形组件中点的距离 单位mm
		float dhv = (float) Math.sqrt((Math.pow(dvy, 2) + Math.pow(textWidth / 2, 2)));

		//按夹角分解为水平和竖直偏移
		float dx = (float) (dhv * Math.cos(dvx));
		float dy = (float) (dhv * Math.sin(dvx));

		// Moving left by dx centres the text under the bar, and moving down by dy leaves the gap;
		// with gap 0 the text top sits on the bar's bottom edge.
		mComponentText.setLeft(boPt.x - dx);
		mComponentText.setTop(boPt.y + dy);
		mComponentText.onPositionChanged();
		mComponentText.layout();

		//获取文本或者图片的显示区域
		DisplayComponentArea textArea = mComponentText.getDisplayArea();
		DisplayComponentArea barCodeArea = mComponentBarcode.getDisplayArea();


		//选择点的坐标以及长宽
		mDisplayAttrib.left = (barCodeArea.begPt.x < textArea.begPt.x ? barCodeArea.begPt : textArea.begPt).x;
		mDisplayAttrib.top = (barCodeArea.begPt.y < textArea.begPt.y ? barCodeArea.begPt : textArea.begPt).y;
		mDisplayAttrib.width = barCodeArea.size.width > textArea.size.width ? barCodeArea.size.width : textArea.size.width;
		// Height is the sum of the two areas' heights; the gap is left out here, although
		// updateVertex() includes it.
		mDisplayAttrib.height = barCodeArea.size.height + textArea.size.height;

		updateVertex();
		updateFocusArea();
	}
}
