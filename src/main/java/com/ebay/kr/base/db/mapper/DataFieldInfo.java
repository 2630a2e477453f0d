/*
 * Per-field record that TableMapper builds once per model class and reuses for every query and
 * copy.
 */
package com.ebay.kr.base.db.mapper;

import java.lang.reflect.Field;

public class DataFieldInfo
{	
	public String name;
	public String typeStr;
	public String columnType;	
	public boolean isPrimaryKey;
	public boolean isAutoIncrement;
	public Field field;
}
