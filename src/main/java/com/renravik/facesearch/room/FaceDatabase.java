package com.renravik.facesearch.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class FaceDatabase extends RoomDatabase {

    private static final String DB_NAME = "FaceDatabase.db";
    private static volatile FaceDatabase instance;

    /**
     * Synchronizes on the FaceDatabase class, while Companion.getInstance also locks the Companion
     * object.
     */
    public static final synchronized FaceDatabase getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public abstract ItemDao getBaseDao();

    public abstract XmItemDao getXmDao();

    public final static Companion Companion = new Companion();

    /**
     * The schema moves from version 1 to 2 by adding the XmDevice table, with id as the primary
     * key.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE XmDevice (`id` INTEGER NOT NULL DEFAULT 0, `deviceId` TEXT,"
                    + "`image` TEXT, `name` TEXT, PRIMARY KEY(`id`))");
        }
    };

    //note 伴生对象
    public static final class Companion {

        private Companion() {
            super();
        }

        /**
         * Lazily creates one shared database per process; later calls return it whatever context
         * they pass.
         */
        public final synchronized FaceDatabase getInstance(Context context) {
            if (FaceDatabase.instance == null) {
                FaceDatabase.instance = create(context);
            }
            return FaceDatabase.instance;
        }

        /**
         * Builds the database with its migrations; Room loads the FaceDatabase_Impl subclass.
         */
        private final FaceDatabase create(Context context) {
            return Room.databaseBuilder(context, FaceDatabase.class, DB_NAME).addMigrations(MIGRATION_1_2).build();
        }
    }
}
