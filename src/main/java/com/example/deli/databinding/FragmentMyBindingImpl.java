/*
 * Binds the views of the "my" fragment layout and sends their clicks to a MyViewModel. The
 * constructor gets all 65 view slots from mapBindings and passes most of them to the
 * FragmentMyBinding superclass. It keeps thirteen clickable views itself and builds thirteen
 * OnClickListener objects, each tagged with its own number. executeBindings attaches those
 * listeners when the 0x2 bit of mDirtyFlags is set. Each click comes back to
 * _internalCallbackOnClick, which reads the current mViewModel and calls nOpen or jumpToMyFile on
 * it. Every method that reads or writes mDirtyFlags does so inside synchronized(this).
 */
package com.example.deli.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.deli.R;

/**
 * Implements the Listener interface so every OnClickListener built in the constructor calls back
 * into this object with its number.
 */
public class FragmentMyBindingImpl extends FragmentMyBinding implements com.example.deli.generated.callback.OnClickListener.Listener {

    /**
     * A null value tells mapBindings there are no included layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to slots 14 through 64 of the bindings array. Slots 0 to 13 are not
     * listed here. They hold the root and the views with bound listeners, which mapBindings finds
     * by their binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // For example, R.id.head fills slot 14, and the private constructor then passes
        // bindings[14], cast to ImageView, to the superclass.
        sViewsWithIds.put(R.id.head, 14);
        sViewsWithIds.put(R.id.name, 15);
        sViewsWithIds.put(R.id.tel, 16);
        sViewsWithIds.put(R.id.r_arrow, 17);
        sViewsWithIds.put(R.id.card_service1, 18);
        sViewsWithIds.put(R.id.iv_shop, 19);
        sViewsWithIds.put(R.id.iv_tutorial, 20);
        sViewsWithIds.put(R.id.iv_service_center, 21);
        sViewsWithIds.put(R.id.tv_shop, 22);
        sViewsWithIds.put(R.id.tv_tutorial, 23);
        sViewsWithIds.put(R.id.tv_service_center, 24);
        sViewsWithIds.put(R.id.card_service2, 25);
        sViewsWithIds.put(R.id.tv_myservice, 26);
        sViewsWithIds.put(R.id.iv_myfiles, 27);
        sViewsWithIds.put(R.id.iv_setting, 28);
        sViewsWithIds.put(R.id.iv_feedback, 29);
        sViewsWithIds.put(R.id.iv_share, 30);
        sViewsWithIds.put(R.id.tv_myfiles, 31);
        sViewsWithIds.put(R.id.tv_setting, 32);
        sViewsWithIds.put(R.id.tv_feedback, 33);
        sViewsWithIds.put(R.id.tv_share, 34);
        sViewsWithIds.put(R.id.iv_policy, 35);
        sViewsWithIds.put(R.id.iv_link, 36);
        sViewsWithIds.put(R.id.iv_business, 37);
        sViewsWithIds.put(R.id.iv_agreement, 38);
        sViewsWithIds.put(R.id.tv_policy, 39);
        sViewsWithIds.put(R.id.tv_link, 40);
        sViewsWithIds.put(R.id.jump_to_link, 41);
        sViewsWithIds.put(R.id.tv_business, 42);
        sViewsWithIds.put(R.id.tv_agreement, 43);
        sViewsWithIds.put(R.id.card_service3, 44);
        sViewsWithIds.put(R.id.updata_version, 45);
        sViewsWithIds.put(R.id.iv1, 46);
        sViewsWithIds.put(R.id.tv1, 47);
        sViewsWithIds.put(R.id.version_number, 48);
        sViewsWithIds.put(R.id.r_iv1, 49);
        sViewsWithIds.put(R.id.remove_account, 50);
        sViewsWithIds.put(R.id.iv2, 51);
        sViewsWithIds.put(R.id.tv2, 52);
        sViewsWithIds.put(R.id.r_iv2, 53);
        sViewsWithIds.put(R.id.iv3, 54);
        sViewsWithIds.put(R.id.tv3, 55);
        sViewsWithIds.put(R.id.font, 56);
        sViewsWithIds.put(R.id.r_iv3, 57);
        sViewsWithIds.put(R.id.iv4, 58);
        sViewsWithIds.put(R.id.tv4, 59);
        sViewsWithIds.put(R.id.r_iv4, 60);
        sViewsWithIds.put(R.id.log_out, 61);
        sViewsWithIds.put(R.id.iv5, 62);
        sViewsWithIds.put(R.id.tv5, 63);
        sViewsWithIds.put(R.id.r_iv5, 64);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.view.View mboundView1;
    /**
     * The mboundView fields hold the clickable views that have no field in the superclass. Each
     * one gets the callback with the same number in executeBindings, so mboundView10 receives
     * mCallback10.
     */
    @NonNull
    private final android.view.View mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView13;
    @NonNull
    private final android.view.View mboundView2;
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.view.View mboundView7;
    @NonNull
    private final android.view.View mboundView8;
    @NonNull
    private final android.view.View mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Each listener is chosen by the number it was built with, not by its field name. The number
     * picks the case in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Passes 65 as the slot count because the highest slot in sViewsWithIds is 64. The resulting
     * Object[] goes to the private constructor.
     */
    public FragmentMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 means no observable fields are watched, which is why onFieldChange has nothing to
     * handle. bindings[0], the root, is cast to NestedScrollView. Each cast must match the real
     * view type in that slot, or construction throws ClassCastException.
     */
    private FragmentMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[44]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[56]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[62]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.view.View) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[61]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ImageView) bindings[64]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (android.widget.TextView) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            );
        // mapBindings needed the tags only to find these views. Clearing them leaves each view's
        // tag free for other code.
        this.con.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.printFont.setTag(null);
        this.wxService.setTag(null);
        // Stores this binding on the root view so later lookups from that view can find it.
        setRootTag(root);
        // listeners
        mCallback11 = new com.example.deli.generated.callback.OnClickListener(this, 11);
        // Each listener stores this binding and its number. On a click it calls
        // _internalCallbackOnClick with that number, so mCallback11 reaches case 11.
        mCallback6 = new com.example.deli.generated.callback.OnClickListener(this, 6);
        mCallback2 = new com.example.deli.generated.callback.OnClickListener(this, 2);
        mCallback12 = new com.example.deli.generated.callback.OnClickListener(this, 12);
        mCallback9 = new com.example.deli.generated.callback.OnClickListener(this, 9);
        mCallback5 = new com.example.deli.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.example.deli.generated.callback.OnClickListener(this, 1);
        mCallback13 = new com.example.deli.generated.callback.OnClickListener(this, 13);
        mCallback8 = new com.example.deli.generated.callback.OnClickListener(this, 8);
        mCallback4 = new com.example.deli.generated.callback.OnClickListener(this, 4);
        mCallback10 = new com.example.deli.generated.callback.OnClickListener(this, 10);
        mCallback7 = new com.example.deli.generated.callback.OnClickListener(this, 7);
        mCallback3 = new com.example.deli.generated.callback.OnClickListener(this, 3);
        // Runs last, so all listener fields are assigned before any rebind reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every bit with 0x2, the only bit executeBindings checks. A full
                // invalidation therefore always re-attaches all thirteen listeners.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings; the dirty flags already set tell it what to do.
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
        if (1 == variableId) {
            setViewModel((com.example.deli.view.my.MyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.example.deli.view.my.MyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable id 1 has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset in one locked step. Bits set by another thread after the
        // reset stay set for the next pass instead of being lost. For example, the first pass sees
        // 0x2 and attaches all thirteen listeners. A later pass after setViewModel sees only 0x1
        // and attaches none.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.example.deli.view.my.MyViewModel viewModel = mViewModel;
        // The listener fields are final and never replaced, so attaching them once per full
        // invalidation is enough.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView10.setOnClickListener(mCallback10);
            this.mboundView13.setOnClickListener(mCallback13);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
            this.mboundView5.setOnClickListener(mCallback5);
            this.mboundView6.setOnClickListener(mCallback6);
            this.mboundView7.setOnClickListener(mCallback7);
            this.mboundView8.setOnClickListener(mCallback8);
            this.mboundView9.setOnClickListener(mCallback9);
            // printFont and wxService are superclass fields; they take numbers 11 and 12, which no
            // mboundView field uses.
            this.printFont.setOnClickListener(mCallback11);
            this.wxService.setOnClickListener(mCallback12);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Click on mboundView1.
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.example.deli.view.my.MyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // mViewModel is read once into a local, so the null check and the call use the
                // same reference even if setViewModel runs in between. While no model is set, the
                // click is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // The clicked view is passed through as the only argument.
                    viewModel.nOpen(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.example.deli.view.my.MyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.nOpen(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.example.deli.view.my.MyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.nOpen(callbackArg_0);
                }
                break;
            }
            // The only case that goes to jumpToMyFile, reached from mboundView4.
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.example.deli.view.my.MyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.jumpToMyFile(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.example.deli.view.my.MyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.nOpen(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                com.example.deli.view.my.MyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.nOpen(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel
                com.example.deli.view.my.MyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.nOpen(callbackArg_0);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel
                com.example.deli.view.my.MyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.nOpen(callbackArg_0);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // viewModel
                com.example.deli.view.my.MyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.nOpen(callbackArg_0);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // viewModel
                com.example.deli.view.my.MyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.nOpen(callbackArg_0);
                }
                break;
            }
            // Reached from printFont, which was given mCallback11.
            case 11: {
                // localize variables for thread safety
                // viewModel
                com.example.deli.view.my.MyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.nOpen(callbackArg_0);
                }
                break;
            }
            // Reached from wxService, which was given mCallback12.
            case 12: {
                // localize variables for thread safety
                // viewModel
                com.example.deli.view.my.MyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.nOpen(callbackArg_0);
                }
                break;
            }
            // Reached from mboundView13, the only clickable view kept here as an ImageView.
            case 13: {
                // localize variables for thread safety
                // viewModel
                com.example.deli.view.my.MyViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.nOpen(callbackArg_0);
                }
                // Without this break, control would fall out of the switch anyway, since this is
                // the last case.
                break;
            }
        }
    }
}
