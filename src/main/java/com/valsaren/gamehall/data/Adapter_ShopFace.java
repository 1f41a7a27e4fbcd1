/*
 * Lists shop goods, XML_GameBagData items held in a Vector, using the same row layout as
 * Adapter_MyShop: image, name, remark and price text. The owner fills or empties the list with
 * addItems, deleteItems and clearItems, then calls notifyDataSetChanged so the view redraws.
 * getView looks the item up by position on each call. setMContext replaces the context used to
 * inflate rows.
 */
package com.valsaren.gamehall.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaren.gamehall.ui.R;

import java.util.Vector;

/**
 * 商城物品列表Adapter
 */
public class Adapter_ShopFace extends BaseAdapter{

	private Context mContext;
	
	private Vector<XML_GameBagData> vector = new Vector<XML_GameBagData>();

	public Adapter_ShopFace(Context c)
	{
		mContext = c;
	}
	
	public void addItems(XML_GameBagData item){
		vector.add(item);
	}
	
	public void deleteItems(int i){
		vector.remove(i);
	}

	@Override
	public XML_GameBagData getItem(int i){
		return vector.elementAt(i);
	}

	public Context getMContext() 
	{
		return mContext;
	}

	public void setMContext(Context context)
	{
		mContext = context;
	}
	
	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int getCount() {
		return vector.size();
	}
	
	public void clearItems(){
		vector.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new row instead of reusing convertView. The cast requires a
		// LinearLayout root, and unlike the bag list the name is shown without a count.
		LinearLayout v = (LinearLayout) inflater.inflate(R.layout.mainface_baglistview_item, null);
		
		ImageView grid_image_01 = (ImageView) v.findViewById(R.id.baglistviewitem__ImageView01);
		TextView grid_text_01 = (TextView) v.findViewById(R.id.baglistviewitem_TextView01);
		TextView grid_text_introduce = (TextView) v.findViewById(R.id.baglistviewitem_TextView_remark);
		TextView grid_text_02 = (TextView) v.findViewById(R.id.baglistviewitem_TextView02);
		
		grid_image_01.setImageBitmap(getItem(position).getBagimg());
		grid_text_01.setText(getItem(position).getBagname());
		grid_text_introduce.setText(getItem(position).getRemark());
		grid_text_02.setText(getItem(position).getPriceshow());
		return v;
	}

}
