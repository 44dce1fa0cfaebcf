/*
 * SQLite helper whose constructors all chain to the four-argument one, defaulting the database
 * name to a decoded string and the version to 4. onCreate runs one CREATE statement built by
 * buildCreateSql. On any version change, up or down, the helper drops a table and calls onCreate
 * again, so existing rows are discarded rather than migrated. Exceptions from create and drop are
 * caught and logged, so a failed schema step leaves the database open without throwing to the
 * caller.
 */
package com.vivo.mobilead.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtils;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        // getApplicationContext means the helper keeps no reference to a shorter-lived context
        // such as an Activity.
        this(context.getApplicationContext(), ByteStringDecoder.decode(new byte[]{}, 166));
    }

    public DbHelper(Context context, String name) {
        this(context, name, 4);
    }

    public DbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try{
            createTables(db);
        }catch (Exception e){
            // This catch only logs; the exception is not rethrown.
            LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 146), ByteStringDecoder.decode(new byte[]{}, 27) + e);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop runs before onCreate so the table is rebuilt from the current CREATE statement.
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This uses the same drop-then-create path as a downgrade, so an upgrade also loses all
        // stored rows.
        if (newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    private void createTables(SQLiteDatabase db){
        try {
            db.execSQL(buildCreateSql(ByteXorDecoder.decode(new byte[]{}, 21)));
        }catch (Exception e){
            LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 142), ByteXorDecoder.decode(new byte[]{}, 16) + e.getMessage());
        }
    }

    private void dropTables(SQLiteDatabase db){
        try {
            db.execSQL(buildDropSql(ByteXorDecoder.decode(new byte[]{}, 179)));
        }catch (Exception e){
            LogUtils.logDebug(ByteXorDecoder.decode(new byte[]{}, 197), ByteXorDecoder.decode(new byte[]{}, 208) + e.getMessage());
        }
    }

    private String buildCreateSql(String table){
        // The SQL is built by plain concatenation of a prefix, the table name and column
        // fragments; the table name is not quoted or escaped.
        return ByteXorDecoder.decode(new byte[]{}, 173) + table + ByteStringDecoder.decode(new byte[]{}, 228) + ByteStringDecoder.decode(new byte[]{}, 91) + ByteXorDecoder.decode(new byte[]{}, 181) + ByteXorDecoder.decode(new byte[]{}, 199) + ByteXorDecoder.decode(new byte[]{}, 5) + ByteXorDecoder.decode(new byte[]{}, 238) + ByteXorDecoder.decode(new byte[]{}, 64) + ByteStringDecoder.decode(new byte[]{}, 22) + ByteXorDecoder.decode(new byte[]{}, 171) + ByteXorDecoder.decode(new byte[]{}, 69) + ByteXorDecoder.decode(new byte[]{}, 178) + ByteXorDecoder.decode(new byte[]{}, 162) + ByteStringDecoder.decode(new byte[]{}, 84) + ByteStringDecoder.decode(new byte[]{}, 132) + ByteStringDecoder.decode(new byte[]{}, 118) + ByteXorDecoder.decode(new byte[]{}, 125) + ByteStringDecoder.decode(new byte[]{}, 157) + ByteXorDecoder.decode(new byte[]{}, 156) + ByteStringDecoder.decode(new byte[]{}, 214) + ByteXorDecoder.decode(new byte[]{}, 77) + ByteStringDecoder.decode(new byte[]{}, 191) + ByteXorDecoder.decode(new byte[]{}, 238) + ByteStringDecoder.decode(new byte[]{}, 138);
    }

    private String buildDropSql(String table){
        // The statement is the decoded prefix followed directly by the table name.
        return ByteStringDecoder.decode(new byte[]{}, 168) + table;
    }
}
