/*
 * Table-level CRUD for one model class over an already open SQLiteDatabase that it never opens or
 * closes. The table name is read once from an instance created by reflection. Writes take their
 * values and primary-key condition from the model's mapper methods. Reads go either through
 * QueryBuilder, whose stored clauses are passed to SQLiteDatabase.query, or through raw SQL. In
 * both cases convertCursorToList turns each row into a new model instance and closes the cursor.
 * Only selectAllCursor hands a cursor back to the caller.
 */
package com.ebay.kr.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ebay.kr.util.ReflectUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CommonDao<T> {

    // -------------------------------------------------------------------------------------------------------------- //
    // Variable
    // -------------------------------------------------------------------------------------------------------------- //
    private SQLiteDatabase db = null;
    private String tableName = null;
    /**
     * The default row class used by QueryBuilder.execute() and executeOne() when no class is
     * passed.
     */
    private Class<T> daoModelClass = null;

    // -------------------------------------------------------------------------------------------------------------- //
    // Base Life Cycle
    // -------------------------------------------------------------------------------------------------------------- //
    public CommonDao(SQLiteDatabase db, Class<T> daoModelClass) {
        this.db = db;
        // The class must extend BaseDaoModel, or this cast throws. The instance is used only to
        // read getTableName().
        BaseDaoModel baseDaoModel = (BaseDaoModel) ReflectUtil.newInstance(daoModelClass);
        tableName = baseDaoModel.getTableName();
        this.daoModelClass = daoModelClass;
    }

    public QueryBuilder<T> createQueryBuilder() {
        // Each call returns a new builder with every clause null, so builders are not shared
        // between queries.
        return new QueryBuilder(this);
    }

    public String getTableName() {
        return tableName;
    }

    // -------------------------------------------------------------------------------------------------------------- //
    // CRUD
    // -------------------------------------------------------------------------------------------------------------- //
    public long insert(BaseDaoModel daoModel) {
        // Inserts a new row even when one with the same key exists. Whether that fails depends on
        // the table's constraints.
        return insert(daoModel.getInsertContentValues());
    }

    public long insert(ContentValues values) {
        long result = 0;
        // Null values skip the insert and return 0. SQLiteDatabase.insert itself returns the new
        // row id, or -1 on failure.
        if (values != null)
            result = db.insert(tableName, null, values);
        return result;
    }

    public boolean update(BaseDaoModel daoModel) {
        boolean result = true;
        ContentValues updateValues = daoModel.getInsertContentValues();
        String[] whereArgs = daoModel.getPrimaryWhereCondition();
        if (updateValues == null || whereArgs == null) {
            result = false;
        } else {
            // For a pair such as {"_id=?", "7"}, this updates only rows whose _id is 7, writing
            // every mapped column.
            int updateRows = db.update(tableName, updateValues, whereArgs[0], new String[]{whereArgs[1]});
            // False also covers a key that matches no row, so it cannot be told apart from missing
            // values.
            if (updateRows <= 0) {
                result = false;
            }
        }
        return result;
    }

    public boolean update(BaseDaoModel daoModel, String whereClause, String[] whereArgs) {
        boolean result = true;
        ContentValues updateValues = daoModel.getInsertContentValues();
        if (updateValues == null) {
            result = false;
        } else {
            // A null whereClause makes SQLiteDatabase update every row in the table.
            int updateRows = db.update(tableName, updateValues, whereClause, whereArgs);
            if (updateRows <= 0) {
                result = false;
            }
        }
        return result;
    }

    public boolean delete(BaseDaoModel daoModel) {
        boolean result = true;
        String[] whereArgs = daoModel.getPrimaryWhereCondition();
        if (whereArgs == null) {
            result = false;
        } else {
            // The primary-key pair is split the same way as in update: clause first, then its
            // single argument.
            int deleteRows = db.delete(tableName, whereArgs[0], new String[]{whereArgs[1]});
            if (deleteRows <= 0) {
                result = false;
            }
        }
        return result;
    }

    public boolean delete(String whereClause, String[] whereArgs) {
        boolean result = true;
        // A null whereClause deletes every row. False is returned when nothing was deleted,
        // including on an already empty table.
        int deleteRows = db.delete(tableName, whereClause, whereArgs);
        if (deleteRows <= 0) {
            result = false;
        }
        return result;
    }

    public List<T> selectAll(Class baseDaoModelClass) {
        QueryBuilder queryBuilder = createQueryBuilder();
        // Builds a query with no clauses, returning all columns of all rows.
        return excuteQueryBuilder(baseDaoModelClass, queryBuilder);
    }

    public List<T> selectAll(Class baseDaoModelClass, String rawQuery, String[] whereArgs) {
        // The cursor is closed inside convertCursorToList, so callers only get the list.
        Cursor cursor = db.rawQuery(rawQuery, whereArgs);
        return convertCursorToList(baseDaoModelClass, cursor);
    }

    public Cursor selectAllCursor(String rawQuery, String[] whereArgs) {
        // Unlike the other reads, the caller owns this cursor and must close it.
        return db.rawQuery(rawQuery, whereArgs);
    }

    public T selectOne(Class baseDaoModelClass) {
        QueryBuilder queryBuilder = createQueryBuilder();
        // Loads every row of the table and keeps only the first. Without an ORDER BY, which row
        // comes first is not defined.
        List<T> daoModelList = excuteQueryBuilder(baseDaoModelClass, queryBuilder);
        return (daoModelList == null || daoModelList.size() == 0) ? null : daoModelList.get(0);
    }

    public T selectOne(Class baseDaoModelClass, String rawQuery, String[] whereArgs) {
        Cursor cursor = db.rawQuery(rawQuery, whereArgs);
        List<T> daoModelList = convertCursorToList(baseDaoModelClass, cursor);
        return (daoModelList == null || daoModelList.size() == 0) ? null : daoModelList.get(0);
    }

    public int getAllTotal() {
        return getModelTotal(null, null);
    }

    public int getModelTotal(String sqlWhere, String[] whereArgs) {
        // For example, sqlWhere "a=?" with args {"1"} runs "SELECT count(*) FROM tableName WHERE
        // a=?". A null or empty sqlWhere counts all rows.
        StringBuilder sql = new StringBuilder("SELECT count(*) FROM ").append(tableName);
        if (!TextUtils.isEmpty(sqlWhere)) {
            sql.append(" WHERE ").append(sqlWhere);
        }
        return getTotal(sql.toString(), whereArgs);
    }

    public int getTotal(String sql, String[] whereArgs) {
        int result = 0;
        Cursor cursor = db.rawQuery(sql, whereArgs);
        if (cursor != null) {
            // Reads the first column of the first row. Any SQL works, but 0 is returned when the
            // query yields no row.
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
            cursor.close();
        }
        return result;
    }

    // -------------------------------------------------------------------------------------------------------------- //
    // Inner Tool
    // -------------------------------------------------------------------------------------------------------------- //
    private List<T> excuteQueryBuilder(Class baseDaoModelClass, QueryBuilder queryBuilder) {
        // Null builder fields map to SQL defaults: every column, no filter, no grouping, no order
        // and no limit.
        Cursor cursor = db.query(
                tableName,
                queryBuilder.queryColumns,
                queryBuilder.querySelection,
                queryBuilder.querySelectionArgs,
                queryBuilder.queryGroupBy,
                queryBuilder.queryHaving,
                queryBuilder.queryOrderBy,
                queryBuilder.queryLimit
        );
        return convertCursorToList(baseDaoModelClass, cursor);
    }

    private List<T> convertCursorToList(Class baseDaoModelClass, Cursor cursor) {
        List<T> resultList = new ArrayList<>();
        if (cursor != null) {
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    // Each row gets a new instance of the given class. An object that is not a
                    // BaseDaoModel is added to the list without being filled.
                    Object object = ReflectUtil.newInstance(baseDaoModelClass);
                    if (object instanceof BaseDaoModel) {
                        ((BaseDaoModel) object).setValueFrom(cursor);
                    }
                    // The cast is unchecked. A class that does not match T only fails later, where
                    // the caller uses an element.
                    resultList.add((T) object);
                }
            }
            // Closing the cursor here is what lets the select methods return plain lists.
            cursor.close();
        }
        return resultList;
    }

    // -------------------------------------------------------------------------------------------------------------- //
    // Inner Class - Query Builder
    // -------------------------------------------------------------------------------------------------------------- //
    public static class QueryBuilder<T> {

        /**
         * Every clause starts as null and keeps the last value set. Calling a setter twice
         * overwrites the earlier value rather than combining the two.
         */
        private CommonDao<T> dao = null;

        private String[] queryColumns;
        private String querySelection;
        private String[] querySelectionArgs;
        private String queryGroupBy;
        private String queryHaving;
        private String queryOrderBy;
        private String queryLimit;

        public QueryBuilder(CommonDao<T> dao) {
            this.dao = dao;
        }

        public QueryBuilder<T> select(String... columns) {
            this.queryColumns = columns;
            return this;
        }

        public QueryBuilder<T> where(String selection, String... selectionArgs) {
            this.querySelection = selection;
            // Each "?" in selection is bound to selectionArgs in order. With no args passed,
            // varargs gives an empty array.
            this.querySelectionArgs = selectionArgs;
            return this;
        }

        public QueryBuilder<T> groupBy(String groupBy) {
            this.queryGroupBy = groupBy;
            return this;
        }

        public QueryBuilder<T> having(String having) {
            this.queryHaving = having;
            return this;
        }

        public QueryBuilder<T> limit(String limit) {
            // Passed as the SQL LIMIT text, for example "10", or "5,10" to skip 5 rows and return
            // 10.
            this.queryLimit = limit;
            return this;
        }

        public QueryBuilder<T> orderBy(String orderBy) {
            this.queryOrderBy = orderBy;
            return this;
        }

        public List<T> execute() {
            // Rows are built as the DAO's own model class.
            return dao.excuteQueryBuilder(dao.daoModelClass, this);
        }

        public List<T> execute(Class baseDaoModelClass) {
            return dao.excuteQueryBuilder(baseDaoModelClass, this);
        }

        public T executeOne() {
            return executeOne(dao.daoModelClass);
        }

        public T executeOne(Class baseDaoModelClass) {
            // No LIMIT is added, so every matching row is loaded and all but the first are
            // discarded. Calling limit("1") first avoids building the extra objects.
            List<T> resultList = dao.excuteQueryBuilder(baseDaoModelClass, this);
            return (resultList == null || resultList.size() == 0) ? null : resultList.get(0);
        }

    }

}
