/*
 * Binding of activity_scan_goods: the camera preview, its finder overlay and the torch button.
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

import com.example.deli.utils.zxing.CustomViewFinderView;
import com.journeyapps.barcodescanner.BarcodeView;
import com.example.deli.R;

/**
 * Typed holder for the three id-bearing views of R.layout.activity_scan_goods;
 * ActivityScanGoodsBindingImpl fills each field from its slot in the bindings array.
 */
public abstract class ActivityScanGoodsBinding extends ViewDataBinding {
  /**
   * BarcodeView from the com.journeyapps.barcodescanner library, exposed with its own type so
   * callers need no cast.
   */
  @NonNull
  public final BarcodeView barcodeView;

  @NonNull
  public final ImageView openLight;

  /**
   * Custom view from com.example.deli.utils.zxing, typed here so callers need no cast.
   */
  @NonNull
  public final CustomViewFinderView viewFinderView;

  /**
   * Argument order is barcodeView, openLight, viewFinderView, which differs from the slot order 1,
   * 3, 2 used by ActivityScanGoodsBindingImpl.
   */
  protected ActivityScanGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount, BarcodeView barcodeView, ImageView openLight, CustomViewFinderView viewFinderView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeView = barcodeView;
    this.openLight = openLight;
    this.viewFinderView = viewFinderView;
  }

  /**
   * Uses the default binding component from DataBindingUtil, which is null unless the app set one.
   */
  @NonNull
  public static ActivityScanGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only lends layout params; the returned root is not added to it.
   */
  @NonNull
  @Deprecated
  public static ActivityScanGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScanGoodsBinding>inflateInternal(inflater, R.layout.activity_scan_goods, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root has no parent layout params until it is added
   * somewhere.
   */
  @NonNull
  @Deprecated
  public static ActivityScanGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityScanGoodsBinding>inflateInternal(inflater, R.layout.activity_scan_goods, null, false, component);
  }

  public static ActivityScanGoodsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view inflated from activity_scan_goods instead of inflating a new one.
   */
  @Deprecated
  public static ActivityScanGoodsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityScanGoodsBinding)bind(component, view, R.layout.activity_scan_goods);
  }
}
