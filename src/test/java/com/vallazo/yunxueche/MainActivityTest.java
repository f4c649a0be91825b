package com.vallazo.yunxueche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.vallazo.yunxueche.activity.MainActivity;
import com.vallazo.yunxueche.model.ReLocationEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ServerTest {

    @Test
    public void startShowsTabsMenuAndMinePageAndLoadsVersionAndProvinces() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> F.geoProvinces.size() == 3 && events.stream().anyMatch(e -> e instanceof ReLocationEvent));
        assertTrue(main.findViewById(R.id.main_tab_rg).isShown());
        assertEquals("点击登录", ((android.widget.TextView) main.findViewById(R.id.left_menu_tv_user_name)).getText().toString());
        assertTrue(main.findViewById(R.id.mine_scroll_view) != null);
        assertEquals("发现新版本 1.1", ShadowToast.getTextOfLatestToast());
    }
}
