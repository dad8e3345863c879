/*
 * Combines several ComponentText children into one text element on a BaseWorkareaView, stacked top
 * to bottom when mDir is 0 or 2, or side by side when mDir is 1. The constructors pick a font size
 * from the paper size, build the children and measure the group. After a size, rotation or font
 * change, layoutComponentText places every child along the group's rotated axis. positionChanged
 * and updateVertex then turn the stored position into canvas pixels and rebuild the rotated
 * outline that pointInSelf tests, and positionChanged must come first because updateVertex reads
 * its results. saveSelf writes the group as tag/value rows with one SubText row per child, and
 * loadSelf reads those rows back and rebuilds the children.
 */
package com.example.deli.pc.utils.component;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.widget.Toast;

import com.example.deli.R;
import com.example.deli.pc.utils.component.style.EnumTextStyle;
import com.vellerel.BaseWorkareaView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class ComponentMultiGroupText extends ComponentBase {
    /**
     * Children in drawing and saving order. The one-argument constructor leaves this null until
     * loadSelf or createTextList fills it. getContent, onMoving, onScaling, invalidate and print
     * iterate it without a null check, so it must be built before they run.
     */
    private ArrayList<ComponentText> mTextList = null;
    private String mFontPath;
    private String mFontName;
    /**
     * 2 is handled like 0 by layoutComponentText, createTextList and loadSelf. The constructor
     * that takes cc also accepts 6. The value is saved under the "Dir" tag.
     */
    private int mDir = 0; // 0：竖向排列,1:横向排列
    private Typeface mTypeface;
    /**
     * Number of children the constructors create. It also divides the starting font size, so twice
     * the groups gives half the font size.
     */
    private int mGroupNum = 2;


    /**
     * Multiplying a font size by this factor gives millimetres, as measureTextSize does before
     * applying dpm * sScale. The constructors divide by it to turn a millimetre budget into a font
     * size.
     */
    protected static float bangToMm = 0.3527f;

    /**
     * Group-wide settings. setFontSize, setFontName and setFontPath also push their value to every
     * child. bold, italic and underline are only read by drawText. The style chooses the drawing
     * path in invalidate and print.
     */
    private PropertyText textProperty = new PropertyText();
    private DisplayAttrib mDisplayAttrib = new DisplayAttrib();
    private String mDefaultContent = "";

    /**
     * Plain holder for the group's text settings, with no logic beyond the accessors.
     */
    private class PropertyText { // 文本的固有属性
        private String content = "\ufffd\ufffd\ufffd\ufffd\ufffd\u0131\ufffd";
        private EnumTextStyle style;
        private String fontName = "";
        private String fontPath = "";
        private float fontSize = 10;
        private int bold = 0;
        private int italic = 0;
        private int underline = 0;
        private int delLine = 0;
        private int bFitToFrame;
        /**
         * Stored in the same units as the group size. drawText and measureTextSize multiply them
         * by sScale * dpm to get pixels.
         */
        float rowSpace = 0;
        float colSpace = 0;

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
     * Pixel-space values derived from the stored size and position. width and height are the
     * stored size times dpm * sScale. left and top also add the container origin. size comes from
     * measureRealSize. vertexList, selectPath and region form the rotated outline used for hit
     * testing.
     */
    class DisplayAttrib { // 临时的数据,用于显示
        String content = "\ufffd\ufffd\ufffd\ufffd\ufffd\u0131\ufffd";
        float left;
        float top;
        float width;
        float height;
        float right;
        float bottom;
        float fontSize;
        PointF size;
        List<PointF> vertexList = new ArrayList<PointF>();
        RectF container = new RectF();
        Region region = new Region();
        Path selectPath = new Path();

        /**
         * size starts at (0, 0), so right and bottom equal left and top until measureRealSize
         * runs.
         */
        public DisplayAttrib() {
            size = new PointF();
        }
    }


    /**
     * Builds an empty group, with mTextList null and mDir 0, ready for loadSelf to fill it from
     * saved rows.
     */
    public ComponentMultiGroupText(BaseWorkareaView container) {
        super(container);
        this.mGroupNum = 2;
    }

    /**
     * contentList is only checked for null. When it is non-null, no children are created and the
     * group gets width and height 0. When it is null, each child gets the default resource string.
     */
    public ComponentMultiGroupText(BaseWorkareaView container, int groupNum, int dir,
                                   ArrayList<String> contentList) {
        super(container);
        this.mGroupNum = groupNum;
        this.mDir = dir;
        float offsetX = 10.0f;
        float offsetY = 10.0f;
        // A negative origin means the page's zero point lies left of or above the view, so the
        // offset is moved into the visible part. Example: origin x = -200 px and sScale * dpm = 8
        // give offsetX = 10 + 25 = 35.
        if (mContainer.getOrginCoordinate().x < 0)
            offsetX += Math.abs(mContainer.getOrginCoordinate().x) / (sScale * dpm);

        if (mContainer.getOrginCoordinate().y < 0)
            offsetY += Math.abs(mContainer.getOrginCoordinate().y) / (sScale * dpm);

        setLeft(offsetX);
        setTop(offsetY);

        // The shorter paper side is treated as the width and the longer side as the height,
        // whatever the orientation.
        float onePageWidth = (paperWidthMm > paperHeightMm) ? paperHeightMm : paperWidthMm;
        float onePageHeight = (paperWidthMm > paperHeightMm) ? paperWidthMm : paperHeightMm;
        float fontSize;
        // Long strips get a larger share of the width. Example: 15×50 paper with 2 groups gives
        // 15*3/4/0.3527/2 ≈ 15.95. Example: 30×40 paper (not above twice the width) gives
        // 30/8/0.3527/2 ≈ 5.32.
        if (onePageHeight > onePageWidth * 2)
            fontSize = onePageWidth * 3 / 4 / bangToMm / mGroupNum;
        else
            fontSize = onePageWidth * 1 / 8 / bangToMm / mGroupNum;

        // mTextList is still null here, so only textProperty takes the value. Each child gets
        // fontSize through its constructor instead.
        setFontSize(fontSize);

        float width = 0, height = 0;
        if (mTextList != null)
            mTextList.clear();
        mTextList = new ArrayList<ComponentText>(groupNum);
        if (contentList == null) {

            // Each child starts where the previous one ended. The group's width is the widest
            // child and its height is the sum of the child heights.
            if (dir == 0) {// 竖向排列
                for (int i = 0; i < mGroupNum; i++) {
                    ComponentText textViewItem = new ComponentText(container,
                            offsetX, offsetY + height, fontSize, mContext
                            .getResources().getString(
                                    R.string.main_attrib_ds_default_const_test),
                            EnumTextStyle.SingleLine_Stretch);
                    mTextList.add(textViewItem);
                    if (textViewItem.getWidth() > width)
                        width = textViewItem.getWidth();

                    height += textViewItem.getHeight();
                }
            } else if (dir == 1) {// 横向排列
                width = 0;
                for (int i = 0; i < mGroupNum; i++) {
                    String content = mContext.getResources().getString(
                            R.string.main_attrib_ds_default_const_test);

                    ComponentText textViewItem = new ComponentText(container,
                            offsetX + width, offsetY, fontSize, content,
                            EnumTextStyle.SingleCol_AutoSpace);

                    mTextList.add(textViewItem);
                    if (textViewItem.getHeight() > height)
                        height = textViewItem.getHeight();
                    width += textViewItem.getWidth();
                }
            }
        }

        // In side-by-side mode every child is stretched to the tallest height, so all columns
        // share one top and one bottom. The vertical branch changes nothing.
        for (ComponentText item : mTextList) {
            if (dir == 0) {

            } else if (dir == 1) {
                item.setHeight(height);
                item.onSizeChanged();
            }
        }

        setWidth(width);
        setHeight(height);

        // Pixel size must be set before updateVertex, which builds the outline from it.
        mDisplayAttrib.width = dpm * sScale * width;
        mDisplayAttrib.height = dpm * sScale * height;

        // positionChanged fills mDisplayAttrib.left and top, which updateVertex reads, so the two
        // calls must stay in this order.
        this.positionChanged();
        updateVertex();

    }


    /**
     * Takes initial texts from contentList: child i gets entry i, extra entries are ignored and
     * missing ones use the default string. For dir 0, 2 and 6 contentList must not be null,
     * because its size is read. cc is not read.
     */
    public ComponentMultiGroupText(BaseWorkareaView container, int groupNum, int dir,
                                   ArrayList<String> contentList,  int cc) {
        super(container);
        this.mGroupNum = groupNum;
        this.mDir = dir;
        float offsetX = 10.0f;
        float offsetY = 10.0f;
        if (mContainer.getOrginCoordinate().x < 0)
            offsetX += Math.abs(mContainer.getOrginCoordinate().x) / (sScale * dpm);

        Log.e("TAG","this.mContainer.getOrginCoordinate().y="+this.mContainer.getOrginCoordinate().y);
        if (mContainer.getOrginCoordinate().y < 0)
            offsetY += Math.abs(mContainer.getOrginCoordinate().y) / (sScale * dpm);
        else
        {
            // When the origin is not negative, the group is placed 100 units above the bottom of
            // the page size from getPageSizeMm.
            offsetY = this.getPageSizeMm().y-100;
        }

        setLeft(offsetX);
        setTop(offsetY);

        float onePageWidth = (paperWidthMm > paperHeightMm) ? paperHeightMm : paperWidthMm;
        float onePageHeight = (paperWidthMm > paperHeightMm) ? paperWidthMm : paperHeightMm;
        float fontSize;
        if (onePageHeight > onePageWidth * 2)
            fontSize = onePageWidth * 3 / 4 / bangToMm / mGroupNum;
        else
            fontSize = onePageWidth * 1 / 8 / bangToMm / mGroupNum;

        setFontSize(fontSize);
        float width = 0, height = 0;
        if (mTextList != null)
            mTextList.clear();

        mTextList = new ArrayList<ComponentText>(groupNum);
        if (dir == 0||dir==2) {// 竖向排列
            if (dir==2)
            {
                offsetY = this.getPageSizeMm().y-100;
                // Dir 2 uses a smaller font, truncated to a whole number. Example: 5.32 / 2.6 ≈
                // 2.04 becomes 2.
                fontSize = (int) (fontSize/2.6);
                setTop(offsetY);
                setFontSize(fontSize);
            }
            // Same vertical stacking as dir 0, but with the caller's texts.
            for (int i = 0; i < mGroupNum; i++) {
                String content = mContext.getResources().getString(
                        R.string.main_attrib_ds_default_const_test);
                if (i < contentList.size())
                    content = contentList.get(i);
                ComponentText textViewItem = new ComponentText(container,
                        offsetX, offsetY + height, fontSize, content,
                        EnumTextStyle.SingleLine_Stretch);
                mTextList.add(textViewItem);
                if (textViewItem.getWidth() > width)
                    width = textViewItem.getWidth();

                height += textViewItem.getHeight();
            }
        } else if (dir == 1) {// 横向排列
            width = 0;
            for (int i = 0; i < mGroupNum; i++) {
                String content = mContext.getResources().getString(
                        R.string.main_attrib_ds_default_const_test);

                ComponentText textViewItem = new ComponentText(container,
                        offsetX + width, offsetY, fontSize, content,
                        EnumTextStyle.SingleCol_AutoSpace);

                mTextList.add(textViewItem);
                if (textViewItem.getHeight() > height)
                    height = textViewItem.getHeight();
                width += textViewItem.getWidth();
            }
        }  else if (dir == 6) {
            width = 0;
            offsetY = this.getPageSizeMm().y-100;
            height = 0;
            fontSize =  fontSize/2;
            for (int i = 0; i < mGroupNum; i++) {
                String content = mContext.getResources().getString(
                        R.string.main_attrib_ds_default_const_test);
                if (i < contentList.size())
                    content = contentList.get(i);

                Log.e("TAG","fontSize="+fontSize);
                ComponentText textViewItem = new ComponentText(container,
                        offsetX , offsetY + height, fontSize, content,
                        EnumTextStyle.SingleLine_AutoSpace);

                mTextList.add(textViewItem);

                Log.e("TAG","component="+textViewItem.getWidth());

                if (textViewItem.getWidth() > width)
                {
                    width = textViewItem.getWidth();
                }

                // Example: two children 8 units high give height 8 + 10 + 8 + 10 = 36, including
                // the gap after the last child.
                height = height + textViewItem.getHeight() + 10;
            }
        }

        for (ComponentText item : mTextList) {
            if (dir == 0) {

            } else if (dir == 1) {
                item.setHeight(height);
                item.onSizeChanged();
            }
        }

        setWidth(width);
        setHeight(height);

        Log.e("TAG","width="+width);
        mDisplayAttrib.width = dpm * sScale * width;
        mDisplayAttrib.height = dpm * sScale * height;

        this.positionChanged();
        updateVertex();

    }



    /**
     * Returns the live list, so changes made by the caller affect this group directly.
     */
    public List<ComponentText> getTextList() {
        return mTextList;
    }

    public int GetDirectory() {
        return mDir;
    }

    /**
     * Only stores the value. Existing children keep their style until createTextList or loadSelf
     * rebuilds them.
     */
    public void setDirectory(int value) {
        mDir = value;
    }

    /**
     * Rebuilds the children at (0, 0) with the group's current font and rotation. Their real
     * positions come from a later layoutComponentText, for example through layout(). For an mDir
     * other than 0, 1 or 2 the list is left empty.
     */
    public void createTextList(List<String> contentList) {
        if (mTextList == null)
            mTextList = new ArrayList<ComponentText>();
        mTextList.clear();
        if (mDir == 0||mDir==2) {
            for (int i = 0; i < contentList.size(); i++) {
                Log.e("TAG", "createTextList");
                ComponentText text = new ComponentText(mContainer, 0, 0,
                        getFontSize(), contentList.get(i),
                        EnumTextStyle.SingleLine_Stretch);
                text.setFontName(getFontName());
                text.setFontSize(getFontSize());
                text.setRotation(getRotation());
                mTextList.add(text);
            }
        } else if (mDir == 1) {
            for (int i = 0; i < contentList.size(); i++) {
                ComponentText text = new ComponentText(mContainer, 0, 0,
                        getFontSize(), contentList.get(i),
                        EnumTextStyle.SingleCol_AutoSpace);
                mTextList.add(text);
                text.setFontName(getFontName());
                text.setFontSize(getFontSize());
                text.setRotation(getRotation());
            }
        }
    }

    @Override
    public void invalidate(Canvas canvas) {
        Log.e("tag", "invalidate");
        // Draws each child's text as its own column through drawText. Columns are spaced width / n
        // apart. Example: width 300 px with 3 children puts columns at left, left + 100 and left +
        // 200, all at the same top.
        if (textProperty.getStyle() == EnumTextStyle.SingleCol_Stretch3) {// 单列拉伸


            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(mDisplayAttrib.fontSize);
            mPaint.setStyle(Paint.Style.FILL);

            float posX = mDisplayAttrib.left;
            float posY = mDisplayAttrib.top;

            for (int i = 0; i < mTextList.size(); i++) {
                String content = mTextList.get(i).getContent();
                mPaint.setTypeface(mTextList.get(i).getmTypeface());
                if (i != 0)
                    posX += mDisplayAttrib.width / (float) mTextList.size();

                drawText(mPaint, canvas, content, posX, posY, mDisplayAttrib.width, mDisplayAttrib.height,
                        textProperty.colSpace * sScale * dpm, textProperty.rowSpace * sScale * dpm, mTextList.size());
            }
        } else if (textProperty.getStyle() == EnumTextStyle.SingleLine_AutoSpace2) {
            // Runs layout first, so each child is resized to an equal share of the group height
            // before drawing.
            layoutComponentText();
            for (int i = 0; i < mTextList.size(); i++) {
                Log.e("tag", "invalidate222");
                // The group style overrides each child's style on every draw. A null group style
                // leaves the children's own styles in place.
                if (textProperty.getStyle() != null)
                    mTextList.get(i).setStyle(textProperty.getStyle());

                mTextList.get(i).invalidate(canvas);
            }
        } else {
            for (int i = 0; i < mTextList.size(); i++) {
                Log.e("tag", "invalidate222");
                if (textProperty.getStyle() != null)
                    mTextList.get(i).setStyle(textProperty.getStyle());
                // Every other style leaves the drawing to the children.
                mTextList.get(i).invalidate(canvas);
            }
        }
    }

    @Override
    protected void saveSelf(SQLiteDatabase db, String tableName) {
        // One ContentValues is reused because each put replaces both keys. Every insert writes one
        // tagname/tagvalue row, in the order loadSelf expects.
        ContentValues cv = new ContentValues();
        String tagName = "MultiGroupText";
        String tagValue = "";
        cv.put("tagname", tagName);
        cv.put("tagvalue", tagValue);
        db.insert(tableName, null, cv);
        // FontPath
        tagName = "fontpath";
        tagValue = this.getFontPath();
        cv.put("tagname", tagName);
        cv.put("tagvalue", tagValue);
        db.insert(tableName, null, cv);

        // Directory
        tagName = "Dir";
        tagValue = String.format("%d", mDir);
        cv.put("tagname", tagName);
        cv.put("tagvalue", tagValue);
        db.insert(tableName, null, cv);

        // FontName
        tagName = "fontname";
        tagValue = this.getFontName();
        cv.put("tagname", tagName);
        cv.put("tagvalue", tagValue);
        db.insert(tableName, null, cv);

        // FontSize
        tagName = "fontsize";
        // Font size is written with %f, which gives six decimal places.
        tagValue = String.format(Locale.US, "%f", this.getFontSize());
        cv.put("tagname", tagName);
        cv.put("tagvalue", tagValue);
        db.insert(tableName, null, cv);

        // Bold
        tagName = "bold";
        tagValue = String.format("%d", this.getBold());
        cv.put("tagname", tagName);
        cv.put("tagvalue", tagValue);
        db.insert(tableName, null, cv);

        // Italic
        tagName = "italic";
        tagValue = String.format("%d", this.getItalic());
        cv.put("tagname", tagName);
        cv.put("tagvalue", tagValue);
        db.insert(tableName, null, cv);

        // Underline
        tagName = "underline";
        tagValue = String.format("%d", this.getUnderLine());
        cv.put("tagname", tagName);
        cv.put("tagvalue", tagValue);
        db.insert(tableName, null, cv);

        // DelLine
        tagName = "delline";
        tagValue = String.format("%d", this.getDelLine());
        cv.put("tagname", tagName);
        cv.put("tagvalue", tagValue);
        db.insert(tableName, null, cv);

        // TextContent
        tagName = "TextContent";
        // Marker row written before the children's texts. On load it clears the child list.
        tagValue = "";
        cv.put("tagname", tagName);
        cv.put("tagvalue", tagValue);
        db.insert(tableName, null, cv);

        // Writes one row per child, holding only the child's content. Font settings are stored
        // once for the whole group and applied to every child on load.
        for (ComponentText item : mTextList) {
            String text = item.getContent();
            tagName = "SubText";
            tagValue = text;
            cv.put("tagname", tagName);
            cv.put("tagvalue", tagValue);
            db.insert(tableName, null, cv);
        }
    }

    @Override
    public void loadSelf(Cursor cursor) {
        float width = 0;
        float height = 0;
        float leftMm = 0;
        float topMm = 0;
        float widthMm = 0;
        float heightMm = 0;
        float left = 0;
        float top = 0;
        List<String> nameList = new ArrayList<String>();

        while (cursor.moveToNext()) {
            String tagName = cursor.getString(cursor
                    .getColumnIndex("tagname"));
            String tagValue = cursor.getString(cursor
                    .getColumnIndex("tagvalue"));
            cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.getBlob(cursor.getColumnIndex("image"));

            tagName = tagName.toUpperCase(Locale.US);
            // A tag that fieldIsComponent accepts marks the next component's rows, so reading
            // stops there.
            if (fieldIsComponent(tagName)) {
                break;
            }
            if (tagName.equals("DIR")) {
                try {
                    mDir = Integer.parseInt(tagValue);
                } catch (Exception ex) {
                    mDir = 0;
                }

            } else if (tagName.equals("OBJID")) {
                setObjName(tagValue);
            } else if (tagName.equals("LEFT")) {
                left = Float.parseFloat(tagValue);
            } else if (tagName.equals("TOP")) {
                top = Float.parseFloat(tagValue);
                // The top value is applied at once, but the size and position block after the loop
                // sets it again.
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
                setLocked(Integer.parseInt(tagValue) == 1);
            }  else if (tagName.equals("ROTATION")) {
                try
                {
                    setRotation((Float.parseFloat(tagValue)));
                }catch (Exception ex)
                {
                    setRotation(0);
                }
            }else if (tagName.equals("FONTPATH")) {
                setFontPath(tagValue);
            } else if (tagName.equals("FONTNAME")) {
                setFontName(tagValue);
            } else if (tagName.equals("FONTSIZE")) {
                setFontSize(Float.parseFloat(tagValue));
            } else if (tagName.equals("BOLD")) {
                setBold(Integer.parseInt(tagValue));
            } else if (tagName.equals("ITALIC")) {
                setItalic(Integer.parseInt(tagValue));
            } else if (tagName.equals("UNDERLINE")) {
                setUnderLine(Integer.parseInt(tagValue));
            } else if (tagName.equals("DELLINE")) {
                setDelLine(Integer.parseInt(tagValue));
            } else if (tagName.equals("TEXTCONTENT")) {
                if (mTextList == null)
                    mTextList = new ArrayList<ComponentText>();
                mTextList.clear();
            } else if (tagName.equals("SUBTEXT")) {
                nameList.add(tagValue);
            }
        }
        // Steps back one row, so the next moveToNext returns the row that stopped the loop and the
        // next component sees its own first tag.
        cursor.moveToPrevious();

        // 旧的项目（已经保存到数据库中的项目）兼容成mm为单位
        if (widthMm != 0)
            this.setWidth(widthMm);
        else
            this.setWidth(width / 8);
        if (heightMm != 0)
            this.setHeight(heightMm);
        else
            this.setHeight(height / 8);
        if (leftMm != 0)
            this.setLeft(leftMm);
        else
            this.setLeft(left / 8.0f);
        if (topMm != 0)
            this.setTop(topMm);
        else
            this.setTop(top / 8.0f);
        // Children are built only after the loop, so they take the final FONTSIZE, FONTNAME and
        // ROTATION whatever the row order. They start at (0, 0) until the group is laid out, for
        // example by reLoadAllPara.
        if (mTextList == null)
            mTextList = new ArrayList<ComponentText>();
        mTextList.clear();
        if (mDir == 0||mDir==2) {
            for (int i = 0; i < nameList.size(); i++) {
                ComponentText text = new ComponentText(mContainer, 0, 0,
                        getFontSize(), nameList.get(i),
                        EnumTextStyle.SingleLine_Stretch);
                text.setFontName(getFontName());
                text.setFontSize(getFontSize());
                text.setRotation(getRotation());
                mTextList.add(text);
            }
        } else if (mDir == 1 || mDir == 6) {
            for (int i = 0; i < nameList.size(); i++) {
                ComponentText text = new ComponentText(mContainer, 0, 0,
                        getFontSize(), nameList.get(i),
                        mDir == 1 ? EnumTextStyle.SingleCol_AutoSpace : EnumTextStyle.SingleLine_AutoSpace);
                text.setFontName(getFontName());
                text.setFontSize(getFontSize());
                text.setRotation(getRotation());
                mTextList.add(text);
            }
        }
    }


    @Override
    public void onScaling() {
        mDisplayAttrib.width = dpm * sScale * getWidth();
        mDisplayAttrib.height = dpm * sScale * getHeight();
        Log.e("tag", "onScaling=" + mDisplayAttrib.width);
        for (ComponentText item : mTextList) {
            item.onScaling();
        }
        positionChanged();
        updateVertex();

    }

    @Override
    public void onMoving(float dx, float dy) {
        // Children move by the raw pixel amounts, while the group's own left and top are kept in
        // stored units. Example: dx = 16 px with sScale * dpm = 8 adds 2 to left.
        for (ComponentText item : mTextList) {
            item.move(dx, dy);
        }

        dx = dx / (sScale * dpm);
        dy = dy / (sScale * dpm);
        setLeft(getLeft() + dx);
        setTop(getTop() + dy);
        Log.e("tag", "component onMoving=" + dy);
        positionChanged();
        updateVertex();
    }

    @Override
    public void onPositionChanged() {
    }

    @Override
    public void onSizeChanged() {
    }

    @Override
    public int pointInSelf(PointF point) {
        if (mDisplayAttrib.region.contains((int) point.x, (int) point.y))
            return 0;
        else
            return -1;
    }

    @Override
    public void onStretching(float dx, float dy, float stretchWidth,
                             float stretchHeight) {
    }

    /**
     * Turns a pixel drag into stored units, gets the width change from calcWidth for the current
     * rotation in radians, then relayouts and refreshes the outline.
     */
    private void changeRight(float dx, float dy) {
        dx = dx / (sScale * dpm);
        dy = dy / (sScale * dpm);

        float dw = calcWidth(dx, dy, (float) Math.toRadians(getRotation()));

        dw += getWidth();

        // The width never drops below 1 unit, whatever the drag.
        if (dw < 1)
            dw = 1;
        setWidth(dw);

        widthChanged();
        positionChanged();
        updateVertex();

    }

    /**
     * Same as changeRight, but for the height, using calcHeight.
     */
    private void changeBottom(float dx, float dy) {
        dx = dx / (sScale * dpm);
        dy = dy / (sScale * dpm);

        float dh = calcHeight(dx, dy, (float) Math.toRadians(getRotation()));

        dh += getHeight();

        if (dh < 1)
            dh = 1;
        setHeight(dh);

        heightChanged();
        positionChanged();
        updateVertex();
    }

    /**
     * Stores the size and passes it to the children without re-measuring them. onFontSizeChanged
     * does the re-measuring and relayout.
     */
    public void setFontSize(float fontSize) {
        textProperty.setFontSize(fontSize);
        if (mTextList != null) {
            for (ComponentText item : mTextList) {
                item.setFontSize(fontSize);
            }
        }
    }

    /**
     * Each child re-measures at its new font size before the group redistributes them.
     */
    public void onFontSizeChanged() {
        if (mTextList == null)
            return;
        for (ComponentText item : mTextList) {
            item.onFontSizeChanged();
        }
        layoutComponentText();
    }

    public void onFontNameChanged() {
        for (ComponentText item : mTextList) {
            item.onFontNameChanged();
        }
    }

    /**
     * Pixel width is kept at least 1, then the children are laid out again to match.
     */
    private void widthChanged() {
        mDisplayAttrib.width = dpm * sScale * getWidth();
        if (mDisplayAttrib.width < 1)
            mDisplayAttrib.width = 1;
        layoutComponentText();
    }

    private void heightChanged() {
        mDisplayAttrib.height = dpm * sScale * getHeight();
        if (mDisplayAttrib.height < 1)
            mDisplayAttrib.height = 1;

        layoutComponentText();
    }

    /**
     * Spreads the children evenly over the group size, so the first child starts at the group's
     * top-left and the last one ends at its far edge. With fewer than two children it returns
     * early, because n - 1 is a divisor.
     */
    private void layoutComponentText() {// 排列子控件
        if (mTextList == null)
            return;
        if (mDir == 0||mDir==2) {// 竖排
            if (mTextList.size()<2)
                return;
            int len = mTextList.size();

            float height = 0;
            for (ComponentText item : mTextList) {
                height += item.getHeight();
            }

            // Example: group height 30 with child heights 8 and 10 gives a gap of (30 - 18) / 1 =
            // 12, so the children start at offsets 0 and 20.
            float averageAjust = (getHeight() - height) / (float) (len - 1);
            height = 0;
            for (ComponentText item : mTextList) {

                // The offset runs down the rotated height axis: x moves by sin θ and y by cos θ
                // times the distance, matching p3 in updateVertex.
                float xx = getLeft() + (float) Math.sin(Math.toRadians(getRotation()))
                        * height;
                float yy = getTop() + (float) Math.cos(Math.toRadians(getRotation()))
                        * height;
                item.setLeft(xx);
                item.setTop(yy);
                item.setWidth(getWidth());

                Log.e("tag", "layoutComponentText=" + getHeight());

                // Advances by the child's current height. With SingleLine_AutoSpace2 the height is
                // then reset to group height / n, so the new height is used only from the next
                // layout on.
                height = height + item.getHeight() + averageAjust;
                if (textProperty.getStyle() == EnumTextStyle.SingleLine_AutoSpace2) {
                    item.setHeight(getHeight() / (float) mTextList.size());
                }
                item.onPositionChanged();
                item.onSizeChanged();
            }
        } else if (mDir == 1) {// 横排
            if (mTextList.size()<2)
                return;
            int len = mTextList.size();

            float width = 0;
            for (ComponentText item : mTextList) {
                width += item.getWidth();
            }

            float averageAjust = (getWidth() - width) / (float) (len - 1);
            width = 0;
            for (ComponentText item : mTextList) {
                // The offset runs along the rotated width axis, the same direction as p1 in
                // updateVertex. y is subtracted because screen y grows downward.
                float xx = getLeft() + (float) Math.cos(Math.toRadians(getRotation())) * width;
                float yy = getTop() - (float) Math.sin(Math.toRadians(getRotation())) *
                        width;

                item.setLeft(xx);
                item.setTop(yy);
                Log.e("tag", "layoutComponentText11=" + item.getLeft());
                Log.e("tag", "layoutComponentText11=" + averageAjust);
                Log.e("tag", "layoutComponentText11=" + getHeight());

                width = width + item.getWidth() + averageAjust;
                // Every column takes the full group height.
                item.setHeight(getHeight());
                item.onPositionChanged();
                item.onSizeChanged();
            }
        }
    }


    /**
     * Converts stored left and top to canvas pixels relative to the container origin. right and
     * bottom use the measured text size, not width and height.
     */
    private void positionChanged() {
        mDisplayAttrib.left = mContainer.getOrginCoordinate().x + getLeft()
                * dpm * sScale;
        mDisplayAttrib.top = mContainer.getOrginCoordinate().y + getTop() * dpm
                * sScale;
        mDisplayAttrib.right = mDisplayAttrib.left + mDisplayAttrib.size.x;
        mDisplayAttrib.bottom = mDisplayAttrib.top + mDisplayAttrib.size.y;
    }

    /**
     * Builds the rotated rectangle p0–p3 from pixel left, top, width and height. Positive rotation
     * turns counter-clockwise on screen. Example: θ = 0, w = 100, h = 40 gives p1 = (l+100, t), p2
     * = (l+100, t+40) and p3 = (l, t+40).
     */
    private void updateVertex() {
        mDisplayArea.begPt.x = mDisplayAttrib.left;
        mDisplayArea.begPt.y = mDisplayAttrib.top;

        mDisplayArea.size.width = mDisplayAttrib.width;
        mDisplayArea.size.height = mDisplayAttrib.height;
        // mDisplayArea has already taken the zero width, so only the outline below uses 50.
        if (mDisplayAttrib.width == 0) {
            // 宽度为0时，采用默认大小去显示。
            mDisplayAttrib.width = 50;// 宽
        }

        PointF p0 = new PointF(mDisplayAttrib.left, mDisplayAttrib.top);


        float sinTheta = (float) Math.sin(Math.toRadians(getRotation()));
        float cosTheta = (float) Math.cos(Math.toRadians(getRotation()));
        PointF p1 = new PointF(mDisplayAttrib.left + mDisplayAttrib.width * cosTheta,
                mDisplayAttrib.top - mDisplayAttrib.width * sinTheta);

        // The far corner lies along the diagonal, at angle θ minus atan2(h, w) and distance
        // sqrt(w² + h²).
        float sinTheta_12 = (float) Math.sin(Math.toRadians(getRotation())
                - Math.atan2(mDisplayAttrib.height, mDisplayAttrib.width));
        float cosTheta_12 = (float) Math.cos(Math.toRadians(getRotation())
                - Math.atan2(mDisplayAttrib.height, mDisplayAttrib.width));

        float squareRootHB = (float) Math.sqrt(Math.pow(mDisplayAttrib.width, 2) + Math.pow(mDisplayAttrib.height, 2));


        PointF p2 = new PointF(mDisplayAttrib.left + cosTheta_12 * squareRootHB,
                mDisplayAttrib.top - squareRootHB * sinTheta_12);

        // The height edge points 90 degrees clockwise from the width edge.
        float sinTheta_3 = (float) Math.sin(Math.toRadians(getRotation())
                - Math.PI / 2);

        float cosTheta_3 = (float) Math.cos(Math.toRadians(getRotation())
                - Math.PI / 2);


        PointF p3 = new PointF(mDisplayAttrib.left + mDisplayAttrib.height * cosTheta_3,
                mDisplayAttrib.top - mDisplayAttrib.height * sinTheta_3);

        mDisplayAttrib.vertexList.clear();
        mDisplayAttrib.vertexList.add(p0);
        mDisplayAttrib.vertexList.add(p1);
        mDisplayAttrib.vertexList.add(p2);
        mDisplayAttrib.vertexList.add(p3);

        mDisplayAttrib.selectPath.reset();
        mDisplayAttrib.selectPath.moveTo(p0.x, p0.y);
        mDisplayAttrib.selectPath.lineTo(p1.x, p1.y);
        mDisplayAttrib.selectPath.lineTo(p2.x, p2.y);
        mDisplayAttrib.selectPath.lineTo(p3.x, p3.y);
        mDisplayAttrib.selectPath.close();
        RectF rectf = new RectF();
        mDisplayAttrib.selectPath.computeBounds(rectf, true);

        // The region is clipped to the path's bounding box, rounded down to whole pixels.
        mDisplayAttrib.region.setPath(mDisplayAttrib.selectPath, new Region(
                (int) rectf.left, (int) rectf.top, (int) rectf.right,
                (int) rectf.bottom));

    }

    @Override
    public void drawSelect(Canvas canvas) {

    }

    @Override
    public void update() {

    }

    public EnumTextStyle getStyle() {
        return textProperty.getStyle();
    }

    @Override
    public void onRotationChanged() {
        for (ComponentText item : mTextList) {
            item.RotationChenaged(this.getRotation());
        }
        layoutComponentText();
        positionChanged();
        updateVertex();
    }

    public void setFontPath(String fontPath) {
        textProperty.setFontPath(fontPath);
        if (mTextList == null)
            return;
        for (ComponentText item : mTextList) {
            item.setFontPath(fontPath);
        }
    }

    public String getFontPath() {
        return textProperty.getFontPath();
    }

    public void setFontName(String fontName) {
        textProperty.setFontName(fontName);
        if (mTextList == null)
            return;
        for (ComponentText item : mTextList) {
            item.setFontName(fontName);
        }
    }

    public String getFontName() {
        return textProperty.getFontName();
    }

    public float getFontSize() {
        return textProperty.getFontSize();
    }

    public int getBold() {
        return textProperty.getBold();
    }

    public void setBold(int bold) {
        textProperty.setBold(bold);
    }

    public int getItalic() {
        return textProperty.getItalic();
    }

    public void setItalic(int italic) {
        textProperty.setItalic(italic);
    }

    public int getUnderLine() {
        return textProperty.getUnderLine();
    }

    public void setUnderLine(int underline) {
        textProperty.setUnderLine(underline);
    }

    public int getDelLine() {
        return textProperty.getDelLine();
    }

    public void setDelLine(int delline) {
        textProperty.setDelLine(delline);
    }

    @Override
    public void onContentChanged() {
        String old = getContent();
        setContent(old);
    }

    public void onNewContentChanged() {
        mDisplayAttrib.content = getContent();
        if (mDisplayAttrib.content.equals("")) {
            mDisplayAttrib.content = mDefaultContent;
        }
        measureRealSize();// 重新测量大小
        positionChanged();// 更新坐标系

    }

    /**
     * Sets only the display copy of the text used for measuring. Children are not changed. An
     * empty string is replaced by mDefaultContent before measuring.
     */
    public void setContent(String content) {
        mDisplayAttrib.content = content;
        if (mDisplayAttrib.content.equals("")) {
            mDisplayAttrib.content = mDefaultContent;
        }
        measureRealSize();// 重新测量大小
        positionChanged();// 更新坐标系
    }


    /**
     * Only SingleCol_Stretch3 changes the size, fitting the width to the widest character and
     * converting it back to stored units.
     */
    public void measureRealSize() {// 测量内容的真实大小，在定义的长和宽内部
        mDisplayAttrib.size = measureTextSize(this, mDisplayAttrib.width, canvasHeightPx);
        if (this.getStyle() == EnumTextStyle.SingleCol_Stretch3) {
            mDisplayAttrib.width = mDisplayAttrib.size.x;
            setWidth(mDisplayAttrib.width / (dpm * sScale));
            Log.e("tag", "measureRealSize=" + mDisplayAttrib.width);
        }
    }

    // 根据指定的宽度和高度，计算绘制文本所需的宽度和高度
    private static PointF measureTextSize(ComponentMultiGroupText textView, float width, float height) {
        PointF pt = new PointF(0, 0);
        float accum = 0;

        TextPaint mPaint = new TextPaint();
        mPaint.setTypeface(textView.mTypeface);
        float realTextSize = textView.getFontSize() * bangToMm
                * dpm * sScale;
        mPaint.setTextSize(realTextSize);


        String content = textView.mDisplayAttrib.content;

        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // One line's pixel height, rounded up.
        int lineHeight = (int) Math.ceil(fm.descent - fm.ascent);

        accum = lineHeight;
        pt.x = 0;
        pt.y = 0;
        pt.y += accum;
        if (textView.textProperty.getStyle() == EnumTextStyle.SingleCol_Stretch3) {
            // 单列
            pt.x = 0;
            pt.y = 0;
            mPaint.setTextSize(height / (float) content.length());

            for (int i = 0; i < content.length(); i++) {
                float size = mPaint.measureText(content.substring(i, (i + 1)));
                if (pt.x < size)
                    pt.x = size;
                pt.y += accum;
                pt.y += textView.getRowSpace() * dpm * sScale;//用于自适应框大小
            }
            pt.y -= textView.getRowSpace() * dpm * sScale;
            return pt;
        }

        return pt;
    }

    public float getRowSpace() {
        return textProperty.getRowSpace();
    }

    public float getColSpace() {
        return textProperty.getColSpace();
    }

    @Override
    public String getContent() {
        // 各组文本之间以 \r\r\r 分隔
        String content = "";
        for (ComponentText item : mTextList) {
            content += item.getContent();
            content += "\r\r\r";

        }
        return content;
    }

    /**
     * Returns the longest child text. On a tie the first one is kept, and an empty list gives "".
     */
    public String getContentSize() {
        String content = "";
        for (ComponentText item : mTextList) {
            if (content.length() < item.getContent().length())
                content = item.getContent();
        }
        return content;
    }

    public ArrayList<ComponentText> getComponentTextList() {
        return mTextList;
    }

    @Override
    public List<List<Object>> getExtConstantObjList() {
        List<List<Object>> list = new ArrayList<>();
        for (ComponentText item : mTextList) {
            list.add(item.getExtConstantObjList().get(0));
        }
        return list;
    }

    @Override
    public void setExtConstantObjList(List<List<String>> nameList, int index) {
        // Each child receives its own list position as index, and the index argument is not read.
        int index_temp = 0;
        for (ComponentText item : mTextList) {
            item.setExtConstantObjList(nameList, index_temp);
            index_temp++;
        }
    }

    @Override
    public void setTextContent(String text) {
        List<String> textList = new ArrayList<String>();
        String REGEX = "\r\r\r";
        int pos = text.indexOf(REGEX);

        while (pos >= 0) {
            String subStr = text.substring(0, pos);
            textList.add(subStr);

            text = text.substring(pos + 3, text.length());
            pos = text.indexOf(REGEX);
        }
        if (textList.size() != mTextList.size()) {
            Toast.makeText(mContext, "错误", Toast.LENGTH_SHORT).show();
            return;
        }

        int index = 0;
        for (ComponentText item : mTextList) {
            // Only children fed solely by screen data are updated. The index still advances for
            // the others, so part i always goes to child i.
            if (item.isOnlyHaveScreenDataSoruce()) {
                item.mDataSourceManager.modifyScreenData(0,
                        textList.get(index));
                item.onContentChanged();
            }
            index++;
        }
    }


    @Override
    public void print(Paint paint, Canvas canvas) {
        Log.e("test", "print222");
        if (textProperty.getStyle() == EnumTextStyle.SingleCol_Stretch3) {// 单列拉伸

            float posX = mDisplayAttrib.left;
            float posY = mDisplayAttrib.top;

            for (int i = 0; i < mTextList.size(); i++) {
                String content = mTextList.get(i).getContent();
                if (i != 0)
                    posX += mDisplayAttrib.width / (float) mTextList.size();
                drawText(mPaint, canvas, content, posX, posY, mDisplayAttrib.width, mDisplayAttrib.height, textProperty.colSpace
                        * sScale * dpm, textProperty.rowSpace * sScale * dpm, mTextList.size());
            }
        } else {
            Log.e("Muti", "mTextList.szie=" + mTextList.size());
            for (int i = 0; i < mTextList.size(); i++) {
                mTextList.get(i).print(paint, canvas);
            }
        }
    }


    /**
     * Draws content one character at a time, rotating each character's offset from (posX, posY) by
     * the group angle. Each glyph is drawn three times, the copies shifted 1 px up and 1 px right,
     * to thicken it. Any other style draws nothing.
     */
    private void drawText(Paint mPaint, Canvas canvas, String content, float posX, float posY,
                          float width, float height, float xSpan, float ySpan, int subsize) {
        mPaint.setTextScaleX(1.0f);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int lineHeight = (int) Math.ceil(fm.descent - fm.ascent);

        float right = posX + width;

        float textOffsetX = 0;
        float textOffsetY = 0;

        mPaint.setFakeBoldText((getBold() > 0 ? true : false));
        mPaint.setTextSkewX((getItalic() == 0 ? (0) : (-0.25f)));
        mPaint.setUnderlineText((getUnderLine() != 0 ? true : false));// 设置下划线
        float rotationAngle = getRotation();
        double angleInRadians = Math.toRadians(rotationAngle);
        float squareRtLen;
        mPaint.setFakeBoldText(getBold() > 0);
        mPaint.setTextSkewX((getItalic() == 0 ? (0) : (-0.25f)));
        mPaint.setUnderlineText(getUnderLine() != 0);
        float textHeight = lineHeight;
        float textWidth = 0;
        float charX = posX;
        float charY = posY;

        if (textProperty.getStyle() == EnumTextStyle.SingleCol_Stretch3) {// 单列,自适应大小
            // Example: height 200 px, 4 characters and ySpan 0 give 50 px per character. With
            // width 300 and subsize 3 the scale is 300 / 50 / 3 = 2, so glyphs are stretched twice
            // as wide.
            int valideChars = content.length();//包括空格
            textWidth = width;
            textHeight = (height - ySpan * (valideChars - 1)) / valideChars;
            // When the row gaps exceed the height, a 2 px size is used so text stays drawable.
            if (textHeight < 0)
                textHeight = 2;
            mPaint.setTextSize(textHeight);

            mPaint.setTextScaleX(textWidth / textHeight / (subsize > 0 ? subsize : 1));
            charX = posX;
            charY = posY;
            String check = "[\u4e00-\u9fa5]";
            for (int i = 0; i < content.length(); i++) {
                float charWidth = mPaint.measureText(content.substring(i, (i + 1)));
                charX = posX;
                // Characters outside the CJK ideograph range in check are shifted right by their
                // width. A space uses the width of sample_word instead.
                if (!Pattern.compile(check).matcher(content.substring(i, i + 1))
                        .matches()) {

                    if (content.substring(i, i + 1).equals(" "))
                        charWidth = mPaint
                                .measureText(mContext.getString(R.string.sample_word));

                    charX += charWidth;
                }
                charX -= posX;
                // The offset (charX, charY - posY) is rotated by θ: length r, direction θ - atan2,
                // and screen y is subtracted.
                squareRtLen = (float) Math.sqrt(Math.pow(charX, 2)
                        + Math.pow(charY - posY, 2));
                float sinTheta_12 = (float) Math.sin(angleInRadians
                        - Math.atan2(charY - posY, charX));
                float cosTheta_12 = (float) Math.cos(angleInRadians
                        - Math.atan2(charY - posY, charX));
                textOffsetX = posX + squareRtLen * cosTheta_12;
                textOffsetY = posY - squareRtLen * sinTheta_12;
                // The canvas is translated and rotated for one glyph, then undone in reverse
                // order, so the next glyph starts from the original canvas state.
                canvas.translate(textOffsetX, textOffsetY);
                canvas.rotate(-rotationAngle);// 逆时针打印文字
                canvas.drawText(content.substring(i, (i + 1)), 0, 1, 0, textHeight
                                - mPaint.getFontMetrics().descent,
                        mPaint);
                canvas.drawText(content.substring(i, (i + 1)), 0, 1, 0, textHeight
                                - mPaint.getFontMetrics().descent - 1.0f,
                        mPaint);
                canvas.drawText(content.substring(i, (i + 1)), 0, 1, 1.0f, textHeight
                                - mPaint.getFontMetrics().descent,
                        mPaint);
                canvas.rotate(rotationAngle);// 逆时针打印文字
                canvas.translate(-textOffsetX, -textOffsetY);
                charY += textHeight + ySpan;
            }
        } else if (textProperty.getStyle() == EnumTextStyle.SingleLine_AutoSpace2) {// 单行充满,超出矩形宽度，自动换行
            charX = posX;
            charY = posY;
            String check = "[\u4e00-\u9fa5]";
            for (int i = 0; i < content.length(); i++) {
                float charWidth = mPaint.measureText(content.substring(i, (i + 1)));
                // Wraps to a new row when the next character would pass right + 5 px. The first
                // character never wraps, so a single wide glyph still draws.
                if (charX + charWidth > right + 5 && i > 0) {
                    charY += textHeight + ySpan;
                    charX = posX;
                }

                // At the start of each row, a character outside the CJK range is shifted half its
                // width, or half of sample_word's width for a space.
                if (charX == posX) {
                    if (!Pattern.compile(check).matcher(content.substring(i, i + 1))
                            .matches()) {
                        if (content.substring(i, i + 1).equals(" "))
                            charWidth = mPaint
                                    .measureText(mContext.getString(R.string.sample_word));
                        charX += charWidth / 2.0f;
                    }
                }
                float relX = charX - posX;
                squareRtLen = (float) Math.sqrt(Math.pow(relX, 2)
                        + Math.pow(charY - posY, 2));

                float sinTheta_12 = (float) Math.sin(angleInRadians
                        - Math.atan2(charY - posY, relX));
                float cosTheta_12 = (float) Math.cos(angleInRadians
                        - Math.atan2(charY - posY, relX));
                textOffsetX = posX + squareRtLen * cosTheta_12;
                textOffsetY = posY - squareRtLen * sinTheta_12;


                canvas.translate(textOffsetX, textOffsetY);
                canvas.rotate(-rotationAngle);// 逆时针打印文字
                canvas.drawText(content.substring(i, (i + 1)), 0, 1, 0, textHeight
                                - mPaint.getFontMetrics().descent,
                        mPaint);
                canvas.drawText(content.substring(i, (i + 1)), 0, 1, 0, textHeight
                                - mPaint.getFontMetrics().descent - 1.0f,
                        mPaint);
                canvas.drawText(content.substring(i, (i + 1)), 0, 1, 1.0f, textHeight
                                - mPaint.getFontMetrics().descent,
                        mPaint);
                canvas.rotate(rotationAngle);// 逆时针打印文字
                canvas.translate(-textOffsetX, -textOffsetY);
                charX += charWidth + xSpan;
            }
        }

    }


    @Override
    public void reLoadAllPara() {
        if (mTextList==null)
            return;
        mDisplayAttrib.width = dpm * sScale * getWidth();
        Log.e("tag", "reLoadAllPara=" + mDisplayAttrib.width);
        mDisplayAttrib.height = dpm * sScale * getHeight();
        for (ComponentText item : mTextList) {
            item.RotationChenaged(this.getRotation());
            item.setFontPath(this.getFontPath());
            item.setFontSize(getFontSize());
            item.setFontName(this.getFontName());
        }
        layoutComponentText();
        positionChanged();
        updateVertex();
    }


    @Override
    public void orginCoordinateChanged() {
        positionChanged();
        for (ComponentText item : mTextList) {
            item.orginCoordinateChanged();
        }
        updateVertex();
    }

    @Override
    public void layout() {
        layoutComponentText();
        positionChanged();
        updateVertex();
    }

    /**
     * Finds the style whose id equals selectedIndex and applies it only if it differs from the
     * current one, then re-measures through onContentChanged. An unknown id changes nothing.
     */
    public void changeTextStyle(int selectedIndex) {// 改变文字样式
        for (EnumTextStyle item : EnumTextStyle.values()) {
            if (item.getId() == selectedIndex
                    && item != textProperty.getStyle()) {
                textProperty.setStyle(item);
                onContentChanged();
            }
        }
    }

}
