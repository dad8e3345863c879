/*
 * Binds fragment_paper_size to a NewTemplateViewModel: editWidth and editHeight two-way to lableWidth
 * and lableHeight, the model text built from both, and the four +/- clicks.
 */
package com.example.deli.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.example.deli.R;
import com.example.deli.view.newtemplate.NewTemplateViewModel;

/**
 * Keeps the width and height text boxes and the model text in step with the view model, and
 * forwards the four button clicks to it. setViewModel, onFieldChange and invalidateAll each set
 * dirty-flag bits and request a rebind. executeBindings then consumes all pending bits in one
 * pass.
 */
public class FragmentPaperSizeBindingImpl extends FragmentPaperSizeBinding implements com.example.deli.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 8 to 14 hold the views looked up by id; slots 0 to 7 are left for the root and the
        // views that the bindings touch.
        sViewsWithIds.put(R.id.cl_title, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.back, 10);
        sViewsWithIds.put(R.id.card1, 11);
        sViewsWithIds.put(R.id.cl_width, 12);
        sViewsWithIds.put(R.id.cl_height, 13);
        sViewsWithIds.put(R.id.build, 14);
    }
    // callbacks: 1 reduceLableWidth, 2 addLableWidth, 3 reduceLableHeight, 4 addLableHeight
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Runs when editWidth's text changes; the watcher is attached in executeBindings. It copies
     * the text into lableWidth. With no view model, or no field, the edit is not stored.
     */
    private androidx.databinding.InverseBindingListener editWidthandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            NewTemplateViewModel ViewModel = mViewModel;
            if (ViewModel != null && ViewModel.getLableWidth() != null) {
                ViewModel.getLableWidth().set(TextViewBindingAdapter.getTextString(editWidth));
            }
        }
    };
    private androidx.databinding.InverseBindingListener editHeightandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            NewTemplateViewModel ViewModel = mViewModel;
            if (ViewModel != null && ViewModel.getLableHeight() != null) {
                ViewModel.getLableHeight().set(TextViewBindingAdapter.getTextString(editHeight));
            }
        }
    };
    // dirty flags: 0x1 lableWidth, 0x2 lableHeight, 0x4 viewModel, 0x8 all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPaperSizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: slots 0 to 7 hold the root and the bound views, and slots 8 to 14 hold
        // the views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentPaperSizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observable slots 0 and 1, which executeBindings uses
        // for lableWidth and lableHeight. The remaining arguments are array slots, cast in the
        // order the base constructor takes them.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        this.addHeight.setTag(null);
        this.addWidth.setTag(null);
        this.content.setTag(null);
        this.editHeight.setTag(null);
        this.editWidth.setTag(null);
        this.model.setTag(null);
        this.reduceHeight.setTag(null);
        this.reduceWidth.setTag(null);
        setRootTag(root);
        // Each listener carries a source id from 1 to 4 and calls back into
        // _internalCallbackOnClick, which picks the view model method by that id.
        mCallback1 = new com.example.deli.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.example.deli.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.example.deli.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.example.deli.generated.callback.OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x8 alone triggers both blocks in executeBindings: the listener block
                // tests 0x8, and the text block tests 0xf, which includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.example.deli.BR.viewModel == variableId) {
            setViewModel((NewTemplateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NewTemplateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks only the view model bit, so the next pass re-reads both fields and all three
            // texts. The click listeners and text watchers stay as they are, because they read
            // mViewModel at the moment they fire.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.example.deli.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Counts only change id 0, which ObservableField.set reports, on slot 0 (lableWidth) or
        // slot 1 (lableHeight). It sets bit 0x1 or 0x2, and returning true tells the base class to
        // rebind; any other report is ignored.
        if (fieldId == 0 && (localFieldId == 0 || localFieldId == 1)) {
            synchronized(this) {
                    mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits and gets a pass of its own instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewTemplateViewModel ViewModel = mViewModel;
        ObservableField<String> ViewModelLableWidth = null;
        ObservableField<String> ViewModelLableHeight = null;
        String ViewModelLableWidthGet = null;
        String ViewModelLableHeightGet = null;
        String ViewModelModelText = null;
        if ((dirtyFlags & 0xfL) != 0) {
            if (ViewModel != null) {
                ViewModelLableWidth = ViewModel.getLableWidth();
                ViewModelLableHeight = ViewModel.getLableHeight();
            }
            // Moves the change listeners onto the current fields. A null field, as when there is
            // no view model, drops any earlier registration, so the old fields no longer trigger
            // rebinds.
            updateRegistration(0, ViewModelLableWidth);
            updateRegistration(1, ViewModelLableHeight);
            if (ViewModelLableWidth != null) {
                ViewModelLableWidthGet = ViewModelLableWidth.get();
            }
            if (ViewModelLableHeight != null) {
                ViewModelLableHeightGet = ViewModelLableHeight.get();
            }
            // model = (w.isEmpty() ? "0" : w) + ".0mm x " + (h.isEmpty() ? "0" : h) + ".0mm"
            String w = ViewModelLableWidthGet == null || ViewModelLableWidthGet.isEmpty() ? "0" : ViewModelLableWidthGet;
            String h = ViewModelLableHeightGet == null || ViewModelLableHeightGet.isEmpty() ? "0" : ViewModelLableHeightGet;
            // Example: a width of "40" with an empty or null height gives "40.0mm x 0.0mm".
            ViewModelModelText = w + ".0mm x " + h + ".0mm";
        }
        // This block runs only after invalidateAll, so the listeners and watchers are attached
        // then and not on each field change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.addHeight.setOnClickListener(mCallback4);
            this.addWidth.setOnClickListener(mCallback2);
            this.reduceHeight.setOnClickListener(mCallback3);
            this.reduceWidth.setOnClickListener(mCallback1);
            TextViewBindingAdapter.setTextWatcher(this.editHeight, null, null, null, editHeightandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editWidth, null, null, null, editWidthandroidTextAttrChanged);
        }
        // This test uses the same mask as the first block, so the two always run together. Writing
        // back the text the user just typed does nothing, because TextViewBindingAdapter.setText
        // leaves a view alone when its text already matches; the edit, store and rebind round trip
        // stops there.
        if ((dirtyFlags & 0xfL) != 0) {
            TextViewBindingAdapter.setText(this.editWidth, ViewModelLableWidthGet);
            TextViewBindingAdapter.setText(this.editHeight, ViewModelLableHeightGet);
            TextViewBindingAdapter.setText(this.model, ViewModelModelText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        NewTemplateViewModel ViewModel = mViewModel;
        // A click with no view model does nothing, and an id outside 1 to 4 matches no case.
        if (ViewModel == null) {
            return;
        }
        switch(sourceId) {
            case 1: ViewModel.reduceLableWidth(); break;
            case 2: ViewModel.addLableWidth(); break;
            case 3: ViewModel.reduceLableHeight(); break;
            case 4: ViewModel.addLableHeight(); break;
        }
    }
}
