/*
 * Supplies one view per desk to an AdapterView from a Vector of Desk objects. getView inflates a
 * new layout on every call and fills one chair image per seat, up to cbTableUser seats. A seated
 * player's face, cut from the face sheet, replaces that chair, and a hand icon marks ready
 * players. The desk image depends on desk state and player count, and the lock and desk number are
 * also shown. Cell size comes from the bitmaps the DeskDesplitor built in the constructor loads.
 * addItem, deleteItem and clearItems do not call notifyDataSetChanged, so callers do that after
 * changing the list.
 */
package com.valsaren.android.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsaren.android.common.Const;
import com.valsaren.android.common.Desk;
import com.valsaren.android.common.GamePlayer;
import com.valsaren.android.common.Util;
import com.valsaren.gamehall.ui.R;

import java.util.Vector;

public class DeskAdapter extends BaseAdapter {
	private String Tag="RoomActivity";
	private Context mContext;
	/**
	 * Backs getCount and getItem; positions are indexes into this Vector.
	 */
	private Vector<Desk> mItems = new Vector<Desk>();
	private int cbTableUser;
	private DeskDesplitor mDeskDesplitor;
	private int height;
	private int width;
	private int padding = 10;
	/**
	 * cbTableUser is used as the seat count per desk, both for the per-view image arrays and for
	 * the full-desk test.
	 */
	public DeskAdapter(Context context, int cbTableUser) {
		mContext = context;
		this.cbTableUser= cbTableUser;
		// The DeskDesplitor constructor decodes its bitmaps here, once per adapter.
		mDeskDesplitor = new DeskDesplitor(mContext);
	}
	
	public int getCbTableUser() {
		return cbTableUser;
	}
	public void addItem(Desk it) {
		mItems.add(it);
	}

	/**
	 * Replaces the whole list rather than appending to it.
	 */
	public void addItem(Vector<Desk> it){
		mItems.clear();
		mItems.addAll(it);
	}
	
	/**
	 * Removes by position, so later desks each shift down one place.
	 */
	public void deleteItem(int it){
		mItems.remove(it);
	}

	/**
	 * elementAt throws ArrayIndexOutOfBoundsException for any position outside 0 to getCount()-1.
	 */
	public Desk getItem(int it) {
		return mItems.elementAt(it);
	}

	public int getCount() {
		return mItems.size();
	}

	public long getItemId(int position) {
		return position;
	}

	public short getDiskID(int position) {
		return getItem(position).getID();
	}
	
	public void setDiskID(int position,short DiskID) {
		getItem(position).setID(DiskID);
	}
	
	public int getDiskState(int position) {
		return getItem(position).getState();
	}
	
	public void setDiskState(int position,int DiskState) {
		getItem(position).setState(DiskState);
	}
	
	public boolean getDisklocked(int position) {
		return getItem(position).isLocked();
	}
	
	public void setDisklocked(int position,boolean Disklocked) {
		getItem(position).setLocked(Disklocked);
	}
	
