/*
 * Keeps an ordered list of typed ExSurface items and joins them into one text string. Constant,
 * date, time and serial items each add their part in list order, and input and reserve items add
 * nothing. Items are added through addScreenDataDepend and addReserveDepend, edited by list
 * position through modifyScreenData, and given shared extra data through setExtConstantObj. A
 * second list is only stored and copied. deepCopy gives a new manager whose items are fresh
 * ExSurface copies.
 */
package com.example.deli.utils.xmlimpl;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DataSourceManager {
    // 依赖的数据项
    private List<ExSurface> mDependList = new ArrayList<ExSurface>();
    // 和依赖项相关联的数据项
    private List<ExSurface> mRelatedList = new ArrayList<ExSurface>();


    public List<ExSurface> getDependList() {
        return mDependList;
    }

    /**
     * Each item is copied through ExSurface.copy, which passes on the same extObj reference, so
     * the copies share their extra data with the source.
     */
    public DataSourceManager deepCopy() {
        DataSourceManager dataSource = new DataSourceManager();
        for (ExSurface ex : mDependList) {
            dataSource.mDependList.add(ex.copy());
        }
        for (ExSurface ex : mRelatedList) {
            dataSource.mRelatedList.add(ex.copy());
        }
        return dataSource;
    }

    /**
     * Returns the live list with no element type, so anything added through it changes this
     * manager.
     */
    public List getReleatedList() {
        return mRelatedList;
    }

    public void addDependList(ExSurface ex) {
        mDependList.add(ex);
    }

    public void addReleatedList(ExSurface ex) {
        mRelatedList.add(ex);
    }


    /**
     * The reserve item has empty content and name, and its type matches no branch in getContent,
     * so it adds nothing to the text.
     */
    public void addReserveDepend() {
        ExSurface newEs = new ExSurface();
        newEs.setType(ExSurface.RESERVEDATA);
        newEs.setObjContent("");
        newEs.setObjName("");
        mDependList.add(newEs);
    }

    public void addScreenDataDepend(String dataContent, String dataName
    ) {
        ExSurface newEs = new ExSurface();
        newEs.setType(ExSurface.CONSTDATA);
        newEs.setFieldId(0);
        newEs.setObjContent(dataContent);
        newEs.setObjName(dataName);
        mDependList.add(newEs);
    }

    /**
     * 是否只拥有一个单一的数据来源
     */
    public boolean isOnlyHaveScreenDataSoruce() {
        // True only for exactly two items whose first is a constant item; one item, three items,
        // or a date item first all give false.
        if (mDependList.size() == 2) {
            if (mDependList.get(0).getType() == ExSurface.CONSTDATA) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置屏幕数据
     */
    public void modifyScreenData(int Id, String oData) {
        // Id is a position in the depend list, not a fieldId; a position outside the list throws
        // IndexOutOfBoundsException. Items of any type other than constant are left unchanged
        // without an error.
        ExSurface newEs = mDependList.get(Id);
        if (newEs.getType() == ExSurface.CONSTDATA) {
            newEs.setObjContent(oData);
        }
    }

    /**
     * 获取所有扩展数据
     */
    public List<Object> getExtConstantObj() {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < mDependList.size(); i++) {
            ExSurface ex = mDependList.get(i);
            // Only constant items are read, so with three items of which two are constant the
            // result holds two entries, null for any item never given extra data.
            if (ex.getType() == ExSurface.CONSTDATA) {
                list.add(ex.getExtObj());
            }
        }
        return list;
    }

    /**
     * 设置所有扩展数据
     */
    public void setExtConstantObj(List<String> list) {
        for (int i = 0; i < mDependList.size(); i++) {
            ExSurface ex = mDependList.get(i);
            if (ex.getType() == ExSurface.CONSTDATA) {
                // Each constant item gets its own ConstantObject, but all of them wrap the same
                // list instance, so a change to that list shows through every item.
                ConstantObject eobj = new ConstantObject();
                eobj.setConstantList(list);
                ex.setExtObj(eobj);
            }
        }
    }


    // 合成文本的内容
    public String getContent(Context context) {
        // Pieces join in list order: a constant "No." followed by a serial item holding "15" gives
        // "No.15". A null content is added as the text "null" by string joining.
        String content = "";
        for (int i = 0; i < mDependList.size(); i++) {
            ExSurface ex = (ExSurface) mDependList.get(i);
            if (ex.getType() == ExSurface.CONSTDATA) {
                // 插入常量参数
                content = content + ex.getObjContent();
            }

            int at = ExSurface.OBJDATA;
            if (ex.getType() == ExSurface.DATEDATA) {
                // For date and time items the content is the format name, not the text to print;
                // it must be non-null because the format lookup calls equals on it.
                String timetype = ex.getObjContent();
                content = content + DataSourceManager.getDate(timetype);
            }
            if (ex.getType() == ExSurface.TIMEDATA) {
                String timetype = ex.getObjContent();
                content = content + DataSourceManager.getTime(timetype);
            }
            if (ex.getType() == ExSurface.SERIALDATA) {
                String serial = ex.getContent();
                content = content + serial;
            }

            if (ex.getType() == ExSurface.INPUTDATA) {
                // 输入项不参与合成
                String input = ex.getObjContent();
            }
        }

        return content;
    }

    public static String getDate(String format) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Calendar.MONTH counts from zero, so the first month reads 0 and is printed as 1.
        month += 1;
        String rtn = "";
        if (format.equals("yyyy/M/d dddd")) {
            // DAY_OF_WEEK counts Sunday as 1, so subtracting one prints Sunday as 0 and Saturday
            // as 6.
            rtn = String.format("%d/%d/%d %d", year, month, date, weekday - 1);
        } else if (format.equals("yyyy/M/d")) {
            rtn = String.format("%d/%d/%d", year, month, date);
        } else if (format.equals("yyyy-M-d")) {
            rtn = String.format("%d-%d-%d", year, month, date);
        } else if (format.equals("yyyy.M.d")) {
            rtn = String.format("%d.%d.%d", year, month, date);
        } else if (format.equals("yyyy-MM-dd")) {
            // The two-digit forms pad with zeros, so the third month on the fifth day prints as 03
            // and 05.
            rtn = String.format("%d-%02d-%02d", year, month, date);
        } else if (format.equals("yyyy/MM/dd")) {
            rtn = String.format("%d/%02d/%02d", year, month, date);
        } else if (format.equals("yyyy.MM.dd")) {
            rtn = String.format("%d.%02d.%02d", year, month, date);
        } else if (format.equals("yyyyMMdd")) {
            rtn = String.format("%d%02d%02d", year, month, date);
        } else if (format.equals("yy-M-d")) {
            // year % 100 keeps only the last two digits of the year and does not pad them.
            rtn = String.format("%d-%d-%d", year % 100, month, date);
        } else if (format.equals("yy/M/d")) {
            rtn = String.format("%d/%d/%d", year % 100, month, date);
        } else if (format.equals("yy.M.d")) {
            rtn = String.format("%d.%d.%d", year % 100, month, date);
        } else if (format.equals("yy/MM/dd")) {
            rtn = String.format("%d/%02d/%02d", year % 100, month, date);
        } else {
            rtn = String.format("%d-%d-%d", year, month, date);
        }
        return rtn;
    }

    public static String getTime(String format) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.HOUR_OF_DAY is the 24-hour field from 0 to 23, so noon prints as 12 and
        // midnight as 00.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        String rtn = "";
        if (format.equals("hh:mm:ss")) {
            rtn = String.format("%02d:%02d:%02d", hour, minute, second);
        } else if (format.equals("hh:mm")) {
            rtn = String.format("%02d:%02d", hour, minute);
        } else if (format.equals("hh")) {
            rtn = String.format("%02d", hour);
        } else if (format.equals("hhmmss")) {
            rtn = String.format("%02d%02d%02d", hour, minute, second);
        } else {
            rtn = String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return rtn;
    }


}
