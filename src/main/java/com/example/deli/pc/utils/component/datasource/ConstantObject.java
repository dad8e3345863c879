/*
 * Keeps an ordered list of strings that grows only by appending and is read back by position;
 * getContent answers an empty string for any index outside 0 to count minus one rather than
 * throwing.
 */
package com.example.deli.pc.utils.component.datasource;

import java.util.ArrayList;
import java.util.List;

public class ConstantObject {
    List<String> m_ConstantList = new ArrayList<String>() ;

    public  void  addContent(String content) {
        m_ConstantList.add(content);

    }

    public  String  getContent(int idx) {
        if (idx<  m_ConstantList.size() && idx>=0 ) {
            return m_ConstantList.get( idx );
        }
        else {
            return "";
        }

    }

    public  int getCount() {
        return  m_ConstantList.size();
    }

    public List<String> getConstantList() {
        return m_ConstantList;
    }

    public void setConstantList(List<String> m_ConstantList) {
        this.m_ConstantList = m_ConstantList;
    }

}
