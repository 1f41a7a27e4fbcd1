/*
 * Turns Chinese chess game packets into changes on the shared game view, and builds the packets
 * the local player sends back. A received packet sits in the inherited prb, and
 * dealGameCommPackage routes main command 3 by sub command to one recv_ handler. The scene, score
 * and game-over methods are protected hooks; the score and game-over ones build on the base
 * versions through super. Most handlers act only when BaseControl.mGameSurfaceView exists and
 * BaseControl.nowView is the game screen, and otherwise drop the packet. Each do_ method wraps a
 * payload in a PackageSendBean with main command 3, writes it to dos through Encrypt.sendData, and
 * hands any failure to dealException; the in-game sub IDs match the dispatcher's case labels.
 */
package com.valsaren.android.frame;

import android.os.Handler;
import android.util.Log;

import com.valsaren.android.chess.ChessSceneBean;
import com.valsaren.android.chess.ChessSurfaceView;
import com.valsaren.android.chess.GameRuleBean;
import com.valsaren.android.common.BaseControl;
import com.valsaren.android.common.BasicNetThread;
import com.valsaren.android.common.Const;
import com.valsaren.android.common.Encrypt;
import com.valsaren.android.common.PackageSendBean;
import com.valsaren.android.common.Util;

/**
 * 中国象棋网络游戏线程类 处理中国象棋游戏过程中有关数据包的收发
 */
public class NEThread extends BasicNetThread{
	/**
	 * Log tag used by Util.printLog in the constructor and in every send method.
	 */
	private String Tag="NetSendThread";
    	/**
    	 * Passes the handler and the parallel server address and port arrays to BasicNetThread
    	 * unchanged.
    	 */
    	public NEThread(Handler mHandler, String[] inputServerIP,
			int[] inputServerPORT) {
		super(mHandler, inputServerIP, inputServerPORT);

		Util.printLog(Tag,"NEThread");	
	}
 

	/**
	 * Picks a handler from the main and sub command of the packet in prb. A sub command with no
	 * case, or any main command other than 3, goes to ignore_pk. The method returns true in every
	 * case, ignored packets included, and exceptions from the handlers propagate through its
	 * throws clause.
	 */
	public boolean dealGameCommPackage() throws Exception {
		/**
		 * 处理游戏命令
		 */
		switch(prb.getPK_CMD_MAIN()){
			case 3://游戏消息
				switch(prb.getPK_CMD_SUB()){
					case 1://GO 走棋
						recv_track_move();
						break;
					case 2://GO 提和
						recv_sue_peace();
						break;
					case 3://GO 回答和棋
						recv_ans_for_peace();
						break;
					case 4://GO 放弃
						recv_give_up();
						break;
					case 17://GO 提议悔棋
						recv_sue_undo();
						break;
					case 18://GO 回答悔棋
						recv_ans_undo();
						break;
					case 23://将死
						recv_check_dead();
						break;
					case 20://强制判和棋
						recv_force_draw();
						break;
					case 7://走棋超时
						recv_time_out();
						break;
					case 6://三步提和
						recv_three_step();
						break;
					default:
						ignore_pk(prb);
						break;
				}
				break;
			default:
				ignore_pk(prb);
				break;
			}
        return true;
    }
    
    
    /**
     * 强制判和
     *
     */
    private void recv_force_draw(){
	    // Byte 0 gives the draw cause: 1 means the total move count hit its limit, 2 means the
	    // count of moves without a capture hit its limit. Any other value shows no message, but
	    // the reason below is still set to a draw.
	    byte result=prb.getPK_DATA()[0];
        
        if (BaseControl.mGameSurfaceView!=null&& BaseControl.nowView == Const.DISPLAY_GAME){			
			if(result==1)
               BaseControl.mGameSurfaceView.showMsg("总步数达到上限,被强制判和棋！");
           else if(result==2)
               BaseControl.mGameSurfaceView.showMsg("无吃子步数达到上限,被强制判和棋！");
            BaseControl.mGameSurfaceView.gameOverReason=Const.GAMEOVER_REASON_PEACE;
		}
	
	 
    }
    
