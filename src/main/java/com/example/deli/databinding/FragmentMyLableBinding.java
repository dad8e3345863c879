/*
 * Holds the fifteen views of the fragment_my_lable layout, including a TabLayout and a
 * FragmentContainerView. It offers static inflate and bind entry points that return a binding of
 * this type. The inflate overloads build the layout through ViewDataBinding.inflateInternal, while
 * bind wraps a view already inflated from that layout. The constructor only stores the view
 * references chosen by the concrete subclass.
 */
package com.example.deli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.example.deli.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentMyLableBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final TextView clear;

  @NonNull
  public final TextView delete;

  @NonNull
  public final ConstraintLayout editModel;

  /**
   * A FragmentContainerView, the view in the layout that hosts fragments.
   */
  @NonNull
  public final FragmentContainerView fmView;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final TextView line;

  @NonNull
  public final ImageView search;

  @NonNull
  public final TextView selectNum;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView txtSelectNum;

  /**
   * The parameters arrive in alphabetical order of field name, so the subclass must cast each
   * bindings slot in that same order.
   */
  protected FragmentMyLableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, TextView cancel, ConstraintLayout clBottom, ConstraintLayout clEdit,
      TextView clear, TextView delete, ConstraintLayout editModel,
      FragmentContainerView fmView, ImageView iv2, TextView line, ImageView search,
      TextView selectNum, TabLayout tablayout, TextView tv2, TextView txtSelectNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.cancel = cancel;
    this.clBottom = clBottom;
    this.clEdit = clEdit;
    this.clear = clear;
    this.delete = delete;
    this.editModel = editModel;
    this.fmView = fmView;
    this.iv2 = iv2;
    this.line = line;
    this.search = search;
    this.selectNum = selectNum;
    this.tablayout = tablayout;
    this.tv2 = tv2;
    this.txtSelectNum = txtSelectNum;
  }

  @NonNull
  public static FragmentMyLableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyLableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new layout is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentMyLableBinding>inflateInternal(inflater, R.layout.fragment_my_lable, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyLableBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyLableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false means the layout is not attached and gets no parent layout
    // parameters.
    return ViewDataBinding.<FragmentMyLableBinding>inflateInternal(inflater, R.layout.fragment_my_lable, null, false, component);
  }

  public static FragmentMyLableBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_my_lable, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyLableBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds if the view came from R.layout.fragment_my_lable.
    return (FragmentMyLableBinding)bind(component, view, R.layout.fragment_my_lable);
  }
}
