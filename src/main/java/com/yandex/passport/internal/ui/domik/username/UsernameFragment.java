/*
 * Runs the name-entry screen of a registration track. When the view is created, the prompt text is
 * chosen by the track's origin, and the names are prefilled from the track's personal info when
 * that is present. Entering a name starts registration with the track updated through withName. A
 * skip menu item triggers phonish auth through the view model's login interaction and is hidden
 * unless the account filter allows phonish accounts and the origin is REGISTRATION. onCreate swaps
 * in the process-global stateful reporter.
 */
package com.yandex.passport.internal.ui.domik.username;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.yandex.passport.R;
import com.yandex.passport.api.AccountType;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.AccessibilityAnnouncer;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.domik.common.DomikUsernameFragment;
import com.yandex.passport.internal.ui.domik.RegTrack;
import com.yandex.passport.legacy.ViewHelper;

public class UsernameFragment extends DomikUsernameFragment<UsernameViewModel, RegTrack> {

    public static final String TAG = UsernameFragment.class.getCanonicalName();

    public static UsernameFragment newInstance(RegTrack track) {
        return BaseDomikFragment.newInstance(track, UsernameFragment::new);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // The skip item is always inflated; whether it stays visible is decided just below.
        menuInflater.inflate(R.menu.passport_username, menu);

        // Skipping is offered only during registration when phonish accounts are allowed.
        boolean canSkip = currentTrack.getProperties().getFilter()
                .includes(AccountType.PHONISH)
                && currentTrack.getRegOrigin() == RegTrack.RegOrigin.REGISTRATION;

        if (!canSkip) {
            // The item is hidden rather than removed, so onOptionsItemSelected can still match its id.
            menu.findItem(R.id.action_skip).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Skip is handled here and consumed by returning true; every other item is passed on to
        // the superclass.
        if (item.getItemId() == R.id.action_skip) {
            viewModel.getLoginInteraction()
                    .phonishAuth(currentTrack);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNameEntered(String firstName, String lastName) {
        // The names reach the view model only through the track returned by withName, not as
        // separate arguments.
        viewModel.startRegistration(currentTrack.withName(firstName, lastName));
    }

    @Override
    public UsernameViewModel createViewModel(PassportProcessGlobalComponent component) {
        return getDomikComponent().newUsernameInputViewModel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView messageView = view.findViewById(R.id.text_message);

        // Registration origins pass the configured registration message together with
        // passport_fio_text to setTextOrFallback; every other origin shows passport_fio_auth_text.
        if (currentTrack.getRegOrigin().isRegistration()) {
            ViewHelper.setTextOrFallback(
                messageView,
                currentTrack.getProperties().getVisualProperties().getRegistrationMessage(),
                R.string.passport_fio_text
            );
        } else {
            messageView.setText(R.string.passport_fio_auth_text);
        }

        // When personal info is present, both fields are filled, and then onInputChanged is run
        // once so its handling sees the prefilled names.
        if (currentTrack.getProperties().getPersonalInfo() != null) {
            firstNameInput.setText(currentTrack.getProperties().getPersonalInfo().getFirstName());
            lastNameInput.setText(currentTrack.getProperties().getPersonalInfo().getLastName());
            onInputChanged();
        } else {
            // With nothing prefilled, accessibility focus goes to the prompt message instead.
            AccessibilityAnnouncer.INSTANCE.requestAccessibilityFocus(messageView);
        }
    }

    @Override
    public DomikStatefulReporter.Screen getStatefulType() {
        return DomikStatefulReporter.Screen.PERSONAL_INFO_ENTRY;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // statefulReporter is taken from the process-global component after super.onCreate has run.
        statefulReporter = PassportDi.getPassportProcessGlobalComponent().getStatefulReporter();
    }
}
