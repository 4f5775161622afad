/*
 * Turns the arguments of SQLite query, insert, update, delete and raw calls into readable SQL-like
 * text for logging; nothing is executed and the db parameter is never read. WHERE clauses show
 * their placeholder text followed by the argument array, without putting the arguments in place.
 */
package cn.obladex.travelsky.utils.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Arrays;

/**
 * 拼出SQL语句及参数，供日志输出
 */
public class DBUtils {

	/**
	 * A shared zero-length array for callers that need a non-null, empty argument list.
	 */
	public static final Object[] emptyObjects = new Object[0];

	/**
	 * 查询
	 */
	public static StringBuilder buildSqlLog(SQLiteDatabase db, String table, String[] columns,
			String selection, String[] selectionArgs, String sort) {
		StringBuilder sb = new StringBuilder("select ");
		// A null column array prints as *.
		sb.append(columns == null ? "*" : TextUtils.join(",", columns)).append(" from ").append(table);
		appendWhere(sb, selection, selectionArgs);
		if (sort != null) {
			sb.append(" order by ").append(sort);
		}
		return sb;
	}

	/**
	 * 插入
	 */
	public static StringBuilder buildSqlLog(SQLiteDatabase db, String table, String nullColumnHack,
			ContentValues values) {
		// ContentValues prints through its own toString, so the text shows column=value pairs
		// rather than a real VALUES list.
		return new StringBuilder("insert into ").append(table).append(" values ").append(values);
	}

	/**
	 * 更新
	 */
	public static StringBuilder buildSqlLog(SQLiteDatabase db, String table, ContentValues values,
			String selection, String[] selectionArgs) {
		StringBuilder sb = new StringBuilder("update ").append(table).append(" set ").append(values);
		appendWhere(sb, selection, selectionArgs);
		return sb;
	}

	/**
	 * 执行SQL
	 */
	public static StringBuilder buildSqlLog(SQLiteDatabase db, String sql, Object[] bindArgs) {
		// Arrays.toString prints "null" for a null array, so no null check is needed.
		return new StringBuilder(sql).append(" ").append(Arrays.toString(bindArgs));
	}

	public static StringBuilder buildDeleteSqlLog(SQLiteDatabase db, String table, String selection,
			String[] selectionArgs) {
		StringBuilder sb = new StringBuilder("delete from ").append(table);
		appendWhere(sb, selection, selectionArgs);
		return sb;
	}

	public static StringBuilder buildQuerySqlLog(SQLiteDatabase db, String sql, String[] selectionArgs) {
		return new StringBuilder(sql).append(" ").append(Arrays.toString(selectionArgs));
	}

	private static void appendWhere(StringBuilder sb, String selection, String[] selectionArgs) {
		// Example: "id=?" with {"5"} appends " where id=? [5]"; a null selection leaves out both
		// the clause and any arguments passed.
		if (selection != null) {
			sb.append(" where ").append(selection).append(" ").append(Arrays.toString(selectionArgs));
		}
	}
}
