package com.example.deli.view.printdesign.bean;

import android.os.Handler;

import java.io.Serializable;

/**
 * 作用：打印指令包结构体
 */
public class ResultPack implements Serializable {
    /**
     * 命令类型
     */
    public int cmdType = 0;
    /**
     * 指令回包超时时间
     */
    public int outtime = 0;
    /**
     * 回包数据的大小
     */
    public int size = 0;
    /**
     * 回包的数据
     */
    public byte[] value = null;
    /**
     * 回包的处理对象
     */
    public Handler handler;

}
