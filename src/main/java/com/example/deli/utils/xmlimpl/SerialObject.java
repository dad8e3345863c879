/*
 * Describes a counter that changes by a step, as ADD or SUB, once every changeFreq uses, with an
 * optional limit, a reset value and a current use count. generateSerialString writes these seven
 * values as newline-ended lines, analyzeSerialString reads a string of lines back into an object,
 * and getContent and changeContent read or replace only the first line of such a string.
 */
package com.example.deli.utils.xmlimpl;

public class SerialObject {
    public static int ADD = 1;
    public static int SUB = 0;
    private int changeType = ADD;
    private int step = 0;
    private int changeFreq = 1;
    private int autoReset;
    private String limit = "";
    private int curFreq = 0;
    private String valAfterReset = "";

    public SerialObject() {
    }

    public SerialObject(String seName, int type, int stepTemp, int Freq, int ifAutoReset,
                        String limitTemp, String valAfterResetTemp) {
        limit = limitTemp;
        step = stepTemp;
        autoReset = ifAutoReset;
        changeFreq = Freq;
        changeType = type;
        valAfterReset = valAfterResetTemp;
    }

    /**
     * Each value is followed by a newline, so the string always ends with one, and text values
     * that contain a newline add extra lines.
     */
    public static String generateSerialString(int type, int stepNumber, int Freq, int autoReset, String limit, String valAfter, int curFreqTemp) {
        return String.format("%d\n%d\n%d\n%d\n%s\n%s\n%d\n", type, stepNumber, Freq, autoReset, limit, valAfter, curFreqTemp);
    }

    public static String generateSerialString(SerialObject serialObject) {
        return String.format("%d\n%d\n%d\n%d\n%s\n%s\n%d\n",
                serialObject.changeType, serialObject.step, serialObject.changeFreq, serialObject.autoReset,
                serialObject.limit, serialObject.valAfterReset, serialObject.curFreq);
    }


    public static SerialObject analyzeSerialString(String serialString) {
        SerialObject serialobj = new SerialObject();
        int index = 0;
        int p = serialString.indexOf("\n");
        // Only text followed by a newline is read, so anything after the last newline is dropped;
        // an empty string gives an object with the default values.
        while (p != -1) {
            String temp = serialString.substring(0, p).trim();
            serialString = serialString.substring(p + 1);
            p = serialString.indexOf("\n");
            int stValue = 0;
            try {
                // A line that is not a whole number, such as "abc" or an empty line, counts as 0;
                // limit and valAfterReset keep the trimmed text of their line in any case.
                stValue = Integer.parseInt(temp);
            } catch (Exception ex) {
                // 非数字的行按 0 处理
            }
            if (index == 0) {
                serialobj.changeType = stValue;
            } else if (index == 1) {
                serialobj.step = stValue;
            } else if (index == 2) {
                serialobj.changeFreq = stValue;
            } else if (index == 3) {
                serialobj.autoReset = stValue;
            } else if (index == 4) {
                serialobj.limit = temp;
            } else if (index == 5) {
                serialobj.valAfterReset = temp;
            } else if (index == 6) {
                serialobj.curFreq = stValue;
            }
            index++;
        }
        return serialobj;
    }

    public static String changeContent(String serialString, String newHead) {
        int p = serialString.indexOf("\n");
        // p > 0 needs a non-empty first line, so a string with no newline or with an empty first
        // line gives "".
        if (p > 0) {
            // The kept tail starts at the newline, so newHead "B" on "A\nx\n" gives "B\nx\n".
            String bs = serialString.substring(p, serialString.length());
            return newHead + bs;
        }
        return "";
    }

    public static String getContent(String serialString) {
        // Returns the text before the first newline, so "A\nx\n" gives "A"; without a newline the
        // result is "".
        int p = serialString.indexOf("\n");
        if (p > 0) {
            String bs = serialString.substring(0, p);
            return bs;
        }
        return "";
    }

    public void setCurFreq(int val) {
        curFreq = val;
    }

    public void setChangeType(int type) {
        changeType = type;
    }

    public void setChangeFreq(int freq) {
        changeFreq = freq;
    }

    public void setStep(int stepVal) {
        step = stepVal;
    }

    public int getStep() {
        return step;
    }

    public void setAutoReset(int state) {
        autoReset = state;
    }

    public int getAutoReset() {
        return autoReset;
    }

    public void setLimit(String val) {
        limit = val;
    }

    public String getLimit() {
        return limit;
    }

    public void setValAfterReset(String val) {
        valAfterReset = val;
    }

    public String getValAfterReset() {
        return valAfterReset;
    }

    public int getCurFreq() {
        return curFreq;
    }

    public int getChangeType() {
        return changeType;
    }

    public int getChangeFreq() {
        return changeFreq;
    }

    /**
     * Returns the same value as getAutoReset, as an int and not a boolean.
     */
    public int isAutoReset() {
        return autoReset;
    }

    /**
     * Returns the same field as getLimit.
     */
    public String getLimt() {
        return limit;
    }

}
