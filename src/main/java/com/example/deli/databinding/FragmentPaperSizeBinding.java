/*
 * Declares the view fields and factory methods for the paper-size layout binding, which holds a
 * NewTemplateViewModel that a concrete subclass binds. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with the fragment_paper_size layout. The overloads
 * without a component argument supply DataBindingUtil's default component.
 */
package com.example.deli.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * A subclass receives each view through the constructor and must implement setViewModel. The views
 * are public and final, so they are fixed for the binding's lifetime.
 */
public abstract class FragmentPaperSizeBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected com.example.deli.view.newtemplate.NewTemplateViewModel mViewModel;

    // views
    @NonNull
    public final ImageView addHeight;
    @NonNull
    public final ImageView addWidth;
    @NonNull
    public final ImageView back;
    @NonNull
    public final TextView build;
    @NonNull
    public final CardView card1;
    @NonNull
    public final ConstraintLayout clHeight;
    @NonNull
    public final ConstraintLayout clTitle;
    @NonNull
    public final ConstraintLayout clWidth;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final EditText editHeight;
    @NonNull
    public final EditText editWidth;
    @NonNull
    public final TextView model;
    @NonNull
    public final ImageView reduceHeight;
    @NonNull
    public final ImageView reduceWidth;
    @NonNull
    public final TextView title;

    protected FragmentPaperSizeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView addHeight, ImageView addWidth, ImageView back, TextView build, CardView card1, ConstraintLayout clHeight
        , ConstraintLayout clTitle, ConstraintLayout clWidth, ConstraintLayout content, EditText editHeight
        , EditText editWidth, TextView model, ImageView reduceHeight, ImageView reduceWidth, TextView title
    ) {
        // _localFieldCount is the number of observable slots the subclass will watch. The view
        // arguments are then stored exactly as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.addHeight = addHeight;
        this.addWidth = addWidth;
        this.back = back;
        this.build = build;
        this.card1 = card1;
        this.clHeight = clHeight;
        this.clTitle = clTitle;
        this.clWidth = clWidth;
        this.content = content;
        this.editHeight = editHeight;
        this.editWidth = editWidth;
        this.model = model;
        this.reduceHeight = reduceHeight;
        this.reduceWidth = reduceWidth;
        this.title = title;
    }

        /**
         * getViewModel returns null until this has been called with a view model.
         */
        public abstract void setViewModel(@Nullable com.example.deli.view.newtemplate.NewTemplateViewModel ViewModel);
        @Nullable
        public com.example.deli.view.newtemplate.NewTemplateViewModel getViewModel() {
            return mViewModel;
    }

    public static FragmentPaperSizeBinding  inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated layout is added to root. root may be null.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPaperSizeBinding  inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (FragmentPaperSizeBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.example.deli.R.layout.fragment_paper_size,root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPaperSizeBinding  inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching, using the default component.
        return  inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPaperSizeBinding  inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentPaperSizeBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.example.deli.R.layout.fragment_paper_size, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentPaperSizeBinding  bind(@NonNull View view) {
        // Binds an existing view hierarchy that was inflated from fragment_paper_size, using the
        // default component.
        return  bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPaperSizeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentPaperSizeBinding)bind(bindingComponent, view, com.example.deli.R.layout.fragment_paper_size);
    }
}
