package com.vallazo.yunxueche.activity;

import android.view.View;
import android.widget.TextView;

import com.vallazo.common.view.alertview.AlertView;
import com.vallazo.common.view.alertview.OnItemClickListener;
import com.vallazo.common.view.materialloadingprogressbar.CircleProgressBar;
import com.vallazo.common.view.waterdroplistview.WaterDropListView;
import com.vallazo.yunxueche.R;
import com.vallazo.yunxueche.adapter.InteractionMsgAdapter;
import com.vallazo.yunxueche.constants.API;
import com.vallazo.yunxueche.model.InteractionMsg;
import com.vallazo.yunxueche.model.MParam;
import com.vallazo.yunxueche.result.Result;
import com.vallazo.yunxueche.result.ResultGetInteractionMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的互动
 * 
 */
public class MyInteractionActivity extends DataLoadActivity implements View.OnClickListener,
		WaterDropListView.IWaterDropListViewListener, OnItemClickListener {

	private TextView btnClear;
	private AlertView mAlertView;
	private WaterDropListView mMsgListView;
	private CircleProgressBar mCircleProgressBar;
	private InteractionMsgAdapter mMsgAdapter;
	private List<InteractionMsg> mMsgList;
	private View emptyView;

	private String takenId = "";

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_my_interaction;
	}

	@Override
	protected void init() {
		initView();
		setListener();
		loadData(API.GET_INTERACTION_MSGS, false);
	}

	private void initView() {
		btnClear = (TextView) findViewById(R.id.my_interaction_btn_clear);

		mAlertView = new AlertView(null, null, "取消", new String[] { "清空所有消息" }, null, this, AlertView.Style.ActionSheet,
				this);

		mMsgList = new ArrayList<InteractionMsg>();
		mMsgListView = (WaterDropListView) findViewById(R.id.my_interaction_listview);
		mMsgAdapter = new InteractionMsgAdapter(this, mMsgList);
		mMsgListView.setAdapter(mMsgAdapter);
		mMsgListView.setPullRefreshEnable(false);
		mMsgListView.setPullLoadEnable(false);
		
		mCircleProgressBar = (CircleProgressBar) findViewById(R.id.my_interaction_progressbar);

		emptyView = findViewById(R.id.my_interaction_empty);
	}

	private void setListener() {
		int[] resIds = { R.id.my_interaction_btn_back, R.id.my_interaction_btn_clear };
		for (int id : resIds) {
			findViewById(id).setOnClickListener(this);
		}
		mMsgListView.setWaterDropListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_interaction_btn_back:
			onBackPressed();
			break;
		case R.id.my_interaction_btn_clear:
			mAlertView.show();
			break;
		}
	}

	@Override
	public void onItemClick(Object o, int position) {
		// -1 为取消按钮
		if (position == -1)
			return;
		// Index 0 is the sheet's only item, which clears all messages.
		switch (position) {
		case 0:
			loadData(API.CLEAR_INTERACTION_MSG, true);
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Clearing the cursor makes the next response replace the list.
		takenId = "";
		loadData(API.GET_INTERACTION_MSGS, false);
	}

	@Override
	public void onLoadMore() {
		loadData(API.GET_INTERACTION_MSGS, false);
	}

	@Override
	protected void initParams(MParam param) {
		switch (param.getApi()) {
		case GET_INTERACTION_MSGS:
			param.addParam("takenId", takenId);
			param.addParam("takeCount", 10);
			break;
		}
	}

	@Override
	protected void disposeResult(API api, String response) {
		// An empty takenId marks a first-page request. The matching spinner is stopped before the
		// null check so a failed call ends it too.
		if (takenId.equals(""))
			mMsgListView.stopRefresh();
		else
			mMsgListView.stopLoadMore();
		mCircleProgressBar.setVisibility(View.INVISIBLE);

		if (response == null)
			return;

		switch (api) {
		case GET_INTERACTION_MSGS:
			ResultGetInteractionMsg resultGetInteractionMsg = fromJson(response, ResultGetInteractionMsg.class);
			if (resultGetInteractionMsg.isSuccess()) {
				if (takenId.equals(""))
					mMsgList.clear();
				List<InteractionMsg> newList = resultGetInteractionMsg.getData().getMsgs();
				if (newList.size() > 0)
					mMsgList.addAll(newList);
				else if (!takenId.equals(""))
					showToast(R.string.no_more_data);

				// The clear button only shows while there is something to clear.
				btnClear.setVisibility(mMsgList.size() > 0 ? View.VISIBLE : View.GONE);

				mMsgListView.setPullRefreshEnable(mMsgList.size() > 0);
				// Only a full page of 10, matching takeCount, keeps load-more on.
				mMsgListView.setPullLoadEnable(newList.size() == 10);

				mMsgAdapter.notifyDataSetChanged();
				emptyView.setVisibility(mMsgList.size() > 0 ? View.INVISIBLE : View.VISIBLE);

				// Updated last so the checks above use the cursor the request was sent with.
				takenId = resultGetInteractionMsg.getData().getTakenId();
			}
			break;
		case CLEAR_INTERACTION_MSG:
			Result result = fromJson(response, Result.class);
			// The server message is shown whether clearing succeeded or not.
			showToast(result.getFriendlyMessage());
			if (result.isSuccess()) {
				mMsgAdapter.clear();
				emptyView.setVisibility(mMsgList.size() <= 0 ? View.VISIBLE : View.INVISIBLE);
				// After a successful clear nothing is left, so the clear button hides.
				btnClear.setVisibility(View.GONE);
			}
			break;
		}
	}
}
