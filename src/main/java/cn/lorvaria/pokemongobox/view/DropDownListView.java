/*
 * Tracks a pull in downY, where -1 means no pull is being followed. The header is always present;
 * the footer is added only after setOnBottomStyle(true).
 */
package cn.lorvaria.pokemongobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a pull-down header and a load-more footer. Pulling down from the top and letting go
 * calls the drop-down listener; a click on the footer calls the bottom listener while there is more.
 */
public class DropDownListView extends ListView {
	public interface OnDropDownListener {
		void onDropDown();
	}

	private final TextView header;
	private final TextView footer;
	private OnDropDownListener onDropDownListener;
	private OnClickListener onBottomListener;
	/**
	 * False by default, which leaves touches to ListView alone.
	 */
	private boolean dropDownStyle;
	private boolean hasMore = true;
	private float downY = -1;

	public DropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = row(context, "下拉刷新");
		// Added as unselectable, so it takes no list clicks.
		addHeaderView(header, null, false);
		footer = row(context, "加载更多");
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasMore && onBottomListener != null) {
					// This label stays until onBottomComplete replaces it.
					footer.setText("加载中…");
					onBottomListener.onClick(v);
				}
			}
		});
	}

	private static TextView row(Context context, String text) {
		TextView row = new TextView(context);
		row.setText(text);
		// 48 dp in pixels, for example 96 at density 2.0; this is also the pull distance that
		// triggers a reload.
		row.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
		row.setGravity(android.view.Gravity.CENTER);
		return row;
	}

	public void setOnDropDownListener(OnDropDownListener listener) {
		onDropDownListener = listener;
	}

	public void setOnBottomListener(OnClickListener listener) {
		onBottomListener = listener;
	}

	public void setDropDownStyle(boolean dropDownStyle) {
		this.dropDownStyle = dropDownStyle;
	}

	public void setOnBottomStyle(boolean bottomStyle) {
		// The count check keeps the footer from being added twice; passing false never removes it.
		if (bottomStyle && getFooterViewsCount() == 0) {
			addFooterView(footer, null, false);
		}
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void onBottomComplete() {
		// Reads hasMore, so call setHasMore first.
		footer.setText(hasMore ? "加载更多" : "没有更多了");
	}

	public void onDropDownComplete(String label) {
		header.setText(label);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dropDownStyle) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The list is at the top when the first position is visible and its view is not
				// scrolled above the edge; an empty list counts as at the top.
				boolean top = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
				downY = top ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (downY >= 0) {
					// The header grows by half the finger travel and never below 0: downY 5 and y
					// 300 give 147 px.
					header.setPadding(0, (int) Math.max(0, (ev.getY() - downY) / 2), 0, 0);
				}
				break;
			case MotionEvent.ACTION_UP:
				header.setPadding(0, 0, 0, 0);
				// Fires only for a pull that began at the top and is longer than the header's
				// minimum height.
				if (downY >= 0 && ev.getY() - downY > header.getMinHeight() && onDropDownListener != null) {
					header.setText("加载中…");
					onDropDownListener.onDropDown();
				}
				downY = -1;
				break;
			}
		}
		// Every event still reaches ListView, so scrolling and row clicks keep working during a
		// pull.
		return super.onTouchEvent(ev);
	}
}
