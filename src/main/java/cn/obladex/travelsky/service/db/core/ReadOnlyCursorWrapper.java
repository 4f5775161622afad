/*
 * Wraps a Cursor and delegates to it through CursorWrapper without overriding any method.
 */
package cn.obladex.travelsky.service.db.core;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * 查询结果的包装，只供读取数据
 */
public class ReadOnlyCursorWrapper extends CursorWrapper {

	public ReadOnlyCursorWrapper(Cursor cursor) {
		super(cursor);
	}
}
