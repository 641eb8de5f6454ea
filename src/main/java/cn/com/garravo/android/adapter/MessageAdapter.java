/*
 * Lists stored messages, wrapping each row in a SlideView that can be swiped open to reveal a
 * delete button, and handles taps on rows and on delete. getItemView replaces the base row
 * creation: it builds the SlideView around the message layout, creates the holder from it, and on
 * each bind closes the slide and links it to the item. onSlideStateChanged closes a previously
 * opened slide when another one moves. Delete removes the message from MessageDao and the
 * in-memory list. A row tap marks the message read, then opens a product detail screen, an
 * activity named in its url, or a web page, depending on what the message carries.
 */
package cn.com.garravo.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;
import cn.com.garravo.android.db.MessageDao;
import cn.com.garravo.android.handler.JsHandler;
import cn.com.garravo.android.model.MessageItem;
import cn.com.garravo.android.ui.ProductDetailActivity;
import cn.com.garravo.android.utils.AppUtils;
import cn.com.garravo.android.utils.DateUtils;
import cn.com.garravo.android.utils.StringUtils;
import cn.com.garravo.android.view.slide.SlideView;

import java.util.HashMap;

public class MessageAdapter extends BaseHolderAdapter<MessageItem> implements
		AdapterView.OnItemClickListener, SlideView.OnSlideListener {

	/**
	 * 打开的slide view
	 */
	private SlideView openedSlideView;
	public MessageAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_item_product_layout;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		SlideView slideView = (SlideView) convertView;
		ViewHolder holder;
		if (slideView == null) {
			View itemView = inflate(R.layout.list_item_message_layout);
			// The holder is created from the SlideView rather than the inner row view. The adapter
			// listens to the view's slide changes and stores the holder as its tag for reuse.
			slideView = new SlideView(context,R.layout.layout_slide_view_message_merge);
			slideView.setContentView(itemView);
			holder = createViewHolder(slideView);
			slideView.setOnSlideListener(this);
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}
		MessageItem item = (MessageItem) getItem(position);
		// Closing on every bind keeps a recycled row from appearing swiped open for a different
		// message.
		slideView.close();

		// Lets the item keep a reference to the slide view currently showing it.
		item.setSlideView(slideView);
		
		holder.bind(position, item);

		return slideView;
	}
	
	@Override
	protected ViewHolder createViewHolder(View rootView) {
		return new MessageViewHolder(rootView);
	}

	class MessageViewHolder extends ViewHolder {
		/**
		 * Colors are read from resources once per holder. Unread messages use the title, content
		 * and time colors; read ones use readColor for all three views.
		 */
		private int titleColor = context.getResources().getColor(
				R.color.common_text_color_black);
		private int contentColor = context.getResources().getColor(
				R.color.common_text_color_black);
		private int timeColor = context.getResources().getColor(
				R.color.message_time_text_color);
		private int readColor = context.getResources().getColor(
				R.color.message_text_color_read);

		private TextView titleView;
		private TextView contentView;
		private TextView timeView;
		private TextView deleteView;

		public MessageViewHolder(View rootView) {
			super();
			titleView = (TextView) rootView.findViewById(R.id.title_textview);
			contentView = (TextView) rootView
					.findViewById(R.id.content_textview);
			timeView = (TextView) rootView.findViewById(R.id.time_textview);
			deleteView = (TextView) rootView.findViewById(R.id.delete_textview);
		}

		private void setReadState(boolean read) {
			if (read) {
				titleView.setTextColor(readColor);
				contentView.setTextColor(readColor);
				timeView.setTextColor(readColor);
			} else {
				titleView.setTextColor(titleColor);
				contentView.setTextColor(contentColor);
				timeView.setTextColor(timeColor);
			}
		}

		@Override
		public void bind(int position, MessageItem data) {
			titleView.setText(data.title);
			// The content and time views are shown only when there is something to put in them, so
			// a recycled row does not keep another message's text.
			if (StringUtils.isNotEmpty(data.content)) {
				showView(contentView);
				contentView.setText(data.content);
			} else {
				hideView(contentView);
			}
			if (data.date != null) {
				String timeStr = DateUtils.format(data.date, "yyyy-MM-dd HH:mm");
				timeView.setText(timeStr);
				showView(timeView);
			} else {
				hideView(timeView);
			}

			setReadState(data.read);

			// The delete view carries the message as its tag, so onClick can find which one to
			// remove.
			deleteView.setTag(data);
			deleteView.setOnClickListener(MessageAdapter.this);
		}
	}

	private void openProductDetail(String borrowNo) {
		Intent intent = new Intent(context, ProductDetailActivity.class);
		intent.putExtra("borrowNo", borrowNo);
		context.startActivity(intent);
	}

	@Override
	protected Long getItemId(MessageItem data) {
		return (long) data.id;
	}

	@Override
	public void onSlideStateChanged(View v, int state) {
		// When a different view changes state, the slide recorded as open is closed. A view is
		// recorded only once it reaches STATE_END.
		if (openedSlideView != null && openedSlideView != v) {
			openedSlideView.close();
		}
		if (state == STATE_END) {
			openedSlideView = (SlideView) v;
		}
	}

	@Override
	public void onClick(View childView) {
		int viewId = childView.getId();
		if (viewId == R.id.delete_textview) {
			MessageItem item = (MessageItem) childView.getTag();
			if (item != null) {
				// Deletes from MessageDao by id first, then removes the same object from dataList
				// and redraws the list.
				MessageDao.delete(item.id);
				dataList.remove(item);
				notifyDataSetChanged();
			}
		} else {
			// Clicks on any other view go to the base adapter's handler.
			super.onClick(childView);
		} 
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row id is narrowed to int and used as the getItem index.
		int index = (int) id;
		MessageItem messageItem = (MessageItem) getItem(index);
		if (messageItem != null) {
			// Read state is stored through MessageDao and also set on the item, so the redraw
			// shows the read colors at once.
			if (!messageItem.read) {
				MessageDao.markRead(messageItem.id);
				messageItem.read = true;
				notifyDataSetChanged();
			}
			// Targets are tried in order: the borrow's borrowNo, then the data url, then the
			// message url; only the first one present is used.
			if (messageItem.borrow != null
					&& StringUtils.isNotEmpty(messageItem.borrow.borrowNo)) {
				openProductDetail(messageItem.borrow.borrowNo);
			} else if (messageItem.data != null
					&& StringUtils.isNotEmpty(messageItem.data.url)) {
				AppUtils.openFeedbackPage(context, messageItem.data.url, null);
			} else if (StringUtils.isNotEmpty(messageItem.url)) {
				// Among the url's parameters, a borrowNo opens the product detail. Otherwise an
				// activityClassName that JsHandler.parseClass resolves to an Activity or
				// FragmentActivity subclass is started with all the parameters.
				HashMap<String, String> dataMap = StringUtils
						.parseUrlParameters(messageItem.url);
				if (dataMap != null) {
					String opBorrowNo = dataMap.get("borrowNo");
					if (StringUtils.isNotEmpty(opBorrowNo)) {
						openProductDetail(opBorrowNo);
						return;
					}
					String activityClassName = dataMap.get("activityClassName");
					if (StringUtils.isNotEmpty(activityClassName)) {
						Class<?> activityClazz = JsHandler
								.parseClass(activityClassName);
						if (activityClazz != null
								&& (Activity.class.isAssignableFrom(activityClazz)
								|| FragmentActivity.class
										.isAssignableFrom(activityClazz))) {
							JsHandler.startActivityWithParameters(context,
									activityClazz, dataMap);
							return;
						}
					}
				}
				// Reached when the url yields no parameters or neither parameter leads anywhere;
				// the url is then opened through AppUtils.openFeedbackPage.
				AppUtils.openFeedbackPage(context, messageItem.url, null);
			}
		}
	}
}
