package com.vallazo.yunxueche.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallazo.common.view.materialloadingprogressbar.CircleProgressBar;
import com.vallazo.common.view.waterdroplistview.WaterDropListView;
import com.vallazo.yunxueche.R;
import com.vallazo.yunxueche.adapter.FriendsAdapter;
import com.vallazo.yunxueche.constants.API;
import com.vallazo.yunxueche.model.Friend;
import com.vallazo.yunxueche.model.FriendsRefreshEvent;
import com.vallazo.yunxueche.model.MParam;
import com.vallazo.yunxueche.result.ResultGetFriends;
import com.vallazo.yunxueche.result.ResultUnreadReqCnt;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的驾友
 * 
 */
public class MyFriendsActivity extends DataLoadActivity implements View.OnClickListener,
		WaterDropListView.IWaterDropListViewListener, AdapterView.OnItemClickListener {

	private View content;
	private WaterDropListView mFriendsListView;
	private TextView tvUnreadReqCnt;

	private List<Friend> friendList;
	private FriendsAdapter friendsAdapter;

	private String takenId = "";
	private CircleProgressBar mCircleProgressBar;
	private View emptyView;

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_my_friends;
	}

	@Override
	protected void init() {
		initView();
		setListener();
		loadData(API.GET_FRIEND_LIST, false);
	}

	private void initView() {
		content = findViewById(R.id.my_friends_content);
		tvUnreadReqCnt = (TextView) findViewById(R.id.my_friends_tv_unread_req_cnt);
		friendList = new ArrayList<Friend>();
		friendsAdapter = new FriendsAdapter(this, friendList);
		mFriendsListView = (WaterDropListView) findViewById(R.id.my_friends_listview);
		// Pulling stays off until the first successful load decides what to enable.
		mFriendsListView.setPullRefreshEnable(false);
		mFriendsListView.setPullLoadEnable(false);
		mFriendsListView.setAdapter(friendsAdapter);

		mCircleProgressBar = (CircleProgressBar) findViewById(R.id.my_friends_progressbar);
		emptyView = findViewById(R.id.my_friends_empty);
	}

	private void setListener() {
		int[] resIds = { R.id.my_friends_btn_back, R.id.my_friends_btn_new_friends };
		for (int id : resIds) {
			findViewById(id).setOnClickListener(this);
		}
		mFriendsListView.setWaterDropListViewListener(this);
		mFriendsListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_friends_btn_back:
			onBackPressed();
			break;
		case R.id.my_friends_btn_new_friends:// 新的朋友
			switchActivity(NewFriendsActivity.class, null);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions run one ahead of friendList indexes, so position - 1 maps them back. The
		// header at position 0 and the footer take no taps, so they never reach here.
		Friend friend = friendList.get(position - 1);
		Bundle bundle = new Bundle();
		bundle.putLong("friend_user_id", friend.getUserId());
		bundle.putString("friend_name", friend.getName());
		switchActivity(ChatActivity.class, bundle);
	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen, so the badge reflects requests handled elsewhere.
		super.onResume();
		// 获取未读请求信息
		loadData(API.GET_FRIEND_UNREAD_REQ_CNT, false);
	}

	@Override
	public void onRefresh() {
		// Clearing the cursor makes the next response replace the list from the start.
		takenId = "";
		loadData(API.GET_FRIEND_LIST, false);
	}

	@Override
	public void onLoadMore() {
		loadData(API.GET_FRIEND_LIST, false);
	}

	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {
		case GET_FRIEND_LIST:
			param.addParam("takenId", takenId);
			param.addParam("takeCount", 10);
			break;
		}
	}

	@Override
	protected void disposeResult(API api, String response) {
		// An empty takenId means the request fetched the first page, so the refresh spinner stops;
		// otherwise load-more stops. This runs before the null check so a failed call still ends
		// the spinner.
		if (takenId.equals(""))
			mFriendsListView.stopRefresh();
		else
			mFriendsListView.stopLoadMore();
		mCircleProgressBar.setVisibility(View.INVISIBLE);

		if (response == null)
			return;

		switch (api) {
		case GET_FRIEND_LIST:
			ResultGetFriends resultGetFriends = fromJson(response, ResultGetFriends.class);
			if (resultGetFriends.isSuccess()) {
				content.setVisibility(View.VISIBLE);
				// A first-page response replaces the list instead of appending to it.
				if (takenId.equals(""))
					friendList.clear();
				List<Friend> newList = resultGetFriends.getData().getFriends();
				if (newList.size() > 0)
					friendList.addAll(newList);

				mFriendsListView.setPullRefreshEnable(friendList.size() > 0);
				// A full page of 10, matching takeCount, means more may follow; a shorter page
				// turns load-more off.
				mFriendsListView.setPullLoadEnable(newList.size() == 10);

				friendsAdapter.notifyDataSetChanged();
				emptyView.setVisibility(friendList.size() > 0 ? View.INVISIBLE : View.VISIBLE);

				// Updated last, because the checks above must see the cursor the request was sent
				// with.
				takenId = resultGetFriends.getData().getTakenId();
			}
			break;
		case GET_FRIEND_UNREAD_REQ_CNT:
			ResultUnreadReqCnt resultUnreadReqCnt = fromJson(response, ResultUnreadReqCnt.class);
			if (resultUnreadReqCnt.isSuccess()) {
				ResultUnreadReqCnt.Data data = resultUnreadReqCnt.getData();
				tvUnreadReqCnt.setVisibility(data.getUnreadReqCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
				tvUnreadReqCnt.setText(data.getUnreadReqCntTxt());
			}
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 如果用到EventBus则注册
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 如果用到EventBus则销毁
		EventBus.getDefault().unregister(this);
	}

	/** 收到好友刷新事件时刷新列表 */
	public void onEventMainThread(FriendsRefreshEvent event) {
		// Same as a pull-to-refresh: it resets the cursor and refetches from the first page.
		onRefresh();
	}

}
