/*
 * Builds the Mine page: a pull-to-zoom scroll view with the user's avatar, name and member number,
 * four count badges, and a list of topic-plate config options. Five rows open their activities
 * once F.isLogin() is true, and LoginActivity otherwise. On resume and whenever the fragment is
 * shown again, a logged-in user triggers GET_USER_CLUB_INFO, whose reply sets both the badges and
 * the option list; a logged-out user posts AuthTokenInvalidEvent instead. Tapping an option sends
 * CONFIG_TOPIC_PLATE with the chosen value through the configValue field, and on success the
 * adapter is updated and a TopicRefreshEvent is posted.
 */
package com.vallazo.yunxueche.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.vallazo.common.util.ImageLoaderUtil;
import com.vallazo.common.view.NoScrollListView;
import com.vallazo.common.view.pulltozoomview.PullToZoomScrollViewEx;
import com.vallazo.yunxueche.F;
import com.vallazo.yunxueche.R;
import com.vallazo.yunxueche.activity.LoginActivity;
import com.vallazo.yunxueche.activity.MyFriendsActivity;
import com.vallazo.yunxueche.activity.MyInteractionActivity;
import com.vallazo.yunxueche.activity.MyProfileActivity;
import com.vallazo.yunxueche.activity.ZoneClubsActivity;
import com.vallazo.yunxueche.activity.ZoneTopicsActivity;
import com.vallazo.yunxueche.adapter.ConfigOptionsAdapter;
import com.vallazo.yunxueche.constants.API;
import com.vallazo.yunxueche.model.AuthTokenInvalidEvent;
import com.vallazo.yunxueche.model.ConfigOption;
import com.vallazo.yunxueche.model.MParam;
import com.vallazo.yunxueche.model.TopicPlateConfig;
import com.vallazo.yunxueche.model.TopicRefreshEvent;
import com.vallazo.yunxueche.model.UserClubInfo;
import com.vallazo.yunxueche.result.Result;
import com.vallazo.yunxueche.result.ResultGetUserClubInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 我的
 */
