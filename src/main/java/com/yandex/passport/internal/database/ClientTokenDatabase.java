package com.yandex.passport.internal.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yandex.passport.internal.entities.ClientToken;
import com.yandex.passport.legacy.Logger;

/**
 * Helper db class for drop client tokens.
 */
public class ClientTokenDatabase extends SQLiteOpenHelper {
  /**
   * Only the token column is selected by getTokenByAccountAndClientId; the client id is taken from
   * the argument.
   */
  public static final String[] columns = new String[] {"token"};
  public final Context context;

  public ClientTokenDatabase(Context context) {
    // Opens the legacy AccountManager.db file at schema version 2.
    super(context, "AccountManager.db", null, 2);
    this.context = context;
  }

  /**
   * Left empty, so this helper never creates or changes the schema. It only reads from and deletes
   * in an existing file.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  /**
   * Drops client token by account name (not token value).
   *
   * @param accountName one of user accounts
   */
  public void dropTokenByAccountName(String accountName) {
    Logger.debug("dropClientTokenByAccountName: accountName=" + accountName);
    // Checks that the file exists first, because getWritableDatabase() would otherwise create an
    // empty AccountManager.db. The same check guards every method.
    if (!databaseExists()) {
      return;
    }
    // Deletes every row for this login, whatever its client id.
    int rows = getWritableDatabase().delete("token", "login = ?", new String[] {accountName});
    Logger.debug("dropClientTokenByAccountName: rows=" + rows);
  }

  /**
   * Drops client token by token value (not account name).
   *
   * @param clientTokenValue Client token value.
   */
  public void dropTokenByValue(String clientTokenValue) {
    Logger.debug("dropClientTokenByTokenValue");
    if (!databaseExists()) {
      return;
    }
    // Removes every row holding this token value. Zero rows is not an error.
    int rows = getWritableDatabase().delete("token", "token = ?", new String[] {clientTokenValue});
    Logger.debug("dropClientTokenByTokenValue: rows=" + rows);
  }

  /**
   * Returns client token for accountName or null.
   *
   * @param accountName one of user accounts
   * @return {@link ClientToken} or null if it doesn't exist.
   */
  @SuppressLint("NewApi")
  public ClientToken getTokenByAccountName(String accountName) {
    Logger.debug("getClientToken: accountName=" + accountName);
    if (!databaseExists()) {
      return null;
    }
    try (Cursor cursor = getReadableDatabase().query("token", new String[] {"token", "clientId"}, "login = ?",
                                                     new String[] {accountName}, null, null, null)) {
      // Only the first row for the login is returned, even if the login has tokens for several
      // client ids.
      if (cursor.moveToNext()) {
        int idxToken = cursor.getColumnIndexOrThrow("token");
        int idxClientId = cursor.getColumnIndexOrThrow("clientId");
        ClientToken clientToken = new ClientToken(cursor.getString(idxToken), cursor.getString(idxClientId));
        Logger.debug("getClientToken: got token " + clientToken);
        return clientToken;
      } else {
        Logger.debug("getClientToken: no token");
      }
    }
    return null;
  }

  /**
   * Returns client token for accountName and clientId or null.
   *
   * @param accountName one of user accounts
   * @param decryptedClientId client id in plaintext
   * @return {@link ClientToken} or null if it doesn't exist.
   */
  @SuppressLint("NewApi")
  public ClientToken getTokenByAccountAndClientId(String accountName, String decryptedClientId) {
    Logger.debug("getClientToken: accountName=" + accountName + " decryptedClientId=" + decryptedClientId);

    if (!databaseExists()) {
      return null;
    }

    try (Cursor cursor = getReadableDatabase().query("token", columns, "login = ? AND clientId = ?",
            new String[] {accountName, decryptedClientId}, null, null, null)) {

      if (cursor.moveToNext()) {
        int idxToken = cursor.getColumnIndexOrThrow("token");
        ClientToken clientToken = new ClientToken(cursor.getString(idxToken), decryptedClientId);
        Logger.debug("getClientToken: got token " + clientToken);
        return clientToken;
      } else {
        Logger.debug("getClientToken: no token");
      }
    }

    return null;
  }

  /**
   * Returns count of all tokens in database.
   */
  public long countTokens() {
    // Returns 0 when the file is absent, without opening or creating it.
    return databaseExists() ? DatabaseUtils.queryNumEntries(getReadableDatabase(), "token") : 0L;
  }

  public final boolean databaseExists() {
    return context.getDatabasePath("AccountManager.db").exists();
  }
}
