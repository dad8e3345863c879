/*
 * Binding of fragment_size_model_list: only its root.
 */
package com.example.deli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.deli.R;

/**
 * Exposes only the root of fragment_size_model_list, with no view fields and no variables. Callers
 * get children through getRoot.
 */
public abstract class FragmentSizeModelListBinding extends ViewDataBinding {
  /**
   * Passes the count of observable slots to the base class; there are no views to store.
   */
  protected FragmentSizeModelListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentSizeModelListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent. The layout is attached to root only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSizeModelListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSizeModelListBinding>inflateInternal(inflater, R.layout.fragment_size_model_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSizeModelListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSizeModelListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSizeModelListBinding>inflateInternal(inflater, R.layout.fragment_size_model_list, null, false, component);
  }

  public static FragmentSizeModelListBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_size_model_list, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSizeModelListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from that layout id.
    return (FragmentSizeModelListBinding)bind(component, view, R.layout.fragment_size_model_list);
  }
}
