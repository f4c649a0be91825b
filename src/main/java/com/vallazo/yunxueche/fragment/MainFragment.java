/*
 * Hosts the home screen's five tabs, where a RadioGroup picks which of five child fragments is
 * shown in main_content_frame. initView() creates all five but adds only the exam-preparation one;
 * switchContent() adds each of the others on its first use and afterwards only hides and shows
 * them. The community and dating-car tabs require login, and the pending choice is settled in
 * onActivityResult(). init() also runs a version check and requests GEO_PROVINCES, whose result
 * fills F.geoProvinces. The fragment listens on the default EventBus from onCreate() until
 * onDestroy().
 */
package com.vallazo.yunxueche.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.vallazo.yunxueche.F;
import com.vallazo.yunxueche.R;
import com.vallazo.yunxueche.activity.LoginActivity;
import com.vallazo.yunxueche.constants.API;
import com.vallazo.yunxueche.model.AuthTokenInvalidEvent;
import com.vallazo.yunxueche.model.GeoProvince;
import com.vallazo.yunxueche.model.MParam;
import com.vallazo.yunxueche.model.ReLocationEvent;
import com.vallazo.yunxueche.model.TreasureNewMsgEvent;
import com.vallazo.yunxueche.result.ResultGetGeoProvince;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 首页
 */
public class MainFragment extends CheckVersionFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, CommunityFragment.OnSetRadioGroupVisibilityListener {

