/*
 * Keeps a growing in-memory list of HelpView items for a ListView, appending each received page
 * and reusing row views through a holder stored in the view tag. applyPaging fills a PageParameter
 * with a page size of 20 and the last held item's id as the bottom id, so the caller can request
 * the page after what is already shown. A tap uses the item id, which equals the position, to find
 * the entry and opens InviteFriendActivity with its url and title. Each tap is reported to the
 * item-click tracking aspect.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.ui.InviteFriendActivity;
import cn.com.garravo.android.ui.WebviewActivity;

import com.garravo.dyc.api.base.PageParameter;
import com.garravo.dyc.api.entityview.HelpView;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.LinkedList;
import java.util.List;

@Deprecated
public class HelpCenterAdapterOld extends BaseAdapter implements AdapterView.OnItemClickListener {
	private List<HelpView> helpList = new LinkedList<HelpView>();
	private Context context;

	public HelpCenterAdapterOld(Context context) {
		this.context = context;
	}

	public void clear() {
		helpList.clear();
	}

	/**
	 * An empty list gives a bottom id of 0; if the last held item has id 21, the bottom id is 21.
	 */
	public void applyPaging(PageParameter parameter) {
		parameter.setPageSize(20);
		parameter.setBottomId(helpList != null && helpList.size() > 0 ? helpList.get(helpList.size() - 1).getId() : Long.valueOf(0L));
	}

	public void updateData(List<HelpView> helpList, boolean isClear) {
		// With isClear set on a non-empty list, the held items are dropped and the incoming list
		// is ignored. Otherwise the incoming items are appended, including when isClear is set on
		// an empty list. A null incoming list adds nothing.
		if (isClear && this.helpList != null && this.helpList.size() > 0) {
			this.helpList.clear();
			notifyDataSetChanged();
		} else {
			if (helpList != null)
				for (HelpView help : helpList) {
					this.helpList.add(help);
				}
		}
		// Runs on every path, so the clearing branch notifies twice.
		notifyDataSetChanged();
	}

	public int getCount() {
		return helpList.size();
	}

	public Object getItem(int position) {
		return helpList.get(position);
	}

	/**
	 * Ids equal positions, which onItemClick relies on to index helpList.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		OldHelpViewHolder holder = null;
		// A row is inflated only when no recycled view is supplied; recycled views carry their
		// holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_more_helpcenter, null);
			holder = new OldHelpViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (OldHelpViewHolder) convertView.getTag();
		}
		holder.bind(helpList.get(position));
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
		JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[]{parent, itemView, Conversions.intObject(position), Conversions.longObject(itemId)});
		try {
			// itemId equals the position here, because getItemId returns the position.
			HelpView help = helpList.get((int) itemId);
			openInviteFriend(help.url, help.title);
		} finally {
			AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(joinPoint);
		}
	}
	private static JoinPoint.StaticPart onItemClickJoinPoint = null;

	// builds the AspectJ join point used for item click tracking
	private static void ajc$preClinit() {
		Factory factory = new Factory("HelpCenterAdapterOld.java", HelpCenterAdapterOld.class);
		onItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "cn.com.garravo.android.adapter.HelpCenterAdapterOld", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 111);
	}

	static {
		ajc$preClinit();
	}
	
	private class OldHelpViewHolder {
		TextView titleView;
		
		OldHelpViewHolder(View view) {
			titleView = (TextView) view.findViewById(R.id.more_helpcenter_list_item_title);
		}
		
		void bind(HelpView helpView) {
			titleView.setText(helpView.getTitle());
		}
	}
	
	private void openInviteFriend(String url, String title) {
		Intent intent = new Intent(context, InviteFriendActivity.class);
		intent.putExtra(WebviewActivity.EXTRA_URL, url);
		intent.putExtra(WebviewActivity.EXTRA_TITLE, title);
		context.startActivity(intent);
	}
	
}
