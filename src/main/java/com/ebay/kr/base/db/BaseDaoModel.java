/*
 * Base class for a row model mapped to an SQLite table. Each instance builds a TableMapper over
 * itself, and that mapper supplies the CREATE and DROP SQL, the ContentValues for writes, the
 * primary-key condition, and the loading of fields from a Cursor. Subclasses must supply the table
 * name and may supply index SQL.
 */
package com.ebay.kr.base.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ebay.kr.base.db.mapper.TableMapper;
import com.ebay.kr.base.model.BaseModel;

public abstract class BaseDaoModel extends BaseModel {

    TableMapper tableMapper = null;

    public BaseDaoModel() {
        tableMapper = new TableMapper(this);
    }

    public BaseDaoModel(Cursor cursor) {
        tableMapper = new TableMapper(this);
        // Reads the cursor's current row, so the cursor must already be moved onto a row.
        setValueFrom(cursor);
    }

    public void setValueFrom(Cursor cursor) {
        tableMapper.setValues(this, cursor);
    }

    public String getCreateTableQeury() {
        return tableMapper.createTableQuery(this);
    }

    public String getCreateIndexQuery() {
        // Null means no index, and BaseDaoMaster then skips index creation.
        return null;
    }

    public String getDropTableQeury() {
        return tableMapper.dropTableQuery(this);
    }

    public abstract String getTableName();

    public ContentValues getInsertContentValues() {
        return tableMapper.getContentValues(this);
    }

    /**
     * CommonDao reads element 0 as the where clause and element 1 as its single bound argument.
     * Null makes update and delete return false.
     */
    public String[] getPrimaryWhereCondition() {
        return tableMapper.getPrimaryWhereCondition(this);
    }

}
