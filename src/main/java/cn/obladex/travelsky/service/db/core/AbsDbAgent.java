/*
 * Runs database work as tasks that open the database in the requested mode and then run under the
 * agent's lock.
 */
package cn.obladex.travelsky.service.db.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库操作代理：每个操作放在一个SqlTask中执行，执行前打开可读或可写的数据库
 */
public abstract class AbsDbAgent extends BaseDbAgent {

	/**
	 * @param isWritable true打开可写的数据库，false打开可读的数据库
	 */
	protected abstract SQLiteDatabase openSQLiteDatabase(boolean isWritable);

	/**
	 * 一次数据库操作，doExecute中通过mDatabase访问数据库
	 */
	protected abstract class SqlTask<T> {

		protected abstract T doExecute();

		/**
		 * 同一代理的操作依次执行（同一线程中可嵌套执行）
		 */
		public T execute(boolean isWritable) {
			// The lock is reentrant: a nested execute on the same thread reassigns mDatabase
			// before the outer task continues.
			synchronized (AbsDbAgent.this) {
				mDatabase = openSQLiteDatabase(isWritable);
				return doExecute();
			}
		}
	}
}
