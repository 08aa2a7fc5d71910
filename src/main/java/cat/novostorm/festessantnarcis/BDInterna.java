/*
 * Holds the SQLite schema names for the local table of map points; BDInternaHelper builds its
 * create statement and queries from these constants.
 */
package cat.novostorm.festessantnarcis;

import android.provider.BaseColumns;

public class BDInterna {

    public BDInterna() {

    }

    public static abstract class BDInternaFestes implements BaseColumns {
        public static final String TABLE_NAME = "punts_mapa";
        public static final String LONGITUD = "Longitud";
        public static final String LATITUD = "Latitud";
        public static final String DESCRIPCIO = "Descripcio";
        public static final String TIPUS = "Tipus";

    }

}
