/*
 * Stepping settings of a spreadsheet-bound data source: the serial settings plus the record
 * (row) the source now reads, which the work area steps between printed copies.
 */
package com.example.deli.pc.utils.printer.activex;

import com.example.deli.utils.xmlimpl.SerialObject;

public class ExcelObject extends SerialObject {
    private int curRecordId = 0;

    public int getCurRecordId() {
        return curRecordId;
    }

    public void setCurRecordId(int curRecordId) {
        this.curRecordId = curRecordId;
    }

    /**
     * The serial record with the current record id as its last line.
     */
    public static String generateSerialString(ExcelObject obj) {
        return SerialObject.generateSerialString(obj) + obj.curRecordId + "\n";
    }
}
