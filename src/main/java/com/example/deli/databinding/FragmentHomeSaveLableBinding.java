/*
 * Binding of fragment_home_save_lable: the size tabs and the label list.
 */
package com.example.deli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.deli.R;

/**
 * Typed holder for R.layout.fragment_home_save_lable with its two RecyclerViews;
 * FragmentHomeSaveLableBindingImpl sets both fields once, in its constructor.
 */
public abstract class FragmentHomeSaveLableBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView modelRcv;

  @NonNull
  public final RecyclerView tabRcv;

  /**
   * modelRcv comes before tabRcv here, the reverse of the Impl's slots (tab_rcv 1, model_rcv 2),
   * so the Impl passes slot 2 first.
   */
  protected FragmentHomeSaveLableBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView modelRcv, RecyclerView tabRcv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modelRcv = modelRcv;
    this.tabRcv = tabRcv;
  }

  /**
   * Fills in the default component from DataBindingUtil, which stays null unless set.
   */
  @NonNull
  public static FragmentHomeSaveLableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root lends layout params; the inflated tree joins root only if attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static FragmentHomeSaveLableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeSaveLableBinding>inflateInternal(inflater, R.layout.fragment_home_save_lable, root, attachToRoot, component);
  }

  /**
   * Detached inflate using the default component.
   */
  @NonNull
  public static FragmentHomeSaveLableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, without a parent or its layout params.
   */
  @NonNull
  @Deprecated
  public static FragmentHomeSaveLableBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeSaveLableBinding>inflateInternal(inflater, R.layout.fragment_home_save_lable, null, false, component);
  }

  /**
   * Same as bind with the default component.
   */
  public static FragmentHomeSaveLableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view that was inflated from fragment_home_save_lable, without inflating
   * again.
   */
  @Deprecated
  public static FragmentHomeSaveLableBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeSaveLableBinding)bind(component, view, R.layout.fragment_home_save_lable);
  }
}
