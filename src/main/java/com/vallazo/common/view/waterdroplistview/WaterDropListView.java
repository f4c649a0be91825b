/*
 * Adds pull-to-refresh and tap-to-load-more to a ListView through two extra views: a header label
 * whose height follows the finger, and a footer label that is tapped. onTouchEvent() grows the
 * header while the list is at its top, and on release it either starts a refresh or collapses the
 * header. The refreshing and loading flags block repeat calls to the listener until stopRefresh()
 * and stopLoadMore() clear them, so the listener must call those when its work ends.
 */
package com.vallazo.common.view.waterdroplistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 描述: 下拉刷新, 加载更多的ListView. Its header (pulled open at the top) and its footer take no
 * item taps, and the header makes item positions run one ahead of the adapter's.
 */
public class WaterDropListView extends ListView {

    private final TextView headerLabel;
    private final TextView footerLabel;
    private final int refreshHeight;
    private IWaterDropListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private float lastY;

    public WaterDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60dp converted to pixels; at density 2.0, for example, the header must reach 120px to
        // start a refresh.
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);

        headerLabel = new TextView(context);
        headerLabel.setGravity(Gravity.CENTER);
        FrameLayout header = new FrameLayout(context);
        // The label starts at height 0, so the header takes no space until a pull opens it;
        // setHeaderHeight() changes this same LayoutParams.
        header.addView(headerLabel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        footerLabel = new TextView(context);
        footerLabel.setGravity(Gravity.CENTER);
        footerLabel.setMinHeight(refreshHeight);
        footerLabel.setText("加载更多");
        footerLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a load runs, while loading is disabled, or before a
                // listener is set.
                if (pullLoadEnable && !loading && listener != null) {
                    loading = true;
                    footerLabel.setText("正在加载...");
                    listener.onLoadMore();
                }
            }
        });
        FrameLayout footer = new FrameLayout(context);
        footer.addView(footerLabel);
        addFooterView(footer, null, false);
    }

    public void setWaterDropListViewListener(IWaterDropListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Hides only the label; the footer frame stays in the list.
        footerLabel.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        // Collapses the header and restores the pull text. Until this runs, onTouchEvent() neither
        // resizes the header nor starts another refresh.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerLabel.setText("加载更多");
    }

    private void setHeaderHeight(int height) {
        // Negative heights, such as one from an upward drag longer than the open header, clamp to
        // 0.
        headerLabel.getLayoutParams().height = Math.max(height, 0);
        headerLabel.setText(refreshing ? "正在刷新..." : "下拉刷新");
        headerLabel.requestLayout();
    }

    /**
     * The collapsed header has no height, so at the top the list may be laid out from position 1.
     */
    private boolean isAtTop() {
        // && binds before ||, so an empty list counts as at the top, and getChildAt(0) is read
        // only when a child exists.
        return getChildCount() == 0 || getFirstVisiblePosition() <= 1 && getChildAt(0).getTop() >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Read once per event; the branches below work from this height, not from changes made
        // during the event.
        int headerHeight = headerLabel.getLayoutParams().height;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - lastY;
                // lastY moves on every event, so deltaY is the distance since the previous move,
                // not since the press.
                lastY = ev.getY();
                // Pulling down at the top opens the header by half the distance moved.
                if (pullRefreshEnable && !refreshing && isAtTop() && (headerHeight > 0 || deltaY > 0)) {
                    // The cast truncates toward zero: a 1px move adds nothing, and a 120px
                    // downward move adds 60px.
                    setHeaderHeight(headerHeight + (int) (deltaY / 2));
                    // Returning true skips ListView's handling, so the rows don't scroll while the
                    // header is pulled open or pushed back.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Released far enough, the header stays open while the listener refreshes.
                if (!refreshing && headerHeight >= refreshHeight && listener != null) {
                    refreshing = true;
                    setHeaderHeight(refreshHeight);
                    listener.onRefresh();
                } else if (!refreshing && headerHeight > 0) {
                    setHeaderHeight(0);
                }
                break;
            default:
                break;
        }
        // Presses, releases and any moves the header doesn't take still reach ListView, so taps
        // and normal scrolling keep working.
        return super.onTouchEvent(ev);
    }

    public interface IWaterDropListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
