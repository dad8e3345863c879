/*
 * Binding of item_lable_tab: one size tab.
 */
package com.example.deli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.deli.R;

/**
 * Binding for item_lable_tab with a single field, tab, the TextView the layout consists of. The
 * static inflate and bind methods are the ways to get one.
 */
public abstract class ItemLableTabBinding extends ViewDataBinding {
  @NonNull
  public final TextView tab;

  protected ItemLableTabBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tab = tab;
  }

  @NonNull
  public static ItemLableTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLableTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflater receives root and attachToRoot as given. With attachToRoot false the tab takes
    // root's layout params but stays detached.
    return ViewDataBinding.<ItemLableTabBinding>inflateInternal(inflater, R.layout.item_lable_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLableTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLableTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the caller must add the returned tab to a container, which then
    // gives it layout params.
    return ViewDataBinding.<ItemLableTabBinding>inflateInternal(inflater, R.layout.item_lable_tab, null, false, component);
  }

  public static ItemLableTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLableTabBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view that was inflated from item_lable_tab, or the cast fails.
    return (ItemLableTabBinding)bind(component, view, R.layout.item_lable_tab);
  }
}
