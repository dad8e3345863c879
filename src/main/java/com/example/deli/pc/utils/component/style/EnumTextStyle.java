/*
 * Text layout styles, each tied to a fixed numeric id; the ids do not follow declaration order, so
 * store or compare getId rather than ordinal.
 */
package com.example.deli.pc.utils.component.style;

public enum EnumTextStyle {
    SingleLine_Normal(101),
    SingleLine_Stretch( 104)   ,
    SingleLine_AutoSpace( 102)   ,
    SingleCol_AutoSpace( 103),
    SingleCol_Stretch( 108),
    SingleCol_Stretch2( 109),
    SingleCol_Normal(111),
    MultipleLine(110),
    SingleCol_Stretch3( 112),
    SingleLine_AutoSpace2(113)   ,
    ;

    private final int id;

    EnumTextStyle(int id) { this.id = id; }
    public int getId() { return id; }
}
