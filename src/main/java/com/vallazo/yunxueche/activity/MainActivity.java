/*
 * Builds the screen in one fragment transaction and keeps MineFragment's hidden state in step with
 * the right drawer. Back presses pass through MainFragment before the default handling.
 */
package com.vallazo.yunxueche.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.vallazo.yunxueche.R;
import com.vallazo.yunxueche.fragment.LeftMenuFragment;
import com.vallazo.yunxueche.fragment.MainFragment;
import com.vallazo.yunxueche.fragment.MineFragment;

/**
 * 描述: 启动页: MainFragment, with LeftMenuFragment in the left drawer and MineFragment in the right
 * one. MineFragment is hidden while its drawer is closed, so opening it runs its onHiddenChanged().
 */
public class MainActivity extends FragmentActivity {

	private MainFragment mainFragment;
	private MineFragment mineFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mainFragment = new MainFragment();
		mineFragment = new MineFragment();
		// Hiding in the same transaction that adds it makes MineFragment start hidden, before its
		// drawer has ever opened.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.main_frame, mainFragment)
				.add(R.id.main_left_frame, new LeftMenuFragment())
				.add(R.id.main_right_frame, mineFragment)
				.hide(mineFragment)
				.commit();

		((DrawerLayout) findViewById(R.id.main_drawer)).setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
			@Override
			public void onDrawerOpened(View drawerView) {
				setMineShown(drawerView, true);
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				setMineShown(drawerView, false);
			}
		});
	}

	private void setMineShown(View drawerView, boolean shown) {
		// Only a drawer view whose id is main_right_frame toggles MineFragment; opening or closing
		// the left drawer changes nothing.
		if (drawerView.getId() == R.id.main_right_frame) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			(shown ? transaction.show(mineFragment) : transaction.hide(mineFragment)).commit();
		}
	}

	@Override
	public void onBackPressed() {
		// Back is consumed in steps: first hideReplyLayout() if isReplyLayoutShown(), then
		// switch2Index() if isCurrentIsNotIndex(), and only then the default handling.
		if (mainFragment.isReplyLayoutShown()) {
			mainFragment.hideReplyLayout();
		} else if (mainFragment.isCurrentIsNotIndex()) {
			mainFragment.switch2Index();
		} else {
			super.onBackPressed();
		}
	}
}
