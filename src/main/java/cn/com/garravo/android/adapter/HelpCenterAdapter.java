/*
 * Lists HelpView entries through BaseHolderAdapter, which calls getLayoutId, createViewHolder and
 * getItemId to inflate rows, build holders and get item ids. On a tap, the clicked row id is
 * narrowed to int and used as the index for getItem. The item's url and title then open
 * InviteFriendActivity as the web view extras. Each tap is reported to the item-click tracking
 * aspect in a finally block, so it is reported even when opening the screen fails.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.garravo.android.R;
import cn.com.garravo.android.adapter.pager.BaseHolderAdapter;
import cn.com.garravo.android.ui.InviteFriendActivity;
import cn.com.garravo.android.ui.WebviewActivity;

import com.garravo.dyc.api.entityview.HelpView;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class HelpCenterAdapter extends BaseHolderAdapter<HelpView> implements AdapterView.OnItemClickListener {

	public HelpCenterAdapter(Context context) {
		super(context);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long itemId) {
		JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(itemId)});
		// The long row id, narrowed to int, becomes the index passed to getItem.
		int index = (int) itemId;
		try {
			HelpView help = (HelpView) getItem(index);
			openInviteFriend(help.url, help.title);
		} finally {
			AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(joinPoint);
		}
	}
	

	@Override
	protected Long getItemId(HelpView entity) {
		// The entity's id serves as the row id, which onItemClick later reads back as itemId.
		return entity.id;
	}

	class HelpViewHolder extends BaseHolderAdapter<HelpView>.ViewHolder {

		TextView titleView;
		/**
		 * imageView is looked up, but bind sets only the title.
		 */
		ImageView imageView;
		
		public HelpViewHolder(View convertView) {
			titleView = (TextView) convertView.findViewById(R.id.more_helpcenter_list_item_title);
			imageView = (ImageView) convertView.findViewById(R.id.more_helpcenter_list_item_img);
		}

		@Override
		public void bind(int position, HelpView helpView) {
			titleView.setText(helpView.title);
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_item_more_helpcenter;
	}
	
	@Override
	protected BaseHolderAdapter<HelpView>.ViewHolder createViewHolder(View convertView) {
		return new HelpViewHolder(convertView);
	}
	
	private void openInviteFriend(String url, String title) {
		// context is inherited from the base adapter and is the one given to the constructor.
		Intent intent = new Intent(context, InviteFriendActivity.class);
		intent.putExtra(WebviewActivity.EXTRA_URL, url);
		intent.putExtra(WebviewActivity.EXTRA_TITLE, title);
		context.startActivity(intent);
	}

	private static JoinPoint.StaticPart onItemClickJoinPoint = null;

	// builds the AspectJ join point used for item click tracking
	private static void ajc$preClinit() {
		Factory factory = new Factory("HelpCenterAdapter.java", HelpCenterAdapter.class);
		onItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "cn.com.garravo.android.adapter.HelpCenterAdapter", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 46);
	}

	static {
		ajc$preClinit();
	}
}