    /**
     * 
     *  走棋超时
     */
     private void recv_time_out(){
	     // Byte 0 is the chair that ran out of time. It is compared with myChairID to pick whose
	     // name goes into the loss message, and any chair other than ours is reported as the
	     // opponent.
	     byte cbChairIDIn=prb.getPK_DATA()[0]; 
        
        if (BaseControl.mGameSurfaceView!=null&& BaseControl.nowView == Const.DISPLAY_GAME){			
			if(cbChairIDIn==BaseControl.mGameSurfaceView.myChairID)
               BaseControl.mGameSurfaceView.showMsg(BaseControl.mGameSurfaceView.gamePlayerMySelf.getUserName()+"走棋超时被判负。");
           else
               BaseControl.mGameSurfaceView.showMsg(BaseControl.mGameSurfaceView.gamePlayerOther1.getUserName()+"走棋超时被判负。");
            BaseControl.mGameSurfaceView.gameOverReason=Const.GAMEOVER_REASON_TIMEOUT;
		}
	
	 
    }
    

      /**
     * 同步走子
     */
 
	private void recv_track_move(){
        // Payload layout, the same one do_move_track writes: byte 0 chair, bytes 1-2 source column
        // and row, bytes 3-4 destination column and row, bytes 5-8 the remaining time read as an
        // int.
        byte[] data=prb.getPK_DATA();
        byte cChair = data[0];
        byte cSourceCol=data[1];
        byte cSourceRow=data[2];
        byte cDirCol=data[3];
        byte cDirRow=data[4];
		int dwLeaveTime=Util.makeInt(data,5);
		if(BaseControl.mGameSurfaceView!=null&& BaseControl.nowView == Const.DISPLAY_GAME)
		{
            	// gameState changes only when the game view is shown; otherwise the move and the
            	// state change are both dropped.
            	BaseControl.gameState=Const.GAME_STATE_PLAYING;
        	((ChessSurfaceView)BaseControl.mGameSurfaceView).moveTrack(cChair,cSourceCol,cSourceRow,cDirCol,cDirRow,dwLeaveTime);
		}
     
    } 



	/**
	 * 三步提和
	 *
	 */
	private void recv_three_step(){
		
		// The payload is empty. A fixed draw notice is shown because neither side would change
		// moves, and the reason is set to a draw.
		if (BaseControl.mGameSurfaceView!=null&&BaseControl.nowView == Const.DISPLAY_GAME){
			
			BaseControl.mGameSurfaceView.showMsg("棋局结束，由于双方都不愿意变着，被判和棋！");
			BaseControl.mGameSurfaceView.gameOverReason=Const.GAMEOVER_REASON_PEACE;
        }
	}
	 
	 
     /**
	 * 将死
	 *
	 */
	private void recv_check_dead(){
		
		// Byte 0 is the chair that was checkmated. If it matches myChairID, the local player loses
		// and the opponent is named the winner; any other chair reverses the roles.
		byte chairID=prb.getPK_DATA()[0];
        
        if (BaseControl.mGameSurfaceView!=null&&BaseControl.nowView == Const.DISPLAY_GAME){
			if(chairID==BaseControl.mGameSurfaceView.myChairID)
                BaseControl.mGameSurfaceView.showMsg(BaseControl.mGameSurfaceView.gamePlayerMySelf.getUserName()+"被将死，"+BaseControl.mGameSurfaceView.gamePlayerOther1.getUserName()+"赢了！");
            else
                BaseControl.mGameSurfaceView.showMsg(BaseControl.mGameSurfaceView.gamePlayerOther1.getUserName()+"被将死，"+BaseControl.mGameSurfaceView.gamePlayerMySelf.getUserName()+"赢了！");
			BaseControl.mGameSurfaceView.gameOverReason=Const.GAMEOVER_REASON_DEAD;
        }
	}
	 
	 /**
	 * 提议悔棋
	 *
	 */
	 private static void recv_sue_undo(){
				
		// Posts a message to the handler instead of touching the view, so the reply is left to
		// whatever handles what 32. arg1 is 18, the sub ID that do_ans_for_undo sends. The method
		// is static and reads nothing from the packet.
		if (BaseControl.mGameSurfaceView!=null&&BaseControl.nowView == Const.DISPLAY_GAME){
			
			msg = baseNetHandler.obtainMessage(32,18,0,null);
			baseNetHandler.sendMessage(msg);
			
			}
	}
	 
