/*
 * Told by a WorkareaView which element a tap has just selected.
 */
package com.example.deli.pc.utils.workarea;

import com.example.deli.pc.utils.component.ComponentBase;

public interface OnSelectComponentListener {
    void onSelectComponent(ComponentBase component);
}
