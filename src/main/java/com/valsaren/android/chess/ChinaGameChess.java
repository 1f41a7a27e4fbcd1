/*
 * Runs the chess game screen. onCreate installs a main-looper Handler in shared BaseControl state,
 * hands it to the network thread and a new ChessSurfaceView, and shows that view. The handler
 * turns message codes from those senders into toasts, a return to RoomActivity, or game dialogs.
 * GameDialog builds confirmation dialogs whose buttons send peace, undo or give-up requests
 * through NEThread. The menu and back key open an exit prompt or a table player list, and each
 * dialog is kept in gameAlertDialog so its buttons can dismiss it.
 */
package com.valsaren.android.chess;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.valsaren.android.common.BaseActivity;
import com.valsaren.android.common.BaseControl;
import com.valsaren.android.common.Const;
import com.valsaren.android.common.Desk;
import com.valsaren.android.common.GamePlayer;
import com.valsaren.android.common.Util;
import com.valsaren.android.frame.NEThread;
import com.valsaren.android.frame.RoomActivity;
import com.valsaren.gamehall.ui.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChinaGameChess extends BaseActivity 
{
	//声明variable
 	private String Tag	=	"ChinaGameChess";
 	/**
 	 * Menu labels are kept in display order, and the map links each label to its player, with null
 	 * for the back entry. Both are cleared and rebuilt each time the player list opens.
 	 */
 	private ArrayList dialogItem = new ArrayList();
 	private HashMap dialogItemHashMap = new HashMap();
 	private CharSequence[] gameDialogitems = null;
	/**
	 * This holds only the latest dialog shown. Every button dismisses through it, so showing a new
	 * dialog replaces the reference to the older one.
	 */
	private AlertDialog gameAlertDialog;

	//用于绘制头像的素材
	private Bitmap faceBitmap=null;
	

    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
		Util.printLog(Tag, "onCreate");
    	super.onCreate(savedInstanceState);
    	//当前界面：象棋
    	BaseControl.nowView = Const.DISPLAY_GAME;
		// The face image is decoded once here and later passed with a player's face id to
		// Util.getHeadImages for the info dialog icon.
		faceBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.face);
		
    	//初始化Handler
    	setHandler();

		//更换mHandler为目前的Activity
		if(BaseControl.netThread!=null)
			BaseControl.netThread.setHandler(BaseControl.mHandler);
		
    	// setHandler must run before this point, because the network thread and the new view both
    	// take BaseControl.mHandler. Otherwise they would get the handler from before this screen,
    	// or null.
    	BaseControl.mGameSurfaceView = new ChessSurfaceView(this);
    	((ChessSurfaceView)BaseControl.mGameSurfaceView).setHandler(BaseControl.mHandler);//更换Handler
        setContentView(BaseControl.mGameSurfaceView);
    }   
	
	/**
	 * 从各个线程中传过来的消息的分发 ，其中包括连接类  NETThread和类 SurfaceView
	 */
	private void setHandler()
	{
		 // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
		 // sends. It dispatches on msg.what first and usually checks msg.arg1 next.
		 BaseControl.mHandler=new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg)
			{
				
				switch(msg.what)
				{
				// For -104 with arg1 3: if our chair is -1, open the room screen unless roomflg
				// shows one was already started, then drop the game view and finish. While still
				// seated, only show the message text.
				case -104:
					if(msg.arg1 == 3)
					{
						if(BaseControl.playerMyself.getCbChairID()==-1 ){
							if(!BaseControl.roomflg){
								BaseControl.roomflg = true;
								
								Intent intent = new Intent(ChinaGameChess.this, RoomActivity.class);
								startActivity(intent);
							}
							BaseControl.mGameSurfaceView=null;
							ChinaGameChess.this.finish();
						}else{
							Util.DisplayToast(ChinaGameChess.this, (String) msg.obj, 1);
						}
					}
					break;
				// For -56 with arg1 3, the text is shown only when present.
				case -56:
					if(msg.arg1 == 3)
					{//接受用户游戏操作的信息
						if( msg.obj!= null)
						{
				
							Util.DisplayToast(ChinaGameChess.this, (String) msg.obj, 1);
						}	
					}
					break;
				case 0:
					// 重新连接后登陆成功的0没有文字
					if(msg.arg1 == 0 && msg.obj != null)
					{//系统错误产生
						// A system error shows its text, leaves the game frame and closes this
						// screen.
						Util.DisplayToast(ChinaGameChess.this, (String) msg.obj, 2);
			
						exitFrame();
						ChinaGameChess.this.finish();
					}
					break;
				// For what 3, arg1 -107 shows optional text. Arg1 -104 means the table owner
				// kicked us, and it returns to the room the same way as the -104 case above.
				case 3:
					switch(msg.arg1){
					
						case -107:
							if(msg.obj!= null){
						
								Util.DisplayToast(ChinaGameChess.this, (String) msg.obj, 1);
							}
							break;
					case -104:
						Util.DisplayToast(ChinaGameChess.this,"您被桌主踢出桌子！", 1);
						if(!BaseControl.roomflg){
							BaseControl.roomflg = true;
							
							Intent intent = new Intent(ChinaGameChess.this, RoomActivity.class);
							startActivity(intent);
						}
						BaseControl.mGameSurfaceView=null;
						ChinaGameChess.this.finish();
						break;
						default:break;
					}
					break;
				case 4:
					if(msg.obj!= null){
						Util.DisplayToast(ChinaGameChess.this, (String) msg.obj, 1);
					}
					break;
				case	10:
					showNetDialog();
					break;
				// arg1 carries the command code that picks the dialog's message and buttons.
				case	ChessConst.GAME_CMD_DIALOG:	//游戏中的对话框请求
					GameDialog(msg.arg1);
					break;
				default:break;
				}
			}
		};
	}
	
	/**
     * 创建运行中的菜单对话框
     * 
     * **/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
		Util.printLog(Tag, "onCreateOptionsMenu");
        // Item ids 1 and 101 must match the cases in onMenuItemSelected.
        menu.add(0, 1, 0, R.string.menu_user_info).setIcon(R.drawable.menu_user_info);
        menu.add(0, 101, 0, R.string.menu_request_game).setIcon(R.drawable.menu_request_exit);
        return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * 
     * 运行中，选择菜单对话框子项目后的事件处理
     * 
     * ***/
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) 
    {  	
    	Util.printLog(Tag, "onMenuItemSelected");
    	// Every item, matched or not, still goes on to the superclass call.
    	switch (item.getItemId())
    	{
        	case 1:		//查看玩家信息
        		showPersonInfoDialog();
        		break;
        	case 101:	//退出游戏
        		ExitGameDialog();
        		break;
    	}
        return super.onMenuItemSelected(featureId, item);
    }
    
    /**
     * 
     * 在游戏过程去处理退出游戏操作*
     * 
     */
    private void ExitGameDialog() 
    {
      	AlertDialog.Builder gameBuilder = new AlertDialog.Builder(this);
    	gameBuilder.setTitle(R.string.app_name);
    	// The escape warning shows only for a player who is not looking on, has a live game view
    	// and has user status 5. Everyone else gets the plain return prompt.
    	if(BaseControl.mGameSurfaceView != null && (!BaseControl.lookOn))
    	{
	    	//根据游戏状态和用户状态给与玩家提示
	    	if(BaseControl.playerMyself.getCbUserStatus() == 5)//扣分操作
	    	{
	    		gameBuilder.setMessage("逃跑将被扣分！确认要逃跑吗？");
	    	}
	    	else
	    	{
	    		gameBuilder.setMessage("确认要返回房间吗？");
	    	}
    	}
    	else//其它没限制操作
    	{
    		gameBuilder.setMessage("确认要返回房间吗？");
    	}
    	gameBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() 
    	{		
    		@Override
    		public void onClick(DialogInterface dialog, int which) 
    		{
    			// With a game view present, the view handles the return to the room; without one,
    			// the player stands up through the network thread.
    			if(BaseControl.mGameSurfaceView != null)
    			{
    				BaseControl.mGameSurfaceView.returnRoom();	
    			}
    			else
    			{
    				BaseControl.netThread.do_stand_up();		
    			}
    		}
    	});
    	gameBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() 
    	{		
    		@Override
    		public void onClick(DialogInterface dialog, int which) 
    		{
    			gameAlertDialog.dismiss();
    		}
    	});
    	gameAlertDialog = gameBuilder.create();
    	gameAlertDialog.show();
    }
    /**
     * 查看同桌玩家信息
     * */
    private void showPersonInfoDialog() 
    {
		// Fetches the desk for our own table, then lists each chair below the room's table user
		// count that holds a player.
		Desk gameDesk = BaseControl.netThread.getDeskinfo(BaseControl.playerMyself.getWTableID());
    	AlertDialog.Builder gameBuilder = new AlertDialog.Builder(this);
    	dialogItemHashMap.clear();
    	dialogItem.clear();
    	// The back entry always comes first and maps to null.
    	dialogItem.add("返回");
    	dialogItemHashMap.put("返回", null);
   
    	for(int i = 0; i < BaseControl.playroom.getCbTableUser();i++)
    	{
    		if(gameDesk.isExistGamePlayer(i))
    		{
        		GamePlayer dialogGamePlayer = gameDesk.getPlayer(i);
        		// The label is also the map key, so two players with the same name share one key
        		// and the later put replaces the earlier player.
        		dialogItem.add("查看" + dialogGamePlayer.getUserName() + "资料");
        		dialogItemHashMap.put("查看" + dialogGamePlayer.getUserName() + "资料", dialogGamePlayer);
    		}
        }
    	// The list is copied into an array because AlertDialog.Builder.setItems takes CharSequence
    	// items.
    	gameDialogitems = new CharSequence[dialogItem.size()];
    	for(int i = 0; i < dialogItem.size(); i++)
    	{
    		gameDialogitems[i] = dialogItem.get(i).toString(); 
    	}
    	gameBuilder.setItems(gameDialogitems, new DialogInterface.OnClickListener() 
    	{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A tapped row is recognised by its label prefix. View rows look up their player
				// by label, and the back row only dismisses.
				if(gameDialogitems[which].toString().startsWith("查看"))
				{
					GamePlayer dialogGamePlayer = (GamePlayer)dialogItemHashMap.get(gameDialogitems[which]);
					showPersonInfoDialog(dialogGamePlayer);
				}
				else
				{
					if(gameDialogitems[which].toString().startsWith("返回"))
					{
						gameAlertDialog.dismiss();
					}
				}
			}
    	});
    	gameAlertDialog = gameBuilder.create();
    	gameAlertDialog.show(); 	
    }
    
    /**
     * 显示指定人的信息
     * */
    private void showPersonInfoDialog(GamePlayer showGamePlayer)
    {
		AlertDialog.Builder gameBuilder = new AlertDialog.Builder(this);
    	// The icon comes from the shared face image and the player's face id. The five rows below
    	// show name, level, score, win rate and escape rate.
    	gameBuilder.setIcon(Util.getHeadImages(faceBitmap,showGamePlayer.getWFaceID()));
    	CharSequence[] gamePersonInfo = new CharSequence[5];
    	gameBuilder.setTitle("个人信息");
    	gamePersonInfo[0] = "昵称：" + showGamePlayer.getUserName();
    	gamePersonInfo[1] = "级别：" + showGamePlayer.getUserLevel();
    	gamePersonInfo[2] = "积分：" + showGamePlayer.getScore();
    	gamePersonInfo[3] = "胜率：" + showGamePlayer.getWinRate() + "%";
    	gamePersonInfo[4] = "逃跑率：" + showGamePlayer.getEscapeRate() + "%";
    	
    	gameBuilder.setItems(gamePersonInfo, null);
    	gameBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() 
    	{
    		@Override
    		public void onClick(DialogInterface dialog, int which) 
    		{
    			gameAlertDialog.dismiss();
    		}
    	});
    	gameAlertDialog = gameBuilder.create();
    	gameAlertDialog.show(); 	
    }       
    @Override
	protected void onPause() 
	{	
		Util.printLog(Tag, "onPause");
		super.onPause();		
	}
    
    @Override
	protected void onRestart() 
	{	
		// On restart, the surface view rebuilds its basic canvas, sets bRestart and reloads its
		// data before the superclass restart runs.
		Util.printLog(Tag, "onRestart");
		((ChessSurfaceView)(BaseControl.mGameSurfaceView)).initBasicGameCanvas();
		((ChessSurfaceView)(BaseControl.mGameSurfaceView)).bRestart = true;
		((ChessSurfaceView)(BaseControl.mGameSurfaceView)).initData();
		super.onRestart();
	}  
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		Util.printLog(Tag, "onKeyDown");
		// Back opens the exit prompt. The superclass is never called, and false is returned for
		// every key.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			ExitGameDialog();
		}
		return false;
	}
	/*****
	 * 象棋游戏逻辑提示框
	 * @param key
	 */
    public void GameDialog(final int key){		
		// A key outside the five handled cases still shows a dialog, but with only the icon and
		// title and no buttons.
		AlertDialog.Builder gameBuilder = new AlertDialog.Builder(this);
		gameBuilder.setIcon(R.drawable.playing);
		gameBuilder.setTitle(R.string.app_name);
		switch(key)
		{
			case ChessConst.GAME_CMD_SUE_FOR_PEACE:			/* 请求和棋 */
			    gameBuilder.setMessage("真的要求和吗？");
				gameBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() 
				{	
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						((NEThread)BaseControl.netThread).do_sue_for_peace();
						gameAlertDialog.dismiss();
					}
				});
				gameBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() 
				{		
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						gameAlertDialog.dismiss();
					}
				});
				break;
			case ChessConst.GAME_CMD_SUE_FOR_UNDO:			/* 请求悔棋*/
			    gameBuilder.setMessage("真的要悔棋吗？");
				gameBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() 
				{	
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						((NEThread)BaseControl.netThread).do_sue_for_undo();
						gameAlertDialog.dismiss();
					}
				});
				gameBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() 
				{		
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						gameAlertDialog.dismiss();
					}
				});
				break;
			case ChessConst.GAME_CMD_ANSWER_FOR_PEACE:			/* 是否和棋*/
			    gameBuilder.setMessage("是否同意对方求和？");
				gameBuilder.setPositiveButton("同意", new DialogInterface.OnClickListener() 
				{	
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
					
						if(BaseControl.mGameSurfaceView != null){
							// Agreeing to peace records it as the game-over reason on the view
							// before the answer is sent.
							BaseControl.mGameSurfaceView.gameOverReason=ChessConst.GAME_CMD_ANSWER_FOR_PEACE;
						}
						((NEThread)BaseControl.netThread).do_ans_for_peace(ChessConst.GAME_ACK_AGREE);
						gameAlertDialog.dismiss();
					}
				});
				gameBuilder.setNegativeButton("不同意", new DialogInterface.OnClickListener() 
				{		
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						((NEThread)BaseControl.netThread).do_ans_for_peace(ChessConst.GAME_ACK_REFUSE);
						gameAlertDialog.dismiss();
					}
				});
				break;
			case ChessConst.GAME_CMD_ANSWER_FOR_UNDO:			/* 是否悔棋*/
			    gameBuilder.setMessage("是否同意对方悔棋？");
				gameBuilder.setPositiveButton("同意", new DialogInterface.OnClickListener() 
				{	
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						// Agreeing to an undo calls undoTrack twice on the view before sending
						// agreement. Refusing leaves the track untouched.
						if(BaseControl.mGameSurfaceView != null){
							((ChessSurfaceView)(BaseControl.mGameSurfaceView)).undoTrack();		
							((ChessSurfaceView)(BaseControl.mGameSurfaceView)).undoTrack();
						}
						((NEThread)BaseControl.netThread).do_ans_for_undo(ChessConst.GAME_ACK_AGREE);
						gameAlertDialog.dismiss();
					}
				});
				gameBuilder.setNegativeButton("不同意", new DialogInterface.OnClickListener() 
				{		
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						((NEThread)BaseControl.netThread).do_ans_for_undo(ChessConst.GAME_ACK_REFUSE);
						gameAlertDialog.dismiss();
					}
				});
				break;
			case ChessConst.GAME_CMD_GIVE_UP:			/* 认输*/
			    gameBuilder.setMessage("真的要认输吗？");
				gameBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() 
				{	
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						((NEThread)BaseControl.netThread).do_give_up();
						gameAlertDialog.dismiss();
					}
				});
				gameBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() 
				{		
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						gameAlertDialog.dismiss();
					}
				});
				break;
		}
		// This dialog now replaces the field's value, which is what the button handlers above
		// dismiss.
		gameAlertDialog = gameBuilder.create();
		gameAlertDialog.show();
    }
}
