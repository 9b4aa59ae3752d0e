package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stands in for androidx.sqlite's SQLiteStatement, handing on to android.database.sqlite: step() runs
 * the statement on its first call and moves to the next result row; it is true while a row is there.
 */
public class SqlStatement implements AutoCloseable {
    private final SQLiteDatabase database;
    private final String sql;
    private Cursor cursor;

    public SqlStatement(SQLiteDatabase database, String sql) {
        this.database = database;
        this.sql = sql;
    }

    public boolean step() {
        if (cursor == null) {
            cursor = database.rawQuery(sql, null);
        }
        return cursor.moveToNext();
    }

    @Override
    public void close() {
        if (cursor != null) {
            cursor.close();
        }
    }
}
