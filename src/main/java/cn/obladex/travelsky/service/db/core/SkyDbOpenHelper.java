/*
 * Creates and upgrades the app's SQLite database from a SQL script stored as the raw resource
 * itkt. onCreate streams that resource through executeSqlScript and then stores 56 under the
 * "dbVersion" shared preference. onUpgrade drops the city, airport, flight_no_history and
 * flight_history tables and reruns onCreate to rebuild them, whatever the old and new version
 * numbers are.
 */
package cn.obladex.travelsky.service.db.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SkyDbOpenHelper extends SQLiteOpenHelper {

    private Context mContext;
    private String mDbName;

    public SkyDbOpenHelper(Context context, String name, int version) {

        super(context, name, null, version);
        mContext = context;
        mDbName = name;
    }

    public String getmDbName() {
        return mDbName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        InputStream is = mContext.getResources().openRawResource(R.raw.itkt);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        try {
            // An IOException while reading is only printed, so the preference below is still
            // written even if the script stopped part way.
            executeSqlScript(db, reader);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        SharedPreferenceUtil.saveInt(mContext, "dbVersion", 56);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ItktLog.w("========>>删除表");
        db.execSQL("drop table if exists city");
        db.execSQL("drop table if exists airport");
        db.execSQL("drop table if exists flight_no_history");
        db.execSQL("drop table if exists flight_history");
        onCreate(db);
    }

    public static void executeSqlScript(SQLiteDatabase db, BufferedReader reader) throws IOException {
        String line;
        StringBuilder statement = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            // The '#' test runs before trim, so only comment lines starting in the first column
            // are skipped; empty lines are skipped as well.
            if (line.startsWith("#") || TextUtils.isEmpty(line))
                continue;
            line = line.trim();
            // Only the first semicolon on a line ends a statement. For "CREATE TABLE t(a); INSERT"
            // the code executes "CREATE TABLE t(a);\n" and starts the next statement with "
            // INSERT". Lines with no semicolon are buffered with a trailing newline until one
            // appears.
            final int semicolonIndex = line.indexOf(';');
            if (semicolonIndex < 0) {
                statement.append(line).append('\n');
                continue;
            }
            final String statementPart = line.substring(0, semicolonIndex + 1);
            statement.append(statementPart).append('\n');
            db.execSQL(statement.toString());
            statement = new StringBuilder();
            if (semicolonIndex < line.length()) {
                line = line.substring(semicolonIndex + 1);
                if (!TextUtils.isEmpty(line)) {
                    statement.append(line);
                }
            }
        }
        // Text left after the last semicolon is run as a final statement.
        if (statement.length() > 0) {
            db.execSQL(statement.toString());
        }
    }
}