	 /**
	 * 回答悔棋
	 *
	 */
	private void recv_ans_undo(){
				
				// A result of 1 is agreement: undoTrack runs twice, taking back two recorded moves
				// on the local board. Any other value counts as a refusal and leaves the board
				// unchanged.
				byte result=prb.getPK_DATA()[0];
				if (BaseControl.mGameSurfaceView!=null&&BaseControl.nowView == Const.DISPLAY_GAME){
					if(result==1){
						((ChessSurfaceView)BaseControl.mGameSurfaceView).undoTrack();

						((ChessSurfaceView)BaseControl.mGameSurfaceView).undoTrack();

					    BaseControl.mGameSurfaceView.showMsg(BaseControl.mGameSurfaceView.gamePlayerOther1.getUserName()+"同意悔棋！");
				}
				else
					BaseControl.mGameSurfaceView.showMsg(BaseControl.mGameSurfaceView.gamePlayerOther1.getUserName()+"不同意悔棋！");
				
				}
			}
	 
	 /**
	 * 放弃
	 *
	 */
	private void recv_give_up(){
				
        // Byte 0 is the chair that resigned. The name shown is the local player's only when it
        // equals myChairID, and the reason is set to giving up either way.
        byte chairID=prb.getPK_DATA()[0];
        
        if (BaseControl.mGameSurfaceView!=null&&BaseControl.nowView == Const.DISPLAY_GAME){
			if(chairID==BaseControl.mGameSurfaceView.myChairID)
                BaseControl.mGameSurfaceView.showMsg(BaseControl.mGameSurfaceView.gamePlayerMySelf.getUserName()+"投子认负了！");
            else
                BaseControl.mGameSurfaceView.showMsg(BaseControl.mGameSurfaceView.gamePlayerOther1.getUserName()+"投子认负了！");
			BaseControl.mGameSurfaceView.gameOverReason=Const.GAMEOVER_REASON_GIVEUP;
		}
	}
	
	 
	 /**
	 * 回答和棋
	 *
	 */
	private void recv_ans_for_peace(){
		
        // Only a result of 1 ends the game as a draw and sets the reason. Any other value shows a
        // refusal and leaves gameOverReason untouched.
        byte result=prb.getPK_DATA()[0];
        
        if (BaseControl.mGameSurfaceView!=null&& BaseControl.nowView == Const.DISPLAY_GAME){
			
			
			if(result==1){
                             BaseControl.mGameSurfaceView.showMsg(BaseControl.mGameSurfaceView.gamePlayerOther1.getUserName()+"同意求和，本局结束。");
				BaseControl.mGameSurfaceView.gameOverReason=Const.GAMEOVER_REASON_PEACE;
				}
             else
                BaseControl.mGameSurfaceView.showMsg(BaseControl.mGameSurfaceView.gamePlayerOther1.getUserName()+"不同意求和！");
			
		}
		
		
	}

