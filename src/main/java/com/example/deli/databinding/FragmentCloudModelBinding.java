/*
 * Binding of fragment_cloud_model: the Cloud / U-disk header and the child container.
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
import androidx.fragment.app.FragmentContainerView;

import com.example.deli.R;

/**
 * Typed holder for R.layout.fragment_cloud_model exposing the two header TextViews and a
 * FragmentContainerView, all filled by FragmentCloudModelBindingImpl.
 */
public abstract class FragmentCloudModelBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fmView;

  @NonNull
  public final TextView tabCloud;

  @NonNull
  public final TextView tabUdisk;

  /**
   * Takes fmView before the tabs, while the Impl's map numbers tab_cloud 1, tab_udisk 2 and
   * fm_view 3; the Impl casts each slot to match this order.
   */
  protected FragmentCloudModelBinding(Object _bindingComponent, View _root, int _localFieldCount, FragmentContainerView fmView, TextView tabCloud, TextView tabUdisk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fmView = fmView;
    this.tabCloud = tabCloud;
    this.tabUdisk = tabUdisk;
  }

  /**
   * Fills in DataBindingUtil.getDefaultComponent(), which is null unless a default was set.
   */
  @NonNull
  public static FragmentCloudModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params; the view is added to it only when attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static FragmentCloudModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCloudModelBinding>inflateInternal(inflater, R.layout.fragment_cloud_model, root, attachToRoot, component);
  }

  /**
   * Shortcut for the detached inflate with the default component.
   */
  @NonNull
  public static FragmentCloudModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with no parent and no parent layout params.
   */
  @NonNull
  @Deprecated
  public static FragmentCloudModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentCloudModelBinding>inflateInternal(inflater, R.layout.fragment_cloud_model, null, false, component);
  }

  public static FragmentCloudModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from fragment_cloud_model rather than inflating again.
   */
  @Deprecated
  public static FragmentCloudModelBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCloudModelBinding)bind(component, view, R.layout.fragment_cloud_model);
  }
}
