/*
 * One TSPL print job of the printer library: the label size in mm, the dots a mm, the print
 * direction in degrees, the copies, the link to send on (0 Bluetooth, 1 USB, 2 network), the
 * setting lines that go after SIZE, and the small bitmaps to place on the label.
 */
package com.velnetec.model;

import java.util.ArrayList;
import java.util.List;

public class TSPLPrinterModel {
    public int labelW;
    public int labelH;
    public int printfDirection;
    public int printfNumber = 1;
    public int mM_TO_PX = 8;
    public int pintType;
    public String otherConfig = "";
    public final List<TSPLSmallBitmapModel> printfModels = new ArrayList<>();

    public void setMM_TO_PX(int mmToPx) {
        mM_TO_PX = mmToPx;
    }

    public void addPrintfModel(TSPLSmallBitmapModel model) {
        printfModels.add(model);
    }
}
