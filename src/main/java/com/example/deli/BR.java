/*
 * Numbers the binding variables; InnerBrLookup in the mapper holds the same ids as names.
 */
package com.example.deli;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
