/*
 * Binding of fragment_save_lable: the size tabs and the saved label list.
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
 * Exposes the two lists of fragment_save_lable, the size tabs and the saved labels, with no
 * variables. The static methods create or attach the concrete binding for that layout.
 */
public abstract class FragmentSaveLableBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView modelRcv;

  @NonNull
  public final RecyclerView tabRcv;

  /**
   * The lists arrive as modelRcv then tabRcv; a subclass has to pass them in that order, not in
   * layout order.
   */
  protected FragmentSaveLableBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView modelRcv, RecyclerView tabRcv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modelRcv = modelRcv;
    this.tabRcv = tabRcv;
  }

  @NonNull
  public static FragmentSaveLableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent. The layout is attached to root only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSaveLableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSaveLableBinding>inflateInternal(inflater, R.layout.fragment_save_lable, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSaveLableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSaveLableBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSaveLableBinding>inflateInternal(inflater, R.layout.fragment_save_lable, null, false, component);
  }

  public static FragmentSaveLableBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_save_lable, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSaveLableBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from that layout id.
    return (FragmentSaveLableBinding)bind(component, view, R.layout.fragment_save_lable);
  }
}
