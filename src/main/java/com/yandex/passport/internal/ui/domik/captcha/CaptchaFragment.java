/*
 * Shows a captcha image during sign-in, takes the typed answer and sends it, or asks for a fresh
 * image, through the view model's captchaInteraction. onCreate starts the first image load from
 * the URL in the fragment arguments. Later URLs arrive through viewModel.captchaUrl, and each
 * non-null one triggers loadCaptcha. Loaded bitmaps come back through getCaptchaBitmap and are
 * shown. The codes "captcha.required" and "local.captcha_empty" are handled on this screen. For
 * "captcha.required" the typed answer is also cleared.
 */
package com.yandex.passport.internal.ui.domik.captcha;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.yandex.passport.R;
import com.yandex.passport.internal.analytics.AnalyticsFromValue;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.domik.DomikTrack;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.util.TextWatcherAdapter;
import com.yandex.passport.legacy.NonNullChecks;

public class CaptchaFragment extends BaseDomikFragment<CaptchaViewModel, DomikTrack> {
    public static final String TAG = CaptchaFragment.class.getCanonicalName();

    private static final String KEY_CAPTCHA_URL = "captcha_url";

    public EditText captchaInput;
    public ImageView captchaImage;

    public static CaptchaFragment newInstance(DomikTrack domikTrack, String captchaUrl) {
        // baseNewInstance must leave an arguments bundle on the fragment, because getArguments()
        // is dereferenced right away to add the URL.
        CaptchaFragment fragment = BaseDomikFragment.baseNewInstance(domikTrack, CaptchaFragment::new);
        // onCreate reads this URL back and fails in checkNotNull if it is absent, so callers must pass a
        // non-null URL.
        fragment.getArguments().putString(KEY_CAPTCHA_URL, captchaUrl);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final int resource = getDomikComponent().getDomikDesignProvider().getAuthCaptchaLayout();
        return inflater.inflate(resource, container, false);
    }

    @Override
    public CaptchaViewModel createViewModel(PassportProcessGlobalComponent component) {
        return getDomikComponent().newCaptchaViewModel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        captchaInput = view.findViewById(R.id.edit_captcha);
        captchaImage = view.findViewById(R.id.image_captcha);
        // nextButton is not declared here; it is the base fragment's field, filled from this
        // layout.
        nextButton = view.findViewById(R.id.button_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick(v);
            }
        });
        view.findViewById(R.id.button_captcha_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReloadClick(v);
            }
        });
        // Each edit re-runs updateErrorVisibility, so an error shown for an earlier answer is
        // checked again as the user types.
        captchaInput.addTextChangedListener(new TextWatcherAdapter(editable -> onCaptchaTextChanged(editable)));
        // The image stays hidden until the captcha bitmap is loaded
        captchaImage.setVisibility(View.INVISIBLE);
        // messageView is the base fragment's message view, passed along with the input that gets
        // focus.
        showKeyboard(captchaInput, messageView);

        // Observers are tied to the view lifecycle. LiveData hands its current value to a new
        // active observer, so a recreated view shows the last bitmap again.
        viewModel.getCaptchaBitmap().observe(getViewLifecycleOwner(), bitmap -> showCaptcha(bitmap));
        // For the same reason, if captchaUrl already holds a URL when the view is recreated, that
        // URL is loaded again.
        viewModel.captchaUrl.observe(getViewLifecycleOwner(), url -> onCaptchaUrlChanged(url));
    }

    private void onNextClick(View v) {
        statefulReporter.reportNextPressed();
        String captcha = captchaInput.getText().toString();
        // An empty answer never reaches the network. The local error it posts is one of the codes
        // isCustomError claims.
        if (TextUtils.isEmpty(captcha)) {
            viewModel.getEvents().postValue(new EventError("local.captcha_empty"));
        } else {
            // The track is tagged with the CAPTCHA source. The last argument is false here and
            // true for a reload, which is the only difference between the two calls.
            viewModel.captchaInteraction.sendCaptchaAnswer(currentTrack.withSource(AnalyticsFromValue.CAPTCHA), captcha, false);
        }
    }

    private void onReloadClick(View v) {
        // A reload sends no answer and the untagged track. The new image URL comes back through
        // onCaptchaRequired in the view model.
        viewModel.captchaInteraction.sendCaptchaAnswer(currentTrack, null, true);
    }

    private void onCaptchaTextChanged(Editable editable) {
        updateErrorVisibility();
    }

    private void showCaptcha(Bitmap bitmap) {
        captchaImage.setImageBitmap(bitmap);
        captchaImage.setVisibility(View.VISIBLE);
    }

    private void onCaptchaUrlChanged(String url) {
        // Null URLs are skipped, so an empty captchaUrl value starts no download.
        if (url!=null) viewModel.loadCaptcha(url);
    }

    @Override
    public void handleTrack(EventError loginErrorCode) {
        // The view model posts this code when a captcha answer was not accepted (ok false). The
        // stale answer is cleared and the error text is shown, instead of the base handling.
        if ("captcha.required".equals(loginErrorCode.getErrorCode())) {
            captchaInput.setText("");
            showErrorText(viewModel.getRouter(), loginErrorCode.getErrorCode());
        } else {
            super.handleTrack(loginErrorCode);
        }
    }

    @Override
    public DomikStatefulReporter.Screen getStatefulType() {
        return DomikStatefulReporter.Screen.CAPTCHA_ENTRY;
    }

    @Override
    public boolean isCustomError(String errorCode) {
        return "captcha.required".equals(errorCode) || "local.captcha_empty".equals(errorCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must exist; checkNotNull fails otherwise, and the same holds for the URL
        // below.
        final Bundle arguments = NonNullChecks.checkNotNull(getArguments());
        // The first captcha loads once, from the argument URL, unless captchaUrl already holds a
        // later one. Later images arrive through captchaUrl.
        if (viewModel.captchaUrl.getValue() == null) {
            viewModel.loadCaptcha(NonNullChecks.checkNotNull(arguments.getString(KEY_CAPTCHA_URL)));
        }
        statefulReporter = PassportDi.getInstance().getStatefulReporter();
    }
}
