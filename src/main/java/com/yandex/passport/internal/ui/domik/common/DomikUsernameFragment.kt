package com.yandex.passport.internal.ui.domik.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.TextWatcherAdapter

/**
 * The wizard's name screen: first and last name; "next" is enabled once both are filled and hands
 * them (trimmed) to [submitName].
 */
internal abstract class DomikUsernameFragment<V : BaseDomikViewModel, T : BaseTrack> : BaseDomikFragment<V, T>() {

    /** The screen's track, under the name the Java screens read it by (the same as currentTrack). */
    @JvmField
    protected var track: T? = null

    lateinit var firstNameInput: EditText
    lateinit var lastNameInput: EditText

    /** The Kotlin screens' names of the two fields. */
    val firstNameView: EditText get() = firstNameInput
    val lastNameView: EditText get() = lastNameInput

    /** The screen the reporter names; screens override this or [getStatefulType]. */
    open val analyticsScreen: DomikStatefulReporter.Screen
        get() = throw UnsupportedOperationException("${javaClass.name} names no reporter screen")

    override fun getStatefulType(): DomikStatefulReporter.Screen = analyticsScreen

    /** The names the user entered (both filled). */
    open fun submitName(firstName: String, lastName: String) = onNameEntered(firstName, lastName)

    /** The name under which the registration screen takes the entered names. */
    open fun onNameEntered(firstName: String, lastName: String): Unit =
        throw UnsupportedOperationException("${javaClass.name} takes no names")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        track = currentTrack
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(domikComponent.domikDesignProvider.registrationNameLayout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firstNameInput = view.findViewById<EditText>(R.id.edit_first_name)!!
        lastNameInput = view.findViewById<EditText>(R.id.edit_last_name)!!
        val watcher = TextWatcherAdapter { onInputChanged() }
        firstNameInput.addTextChangedListener(watcher)
        lastNameInput.addTextChangedListener(TextWatcherAdapter { onInputChanged() })
        nextButton?.setOnClickListener {
            statefulReporter.reportNextPressed()
            submitName(firstNameInput.text.toString().trim(), lastNameInput.text.toString().trim())
        }
        onInputChanged()
    }

    /** Enables "next" when both names are filled and hides a shown error. */
    fun onInputChanged() {
        val filled = firstNameInput.text.toString().isNotBlank() && lastNameInput.text.toString().isNotBlank()
        nextButton?.isEnabled = filled
        updateErrorVisibility()
    }

    /** The Kotlin screens' name of [onInputChanged] (after the fields were filled in code). */
    fun fillNameFields() = onInputChanged()

    override fun isCustomError(error: String): Boolean =
        error.startsWith("firstname.") || error.startsWith("lastname.")
}
