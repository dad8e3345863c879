/*
 * Binding of fragment_home: link state, banner, tool tiles, the label tabs and their child container.
 */
package com.example.deli.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.example.deli.R;

/**
 * Typed holder for the twelve id-bearing views of R.layout.fragment_home; FragmentHomeBindingImpl
 * fills each final field once, in its constructor.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * Banner from the com.youth.banner library.
   */
  @NonNull
  public final Banner banner;

  /**
   * cBuildLable keeps the spelling of its layout id c_build_lable; renaming the field means
   * renaming that id.
   */
  @NonNull
  public final ConstraintLayout cBuildLable;

  @NonNull
  public final ConstraintLayout cScanGoods;

  @NonNull
  public final ConstraintLayout cToolCloud;

  @NonNull
  public final ConstraintLayout cToolHistory;

  @NonNull
  public final ConstraintLayout cToolLink;

  @NonNull
  public final ConstraintLayout cToolUdisk;

  /**
   * Child container inside this fragment, distinct from the fmView of activity_main.
   */
  @NonNull
  public final FragmentContainerView fmView;

  @NonNull
  public final TextView link;

  @NonNull
  public final ConstraintLayout setting;

  @NonNull
  public final TextView state;

  @NonNull
  public final TabLayout tablayout;

  /**
   * Parameters run in alphabetical field order, not slot order: banner comes first here but sits
   * in slot 3 of the Impl's array, and link, in slot 1, is ninth here.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, Banner banner, ConstraintLayout cBuildLable, ConstraintLayout cScanGoods, ConstraintLayout cToolCloud, ConstraintLayout cToolHistory, ConstraintLayout cToolLink, ConstraintLayout cToolUdisk, FragmentContainerView fmView, TextView link, ConstraintLayout setting, TextView state, TabLayout tablayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.cBuildLable = cBuildLable;
    this.cScanGoods = cScanGoods;
    this.cToolCloud = cToolCloud;
    this.cToolHistory = cToolHistory;
    this.cToolLink = cToolLink;
    this.cToolUdisk = cToolUdisk;
    this.fmView = fmView;
    this.link = link;
    this.setting = setting;
    this.state = state;
    this.tablayout = tablayout;
  }

  /**
   * Delegates with the default binding component, null unless the app installed one through
   * DataBindingUtil.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root provides layout params for the new tree; the tree is attached to root only when
   * attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Detached inflate: no parent, so no parent layout params are applied.
   */
  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * Shorthand for bind with the default component.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches a binding to a view already inflated from fragment_home; the view must come from that
   * layout.
   */
  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
