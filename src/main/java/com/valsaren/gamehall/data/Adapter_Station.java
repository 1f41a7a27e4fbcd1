/*
 * Feeds a list view with Station objects kept in one Vector in insertion order. Callers fill it
 * with addItem, and the list then calls getCount, getItem and getView for each row. Each
 * per-position getter or setter works on the Station at that index, so changes appear on the next
 * redraw.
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

public class Adapter_Station extends BaseAdapter
{
	private Context mContext;
	private Vector  mItems = new Vector();

	public Adapter_Station(Context context)
	{
		mContext = context;
	}

    public void addItem(Station it) 
    { 
    	mItems.add(it); 
    }
    
    /**
     * Later items shift down one place, so positions saved earlier may now name other stations; an
     * index outside 0 to count-1 throws.
     */
    public void deleteItem(int index)
    {
    	mItems.remove(index);
    }

	public Station getItem(int position) 
	{ 
		// The cast holds because addItem only accepts Station.
		return (Station)mItems.elementAt(position); 
	}
    public int getCount() 
    { 
    	return mItems.size(); 
    }
    /**
     * The id is just the position, so after deleteItem or clearItems the same id can refer to a
     * different station.
     */
    public long getItemId(int position) 
    { 
    	return position; 
    }
	
    public String getStationId(int position) { return getItem(position).getID(); }
    public void   setStationId(int position, String StationId) { 	 getItem(position).setID(StationId);  }
    
    public String getStationName(int position) { return getItem(position).getName(); }
    public void   setStationName( int position , String StationName) { 	 getItem(position).setName(StationName); }
      
    public Room[] getStationRoom(int position) { return getItem(position).getRooms(); }
    public void   setStationRoom(int position,Room[] rooms) { getItem(position).setRooms(rooms); }

    public String getStationOnLineCount(int position) { return getItem(position).getOnLineCount(); }
    public void   setStationOnLineCount(int position,String onlinecount) { getItem(position).setOnLineCount(onlinecount); }
    
    public boolean getStationExpanded(int position) { return getItem(position).isExpanded(); }
    /**
     * This sets the expanded flag.
     */
    public void   setStationExpanded(int position,boolean expanded) { getItem(position).setExpanded(expanded); }
  
    public void   clearItems()	{ mItems.clear();}
    
    /**
     * Inflates a new row on every call and fills it: a station named Hall with an online count of
     * 12 shows Hall, then 12人.
     */
    public View getView(int position, View convertView, ViewGroup parent)
	{
		    LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    View vi = inflater.inflate(R.layout.game_station_item, null);
		
		    TextView fm_text_01 = 	(TextView) vi.findViewById(R.id.GameStationItemTextView01);
		    TextView fm_text_02 = 	(TextView) vi.findViewById(R.id.GameStationItemTextView02);
			ImageView iv = (ImageView) vi.findViewById(R.id.GameStationItemImageView);
		    iv.setBackgroundResource(R.drawable.station);
		    fm_text_01.setText(getItem(position).getName());
		    fm_text_02.setText(getItem(position).getOnLineCount()+"人");
		return vi;
	}
}
