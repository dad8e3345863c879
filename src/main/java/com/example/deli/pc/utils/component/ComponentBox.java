/*
 * Kind of element that holds no data source (a box); the work area skips it when it steps
 * constant, serial and spreadsheet contents.
 */
package com.example.deli.pc.utils.component;

import com.vellerel.BaseWorkareaView;

public abstract class ComponentBox extends ComponentBase {
    public ComponentBox(BaseWorkareaView view) {
        super(view);
    }
}
