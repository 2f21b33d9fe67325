/*
 * Stateless static helpers for Android views and activities: dp margins, showing and hiding the
 * soft keyboard, locking and resetting orientation, tinting progress bars across a view tree,
 * reading theme attributes, and building the legal-agreement text. setupEulaText picks a format
 * resource, fills it with bold HTML links from wrapLink and wrapBold, and takes its URLs from
 * getUserAgreementUrl, getPrivacyPolicyUrl or resources. It then swaps every URLSpan for
 * NoUnderlineUrlSpan and sends taps to openLegalLink, which reports the click and opens a web view
 * activity. lockCurrentOrientation and resetOrientation form a pair that both go through
 * setOrientationSafely.
 */
package com.yandex.passport.legacy;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yandex.passport.R;
import com.yandex.passport.api.Theme;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.ui.AccessibilityAnnouncer;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.internal.ui.webview.webcases.LegalUrlType;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType;
import com.yandex.passport.internal.util.LinkMovementMethod;

import java.util.Locale;

@Deprecated
public class ViewHelper {

    public static void setTopMarginDp(View view, int topMarginDp) {
        // The cast needs the parent to supply margin-capable layout params; any other params type
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = ViewHelper.dpToPx(view.getContext(), topMarginDp);
        // Passing the params back, even as the same object, is what asks for a new layout pass;
        // changing the field alone would not.
        view.setLayoutParams(params);
    }

