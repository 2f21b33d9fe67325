package com.yandex.passport.internal.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.yandex.passport.R;
import com.yandex.passport.api.PassportApi;
import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.ui.domik.DomikActivity;
import com.yandex.passport.internal.ui.domik.card.CardData;
import example.passport.PassportBackendRule;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import unnamed.Looping;
import unnamed.BuiltActivities;

/**
 * P12 links: a QR sign-in card link opened in the app (VIEW with the link as data) hands the link, the stored accounts of
 * the link host's environment and the current account to the wizard's QR card screen (DomikActivity), then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LinksHandlingActivityTest {
    @Rule(order = 0)
    public final PassportBackendRule backend = new PassportBackendRule();
    /** The screens the test opens: ended before the backend stand-in stops. */
    @Rule(order = 1)
    public final BuiltActivities activities = new BuiltActivities();

    @Test
    public void aCardLinkOpensTheQrCardWithTheCurrentAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend.signIn("anna", "pass-a", "Anna");
        PassportUid boris = backend.signIn("boris", "pass-b", "Boris");
        PassportApi api = PassportApiFactory.create(app);
        api.setCurrentAccount(boris);

        Uri link = Uri.parse("https://passport.ru.example/auth/qr?track_id=track-7");
        LinksHandlingActivity activity = activities.build(LinksHandlingActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        Looping.idleUntil(activity::isFinishing);

        Intent card = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(card);
        assertEquals(DomikActivity.class.getName(), card.getComponent().getClassName());
        card.setExtrasClassLoader(DomikActivity.class.getClassLoader());
        assertEquals(link, ((CardData.AuthQrCardData) card.getParcelableExtra("card_data")).getUri());
        assertEquals(boris, ((MasterAccount) card.getParcelableExtra("current_account")).getUid());
        List<MasterAccount> accounts = card.getParcelableArrayListExtra("master-accounts");
        assertEquals(2, accounts.size());

        // The wizard shows the QR card with its web view.
        DomikActivity wizard = activities.build(DomikActivity.class, card).setup().get();
        assertNotNull(wizard.findViewById(R.id.webview));
    }
}