	/**
	 * Mirrors recv_sue_undo: posts what 32 with arg1 3, the sub ID that do_ans_for_peace sends,
	 * even though the request itself arrived as sub 2.
	 */
	private void recv_sue_peace(){
		
		if (BaseControl.mGameSurfaceView!=null&&BaseControl.nowView == Const.DISPLAY_GAME){
			
			msg = baseNetHandler.obtainMessage(32,3,0,null);

			baseNetHandler.sendMessage(msg);
			
		}
	}
    /**
     * Restores a game already in progress. It reads the scene and rule fields at fixed offsets,
     * marks the view as a reconnected game, starts it, and then replays the recorded moves with a
     * remaining time of 0.
     */
    protected void recv_personal_scene() throws Exception{
       
		
		// This blocks the network thread, polling once a second, until the game view exists, while
		// the game screen is on (nowView 4) or opening for an accepted look-on. No other packet is
		// handled meanwhile. Otherwise no game screen is coming, and the packet is dropped.
		while(BaseControl.mGameSurfaceView==null && (BaseControl.nowView == Const.DISPLAY_GAME || BaseControl.lookOn)){
            sleep(1000);
        }
        
		// Checked again after the wait, because the loop also ends when the game screen is left,
		// or when a view exists but another screen is shown.
		if (BaseControl.mGameSurfaceView!=null&&BaseControl.nowView == Const.DISPLAY_GAME){
                    // Offsets read: shorts at 4 and 6, ints at 8, 12 and 16, flags at 20 and 24,
                    // rule ints at 32, 36 and 40, the move count short at 44 and move records from
                    // 46. Bytes 0-3 and 28-31 are not read.
                    byte[] data=prb.getPK_DATA();
                    ChessSceneBean gsb=new ChessSceneBean();
                    gsb.setWRedChesser(Util.makeShort(data,4));
                    gsb.setWGameState(Util.makeShort(data,6));
                    Log.v("GameState", String.valueOf(gsb.getWGameState()));
                    gsb.setDwUseWholeTime0(Util.makeInt(data,8));
                    gsb.setDwUseWholeTime1(Util.makeInt(data,12));
                    gsb.setDwLeaveTime(Util.makeInt(data,16));
                    gsb.setBNeedAnsChange0(Util.makeBoolean(data,20));
                    gsb.setBNeedAnsChange1(Util.makeBoolean(data,24));
                            
                    GameRuleBean gr=new GameRuleBean();
                    gr.setDwLimAggregateTime(Util.makeInt(data,32));
                    gr.setDwLimLimmitTime(Util.makeInt(data,36));
                    gr.setDwSeconds(Util.makeInt(data,40));
                    ((ChessSurfaceView)BaseControl.mGameSurfaceView).setGameScene(gsb,gr);
                    // reConnectGame is set before startGame is called, so it is already true while
                    // startGame runs.
                    BaseControl.mGameSurfaceView.reConnectGame=true;
                   	((ChessSurfaceView)BaseControl.mGameSurfaceView).startGame();   
                            
                    int wManualSize=Util.makeShort(data,44);
                    
                    //设置历史记录
                    
                    byte sCol,sRow,dCol,dRow;
                    byte cbChair;
                    // Each move record is 5 bytes: chair, source column, source row, destination
                    // column, destination row. The loop stops after wManualSize records, or when
                    // the next record would pass the end of the array. For example, with 56 bytes,
                    // records at 46 and 51 are replayed, and at index 56 the check 60<56 fails.
                    int index=46;
                    for(int i=0;i<wManualSize&&index+4<data.length;i++){
                        // gameState is set inside the loop, so it becomes playing only if at least
                        // one move is replayed.
                        BaseControl.gameState=Const.GAME_STATE_PLAYING;
                        cbChair=data[index];
                        sCol=data[index+1];
                        sRow=data[index+2];
                        dCol=data[index+3];
                        dRow=data[index+4];
                        index+=5;
                        ((ChessSurfaceView)BaseControl.mGameSurfaceView).moveTrack(cbChair,sCol,sRow,dCol,dRow,0);
                    }
		}
		
    }
    
