/*
 * Gives subclasses protected helpers to query, insert, delete, update, raw-query and execute SQL
 * on the SQLiteDatabase held in mDatabase. Each helper first passes its arguments to DBUtils to
 * build a text description of the statement, then calls the matching SQLiteDatabase method. All
 * helpers but insert also prefix that text with TAG and write it through ItktLog.i. A subclass
 * must assign mDatabase before it calls any helper.
 */
package cn.obladex.travelsky.service.db.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.db.DBUtils;

/**
 * 基础的DB封装
 */
public abstract class BaseDbAgent {

    private static String TAG = "--sql-->:";

    /**
     * Never assigned in this class, yet every helper dereferences it, so the subclass has to open
     * and store the database first.
     */
    protected SQLiteDatabase mDatabase;

    protected Cursor query(final String tableName, final String[] columns, final String selection, final String[] selectionArgs, final String groupBy,
                           final String having, final String sort) {

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(tableName);

        // groupBy and having reach the query below but not the log builder, so the logged text
        // leaves out those clauses.
        StringBuilder sb = DBUtils.buildSqlLog(mDatabase, tableName, columns, selection, selectionArgs, sort);
        ItktLog.i(sb.insert(0, TAG).toString());

        Cursor ret = qb.query(mDatabase, columns, selection, selectionArgs, groupBy, having, sort);

        // Only a non-null cursor is wrapped in ReadOnlyCursorWrapper; a null result is returned
        // unchanged.
        if (ret != null) {
            ret = new ReadOnlyCursorWrapper(ret);
        }
        return ret;
    }


    protected long insert(final String tableName, final String nullColumnHack, final ContentValues values) {

        DBUtils.buildSqlLog(mDatabase, tableName, nullColumnHack, values);

        return mDatabase.insert(tableName, nullColumnHack, values);
    }

    protected int delete(final String tableName, final String selection, final String[] selectionArgs) {

        StringBuilder sb = DBUtils.buildDeleteSqlLog(mDatabase, tableName, selection, selectionArgs);
        ItktLog.i(sb.insert(0, TAG).toString());

        return mDatabase.delete(tableName, selection, selectionArgs);
    }

    protected int update(final String tableName, final ContentValues values, final String selection, final String[] selectionArgs) {

        StringBuilder sb = DBUtils.buildSqlLog(mDatabase, tableName, values, selection, selectionArgs);
        ItktLog.i(sb.insert(0, TAG).toString());

        return mDatabase.update(tableName, values, selection, selectionArgs);
    }

    protected Cursor rawQuery(final String sql, final String... selectionArgs) {

        StringBuilder sb = DBUtils.buildQuerySqlLog(mDatabase, sql, selectionArgs);
        ItktLog.i(sb.insert(0, TAG).toString());

        return mDatabase.rawQuery(sql, selectionArgs);
    }

    protected boolean execSQL(final String sql) {
        return execSQL(sql, DBUtils.emptyObjects);
    }


    protected boolean execSQL(final String sql, final Object... bindArgs) {

        boolean ret = false;
        // Unlike the other helpers, a failing statement does not throw here. SQLException is
        // printed and false is returned, so true means mDatabase.execSQL completed.
        try {

            StringBuilder sb = DBUtils.buildSqlLog(mDatabase, sql, bindArgs);
            ItktLog.i(sb.insert(0, TAG).toString());

            mDatabase.execSQL(sql, bindArgs);
            ret = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

}
