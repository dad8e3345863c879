/*
 * Keeps the components of one label design in an ordered list and draws them on a SurfaceHolder
 * surface from a background thread, with the page component expected at index 0 and every other
 * component after it. Touches go through GestureHelper: onDown hit-tests the list and a following
 * tap up selects the hit, while the change* methods push property edits to the selected components
 * and lay them out again. Edits only set a dirty flag through UpdateWindow, and the render loop
 * started in surfaceCreated repaints whenever that flag is set. The flag is ignored until the
 * first surfaceChanged has run setPageSize and set bInit. Printer settings are read and written on
 * the index-0 page, and the print helpers render into a bitmap and step constant, serial and
 * spreadsheet-bound content from one copy to the next.
 */
package com.example.deli.pc.utils.workarea;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.example.deli.pc.utils.component.ComponentBase;
import com.example.deli.pc.utils.component.ComponentBox;
import com.example.deli.pc.utils.component.ComponentImage;
import com.example.deli.pc.utils.component.ComponentLine;
import com.example.deli.pc.utils.component.ComponentMultiGroupText;
import com.example.deli.pc.utils.component.ComponentOneDCode;
import com.example.deli.pc.utils.component.ComponentPage;
import com.example.deli.pc.utils.component.ComponentShape;
import com.example.deli.pc.utils.component.ComponentText;
import com.example.deli.pc.utils.component.ComponentTwoDCode;
import com.example.deli.utils.xmlimpl.ConstantObject;
import com.example.deli.utils.xmlimpl.SerialObject;
import com.example.deli.pc.utils.component.style.EnumTextStyle;
import com.example.deli.pc.utils.printer.activex.ExcelObject;
import com.example.deli.pc.utils.printer.activex.FileUtils;
import com.example.deli.utils.xmlimpl.ExSurface;
import com.example.deli.view.BaseApplication;
import com.example.deli.view.printdesign.bean.EnumDirectory;
import com.example.deli.view.printdesign.bean.PrinterEnumCollect;
import com.vellerel.BaseWorkareaView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WorkareaView extends BaseWorkareaView implements SurfaceHolder.Callback, Runnable {
    private static float dpmx = 8.0f;
    private float width3;
    private float height3;
    /**
     * Static, so every WorkareaView shares it; touchDown writes the latest touch position here on
     * each press.
     */
    private static PointF lastPoint = new PointF();
    public final boolean bMyTest = true;
    /**
     * Page size in millimetres, written only by setPageSize; createBitmap, generateSaveName and
     * the centering helpers read it, so they see 0 until setPageSize has run.
     */
    private float pageWidthMm, pageHeightMm;
    private boolean bPrintAsGraph = true;
    /**
     * Time of the previous touch down; touchDown hit-tests again only when more than 450 ms have
     * passed since this moment.
     */
    private long mLastTouchTime = 0;
    /**
     * Filled with a white bitmap in initView and stretched over the whole canvas at the start of
     * every frame.
     */
    private Bitmap mBkImg;  //background pic
    /**
     * Also serves as the lock object for the render thread while it holds a canvas.
     */
    private SurfaceHolder mHolder;
    /**
     * Refers to the page created in initView, the one at index 0 of the component list; getWM
     * sends it the screen width.
     */
    private ComponentPage mPageView;
    /**all Component*/
    private List<ComponentBase> mComponentList = new ArrayList<>();
    /**
     * Selected components. touchDown moves the component just touched to index 0, every entry
     * carries a selection flag of 0 or more, and unSelectAll sets each flag back to -1 as it
     * empties the list.
     */
    private List<ComponentBase> mComponentSelectList = new ArrayList<>();
    private Point mOrgCoordinate = new Point(0, 0);
    private int myWidthPx = 0;
    private int myHeightPx = 0;
    /**
     * Display rectangle given to setDisplayArea; setPageSize passes it to the page again so that a
     * new page size is laid out in the same area.
     */
    private RectF mDisplayArea = new RectF();
    /**
     * Set to ACTION_DOWN by onDown and reset by onSingleTapUp, so a tap up selects something only
     * when it follows a press seen by this listener.
     */
    private GestureHelper.Action mGestureAction = GestureHelper.Action.ACTION_NONE;
    private Paint mPaint;
    GestureHelper gestureHelper;
    /**
     * which page。
     */
    int index;
    /**
     * scale ratio
     */
    protected float mPageScale = 1.0f;
    /**
     * Dirty flag. UpdateWindow sets it after bInit and surfaceCreated sets it directly; the render
     * loop clears it whenever it is true and then repaints.
     */
    private volatile boolean bInvalidate = false;
    private boolean bLock = false;
    private Thread thread = null;
    /**
     * Loop condition of the render thread: surfaceCreated sets it and surfaceDestroyed clears it,
     * which ends the loop.
     */
    private volatile boolean mSurfaceCreated = false;
    private boolean mDesignIsModify = false;
    private boolean bMultiSelect = false;

    private String mSaveName = "";//label name
    private boolean bLoadLabeling = false;
    private boolean bOrthogonality = true;

    private boolean bLineShowSplitFocus = false;
    /**
     * Stays false until the first surfaceChanged, so UpdateWindow does nothing before the page has
     * been laid out against a real surface.
     */
    private boolean bInit = false;
    private boolean bIsFocus = true;
    /**
     * When true, each frame also gets a cyan and dark grey border drawn along the canvas edges.
     */
    private boolean bShowFocus = false;
    /**
     * Result of the last hit test in touchDown. It is kept for presses that follow within 450 ms
     * and read again by touchLongPress on tap up.
     */
    AttribOfSelectComponent selectCcomponentX = null;

    private OnSelectComponentListener onSelectComponentListener;

    /**
     * Last non-zero canvas size seen by the render thread; both stay 0 until the first frame has
     * been drawn.
     */
    private float width2 = 0, height2 = 0;

    List<List<Object>> objsExtObjList = null;
    /**
     * One string list per entry of objsExtObjList, holding the constants of that entry's
     * ConstantObject, or nothing.
     */
    List<List<String>> objsAdvanceContnteList = new ArrayList<>();
    List<Map<String, Object>> componentTextList = new ArrayList<>();
    private boolean isTouch = false;

    /**
     * gestureHelper has to exist before initView registers its listener on it, and getWM runs
     * after initView because it writes to the page that initView creates.
     */
    public WorkareaView(Context context, int iIndex) {
        super(context);
        gestureHelper = new GestureHelper(context);
        this.index = iIndex;
        initView();
        mDesignIsModify = false;
        getWM();
    }


    public void setOnSelectComponentListener(OnSelectComponentListener onSelectComponentListener) {
        this.onSelectComponentListener = onSelectComponentListener;
    }

    public void setIndex(int iIndex) {
        index = iIndex;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove entries change what is
     * drawn and printed.
     */
    public final List<ComponentBase> getComponentList() {
        return mComponentList;
    }
    public boolean IsFocus() {
        return bIsFocus;
    }
    public void setFocus(boolean b) {
        bIsFocus = b;
    }

    /**
     * Only stores the flag; the border shows or hides at the next repaint that something else
     * triggers.
     */
    public void showFocus(boolean b)
    {
        bShowFocus = b;
    }


    /**
     * Delegates to a static flag on ComponentBase, so the value is shared by every view rather
     * than held per instance.
     */
    public boolean isOrthogonality() {
        return ComponentBase.isOrthogonality();
    }
    public void setOrghogonality(boolean b) {
        ComponentBase.setOrghogonality(b);
    }

    public boolean isLineShowSplitFocus() {
        return ComponentBase.isLineShowSplitFocus();
    }
    /**
     * The flag is static on ComponentBase; each component in this view is laid out again so its
     * geometry reflects the new setting before the redraw is requested.
     */
    public void setLineShowSplitFocus(boolean b) {
        ComponentBase.setLineShowSplitFocus(b);
        if (mComponentList.size() > 0)
        {
            for (ComponentBase component : mComponentList)
            {
                component.layout();
            }
        }
        UpdateWindow();
    }

    /**
     * Builds the page, the background, the surface callbacks and the touch handling; it runs once
     * from the constructor.
     */
    private void initView() {
        // The page is inserted at index 0, where every page getter and setter looks for it.
        mPageView = new ComponentPage(this, index);
        mComponentList.add(0, mPageView);
        mBkImg = FileUtils.DrawableToBitmap(new ColorDrawable(Color.WHITE));

        mHolder = getHolder();
        mHolder.addCallback(this);

        // Places the surface above the window and makes it translucent, so the clearing with
        // TRANSPARENT in run shows what lies beneath wherever nothing is painted.
        setZOrderOnTop(true);
        setZOrderMediaOverlay(true);
        mHolder.setFormat(PixelFormat.TRANSLUCENT);

        Rect rect = mHolder.getSurfaceFrame();
        myHeightPx = rect.height();
        createPaint();
        Log.e("Tag","initView");
        gestureHelper.SetGestureListener(new GestureHelper.IGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Log.e("TAG","onSingleTapUp");
                // A tap up selects only when it follows a press recorded by onDown. touchLongPress
                // then uses the hit that touchDown stored.
                if(mGestureAction==GestureHelper.Action.ACTION_DOWN){
                    touchLongPress(e.getX(),e.getY());
                }
                mGestureAction=GestureHelper.Action.ACTION_NONE;
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Records the press and hit-tests at once; returning false leaves the event for
                // the rest of the handling done by GestureHelper.
                mGestureAction=GestureHelper.Action.ACTION_DOWN;
                touchDown(e.getX(),e.getY(),e.getPointerCount());
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Log.e("TAG","onDoubleTap");
                return false;
            }

            @Override
            public void enlarge(float distance, float xPot, float yPot) {

            }

            @Override
            public void reduce(float distance, float xPot, float yPot) {

            }
        });
        setOnTouchListener(gestureHelper);
    }

    public RectF getDisplayArea() {
        return mDisplayArea;
    }

    /**
     * Searches the whole list for the first ComponentPage instead of checking only index 0, and
     * returns null when there is none.
     */
    @Override
    public PointF getOrginCoordinate() {
        for (ComponentBase component : mComponentList) {
            if (component instanceof ComponentPage) {
                return ((ComponentPage) component).getOrgCoordinate();
            }
        }
        return null;
    }


    public void setDesignIsModified() {
        mDesignIsModify = true;
    }

    public boolean getDesignIsModified() {
        return mDesignIsModify;
    }

    /**
     * zoomPage has to run before the list is cleared because it reads index 0. Afterwards the list
     * is empty, page included, until setPageSize, setDisplayArea or addComponentByTag("PAGE") adds a
     * page again.
     */
    public void newLabel(){
        if (mComponentList.size() > 0)
            zoomPage(0);
        deleteAllViews();
        mSaveName = "";
    }

    public String getSaveName() {
        return mSaveName;
    }


    /**
     * An empty name returns an empty string. For area index 1 the name is cut at its last "(":
     * index adds up pos+1 on each pass, so for "Tag(40*30)" it becomes 4 and the cut leaves "Tag".
     * The page size in whole millimetres is then appended, for example "Tag(50*30)" for a 50.7 by
     * 30 mm page.
     */
    public static String generateSaveName(WorkareaView workareaView, String saveName, int areaIndex) {
        if (saveName.equals("")) {
            return "";
        }

        if (areaIndex == 1) {
            int index = 0;

            String tmpSaveName = saveName;
            while (true) {
                int pos = tmpSaveName.indexOf("(");
                if (pos < 0) {
                    break;
                }

                index += pos + 1;
                tmpSaveName = tmpSaveName.substring(pos + 1, tmpSaveName.length());
            }

            if (index > 0) {
                saveName = saveName.substring(0, index - 1);
            }
        }

        return String.format("%s(%d*%d)", saveName, (int) workareaView.pageWidthMm, (int) workareaView.pageHeightMm);
    }

    public void setSaveName(String saveName) {
        mSaveName = saveName;
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to a file named after the current time in
     * milliseconds, inside a "barcode" folder on external storage. That folder is not created
     * here, and failures are only printed, not passed to the caller.
     */
    public void saveBitmap(Bitmap bitmap) {
        String sdCardDir = Environment.getExternalStorageDirectory() + "/barcode";
        File file = new File(sdCardDir, System.currentTimeMillis() + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);// compress to file
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int scaledWidth = 100;
            int scaledHeight;
            if (bitmapWidth > bitmapHeight) {
                scaledWidth = bitmapWidth * 100 / 100;
                scaledHeight = 100;
            } else {
                scaledHeight = bitmapHeight * 100 / 100;
            }
            Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The match is exact and case sensitive: only "PAGE" gives 1, and every other tag, including
     * "page", gives 0.
     */
    public static int parseDbTag(String xml_db_tag) {
        if (xml_db_tag.equals("PAGE"))  //page attribute
        {
            return 1;
        }
        return 0;
    }

    /**
     * Maps a stored tag to a new component. A page reuses the page at index 0, or else a new one
     * is inserted at the front, so the page always stays first, while every other type is
     * appended. An unknown tag adds nothing and returns null.
     */
    public ComponentBase addComponentByTag(String dbTag) {
        ComponentBase component = null;
        if (dbTag.equals("PAGE"))  //page attribute
        {
            if (mComponentList.size() > 0) {
                ComponentBase component2 = mComponentList.get(0);
                if (component2 instanceof ComponentPage) {
                    component = component2;
                }
            }
            if (component == null) {
                Log.e("new ComponentPage", "1111");
                component = new ComponentPage(this);
                mComponentList.add(0, component);
            }
        } else if (dbTag.equals("TEXT"))   //text attribute
        {
            component = new ComponentText(this);
            // Text and code components start with an empty depend list, so data bindings are added
            // only by the code that fills the component in afterwards.
            component.getDependList().clear();
            mComponentList.add(component);
        } else if (dbTag.equals("BARCODE")) {
            component = new ComponentOneDCode(this);
            component.getDependList().clear();
            mComponentList.add(component);
        } else if (dbTag.equals("TWODCODE")) {
            component = new ComponentTwoDCode(this);
            component.getDependList().clear();
            mComponentList.add(component);
        } else if (dbTag.equals("MULTIGROUPTEXT")) {
            component = new ComponentMultiGroupText(this);
            component.getDependList().clear();
            mComponentList.add(component);
        } else if (dbTag.equals("IMAGE")) {
            component = new ComponentImage(this);
            mComponentList.add(component);
        } else if (dbTag.equals("SHAPE")) {
            component = new ComponentShape(this, ComponentShape.ShapeEnum.Rectangle);
            mComponentList.add(component);
        } else if (dbTag.equals("COMPONENT_LINE")) {
            component = new ComponentLine(this, false);
            mComponentList.add(component);
        }
        return component;
    }

    /**
     * Same mapping as the overload that returns the component, but each component is added to the
     * list first and then passed the cursor through loadSelf. An unknown tag does nothing and
     * reports nothing.
     */
    public void addComponentByTag(String dbTag, Cursor c) {
        ComponentBase component = null;
        if (dbTag.equals("PAGE"))  //page attribute
        {
            if (mComponentList.size() > 0) {
                ComponentBase component2 = mComponentList.get(0);
                if (component2 instanceof ComponentPage) {
                    component = component2;
                }
            }
            if (component == null) {
                Log.e("new ComponentPage", "2222");
                component = new ComponentPage(this);
                mComponentList.add(0, component);
            }
            component.loadSelf(c);
        } else if (dbTag.equals("TEXT"))   //text attribute
        {
            component = new ComponentText(this);
            component.getDependList().clear();
            mComponentList.add(component);
            component.loadSelf(c);
        } else if (dbTag.equals("BARCODE")) {
            component = new ComponentOneDCode(this);
            component.getDependList().clear();
            mComponentList.add(component);
            component.loadSelf(c);
        } else if (dbTag.equals("TWODCODE")) {
            component = new ComponentTwoDCode(this);
            component.getDependList().clear();
            mComponentList.add(component);
            component.loadSelf(c);
        } else if (dbTag.equals("MULTIGROUPTEXT")) {
            component = new ComponentMultiGroupText(this);
            component.getDependList().clear();
            mComponentList.add(component);
            component.loadSelf(c);
        } else if (dbTag.equals("IMAGE")) {
            component = new ComponentImage(this);
            mComponentList.add(component);
            component.loadSelf(c);
        } else if (dbTag.equals("SHAPE")) {
            component = new ComponentShape(this, ComponentShape.ShapeEnum.Rectangle);
            mComponentList.add(component);
            component.loadSelf(c);
        } else if (dbTag.equals("COMPONENT_LINE")) {
            component = new ComponentLine(this, false);
            mComponentList.add(component);
            component.loadSelf(c);
        }
    }

    public void removeAllComponent() {
        deleteAllViews();
    }

    /**
     * Removes the page together with everything else; mComponentSelectList is not cleared here.
     */
    public void deleteAllViews() {
        mComponentList.clear();
    }

    /**
     * Hit test. Index 0 is skipped because the page sits there, a negative pointInSelf result
     * counts as a miss, and only text and 1D barcode components can be picked. Among several hits
     * the one with the smallest width times height wins, for example an area of 50 over an area of
     * 200, and on equal areas the earlier one in the list is kept.
     */
    private AttribOfSelectComponent checkActiveXSelect(List layer, PointF p) {
        List<AttribOfSelectComponent> list = new ArrayList<>();
        for (int i = 1; i < layer.size(); i++) {
            ComponentBase component = (ComponentBase) layer.get(i);
            int nRet = component.pointInSelf(p);
            if (nRet < 0)
                continue;
            if (!(component instanceof ComponentText) && !(component instanceof ComponentOneDCode))//ignore graphs
                continue;

            AttribOfSelectComponent attribOfSelectComponent = new AttribOfSelectComponent();
            attribOfSelectComponent.component = component;
            attribOfSelectComponent.selectFlag = nRet;
            list.add(attribOfSelectComponent);
        }

        if (list.size() == 0)
            return null;

        int nSelectIndex = 0;
        AttribOfSelectComponent tmpcomponent = list.get(0);
        float selectW = tmpcomponent.component.getWidth() * tmpcomponent.component.getHeight();

        // pick the hit component with the smallest area
        for (int i = 1; i < list.size(); i++) {
            ComponentBase componentBase = list.get(i).component;
            float width = componentBase.getWidth();
            float height = componentBase.getHeight();
            float w = width * height;
            if (w < selectW) {
                nSelectIndex = i;
                selectW = w;
            }
        }
        return list.get(nSelectIndex);
    }

    /**
     * Gives the screen width in pixels to the page and to any page found in the selection list.
     */
    public void getWM() {
        DisplayMetrics dm = BaseApplication.Companion.get().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        if (mPageView != null) {
            mPageView.setWidthPix(width);
        }
        for (int i = 0; i < mComponentSelectList.size(); i++) {
            ComponentBase component = mComponentSelectList.get(i);
            if (component instanceof ComponentPage) {
                ((ComponentPage) component).setWidthPix(width);
            }
        }
    }

    /**
     * Acts only when the stored hit is not selected yet and its flag is 0. The selection is then
     * cleared and replaced by this one component, and the listener is called without a null check,
     * so it must be set before any tap can select something.
     */
    private void touchLongPress(float x, float y) {
        if (selectCcomponentX != null) {


            Log.e("TAg","touchLongPress");
            if (selectCcomponentX.component.isSelected() < 0) {
                unSelectAll();
                if (selectCcomponentX.selectFlag == 0) {
                    mComponentSelectList.add(0, selectCcomponentX.component);
                    selectCcomponentX.component.setSelected(selectCcomponentX.selectFlag);
                    UpdateWindow();
                    onSelectComponentListener.onSelectComponent(selectCcomponentX.component);
                }

            }
        }
    }

    /**
     * Removes every component whose flag is 0 or more. After a removal i is set to 0, and the
     * loop's i++ then restarts the scan at index 1, so the entry at index 0, normally the page, is
     * checked only on the first pass.
     */
    public void deleteComponent() {
        for (int i = 0; i < mComponentList.size(); i++) {
            if (mComponentList.get(i).isSelected() >= 0) {
                setDesignIsModified();
                mComponentList.remove(i);
                i = 0;
            }
        }
        UpdateWindow();
    }

    /**
     * Uses the angle of the diagonal, atan2(h, w), and the rotation in degrees. For rotation 0, w
     * 40 and h 30, the left edge becomes pageW/2 + 25·cos(π − 0.6435) = pageW/2 − 20, which
     * centres the box horizontally. The top uses the full diagonal of 50 and sin 0.6, giving
     * pageH/2 − 30, so the bottom edge lands on the page's middle line.
     */
    private void centerHoriBot(ComponentBase component) {
        double angleRadian = Math.atan2(component.getHeight(), component.getWidth());
        float distance = (float) (Math.sqrt(Math.pow(component.getWidth(), 2) + Math.pow(component.getHeight(), 2)) / 2);
        float pageMiddle = pageWidthMm / 2;
        double angle = Math.toRadians(component.getRotation());
        double cornerAngle = angle - angleRadian + Math.PI;
        float un3 = (float) Math.cos(cornerAngle);
        component.setLeft((pageMiddle + distance * un3));

        angleRadian = Math.atan2(component.getHeight(), component.getWidth());
        distance = (float) Math.sqrt(Math.pow(component.getWidth(), 2) + Math.pow(component.getHeight(), 2));
        pageMiddle = pageHeightMm / 2;
        angle = Math.toRadians(component.getRotation()) - angleRadian + Math.PI;
        un3 = distance * (float) Math.sin(angle);
        component.setTop(pageMiddle - un3);

    }

    /**
     * Same half-diagonal construction as centerHoriBot, applied only to the top. For rotation 0, w
     * 40 and h 30, the top becomes pageH/2 − 25·0.6 = pageH/2 − 15, which centres the box
     * vertically.
     */
    private void centerVert(ComponentBase component) {
        double angleRadian = Math.atan2(component.getHeight(), component.getWidth());
        float distance = (float) (Math.sqrt(Math.pow(component.getWidth(), 2) + Math.pow(component.getHeight(), 2)) / 2);
        float pageMiddle = pageHeightMm / 2;
        double angle = Math.toRadians(component.getRotation());
        double cornerAngle = angle - angleRadian + Math.PI;
        component.setTop((pageMiddle - distance * (float) Math.sin(cornerAngle)));
    }

    /**
     * The content change has to be applied before layout so that layout measures the new content;
     * the redraw follows last.
     */
    public void changeContent(ComponentBase componentx) {
        Log.e("TAG", "changeContent");
        componentx.onContentChanged();
        componentx.layout();
        UpdateWindow();
    }

    /**
     * The text is applied first, and then the constant lists are rebuilt from the component's own
     * data objects. newContent is put at the front of the first list when that list is empty or
     * its first entry differs from it. The list is then
     * handed back to the component at position 0.
     */
    public void onComponentTextContentClosed(ComponentBase componentx, String newContent) {
        changeContent(componentx, newContent);


        setObjsExtObjList(componentx.getExtConstantObjList());
        if (objsAdvanceContnteList.isEmpty() == false) {
            if (objsAdvanceContnteList.get(0).isEmpty())
                objsAdvanceContnteList.get(0).add(0, newContent);

            if (objsAdvanceContnteList.get(0).size() > 0) {
                String tmpText = objsAdvanceContnteList.get(0).get(0);
                if (tmpText.equals(newContent) == false) {
                    objsAdvanceContnteList.get(0).add(0, newContent);
                }
            }

            componentx.setExtConstantObjList(objsAdvanceContnteList, 0);
        }
    }

    /**
     * Rebuilds objsAdvanceContnteList from scratch. null leaves it empty, and each outer entry
     * still gets a list, left empty when the inner list is null or empty or its first element is
     * not a ConstantObject, so the positions stay lined up with objsExtObjList.
     */
    public void setObjsExtObjList(List<List<Object>> objsExtObjList) {
        this.objsExtObjList = objsExtObjList;
        objsAdvanceContnteList.clear();

        if (objsExtObjList == null)
            return;

        for (List<Object> objsTemp : this.objsExtObjList) {
            List<String> textObjList = new ArrayList<>();
            objsAdvanceContnteList.add(textObjList);
            if (objsTemp == null || objsTemp.size() == 0)
                continue;

            if (objsTemp.get(0) instanceof ConstantObject) {
                ConstantObject constantObject = (ConstantObject) objsTemp.get(0);
                for (String value : constantObject.getConstantList()) {
                    textObjList.add(value);
                }
            }
        }
    }

    /**
     * An empty string is ignored without any change. Other types only get onContentChanged and
     * layout, without a new text.
     */
    public void changeContent(ComponentBase component, String newContent) {
        if (newContent.isEmpty())
            return;
        Log.e("TAG","changeContent2");
        if (component instanceof ComponentMultiGroupText) {
            ComponentMultiGroupText multiGroupText = (ComponentMultiGroupText) component;
            multiGroupText.setTextContent(newContent);
        } else if (component instanceof ComponentText) {
            ComponentText componentText = (ComponentText) component;
            componentText.setTextContent(newContent);
        } else if (component instanceof ComponentOneDCode) {
            ComponentOneDCode componentOneDCode = (ComponentOneDCode) component;
            componentOneDCode.setTextContent(newContent);
        }
        component.onContentChanged();
        component.layout();
        UpdateWindow();
    }


    /**
     * Only components whose flag is 0 or more are moved, and nothing happens or repaints when the
     * selection is empty.
     */
    public void changeLeftMargin(float margin) {
        int i;
        if (mComponentSelectList.size() > 0) {
            for (i = 0; i < mComponentSelectList.size(); i++) {
                ComponentBase component = mComponentSelectList.get(i);
                if (component.isSelected() >= 0) {
                    component.setLeft(margin);
                    component.onPositionChanged();
                    component.layout();
                }
            }
            UpdateWindow();
        }
    }

    /**
     * Only ComponentText entries take the row space, but the design is marked modified even when
     * the selection is empty.
     */
    public void changeRowSpace(float rowSpace) {
        int i;
        if (mComponentSelectList.size() > 0) {
            for (i = 0; i < mComponentSelectList.size(); i++) {
                ComponentBase component = mComponentSelectList.get(i);
                if (component instanceof ComponentText) {
                    ComponentText componentText = (ComponentText) component;
                    componentText.setRowSpace(rowSpace);
                    componentText.layout();
                }
            }
            UpdateWindow();
        }
        setDesignIsModified();
    }

    public void changeColSpace(float colSpace) {
        int i;
        if (mComponentSelectList.size() > 0) {
            for (i = 0; i < mComponentSelectList.size(); i++) {
                ComponentBase component = mComponentSelectList.get(i);
                if (component instanceof ComponentText) {
                    ComponentText componentText = (ComponentText) component;
                    componentText.setColSpace(colSpace);
                    componentText.onPositionChanged();
                    componentText.layout();
                }
            }
            UpdateWindow();
        }
        setDesignIsModified();
    }

    /**
     * Moves every selected component whatever its flag, and requests no redraw, so the move
     * appears on the next repaint that something else triggers.
     */
    public void changeTopMargin(float margin) {
        int i;
        if (mComponentSelectList.size() > 0) {
            for (i = 0; i < mComponentSelectList.size(); i++) {
                ComponentBase component = mComponentSelectList.get(i);
                component.setTop(margin);
                component.onPositionChanged();
                component.layout();
            }
        }
        setDesignIsModified();
    }

    /**
     * Rotation is stored in degrees, as the centering helpers convert it with Math.toRadians.
     * Unlike most setters, this one repaints and marks the design modified even with nothing
     * selected.
     */
    public void changeRotateAngle(int angle) {
        String.format("angle is %d", angle);
        int i;
        for (i = 0; i < mComponentSelectList.size(); i++) {
            ComponentBase component = mComponentSelectList.get(i);
            component.setRotation(angle);
            component.onRotationChanged();
            component.layout();
        }
        UpdateWindow();
        setDesignIsModified();
    }

    /**
     * Neither this nor changeComponentHeight requests a redraw or marks the design modified.
     */
    public void changeComponentWidth(float width) {
        int i;
        if (mComponentSelectList.size() > 0) {
            for (i = 0; i < mComponentSelectList.size(); i++) {
                ComponentBase component = mComponentSelectList.get(i);
                component.setWidth(width);
                component.onSizeChanged();
                component.layout();
            }
        }
    }

    public void changeComponentHeight(float height) {
        int i;
        if (mComponentSelectList.size() > 0) {
            for (i = 0; i < mComponentSelectList.size(); i++) {
                ComponentBase component = mComponentSelectList.get(i);
                component.setHeight(height);
                component.onSizeChanged();
                component.layout();
            }
        }
    }

    /**
     * Only re-runs onSizeChanged on selected 1D barcodes so they rebuild with a type set
     * elsewhere; other types are skipped.
     */
    public void changeBarcodeType() {
        int i;
        if (mComponentSelectList.size() > 0) {
            for (i = 0; i < mComponentSelectList.size(); i++) {
                ComponentBase component = mComponentSelectList.get(i);
                if (component instanceof ComponentOneDCode) {
                    ComponentOneDCode componentOneDCode = (ComponentOneDCode) component;
                    componentOneDCode.onSizeChanged();
                }
            }
            UpdateWindow();
        }
    }

    public void changeQRCodeType(String iBarcodeType) {
        int i;
        if (mComponentSelectList.size() > 0) {
            for (i = 0; i < mComponentSelectList.size(); i++) {
                ComponentBase component = mComponentSelectList.get(i);
                if (component instanceof ComponentTwoDCode) {
                    ComponentTwoDCode componentTwoDCode = (ComponentTwoDCode) component;
                    componentTwoDCode.setBarcodeFormat(iBarcodeType);
                }
            }
            UpdateWindow();
        }
    }

    /**
     * Lines and shapes each take the value through their own setter, and other types ignore it.
     */
    public void changeThickness(float thickness) {
        int i;
        if (mComponentSelectList.size() > 0) {
            for (i = 0; i < mComponentSelectList.size(); i++) {
                ComponentBase component = mComponentSelectList.get(i);
                if (component instanceof ComponentLine) {
                    ComponentLine componentLine = (ComponentLine) component;
                    componentLine.setThinkness(thickness);
                } else if (component instanceof ComponentShape) {
                    ComponentShape componentShape = (ComponentShape) component;
                    componentShape.setThinkness(thickness);
                }
            }
            UpdateWindow();
        }
    }

    /**
     * Applies an integer size to every selected text, multi-group text or code; changeFontSize3
     * does the same for one component given by the caller, with a float size.
     */
    public void changeFontSize(int fontSize) {
        int i;
        if (mComponentSelectList.size() > 0) {
            for (i = 0; i < mComponentSelectList.size(); i++) {
                ComponentBase component = mComponentSelectList.get(i);
                if (component instanceof ComponentText) {
                    ComponentText componentText = (ComponentText) component;
                    componentText.setFontSize(fontSize);
                    componentText.onFontSizeChanged();
                } else if (component instanceof ComponentMultiGroupText) {
                    ComponentMultiGroupText componentMultiGroupText = (ComponentMultiGroupText) component;
                    componentMultiGroupText.setFontSize(fontSize);
                    componentMultiGroupText.onFontSizeChanged();
                } else if (component instanceof ComponentOneDCode) {
                    ComponentOneDCode componentOneDCode = (ComponentOneDCode) component;
                    componentOneDCode.setFontSize(fontSize);
                    componentOneDCode.onFontSizeChanged();
                } else if (component instanceof ComponentTwoDCode) {
                    ComponentTwoDCode componentTwoDCode = (ComponentTwoDCode) component;
                    componentTwoDCode.setFontSize(fontSize);
                    componentTwoDCode.onFontSizeChanged();
                }
            }
            UpdateWindow();
        }
    }

    public void changeFontSize3(float fontSize, ComponentBase component) {
        if (component instanceof ComponentText) {
            ComponentText componentText = (ComponentText) component;
            componentText.setFontSize(fontSize);
            componentText.onFontSizeChanged();
        } else if (component instanceof ComponentMultiGroupText) {
            ComponentMultiGroupText componentMultiGroupText = (ComponentMultiGroupText) component;
            componentMultiGroupText.setFontSize(fontSize);
            componentMultiGroupText.onFontSizeChanged();
        } else if (component instanceof ComponentOneDCode) {
            ComponentOneDCode componentOneDCode = (ComponentOneDCode) component;
            componentOneDCode.setFontSize(fontSize);
            componentOneDCode.onFontSizeChanged();
        } else if (component instanceof ComponentTwoDCode) {
            ComponentTwoDCode componentTwoDCode = (ComponentTwoDCode) component;
            componentTwoDCode.setFontSize(fontSize);
            componentTwoDCode.onFontSizeChanged();
        }
        UpdateWindow();
    }

    public void changeImageGrayTh(int th) {
        int i;
        if (mComponentSelectList.size() > 0) {
            for (i = 0; i < mComponentSelectList.size(); i++) {
                ComponentBase component = mComponentSelectList.get(i);
                if (component instanceof ComponentImage) {
                    ComponentImage componentImage = (ComponentImage) component;
                    componentImage.changeImageGrayTh(th);
                }
            }
            UpdateWindow();
        }
    }

    /**
     * Text components get both the font path and the name, while the overload below sets only the
     * name of one component.
     */
    public void changeFontName(String fontPath, String fontName) {
        int i;
        if (mComponentSelectList.size() > 0) {
            for (i = 0; i < mComponentSelectList.size(); i++) {
                ComponentBase component = mComponentSelectList.get(i);
                if (component instanceof ComponentText) {
                    ComponentText componentText = (ComponentText) component;
                    componentText.setFontPath(fontPath);
                    componentText.setFontName(fontName);
                    componentText.onFontNameChanged();
                }
                if (component instanceof ComponentMultiGroupText) {
                    ComponentMultiGroupText componentMultiGroupText = (ComponentMultiGroupText) component;
                    componentMultiGroupText.setFontPath(fontPath);
                    componentMultiGroupText.setFontName(fontName);
                    componentMultiGroupText.onFontNameChanged();
                }
            }
            UpdateWindow();
        }
    }

    public void changeFontName(ComponentBase component, String name) {
        if (component instanceof ComponentText) {
            ComponentText componentText = (ComponentText) component;
            componentText.setFontName(name);
            componentText.onFontNameChanged();
        }
        if (component instanceof ComponentMultiGroupText) {
            ComponentMultiGroupText componentMultiGroupText = (ComponentMultiGroupText) component;
            componentMultiGroupText.setFontName(name);
            componentMultiGroupText.onFontNameChanged();
        }
        UpdateWindow();
    }

    /**
     * This method and the page setters and getters below act on the page at index 0 only. Each
     * getter falls back to a default (0 here, speed 4, density 8, null for enums and lists), and
     * each setter does nothing when index 0 holds no page.
     */
    public float getGapSize() {
        float gapSize = 0.0f;
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                ComponentPage componentPage = (ComponentPage) component;
                return componentPage.getGapSize();
            }
        }
        return gapSize;
    }

    public void changeGapSize(int gapSize) {
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                ComponentPage componentPage = (ComponentPage) component;
                componentPage.setGapSize(gapSize);
            }
        }
    }

    public int getPrintSpeed() {
        int speed = 4;
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                ComponentPage componentPage = (ComponentPage) component;
                return componentPage.getSpeed();
            }
        }
        return speed;
    }

    public void setCutterEnable(boolean enable) {
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                ComponentPage componentPage = (ComponentPage) component;
                componentPage.setCutterEnable(enable);
            }
        }
    }

    public void changePrintSpeed(int speed) {
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                ComponentPage componentPage = (ComponentPage) component;
                componentPage.setSpeed(speed);
            }
        }
    }

    public float getDensity() {
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                ComponentPage componentPage = (ComponentPage) component;
                return componentPage.getDensity();
            }
        }
        return 8.0f;
    }

    /**
     * The dpm is a static value on ComponentPage; it is returned only when a page is present,
     * otherwise 8.
     */
    public float getPrinterDpi() {
        float dpm = 8;
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                return ComponentPage.getDpm();
            }
        }
        return dpm;
    }

    public void changeDensity(int iDensity) {
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                ComponentPage componentPage = (ComponentPage) component;
                Log.e("TAG", "changeDensity iDensity=" + iDensity);
                componentPage.setDensity(iDensity);
            }
        }
    }

    public PrinterEnumCollect.EnumSensor getSensor() {
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                ComponentPage componentPage = (ComponentPage) component;
                return componentPage.getSensor();
            }
        }
        return null;
    }

    public void changeSensor(PrinterEnumCollect.EnumSensor eSensor) {
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                ComponentPage componentPage = (ComponentPage) component;
                componentPage.setSensor(eSensor);
            }
        }
    }

    public void setPrintModeHeatOrThermal(PrinterEnumCollect.EnumPrintModeHeatTransfer mode) {
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                ComponentPage componentPage = (ComponentPage) component;
                componentPage.setPrintModeHeatOrThermal(mode);
            }
        }
    }

    public void setCutterMode(PrinterEnumCollect.EnumCutterMode enumCutterMode) {
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                ComponentPage componentPage = (ComponentPage) component;
                componentPage.setCutterMode(enumCutterMode);
            }
        }
    }

    public List<ComponentPage.Lace> getLaceConfig() {
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                ComponentPage componentPage = (ComponentPage) component;
                return componentPage.getLaceList();
            }
        }

        return null;
    }

    /**
     * Unlike the other page setters, this one requests a redraw, so the new edge settings show up
     * on screen at once.
     */
    public void saveLaceConfig(List<ComponentPage.Lace> mLaceList) {
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                ComponentPage componentPage = (ComponentPage) component;
                componentPage.setLaceList(mLaceList);
                UpdateWindow();
            }
        }

    }

    public PrinterEnumCollect.EnumPrintModeHeatTransfer getPrintModeHeatOrThermal() {
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                ComponentPage componentPage = (ComponentPage) component;
                return componentPage.getPrintModeHeatOrThermal();
            }
        }
        return null;
    }

    /**
     * Reads getCutterEnumMode on the page, while getCutterMode below reads getCutterMode; the two
     * accessors are kept apart.
     */
    public PrinterEnumCollect.EnumCutterMode getCutterEnumMode() {
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                ComponentPage componentPage = (ComponentPage) component;
                return componentPage.getCutterEnumMode();
            }
        }
        return null;
    }

    public PrinterEnumCollect.EnumCutterMode getCutterMode() {
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                ComponentPage componentPage = (ComponentPage) component;
                return componentPage.getCutterMode();
            }
        }
        return null;
    }

    /**
     * The argument is used directly as the dpm value. It is static, so every page and every view
     * picks it up.
     */
    public void changeDpi(int dpiIndex) {
        float dpi = dpiIndex;

        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                ComponentPage.setDpm(dpi);
            }
        }
    }

    /**
     * Unlike the other page setters, this one updates every ComponentPage in the list and not just
     * the one at index 0.
     */
    public void changeOffset(int offset) {
        if (mComponentList.size() > 0) {
            for (ComponentBase component : mComponentList) {
                if (component instanceof ComponentPage) {
                    Log.e("TAG", "changeOffset=" + offset);
                    ((ComponentPage) component).setOffset(offset);
                }
            }
        }
    }

    public float getOffset() {
        float offset = 0;
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                ComponentPage componentPage = (ComponentPage) component;
                return componentPage.getOffset();
            }
        }
        return offset;
    }

    /**
     * Only stores the flag; the touch handling in this class does not read it.
     */
    public void setMultipleSelect(boolean bMulti) {
        bMultiSelect = bMulti;
    }

    /**
     * A multi-group text also passes the value to each child text, so the group and its parts stay
     * in step. The design is marked modified even with nothing selected; changeTextItalic and
     * changeTextUnderline follow the same pattern.
     */
    public void changeTextBold(int bold) {
        int i;
        if (mComponentSelectList.size() > 0) {
            for (i = 0; i < mComponentSelectList.size(); i++) {
                ComponentBase component = mComponentSelectList.get(i);
                if (component instanceof ComponentText) {
                    ComponentText componentText = (ComponentText) component;
                    componentText.setBold(bold);
                } else if (component instanceof ComponentMultiGroupText) {
                    ComponentMultiGroupText componentMultiGroupText = (ComponentMultiGroupText) component;
                    componentMultiGroupText.setBold(bold);
                    for (ComponentText componentText : componentMultiGroupText.getTextList()) {
                        componentText.setBold(bold);
                    }

                }
                component.layout();
            }
            UpdateWindow();
        }
        setDesignIsModified();
    }

    public void changeTextItalic(int italic) {
        int i;
        if (mComponentSelectList.size() > 0) {
            for (i = 0; i < mComponentSelectList.size(); i++) {
                ComponentBase component = mComponentSelectList.get(i);
                if (component instanceof ComponentText) {
                    ComponentText componentText = (ComponentText) component;
                    componentText.setItalic(italic);
                } else if (component instanceof ComponentMultiGroupText) {
                    ComponentMultiGroupText componentMultiGroupText = (ComponentMultiGroupText) component;
                    componentMultiGroupText.setItalic(italic);
                    for (ComponentText componentText : componentMultiGroupText.getTextList()) {
                        componentText.setItalic(italic);
                    }
                }
                component.layout();
            }
            UpdateWindow();
        }
        setDesignIsModified();
    }

    public void changeTextUnderline(int underline) {
        int i;
        if (mComponentSelectList.size() > 0) {
            for (i = 0; i < mComponentSelectList.size(); i++) {
                ComponentBase component = mComponentSelectList.get(i);
                if (component instanceof ComponentText) {
                    ComponentText componentText = (ComponentText) component;
                    componentText.setUnderLine(underline);
                } else if (component instanceof ComponentMultiGroupText) {
                    ComponentMultiGroupText componentMultiGroupText = (ComponentMultiGroupText) component;
                    componentMultiGroupText.setUnderLine(underline);
                    for (ComponentText componentText : componentMultiGroupText.getTextList()) {
                        componentText.setUnderLine(underline);
                    }
                }
                component.layout();
            }
            UpdateWindow();
        }
        setDesignIsModified();
    }

    /**
     * The style code is passed through unchanged to each selected text or multi-group text.
     */
    public void changeTextStyle(int style) {
        int i;
        if (mComponentSelectList.size() > 0) {
            for (i = 0; i < mComponentSelectList.size(); i++) {
                ComponentBase component = mComponentSelectList.get(i);
                if (component instanceof ComponentText) {
                    ComponentText componentText = (ComponentText) component;
                    componentText.changeTextStyle(style);
                } else if (component instanceof ComponentMultiGroupText) {
                    ComponentMultiGroupText componentMultiGroupText = (ComponentMultiGroupText) component;
                    componentMultiGroupText.changeTextStyle(style);
                }
                component.layout();
            }
            UpdateWindow();
        }
    }

    /**
     * Switches each selected text between two style codes: 101 when the current style is in the
     * listed set, otherwise 111. The multi-group list leaves out SingleLine_AutoSpace, so a group
     * in that style gets 111.
     */
    public void changeTextStyle3() {
        if (mComponentSelectList.size() > 0) {
            for (int i = 0; i < mComponentSelectList.size(); i++) {
                ComponentBase component = mComponentSelectList.get(i);
                if (component instanceof ComponentText) {
                    ComponentText componentText = (ComponentText) component;
                    if (componentText.getStyle() == EnumTextStyle.SingleLine_Normal
                            || componentText.getStyle() == EnumTextStyle.SingleLine_Stretch
                            || componentText.getStyle() == EnumTextStyle.MultipleLine
                            || componentText.getStyle() == EnumTextStyle.SingleLine_AutoSpace
                            || componentText.getStyle() == EnumTextStyle.SingleLine_AutoSpace2
                    ) {
                        componentText.changeTextStyle(101);
                    } else
                    {
                        componentText.changeTextStyle(111);
                    }


                } else if (component instanceof ComponentMultiGroupText) {
                    ComponentMultiGroupText componentMultiGroupText = (ComponentMultiGroupText) component;
                    if (componentMultiGroupText.getStyle() == EnumTextStyle.SingleLine_Normal
                            || componentMultiGroupText.getStyle() == EnumTextStyle.SingleLine_Stretch
                            || componentMultiGroupText.getStyle() == EnumTextStyle.MultipleLine
                            || componentMultiGroupText.getStyle() == EnumTextStyle.SingleLine_AutoSpace2) {
                        componentMultiGroupText.changeTextStyle(101);
                    } else
                    {
                        componentMultiGroupText.changeTextStyle(111);
                    }
                }
                component.layout();
            }
            UpdateWindow();
        }
    }

    /**
     * Makes sure a page is at index 0, inserting a new one when the list is empty or starts with
     * another type. The rectangle is stored as edges, so (10, 20, 300, 200) becomes right 310 and
     * bottom 220, and is then passed to the page.
     */
    public void setDisplayArea(float left, float top, float rectWidth, float rectHeight) {
        if (mComponentList.size() == 0) {
            Log.e("new ComponentPage", "3333");
            ComponentPage componentPage = new ComponentPage(this);
            mComponentList.add(0, componentPage);
        } else {
            ComponentBase componentX = mComponentList.get(0);
            if ((componentX instanceof ComponentPage) == false) {
                ComponentPage componentPage = new ComponentPage(this);
                mComponentList.add(0, componentPage);
            }
        }

        mDisplayArea.left = left;
        mDisplayArea.top = top;
        mDisplayArea.right = left + rectWidth;
        mDisplayArea.bottom = top + rectHeight;

        ComponentBase componentX = mComponentList.get(0);
        ((ComponentPage) componentX).setDisplayArea(left, top, rectWidth, rectHeight);
    }

    /**
     * Makes sure a page is at index 0, sets its size in millimetres, caches that size, applies the
     * stored display area again and lays the page out. Only then does every other component reload
     * its parameters, so they are computed against the new page.
     */
    public void setPageSize(float width, float height) {
        Log.e("TAG new ComponentPage", "widthMm=" + width + "/heightMm=" + height);
        if (mComponentList.size() == 0) {
            Log.e("new ComponentPage", "5555");
            ComponentPage componentPage2 = new ComponentPage(this);
            mComponentList.add(0, componentPage2);
        } else {
            ComponentBase componentX = mComponentList.get((0));
            if ((componentX instanceof ComponentPage) == false) {
                Log.e("new ComponentPage", "6666");
                ComponentPage componentPage = new ComponentPage(this);
                mComponentList.add(0, componentPage);
            }
        }


        ComponentPage componentPage = (ComponentPage) mComponentList.get(0);
        componentPage.setWidth(width);
        componentPage.setHeight(height);
        pageWidthMm = width;
        pageHeightMm = height;
        componentPage.setDisplayArea(mDisplayArea.left, mDisplayArea.top, mDisplayArea.width(), mDisplayArea.height());
        componentPage.layoutPage();

        for (ComponentBase componentX : mComponentList) {
            if (componentX instanceof ComponentPage) {
                continue;
            }
            if (componentX instanceof ComponentText) {
                ComponentText componentText = (ComponentText) componentX;
                componentText.reLoadAllPara();
            } else {
                componentX.reLoadAllPara();
            }
            Log.e("new ComponentPage", "6666componentX=" + componentX.getContent());
        }
        UpdateWindow();
    }

    /**
     * Both size getters return 0 when index 0 holds no page, which is what surfaceChanged passes
     * on to setPageSize in that case.
     */
    public float getPageWidth() {
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                return component.getWidth();
            }
        }
        return 0;
    }

    public float getPageHeight() {
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                ComponentPage componentPage = (ComponentPage) component;
                return componentPage.getHeight();
            }
        }
        return 0;
    }

    public int getDpm() {
        return (int) ComponentBase.getDpm();
    }

    public void setLock(boolean bLock) {
        for (int i = 0; i < mComponentSelectList.size(); i++) {
            ComponentBase component = mComponentSelectList.get(i);
            component.setLocked(bLock);
        }
    }


    /**
     * Throws on an empty list, since it reads index 0 without checking. Type 0 first restores the
     * page layout before scaling, and afterwards every component, the page included, rescales and
     * is laid out again.
     */
    public void zoomPage(int zoomType) //0代表原始比例。1代表放大。-1代表缩小
    {
        ComponentBase component = mComponentList.get(0);
        if (component instanceof ComponentPage == false)
            return;
        ComponentPage componentPage = (ComponentPage) component;
        if (zoomType == 0)
            componentPage.layoutPage();
        componentPage.scalePage(zoomType);

        for (ComponentBase componentX : mComponentList) {
            componentX.onScaling();
            componentX.layout();
        }
        UpdateWindow();
    }

    /**
     * Steps the font size of selected texts by 10 points. Shrinking never drops to 0 or below: 12
     * becomes 2 and 8 becomes −2, which is raised to 2. A type of 0 leaves the size as it is.
     */
    public void zoomComponent(int zoomType) //0代表原始比例。1代表放大。-1代表缩小
    {
        for (ComponentBase component : mComponentSelectList) {
            if (component instanceof ComponentText) {
                ComponentText componentText = (ComponentText) component;
                float size = componentText.getFontSize();
                if (zoomType > 0)
                    size += 10;
                else if (zoomType < 0) {
                    size -= 10;
                    if (size <= 0)
                        size = 2;
                }
                componentText.setFontSize(size);
                componentText.onFontSizeChanged();
            } else if (component instanceof ComponentMultiGroupText) {
                ComponentMultiGroupText componentText = (ComponentMultiGroupText) component;
                float size = componentText.getFontSize();
                if (zoomType > 0)
                    size += 10;
                else if (zoomType < 0) {
                    size -= 10;
                    if (size <= 0)
                        size = 2;
                }
                componentText.setFontSize(size);
                componentText.onFontSizeChanged();
            }
        }
        UpdateWindow();
    }

    public boolean isHaveSelectComponent() {
        if (mComponentSelectList.size() > 0)
            return true;
        return false;
    }

    /**
     * Before the first surfaceChanged the call is ignored, which is why surfaceCreated sets
     * bInvalidate directly to get the first frame drawn.
     */
    public void UpdateWindow() {
        if (bInit)
            bInvalidate = true;
    }

    /**
     * Appends with flag 0, so the new entry goes to the end and not to the front used by touch
     * selection.
     */
    private void setComponentSelected(ComponentBase component) {
        component.setSelected(0);
        mComponentSelectList.add(component);
    }

    /**
     * Goes through an Iterator so the entries can be removed while the loop runs.
     */
    public void unSelectAll() {
        Iterator<ComponentBase> it = mComponentSelectList.iterator();
        while (it.hasNext()) {
            ComponentBase elem = it.next();
            elem.setSelected(-1);
            it.remove();
        }
    }

    //根据组件名字获取所有组件中的该组件
    public ComponentBase findComponentByName(String componentName) {
        for (int i1 = 0; i1 < mComponentList.size(); i1++) {
            ComponentBase component = mComponentList.get(i1);
            if (component instanceof ComponentPage)
                continue;
            if (component.getObjName().equals(componentName)) {
                return component;
            }
        }
        return null;
    }

    /**
     * The static ComponentBase.dpm is set to the printer value before each component updates, lays
     * out and prints. It is not set back afterwards, so later on-screen layouts use the printer
     * value too.
     */
    public void generatePrintBmp(Paint p, Canvas c, int dpm) {
        int i = 0;
        for (i = 0; i < mComponentList.size(); i++) {
            ComponentBase component = mComponentList.get(i);
            ComponentBase.dpm = dpm;
            component.update();
            component.layout();

            component.print(p, c);
        }
    }

    public void update() {
        int i = 0;
        for (i = 0; i < mComponentList.size(); i++) {
            ComponentBase component = mComponentList.get(i);
            component.update();
        }
    }

    /**
     * Falls back to 1.0 when index 0 holds no page, unlike getPrinterDpi, which falls back to 8.
     */
    public float getPageDpi() {
        if (mComponentList.size() > 0) {
            ComponentBase component = mComponentList.get(0);
            if (component instanceof ComponentPage) {
                return ComponentPage.getDpm();
            }
        }

        return 1.0f;
    }

    /**
     * The size is millimetres times dpm, so a 50 by 30 mm page at 8 gives a 400 by 240 pixel
     * bitmap. setPageSize must have run first, since Bitmap.createBitmap rejects a width or height
     * of 0.
     */
    public Bitmap createBitmap(EnumDirectory iDirection) {

        float ratio = getPageDpi();
        int pageBitmapWidth = (int) (pageWidthMm * ratio);
        int pageHeightNumber = (int) (pageHeightMm * ratio);

        Bitmap bitmap = Bitmap.createBitmap(pageBitmapWidth, pageHeightNumber, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor("#ffffff"));
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        // Every component prints, the page included, in list order, so later components are drawn
        // over earlier ones.
        for (int i = 0; i < mComponentList.size(); i++) {
            Log.e("TAG", "createBitmap");
            ComponentBase component = mComponentList.get(i);
            Log.e("TAG", "createBitmap=" + component.getContent());
            component.print(paint, canvas);
        }

        return bitmap;
    }

    public void layout() {
    }

    /**
     * Non-text components get an empty string; text components get the same fixed literal,
     * whatever they contain.
     */
    public String getContent(ComponentBase compent) {
        String contentString = "<\uFFFD\uFFFD>";

        if ((compent instanceof ComponentText) == false)
            return "";

        return contentString;
    }

    /**
     * Calendar months start at 0, so month + 1 is printed, and the "yy" styles print year % 100. A
     * style that is not listed falls back to the unpadded year-month-day form, and the last style
     * appends week − 1, so Sunday (1) is printed as 0.
     */
    public static String getDate(String dateStyle) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        String value = String.format("%d-%d-%d", year, month + 1, date);
        if (dateStyle.equals("yyyy-MM-dd")) {
            value = String.format("%d-%02d-%02d", year, month + 1, date);
        } else if (dateStyle.equals("yyyy/MM/dd")) {
            value = String.format("%d/%02d/%02d", year, month + 1, date);
        } else if (dateStyle.equals("yy/MM/dd")) {
            value = String.format("%d/%02d/%02d", year % 100, month + 1, date);
        } else if (dateStyle.equals("yyyy.MM.dd")) {
            value = String.format("%d.%02d.%02d", year, month + 1, date);
        } else if (dateStyle.equals("yyyyMMdd")) {
            value = String.format("%d%02d%02d", year, month + 1, date);
        } else if (dateStyle.equals("yy-M-d")) {
            value = String.format("%d-%d-%d", year % 100, month + 1, date);
        } else if (dateStyle.equals("yyyy-M-d")) {
            value = String.format("%d-%d-%d", year, month + 1, date);
        } else if (dateStyle.equals("yy/M/d")) {
            value = String.format("%d/%d/%d", year % 100, month + 1, date);
        } else if (dateStyle.equals("yyyy/M/d")) {
            value = String.format("%d/%d/%d", year, month + 1, date);
        } else if (dateStyle.equals("yy.M.d")) {
            value = String.format("%d.%d.%d", year % 100, month + 1, date);
        } else if (dateStyle.equals("yyyy.M.d")) {
            value = String.format("%d.%d.%d", year, month + 1, date);
        } else if (dateStyle.equals("yyyy/M/d dddd")) {
            value = String.format("%d/%d/%d \uFFFD\uFFFD\uFFFD\uFFFD%d", year, month + 1, date, week - 1);
        }
        return value;
    }

    /**
     * Calendar.HOUR_OF_DAY is the 24-hour field, from 0 to 23, so noon shows as "12". A style
     * that is not listed gives hours, minutes and seconds.
     */
    public static String getTime(String dateStyle) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        String value = String.format("%02d:%02d:%02d", hour, minute, second);
        if (dateStyle.equals("hh:mm:ss")) {
            value = String.format("%02d:%02d:%02d", hour, minute, second);
        } else if (dateStyle.equals("hh:mm")) {
            value = String.format("%02d:%02d", hour, minute);
        } else if (dateStyle.equals("hh")) {
            value = String.format("%02d", hour);
        } else if (dateStyle.equals("hhmmss")) {
            value = String.format("%02d%02d%02d", hour, minute, second);
        }
        return value;
    }

    /**
     * Rewinds constant bindings before a print run. Pages, lines, images and boxes are skipped,
     * and a multi-group text is expanded into its child texts. Every CONSTDATA surface whose
     * ConstantObject has values is set back to field 0 and takes that value.
     */
    public void resetConstantPrint() {
        {
            for (int i = 0; i < mComponentList.size(); i++) {
                ComponentBase component = mComponentList.get(i);
                if ((component instanceof ComponentPage) == true) {
                    continue;
                }
                if ((component instanceof ComponentLine) == true) {
                    continue;
                }
                if ((component instanceof ComponentImage) == true) {
                    continue;
                }
                if ((component instanceof ComponentBox) == true) {
                    continue;
                }
                List<ComponentBase> comonentList = new ArrayList<>();
                if (component instanceof ComponentMultiGroupText) {
                    ComponentMultiGroupText componentMultiGroupText = (ComponentMultiGroupText) component;
                    for (ComponentBase componentText : componentMultiGroupText.getComponentTextList()) {
                        comonentList.add(componentText);
                    }
                } else {
                    comonentList.add(component);
                }

                for (ComponentBase componentSub : comonentList) {
                    for (int nIndex = 0; nIndex < componentSub.getDependList().size(); nIndex++) {
                        ExSurface exSurface = (ExSurface) componentSub.getDependList().get(nIndex);
                        if (exSurface.type == ExSurface.CONSTDATA) {
                            ConstantObject constantObject = (ConstantObject) exSurface.getExtObj();
                            if (constantObject == null)
                                continue;
                            if (constantObject.getCount() == 0) {
                                continue;
                            }
                            exSurface.fieldId = 0;
                            exSurface.setObjContent(constantObject.getContent(exSurface.fieldId));
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves every non-empty constant binding to its next value. With a count of 3, the calls after
     * a reset give fields 1 and 2 and return true, and the next call reaches 3 and returns false,
     * which tells the caller the values have run out.
     */
    public boolean getNextConstantPrint() {
        boolean bOK = false;
        {
            for (int i = 0; i < mComponentList.size(); i++) {
                ComponentBase component = mComponentList.get(i);
                if ((component instanceof ComponentPage) == true) {
                    continue;
                }
                if ((component instanceof ComponentLine) == true) {
                    continue;
                }
                if ((component instanceof ComponentImage) == true) {
                    continue;
                }
                if ((component instanceof ComponentBox) == true) {
                    continue;
                }
                List<ComponentBase> comonentList = new ArrayList<>();
                if (component instanceof ComponentMultiGroupText) {
                    ComponentMultiGroupText componentMultiGroupText = (ComponentMultiGroupText) component;
                    for (ComponentBase componentText : componentMultiGroupText.getComponentTextList()) {
                        comonentList.add(componentText);
                    }
                } else {
                    comonentList.add(component);
                }

                for (ComponentBase componentSub : comonentList) {
                    for (int nIndex = 0; nIndex < componentSub.getDependList().size(); nIndex++) {
                        ExSurface exSurface = (ExSurface) componentSub.getDependList().get(nIndex);
                        if (exSurface.type == ExSurface.CONSTDATA) {
                            ConstantObject constantObject = (ConstantObject) exSurface.getExtObj();
                            if (constantObject == null)
                                continue;
                            if (constantObject.getCount() == 0) {
                                continue;
                            }
                            exSurface.fieldId++;
                            exSurface.setObjContent(constantObject.getContent(exSurface.fieldId));
                            if (exSurface.fieldId < constantObject.getCount()) {
                                bOK = true;
                            }
                        }
                    }
                }
            }
        }
        return bOK;
    }

    /**
     * Steps data-bound content by one copy. Each SERIALDATA or EXTDATA surface counts calls in
     * curFreq and acts only when the count reaches changeFreq, then resets it to 0. With a
     * changeFreq of 2, the first call only counts and the second steps the value.
     */
    public void getNextSerialPrint() {
        for (int i = 0; i < mComponentList.size(); i++) {
            ComponentBase component = mComponentList.get(i);
            if ((component instanceof ComponentPage) == true) {
                continue;
            }
            if ((component instanceof ComponentLine) == true) {
                continue;
            }
            if ((component instanceof ComponentImage) == true) {
                continue;
            }
            if ((component instanceof ComponentBox) == true) {
                continue;
            }

            for (int nIndex = 0; nIndex < component.getDependList().size(); nIndex++) {
                ExSurface exSurface = (ExSurface) component.getDependList().get(nIndex);
                if (exSurface.type == ExSurface.SERIALDATA) {
                    SerialObject serialObject = (SerialObject) exSurface.getExtObj();
                    int curFreq = 0;
                    int limitValue = 100000;
                    if (serialObject == null)
                        continue;
                    curFreq = serialObject.getCurFreq();
                    curFreq++;
                    serialObject.setCurFreq(curFreq);

                    if (curFreq < serialObject.getChangeFreq()) {
                        continue;
                    }
                    serialObject.setCurFreq(0);


                    String content = exSurface.getContent();
                    char ch;
                    int nCharType = 0;
                    int nNextCharType = -1;
                    // Scanning from the end, the type of the last character sets the kind of the
                    // run. A CJK or other non-letter, non-digit last character gives type 2 and
                    // stops at once, and the run then stops at the first character of a different
                    // type.
                    int nNum = 0;
                    // count the trailing run of characters of the same kind
                    for (int nIndex2 = content.length() - 1; nIndex2 >= 0; nIndex2--) {
                        ch = content.charAt(nIndex2);
                        if (isChinese(ch))
                            nCharType = 2;
                        else if (isDigit(ch))
                            nCharType = 0;
                        else if (isLetter(ch))
                            nCharType = 1;
                        else
                            nCharType = 2;

                        if (nNextCharType == -1) {
                            nNextCharType = nCharType;
                            nNum++;
                            if (nNextCharType == 2)
                                break;
                            continue;
                        }
                        if (nNextCharType != nCharType)
                            break;
                        nNum++;
                    }

                    // Only a trailing run of digits is stepped. A trailing run of letters, type 1,
                    // falls through every branch and leaves the content unchanged, while type 2
                    // and empty content skip to the next surface.
                    if (nNextCharType == 2 || nNextCharType == -1)
                        continue;
                    else if (nNextCharType == 0) //digit
                    {
                        // For "AB009" the run is "009": the fixed part is "AB", and adding a step
                        // of 1 gives 10. A run longer than int range makes Integer.parseInt throw
                        // out of this method.
                        String lastString = content.substring(content.length() - nNum, content.length());
                        String fixString = content.substring(0, content.length() - nNum);
                        int value = Integer.parseInt(lastString);
                        if (serialObject.getChangeType() == SerialObject.ADD)
                            value = value + serialObject.getStep();
                        else
                            value = value - serialObject.getStep();

                        // A limit or reset value that cannot be parsed leaves the defaults of
                        // 100000 and 0 in place.
                        String valCondition = serialObject.getLimt();
                        try {
                            limitValue = Integer.parseInt(valCondition);
                        } catch (Exception ex) {

                        }

                        String restVal = serialObject.getValAfterReset();
                        int restValue = 0;
                        try {
                            restValue = Integer.parseInt(restVal);
                        } catch (Exception ex) {

                        }
                        // When adding, reaching or passing the limit resets the value; with a
                        // limit of 11 the value 10 is kept and 11 becomes the reset value. When
                        // subtracting, reaching the limit or going below it does the same.
                        if (serialObject.getChangeType() == SerialObject.ADD) {
                            if (value >= limitValue)
                                value = restValue;
                        } else {
                            if (value <= limitValue)
                                value = restValue;
                        }

                        // The result is padded back to the width of the run, so 10 becomes "010"
                        // and "AB009" becomes "AB010". A longer result is kept as it is, so "99"
                        // plus 1 becomes "100".
                        String strFmt = String.format("%d", value);
                        if (strFmt.length() < nNum) {
                            strFmt = padLeft(strFmt, nNum, '0');
                        }
                        String newString = fixString + strFmt;
                        exSurface.setObjContent(newString);
                        component.onContentChanged();
                        component.layout();

                        exSurface.setRemark1(SerialObject.generateSerialString(serialObject));
                    }
                } else if (exSurface.type == ExSurface.EXTDATA) {
                    // The part before the first "_" names the data kind, uppercased, so "excel_1"
                    // gives "EXCEL". A name that starts with "_" or has no "_" is skipped.
                    String objName = exSurface.getObjName();
                    int index = objName.indexOf("_");
                    if (index > 0) {
                        String dbTypeName = objName.substring(0, index).toUpperCase();
                        if (dbTypeName.equals("EXCEL")) //excel object
                        {
                            ExcelObject excelObject = (ExcelObject) exSurface.getExtObj();
                            int curFreq = 0;
                            int limitValue = 100000;
                            if (excelObject == null)
                                continue;
                            curFreq = excelObject.getCurFreq();
                            curFreq++;
                            excelObject.setCurFreq(curFreq);

                            if (curFreq < excelObject.getChangeFreq()) {
                                continue;
                            }
                            excelObject.setCurFreq(0);

                            exSurface.getContent();

                            // For spreadsheet bindings the record index is stepped instead of the
                            // text, and the same limit and reset rules as for serials apply. Only
                            // onContentChanged runs afterwards, with no layout.
                            if (excelObject.getChangeType() == SerialObject.ADD)
                                excelObject.setCurRecordId(excelObject.getCurRecordId() + excelObject.getStep());
                            else
                                excelObject.setCurRecordId(excelObject.getCurRecordId() - excelObject.getStep());

                            String valCondition = excelObject.getLimt();
                            try {
                                limitValue = Integer.parseInt(valCondition);
                            } catch (Exception ex) {

                            }

                            String restVal = excelObject.getValAfterReset();
                            int restValue = 0;
                            try {
                                restValue = Integer.parseInt(restVal);
                            } catch (Exception ex) {

                            }
                            if (excelObject.getChangeType() == SerialObject.ADD) {
                                if (excelObject.getCurRecordId() >= limitValue)
                                    excelObject.setCurRecordId(restValue);
                            } else {
                                if (excelObject.getCurRecordId() <= limitValue)
                                    excelObject.setCurRecordId(restValue);
                            }

                            component.onContentChanged();

                            exSurface.setRemark1(ExcelObject.generateSerialString(excelObject));
                        }
                    }
                }
            }
        }
        UpdateWindow();
    }


    /**
     * Pads on the left up to length, so ("7", 3, '0') gives "007"; a string that is already long
     * enough comes back unchanged.
     */
    protected static String padLeft(String srcString, int length, char ch) {
        String fmtString = "";
        int curLen = srcString.length();
        if (curLen < length) {
            for (int i = 0; i < length - curLen; i++) {
                fmtString = fmtString + ch;
            }
        }
        fmtString = fmtString + srcString;
        return fmtString;
    }

    /**
     * The tests are joined with | as well as ||, so after the first test every block check is
     * evaluated. Besides ideographs, CJK symbols, full-width and half-width forms and general
     * punctuation also count.
     */
    public static boolean isChinese(char a) {
        boolean isTrue = Character.UnicodeBlock.of(a) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || Character.UnicodeBlock.of(a) == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS |
                Character.UnicodeBlock.of(a) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || Character.UnicodeBlock.of(a) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                | Character.UnicodeBlock.of(a) == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION | Character.UnicodeBlock.of(a) == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                | Character.UnicodeBlock.of(a) == Character.UnicodeBlock.GENERAL_PUNCTUATION;
        return isTrue;
    }

    public static boolean isDigit(char a) {
        boolean isTrue = Character.isDigit(a);
        if (isTrue == true)
            return true;

        return false;
    }

    public static boolean isLetter(char a) {
        boolean isTrue = Character.isLetter(a);
        if (isTrue == true)
            return true;

        return false;
    }

    /**
     * Applies the size to every component in the list, not just the selected ones.
     */
    public void changeFontSize2(int fontSize) {
        if (mComponentList.size() > 0) {
            int i = 0;
            for (i = 0; i < mComponentList.size(); i++) {
                ComponentBase component = mComponentList.get(i);
                if (component instanceof ComponentText) {
                    ComponentText componentText = (ComponentText) component;
                    componentText.setFontSize(fontSize);
                    componentText.onFontSizeChanged();
                } else if (component instanceof ComponentMultiGroupText) {
                    ComponentMultiGroupText componentMultiGroupText = (ComponentMultiGroupText) component;
                    componentMultiGroupText.setFontSize(fontSize);
                    componentMultiGroupText.onFontSizeChanged();
                } else if (component instanceof ComponentOneDCode) {
                    ComponentOneDCode componentOneDCode = (ComponentOneDCode) component;
                    componentOneDCode.setFontSize(fontSize);
                    componentOneDCode.onFontSizeChanged();
                } else if (component instanceof ComponentTwoDCode) {
                    ComponentTwoDCode componentTwoDCode = (ComponentTwoDCode) component;
                    componentTwoDCode.setFontSize(fontSize);
                    componentTwoDCode.onFontSizeChanged();
                }
            }
            UpdateWindow();
        }
    }

    public float getWidth2() {
        return width2;
    }

    /*****
     * phone screen touch down
     */
    private void touchDown(float x, float y, int pid) {
        lastPoint.x = x;
        lastPoint.y = y;
        PointF point = new PointF(x, y);
        if (System.currentTimeMillis() - mLastTouchTime > 450)  //如果两次点击的时间间隔大于450毫秒
        {
            selectCcomponentX = null;
            selectCcomponentX = checkActiveXSelect(mComponentList, point);
        }
        mLastTouchTime = System.currentTimeMillis();
        if (selectCcomponentX != null) {
            if (selectCcomponentX.component.isSelected() >= 0)
            {
                // A hit that is already selected moves to the front of the selection with its new
                // flag. The break right after remove and add keeps the for-each from going on over
                // the changed list.
                for (ComponentBase elem : mComponentSelectList) {
                    if (elem == selectCcomponentX.component) {
                        Log.e("test", "checkActiveXSelect");
                        mComponentSelectList.remove(elem);   //把被选中的组件放到一个list的首个
                        mComponentSelectList.add(0, elem);
                        elem.setSelected(selectCcomponentX.selectFlag);
                        break;
                    }
                }
            } else {
                // A hit that is not selected yet clears the selection without a redraw; the tap up
                // that follows selects it through touchLongPress and repaints.
                for (ComponentBase elem : mComponentSelectList)
                    elem.setSelected(-1);
                mComponentSelectList.clear();
            }
        }
        if (selectCcomponentX == null)
        {
            for (ComponentBase elem : mComponentSelectList)
                elem.setSelected(-1);
            mComponentSelectList.clear();

            UpdateWindow();
        }
    }

    /**
     * Paints the background once straight away, then starts a new render thread each time the
     * surface is created. That thread keeps running until surfaceDestroyed clears mSurfaceCreated.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //绘制背景
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            RectF dest = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(mBkImg, null, dest, null);
            holder.unlockCanvasAndPost(canvas);
        }
        bInvalidate = true;
        mSurfaceCreated = true;

        thread = new Thread(this);
        thread.start();
        Log.e("TAg", "surfaceCreated=");
    }

    /**
     * On the first change of surface size, the page is laid out again at its current size before
     * bInit turns on UpdateWindow; later changes only record the size and request a redraw.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        myWidthPx = width;
        myHeightPx = height;

        if (bInit == false) {
            setPageSize(getPageWidth(), getPageHeight());
            bInit = true;
        }
        UpdateWindow();
    }


    /**
     * 当surface销毁时，回调这方法。
     *
     * @param holder
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The render loop checks this flag at the top of each pass, so it stops after the frame it
        // is drawing.
        mSurfaceCreated = false;
        Log.i("tag", "surfaceDestroyed: ");
    }

    /**
     * Polls bInvalidate while the surface exists. Each frame is drawn while holding the mHolder
     * lock: the canvas is cleared to transparent, the background is stretched over it, the page is
     * drawn and then every other component with its selection marks. The flag is cleared before
     * the frame is drawn, and an exception while drawing a frame is printed and the loop goes on.
     */
    @Override
    public void run() {
        Canvas canvas = null;
        try {
            while (mSurfaceCreated) {
                if (bInvalidate) {
                    bInvalidate = false;
                    synchronized (mHolder) {
                        canvas = mHolder.lockCanvas();
                        if (canvas != null) {
                            try {
                            if (canvas.getWidth() != 0)
                                width2 = canvas.getWidth();

                            if (canvas.getHeight() != 0)
                                height2 = canvas.getHeight();
                            Log.e("TAG", "synchronized width2=" + width2);
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            if (mBkImg != null) {
                                Rect src = new Rect(0, 0, mBkImg.getWidth(), mBkImg.getHeight());
                                RectF dst2 = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
                                canvas.drawBitmap(mBkImg, src, dst2, mPaint);
                            } else
                                canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
                            // List order is drawing order, so components further back in the list
                            // are drawn over those before them.
                            for (Object item : mComponentList.toArray()) {
                                if (item == null)
                                    continue;
                                ComponentBase component = (ComponentBase) item;
                                if (component instanceof ComponentPage) {
                                    ComponentPage componentPage = (ComponentPage) component;
                                    componentPage.invalidate(canvas);
                                } else {
                                    component.invalidate(canvas);
                                    component.drawSelect(canvas);
                                }
                            }
                            if (bShowFocus) {

                                if (canvas.getWidth() != 0)
                                    width2 = canvas.getWidth();

                                if (canvas.getHeight() != 0)
                                    height2 = canvas.getHeight();

                                int rightX = canvas.getWidth();
                                int bottomY = canvas.getHeight();
                                Paint p = new Paint();
                                {
                                    p.setColor(Color.CYAN);
                                    p.setStrokeWidth(5);
                                    canvas.drawLine(0, 5, rightX, 5, p);
                                    canvas.drawLine(rightX - 5, 0, rightX - 5, bottomY, p);
                                    canvas.drawLine(rightX, bottomY - 5, 0, bottomY - 5, p);
                                    canvas.drawLine(5, bottomY, 5, 0, p);

                                }
                                {
                                    p.setColor(Color.DKGRAY);
                                    p.setStrokeWidth(1);
                                    canvas.drawLine(0, 2, rightX, 2, p);
                                    canvas.drawLine(rightX - 2, 0, rightX - 2, bottomY, p);
                                    canvas.drawLine(rightX, bottomY - 2, 0, bottomY - 2, p);
                                    canvas.drawLine(2, bottomY, 2, 0, p);

                                }
                            }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            mHolder.unlockCanvasAndPost(canvas);//把图形显示到界面上
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void createPaint() {
        mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setAntiAlias(true);//抗锯齿
    }
    private void sendPrintCmd(String cmdRaw){
    }

    public void print(int count, int pcWidthDot, int pcHeightDot, int dpm) {
        for (int i = 0; i < count; i++) {
        }
    }

    /**
     * Pairs a hit component with the value from its pointInSelf; -1 until it is set, and
     * touchLongPress selects only when the value is 0.
     */
    private class AttribOfSelectComponent {
        ComponentBase component;
        int selectFlag = -1;
    }

    private class Graph {
        byte[] data;
        int size;
        int width;
        int height;

        /**
         * Keeps the given array and size; width and height stay 0 because the constructor does not
         * set them.
         */
        public Graph(byte[] data, int size) {
            this.data = data;
            this.size = size;
        }
    }
}