    /**
     * Sets up a newly started game. Unlike recv_personal_scene, it does not wait for the view,
     * calls startGame before reading the scene and leaves reConnectGame alone. do_confirm_start
     * runs after it even when no view exists or another screen is shown.
     */
    protected void recv_first_scene() throws Exception{
       
		
		
		if (BaseControl.mGameSurfaceView!=null&&BaseControl.nowView == Const.DISPLAY_GAME){
       	    ((ChessSurfaceView)BaseControl.mGameSurfaceView).startGame();
                    // Same field offsets as in recv_personal_scene.
                    byte[] data=prb.getPK_DATA();
                    ChessSceneBean gsb=new ChessSceneBean();
                    gsb.setWRedChesser(Util.makeShort(data,4));
                    gsb.setWGameState(Util.makeShort(data,6));
                    gsb.setDwUseWholeTime0(Util.makeInt(data,8));
                    gsb.setDwUseWholeTime1(Util.makeInt(data,12));
                    gsb.setDwLeaveTime(Util.makeInt(data,16));
                    gsb.setBNeedAnsChange0(Util.makeBoolean(data,20));
                    gsb.setBNeedAnsChange1(Util.makeBoolean(data,24));
                            
                    GameRuleBean gr=new GameRuleBean();
                    gr.setDwLimAggregateTime(Util.makeInt(data,32));
                    gr.setDwLimLimmitTime(Util.makeInt(data,36));
                    gr.setDwSeconds(Util.makeInt(data,40));
                    ((ChessSurfaceView)BaseControl.mGameSurfaceView).setGameScene(gsb,gr);
                            
                    int wManualSize=Util.makeShort(data,44);
                    
                    //设置历史记录
                    
                    byte sCol,sRow,dCol,dRow;
                    byte cbChair;
                    // Here i is the byte offset itself: the body adds 4 and the loop adds 1, so
                    // each pass moves 5 bytes (46, 51, 56...). The bound compares i with 46 plus
                    // wManualSize, so wManualSize acts as a byte count; with 10, records at 46 and
                    // 51 are replayed and the loop stops at 56.
                    for(int i=46;i<wManualSize+46&&i+4<data.length;i++){
                        cbChair=data[i];
                        sCol=data[i+1];
                        sRow=data[i+2];
                        dCol=data[i+3];
                        dRow=data[i+4];
                        i+=4;
                        // As on the restore path, gameState becomes playing only when a record is
                        // replayed.
                        BaseControl.gameState=Const.GAME_STATE_PLAYING;
                       ((ChessSurfaceView)BaseControl.mGameSurfaceView).moveTrack(cbChair,sCol,sRow,dCol,dRow,0);
                    }
            }	
                do_confirm_start(); 
                
		}
		
    
/**
 * Stores each player's score before the base class handles the broadcast, then saves the change on
 * the view as myScore or otherScore. It returns the player ID from super, or 0 when no view
 * existed and super was never called.
 */
protected int recv_score_broadcast() throws Exception{
   
        int dbID=0;
        
        int myScoreBefore=0,otherScoreBefore=0;
                
        // Polls every 100 ms while the game screen is on but its view is not yet created. The
        // block below then runs whenever a view exists, whatever nowView is.
        while(BaseControl.mGameSurfaceView==null && BaseControl.nowView == Const.DISPLAY_GAME){
            sleep(100);
        }
        
        if (BaseControl.mGameSurfaceView!=null){
            if(BaseControl.mGameSurfaceView.gamePlayerMySelf!=null)
                myScoreBefore=BaseControl.mGameSurfaceView.gamePlayerMySelf.getScore();
            if(BaseControl.mGameSurfaceView.gamePlayerOther1!=null)
                otherScoreBefore=BaseControl.mGameSurfaceView.gamePlayerOther1.getScore();
                    // getScore is read again after super returns. The difference goes to myScore
                    // when the returned ID is the local player's and to otherScore when it is the
                    // opponent's; for example, 1200 before and 1215 after gives 15. Any other ID
                    // changes neither field.
                    dbID=super.recv_score_broadcast();
                    if(BaseControl.mGameSurfaceView.gamePlayerMySelf!=null&&dbID==BaseControl.mGameSurfaceView.gamePlayerMySelf.getID()){
                        int myScoreAfter=BaseControl.mGameSurfaceView.gamePlayerMySelf.getScore();
                        ((ChessSurfaceView)BaseControl.mGameSurfaceView).myScore=myScoreAfter-myScoreBefore;
                    }
                    else if(BaseControl.mGameSurfaceView.gamePlayerOther1!=null&&dbID==BaseControl.mGameSurfaceView.gamePlayerOther1.getID()){
                        int otherScoreAfter=BaseControl.mGameSurfaceView.gamePlayerOther1.getScore();
                        ((ChessSurfaceView)BaseControl.mGameSurfaceView).otherScore=otherScoreAfter-otherScoreBefore;
                    }
            }
        return dbID;
        }
    
    
    /**
	 * 棋局结束
	 *
	 */
    protected void recv_game_over() throws Exception{
		
        // The base handling runs first. Only then, if the game screen is shown, the state resets
        // to not-ready and the score is displayed.
        super.recv_game_over();
        
        if (BaseControl.mGameSurfaceView!=null&&BaseControl.nowView == Const.DISPLAY_GAME){	
            BaseControl.gameState=Const.GAME_STATE_NOREADY;
            ((ChessSurfaceView)BaseControl.mGameSurfaceView).showScore();
			
		}
			
    }
	
