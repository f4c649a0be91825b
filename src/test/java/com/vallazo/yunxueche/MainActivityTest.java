/*
 * Checks MainActivity's start-up, its bottom tabs and back handling, and how it reacts to posted
 * events, using the backend and event recording from ServerTest. Each test starts logged out. A
 * test that needs a login calls login() before starting MainActivity, or feeds LoginActivity's
 * result back into it. check() switches a tab and idles the main looper once so the work that
 * follows the switch runs before the asserts. Several tests assert that back presses return to the
 * first tab before the activity finishes.
 */
package com.vallazo.yunxueche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vallazo.yunxueche.activity.LoginActivity;
import com.vallazo.yunxueche.activity.MainActivity;
import com.vallazo.yunxueche.model.AuthTokenInvalidEvent;
import com.vallazo.yunxueche.model.ReLocationEvent;
import com.vallazo.yunxueche.model.TreasureNewMsgEvent;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ServerTest {

    private MainActivity main;

    /**
     * Id of the checked bottom tab, used to spot the switch back to the first tab.
     */
    private int checkedTab() {
        return ((RadioGroup) main.findViewById(R.id.main_tab_rg)).getCheckedRadioButtonId();
    }

    private void check(int tabId) throws InterruptedException {
        ((RadioButton) main.findViewById(tabId)).setChecked(true);
        waitFor(() -> true);
    }

    @Test
    public void startShowsTabsMenuAndMinePageAndLoadsVersionAndProvinces() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        // Start-up loads 3 provinces from the backend and posts a ReLocationEvent; the test waits
        // for both before it looks at the views.
        waitFor(() -> F.geoProvinces.size() == 3 && events.stream().anyMatch(e -> e instanceof ReLocationEvent));
        assertTrue(main.findViewById(R.id.main_tab_rg).isShown());
        // Logged out, the menu shows the tap-to-log-in prompt in place of a name.
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.left_menu_tv_user_name)).getText().toString());
        assertTrue(main.findViewById(R.id.mine_scroll_view) != null);
        // The backend reports version 1.1, which start-up shows as a new-version toast; it also
        // posts an AuthTokenInvalidEvent for the logged-out user.
        assertEquals("发现新版本 1.1", ShadowToast.getTextOfLatestToast());
        assertTrue(events.stream().anyMatch(e -> e instanceof AuthTokenInvalidEvent));
    }

    @Test
    public void startCarriesOnWithoutTheServer() throws Exception {
        // The backend is stopped before start-up: the ReLocationEvent still arrives and the
        // province list stays empty, so start-up carries on past failed requests.
        server.destroy();
        server.waitFor();
        main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> events.stream().anyMatch(e -> e instanceof ReLocationEvent));
        assertTrue(F.geoProvinces.isEmpty());
    }

    @Test
    public void loginStoresTheUserOnlyWithTheRightPassword() throws Exception {
        // A wrong password leaves LoginActivity open with an error toast and no login; the right
        // one finishes it with RESULT_OK and stores the user's name.
        LoginActivity wrong = login("13800000001", "bad");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing() || F.isLogin());

        LoginActivity right = login("13800000001", "123456");
        assertEquals(Activity.RESULT_OK, shadowOf(right).getResultCode());
        assertTrue(F.isLogin());
        assertEquals("小云", F.mUser.getName());
    }

    @Test
    public void loginGateOnCommunityAndDatingCarTabs() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        // Logged out, checking the dating-car tab starts LoginActivity for a result; a cancelled
        // result moves the check back to the first tab.
        check(R.id.main_tab_dating_car);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(R.id.main_tab_prepare_exam, checkedTab());

        // The community button also asks for a login; feeding it the result code of a real login
        // brings up the community page with its reply button.
        main.findViewById(R.id.main_btn_community).performClick();
        request = shadowOf(main).getNextStartedActivityForResult();
        LoginActivity login = login("13800000001", "123456");
        shadowOf(main).receiveResult(request.intent, shadowOf(login).getResultCode(), null);
        waitFor(() -> true);
        assertTrue(main.findViewById(R.id.community_btn_reply).isShown());

        // Back from the community page returns to the first tab instead of finishing.
        main.onBackPressed();
        assertEquals(R.id.main_tab_prepare_exam, checkedTab());
        assertFalse(main.isFinishing());
    }

    @Test
    public void replyLayoutHidesTabBarUntilBack() throws Exception {
        login("13800000001", "123456");
        main = Robolectric.setupActivity(MainActivity.class);
        check(R.id.main_tab_community);
        // Opening the reply layout hides both the tab bar and the community button containers.
        main.findViewById(R.id.community_btn_reply).performClick();
        assertTrue(main.findViewById(R.id.community_reply_layout).isShown());
        assertFalse(main.findViewById(R.id.main_tab_rg_container).isShown());
        assertFalse(main.findViewById(R.id.main_btn_community_container).isShown());

        // Back presses unwind in order: the first closes the reply layout and brings the tab bar
        // back, the second checks the first tab, and only the third finishes the activity.
        main.onBackPressed();
        assertFalse(main.findViewById(R.id.community_reply_layout).isShown());
        assertTrue(main.findViewById(R.id.main_tab_rg_container).isShown());
        main.onBackPressed();
        assertEquals(R.id.main_tab_prepare_exam, checkedTab());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void eventsReturnToFirstTabAndToggleTreasureFlag() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        check(R.id.main_tab_treasure_box);
        // Each assertion follows its post with no waitFor, so the tab switch and the flag change
        // must be done by the time post returns.
        EventBus.getDefault().post(new AuthTokenInvalidEvent());
        assertEquals(R.id.main_tab_prepare_exam, checkedTab());

        View flag = main.findViewById(R.id.main_treasure_box_new_msg_flag);
        // The TreasureNewMsgEvent flag makes the marker VISIBLE when true and INVISIBLE, not GONE,
        // when false.
        EventBus.getDefault().post(new TreasureNewMsgEvent(true));
        assertEquals(View.VISIBLE, flag.getVisibility());
        EventBus.getDefault().post(new TreasureNewMsgEvent(false));
        assertEquals(View.INVISIBLE, flag.getVisibility());
    }
}
