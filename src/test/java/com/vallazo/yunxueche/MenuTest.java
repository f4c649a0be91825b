/*
 * Checks the left menu and the Mine page in MainActivity's drawer, logged out and logged in,
 * against ServerTest's backend. The helpers read views of the shared main field, so each test sets
 * main before it uses them. The count of posted UserClubInfo objects tells how many club-info
 * loads have finished. openMine() opens the drawer and keeps it sliding while it polls. One test
 * keeps its ActivityController to pause and resume MainActivity around a login, and the option
 * test starts a second MainActivity to confirm the chosen option was kept.
 */
package com.vallazo.yunxueche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallazo.yunxueche.activity.LoginActivity;
import com.vallazo.yunxueche.activity.MainActivity;
import com.vallazo.yunxueche.activity.SettingActivity;
import com.vallazo.yunxueche.activity.ZoneClubsActivity;
import com.vallazo.yunxueche.model.AuthTokenInvalidEvent;
import com.vallazo.yunxueche.model.TopicRefreshEvent;
import com.vallazo.yunxueche.model.UserClubInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

public class MenuTest extends ServerTest {

    private MainActivity main;

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a menu row and returns the intent it started, or null if the click started nothing.
     */
    private Intent open(int rowId) {
        main.findViewById(rowId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Returns false, not an exception, while the options list has no row at that position, so
     * waitFor can poll it before the options load.
     */
    private boolean checked(int position) {
        ListView options = (ListView) main.findViewById(R.id.mine_config_options_listview);
        return options.getCount() > position
                && ((CheckedTextView) options.getAdapter().getView(position, null, options)).isChecked();
    }

    /** The menu and the Mine page each post the UserClubInfo they load. */
    private long clubInfoLoads() {
        return events.stream().filter(e -> e instanceof UserClubInfo).count();
    }

    /** Opens the Mine drawer, letting it slide, until the condition holds. */
    private void openMine(BooleanSupplier condition) throws InterruptedException {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.main_drawer);
        drawer.openDrawer(Gravity.END);
        waitFor(() -> {
            // Each poll moves the drawer's slide on a step, so it finishes opening while the
            // condition is checked.
            drawer.computeScroll();
            return condition.getAsBoolean();
        });
    }

    @Test
    public void leftMenuLoggedOutThenIn() throws Exception {
        // The controller is kept so the same activity can later be paused and resumed around a
        // login.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Logged out, the menu shows the log-in prompt and hides the topics count; My clubs leads
        // to LoginActivity while Settings opens directly.
        assertEquals("点击登录", text(R.id.left_menu_tv_user_name));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.left_menu_tv_total_topics_cnt).getVisibility());
        assertEquals(LoginActivity.class.getName(), open(R.id.left_menu_rl_my_clubs).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), open(R.id.left_menu_rl_setting).getComponent().getClassName());
        // Opening the Mine drawer while logged out posts a second AuthTokenInvalidEvent after the
        // one from start-up.
        openMine(() -> events.stream().filter(e -> e instanceof AuthTokenInvalidEvent).count() == 2);

        // Logging in while paused, then resuming, makes the menu reload for the third account: its
        // name, a now visible topics count of 5, and 4 unread friend messages.
        controller.pause();
        login("13800000003", "111111");
        controller.resume();
        waitFor(() -> "5".equals(text(R.id.left_menu_tv_total_topics_cnt)));
        assertEquals("老司机", text(R.id.left_menu_tv_user_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.left_menu_tv_total_topics_cnt).getVisibility());
        assertEquals("4", text(R.id.left_menu_tv_friends_unread_msg_cnt));
        // With a login, My clubs opens ZoneClubsActivity with user_id 3 and gender 1 as extras.
        Intent clubs = open(R.id.left_menu_rl_my_clubs);
        assertEquals(ZoneClubsActivity.class.getName(), clubs.getComponent().getClassName());
        assertEquals(3, clubs.getLongExtra("user_id", 0));
        assertEquals(1, clubs.getIntExtra("gender", 0));
    }

    @Test
    public void minePageShowsUserBadgesAndOptions() throws Exception {
        login("13800000001", "123456");
        main = Robolectric.setupActivity(MainActivity.class);
        // Two club-info loads, from the menu and the Mine page, must finish before the badges are
        // read.
        waitFor(() -> clubInfoLoads() == 2);
        // This account's topics badge reads 99+, its interaction badge 20, and its friends badge
        // stays INVISIBLE.
        assertEquals("99+", text(R.id.mine_tv_total_topics_cnt));
        assertEquals("小云", text(R.id.mine_tv_name));
        assertEquals("10001", text(R.id.mine_tv_member_num));
        assertEquals("20", text(R.id.mine_tv_interaction_unread_msg_cnt));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.mine_tv_friends_unread_msg_cnt).getVisibility());
        // Of the options, the first is checked and the third is not.
        assertTrue(checked(0));
        assertFalse(checked(2));
        // Opening the drawer shows the Mine scroll view and sets off a third club-info load.
        openMine(() -> main.findViewById(R.id.mine_scroll_view).isShown() && clubInfoLoads() == 3);
    }

    @Test
    public void pickingAnOptionIsMarkedAndKept() throws Exception {
        login("13800000001", "123456");
        main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> checked(0));
        ListView options = (ListView) main.findViewById(R.id.mine_config_options_listview);
        // Picking the third option checks it, shows a toast and posts a TopicRefreshEvent.
        options.performItemClick(null, 2, 2);
        waitFor(() -> checked(2));
        assertEquals("已设置为关注板块", ShadowToast.getTextOfLatestToast());
        assertTrue(events.stream().anyMatch(e -> e instanceof TopicRefreshEvent));

        // A new MainActivity starts with the third option still checked, so the choice outlives
        // the activity that made it.
        main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> checked(2));
    }
}
