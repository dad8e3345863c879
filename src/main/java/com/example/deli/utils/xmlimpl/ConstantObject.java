/*
 * Holds an ordered list of strings read back by position; an index outside the list yields an
 * empty string instead of an exception.
 */
package com.example.deli.utils.xmlimpl;

import java.util.ArrayList;
import java.util.List;

public class ConstantObject
{
	List<String> m_ConstantList = new ArrayList<String>();
	public void addContent(String content)
	{
		m_ConstantList.add(content);
	}
	public String getContent(int index)
	{
		if(index < m_ConstantList.size() && index >= 0)
			return m_ConstantList.get(index);
		return "";
	}
	public int getCount()
	{
		return m_ConstantList.size();
	}
	public List<String> getConstantList() {
		return m_ConstantList;
	}
	/**
	 * Keeps the caller's list itself rather than a copy, so later changes through either reference
	 * are seen by both.
	 */
	public void setConstantList(List<String> m_ConstantList) {
		this.m_ConstantList = m_ConstantList;
	}
}
