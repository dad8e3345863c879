/*
 * Binds the new-template form to a NewTemplateViewModel in both directions. View-model values are
 * pushed into the EditTexts and TextViews, typed text is written back, and eight plus and minus
 * image views call the view model's add and reduce methods. Every change source sets a bit in
 * mDirtyFlags under the object lock and asks for a rebind. executeBindings later takes and clears
 * those bits and refreshes only the views whose inputs changed. Six ObservableField slots (0 to 5)
 * are watched through updateRegistration, and their change notices arrive in onFieldChange.
 * Listeners and text watchers are attached only on the full rebind that the constructor schedules
 * through invalidateAll.
 */
package com.example.deli.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.deli.R;

/**
 * Implementing the Listener interface lets every click object built in the constructor hand its
 * click back to _internalCallbackOnClick, together with the source id it was created with.
 */
public class FragmentNewTemplateBindingImpl extends FragmentNewTemplateBinding implements com.example.deli.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because no included layouts are mapped for this binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id that carries no binding expression to its slot in the bindings array.
        // These take slots 17 to 39, while slot 0 is the root and slots 1 to 16 are the views
        // updated in executeBindings. mapBindings fills all 40 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_title, 17);
        sViewsWithIds.put(R.id.title, 18);
        sViewsWithIds.put(R.id.back, 19);
        sViewsWithIds.put(R.id.c_custom_view, 20);
        sViewsWithIds.put(R.id.img, 21);
        sViewsWithIds.put(R.id.card2, 22);
        sViewsWithIds.put(R.id.cl_name, 23);
        sViewsWithIds.put(R.id.cl_type, 24);
        sViewsWithIds.put(R.id.arrow_type, 25);
        sViewsWithIds.put(R.id.cl_pager, 26);
        sViewsWithIds.put(R.id.arrow_pager, 27);
        sViewsWithIds.put(R.id.cl_instruct_type, 28);
        sViewsWithIds.put(R.id.tv_instruct_type, 29);
        sViewsWithIds.put(R.id.sw, 30);
        sViewsWithIds.put(R.id.card1, 31);
        sViewsWithIds.put(R.id.cl_width, 32);
        sViewsWithIds.put(R.id.cl_height, 33);
        sViewsWithIds.put(R.id.cl_line, 34);
        sViewsWithIds.put(R.id.cl_line_distance, 35);
        sViewsWithIds.put(R.id.tv1, 36);
        sViewsWithIds.put(R.id.commonly1, 37);
        sViewsWithIds.put(R.id.commonly2, 38);
        sViewsWithIds.put(R.id.build, 39);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The number in each field name is not the source id it carries. For example, mCallback14 is
     * built with id 1, so it calls reduceLableWidth, and mCallback15 is built with id 2, so it
     * calls addLableWidth.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback15;
    @NonNull
    private final android.view.View.OnClickListener mCallback19;
    @NonNull
    private final android.view.View.OnClickListener mCallback16;
    @NonNull
    private final android.view.View.OnClickListener mCallback17;
    @NonNull
    private final android.view.View.OnClickListener mCallback21;
    @NonNull
    private final android.view.View.OnClickListener mCallback20;
    @NonNull
    private final android.view.View.OnClickListener mCallback14;
    @NonNull
    private final android.view.View.OnClickListener mCallback18;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editHeightandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when editHeight's text changes and stores that text in ViewModel.lableHeight. If
        // the view model or its lableHeight field is null, nothing is stored, so text typed before
        // setViewModel is dropped.
        @Override
        public void onChange() {
            // Inverse of ViewModel.lableHeight.get()
            //         is ViewModel.lableHeight.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editHeight);
            // localize variables for thread safety
            // ViewModel
            com.example.deli.view.newtemplate.NewTemplateViewModel ViewModel = mViewModel;
            // ViewModel != null
            boolean ViewModelJavaLangObjectNull = false;
            // ViewModel.lableHeight
            androidx.databinding.ObservableField<java.lang.String> ViewModelLableHeight = null;
            // ViewModel.lableHeight != null
            boolean ViewModelLableHeightJavaLangObjectNull = false;
            // ViewModel != null
            ViewModelJavaLangObjectNull = (ViewModel) != (null);
            // ViewModel.lableHeight.set((java.lang.String) callbackArg_0)
            if (ViewModelJavaLangObjectNull) {
                // ViewModel.lableHeight
                ViewModelLableHeight = ViewModel.getLableHeight();

                ViewModelLableHeightJavaLangObjectNull = (ViewModelLableHeight) != (null);
                if (ViewModelLableHeightJavaLangObjectNull) {

                    // Setting the field raises a change on registration slot 0. That change marks
                    // flag 0x1 and schedules a rebind, which also rebuilds the model summary text
                    // from the new height.
                    ViewModelLableHeight.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener editLineandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same write-back path as the height listener, but from editLine into ViewModel.lableLine
        // (slot 3, flag 0x8). That flag also feeds the summary text.
        @Override
        public void onChange() {
            // Inverse of ViewModel.lableLine.get()
            //         is ViewModel.lableLine.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editLine);
            // localize variables for thread safety
            // ViewModel
            com.example.deli.view.newtemplate.NewTemplateViewModel ViewModel = mViewModel;
            // ViewModel.lableLine
            androidx.databinding.ObservableField<java.lang.String> ViewModelLableLine = null;
            // ViewModel != null
            boolean ViewModelJavaLangObjectNull = false;
            // ViewModel != null
            ViewModelJavaLangObjectNull = (ViewModel) != (null);
            // ViewModel.lableLine != null
            boolean ViewModelLableLineJavaLangObjectNull = false;
            // ViewModel.lableLine.set((java.lang.String) callbackArg_0)
            if (ViewModelJavaLangObjectNull) {
                // ViewModel.lableLine
                ViewModelLableLine = ViewModel.getLableLine();

                ViewModelLableLineJavaLangObjectNull = (ViewModelLableLine) != (null);
                if (ViewModelLableLineJavaLangObjectNull) {

                    ViewModelLableLine.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener editLineDistanceandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes editLineDistance's text into ViewModel.lableLineDistance (slot 2, flag 0x4). Only
        // the editLineDistance view depends on that flag.
        @Override
        public void onChange() {
            // Inverse of ViewModel.lableLineDistance.get()
            //         is ViewModel.lableLineDistance.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editLineDistance);
            // localize variables for thread safety
            // ViewModel
            com.example.deli.view.newtemplate.NewTemplateViewModel ViewModel = mViewModel;
            // ViewModel.lableLineDistance
            androidx.databinding.ObservableField<java.lang.String> ViewModelLableLineDistance = null;
            // ViewModel != null
            boolean ViewModelJavaLangObjectNull = false;
            // ViewModel != null
            ViewModelJavaLangObjectNull = (ViewModel) != (null);
            // ViewModel.lableLineDistance != null
            boolean ViewModelLableLineDistanceJavaLangObjectNull = false;
            // ViewModel.lableLineDistance.set((java.lang.String) callbackArg_0)
            if (ViewModelJavaLangObjectNull) {
                // ViewModel.lableLineDistance
                ViewModelLableLineDistance = ViewModel.getLableLineDistance();

                ViewModelLableLineDistanceJavaLangObjectNull = (ViewModelLableLineDistance) != (null);
                if (ViewModelLableLineDistanceJavaLangObjectNull) {

                    ViewModelLableLineDistance.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener editWidthandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes editWidth's text into ViewModel.lableWidth (slot 5, flag 0x20). That flag
        // refreshes both editWidth and the model summary.
        @Override
        public void onChange() {
            // Inverse of ViewModel.lableWidth.get()
            //         is ViewModel.lableWidth.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editWidth);
            // localize variables for thread safety
            // ViewModel
            com.example.deli.view.newtemplate.NewTemplateViewModel ViewModel = mViewModel;
            // ViewModel != null
            boolean ViewModelJavaLangObjectNull = false;
            // ViewModel.lableWidth
            androidx.databinding.ObservableField<java.lang.String> ViewModelLableWidth = null;
            // ViewModel != null
            ViewModelJavaLangObjectNull = (ViewModel) != (null);
            // ViewModel.lableWidth != null
            boolean ViewModelLableWidthJavaLangObjectNull = false;
            // ViewModel.lableWidth.set((java.lang.String) callbackArg_0)
            if (ViewModelJavaLangObjectNull) {
                // ViewModel.lableWidth
                ViewModelLableWidth = ViewModel.getLableWidth();

                ViewModelLableWidthJavaLangObjectNull = (ViewModelLableWidth) != (null);
                if (ViewModelLableWidthJavaLangObjectNull) {

                    ViewModelLableWidth.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener nameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes the name view's text back through setName rather than through an observable
        // field. It only needs a non-null view model.
        @Override
        public void onChange() {
            // Inverse of ViewModel.name
            //         is ViewModel.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(name);
            // localize variables for thread safety
            // ViewModel
            com.example.deli.view.newtemplate.NewTemplateViewModel ViewModel = mViewModel;
            // ViewModel != null
            boolean ViewModelJavaLangObjectNull = false;
            // ViewModel != null
            ViewModelJavaLangObjectNull = (ViewModel) != (null);
            // ViewModel.setName((java.lang.String) callbackArg_0)
            if (ViewModelJavaLangObjectNull) {

                // setName goes through no registered observable, so this write marks no dirty bit.
                // The name view is refreshed from the view model only when flag 0x40 or 0x80 is
                // set.
                ViewModel.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.lableHeight
        flag 1 (0x2L): ViewModel.pagerType
        flag 2 (0x4L): ViewModel.lableLineDistance
        flag 3 (0x8L): ViewModel.lableLine
        flag 4 (0x10L): ViewModel.machineType
        flag 5 (0x20L): ViewModel.lableWidth
        flag 6 (0x40L): ViewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): ViewModel.lableWidth is not empty
        flag 9 (0x200L): ViewModel.lableWidth is empty
        flag 10 (0x400L): ViewModel.lableHeight is not empty
        flag 11 (0x800L): ViewModel.lableHeight is empty
    flag mapping end*/
    //end

    public FragmentNewTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view into a 40-slot array, using sViewsWithIds for the
        // id-only views, and passes that array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private FragmentNewTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the local field count, matching the six slots (0 to 5) used with updateRegistration
        // and onFieldChange. Each view is handed to the base class by its array slot.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[31]
            , (androidx.cardview.widget.CardView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[6]
            , (com.example.deli.view.newtemplate.CustomDividedView) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[30]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[29]
            );
        // Clears the layout tag on each view that executeBindings updates, now that the view has
        // been found and stored in its field.
        this.addHeight.setTag(null);
        this.addLine.setTag(null);
        this.addLineDistance.setTag(null);
        this.addWidth.setTag(null);
        this.editHeight.setTag(null);
        this.editLine.setTag(null);
        this.editLineDistance.setTag(null);
        this.editWidth.setTag(null);
        this.machineType.setTag(null);
        // Slot 0 is the root ConstraintLayout, which is kept here rather than in the base class.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.model.setTag(null);
        this.name.setTag(null);
        this.pagerType.setTag(null);
        this.reduceHeight.setTag(null);
        this.reduceLine.setTag(null);
        this.reduceLineDistance.setTag(null);
        this.reduceWidth.setTag(null);
        // Ties this binding to the root view so that the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback15 = new com.example.deli.generated.callback.OnClickListener(this, 2);
        mCallback19 = new com.example.deli.generated.callback.OnClickListener(this, 6);
        mCallback16 = new com.example.deli.generated.callback.OnClickListener(this, 3);
        mCallback17 = new com.example.deli.generated.callback.OnClickListener(this, 4);
        mCallback21 = new com.example.deli.generated.callback.OnClickListener(this, 8);
        mCallback20 = new com.example.deli.generated.callback.OnClickListener(this, 7);
        mCallback14 = new com.example.deli.generated.callback.OnClickListener(this, 1);
        mCallback18 = new com.example.deli.generated.callback.OnClickListener(this, 5);
        // Schedules the first full pass, which installs listeners and text watchers and loads
        // every value. Without it those listeners would never be attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting the bits instead of OR-ing them loses nothing. Every mask tested in
                // executeBindings includes 0x80, so this one flag makes every block run.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, whether it was marked by a field change, by setViewModel
            // or by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is taken. A value for id 1 that is not a NewTemplateViewModel fails
        // the cast with a ClassCastException, and any other id returns false.
        if (1 == variableId) {
            setViewModel((com.example.deli.view.newtemplate.NewTemplateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.example.deli.view.newtemplate.NewTemplateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x40 makes every value block in executeBindings run again. All fields are
            // re-read from the new view model, and the observers are moved onto its observable
            // fields.
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding that its own bindable property 1, the view model, has
        // changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passes to updateRegistration: 0
        // lableHeight, 1 pagerType, 2 lableLineDistance, 3 lableLine, 4 machineType and 5
        // lableWidth. The result tells the caller whether a rebind is needed, and an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLableHeight((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPagerType((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLableLineDistance((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelLableLine((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelMachineType((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelLableWidth((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLableHeight(androidx.databinding.ObservableField<java.lang.String> ViewModelLableHeight, int fieldId) {
        // Only fieldId 0, the whole-object change an ObservableField reports when set, marks flag
        // 0x1. Any other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPagerType(androidx.databinding.ObservableField<java.lang.String> ViewModelPagerType, int fieldId) {
        // Marks flag 0x2. The executeBindings masks that include it touch only the pagerType block
        // and the pagerType view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLableLineDistance(androidx.databinding.ObservableField<java.lang.String> ViewModelLableLineDistance, int fieldId) {
        // Marks flag 0x4, which only the lableLineDistance block and the editLineDistance view
        // test.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLableLine(androidx.databinding.ObservableField<java.lang.String> ViewModelLableLine, int fieldId) {
        // Marks flag 0x8, which is part of mask 0xe9. A line change therefore re-reads width and
        // height as well and rebuilds the summary.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMachineType(androidx.databinding.ObservableField<java.lang.String> ViewModelMachineType, int fieldId) {
        // Marks flag 0x10, which only the machineType block and the machineType view test.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLableWidth(androidx.databinding.ObservableField<java.lang.String> ViewModelLableWidth, int fieldId) {
        // Marks flag 0x20, which refreshes editWidth and, through mask 0xe9, the summary text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the pending bits in one locked step. Changes that arrive during the
        // rest of this pass then set fresh bits and get their own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelLableHeight = null;
        java.lang.String ViewModelLableHeightOrZero = null;
        java.lang.String ViewModelModelText = null;
        java.lang.String ViewModelPagerType = null;
        java.lang.String ViewModelLableLineDistance = null;
        java.lang.String ViewModelLableLine = null;
        java.lang.String ViewModelMachineType = null;
        java.lang.String ViewModelLableWidth = null;
        java.lang.String ViewModelLableWidthOrZero = null;
        boolean ViewModelLableWidthIsEmpty = false;
        boolean ViewModelLableHeightIsEmpty = false;
        // The view model is read once, so the whole pass works on one object even if setViewModel
        // runs during it.
        com.example.deli.view.newtemplate.NewTemplateViewModel ViewModel = mViewModel;
        java.lang.String ViewModelName = null;
        boolean ViewModelJavaLangObjectNull = false;

        // 0xff covers flags 0 to 7, the only ones that require reading from the view model.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xe9 is 0x80, 0x40, 0x20, 0x08 and 0x01: a full rebind, a new view model, or a
            // change to lableWidth, lableLine or lableHeight. The three fields are read together
            // because the summary text needs all of them.
            if ((dirtyFlags & 0xe9L) != 0) {
                    // read ViewModel != null
                    ViewModelJavaLangObjectNull = (ViewModel) != (null);
                    // read ViewModel.lableHeight
                    androidx.databinding.ObservableField<java.lang.String> ViewModelLableHeight1 = null;
                    // read ViewModel.lableLine
                    androidx.databinding.ObservableField<java.lang.String> ViewModelLableLine1 = null;
                    // read ViewModel.lableWidth
                    androidx.databinding.ObservableField<java.lang.String> ViewModelLableWidth1 = null;

                    // With a null view model the three fields stay null, so their views receive
                    // null text and their slots are unregistered below.
                    if (ViewModelJavaLangObjectNull) {


                        ViewModelLableHeight1 = ViewModel.getLableHeight();
                        ViewModelLableLine1 = ViewModel.getLableLine();
                        ViewModelLableWidth1 = ViewModel.getLableWidth();
                    }


                    // updateRegistration moves each slot's listener onto the field just read, or
                    // drops it when the field is null. A field of a replaced view model therefore
                    // stops marking bits here.
                    updateRegistration(0, ViewModelLableHeight1);
                    updateRegistration(3, ViewModelLableLine1);
                    updateRegistration(5, ViewModelLableWidth1);


                    if (ViewModelLableHeight1 != null) {
                        // read ViewModel.lableHeight
                        ViewModelLableHeight = ViewModelLableHeight1.get();
                    }
                    if (ViewModelLableLine1 != null) {
                        // read ViewModel.lableLine
                        ViewModelLableLine = ViewModelLableLine1.get();
                    }
                    if (ViewModelLableWidth1 != null) {
                        // read ViewModel.lableWidth
                        ViewModelLableWidth = ViewModelLableWidth1.get();
                    }

                    // read ViewModel.lableHeight.isEmpty()
                    ViewModelLableHeightIsEmpty = (ViewModelLableHeight != null) ? ViewModelLableHeight.isEmpty() : false;
                    if((dirtyFlags & 0xe9L) != 0) {
                        if(ViewModelLableHeightIsEmpty) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }

                    // read ViewModel.lableWidth.isEmpty()
                    ViewModelLableWidthIsEmpty = (ViewModelLableWidth != null) ? ViewModelLableWidth.isEmpty() : false;
                    if((dirtyFlags & 0xe9L) != 0) {
                        if(ViewModelLableWidthIsEmpty) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                    // An empty width or height string is shown as 0 in the summary. For example,
                    // width "40", height "" and lines "2" produce 40.0mm x 0.0mm 2 followed by the
                    // trailing character.
                    if(ViewModelLableWidthIsEmpty) {
                            ViewModelLableWidthOrZero = "0" ;
                    }
                    else {
                            ViewModelLableWidthOrZero = ViewModelLableWidth ;
                    }
                    if(ViewModelLableHeightIsEmpty) {
                            ViewModelLableHeightOrZero = "0" ;
                    }
                    else {
                            ViewModelLableHeightOrZero = ViewModelLableHeight ;
                    }


                        // summary shown as "<width>.0mm x <height>.0mm <lines>列"
                        ViewModelModelText = (((((ViewModelLableWidthOrZero) + (".0mm x ")) + (ViewModelLableHeightOrZero)) + (".0mm ")) + (ViewModelLableLine)) + ("列");
            }

            // 0xc2 is a full rebind, a new view model, or a pagerType change through slot 1.
            if ((dirtyFlags & 0xc2L) != 0) {



                    // read ViewModel != null
                    ViewModelJavaLangObjectNull = (ViewModel) != (null);
                    // read ViewModel.pagerType
                    androidx.databinding.ObservableField<java.lang.String> ViewModelPagerType1 = null;

                    if (ViewModelJavaLangObjectNull) {


                        ViewModelPagerType1 = ViewModel.getPagerType();
                    }


                    updateRegistration(1, ViewModelPagerType1);


                    if (ViewModelPagerType1 != null) {

                        // read ViewModel.pagerType
                        ViewModelPagerType = ViewModelPagerType1.get();
                    }
            }
            // 0xc4 is a full rebind, a new view model, or a lableLineDistance change through slot
            // 2.
            if ((dirtyFlags & 0xc4L) != 0) {



                    // read ViewModel != null
                    ViewModelJavaLangObjectNull = (ViewModel) != (null);
                    // read ViewModel.lableLineDistance != null
                    boolean ViewModelLableLineDistanceJavaLangObjectNull = false;
                    // read ViewModel.lableLineDistance
                    androidx.databinding.ObservableField<java.lang.String> ViewModelLableLineDistance1 = null;

                    if (ViewModelJavaLangObjectNull) {


                        ViewModelLableLineDistance1 = ViewModel.getLableLineDistance();
                    }


                    updateRegistration(2, ViewModelLableLineDistance1);

                    ViewModelLableLineDistanceJavaLangObjectNull = (ViewModelLableLineDistance1) != (null);
                    if (ViewModelLableLineDistanceJavaLangObjectNull) {
                        // read ViewModel.lableLineDistance
                        ViewModelLableLineDistance = ViewModelLableLineDistance1.get();
                    }
            }
            // 0xd0 is a full rebind, a new view model, or a machineType change through slot 4.
            if ((dirtyFlags & 0xd0L) != 0) {



                    // read ViewModel != null
                    ViewModelJavaLangObjectNull = (ViewModel) != (null);
                    // read ViewModel.machineType != null
                    boolean ViewModelMachineTypeJavaLangObjectNull = false;
                    // read ViewModel.machineType
                    androidx.databinding.ObservableField<java.lang.String> ViewModelMachineType1 = null;

                    if (ViewModelJavaLangObjectNull) {


                        ViewModelMachineType1 = ViewModel.getMachineType();
                    }


                    updateRegistration(4, ViewModelMachineType1);

                    ViewModelMachineTypeJavaLangObjectNull = (ViewModelMachineType1) != (null);
                    if (ViewModelMachineTypeJavaLangObjectNull) {
                        // read ViewModel.machineType
                        ViewModelMachineType = ViewModelMachineType1.get();
                    }
            }
            // 0xc0 is only a full rebind or a new view model, because name is a plain property
            // with no registration slot.
            if ((dirtyFlags & 0xc0L) != 0) {



                    // read ViewModel != null
                    ViewModelJavaLangObjectNull = (ViewModel) != (null);

                    if (ViewModelJavaLangObjectNull) {



                        // read ViewModel.name
                        ViewModelName = ViewModel.getName();
                    }
            }
        }
        // Runs only on a full rebind (flag 0x80). Each text watcher passes null for the before, on
        // and after callbacks and keeps only the write-back listener, so these are installed once,
        // not on every pass.
        if ((dirtyFlags & 0x80L) != 0) {

            // Height uses ids 4 and 3, line uses 6 and 5, line distance uses 8 and 7, and width
            // uses 2 and 1.
            this.addHeight.setOnClickListener(mCallback17);
            this.addLine.setOnClickListener(mCallback19);
            this.addLineDistance.setOnClickListener(mCallback21);
            this.addWidth.setOnClickListener(mCallback15);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editHeight, null, null, null, editHeightandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editLine, null, null, null, editLineandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editLineDistance, null, null, null, editLineDistanceandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editWidth, null, null, null, editWidthandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.name, null, null, null, nameandroidTextAttrChanged);
            this.reduceHeight.setOnClickListener(mCallback16);
            this.reduceLine.setOnClickListener(mCallback18);
            this.reduceLineDistance.setOnClickListener(mCallback20);
            this.reduceWidth.setOnClickListener(mCallback14);
        }
        // Each view is set only when a flag it depends on is marked. Every mask here is covered by
        // the mask of the block that read its value above, so the value passed was always read in
        // this same pass.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editHeight, ViewModelLableHeight);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editLine, ViewModelLableLine);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editLineDistance, ViewModelLableLineDistance);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editWidth, ViewModelLableWidth);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.machineType, ViewModelMachineType);
        }
        // The summary depends on width, height and line, so it shares mask 0xe9 with the block
        // that builds it.
        if ((dirtyFlags & 0xe9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.model, ViewModelModelText);
        }
        // Pushing the name here also triggers the name watcher, which writes the same text back
        // through setName.
        if ((dirtyFlags & 0xc0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, ViewModelName);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pagerType, ViewModelPagerType);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // ViewModel
        com.example.deli.view.newtemplate.NewTemplateViewModel ViewModel = mViewModel;
        // ViewModel != null
        boolean ViewModelJavaLangObjectNull = false;
        // sourceId is the id each listener was built with. Odd ids call reduce and even ids call
        // add, in the pairs width (1, 2), height (3, 4), line (5, 6) and line distance (7, 8).
        // Clicks while no view model is set do nothing, and an unknown id is ignored.
        switch(sourceId) {
            case 1: {
                // ViewModel != null
                ViewModelJavaLangObjectNull = (ViewModel != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.reduceLableWidth();
                }
                break;
            }
            case 2: {
                // ViewModel != null
                ViewModelJavaLangObjectNull = (ViewModel != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.addLableWidth();
                }
                break;
            }
            case 3: {
                // ViewModel != null
                ViewModelJavaLangObjectNull = (ViewModel != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.reduceLableHeight();
                }
                break;
            }
            case 4: {
                // ViewModel != null
                ViewModelJavaLangObjectNull = (ViewModel != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.addLableHeight();
                }
                break;
            }
            case 5: {
                // ViewModel != null
                ViewModelJavaLangObjectNull = (ViewModel != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.reduceLableLine();
                }
                break;
            }
            case 6: {
                // ViewModel != null
                ViewModelJavaLangObjectNull = (ViewModel != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.addLableLine();
                }
                break;
            }
            case 7: {
                // ViewModel != null
                ViewModelJavaLangObjectNull = (ViewModel != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.reduceLableLineDistance();
                }
                break;
            }
            case 8: {
                // ViewModel != null
                ViewModelJavaLangObjectNull = (ViewModel != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.addLableLineDistance();
                }
                break;
            }
        }
    }
}
