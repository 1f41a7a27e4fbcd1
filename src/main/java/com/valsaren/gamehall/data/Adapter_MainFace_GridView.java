/*
 * Supplies grid cells for the main screen, each showing a MainFace_GridViewData bitmap and name.
 * Items live in a Vector in insertion order and are changed through addItems, deleteItems and
 * clearItems, after which the owner must call notifyDataSetChanged. The context can be swapped
 * with setMContext, and getView inflates with whichever context is set at that moment.
 */
package com.valsaren.gamehall.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsaren.gamehall.ui.R;

import java.util.Vector;

public class Adapter_MainFace_GridView extends BaseAdapter{

	private Context mContext;
	private Vector<MainFace_GridViewData> imgs = new Vector<MainFace_GridViewData>();

	public Adapter_MainFace_GridView(Context c)
	{
		mContext = c;
	}
	
	public void addItems(MainFace_GridViewData img){
		imgs.add(img);
	}
	
	public void deleteItems(int i){
		imgs.remove(i);
	}

	@Override
	public MainFace_GridViewData getItem(int i){
		return imgs.elementAt(i);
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
		// Every cell reports id 0, so position is the only way to tell cells apart.
		return 0;
	}

	@Override
	public int getCount() {
		return imgs.size();
	}
	
	public void clearItems(){
		imgs.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh cell is inflated per call, and the cast requires the layout's root to be a
		// RelativeLayout.
		RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.mainface_gridview_item, null);
		//主界面图标
		ImageView grid_image_01 = (ImageView) v.findViewById(R.id.MainFace_GridViewItem_ImageView01);
		//主界面文字
		TextView grid_text_01 = (TextView) v.findViewById(R.id.MainFace_GridViewItem_TextView01);
		grid_image_01.setImageBitmap(getItem(position).getImg());
		grid_text_01.setText(getItem(position).getName());
		return v;
	}

}
