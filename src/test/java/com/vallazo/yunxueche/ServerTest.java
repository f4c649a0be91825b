package com.vallazo.yunxueche;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.vallazo.yunxueche.activity.LoginActivity;
import com.vallazo.yunxueche.model.User;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in with fresh data for each test, logged out, and records every event posted. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected final List<Object> events = new ArrayList<>();
    protected Process server;

    @Before
    public void startServer() throws Exception {
        F.mUser = new User();
        F.geoProvinces = new ArrayList<>();
        server = new ProcessBuilder("node", "stubs/server.js").redirectErrorStream(true).start();
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() throws Exception {
        // Lets answers still on their way land in this test, not the next one.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        EventBus.getDefault().unregister(this);
        server.destroy();
        server.waitFor();
    }

    public void onEvent(Object event) {
        events.add(event);
    }

    /** Runs the main looper until the condition holds, as the backend's answers come in. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Logs in through LoginActivity, as the app does, and returns it once it has the server's answer. */
    protected static LoginActivity login(String phone, String password) throws InterruptedException {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.login_et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_et_password)).setText(password);
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.login_btn_login).performClick();
        waitFor(() -> activity.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return activity;
    }
}
