/*
 * Drives the friends list and the interaction list screens against the backend that ServerTest
 * starts, checking paging, pull-to-refresh, row taps, the request badge and clearing. open()
 * starts an activity and stores its ListView in the shared list field, which rows(), loadMore()
 * and pull() then read, so open() has to run before them. Each test logs in first, and the account
 * it picks decides what data the screens get. The test then polls with waitFor until the rows from
 * the backend have arrived.
 */
package com.vallazo.yunxueche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallazo.yunxueche.activity.ChatActivity;
import com.vallazo.yunxueche.activity.MyFriendsActivity;
import com.vallazo.yunxueche.activity.MyInteractionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ListsTest extends ServerTest {

    /**
     * Set by open() and read by every helper; it points at the list of the activity opened last.
     */
    private ListView list;

    /**
     * Counts only the rows of the wrapped adapter, leaving out the header and footer views that
     * HeaderViewListAdapter adds around them.
     */
    private int rows() {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Position rows()+1 is treated as the footer, the slot after the header and the data rows (11
     * for 10 rows); clicking its first child asks for the next page.
     */
    private void loadMore() {
        ((ViewGroup) list.getAdapter().getView(rows() + 1, null, list)).getChildAt(0).performClick();
    }

    /** Pulls the list down by 500 pixels and lets go. */
    private void pull() {
        // All three events share one timestamp; the 500 on move and up is the y coordinate, so the
        // touch travels straight down from the top-left corner.
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 500, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 500, 0));
    }

    /**
     * Returns the activity after Robolectric has created, started and resumed it, and keeps its
     * list view for the helpers.
     */
    private <T extends Activity> T open(Class<T> cls, int listId) {
        T activity = Robolectric.setupActivity(cls);
        list = (ListView) activity.findViewById(listId);
        return activity;
    }

    @Test
    public void friendsPageRefreshAndTap() throws Exception {
        login("13800000001", "123456");
        MyFriendsActivity activity = open(MyFriendsActivity.class, R.id.my_friends_listview);
        // The first page holds 10 rows; positions 0 and 11, the header and footer around them,
        // must not be enabled as rows.
        waitFor(() -> rows() == 10);
        assertFalse(list.getAdapter().isEnabled(0) || list.getAdapter().isEnabled(11));
        // The footer fetches a second page of 2 rows, and a pull-down refresh brings the list back
        // to the first page of 10.
        loadMore();
        waitFor(() -> rows() == 12);
        pull();
        waitFor(() -> rows() == 10);

        // Position 2 is the second friend after the header; tapping it starts ChatActivity with
        // that friend's id and name as extras.
        list.performItemClick(null, 2, 2);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(101, chat.getLongExtra("friend_user_id", 0));
        assertEquals("王芳", chat.getStringExtra("friend_name"));
    }

    @Test
    public void friendRequestBadgeAndEmptyList() throws Exception {
        login("13800000001", "123456");
        MyFriendsActivity activity = open(MyFriendsActivity.class, R.id.my_friends_listview);
        View badge = activity.findViewById(R.id.my_friends_tv_unread_req_cnt);
        // The first account has unread friend requests, so the badge turns visible once the count
        // arrives.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);

        // The second account has no friends and no unread requests: the empty view shows, and the
        // badge gets the text 0 but stays INVISIBLE.
        login("13800000002", "654321");
        activity = open(MyFriendsActivity.class, R.id.my_friends_listview);
        View empty = activity.findViewById(R.id.my_friends_empty);
        TextView none = (TextView) activity.findViewById(R.id.my_friends_tv_unread_req_cnt);
        waitFor(() -> empty.getVisibility() == View.VISIBLE && "0".equals(none.getText().toString()));
        assertEquals(View.INVISIBLE, none.getVisibility());
    }

    @Test
    public void interactionPagesUntilNoMoreData() throws Exception {
        login("13800000001", "123456");
        open(MyInteractionActivity.class, R.id.my_interaction_listview);
        // Paging appends: 10 rows, then 20, and a third request that brings nothing shows the
        // no-more-data toast while the 20 rows stay.
        waitFor(() -> rows() == 10);
        loadMore();
        waitFor(() -> rows() == 20);
        loadMore();
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, rows());
    }

    @Test
    public void clearAllAfterCancel() throws Exception {
        // The third account starts with 2 interaction messages, and the clear button shows once
        // they have loaded.
        login("13800000003", "111111");
        MyInteractionActivity activity = open(MyInteractionActivity.class, R.id.my_interaction_listview);
        View clear = activity.findViewById(R.id.my_interaction_btn_clear);
        waitFor(() -> rows() == 2 && clear.getVisibility() == View.VISIBLE);
        clear.performClick();
        // The dialog's negative button cancels; waitFor with a true condition just idles the main
        // looper once so any follow-up work runs, and the 2 rows remain.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertEquals(2, rows());

        clear.performClick();
        // Clicking the dialog's first item confirms: the list empties, a toast reports it, the
        // clear button goes GONE and the empty view shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> rows() == 0);
        assertEquals("已清空所有消息", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_interaction_empty).getVisibility());

        // A freshly opened screen also shows the empty view, so the clearing outlasts the activity
        // that did it.
        activity = open(MyInteractionActivity.class, R.id.my_interaction_listview);
        View empty = activity.findViewById(R.id.my_interaction_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }
}
