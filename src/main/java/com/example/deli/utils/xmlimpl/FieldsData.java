/*
 * Holds the details of one field taken from an imported data file: the file's path and name, the
 * sheet and field names, an alias, the record position and the current value. All text fields
 * start empty rather than null; there is no logic beyond setting and getting.
 */
package com.example.deli.utils.xmlimpl;

public class FieldsData 
{
	// 当前导入的数据项
	private int fieldsId = 0;
	//当前数据对应的表格序列
	public int prtRecord = 0;
	// 导入数据文件的绝对路径
	public String filePath = new String();
	// 导入数据文件的文件名称
	public String fileName = new String();
	// 导入数据文件的表单名称
	public String sheetName = new String();
	// 导入数据文件的字段名称
	public String fieldsName = new String();
	//导入数据文件的字段别名
	public String fieldsAlias= new String();
	// 当前导入的数据
	private String content = "";
	
	public void setFieldsId(int id)
	{
		fieldsId = id;
	}
	
	public int getFieldsId()
	{
		return fieldsId;
	}
	
	public void setPrtRecord(int mPrtRecord)
	{
		prtRecord = mPrtRecord;
	}
	
	public int getPrtRecord()
	{
		return prtRecord;
	}
	
	public void setFilePath(String str)
	{
		filePath = str;
	}
	
	public String getFilePath()
	{
		return filePath;
	}
	
	public void setFileName(String str)
	{
		fileName = str;
	}
	
	public String getFileName()
	{
		return fileName;
	}
	
	public void setSheetName(String str)
	{
		sheetName = str;
	}
	
	public String getSheetName()
	{
		return sheetName;
	}
	
	/**
	 * Writes fieldsName; the accessor names drop the s that the field name has.
	 */
	public void setFieldName(String str)
	{
		fieldsName = str;
	}
	
	public String getFieldName()
	{
		return fieldsName;
	}
	
	public void setFieldAlias(String str)
	{
		fieldsAlias = str;
	}
	
	public String getFieldAlias()
	{
		return fieldsAlias;
	}
	
	public void setContent(String con)
	{
		content = con;
	}
	
	public String getContent()
	{
		return content;
	}
}
