/*
 * Holds an untyped public list of items plus a show flag fixed at construction.
 */
package com.example.deli.pc.utils.printer.activex;

import java.util.ArrayList;
import java.util.List;

public class ActiveXList {
    public List list = new ArrayList();
    boolean  bShow ;

    public ActiveXList(boolean bShow) {
        this.bShow = bShow ;
    }
}
