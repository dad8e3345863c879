/*
 * Describes one item of a data source: a type code, a field id, a name, a content string, six free
 * remark strings and an untyped extra object. DataSourceManager chooses how each item adds to its
 * text by comparing the type code with the constants here. copy makes a new item with every field
 * passed over.
 */
package com.example.deli.utils.xmlimpl;

import java.io.Serializable;

public class ExSurface implements Serializable {

    /**
     * Type codes are compared by value with ==, so the values, not the names, decide which branch
     * of DataSourceManager.getContent an item takes; RESERVEDATA matches none of them.
     */
    public static int OBJDATA = 0;
    public static int CONSTDATA = 1;
    public static int VARDATA = 2;
    public static int DATEDATA = 3;
    public static int TIMEDATA = 4;
    public static int EXTDATA = 5;
    public static int INPUTDATA = 6;
    public static int SERIALDATA = 7;
    public static int RESERVEDATA = 100;

    public int type;  //字段类型
    public int fieldId;
    public String ObjName;
    /**
     * Holds the text of a constant or serial item and the format name of a date or time item.
     */
    public String ObjContent;
    public String Remark1;
    public String Remark2;
    public String Remark3;
    public String Remark4;
    public String Remark5;
    public String Remark6;
    /**
     * Holds whatever the caller sets; DataSourceManager puts a ConstantObject here for constant
     * items.
     */
    private Object extObj;

    public void setExtObj(Object o) {
        extObj = o;
    }

    public Object getExtObj() {
        return extObj;
    }

    public void setType(int t) {
        type = t;
    }

    public void setFieldId(int id) {
        fieldId = id;
    }

    public void setObjName(String s) {
        ObjName = s;
    }

    public void setObjContent(String s) {
        ObjContent = s;
    }

    public void setRemark1(String s) {
        Remark1 = s;
    }

    public void setRemark2(String s) {
        Remark2 = s;
    }

    public void setRemark3(String s) {
        Remark3 = s;
    }

    public void setRemark4(String s) {
        Remark4 = s;
    }

    public void setRemark5(String s) {
        Remark5 = s;
    }

    public void setRemark6(String s) {
        Remark6 = s;
    }

    public int getType() {
        return type;
    }

    public int getFieldId() {
        return fieldId;
    }

    public String getObjName() {
        return ObjName;
    }

    public String getObjContent() {
        return ObjContent;
    }

    public String getRemark1() {
        return Remark1;
    }

    public String getRemark2() {
        return Remark2;
    }

    public String getRemark3() {
        return Remark3;
    }

    public String getRemark4() {
        return Remark4;
    }

    public String getRemark5() {
        return Remark5;
    }

    public String getRemark6() {
        return Remark6;
    }

    /**
     * Returns the same field as getObjContent.
     */
    public String getContent() {
        return this.ObjContent;
    }

    /**
     * The strings are immutable, so sharing them is harmless, but extObj is the same object in
     * both items, so a change to it is seen through the original and the copy.
     */
    public ExSurface copy() {
        ExSurface es = new ExSurface();
        es.setFieldId(fieldId);
        es.setType(type);
        es.setObjName(ObjName);
        es.setObjContent(ObjContent);
        es.setRemark1(Remark1);
        es.setRemark2(Remark2);
        es.setRemark3(Remark3);
        es.setRemark4(Remark4);
        es.setRemark5(Remark5);
        es.setRemark6(Remark6);
        es.setExtObj(extObj);
        return es;
    }
}
