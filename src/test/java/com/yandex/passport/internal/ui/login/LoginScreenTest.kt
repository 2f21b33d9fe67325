/*
 * Robolectric tests for LoginActivity's account carousel and its relogin path, run against the
 * backend rule. setUp stores two accounts and turns the roundabout experiment on. open then builds
 * RouterActivity from the API's login intent, reads the intent it started for a result, and builds
 * that as LoginActivity. Taps go through clickRow on text views found by find. Where the screen
 * hands off to DomikActivity, signInInTheWizard fills the form and passes the wizard's result back
 * with receiveResult. One test reads private fields by reflection to drive the bottom sheet
 * directly.
 */
package com.yandex.passport.internal.ui.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.api.PassportApi
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.LoginResult
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.exception.InvalidTokenException
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.DomikActivity
import com.yandex.passport.internal.ui.login.model.LoginScreen
import com.yandex.passport.internal.ui.login.model.LoginWish
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutHost
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutSlab
import com.yandex.passport.internal.ui.router.RouterActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import config.PassportConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import example.passport.PassportBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.idleFor
import unnamed.idleUntil
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import unnamed.BuiltActivities

/**
 * P4: the account carousel, opened the way the program opens it (the API's login intent, the router's Login route
 * with the roundabout flag on), on accounts stored through the API at the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    @get:Rule(order = 0)
    val backend = PassportBackendRule()
    /** The screens the test opens: ended before the backend stand-in stops. */
    @get:Rule(order = 1)
    val activities = BuiltActivities()
    private lateinit var api: PassportApi
    private lateinit var ivan: PassportUid

    @Before
    fun setUp() {
        ivan = backend.signIn("ivan", "pass-1", "Ivan Petrov")
        backend.signIn("nika", "pass-2", "Nika Sidorova")
        api = PassportApiFactory.create(RuntimeEnvironment.getApplication())
        // The override comes after both sign-ins and before any intent is built; open's assertion
        // depends on the router then choosing LoginActivity.
        api.overrideExperiments(mapOf("roundabout" to "1"))
    }

    @Test
    fun theCarouselShowsTheStoredAccountsAndATapSignsInWithOne() {
        val login = open(PassportConfig.loginProperties)
        // Waiting for the other account's name first makes sure both rows are shown before the
        // tap.
        idleFor { login.textView("Nika Sidorova") }
        clickRow(idleFor { login.textView("Ivan Petrov") })

        // takeIf yields null until the activity is finishing, which keeps the poll going.
        idleFor { login.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals(ivan, LoginResult.fromBundleOrNull(shadowOf(login).resultIntent.extras!!)!!.uid)
    }

    @Test
    fun addAccountGoesOnToTheWizardAndReturnsTheAccountItSignsIn() {
        // The account exists only at the server; its uid is built from the returned value in the
        // PRODUCTION environment.
        val oleg = PassportUid.create(Environment.PRODUCTION, backend.server.addAccount("oleg", "pass-3", "Oleg"))
        val login = open(PassportConfig.loginProperties)
        // The add-account row is found by its string resource text.
        clickRow(idleFor { login.textView(login.getString(R.string.passport_acc_list_add_new_account)) })

        signInInTheWizard(login, "oleg", "pass-3")
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals(oleg, LoginResult.fromBundleOrNull(shadowOf(login).resultIntent.extras!!)!!.uid)
    }

    @Test
    fun aTokenTheBackendNoLongerTakesEndsTheTapWithItsErrorAndTheReloginSignsInAgain() {
        // The backend stops accepting the stored tokens, so the tap's token request fails.
        backend.server.revokeTokens("ivan")
        val carousel = open(PassportConfig.loginProperties)
        clickRow(idleFor { carousel.textView("Ivan Petrov") })
        idleFor { carousel.isFinishing.takeIf { it } }
        // The screen ends with result code 13, and its intent carries the InvalidTokenException as
        // the exception extra.
        assertEquals(13, shadowOf(carousel).resultCode)
        assertTrue(shadowOf(carousel).resultIntent.getSerializableExtra("exception") is InvalidTokenException)

        // The relogin (the login screen asked for that account) goes straight to the wizard for it.
        val relogin = open(LoginProperties.Builder().from(PassportConfig.loginProperties).selectUid(ivan).build())
        // A null login skips the login step: the wizard already has the account and asks only for
        // the password.
        val wizard = signInInTheWizard(relogin, null, "pass-1")
        // The wizard's intent carries the selected account as current_account.
        assertEquals(ivan, wizard.intent.getParcelableExtra<MasterAccount>("current_account")!!.uid)
        assertEquals(Activity.RESULT_OK, shadowOf(relogin).resultCode)
        assertEquals(ivan, LoginResult.fromBundleOrNull(shadowOf(relogin).resultIntent.extras!!)!!.uid)
        // The relogin's new master token is stored: the account gives tokens again.
        assertNotNull(api.getToken(ivan))
    }

    @Test
    fun theReloginOfTheAccountTheAppAsksForOffersNoOtherAccount() {
        val relogin = open(LoginProperties.Builder().from(PassportConfig.loginProperties).selectUid(ivan).build())
        val wizardIntent = idleFor { shadowOf(relogin).nextStartedActivityForResult?.intent }
        // A default of true means a missing extra would also fail the check.
        assertEquals(false, wizardIntent.getBooleanExtra("is_account_changing_allowed", true))
    }

    @Test
    fun theSheetBoundAgainSendsOneBackWhenItCollapses() {
        val login = open(PassportConfig.loginProperties)
        idleFor { login.textView("Ivan Petrov") }
        // Advances the main looper by 200 ms so the sheet's delayed work runs before the fields
        // are read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        // component, roundaboutSlab and bottomsheetUi are private fields read by name; a renamed
        // field makes field throw.
        val component = field(login, "component") as LoginDependencies
        val slab = field(component.renderer, "roundaboutSlab") as RoundaboutSlab
        val behavior = (field(slab, "bottomsheetUi") as RoundaboutHost).bottomSheetBehavior
        // Binds the slab again with the screen's own properties and an empty account list.
        slab.bind(LoginScreen.Roundabout(LoginProperties.fromBundle(login.intent.extras!!), emptyList()))
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)

        val backs = mutableListOf<LoginWish>()
        // Main.immediate collects on the main thread without a dispatch hop, so wishes sent while
        // the looper idles are caught; only Back wishes are kept.
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { component.wishSource.wishes().collect { if (it == LoginWish.Back) backs.add(it) } }
        // Collapsing the sheet should send Back. The wait ends once it is collapsed and one Back
        // arrived; the extra idle gives any duplicate time to appear before the count.
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        idleUntil { behavior.state == BottomSheetBehavior.STATE_COLLAPSED && backs.isNotEmpty() }
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        scope.cancel()
        assertEquals(1, backs.size)
    }

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses, and setting
     * it accessible allows reading private fields.
     */
    private fun field(owner: Any, name: String): Any? =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    /** Runs the wizard [caller] started (the login, where it asks for one, and the password) and hands its result back. */
    private fun signInInTheWizard(caller: Activity, login: String?, password: String): DomikActivity {
        // The intent the caller started for a result must name DomikActivity.
        val wizardIntent = idleFor { shadowOf(caller).nextStartedActivityForResult?.intent }
        assertEquals(DomikActivity::class.java.name, wizardIntent.component!!.className)
        val wizard = activities.build(DomikActivity::class.java, wizardIntent).setup().get()
        // A null login means the wizard opens on the password step.
        if (login != null) {
            idleFor { wizard.findViewById<EditText>(R.id.edit_login) }.setText(login)
            wizard.findViewById<View>(R.id.button_next)!!.performClick()
        }
        idleFor { wizard.findViewById<EditText>(R.id.edit_password) }.setText(password)
        wizard.findViewById<View>(R.id.button_next)!!.performClick()
        idleFor { wizard.isFinishing.takeIf { it } }
        // Hands the wizard's result to the caller, which then has to finish with its own result.
        shadowOf(caller).receiveResult(wizardIntent, shadowOf(wizard).resultCode, shadowOf(wizard).resultIntent)
        idleFor { caller.isFinishing.takeIf { it } }
        return wizard
    }

    /** The router's Login route: the API's login intent, through RouterActivity, to this screen. */
    private fun open(properties: LoginProperties): LoginActivity {
        val app = RuntimeEnvironment.getApplication()
        // The API's login intent goes through RouterActivity, as the app's own flow does.
        val router = activities.build(RouterActivity::class.java, api.createLoginIntent(app, properties)).setup().get()
        val intent = idleFor { shadowOf(router).nextStartedActivityForResult?.intent }
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        return activities.build(LoginActivity::class.java, intent).setup().get()
    }

    /**
     * Searches the whole window, from its decor view, for a TextView whose text equals the given
     * one exactly; gives null when none does.
     */
    private fun Activity.textView(text: String): TextView? = find(window.decorView) { it is TextView && it.text.toString() == text } as TextView?

    private fun find(view: View, test: (View) -> Boolean): View? {
        // Depth-first, parent before children; the first match is returned.
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    /** Taps the row [view] stands in (its nearest clickable ancestor). */
    private fun clickRow(view: View) {
        var row: View = view
        // Climbs parents until one has a click listener; the label itself is tapped if it has one.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
    }

    /** Runs the main looper until [condition] gives a value (20 s at most). */
}
