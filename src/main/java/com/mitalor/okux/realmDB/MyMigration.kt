package com.mitalor.okux.realmDB

import io.realm.DynamicRealm
import io.realm.RealmMigration

class MyMigration: RealmMigration{
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = realm.schema

        /**
         * **************************
         * Migrating From Version 1 to Version 2 ...
         * **************************
         *
         */
        if (oldVersion == 1L) {
            // Add the DiykeyName field to DiyIRData
            schema["DiyIRData"]?.addField("DiykeyName", String::class.java)
        }


    }

}
