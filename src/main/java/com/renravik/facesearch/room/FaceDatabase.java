/*
 * Gives the app one shared Room database holding device tables. getInstance hands off to
 * Companion, which builds the database on the first call and keeps it in the volatile field.
 * Companion.create gathers the single 1-to-2 migration, picks a journal mode from the device's
 * memory class, and builds a DatabaseConfiguration. It then loads the generated FaceDatabase_Impl
 * by reflection and calls init on it before returning it. DAOs are reached through the two
 * abstract getters, which the generated class implements.
 */
package com.renravik.facesearch.room;

import android.app.ActivityManager;
import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public abstract class FaceDatabase extends RoomDatabase {

    private static final String DB_NAME = "FaceDatabase.db";
    /**
     * Only Companion.getInstance writes this field, and it does so while holding the Companion
     * lock.
     */
    private static volatile FaceDatabase instance;

    /**
     * Takes the class lock and then, inside the call, the Companion lock, so every caller goes
     * through the same guarded path.
     */
    public static final synchronized FaceDatabase getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public abstract ItemDao getBaseDao();

    public abstract XmItemDao getXmDao();

    public final static Companion Companion = new Companion();

    /**
     * Upgrades a version-1 file by adding the XmDevice table; rows already stored in version-1
     * tables are left alone.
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
         * The context is used only when the instance does not exist yet; once it does, later calls
         * return the same object and ignore their argument.
         */
        public final synchronized FaceDatabase getInstance(Context context) {
            if (FaceDatabase.instance == null) {
                FaceDatabase.instance = create(context);
            }
            return FaceDatabase.instance;
        }

        private final FaceDatabase create(Context context) {
            RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
            Migration[] migrations = {MIGRATION_1_2};
            Set<Integer> migrationVersions = new HashSet<>();
            for (Migration migration : migrations) {
                migrationVersions.add(migration.startVersion);
                migrationVersions.add(migration.endVersion);
            }
            migrationContainer.addMigrations(migrations);
            // Any null context is rejected before the context is first used for the system service
            // and the configuration.
            if (context == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            Executor executor = ArchTaskExecutor.getIOThreadExecutor();
            FrameworkSQLiteOpenHelperFactory factory = new FrameworkSQLiteOpenHelperFactory();
            // write-ahead logging unless the device is low on RAM
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            // TRUNCATE is chosen when the ActivityManager is unavailable or the device reports low
            // RAM; otherwise the database uses write-ahead logging.
            RoomDatabase.JournalMode journalMode = activityManager != null && !activityManager.isLowRamDevice()
                    ? RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING : RoomDatabase.JournalMode.TRUNCATE;
            // The one IO executor is passed for both executor slots, so queries and transactions
            // share it.
            DatabaseConfiguration configuration = new DatabaseConfiguration(context, DB_NAME, factory,
                    migrationContainer, null, false, journalMode, executor, executor, null, true, false, null, null,
                    null, null, null, Collections.emptyList(), Collections.emptyList());

            // the generated implementation is named <ClassName>_Impl in the same package
            String packageName = FaceDatabase.class.getPackage().getName();
            String canonicalName = FaceDatabase.class.getCanonicalName();
            // With package "com.renravik.facesearch.room" and canonical name
            // "com.renravik.facesearch.room.FaceDatabase", this yields "FaceDatabase_Impl". A nested
            // class Outer.Inner would yield "Outer_Inner_Impl".
            String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1)
                    : canonicalName).replace('.', '_') + "_Impl";
            Object impl;
            try {
                // Loads the class with static initialisation, using FaceDatabase's own class
                // loader, and calls its no-argument constructor. Each of the three reflective
                // failures is rethrown as a RuntimeException that names the class.
                impl = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName, true,
                        FaceDatabase.class.getClassLoader()).newInstance();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("cannot find implementation for " + FaceDatabase.class.getCanonicalName()
                        + ". " + implName + " does not exist");
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot access the constructor" + FaceDatabase.class.getCanonicalName());
            } catch (InstantiationException e) {
                throw new RuntimeException("Failed to create an instance of " + FaceDatabase.class.getCanonicalName());
            }
            RoomDatabase database = (RoomDatabase) impl;
            // Room's init calls back into the implementation's createOpenHelper and
            // createInvalidationTracker, so the configuration must be complete before this call.
            database.init(configuration);

            return (FaceDatabase) database;
        }
    }
}
