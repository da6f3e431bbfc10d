/*
 * Configures Realm once per process: it names the database file, sets schema version 2 and
 * installs a migration. It then makes this the default configuration that Realm.getDefaultInstance
 * callers, such as AddMedicineActivity, rely on. The migration acts only on a database at version
 * 1, creating the medicine tables and giving DataModel a list of DataMedModel.
 */
package com.pritedex.countyoursteps;

import android.app.Application;
import android.content.Context;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class MyApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("step.realm")
                .schemaVersion(2)
                .migration(new RealmMigrations())
                .build();

        Realm.setDefaultConfiguration(config);
        // Opening and closing one instance here makes Realm open the file and run any pending
        // migration at process start, not at the first screen that uses it.
        Realm realm = Realm.getInstance(config);
        realm.close();
    }


    @Override
    public void onTerminate() {
        Realm realm = Realm.getDefaultInstance();
        realm.close();
        super.onTerminate();
    }

    public class RealmMigrations implements RealmMigration {
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            RealmSchema schema = realm.getSchema();

            // Only an upgrade from version 1 changes the schema; a database at any other older
            // version passes through unchanged.
            if (oldVersion == 1) {
                // DataMedModel is created before DataModel because the list field added to
                // DataModel below points to it.
                schema.create("DataMedModel")
                        .addField("id", int.class)
                        .addField("title", String.class)
                        .addField("time", String.class)
                        .addField("numberOfPill", double.class)
                        .addField("medId", int.class)
                        .addField("medicineType", int.class)
                        .addField("dateTime", String.class);

                schema.create("DataModel")
                        .addField("id", int.class)
                        .addField("title", String.class)
                        .addField("time", String.class)
                        .addField("isEveryDay", boolean.class)
                        .addField("perDay", String.class)
                        .addField("periodGap", int.class)
                        .addField("noOfPeriod", int.class)
                        .addField("periodunit", int.class)
                        .addField("medicineType", int.class)
                        .addField("isReminder", boolean.class)
                        .addField("startDate", String.class);

                // The check guards against adding the list field to DataModel a second time.
                if (!schema.get("DataModel").hasField("dataModel"))
                    schema.get("DataModel")
                            .addRealmListField("dataModel", schema.get("DataMedModel"));

                schema.create("MedicineDataModel")
                        .addField("id_", int.class)
                        .addField("title", String.class)
                        .addField("time", String.class)
                        .addField("date", String.class)
                        .addField("taken", boolean.class)
                        .addField("medId", int.class);
            }
        }
    }
}
