/*
 * Binding of fragment_print_history: the printed label list.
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
 * Exposes the list view of fragment_print_history, with no variables. The static methods create or
 * attach the concrete binding for that layout.
 */
public abstract class FragmentPrintHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView modelRcv;

  /**
   * Passes the count of observable slots to the base class and keeps the list view as given.
   */
  protected FragmentPrintHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView modelRcv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modelRcv = modelRcv;
  }

  @NonNull
  public static FragmentPrintHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent. The layout is attached to root only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrintHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPrintHistoryBinding>inflateInternal(inflater, R.layout.fragment_print_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrintHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view comes back detached from any hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrintHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPrintHistoryBinding>inflateInternal(inflater, R.layout.fragment_print_history, null, false, component);
  }

  public static FragmentPrintHistoryBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_print_history, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrintHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from that layout id.
    return (FragmentPrintHistoryBinding)bind(component, view, R.layout.fragment_print_history);
  }
}
