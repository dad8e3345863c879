/*
 * One data source of an element read back from a DEPEND row; it is an ExSurface, so the element's
 * DataSourceManager takes it as it is.
 */
package com.example.deli.pc.utils.component;

import com.example.deli.utils.xmlimpl.ExSurface;

public class ComponentDataDepend extends ExSurface {
}
