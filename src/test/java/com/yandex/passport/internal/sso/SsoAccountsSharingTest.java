/*
 * Sets up a device where this app and a sibling package carry the same signature and a third
 * package another, each declaring a provider at the authority given by authorityOf. The sibling's
 * provider is the in-process SiblingProvider, whose static lists serve and record accounts. The
 * tests run the outgoing side (SsoBootstrapper through SsoAnnouncer and SsoAccountsSyncHelper),
 * the incoming side (SsoAccountsProvider.checkCallingApplication and insertAccounts), and, through
 * the process-wide component, the effect on AccountManager and on the push subscription. setUp
 * resets the static lists because they outlive each test instance.
 */
package com.yandex.passport.internal.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.Looping.idleFor;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.AccountCredentials;
import com.yandex.passport.internal.AccountTypes;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.database.AccountLastActionDao;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper;
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer;
import example.passport.PassportBackendRule;
import example.push.PushTransport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P14: accounts shared with another trusted application (same signature, the sharing provider). */
@RunWith(RobolectricTestRunner.class)
public class SsoAccountsSharingTest {
    private static final String SIBLING = "com.example.sibling";
    /**
     * Given to both this app and the sibling in setUp; the stranger's different signature is what
     * checkCallingApplication refuses.
     */
    private static final String SIGNATURE = "3082";

    /** The other application's sharing provider: serves its accounts and keeps what it is given. */
    public static class SiblingProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; tests reach its data
         * through the class, and setUp empties it before each test.
         */
        static List<SsoAccount> accounts = new ArrayList<>();
        /**
         * Null until a call other than the accounts read arrives, so after bootstrap it shows
         * whether anything was handed back.
         */
        static List<SsoAccount> inserted;

        @Override public boolean onCreate() { return true; }

