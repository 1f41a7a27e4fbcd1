/*
 * Turns the player's bag contents, XML_MyBagData items held in a Vector, into list rows with an
 * image, a name plus stock count, a remark and a price text. The owner adds, removes by index or
 * clears items and must then call notifyDataSetChanged. getView reads the current item by position
 * each time a row is drawn. The context used to inflate rows can be replaced through setMContext.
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
 * 我的背包物品列表Adapter
 */
public class Adapter_MyShop extends BaseAdapter{

	private Context mContext;
	private Vector<XML_MyBagData> vector = new Vector<XML_MyBagData>();

	public Adapter_MyShop(Context c)
	{
		mContext = c;
	}
	
	public void addItems(XML_MyBagData item){
		vector.add(item);
	}
	
	public void deleteItems(int i){
		vector.remove(i);
	}

	@Override
	public XML_MyBagData getItem(int i){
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
		// Returns 0 for every row, so ids cannot tell rows apart.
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
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout v = (LinearLayout) inflater.inflate(R.layout.mainface_baglistview_item, null);
		ImageView grid_image_01 = (ImageView) v.findViewById(R.id.baglistviewitem__ImageView01);
		TextView grid_text_name = (TextView) v.findViewById(R.id.baglistviewitem_TextView01);
		TextView grid_text_reark = (TextView) v.findViewById(R.id.baglistviewitem_TextView_remark);
		TextView grid_text_price = (TextView) v.findViewById(R.id.baglistviewitem_TextView02);
		grid_image_01.setImageBitmap(getItem(position).getBagimg());
		// The name and the bag count share one text view, with the count placed inside parentheses
		// after a fixed label.
		grid_text_name.setText(getItem(position).getBagname()+"(存量:"+getItem(position).getBagnum()+")");
		grid_text_reark.setText(getItem(position).getRemark());
		grid_text_price.setText(getItem(position).getPriceshow());
		return v;
	}

}
