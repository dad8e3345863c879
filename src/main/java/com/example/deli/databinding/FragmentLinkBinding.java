/*
 * Binding of fragment_link: back, the Bluetooth / WIFI / USB tabs and their child container.
 */
package com.example.deli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.tabs.TabLayout;
import com.example.deli.R;

/**
 * Typed holder for R.layout.fragment_link: an ImageView, a TabLayout and a FragmentContainerView,
 * each filled once by FragmentLinkBindingImpl.
 */
public abstract class FragmentLinkBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final FragmentContainerView fmView;

  @NonNull
  public final TabLayout tablayout;

  /**
   * Order is back, fmView, tablayout, while the Impl numbers back 1, tablayout 2 and fm_view 3;
   * the Impl casts slots 1, 3, 2 to match.
   */
  protected FragmentLinkBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView back, FragmentContainerView fmView, TabLayout tablayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.fmView = fmView;
    this.tablayout = tablayout;
  }

  /**
   * Delegates with DataBindingUtil.getDefaultComponent(), null unless one was set.
   */
  @NonNull
  public static FragmentLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root only gives layout params unless attachToRoot is true, in which case the tree is added to
   * it.
   */
  @NonNull
  @Deprecated
  public static FragmentLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLinkBinding>inflateInternal(inflater, R.layout.fragment_link, root, attachToRoot, component);
  }

  /**
   * Detached inflate with the default component.
   */
  @NonNull
  public static FragmentLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is passed, so the returned root is detached and has no parent layout params.
   */
  @NonNull
  @Deprecated
  public static FragmentLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentLinkBinding>inflateInternal(inflater, R.layout.fragment_link, null, false, component);
  }

  /**
   * Shorthand for bind with the default component.
   */
  public static FragmentLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from fragment_link instead of inflating a new tree.
   */
  @Deprecated
  public static FragmentLinkBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLinkBinding)bind(component, view, R.layout.fragment_link);
  }
}
