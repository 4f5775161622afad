/*
 * Holds the table names, column names and projection arrays for the four local tables city,
 * airport, flight_no_history and flight_history. The column interfaces extend BaseColumns, so each
 * table also has _ID. Each table class implements its interface, so its projection arrays can use
 * the names without qualification.
 */
package cn.obladex.travelsky.service.db.core;

import android.provider.BaseColumns;

public final class Travels {

    public interface ItktColumns extends BaseColumns {

        String CODE = "code";
        String NAME = "name";
        String CITY_ENAME = "city_eName";
        String FIRST_LETTER = "first_letter";
        String JIAN_PIN = "jian_pin";
        String HOT_FLAG = "hot_flag";

    }

    /**
     * 城市
     */
    public interface CityColumns extends ItktColumns {
        /**
         * City code and name reuse the shared code and name columns. CITY_ENAME and JIAN_PIN below
         * repeat the same strings as ItktColumns, so either one resolves to the same column.
         */
        String CITY_CODE = CODE;
        String CITY_NAME = NAME;
        String CITY_ENAME = "city_eName";
        String JIAN_PIN = "jian_pin";
        String IS_SHOW = "is_show";
        String TYPE_FLAG = "type_flag";
    }

    public static final class CityTable implements CityColumns {

        /**
         * These table name literals match the drop statements in SkyDbOpenHelper.onUpgrade, so
         * renaming a table means changing both places.
         */
        public static String TABLE_NAME = "city";
        public static String[] PROJECTION_ALL_COLUMNS = new String[]{_ID, CITY_CODE, CITY_NAME, CITY_ENAME, FIRST_LETTER, JIAN_PIN, HOT_FLAG, TYPE_FLAG, IS_SHOW};
        /**
         * A narrower projection for the city index that leaves out _ID, CITY_ENAME and JIAN_PIN.
         */
        public static String[] SELECT_CITY_INDEX_COLUMNS = new String[]{CITY_CODE, CITY_NAME, HOT_FLAG, FIRST_LETTER, TYPE_FLAG, IS_SHOW};
    }

    /**
     * 机场
     */
    public interface AirportColumns extends ItktColumns {
    }

    public static final class AirportTable implements AirportColumns {

        public static String TABLE_NAME = "airport";
        /**
         * Airport rows use the shared columns only, with no is_show or type_flag column.
         */
        public static String[] PROJECTION_ALL_COLUMNS = new String[]{_ID, CODE, NAME, FIRST_LETTER, CITY_ENAME, JIAN_PIN, HOT_FLAG};
    }

    @SuppressWarnings("WeakerAccess")

    public interface FlightNoHistoryColumns extends BaseColumns {

        String FLIGHT_NO = "flight_no";
        String START_CITY = "start_city";
        String END_CITY = "end_city";
        String DATE = "date";
        /**
         * Unlike the other names this value is upper case; SQLite matches column names without
         * regard to case.
         */
        String FLAG = "FLAG";
    }

    public static final class FlightNoHistoryTable implements FlightNoHistoryColumns {
        @SuppressWarnings("WeakerAccess")

        public static String TABLE_NAME = "flight_no_history";
        public static String[] PROJECTION_ALL_COLUMNS = new String[]{_ID, FLIGHT_NO, START_CITY, END_CITY, DATE, FLAG};
    }

    @SuppressWarnings("WeakerAccess")
    public interface FlightHistoryColumns extends BaseColumns {

        String START_CITY = "start_city";
        String START_CITY_CODE = "start_city_code";
        String END_CITY = "end_city";
        String END_CITY_CODE = "end_city_code";
        String DATE = "date";
        String FLAG = "FLAG";
    }

    public static final class FlightHistoryTable implements FlightHistoryColumns {

        public static String TABLE_NAME = "flight_history";
        public static String[] PROJECTION_ALL_COLUMNS = new String[]{_ID, START_CITY_CODE, START_CITY,
                END_CITY_CODE, END_CITY, DATE, FLAG};
    }
}