        /**
         * Dispatches on the method name: METHOD_GET_ACCOUNTS returns the accounts serialized as a
         * bundle list; any other method is treated as a hand-over and its extras parsed back into
         * accounts.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            if (SsoContentProviderClient.METHOD_GET_ACCOUNTS.equals(method)) {
                return SsoAccount.SsoAccountSerializer.toBundleList(accounts);
            }
            inserted = SsoAccount.SsoAccountSerializer.fromBundleList(extras);
            return new Bundle();
        }

        /**
         * The cursor operations are stubs: the sharing traffic here goes through call.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Rule
    public final PassportBackendRule backend = new PassportBackendRule();

    private Application app;
    private AccountDatabaseHelper database;
    private AccountsRetriever retriever;
    private AccountLastActionDao lastActions;
    private SsoApplicationsResolver resolver;
    private SsoContentProviderClient client;
    private SsoAccountsSyncHelper syncHelper;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Gives this app's own package the shared signature, so the sibling counts as signed the
        // same way.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(SIGNATURE)};
        installSibling(SIBLING, SIGNATURE);
        // Installed with a different signature, so the test can check that it is refused.
        installSibling("com.example.stranger", "5151");

        ProviderInfo info = new ProviderInfo();
        // Registers SiblingProvider under the sibling's authority, so client calls addressed to
        // SIBLING land in it.
        info.authority = SsoContentProviderClient.Companion.authorityOf(SIBLING);
        Robolectric.buildContentProvider(SiblingProvider.class).create(info);
        SiblingProvider.accounts = new ArrayList<>();
        SiblingProvider.inserted = null;

        database = AccountDatabaseHelper.of(app);
        retriever = new AccountsRetriever(database.getAccountsDatabase());
        // The DAO takes suppliers rather than open databases, fetching a readable or writable one
        // per use.
        lastActions = new AccountLastActionDao(() -> database.getReadableDatabase(), () -> database.getWritableDatabase());
        resolver = new SsoApplicationsResolver(app);
        client = new SsoContentProviderClient(app);
        syncHelper = new SsoAccountsSyncHelper(retriever, database.getAccountsDatabase(), lastActions, client, new Clock(), null);
    }

    /**
     * Installs a package with the given signature and one provider named SsoProvider at
     * authorityOf(packageName), guarded by the credentials read permission, so the package manager
     * can list it like a real sharing application.
     */
    private void installSibling(String packageName, String signature) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.signatures = new Signature[] {new Signature(signature)};
        ProviderInfo provider = new ProviderInfo();
        provider.packageName = packageName;
        provider.name = "SsoProvider";
        provider.authority = SsoContentProviderClient.Companion.authorityOf(packageName);
        provider.readPermission = "com.yandex.permission.READ_CREDENTIALS";
        provider.applicationInfo = packageInfo.applicationInfo;
        packageInfo.providers = new ProviderInfo[] {provider};
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
    }

    private static PassportUid uid(long value) {
        return PassportUid.Companion.create(Environment.PRODUCTION, value);
    }

    /**
     * An ADD action at the given timestamp with credentials built from the uid: for uid 7 the
     * master token is "master-7" and the avatar url ends in /7.
     */
    private static SsoAccount added(long uid, String name, int timestamp) {
        String userInfo = "{\"uid\":" + uid + ",\"display_name\":\"" + name + "\",\"primary_alias_type\":1,"
                + "\"avatar_url\":\"https://avatars.example/" + uid + "\",\"partitions\":[\"default\"]}";
        return new SsoAccount(new AccountAction(uid(uid), timestamp, AccountAction.ActionType.ADD, 0L),
                new AccountCredentials(name, "master-" + uid, uid(uid).toSerializedString(), userInfo, null, null,
                        null, null, null));
    }

    /**
     * A DELETE action carries no credentials, only the uid and the time of removal.
     */
    private static SsoAccount deleted(long uid, int timestamp) {
        return new SsoAccount(new AccountAction(uid(uid), timestamp, AccountAction.ActionType.DELETE, 0L), null);
    }

    @Test
    public void bootstrapTakesTheSiblingsAccountsAndHandsBackOurs() {
        // The sibling starts with one account, added at time 100.
        SiblingProvider.accounts.add(added(7L, "anna", 100));
        SsoDisabledPolicy policy = new SsoDisabledPolicy(new PassportProperties(Collections.emptyMap(), null, null, null, Collections.emptyMap(), null, null),
                PassportDi.getPassportProcessGlobalComponent().getFlagRepository());
        SsoAnnouncer announcer = new SsoAnnouncer(resolver, client, syncHelper, policy);

        // Bootstrap reads the sibling's accounts into the local store and then announces the local
        // accounts back to it.
        new SsoBootstrapper(resolver, announcer, syncHelper).bootstrap();

        assertEquals("anna", retriever.retrieve().findByUid(uid(7L)).getAccount().name);
        // The sibling's timestamp is kept, not replaced by the time of taking the account over.
        assertEquals(100, lastActions.getLastAction(uid(7L)).getTimestamp());
        // Exactly one account is handed back: the one just taken over, since the local store was
        // otherwise empty.
        assertEquals(1, SiblingProvider.inserted.size());
        assertEquals(uid(7L), SiblingProvider.inserted.get(0).getAccountAction().getUid());
    }

    @Test
    public void onlyTrustedCallersAndOnlyNewerActionsAreTakenOver() throws Exception {
        SsoAccountsProvider provider = new SsoAccountsProvider(resolver, syncHelper);
        // Returns quietly for the same-signed sibling; the stranger below must raise
        // SecurityException.
        provider.checkCallingApplication(SIBLING);
        try {
            provider.checkCallingApplication("com.example.stranger");
            fail("an application signed otherwise must be refused");
        } catch (SecurityException expected) {
        }

        provider.insertAccounts(Collections.singletonList(added(9L, "boris", 200)), SIBLING);
        // A DELETE at 150 is older than the ADD at 200, so it is ignored and the account stays.
        provider.insertAccounts(Collections.singletonList(deleted(9L, 150)), SIBLING);
        assertNotNull(retriever.retrieve().findByUid(uid(9L)));

        // A DELETE at 250 is newer than the ADD at 200, so this time the account is removed.
        provider.insertAccounts(Collections.singletonList(deleted(9L, 250)), SIBLING);
        assertNull(retriever.retrieve().findByUid(uid(9L)));
        // The removal is still shared, as one account whose last action is DELETE, not as an empty
        // list.
        List<SsoAccount> shared = SsoAccount.SsoAccountSerializer.fromBundleList(provider.getAccountsBundle());
        assertEquals(1, shared.size());
        assertEquals(AccountAction.ActionType.DELETE, shared.get(0).getAccountAction().getLastAction());
    }

    /**
     * The process component's sharing provider, as the sibling calls it: an account it hands over joins this
     * device's accounts (system store, push subscription), and its later removal there takes it out again.
     */
    @Test
    public void anAccountTheSiblingHandsOverIsAnnouncedAndSoIsItsRemoval() throws Exception {
        // The account exists on the backend and its master token is issued there, so the
        // handed-over credentials are ones the backend accepts.
        long value = backend.server.addAccount("vera", "pw-5", "Vera");
        String userInfo = "{\"uid\":" + value + ",\"display_name\":\"Vera\",\"primary_alias_type\":1,\"avatar_url\":\"\",\"partitions\":[\"default\"]}";
        SsoAccount handedOver = new SsoAccount(new AccountAction(uid(value), 300, AccountAction.ActionType.ADD, 0L),
                new AccountCredentials("vera", backend.server.issueMasterToken("vera", "pw-5"),
                        uid(value).toSerializedString(), userInfo, null, null, null, null, null));
        SsoAccountsProvider provider = PassportDi.getPassportProcessGlobalComponent().getSsoContentProviderHelper();
        PushTransport transport = (PushTransport) PassportDi.getPassportProcessGlobalComponent().getProperties().getSenderIdResolver();
        // The transport's token for this sender id is what the backend should later record as the
        // account's push token.
        String token = transport.resolveSenderId("1087931301371");

        provider.insertAccounts(Collections.singletonList(handedOver), SIBLING);
        assertEquals("vera", AccountManager.get(app).getAccountsByType(AccountTypes.getAccountType())[0].name);
        // idleFor keeps running the loopers while the check returns null; TRUE ends the wait once
        // the backend holds that token.
        idleFor(() -> token.equals(backend.server.pushTokenOf("vera")) ? Boolean.TRUE : null);

        // A DELETE at 400 follows the ADD at 300, so the account leaves the system account store
        // again.
        provider.insertAccounts(Collections.singletonList(deleted(value, 400)), SIBLING);
        assertEquals(0, AccountManager.get(app).getAccountsByType(AccountTypes.getAccountType()).length);
    }
}