    /**
     * Sends a 12-byte payload of three ints, 2, 4 and 2, at offsets 0, 4 and 8, with main command
     * 3 and sub -60. Unlike the other senders, it changes no view state.
     */
    public void do_version_confirm(){
		
		try{
			Util.printLog(Tag,"do_version_confirm");

			byte[] pack = new byte[12]; 

			Util.writeInt(pack,0,2);
			Util.writeInt(pack,4,4);
			Util.writeInt(pack,8,2);
			
			// This local prb shadows the inherited received packet, but only inside this method;
			// the same holds in every sender.
			PackageSendBean prb=new PackageSendBean(pack,(short)pack.length,(byte)3,(byte)-60,(byte)0);
	  		Util.printLog(Tag,"send : main-cmd : "+ Const.debug_cmd(prb.getCbMainCmdID(),prb.getCbSubCmdID()) +"\t" + prb.getCbMainCmdID()+","+prb.getCbSubCmdID());

			Encrypt.sendData(prb,dos);
		}
		catch (Exception e){
			Util.printLog(Tag,"-------send Exception : "+e);
			dealException(e);
		}
	
	}
	

	
	/**
	 * Sends an empty payload with sub 6. The draw reason is set only after sendData returns, so a
	 * failed send jumps to the catch and leaves gameOverReason unchanged.
	 */
	public void do_three_step(){
		
		try{
			
			byte[] pack = new byte[0]; 
			Util.printLog(Tag,"do_three_step");
			
			PackageSendBean prb=new PackageSendBean(pack,(short)pack.length,(byte)3,(byte)6,(byte)0);
	  		Util.printLog(Tag,"send : main-cmd : "+ Const.debug_cmd(prb.getCbMainCmdID(),prb.getCbSubCmdID()) +"\t" + prb.getCbMainCmdID()+","+prb.getCbSubCmdID());

			Encrypt.sendData(prb,dos);
			
			if (BaseControl.mGameSurfaceView!=null&&BaseControl.nowView == Const.DISPLAY_GAME){
               BaseControl.mGameSurfaceView.gameOverReason=Const.GAMEOVER_REASON_PEACE;
			
			}

		}
		catch (Exception e){
			Util.printLog(Tag,"-------send Exception : "+e);
			dealException(e);
		}
	
	}
	

	
	/**
	 * Sends an empty payload with sub 23, the same ID recv_check_dead handles. It sets the
	 * checkmate reason only after a successful send.
	 */
	public void do_check_dead(){
		
		try{
			
			byte[] pack = new byte[0]; 
			Util.printLog(Tag,"do_check_dead");
					   
			PackageSendBean prb=new PackageSendBean(pack,(short)pack.length,(byte)3,(byte)23,(byte)0);
	  		Util.printLog(Tag,"send : main-cmd : "+ Const.debug_cmd(prb.getCbMainCmdID(),prb.getCbSubCmdID()) +"\t" + prb.getCbMainCmdID()+","+prb.getCbSubCmdID());
			
			Encrypt.sendData(prb,dos);
			
			if (BaseControl.mGameSurfaceView!=null&&BaseControl.nowView == Const.DISPLAY_GAME){

               BaseControl.mGameSurfaceView.gameOverReason=Const.GAMEOVER_REASON_DEAD;

			}
		}
		catch (Exception e){
			Util.printLog(Tag,"-------send Exception : "+e);
			dealException(e);
		}
	}
	

	
	/**
	 * Sends an empty payload with sub 4. The give-up reason is set only once sendData has returned
	 * without throwing.
	 */
	public void do_give_up(){
		
		try{
			
			byte[] pack = new byte[0]; 
			Util.printLog(Tag,"do_give_up");

			PackageSendBean prb=new PackageSendBean(pack,(short)pack.length,(byte)3,(byte)4,(byte)0);
	  		Util.printLog(Tag,"send : main-cmd : "+ Const.debug_cmd(prb.getCbMainCmdID(),prb.getCbSubCmdID()) +"\t" + prb.getCbMainCmdID()+","+prb.getCbSubCmdID());

			Encrypt.sendData(prb,dos);
			if (BaseControl.mGameSurfaceView!=null&&BaseControl.nowView == Const.DISPLAY_GAME){
               BaseControl.mGameSurfaceView.gameOverReason=Const.GAMEOVER_REASON_GIVEUP;
			
			}
		}
		catch (Exception e){
			Util.printLog(Tag,"-------send Exception : "+e);
			dealException(e);
		}
	}
	

	
	/**
	 * Sends an empty payload with sub 17 and changes no local state. An answer, if one comes, is
	 * sub 18, which recv_ans_undo handles.
	 */
	public void do_sue_for_undo(){
	
		try{
			
			byte[] pack = new byte[0]; 
			Util.printLog(Tag,"do_sue_for_undo");
			
			PackageSendBean prb=new PackageSendBean(pack,(short)pack.length,(byte)3,(byte)17,(byte)0);
	  		Util.printLog(Tag,"send : main-cmd : "+ Const.debug_cmd(prb.getCbMainCmdID(),prb.getCbSubCmdID()) +"\t" + prb.getCbMainCmdID()+","+prb.getCbSubCmdID());

			Encrypt.sendData(prb,dos);
		}
		catch (Exception e){
			Util.printLog(Tag,"-------send Exception : "+e);
			dealException(e);
		}
	}
	

	
	/**
	 * Sends cbResult unchanged as a single byte with sub 18. On the receiving path, this sub ID
	 * reads 1 as agreement.
	 */
	public void do_ans_for_undo(byte cbResult){

		try{
			byte[] pack = new byte[1]; 
			pack[0]=cbResult;
			Util.printLog(Tag,"do_ans_for_undo");
			
			PackageSendBean prb=new PackageSendBean(pack,(short)pack.length,(byte)3,(byte)18,(byte)0);
	  		Util.printLog(Tag,"send : main-cmd : "+ Const.debug_cmd(prb.getCbMainCmdID(),prb.getCbSubCmdID()) +"\t" + prb.getCbMainCmdID()+","+prb.getCbSubCmdID());

			Encrypt.sendData(prb,dos);
		}
		catch (Exception e){
			Util.printLog(Tag,"-------send Exception : "+e);
			dealException(e);
		}
	}
	

	
	/**
	 * Sends an empty payload with sub 2. The game-over reason is left alone until an answer
	 * arrives through recv_ans_for_peace.
	 */
	public void do_sue_for_peace(){
		
		try{
			
			byte[] pack = new byte[0]; 
			Util.printLog(Tag,"do_sue_for_peace");
			
			PackageSendBean prb=new PackageSendBean(pack,(short)pack.length,(byte)3,(byte)2,(byte)0);
	  		Util.printLog(Tag,"send : main-cmd : "+ Const.debug_cmd(prb.getCbMainCmdID(),prb.getCbSubCmdID()) +"\t" + prb.getCbMainCmdID()+","+prb.getCbSubCmdID());

			Encrypt.sendData(prb,dos);
		}
		catch (Exception e){
			Util.printLog(Tag,"-------send Exception : "+e);
			dealException(e);
		}
	}
	

	
	/**
	 * Sends cbResult as a single byte with sub 3. recv_ans_for_peace ends the game only on 1 for
	 * the same sub ID.
	 */
	public void do_ans_for_peace(byte cbResult){

		try{
			byte[] pack = new byte[1]; 
			pack[0]=cbResult;
			Util.printLog(Tag,"do_ans_for_peace");
			
			PackageSendBean prb=new PackageSendBean(pack,(short)pack.length,(byte)3,(byte)3,(byte)0);

	  		Util.printLog(Tag,"send : main-cmd : "+ Const.debug_cmd(prb.getCbMainCmdID(),prb.getCbSubCmdID()) +"\t" + prb.getCbMainCmdID()+","+prb.getCbSubCmdID());

			Encrypt.sendData(prb,dos);
		}
		catch (Exception e){
			Util.printLog(Tag,"-------send Exception : "+e);
			dealException(e);
		}
	}
	

	
	/**
	 * Builds the 9-byte layout that recv_track_move reads, taking the chair from the view.
	 * mGameSurfaceView must exist; if it is null, the exception here goes to the catch and
	 * dealException, and nothing is sent.
	 */
	public void do_move_track(byte cbSourceXPosOut,byte cbSourceYPosOut,byte cbDirXPosOut,byte cbDirYPosOut,int dwLeaveTime){
	  
		try{
			byte cbChairIDOut=BaseControl.mGameSurfaceView.myChairID;			

			byte[] pack = new byte[9]; 
			pack[0]=cbChairIDOut;
			pack[1]=cbSourceXPosOut;
			pack[2]=cbSourceYPosOut;
			pack[3]=cbDirXPosOut;
			pack[4]=cbDirYPosOut;
			// The int written at offset 5 fills bytes 5-8, the last four of the 9-byte array.
			Util.writeInt(pack,5,dwLeaveTime);
			Util.printLog(Tag,"do_move_track");

		
			PackageSendBean prb=new PackageSendBean(pack,(short)pack.length,(byte)3,(byte)1,(byte)0);
			Util.printLog(Tag,"GOChess："+"sCol="+cbSourceXPosOut+",sRow="+cbSourceYPosOut
					+",dCol="+cbDirXPosOut+",dRow="+cbDirYPosOut);
	  		Util.printLog(Tag,"send : main-cmd : "+ Const.debug_cmd(prb.getCbMainCmdID(),prb.getCbSubCmdID()) +"\t" + prb.getCbMainCmdID()+","+prb.getCbSubCmdID());

			Encrypt.sendData(prb,dos);

		}
		catch (Exception e){
			Util.printLog(Tag,"-------send Exception : "+e);
			dealException(e);
		}
	
	}
	
