/*
 * Sets up LitePal for the library. init prepares LitePal with the app context, and initDatabase
 * switches to a named database that holds the library's model tables plus any extra model class
 * names. A static IncrementSyncClient is held here for ChatRepository to fetch incremental data
 * through.
 */
package com.pelvatec.dblibrary;

import android.content.Context;
import android.text.TextUtils;

import com.pelvatec.dblibrary.dbmodel.ChatMessage;
import com.pelvatec.dblibrary.dbmodel.Conversation;
import com.pelvatec.dblibrary.dbmodel.Member;
import com.pelvatec.dblibrary.dbmodel.Organization;
import com.pelvatec.dblibrary.dbmodel.Organization_Member;
import com.pelvatec.dblibrary.dbmodel.SearckKey;

import java.util.ArrayList;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

public class DbManager {

    private static int dbVersion = 3;

    public static void init(Context context){
        LitePal.initialize(context);
    }

    public static void initDatabase(String dbName, int version) {
        initDatabase(dbName, version, null);
    }

    /**
     * Returns without change for a null or empty name. The six library models are always
     * registered, and any entries in models are added after them as fully qualified class names.
     */
    public static void initDatabase(String dbName, int version, ArrayList<String> models) {
        if (TextUtils.isEmpty(dbName))
            return;

        LitePalDB litePalDB=new LitePalDB(dbName,version);
        litePalDB.addClassName(Member.class.getName());
        litePalDB.addClassName(ChatMessage.class.getName());
        litePalDB.addClassName(Conversation.class.getName());
        litePalDB.addClassName(Organization.class.getName());
        litePalDB.addClassName(Organization_Member.class.getName());
        litePalDB.addClassName(SearckKey.class.getName());

        if (models != null)
            for (String model : models)
                litePalDB.addClassName(model);
        // Makes this database the one that later LitePal calls work on.
        LitePal.use(litePalDB);
    }

    /**
     * Stays null until it is set, and while null, ChatRepository.requestIncrement does nothing.
     */
    private static IncrementSyncClient syncCallback;

    public static IncrementSyncClient getSyncCallback() {
        return syncCallback;
    }

    public static void setSyncCallback(IncrementSyncClient syncCallback) {
        DbManager.syncCallback = syncCallback;
    }
}