public class MineFragment extends DataLoadFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private CustomShapeImageView mImgAvatar;
    private TextView mTvName;
    private TextView mTvMemberNum;
    private TextView mTvTotalClubsCnt;
    private TextView mTvTotalTopicsCnt;
    private TextView mTvInteractionUnreadMsgCnt;
    private TextView mTvFriendsUnreadMsgCnt;
    private DisplayImageOptions options;

    /**
     * Backing list for the adapter. It is created once and then cleared and refilled in place by
     * setConfigOptions(), so the adapter keeps the same list reference.
     */
    private List<ConfigOption> configOptionList;
    private ConfigOptionsAdapter configOptionsAdapter;
    private NoScrollListView mConfigOptionsListView;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        // Same avatar options as the side menu: the default avatar is shown for loading, an empty
        // URI and failure, and bitmaps are cached and decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_avatar_default)
                .showImageForEmptyUri(R.mipmap.ic_avatar_default)
                .showImageOnFail(R.mipmap.ic_avatar_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) mContentView.findViewById(R.id.mine_scroll_view);
        // Inflating with a null parent gives detached views, which the scroll view then places as
        // its header, zoom and content views.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.mine_head_view, null, false);
        View zoomView = LayoutInflater.from(mContext).inflate(R.layout.mine_zoom_view, null, false);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.mine_content_view, null, false);

        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);

        // These lookups run after the three inflated views are attached to the scroll view, which
        // matters for any of these ids that are defined in those layouts.
        mImgAvatar = (CustomShapeImageView) findViewById(R.id.mine_img_avatar);
        mTvName = (TextView) findViewById(R.id.mine_tv_name);
        mTvMemberNum = (TextView) findViewById(R.id.mine_tv_member_num);
        mTvTotalClubsCnt = (TextView) findViewById(R.id.mine_tv_total_clubs_cnt);
        mTvTotalTopicsCnt = (TextView) findViewById(R.id.mine_tv_total_topics_cnt);
        mTvInteractionUnreadMsgCnt = (TextView) findViewById(R.id.mine_tv_interaction_unread_msg_cnt);
        mTvFriendsUnreadMsgCnt = (TextView) findViewById(R.id.mine_tv_friends_unread_msg_cnt);

        configOptionList = new ArrayList<>();
        mConfigOptionsListView = (NoScrollListView) findViewById(R.id.mine_config_options_listview);
        configOptionsAdapter = new ConfigOptionsAdapter(mContext,configOptionList);
        mConfigOptionsListView.setAdapter(configOptionsAdapter);
        // Not focusable, so the list does not take focus inside the scroll view.
        mConfigOptionsListView.setFocusable(false);
    }

    private void setListener() {
        int[] resIds = new int[]{
                R.id.mine_rl_my_clubs, R.id.mine_rl_my_topics, R.id.mine_rl_my_interaction,
                R.id.mine_rl_my_friends, R.id.mine_rl_my_profile
        };

        for (int id : resIds) {
            findViewById(id).setOnClickListener(this);
        }

        mConfigOptionsListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Unlike the side menu, every row here requires login; no row is exempt.
        if (!F.isLogin()) {
            switchActivity(LoginActivity.class, null);
        } else {
            Class cls = null;
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.mine_rl_my_clubs:
                    cls = ZoneClubsActivity.class;
                    // The clubs and topics rows pass the current user's id and gender. The other
                    // targets get an empty bundle.
                    bundle.putLong("user_id", F.mUser.getUserId());
                    bundle.putInt("gender", F.mUser.getGender());
                    break;
                case R.id.mine_rl_my_topics:
                    cls = ZoneTopicsActivity.class;
                    bundle.putLong("user_id", F.mUser.getUserId());
                    bundle.putInt("gender", F.mUser.getGender());
                    break;
                case R.id.mine_rl_my_interaction:
                    cls = MyInteractionActivity.class;
                    break;
                case R.id.mine_rl_my_friends:
                    cls = MyFriendsActivity.class;
                    break;
                case R.id.mine_rl_my_profile:
                    cls = MyProfileActivity.class;
                    break;
                default:
                    break;
            }

            if (cls != null) {
                switchActivity(cls, bundle);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageLoaderUtil.display(F.mUser.getAvatar(), mImgAvatar, options);
        mTvName.setText(F.mUser.getName());
        // Appending "" forces the CharSequence overload of setText, because an int passed directly
        // would be looked up as a string resource id.
        mTvMemberNum.setText(F.mUser.getMemberNum()+"");

        // When logged out, no request is made. MainFragment subscribes to AuthTokenInvalidEvent
        // and responds by calling switch2Index().
        if (F.isLogin()) {
            loadData(API.GET_USER_CLUB_INFO, false);
        } else {
            EventBus.getDefault().post(new AuthTokenInvalidEvent());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments toggled with hide()/show() get onHiddenChanged() but no onResume(), so counts
        // are reloaded here as well, with the same F.isLogin() check as onResume().
        if(!hidden){
            if (F.isLogin()) {
                loadData(API.GET_USER_CLUB_INFO,false);
            } else {
                EventBus.getDefault().post(new AuthTokenInvalidEvent());
            }
        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()) {
            case GET_USER_CLUB_INFO:
                // userId comes from the current user, and GET_USER_CLUB_INFO is only requested
                // after the F.isLogin() checks in onResume() and onHiddenChanged().
                param.addParam("userId", F.mUser.getUserId());
                break;
            case CONFIG_TOPIC_PLATE:
                // configValue is set by onItemClick() just before loadData(), so the request
                // carries the option that was just tapped.
                param.addParam("configValue",configValue);
                break;
            default:
                break;
        }
    }

    @Override
    protected void disposeResult(API api, String response) {
        if (response != null) {
            switch (api) {
                case GET_USER_CLUB_INFO:
                    ResultGetUserClubInfo resultGetUserClubInfo = fromJson(response, ResultGetUserClubInfo.class);
                    // On success, the same data drives both the badges and the option list. A
                    // failure leaves both as they were.
                    if (resultGetUserClubInfo.isSuccess()) {
                        setUnreadMsgCnt(resultGetUserClubInfo.getData());
                        setConfigOptions(resultGetUserClubInfo.getData().getTopicPlateConfig());
                    }
                    break;
                case CONFIG_TOPIC_PLATE:
                    Result resultConfigTopicPlate = fromJson(response,Result.class);
                    // The server's friendly message is shown whether or not the change succeeded.
                    // Only on success does the adapter take the new value and a TopicRefreshEvent
                    // get posted.
                    showToast(resultConfigTopicPlate.getFriendlyMessage());
                    if(resultConfigTopicPlate.isSuccess()){
                        configOptionsAdapter.setConfigValue(configValue);
                        EventBus.getDefault().post(new TopicRefreshEvent());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces the list contents in place: it is cleared first and then filled only if the server
     * sent options, so an empty server list leaves the option list empty. The adapter is then
     * given the currently selected value from the same config.
     */
    private void setConfigOptions(TopicPlateConfig topicPlateConfig){
        configOptionList.clear();
        List<ConfigOption> newList = topicPlateConfig.getConfigOptions();
        if(newList.size() > 0){
            configOptionList.addAll(newList);
        }
        configOptionsAdapter.setConfigValue(topicPlateConfig.getConfigValue());
    }

    private void setUnreadMsgCnt(UserClubInfo userClubInfo) {
        EventBus.getDefault().post(userClubInfo);
        // Same badge rule as the side menu: a count of 5 shows the badge with its text, while 0
        // hides it as INVISIBLE and keeps its space; the text is set either way.
        mTvTotalClubsCnt.setVisibility(userClubInfo.getUserTotalClubCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        mTvTotalClubsCnt.setText(userClubInfo.getUserTotalClubCntTxt());

        mTvTotalTopicsCnt.setVisibility(userClubInfo.getTotalTopicCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        mTvTotalTopicsCnt.setText(userClubInfo.getTotalTopicCntTxt());

        mTvInteractionUnreadMsgCnt.setVisibility(userClubInfo.getUnreadInteractionMsgCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        mTvInteractionUnreadMsgCnt.setText(userClubInfo.getUnreadInteractionMsgCntTxt());

        mTvFriendsUnreadMsgCnt.setVisibility(userClubInfo.getUnreadFriendMsgCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        mTvFriendsUnreadMsgCnt.setText(userClubInfo.getUnreadFriendMsgCntTxt());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes configOptionList, which is the adapter's own list, so the tapped row
        // and the value read here always refer to the same option.
        configValue = configOptionList.get(position).getValue();
        loadData(API.CONFIG_TOPIC_PLATE,true);
    }

    /**
     * Starts at 1 and is overwritten by each tap. The adapter's selected value is set separately,
     * from server data in setConfigOptions() and after a successful CONFIG_TOPIC_PLATE reply.
     */
    private int configValue = 1;
}
