/*
 * Android activity that hosts the authorization brick. onCreate applies the app theme, builds an
 * AuthComponent from the activity, its intent extras and any saved state, and inserts the
 * resulting brick into a full-screen BrickSlotView that becomes the content view. Later activity
 * results and state saves are passed to that brick. If the brick is still null at that point, an
 * assertion failure is reported unless assertions are disabled.
 */
package com.yandex.messaging.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.yandex.bricks.BrickSlotView;

import unnamed.AppComponent;
import unnamed.Assertions;
import unnamed.MessengerComponents;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AuthorizeActivity extends AppCompatActivity {
    public AuthBrick brick;

    /**
     * Never returns null: an intent without extras gives an empty Bundle, so the component builder
     * always receives a bundle.
     */
    public final Bundle getIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return new Bundle();
        }
        return extras;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AuthBrick authBrick = this.brick;
        // unit stays null only when there is no brick, and that null triggers the assertion below.
        Unit unit = null;
        if (authBrick != null) {
            authBrick.handleActivityResult(requestCode, resultCode, data);
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            if (!Assertions.isDisabled()) {
                Assertions.fail(" brick should be initialized here");
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppComponent component = MessengerComponents.appComponent(this);
        int themeRes = component.getThemeProvider().getThemeRes();
        getTheme().applyStyle(themeRes, false);
        // bundle is null on first creation, and the builder then gets an empty Bundle instead.
        this.brick = component.getAuthComponentBuilder().setActivity(this).setExtras(getIntentExtras()).setSavedState(bundle == null ? new Bundle() : bundle).build().getBrick();
        BrickSlotView brickSlotView = new BrickSlotView(this);
        setContentView(brickSlotView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AuthBrick authBrick = this.brick;
        if (authBrick != null) {
            brickSlotView.insert(authBrick);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        super.onSaveInstanceState(bundle);
        AuthBrick authBrick = this.brick;
        Unit unit = null;
        if (authBrick != null) {
            authBrick.saveState(bundle);
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            if (!Assertions.isDisabled()) {
                Assertions.fail(" brick should be initialized here");
            }
        }
    }
}
