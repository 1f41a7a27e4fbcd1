/*
 * Backs the main screen's room list with a Vector of MainFace_RoomData kept in insertion order.
 * getView builds each row from the item at that position: two bitmaps and the name. Callers edit
 * the list with addItem, deleteItem and clearAdapter, and must then call notifyDataSetChanged for
 * the view to refresh.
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

/***
 * 游戏房间列表Adapter，用于建立一个数据列表对象，把房间名称分类型存储进去，然后添加到加载控件中
 */
public class Adapter_MainFace_Room extends BaseAdapter {
	private Context context;
	private LinearLayout layout;
	private LinearLayout layout_more;
	//创建数据列表
	private Vector<MainFace_RoomData> myItems = new Vector<MainFace_RoomData>(); 
	
	public Adapter_MainFace_Room(Context c) 
	{
		context = c;
	}
	
	//添加列表项
	public void addItem(MainFace_RoomData item)
	{
		myItems.add(item);
	}
	
	//删除列表项
	public void deleteItem(int i)
	{
		// Removes by index, so later items shift down one position; an index outside 0..size-1
		// throws.
		myItems.remove(i);
	}
	
	public MainFace_RoomData getItem(int i) 
	{
		return myItems.elementAt(i);
	}

	//清空列表项
	public void clearAdapter() {
		myItems.clear();
	}
	
	@Override
	public int getCount() {
		return myItems.size();
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated for each call, without using convertView.
		View v = inflater.inflate(R.layout.mainface_roomlistview_item, null);
		ImageView img1=(ImageView) v.findViewById(R.id.MainFace_RoomItemImageView01);
		ImageView img2=(ImageView) v.findViewById(R.id.MainFace_RoomItemImageView02);
		TextView tv01=(TextView) v.findViewById(R.id.MainFace_RoomItemTextView01);
		img1.setImageBitmap(getItem(position).getImg01());
		img2.setImageBitmap(getItem(position).getImg02());
		tv01.setText(getItem(position).getName());
		return v;
	}

}
