/*
 * Holds a set of counter settings and converts them to and from a newline-separated text record.
 * The settings are change type, step, change frequency, auto-reset, limit, value after reset and
 * current frequency. generateSerialString writes the record, and analyzeSerialString reads one
 * back by line position into a fresh object. changeContent and getContent touch only the text
 * before the first newline.
 */
package com.example.deli.pc.utils.component.datasource;

public class SerialObject {
    private  int changeType  ;
    private  int changeFreq  ;
    private  String limit   ;
    private  int step  ;

    private  int autoReset  ;
    private  String valAfterReset ;
    private  int curFreq ;

    /**
     * Values for changeType; the no-argument constructor picks ADD.
     */
    public  static int  ADD = 1;
    public  static int  SUB = 0;

    /**
     * autoReset is not assigned here and so keeps its Java default of 0.
     */
    public SerialObject() {
        changeType  = ADD ;
        changeFreq = 1 ;
        limit = "" ;
        step = 0 ;
        curFreq = 0 ;
        valAfterReset = "" ;

    };


    public SerialObject(String  prefix, int changeType
            , int   step
            , int   changeFreq
            , int   autoReset
            , String   limt
            , String   valAfterReset
            ) {
        this.changeType  = changeType   ;
        this.changeFreq  = changeFreq   ;
        this.limit  =  limt   ;
        this.step    = step   ;
        this.autoReset   =     autoReset ;
        this.valAfterReset   = valAfterReset   ;
        curFreq = 0 ;

    }

    public static String  generateSerialString(int changeType
            , int   step
            , int   changeFreq
            , int   autoReset
            , String   limt
            , String   valAfterReset
            , int   curFreq
    ) {
        // One value per line, each ended by \n, in the order changeType, step, changeFreq,
        // autoReset, limit, valAfterReset, curFreq; for example 1, 1, 1, 0, "99", "0", 0 gives
        // "1\n1\n1\n0\n99\n0\n0\n".
        String s = String.format( "%d\n%d\n%d\n%d\n%s\n%s\n%d\n"
                , changeType,  step ,changeFreq
                , autoReset,limt , valAfterReset , curFreq );
        return   s;
    }

    public  static String generateSerialString(SerialObject obj) {
        String s = String.format( "%d\n%d\n%d\n%d\n%s\n%s\n%d\n"
                , obj.changeType,  obj.step ,obj.changeFreq
                , obj.autoReset, obj.limit , obj.valAfterReset , obj.curFreq );
        return   s;
    }

    /**
     * Only text ended by a newline is read, so a final line without one is ignored. Index 0 goes
     * to changeType and index 1 is skipped. Indexes 2 to 7 go to step, changeFreq, autoReset,
     * limit, valAfterReset and curFreq, later lines are dropped, and fields with no line keep the
     * constructor defaults.
     */
    public static SerialObject   analyzeSerialString(String serial) {
        SerialObject obj = new SerialObject() ;
        int idx = serial.indexOf("\n");
        int i = 0 ;
        while ( idx!= -1  ) {
            String sSub = serial.substring(0, idx ).trim()   ;
            int   value = 0 ;
            idx ++ ;
            serial = serial.substring( idx  ) ;
            idx = serial.indexOf("\n") ;
            // Non-numeric or blank lines leave value at 0; limit and valAfterReset take the
            // trimmed text instead.
            try {
                value = Integer.parseInt(sSub) ;
            }
            catch (Exception e) {
            }
            if (  i==0 ) {
                obj.changeType = value ;
            }
            else if (  i==2)   {
                obj.step = value ;
            }
            else if (  i==3)   {
                obj.changeFreq = value ;
            }
            else if (  i==4)   {
                obj.autoReset = value ;
            }
            else if (  i==5)   {
                obj.limit = sSub  ;
            }
            else if (  i==6)   {
                obj.valAfterReset = sSub  ;
            }
            else if (  i==7)   {
                obj.curFreq= value  ;
            }
            i++ ;
        };
        return  obj ;
    }


    /**
     * Replaces the text before the first newline with strSave and keeps the newline and everything
     * after it, e.g. "old\n1\n" with "new" gives "new\n1\n". Returns an empty string when there is
     * no newline or the string starts with one.
     */
    public  static  String  changeContent( String strBase, String strSave) {
        String strRet = "" ;
        int idx = strBase.indexOf("\n") ;
        if (idx >0)  {
            strRet = strBase.substring(idx, strBase.length() );
            strRet = strSave + strRet ;
        }
        return strRet ;
    }

    /**
     * Returns the text before the first newline, or an empty string when there is none or the
     * string starts with a newline.
     */
    public  static  String  getContent( String str) {
        String strRet = "" ;
        int idx = str.indexOf("\n") ;
        if (idx >0)  {
            strRet = str.substring(0, idx );

        }
        return strRet ;
    }

    public  void  setCurFreq(int value ) {
        curFreq = value ;
    }

    public  void  setChangeType(int value)  {
        changeType = value ;
    }

    public  void  setChangeFreq(int value ) {
        changeFreq = value ;
    }

    public  void  setStep(int value) {
        step = value ;
    }

    public int getStep() {
        return step;
    }

    public  void setAutoReset(int value ) {
        autoReset = value ;
    }

    public int getAutoReset() {
        return autoReset;
    }

    public void setLimit(String value ) {
        limit = value ;
    }

    public String  getLimit() {
        return limit;
    }

    public void setValAfterReset( String  value ) {
        valAfterReset = value ;
    }

    public String    getValAfterReset() {
        return valAfterReset;
    }

    public int   getCurFreq() {
        return curFreq;
    }

   public int   getChangeType() {
        return changeType;
    };

    public int   getChangeFreq() {
        return changeFreq;
    };

    public int   isAutoReset() {
        return autoReset;
    };

    public String   getLimt() {
        return limit;
    };


}
