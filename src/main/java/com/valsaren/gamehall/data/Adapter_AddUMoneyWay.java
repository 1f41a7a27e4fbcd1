/*
 * Feeds a list of top-up methods to an Android list view, each row showing only the method's name
 * beside a fixed icon. Callers fill the raw Vector with addItem, deleteItem or clearItems. None of
 * these calls notifyDataSetChanged, so the caller must do so before the list shows the change.
 */
package com.valsaren.gamehall.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaren.gamehall.ui.R;

import java.util.Vector;

public class Adapter_AddUMoneyWay extends BaseAdapter {
	private Context mContext;
	private Vector mItems = new Vector();
	
	public Adapter_AddUMoneyWay(Context context){ 
		mContext = context;
	}
	
	
	//增加一个数据
	public void addItem(XML_AddUMoneyData it) {mItems.add(it);}
	
	//删除一个数据
	public void deleteItem(int it){
		mItems.remove(it);
	}

	/**
	 * The cast relies on the Vector holding only XML_AddUMoneyData, which addItem's parameter type
	 * ensures.
	 */
	public XML_AddUMoneyData getItem(int it) {return (XML_AddUMoneyData) mItems.elementAt(it);}

	public int getCount() {return mItems.size();}	
	
	public long getItemId(int position) {return position;}
		
	//获取指定位置的充值方式名称
	public String getWayName(int position){
		return getItem(position).getName();
	}
	
	public void clearItems(){
		mItems.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates a new row on every call rather than reusing convertView. It uses the same row
		// layout as Adapter_Room and leaves the second text view as the layout sets it.
		View v = inflater.inflate(R.layout.game_roomlist_item, null);
		
		//人数
		TextView fm_text_02 = (TextView) v.findViewById(R.id.GameRoomListItemTextView02);
		
		//名称
		TextView fm_text_01 = (TextView) v.findViewById(R.id.GameRoomListItemTextView01);
		
		//图标
		ImageView fm_img_01 = (ImageView) v.findViewById(R.id.GameRoomListItemImageView);
		fm_img_01.setBackgroundResource(R.drawable.menu_mobile);
		
		fm_text_01.setTextSize(20.0F);
			
		fm_text_01.setText(getItem(position).getName());
		return v;
	} 
}
