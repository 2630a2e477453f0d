/*
 * Maps a model class's @DataField fields to a SQLite table. The constructor scans the class once
 * by reflection into a list of DataFieldInfo, and every other method walks that list.
 * createTableQuery and dropTableQuery build DDL strings, getContentValues reads field values into
 * ContentValues for writes, setValues copies a Cursor row back into a model, and
 * getPrimaryWhereCondition builds a where clause from the key field. Types are chosen by substring
 * tests on the Java type name, and any type matching none of them is stored as Gson JSON text.
 */
package com.ebay.kr.base.db.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import com.ebay.kr.base.db.BaseDaoModel;
import com.ebay.kr.base.db.annotation.DataField;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TableMapper
{
	/**
	 * Filled once in the constructor with only the fields declared directly on the model class, in
	 * getDeclaredFields order; that order is also the column order of the CREATE TABLE.
	 */
	ArrayList<DataFieldInfo> dataFieldItemList = null;

	public TableMapper(BaseDaoModel dataModel)
	{
		// The list reflects the runtime class of this model, so later calls must pass instances of
		// that same class for the field reads to succeed.
		dataFieldItemList = getDataFields(dataModel.getClass());
	}
	
	/**
	 * For an int key field with autoIncrement and a String field on table t this gives CREATE
	 * TABLE t(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT). AUTOINCREMENT is added only when
	 * primaryKey is also set, and with no annotated fields the result is CREATE TABLE t().
	 */
	public String createTableQuery(BaseDaoModel dataModel)
	{
		StringBuilder columnString = new StringBuilder(); 
		if(dataFieldItemList != null && dataFieldItemList.size() != 0)
		{
			for(DataFieldInfo item : dataFieldItemList)
			{
				// The comma goes before every column except the first.
				if(columnString.length() != 0)
					columnString.append(", ");
				columnString.append(item.name);
				columnString.append(" ").append(item.columnType);
				
				if(item.isPrimaryKey)
				{
					columnString.append(" PRIMARY KEY");
					if(item.isAutoIncrement)
					{
						columnString.append(" AUTOINCREMENT");	
					}
				}
			}
		}
		
		StringBuilder queryString = new StringBuilder("CREATE TABLE ").append(dataModel.getTableName()).append("(");
		queryString.append(columnString);
		queryString.append(")");
		
		return queryString.toString();
	}	
	
	public String dropTableQuery(BaseDaoModel dataModel)
	{
		StringBuilder queryString = new StringBuilder("DROP TABLE IF EXISTS ").append(dataModel.getTableName());		
		return queryString.toString();
	}
		
	/**
	 * The test is a case-sensitive substring match on the full type name, and the first word found
	 * decides. Primitive names map directly, while boxed types such as java.lang.Integer match
	 * none of the lowercase words and become TEXT.
	 */
	private String getColumnType(String typeStr)
	{
		if(typeStr.indexOf("int") != -1)
		{	
			return "INTEGER";
		}
		else if(typeStr.indexOf("long") != -1)
		{
			return "INTEGER";
		}
		else if(typeStr.indexOf("float") != -1)
		{
			return "REAL";
		}
		else if(typeStr.indexOf("double") != -1)
		{
			return "REAL";
		}
		else if(typeStr.indexOf("boolean") != -1)
		{
			return "INTEGER";
		}
		else if(typeStr.indexOf("java.util.Date") != -1)
		{
			return "INTEGER";
		}
		else if(typeStr.indexOf("java.lang.String") != -1)
		{
			return "TEXT";
		}
		else
			return "TEXT";
	}
	
	private ArrayList<DataFieldInfo> getDataFields(Class clazz)
	{
		ArrayList<DataFieldInfo> dataFieldInfoList = new ArrayList<DataFieldInfo>();

		Field[] fields = clazz.getDeclaredFields();
		
		if(fields == null)
			return dataFieldInfoList;
		
		for(Field field : fields)
		{
			DataField dataField = field.getAnnotation(DataField.class);
			if(dataField != null)
			{
				DataFieldInfo item = new DataFieldInfo();
				// The column name comes from the annotation, not from the Java field name.
				item.name = dataField.name();
				item.typeStr= field.getType().getName();
				item.columnType = getColumnType(item.typeStr);
				item.isPrimaryKey = dataField.primaryKey();
				item.isAutoIncrement = dataField.autoIncrement();
				item.field = field;
				dataFieldInfoList.add(item);
			}
		}
		return dataFieldInfoList;
	}
	
	/**
	 * Builds a where clause and its argument from the first primary key field only. Returns null
	 * when no field is a primary key or when that field's value is null.
	 */
	public String[] getPrimaryWhereCondition(BaseDaoModel dataModel)
	{
		String[] whereCond = null;
		try
		{
			if(dataFieldItemList == null || dataFieldItemList.size() == 0)
				return whereCond;

			for(DataFieldInfo dataFieldInfo : dataFieldItemList) 
			{
				if(dataFieldInfo.isPrimaryKey)
				{
					// setAccessible lets private key fields be read.
					dataFieldInfo.field.setAccessible(true);
					Object keyValue = dataFieldInfo.field.get(dataModel);
					if(keyValue == null)
						break;
					// Column id holding 42 gives {"id = ?", "42"}: element 0 is the selection and
					// element 1 its single argument. A primitive key is boxed by field.get, so
					// only reference-typed keys can hit the null break above.
					whereCond = new String[2];
					whereCond[0] = dataFieldInfo.name + " = ?";
					whereCond[1] = keyValue.toString();
					break;
				}
			}
		}
		catch (Exception e)
		{
			// A reflection failure before the array is built leaves the result null.
			e.printStackTrace();
		}

		return whereCond;
	}
	
	/**
	 * Returns null when the class has no annotated fields. Otherwise it returns one entry per
	 * non-null field value; null values are left out rather than put as SQL NULL.
	 */
	public ContentValues getContentValues(BaseDaoModel dataModel)
	{
		ContentValues values = null;

		if(dataFieldItemList == null || dataFieldItemList.size() == 0)
			return values;
		
		Object value;
		values = new ContentValues();
		
		for(DataFieldInfo dataFieldInfo : dataFieldItemList) 
		{
			// primary key이면서 autonumber는 값 없이 넣어야 한다.
			if(dataFieldInfo.isPrimaryKey && dataFieldInfo.isAutoIncrement)
				continue;
			
			try
			{
				dataFieldInfo.field.setAccessible(true);
				value = dataFieldInfo.field.get(dataModel);
				
				if(value != null)
				{
					// The casts work because field.get boxes primitives, so an int field yields an
					// Integer. A Boolean is stored by SQLite as 1 or 0 in the INTEGER column,
					// which matches the == 1 test in setValues.
					if(dataFieldInfo.typeStr.indexOf("int") != -1)
					{	
						values.put(dataFieldInfo.name, (Integer)value);
					}
					else if(dataFieldInfo.typeStr.indexOf("long") != -1)
					{	
						values.put(dataFieldInfo.name, (Long)value);
					}
					else if(dataFieldInfo.typeStr.indexOf("float") != -1)
					{
						values.put(dataFieldInfo.name, (Float)value);
					}
					else if(dataFieldInfo.typeStr.indexOf("double") != -1)
					{
						values.put(dataFieldInfo.name, (Double)value);
					}
					else if(dataFieldInfo.typeStr.indexOf("boolean") != -1)
					{
						values.put(dataFieldInfo.name, (Boolean)value);
					}
					else if(dataFieldInfo.typeStr.indexOf("java.lang.String") != -1)
					{
						values.put(dataFieldInfo.name, (String)value);
					}
					else if(dataFieldInfo.typeStr.indexOf("java.util.Date") != -1)
					{
						// Dates are stored as milliseconds since the epoch, which matches the
						// INTEGER column and the read in setValues.
						Date dateValue = (Date)value;
						values.put(dataFieldInfo.name, dateValue.getTime());
					}					
					else
					{
						// Any other type, including boxed numbers, is serialized to JSON text so
						// that setValues can rebuild it with Gson from the field's declared type.
						Gson gson = new Gson();
						String jsonString = gson.toJson(value);
						values.put(dataFieldInfo.name, jsonString);
					}
				}
			}
			catch (Exception e)
			{
				// A failing field is printed and skipped, and the remaining fields are still
				// added.
				e.printStackTrace();
			}
		}
		return values;
	}


	/**
	 * Copies the cursor's current row into the model's annotated fields, so the cursor must
	 * already be positioned on a row. Each field's failure is printed and does not stop the
	 * others.
	 */
	public void setValues(BaseDaoModel dataModel, Cursor cursor) 
	{
		if(dataFieldItemList == null || dataFieldItemList.size() == 0)
			return;
		
		int columnIndex = 0;
		for(DataFieldInfo dataFieldInfo : dataFieldItemList) 
		{
			// getColumnIndex returns -1 for a column absent from the query's projection, and that
			// field keeps its current value.
			columnIndex = cursor.getColumnIndex(dataFieldInfo.name);
			if(columnIndex == -1)
				continue;
			
			try
			{
				dataFieldInfo.field.setAccessible(true);				
				
				if(dataFieldInfo.typeStr.indexOf("int") != -1)
				{	
					dataFieldInfo.field.setInt(dataModel, cursor.getInt(columnIndex));
				}
				else if(dataFieldInfo.typeStr.indexOf("long") != -1)
				{
					dataFieldInfo.field.setLong(dataModel, cursor.getLong(columnIndex));
				}
				else if(dataFieldInfo.typeStr.indexOf("float") != -1)
				{
					dataFieldInfo.field.setFloat(dataModel, cursor.getFloat(columnIndex));
				}
				else if(dataFieldInfo.typeStr.indexOf("double") != -1)
				{
					dataFieldInfo.field.setDouble(dataModel, cursor.getDouble(columnIndex));
				}
				else if(dataFieldInfo.typeStr.indexOf("boolean") != -1)
				{
					// Only a stored 1 reads as true; 0, SQL NULL (read as 0) or any other number
					// reads as false.
					dataFieldInfo.field.setBoolean(dataModel, (cursor.getInt(columnIndex) == 1 ? true : false));
				}
				else if(dataFieldInfo.typeStr.indexOf("java.util.Date") != -1)
				{
					long lvalue = cursor.getLong(columnIndex);
					// A value of 0 or less, which is also what getLong gives for SQL NULL, leaves
					// the Date field untouched. A Date omitted as null on write therefore reads
					// back unchanged, and dates at or before the epoch are skipped too.
					if(lvalue > 0)
					{
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeInMillis(lvalue);
						dataFieldInfo.field.set(dataModel, calendar.getTime());
					}
				}				
				else if(dataFieldInfo.typeStr.indexOf("java.lang.String") != -1)
				{
					dataFieldInfo.field.set(dataModel, cursor.getString(columnIndex));
				}
				else
				{
					Object desObj;
					Gson gson = new Gson();
					// Gson rebuilds the object from JSON using the field's declared class; a NULL
					// column gives a null string, which Gson turns into null.
					desObj = gson.fromJson(cursor.getString(columnIndex), dataFieldInfo.field.getType());
					dataFieldInfo.field.set(dataModel, desObj);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}	

}
