package velreza.boosterclearmaster.master2018.free;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * The threats that the last finished scan found.
 */
public class ThreatDatabase extends SQLiteOpenHelper {
    private static final String NAME = "threats.db";
    private static final String TABLE = "threats";

    public ThreatDatabase(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, signature INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long getThreatCount() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    /**
     * Replaces the threats on record with the first count rows of a scan's table: item index,
     * signature number, and 0 for an app (indexing apps) or 1 for a file (indexing paths).
     */
    @SuppressWarnings("rawtypes")
    public void saveThreats(int[][] table, int count, List apps, List paths) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            for (int k = 0; k < count; k++) {
                ContentValues values = new ContentValues();
                values.put("path", table[k][2] == 0 ? ((App) apps.get(table[k][0])).getPath() : (String) paths.get(table[k][0]));
                values.put("signature", table[k][1]);
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
