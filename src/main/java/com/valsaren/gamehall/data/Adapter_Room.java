/*
 * Adapts a list of Room objects for the game room list, showing each room's name and its
 * online-player text followed by a fixed unit character. The raw Vector holds rooms in insertion
 * order. The position-based getters and setters reach into the Room at that index and change it in
 * place. Neither the setters nor addItem, deleteItem and clearItems refresh the list by
 * themselves, so the caller must call notifyDataSetChanged.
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

//游戏房间列表数据适配器
public class Adapter_Room extends BaseAdapter {
	private Context mContext;
	private Vector mItems = new Vector();
	
	public Adapter_Room(Context context){ 
		mContext = context;
	}
	
	
	//增加一个数据
	public void addItem(Room it) {mItems.add(it);}
	
	//删除一个数据
	public void deleteItem(int it){
		mItems.remove(it);
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException for a position outside 0..getCount()-1, and every
	 * getter and setter below goes through it.
	 */
	public Room getItem(int it) {return (Room) mItems.elementAt(it);}

	public int getCount() {return mItems.size();}	
	
	/**
	 * Uses the position as the id, so a room's id changes when an earlier room is deleted.
	 */
	public long getItemId(int position) {return position;}
		
	//获取指定位置的房间name
	public String getRoomName(int position){
		return getItem(position).getName();
	}
	//设置指定位置的房间name
	public void setRoomName(int position, String roomName){
		getItem(position).setName(roomName);
	}
	//获取指定位置的房间人数上限
	public int getRoomMax(int position){
		return getItem(position).getMax();
	}
	//设置指定位置的房间人数上限
	public void setRoomMax(int position, int max){
		getItem(position).setMax(max);
	}
	//获取指定位置的房间在线人数
	public String getRoomOnLineCount(int position){
		return getItem(position).getWOnLineCount();
	}
	//设置指定位置的房间在线人数
	public void setRoomOnLineCount(int position, String wOnLineCount){
		getItem(position).setWOnLineCount(wOnLineCount);
	}
	
	public void clearItems(){
		mItems.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.game_roomlist_item, null);
		
		//人数
		TextView fm_text_02 = (TextView) v.findViewById(R.id.GameRoomListItemTextView02);
		
		//房间号
		TextView fm_text_01 = (TextView) v.findViewById(R.id.GameRoomListItemTextView01);
		
		//图标
		ImageView fm_img_01 = (ImageView) v.findViewById(R.id.GameRoomListItemImageView);
		fm_img_01.setBackgroundResource(R.drawable.room);
		
		fm_text_02.setText(getItem(position).getWOnLineCount()+"人");
		fm_text_01.setText(getItem(position).getName());
		return v;
	} 
}
