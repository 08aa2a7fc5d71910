/*
 * Stores map points in a local SQLite table. afegirPunt inserts one point, eliminarTaula deletes
 * every row, and ObtenirPunts reads them all back as DadesLocalitzacio objects, which the general
 * map activity turns into markers. Each of these three methods closes the database handle it works
 * through in a finally block.
 */
package cat.novostorm.festessantnarcis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BDInternaHelper extends SQLiteOpenHelper {
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "BDInternaFestes.db";
    private SQLiteDatabase dbint, dred, ddel, dredall;
    private DadesLocalitzacio[] puntsdb;

    public BDInternaHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        // Columns are created in the order _id, Longitud, Latitud, Descripcio, Tipus. This gives
        // the indexes 0 to 4 that ObtenirPunts reads by position.
        String CREATE_TABLE_PUNTSMAPA = "CREATE TABLE " +
                BDInterna.BDInternaFestes.TABLE_NAME + " (" +
                BDInterna.BDInternaFestes._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                BDInterna.BDInternaFestes.LONGITUD + " TEXT NOT NULL," +
                BDInterna.BDInternaFestes.LATITUD + " TEXT NOT NULL," +
                BDInterna.BDInternaFestes.DESCRIPCIO + " TEXT NOT NULL," +
                BDInterna.BDInternaFestes.TIPUS + " TEXT NOT NULL)";

        db.execSQL(CREATE_TABLE_PUNTSMAPA);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean afegirPunt(DadesLocalitzacio dadesPunt) {
        ContentValues valors = new ContentValues();
        dbint = this.getWritableDatabase();
        dred = this.getReadableDatabase();
        {
            // Doubles and the int type go into TEXT columns. SQLite's text affinity stores them as
            // text, and the cursor's getDouble and getInt convert them back when reading.
            valors.put(BDInterna.BDInternaFestes.LONGITUD, dadesPunt.Longitud);
            valors.put(BDInterna.BDInternaFestes.LATITUD, dadesPunt.Latitud);
            valors.put(BDInterna.BDInternaFestes.DESCRIPCIO, dadesPunt.Descripcio);
            valors.put(BDInterna.BDInternaFestes.TIPUS, dadesPunt.Tipus);

            try {
                dbint.insert(BDInterna.BDInternaFestes.TABLE_NAME, null, valors);
                System.out.println("PUNT AFEGIT");
            } finally {
                dbint.close();
            }
        }
        // Returns true on every path that finishes normally; the row id returned by insert is not
        // checked.
        return true;
    }

    public boolean eliminarTaula(){
        ddel = this.getWritableDatabase();
        boolean eliminat=false;
        try{
            // A null where clause removes every row. The result is true only when at least one row
            // was deleted, so an empty table or a swallowed exception gives false.
            int c =ddel.delete(BDInterna.BDInternaFestes.TABLE_NAME, null,null);
            if (c>0){
                eliminat=true;
            }
        }catch(Exception e){}
        finally{
            ddel.close();
        }
        return eliminat;
    }

    /**
     * Returns one entry per row, in query order, or null when there are no rows.
     */
    public DadesLocalitzacio[] ObtenirPunts() {
        puntsdb = null;
        dredall = this.getReadableDatabase();
        try {
            String s = "SELECT * FROM " + BDInterna.BDInternaFestes.TABLE_NAME;
            int i = 0;
            Cursor c = dredall.rawQuery(s, null);
            if (c.moveToFirst()) {
                // The array is sized from the row count and filled in cursor order. The
                // constructor takes latitude before longitude, the reverse of the column order.
                puntsdb = new DadesLocalitzacio[c.getCount()];
                do {
                    String descripcio = c.getString(3);
                    Double dblong = c.getDouble(1);
                    Double dblat = c.getDouble(2);
                    int tipus = c.getInt(4);
                    DadesLocalitzacio punt = new DadesLocalitzacio(descripcio, dblat, dblong, tipus);
                    puntsdb[i] = punt;
                    i++;
                } while (c.moveToNext());
            }
            c.close();
        } finally {
            dredall.close();
        }
        return puntsdb;
    }


}
