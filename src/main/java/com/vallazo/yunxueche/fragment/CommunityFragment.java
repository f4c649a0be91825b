package com.vallazo.yunxueche.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallazo.yunxueche.R;

/**
 * 描述: 社区. Its reply box hides the main tab bar while it shows.
 */
public class CommunityFragment extends Fragment {

    private OnSetRadioGroupVisibilityListener onSetRadioGroupVisibilityListener;
    private View replyLayout;

    /**
     * Handed to MainFragment, which calls it on back to hide the reply box. This class can't
     * implement MainFragment.OnReplyLayoutActionListener itself: MainFragment implements this
     * class's interface, and the two classes would then depend on each other (a cycle javac refuses).
     */
    private final MainFragment.OnReplyLayoutActionListener replyLayoutActionListener =
            new MainFragment.OnReplyLayoutActionListener() {
                @Override
                public void hideReplyLayout() {
                    replyLayout.setVisibility(View.GONE);
                    onSetRadioGroupVisibilityListener.OnSetRadioGroupVisibility(true, this);
                }
            };

    public void setOnSetRadioGroupVisibilityListener(OnSetRadioGroupVisibilityListener listener) {
        onSetRadioGroupVisibilityListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        replyLayout = view.findViewById(R.id.community_reply_layout);
        view.findViewById(R.id.community_btn_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyLayout.setVisibility(View.VISIBLE);
                onSetRadioGroupVisibilityListener.OnSetRadioGroupVisibility(false, replyLayoutActionListener);
            }
        });
        return view;
    }

    public interface OnSetRadioGroupVisibilityListener {
        void OnSetRadioGroupVisibility(boolean isShow, MainFragment.OnReplyLayoutActionListener listener);
    }
}
