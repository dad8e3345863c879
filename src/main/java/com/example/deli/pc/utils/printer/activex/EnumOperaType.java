/*
 * What a touch does to an ActiveX element: nothing, drag it, or move one of its edges, and the
 * focus state of the element.
 */
package com.example.deli.pc.utils.printer.activex;

public enum EnumOperaType {
    TOUCH_NONE,
    FOCUS_NONE,
    TOUCH_NORMAL,
    TOUCH_INDRAG,
    TOUCH_INCHANGELEFT,
    TOUCH_INCHANGETOP,
    TOUCH_INCHANGERIGHT,
    TOUCH_INCHANGEBOTTOM,
    TOUCH_DRAGING,
    TOUCH_CHANGERIGHTING,
    TOUCH_CHANGEBOTTOMING
}