	/**
	 * 强制和棋
	 */
	public void do_force_draw(byte cbResult){
		
		// Sends cbResult as a single byte with sub 20; recv_force_draw reads 1 and 2 as the two
		// move limits. The draw reason is set only after a successful send.
		try{
			byte[] pack = new byte[1]; 
			pack[0]=cbResult;
			Util.printLog(Tag,"do_force_draw");
			
			PackageSendBean prb=new PackageSendBean(pack,(short)pack.length,(byte)3,(byte)20,(byte)0);
	  		Util.printLog(Tag,"send : main-cmd : "+ Const.debug_cmd(prb.getCbMainCmdID(),prb.getCbSubCmdID()) +"\t" + prb.getCbMainCmdID()+","+prb.getCbSubCmdID());

			Encrypt.sendData(prb,dos);
			
			if (BaseControl.mGameSurfaceView!=null&&BaseControl.nowView == Const.DISPLAY_GAME){
               BaseControl.mGameSurfaceView.gameOverReason=Const.GAMEOVER_REASON_PEACE;
			}

		}
		catch (Exception e){
			Util.printLog(Tag,"-------send Exception : "+e);
			dealException(e);
		}
	
	}
	   
    /**
	 * 走棋超时
	 *
	 */
    public void do_time_out(){
		
		// Sends an empty payload with sub 7. The timeout reason is set only if sendData does not
		// throw.
		try{
			
			byte[] pack = new byte[0]; 
			Util.printLog(Tag,"do_time_out");
					   
			PackageSendBean prb=new PackageSendBean(pack,(short)pack.length,(byte)3,(byte)7,(byte)0);
	  		Util.printLog(Tag,"send : main-cmd : "+ Const.debug_cmd(prb.getCbMainCmdID(),prb.getCbSubCmdID()) +"\t" + prb.getCbMainCmdID()+","+prb.getCbSubCmdID());
			
			Encrypt.sendData(prb,dos);
			
			if (BaseControl.mGameSurfaceView!=null&&BaseControl.nowView == Const.DISPLAY_GAME){
				
               BaseControl.mGameSurfaceView.gameOverReason=Const.GAMEOVER_REASON_TIMEOUT;
			}
		}
		catch (Exception e){
			Util.printLog(Tag,"-------send Exception : "+e);
			dealException(e);
		}
	}
	
   }