    /**
     * Focuses the view and asks for the soft keyboard; once the input method reports back, with
     * any result code, textView gets focus and is announced for accessibility. With a null
     * textView only the keyboard is shown.
     */
    public static void showKeyboardFocused(final View view, final TextView textView) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        // The callback is posted to the main looper, so the focus change and the announcements run
        // on the UI thread.
        ResultReceiver resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                if (textView != null) {
                    AccessibilityAnnouncer.INSTANCE.sendContentChanged(view);
                    textView.requestFocus();
                    AccessibilityAnnouncer.INSTANCE.announceText(textView);
                }
            }
        };

        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The input method shows the keyboard for the focused view, so focus is requested before
        // showSoftInput.
        view.requestFocus();
        if (imm != null) {
            imm.showSoftInput(view, 0, resultReceiver);
        }
    }

    /**
     * Undoes only the two sensor orientations that lockCurrentOrientation sets; any other explicit
     * orientation the activity requested is left as it is.
     */
    @Deprecated
    public static void resetOrientation(Activity activity) {
        int requestedOrientation = activity.getRequestedOrientation();
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setOrientationSafely(activity, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Locks only an activity with no requested orientation, turning the current landscape or
     * portrait configuration into its sensor form, so a 180-degree flip still works. An undefined
     * or square configuration is left unlocked.
     */
    @Deprecated
    public static void lockCurrentOrientation(Activity activity) {
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return;
        }
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setOrientationSafely(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setOrientationSafely(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    /**
     * Depth-first walk of the tree: ProgressBars are tinted, groups are descended, and other leaf
     * views are ignored; color is a color resource id.
     */
    public static void tintProgressBars(View view, int color) {
        if (view instanceof ProgressBar) {
            ViewHelper.tintProgressBar(view.getContext(), (ProgressBar) view, color);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                ViewHelper.tintProgressBars(childView, color);
            }
        }
    }

    public static void tintProgressBar(Context context, ProgressBar view, int colorId) {
        // Only the indeterminate tint is set, so a determinate progress drawable keeps its own
        // colors.
        view.setIndeterminateTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(context, colorId)));
    }

    public static void setupEulaText(DomikStatefulReporter statefulReporter,
                                     PassportProperties properties,
                                     TextView eulaView,
                                     Theme theme) {
        Context context = eulaView.getContext();
        // The agreement-type resource picks one of three formats: "taxi" in any case gives taxi,
        // user and privacy links; otherwise a money package-name prefix or a "money" type gives
        // user, privacy and wallet links; anything else gives user and privacy links only.
        String agreementType = context.getString(R.string.passport_use_eula_agreement);
        String userAgreementUrl = getUserAgreementUrl(context, properties);
        String privacyPolicyUrl = getPrivacyPolicyUrl(context, properties);
        String moneyLicenseUrl = context.getString(R.string.passport_eula_wallet_license_url);
        String taxiEulaUrl = context.getString(R.string.passport_eula_taxi_agreement_url_override);

        String userAgreement = context.getString(R.string.passport_eula_user_agreement_text);
        String privacyPolicy = context.getString(R.string.passport_eula_privacy_policy_text);
        String moneyLicenseText = context.getString(R.string.passport_eula_wallet_license_text);
        String taxiEulaText = context.getString(R.string.passport_eula_taxi_agreement_text_override);

        String userAgreementLink = wrapLink(userAgreementUrl, userAgreement);
        String privacyPolicyLink = wrapLink(privacyPolicyUrl, privacyPolicy);
        String moneyLicenseLink = wrapLink(moneyLicenseUrl, moneyLicenseText);
        String taxiEulaLink = wrapLink(taxiEulaUrl, taxiEulaText);

        String eulaText;
        // The taxi check comes first, so it wins even in an app whose package name matches the
        // money branch.
        if (isTaxiAgreement(context)) {
            eulaText = context.getString(
                    R.string.passport_eula_reg_taxi_format_android,
                    wrapBold(taxiEulaLink),
                    wrapBold(userAgreementLink),
                    wrapBold(privacyPolicyLink)
            );
        } else if (context.getPackageName().startsWith("ru.yandex.money")
                || "money".equalsIgnoreCase(agreementType)) {
            eulaText = context.getString(R.string.passport_eula_reg_money_format_android,
                    wrapBold(userAgreementLink),
                    wrapBold(privacyPolicyLink),
                    wrapBold(moneyLicenseLink)
            );
        } else {
            eulaText = context.getString(R.string.passport_eula_reg_format_android,
                    wrapBold(userAgreementLink),
                    wrapBold(privacyPolicyLink)
            );
        }
        Spanned spanned = Html.fromHtml(eulaText);
        // The copy gives a Spannable, so the link spans can be removed and replaced below.
        SpannableString spannableString = new SpannableString(spanned);
        // Each link keeps its range and URL but gets a NoUnderlineUrlSpan, so it keeps the link
        // color without the underline.
        URLSpan[] urlSpans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            int start = spannableString.getSpanStart(urlSpan);
            int end = spannableString.getSpanEnd(urlSpan);
            spannableString.removeSpan(urlSpan);
            spannableString.setSpan(new NoUnderlineUrlSpan(urlSpan.getURL()), start, end, 0);
        }
        eulaView.setText(spannableString);

        // The lambda captures all four URLs, so openLegalLink can match the tapped URL against
        // them.
        LinkMovementMethod linkMovementMethod = new LinkMovementMethod(url ->
                openLegalLink(
                        userAgreementUrl, statefulReporter, privacyPolicyUrl, moneyLicenseUrl,
                        taxiEulaUrl, eulaView, theme, url
                ));
        eulaView.setMovementMethod(linkMovementMethod);
    }

    /**
     * Compares the tapped URL with the known URLs in order, and only the first match is reported;
     * if two URLs are equal, say privacy and user agreement, the click counts as an agreement
     * click. An unknown URL is reported nowhere but still opens, always in the production
     * environment.
     */
    public static void openLegalLink(String userAgreementUrl, DomikStatefulReporter statefulReporter,
                                     String privacyPolicyUrl, String moneyLicenseUrl, String taxiEulaUrl,
                                     TextView eulaView, Theme theme, String url) {
        if (TextUtils.equals(url, userAgreementUrl)) {
            statefulReporter.reportEulaClick();
        } else if (TextUtils.equals(url, privacyPolicyUrl)) {
            statefulReporter.reportConfidentialClick();
        } else if (TextUtils.equals(url, moneyLicenseUrl)) {
            statefulReporter.reportMoneyEulaClick();
        } else if (TextUtils.equals(url, taxiEulaUrl)) {
            statefulReporter.reportTaxiEulaClick();
        }
        Intent intent = WebViewActivity.createIntent(Environment.PRODUCTION,
                                                     eulaView.getContext(),
                                                     theme,
                                                     WebCaseType.VIEW_LEGAL,
                                                     LegalUrlType.Companion.createArgs(url)
        );
        eulaView.getContext().startActivity(intent);
    }

    public static String wrapBold(String text) {
        // For example wrapBold("x") gives "<b>x</b>"; the text is inserted unescaped.
        return String.format("<b>%s</b>", text);
    }

    public static String wrapLink(String url, String text) {
        return String.format("<a href='%s'>%s</a>", url, text);
    }

    public static void copyToClipboard(Context context, String data) {
        // Without a clipboard service the data is silently dropped; the clip label is fixed.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("AM debug info", data);
            clipboard.setPrimaryClip(clip);
        }
    }

    public static void sendSupportEmail(Context context, String data) {
        // ACTION_SEND with the message/rfc822 type limits the chooser to mail apps; with no
        // handler, startActivity throws ActivityNotFoundException.
        Intent sendMailIntent = new Intent(Intent.ACTION_SEND);
        sendMailIntent.setType("message/rfc822");
        sendMailIntent.putExtra(
                Intent.EXTRA_EMAIL,
                new String[] {"feedback@accounts.example"});
        sendMailIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "Example Accounts report");
        sendMailIntent.putExtra(
                Intent.EXTRA_TEXT,
                data);
        context.startActivity(sendMailIntent);
    }

    public static int dpToPx(Context context, int dp) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // applyDimension multiplies by the display density and the cast truncates: 5 dp at density
        // 1.5 gives 7.5, so 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * Returns false when the theme does not set the attribute; recycling in finally returns the
     * TypedArray even if reading throws.
     */
    public static boolean getThemeBoolean(Resources.Theme theme, int attr) {
        final TypedArray ta = theme.obtainStyledAttributes(new int[]{attr});
        try {
            return ta.getBoolean(0, false);
        } finally {
            ta.recycle();
        }
    }

    /**
     * fallbackId is handed to getColor as the default color value itself, not resolved as a
     * resource.
     */
    public static int getThemeColor(Resources.Theme theme, int attr, int fallbackId) {
        final TypedArray ta = theme.obtainStyledAttributes(new int[]{attr});
        try {
            return ta.getColor(0, fallbackId);
        } finally {
            ta.recycle();
        }
    }

    /**
     * getResourceId gives the -1 default unless the attribute resolves to a resource reference, so
     * a literal value also counts as absent.
     */
    public static boolean hasThemeResource(Resources.Theme theme, int attr) {
        final TypedArray ta = theme.obtainStyledAttributes(new int[]{attr});
        try {
            return ta.getResourceId(0, -1) != -1;
        } finally {
            ta.recycle();
        }
    }

    /**
     * fallbackId is a drawable resource id used when the attribute is unset; AppCompatResources
     * resolves it, vector drawables included.
     */
    public static Drawable getThemeDrawable(Context context,
                                            Resources.Theme theme,
                                            int attr,
                                            int fallbackId) {
        final TypedArray ta = theme.obtainStyledAttributes(new int[]{attr});
        try {
            int resourceId = ta.getResourceId(0, fallbackId);
            return androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resourceId);
        } finally {
            ta.recycle();
        }
    }

    public static boolean isTaxiAgreement(Context context) {
        final String agreement = context.getString(R.string.passport_use_eula_agreement);
        // Case-insensitive, so "Taxi" and "TAXI" both count.
        return "taxi".equalsIgnoreCase(agreement);
    }

    /**
     * Null and empty text both use the fallback string resource; whitespace-only text is shown as
     * is.
     */
    public static void setTextOrFallback(TextView textView, String text, int fallbackResId) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText(fallbackResId);
        }
    }

    public static void setTextOrHide(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden, so a later VISIBLE change shows no stale
            // text.
            textView.setText("");
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty URL from the properties wins and is normalized; the resource fallback is
     * returned unnormalized.
     */
    public static String getUserAgreementUrl(Context context, PassportProperties properties) {
        final String userAgreementUrl = properties.getUserAgreementUrl();
        if (userAgreementUrl != null && !TextUtils.isEmpty(userAgreementUrl)) {
            return normalizeUrl(userAgreementUrl);
        }
        return context.getString(R.string.passport_eula_user_agreement_url);
    }

    public static String getPrivacyPolicyUrl(Context context, PassportProperties properties) {
        String privacyPolicyUrl = properties.getPrivacyPolicyUrl();
        if (privacyPolicyUrl != null && !TextUtils.isEmpty(privacyPolicyUrl)) {
            return normalizeUrl(privacyPolicyUrl);
        }
        return context.getString(R.string.passport_eula_privacy_policy_url);
    }

    public static String normalizeUrl(String url) {
        final Uri uri = Uri.parse(url);
        final Uri.Builder builder = new Uri.Builder();
        builder.scheme(uri.getScheme() == null ? null : uri.getScheme().toLowerCase(Locale.US));
        builder.authority(uri.getAuthority() == null ? null : uri.getAuthority().toLowerCase(Locale.US));
        final String path = uri.getPath();
        builder.path(TextUtils.isEmpty(path) ? "/" : path);
        builder.query(uri.getQuery());
        builder.fragment(uri.getFragment());
        return builder.build().toString();
    }

    public static boolean hasYapFeature(Context context) {
        // Asks PackageManager for the system feature named by this string.
        return context.getPackageManager().hasSystemFeature("android.hardware.type.yap");
    }

    /**
     * Creates span object that will highlight first char of string.
     *
     * @param context context must be not null
     * @param input   input string
     * @return created Spannable
     */
    public static Spannable createFirstCharHighlight(Context context, String input) {
        final Spannable stringSpannable = new SpannableString(input);

        // Empty or null input is returned with no span; otherwise only the range 0 to 1 gets the
        // color.
        if (!TextUtils.isEmpty(input)) {
            final int firstCharColor = androidx.core.content.ContextCompat.getColor(context, R.color.passport_login_first_character);
            stringSpannable.setSpan(new ForegroundColorSpan(firstCharColor), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return stringSpannable;
    }

    /**
     * Returns the orientation requested before the call, even when the platform rejects the change
     * with IllegalStateException, which is ignored; lockCurrentOrientation and resetOrientation
     * discard the return value.
     */
    @Deprecated
    public static int setOrientationSafely(Activity activity, int orientation) {
        final int originalOrientation = activity.getRequestedOrientation();
        try {
            activity.setRequestedOrientation(orientation);
        } catch (IllegalStateException ignored) {
        }
        return originalOrientation;
    }

    public static boolean isLandscape(View view) {
        // A square or undefined configuration counts as not landscape.
        return view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void hideKeyboard(View view) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides by the view's window token, so the view needs to be attached to a window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Keeps URLSpan's link color and click handling and turns off only the underline.
     */
    public static class NoUnderlineUrlSpan extends URLSpan {
        public NoUnderlineUrlSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Must run after super, because URLSpan's own draw-state update turns the underline
            // on.
            ds.setUnderlineText(false);
        }
    }
}
