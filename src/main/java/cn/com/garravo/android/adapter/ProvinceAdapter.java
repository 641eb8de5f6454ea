/*
 * Feeds a list of province names for an address dialog, reusing each row view through a holder
 * kept in the view's tag. setProvinces must be called before the list asks for its count, because
 * getCount calls size on the list directly. setSelectedPosition only stores the index, so the new
 * highlight appears only after the caller refreshes the list.
 */
package cn.com.garravo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.garravo.android.R;

import com.garravo.dyc.api.entityview.ProvinceListView;

import java.util.List;

/**
 * 省份
 */
public class ProvinceAdapter extends BaseAdapter {

    private List<ProvinceListView> provinces;

    /**
     * 0 highlights the first province until another position is set.
     */
    private int selectedPosition = 0;

    private Context context;

    public List<ProvinceListView> getProvinces() {
        return provinces;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setProvinces(List<ProvinceListView> provinces) {
        this.provinces = provinces;
    }

    public ProvinceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public Object getItem(int i) {
        return provinces.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ProvinceViewHolder holder = null;
        if (view == null) {
            // The row is inflated with a null parent, and the holder saved in its tag lets later
            // getView calls skip findViewById.
            view = LayoutInflater.from(context).inflate(R.layout.list_item_address_dialog, null);
            holder = new ProvinceViewHolder(view);
            view.setTag(holder);    // 设置tag
        } else {
            holder = (ProvinceViewHolder) view.getTag();
        }
        holder.bind(provinces.get(i));
        // Every call sets the row background, so a recycled view never keeps the highlight colour
        // from its earlier position.
        if (selectedPosition == i) {
            view.setSelected(true);
            view.setPressed(true);
            view.setBackgroundResource(R.color.list_item_color_pressed);
        } else {
            view.setBackgroundResource(R.color.common_text_color_white);
        }
        return view;
    }

    private class ProvinceViewHolder {
        TextView nameText;

        public ProvinceViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.item_address_dialog_textView);
        }

        public void bind(ProvinceListView view) {
            nameText.setText(view.getProvinceName());
        }
    }
}
