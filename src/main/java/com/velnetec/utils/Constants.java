/*
 * Holds one fixed label-printer command script, each command separated by CRLF: it sets a 100 by
 * 20 mm label with a 3 mm black-line gap, clears the buffer, draws a Code 128 barcode and three
 * text lines under code page 936, then prints one copy.
 */
package com.velnetec.utils;

public class Constants {
   /**
    * Public and not final, so any caller can reassign this shared script; the last command has no
    * trailing CRLF.
    */
   public static  String printText="SIZE 100 mm,20 mm\r\n" +
            "BLINE 3 mm,0 mm\r\n" +
            "REFERENCE 0,0\r\n" +
            "SPEED 2.0\r\n" +
            "DENSITY 6\r\n" +
            "SET RIBBON ON\r\n" +
            "SET PEEL OFF\r\n" +
            "SET CUTTER OFF\r\n" +
            "SET PARTIAL_CUTTER OFF\r\n" +
            "SET TEAR ON\r\n" +
            "SET REWIND OFF\r\n" +
            "DIRECTION 0,0\r\n" +
            "SHIFT 0,0\r\n" +
            "OFFSET 0 mm \r\n" +
            "CLS\r\n" +
            "BARCODE 72,36,\"128M\",127,2,0,5,10,\"!10512345678\"\r\n" +
            "CODEPAGE 936\r\n" +
            "TEXT 494,29,\"TSS24.BF2\",0,2,2,\"文件编码：123456788\"\r\n" +
            "CODEPAGE 936\r\n" +
            "TEXT 494,87,\"TSS24.BF2\",0,2,2,\"文件密级：非密\"\r\n" +
            "CODEPAGE 936\r\n" +
            "TEXT 494,150,\"TSS24.BF2\",0,2,2,\"成文日期：2022年5月30日\"\r\n" +
            "PRINT 1,1";

}