	public void clearItems() {
		mItems.clear();
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// height and width are fields reused across calls, so they are reset to the padding first.
		// With a 100x80 desk and a 30x30 chair, the cell becomes 10+100+60 = 170 wide and 10+80+60
		// = 150 high.
		height = padding;
		width = padding;
		height += mDeskDesplitor.deskBitmap.getHeight();
		width += mDeskDesplitor.deskBitmap.getWidth();
		// The zero sizes are replaced by height and width before the params are applied.
		AbsListView.LayoutParams params =new AbsListView.LayoutParams(0,0);		
		LayoutInflater inflater = (LayoutInflater)(mContext).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is never reused, so each call inflates a fresh layout; that is why the lock
        // image is only ever set and never cleared.
        View view = inflater.inflate(R.layout.game_room_disk, null);
        RelativeLayout fm_relative_00 = (RelativeLayout) view.findViewById(R.id.GameRoomDiskRelativeLayout);
        ImageView fm_image_desk = (ImageView)view.findViewById(R.id.GameRoomDiskImageView00);
        ImageView fm_image_lock = (ImageView)view.findViewById(R.id.GameRoomDiskLockImageView);
        ImageView[] fm_image_chair = new ImageView[cbTableUser];
        ImageView[] fm_image_hand = new ImageView[cbTableUser]; 
        width += mDeskDesplitor.chair0Bitmap.getWidth()*2;
        height += mDeskDesplitor.chair0Bitmap.getHeight()*2;
        // Only seat indexes 0 to 3 have views in the layout, and they are not in index order: seat
        // 0 uses the 03 views and seat 1 uses the 01 views.
        for(int i = 0;i<cbTableUser;i++) {
        	switch( i ) {
        	case 0:
        		fm_image_chair[i] = (ImageView)view.findViewById(R.id.GameRoomDiskImageView03);
        		fm_image_hand[i] = (ImageView)view.findViewById(R.id.GameRoomDiskImageViewhand03);
        		fm_image_chair[i].setBackgroundResource(R.drawable.chair1);
        		break;
        	case 1:
        		fm_image_chair[i] = (ImageView)view.findViewById(R.id.GameRoomDiskImageView01);
        		fm_image_hand[i] = (ImageView) view.findViewById(R.id.GameRoomDiskImageViewhand01);
        		fm_image_chair[i].setBackgroundResource(R.drawable.chair0);
        		break;
        	case 2:
        		fm_image_chair[i] = (ImageView) view.findViewById(R.id.GameRoomDiskImageView02);
        		fm_image_hand[i] = (ImageView) view.findViewById(R.id.GameRoomDiskImageViewhand02);
        		fm_image_chair[i].setBackgroundResource(R.drawable.chair2);
        		break;
        	case 3:
        		fm_image_chair[i] = (ImageView) view.findViewById(R.id.GameRoomDiskImageView04);
        		fm_image_hand[i] = (ImageView) view.findViewById(R.id.GameRoomDiskImageViewhand04);
        		fm_image_chair[i].setBackgroundResource(R.drawable.chair3);
        		break;
        	}
	    	// An occupied seat shows the player's face from the 16-column face sheet in place of
	    	// the chair. If the player object is null, the chair image set above stays.
	    	if (getItem(position).isExistGamePlayer(i)) {
                GamePlayer mGamePlayer = getItem(position).getPlayer(i);
            	if(mGamePlayer != null) {
            		fm_image_chair[i].setBackgroundDrawable(Util.getHeadImages(mDeskDesplitor.faceBitmap, mGamePlayer.getWFaceID()));
            		// The hand marks a ready player only while the desk is not playing.
            		if(mGamePlayer.getCbUserStatus() == Const.USER_READY_STATUS && getItem(position).getState() != Const.DESK_STATE_PLAYING) {
            			fm_image_hand[i].setBackgroundResource(R.drawable.hand);
            		}else{
            			fm_image_hand[i].setBackgroundDrawable(null);
            		}
            	}
            }else{
    		fm_image_hand[i].setBackgroundDrawable(null);
        	}
        }
        
        Util.printLog(Tag, "Table NO:"+getItem(position).getID());
        Util.printLog(Tag, "Table State:"+getItem(position).getState());
        
        // The playing desk image appears only when every seat is taken and the state is playing;
        // any other case shows the plain desk.
        if( getItem(position).getPlayerCount() >= cbTableUser) {
	        if(getItem(position).getState() == Const.DESK_STATE_PLAYING) {
	    		fm_image_desk.setBackgroundResource(R.drawable.deskgame);
	    	}else {
	    		fm_image_desk.setBackgroundResource(R.drawable.desk);
	    	}
        }else{
        	fm_image_desk.setBackgroundResource(R.drawable.desk);
        }
        
		if(getItem(position).isLocked()) {
			fm_image_lock.setBackgroundResource(R.drawable.lock);
		}
		TextView fm_text_DeskNo = (TextView)view.findViewById(R.id.GameRoomDiskTextView);
		// IDs start at zero, so desk ID 0 is labelled as desk 1.
		fm_text_DeskNo.setText("第"+String.valueOf(getItem(position).getID()+1)+"桌");
		params.height = height;
		params.width = width;
		fm_relative_00.setLayoutParams(params);
        return view;
    }
}