    private RadioGroup tabRg;
    /**
     * The child fragment that is visible now; switchContent() hides it before showing the next
     * one.
     */
    private Fragment currentFragment;
    private PrepareExamFragment prepareExamFragment;
    private DrivingSchoolFragment drivingSchoolFragment;
    private CommunityFragment communityFragment;
    private DatingCarFragment datingCarFragment;
    private TreasureBoxFragment treasureBoxFragment;
    /**
     * Id of the last tab that was actually shown. It starts at the exam tab to match the fragment
     * added in initView(). It is used to restore the radio when a login is cancelled, and it is
     * read by isCurrentIsNotIndex().
     */
    private int previousCheckedId = R.id.main_tab_prepare_exam;
    private View treasureNewMsgFlag;
    private View tabRgContainer;
    private View btnCommunityContainer;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_main;
    }

    @Override
    protected void init() {
        // setListener() must run after initView(), because it sets a listener on
        // communityFragment, which initView() creates.
        checkVersion();
        initView();
        setListener();
        loadData(API.GEO_PROVINCES, false);
    }

    private void initView() {

        tabRgContainer = findViewById(R.id.main_tab_rg_container);
        btnCommunityContainer = findViewById(R.id.main_btn_community_container);
        tabRg = (RadioGroup) findViewById(R.id.main_tab_rg);
        treasureNewMsgFlag = findViewById(R.id.main_treasure_box_new_msg_flag);

        prepareExamFragment = new PrepareExamFragment();
        drivingSchoolFragment = new DrivingSchoolFragment();
        communityFragment = new CommunityFragment();
        datingCarFragment = new DatingCarFragment();
        treasureBoxFragment = new TreasureBoxFragment();

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Only the first tab is added here. The others are added later by switchContent() as they
        // are first selected.
        transaction.add(R.id.main_content_frame, prepareExamFragment).commit();
        currentFragment = prepareExamFragment;
    }

    private void setListener() {
        int[] resIds = new int[]{
                R.id.main_btn_community
        };

        for (int id : resIds) {
            findViewById(id).setOnClickListener(this);
        }
        tabRg.setOnCheckedChangeListener(this);

        // Lets the community fragment show or hide the tab bar through
        // OnSetRadioGroupVisibility().
        communityFragment.setOnSetRadioGroupVisibilityListener(this);
    }

    @Override
    public void onClick(View v) {
        // The separate community button only checks the community radio. The switch itself,
        // including the login check, happens in onCheckedChanged().
        switch (v.getId()) {
            case R.id.main_btn_community:
                ((RadioButton) mContentView.findViewById(R.id.main_tab_community)).setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.main_tab_prepare_exam:
                switchContent(prepareExamFragment);
                break;
            case R.id.main_tab_driving_school:
                switchContent(drivingSchoolFragment);
                break;
            case R.id.main_tab_community:
                // Community and dating-car need a login. The early return skips updating
                // previousCheckedId, so the previous tab is still recorded while login is pending.
                // Request codes 3 and 4 are matched in onActivityResult().
                if (!F.isLogin()) {
                    switchActivityForResult(LoginActivity.class, 3, null);
                    return;
                } else {
                    switchContent(communityFragment);
                }
                break;
            case R.id.main_tab_dating_car:
                if (!F.isLogin()) {
                    switchActivityForResult(LoginActivity.class, 4, null);
                    return;
                } else {
                    switchContent(datingCarFragment);
                }
                break;
            case R.id.main_tab_treasure_box:
                switchContent(treasureBoxFragment);
                break;
            default:
                break;
        }

        // Recorded on every path except the two login redirects, including an unknown id that
        // falls to default.
        previousCheckedId = checkedId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On RESULT_OK the requested tab is shown and recorded, as onCheckedChanged() does. Any
        // other result re-checks the previous radio, which fires onCheckedChanged() again;
        // switchContent() then does nothing because that fragment is still current.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    switchContent(communityFragment);
                    break;
                case 4:
                    switchContent(datingCarFragment);
                    break;
                default:
                    break;
            }
            previousCheckedId = tabRg.getCheckedRadioButtonId();
        } else {
            ((RadioButton) mContentView.findViewById(previousCheckedId)).setChecked(true);
        }
    }

    @Override
    protected void initParams(MParam param) {
        // Only the superclass adds parameters; this class adds none for any API.
        super.initParams(param);
        switch (param.getApi()) {
            default:
                break;
        }
    }

    @Override
    protected void disposeResult(API api, String response) {
        // The superclass handles the response first, and then GEO_PROVINCES is handled here.
        super.disposeResult(api, response);
        if (response != null) {
            switch (api) {
                case GEO_PROVINCES:
                    ResultGetGeoProvince resultGetGeoProvince = fromJson(response, ResultGetGeoProvince.class);
                    if (resultGetGeoProvince.isSuccess()) {
                        List<GeoProvince> newList = resultGetGeoProvince.getData().getProvinces();
                        // An empty province list leaves the earlier F.geoProvinces untouched. A
                        // non-empty list replaces it with a new ArrayList that copies the
                        // response's entries.
                        if (newList.size() > 0) {
                            F.geoProvinces = new ArrayList<>();
                            F.geoProvinces.addAll(newList);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Does nothing when either fragment is null or the target is already current. For example, the
     * first switch from exam to community hides exam and adds community, while switching back
     * hides community and shows exam. commitAllowingStateLoss() lets the switch run even after the
     * host's state has been saved, at the cost that the change can be lost on restore.
     */
    private void switchContent(Fragment to) {
        if (currentFragment != null && to != null && currentFragment != to) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                transaction
                        .hide(currentFragment)
                        .add(R.id.main_content_frame, to)
                        .commitAllowingStateLoss();
            } else {
                transaction
                        .hide(currentFragment)
                        .show(to).commitAllowingStateLoss();
            }
            currentFragment = to;
        }
    }

    /**
     * True when the last tab shown is anything but the exam tab. A tab that is still waiting for
     * login does not count, because previousCheckedId is not updated for it.
     */
    public boolean isCurrentIsNotIndex() {
        return previousCheckedId != R.id.main_tab_prepare_exam;
    }

    /**
     * Checking the exam radio fires onCheckedChanged(), which shows and records the exam fragment.
     * If that radio is already checked, RadioGroup reports no change and nothing happens.
     */
    public void switch2Index() {
        ((RadioButton) mContentView.findViewById(R.id.main_tab_prepare_exam)).setChecked(true);
    }

    @Override
    public void OnSetRadioGroupVisibility(boolean isShow, OnReplyLayoutActionListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
        isReplyLayoutShown = !isShow;
        tabRgContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        btnCommunityContainer.setVisibility(!isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Forwards to the stored listener. Until CommunityFragment has called
     * OnSetRadioGroupVisibility() at least once, it does nothing.
     */
    public void hideReplyLayout() {
        if (listener != null) {
            listener.hideReplyLayout();
        }
    }

    private OnReplyLayoutActionListener listener;
    private boolean isReplyLayoutShown;

    public boolean isReplyLayoutShown() {
        return isReplyLayoutShown;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate() and unregistering in onDestroy() keeps the subscription for
        // the fragment's whole life, including while it is not resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public interface OnReplyLayoutActionListener {
        void hideReplyLayout();
    }

    /**
     * EventBus delivers methods named onEventMainThread on the main thread, so they can touch
     * views directly. An invalid auth token sends the user back to the exam tab.
     */
    public void onEventMainThread(AuthTokenInvalidEvent event) {
        switch2Index();
    }

    public void onEventMainThread(TreasureNewMsgEvent event) {
        // The flag becomes INVISIBLE rather than GONE, so its space is kept.
        treasureNewMsgFlag.setVisibility(event.isHasNewMsg() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onRefreshContent() {
        // Posts a new ReLocationEvent on the default bus; subscribers of that type do the work,
        // and this fragment does none itself.
        EventBus.getDefault().post(new ReLocationEvent());
    }
}
