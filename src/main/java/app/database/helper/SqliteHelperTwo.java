/*
 * Defines a SQLiteOpenHelper whose onCreate runs a single XOR-decoded SQL statement the first time
 * the database file is created. Because onUpgrade is empty, raising the version number changes
 * nothing in an existing database.
 */
package app.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import app.codec.ByteXorDecoder;

public class SqliteHelperTwo extends SQLiteOpenHelper {

    public SqliteHelperTwo(@Nullable final Context context, @Nullable final String name, @Nullable final SQLiteDatabase.CursorFactory factory, final int version) {
        super(context, name, factory, version);
    }
    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL(ByteXorDecoder.decode(new byte[]{}, 0xAA));
    }
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int i, final int i1) {
    }
}
