/*
 * Runs one game-server connection on its own thread. It opens a socket to one of several
 * front-server addresses and logs in with the credentials held in BaseControl. It then loops
 * reading packets into a single reused PackageRecvBean, decodes each one with Encrypt, and routes
 * it by main and sub command to a recv_ handler. The handlers update the desk list, the player
 * list and BaseControl statics, and they report to the UI by posting Messages to a Handler shared
 * by every instance. The do_ methods build byte payloads, wrap them in PackageSendBean and write
 * them through Encrypt.sendData on the same output stream. Subclasses supply the game-specific
 * scenes, the version confirmation and the handler for unknown game sub-commands.
 */
package com.valsaren.android.common;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.net.Socket;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

/**
 * A subclass is started as a thread, and run() then owns the socket. The do_ senders can be called
 * from any thread, but they write to whatever dos currently holds, which is null until the first
 * connection succeeds.
 */
public abstract class BasicNetThread extends Thread {
	private String Tag = "BasicNetThread";
	private String socketUrl;
	private int socketUrlPort;

	/**
	 * The receive loop checks this flag. interrupt(), a 0/0 packet from the server and any fatal
	 * receive error set it to true.
	 */
	protected boolean stop = false;
	/**
	 * The socket and its two streams are set together in connectSocket and nulled together in
	 * releaseHandle; run() treats a null mSocket as the signal to log in again.
	 */
	protected Socket mSocket = null;
	protected DataInputStream dis = null;
	protected DataOutputStream dos = null;
	// 异常时是否弹出错误框
	protected boolean alertException = true;

	/**
	 * This limit is compared with connect_count. With 3, the first three consecutive end-of-stream
	 * failures each trigger a new login, and the fourth ends the thread.
	 */
	public final byte CONNECT_RETRY_COUNT = 3;
	/**
	 * Reset to 0 after every packet that is dispatched, so only failures with no good packet
	 * between them count toward the limit.
	 */
	public byte connect_count = 0;
	/**
	 * -1 means no address has been picked yet. After the first connection it holds the index into
	 * frontServerIP and frontServerPORT of the address last chosen.
	 */
	public byte gsIndex = -1;

	/**
	 * Static, so every instance and every setHandler call share one target; all notifications to
	 * the UI go through it.
	 */
	protected static Handler baseNetHandler;
	protected static long last_send_time;
	/**
	 * Stamped when a connection opens and again after each packet is received.
	 */
	protected long last_recv_time;
	/**
	 * One receive bean reused for every packet. Handlers read it through prb.getPK_DATA(), so they
	 * must finish before run() calls recvData again.
	 */
	protected PackageRecvBean prb = new PackageRecvBean();

	/**
	 * Arrival time of the current packet; compared with last_update_time to throttle updateView.
	 */
	protected long now_time = 0;

	/**
	 * Set by the first packet, then moved forward each time updateView fires, so the desk list is
	 * posted at most once every 5000 ms while packets keep arriving.
	 */
	protected long last_update_time = 0;
	protected long last_time = 0;

	/**
	 * A single static Message reference, overwritten by every notification before it is sent.
	 */
	protected static Message msg = null;
	/**
	 * One Desk per table, where the Vector index equals the table id. It is rebuilt by
	 * recv_room_config and stays empty until then, so every table-indexed update checks the range
	 * first.
	 */
	private Vector<Desk> deskItems = new Vector<Desk>();
	/**
	 * Every user announced in the room, looked up by user id in the status, score and leave
	 * handlers.
	 */
	private GamePlayerArray mGamePlayerArray = new GamePlayerArray();
	/**
	 * Static layout of the 4-byte score fields that follow a user record. recv_score_header fills
	 * it, and no scores are parsed until it has been received.
	 */
	private static ScoreHeaderBean[] scoreHeader;

	/**
	 * Set only on the first successful connection and kept across reconnects.
	 */
	public long connectTimeStamp;

	private String versionStr = null;

	/**
	 * True means that index has not been picked yet; connectSocket clears an entry when it picks
	 * it. The array is sized from frontServerIP.
	 */
	public boolean[] addressUsed;

	// 访问前置的服务器IP地址和端口
	protected String[] frontServerIP;
	protected int[] frontServerPORT;

	/**
	 * frontServerPORT is indexed by the same random index as frontServerIP, so it must be at least
	 * as long. Storing the handler in the static field redirects notifications from every
	 * instance.
	 */
	public BasicNetThread(Handler mHandler, String[] inputServerIP,
			int[] inputServerPORT) {
		super();
		Util.printLog(Tag, "BasicNetSendThread");
		frontServerIP = inputServerIP;
		frontServerPORT = inputServerPORT;
		addressUsed = new boolean[frontServerIP.length];
		for (int i = 0; i < addressUsed.length; i++) {
			addressUsed[i] = true;
		}
		this.stop = false;
		baseNetHandler = mHandler;
	}

	/**
	 * Only checks that the three fields are non-null; it does not probe whether the peer is still
	 * reachable.
	 */
	public boolean testIsConnect() {
		if (mSocket == null || dis == null || dos == null) {
			return false;
		}
		return true;
	}

	/**
	 * Posts what=10 with the exception text as obj. Fatal receive errors use the same what with a
	 * null obj, so a receiver can tell the two apart by obj.
	 */
	public void dealException(Exception e) {
		msg = baseNetHandler.obtainMessage(10, 0, 0, e.toString());
		baseNetHandler.sendMessage(msg);
	}

	/**
	 * Each close runs in its own try block, so a failure on one still lets the others close. The
	 * nulling at the end is what makes run() log in again on its next pass.
	 */
	protected void releaseHandle() {
		Util.printLog("BasicNetThread", "close soket dos dis!!!! stop = "
				+ this.stop);
		if (mSocket != null) {
			try {
				mSocket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (dis != null) {
			try {
				dis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (dos != null) {
			try {
				dos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		dis = null;
		dos = null;
		mSocket = null;
	}

	/**
	 * Only sends the close packet. The thread stops when a 0/0 packet is received or reading
	 * fails; when the stream ends it first logs in again.
	 */
	public void close() {
		// The stop flag is left alone here; the loop ends when the server's 0/0 reply sets it in
		// dealCommPackage.
		Util.printLog("BasicNetThread", "close  set stop = true");
		do_close_line();
	}

	/**
	 * 取得异常是否弹出错误框
	 * 
	 * @return boolean 是否弹出错误框
	 */
	public boolean isAlertException() {
		// Stored for callers only; no code in this class reads it.
		return alertException;
	}

	/**
	 * 设置异常是否弹出错误框
	 * 
	 * @param alertException
	 *            是否弹出错误框
	 */
	public void setAlertException(boolean alertException) {
		this.alertException = alertException;
	}

	/**
	 * stop is set before the thread is interrupted, so when a blocked read fails or returns, the
	 * loop sees the flag and exits instead of reconnecting.
	 */
	@Override
	public void interrupt() {
		Util.printLog("", "Thread interrupt!!!");
		stop = true;
		super.interrupt();
	}

	/**
	 * 建立连接
	 */
	public boolean connect() throws Exception {
		// Same as connectSocket: it returns false instead of throwing on any failure, even though
		// the signature declares Exception.
		Util.printLog(Tag, "Create SOCKET Connect");
		return connectSocket();
	}

	/**
	 * The connect attempt catches every exception, logs it and returns false. The caller then
	 * finds mSocket null or unchanged and retries.
	 */
	private boolean connectSocket() {
		try {
			Util.printLog(Tag, "OPEN SOCKET NET CONNECT");
			if (frontServerIP.length > 0 && frontServerPORT.length > 0) {
				// Once an address has been used, up to frontServerIP.length random draws look for
				// one still marked unused. If every draw hits a used one, the last draw is taken
				// anyway. With 3 addresses and only index 1 used, each draw finds a free index two
				// times in three.
				if (gsIndex != -1) {
					// 随机选择一个尚未使用过的地址
					int i = 0;
					do {
						i++;
						gsIndex = (byte) (Math.abs(new Random().nextInt()) % frontServerIP.length);
					} while (addressUsed[gsIndex] != true
							&& i < frontServerIP.length);
					// Marked as used whether or not the connection below succeeds.
					addressUsed[gsIndex] = false;
				} else {
					gsIndex = (byte) (Math.abs(new Random().nextInt()) % frontServerIP.length);
					addressUsed[gsIndex] = false;
				}
				socketUrl = frontServerIP[gsIndex];
				socketUrlPort = frontServerPORT[gsIndex];
				Util.printLog(Tag, socketUrl + ":" + socketUrlPort);
				// The Socket constructor blocks until it connects or throws; the read timeout
				// stays at its default.
				mSocket = new Socket(socketUrl, socketUrlPort);
				Util.printLog("TEST in new Socket", "socket is conected:"
						+ mSocket.isConnected());
				// Both streams get 16384-byte buffers on top of the raw socket streams.
				dis = new DataInputStream(new BufferedInputStream(mSocket
						.getInputStream(), 16384));
				Util.printLog("dis build", " :" + dis.available());
				dos = new DataOutputStream(new BufferedOutputStream(mSocket
						.getOutputStream(), 16384));
				// The receive timestamp restarts here so that timing is measured from this
				// connection.
				last_recv_time = System.currentTimeMillis();
				if (connectTimeStamp == 0) {
					connectTimeStamp = System.currentTimeMillis();
				}
				Util.printLog(Tag, "SOCKET NET CONNECT OK:" + mSocket);
				return true;
			}
			// Reached when either address array is empty; no connection is attempted.
			return false;
		} catch (Exception e) {
			Util.printLog(Tag, e.toString());
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Old handles are released before the new attempt, so a reconnect never leaves the previous
	 * streams open. It returns connectSocket's result.
	 */
	public boolean connectGFServer() {
		Util.printLog(Tag, "reConnect SOCKET START");
		if (mSocket != null) {
			releaseHandle();
		}
		Util.printLog(Tag, "reConnect SOCKET END");
		return connectSocket();
	}

	/**
	 * 重新登陆
	 */
	public boolean reLogin() {
		// The result of connectGFServer is ignored. If the connection failed, mSocket is null, and
		// the call to isConnected throws into the catch below, which posts what=10 and returns
		// false.
		Util.printLog(Tag, "reLogin");
		try {
			connectGFServer();
			Util.sleep(500);
			if (mSocket.isConnected()) {
				// Encrypt.reset runs before the first packet on the new socket, so the login is
				// the first thing sent after the reset.
				Encrypt.reset();
				// Needs BaseControl.playroom to be set and getWyport() to hold a decimal integer;
				// otherwise the exception reaches the catch below.
				do_login_room(BaseControl.userId, BaseControl.userName,
						BaseControl.userPwd, BaseControl.playroom.getWyip(),
						Integer.valueOf(BaseControl.playroom.getWyport()));
				return true;
			} else if (connect_count > CONNECT_RETRY_COUNT) {
				Log.w(Tag, "GAME_CMD_ERROR");
				msg = baseNetHandler.obtainMessage(10, 0, 0, null);
				baseNetHandler.sendMessage(msg);
				return false;
			} else {
				reLogin();
				connect_count++;
				return false;
			}
		} catch (Exception ex) {
			Util.printLog(Tag, ex.toString());
			msg = baseNetHandler.obtainMessage(10, 0, 0, null);
			baseNetHandler.sendMessage(msg);
			return false;
		}
	}

	/*** 登陆房间 * */
	public void do_login_room(int userid, String username, String password,
			String serverIP, int serverPORT) {
		// Any exception while building or sending is reported through dealException as what=10,
		// and every other do_ sender in this class handles failures the same way.
		try {
			Util.printLog(Tag, "do_login_room");
			Util.printLog(Tag, "userid:" + userid);
			Util.printLog(Tag, "username:" + "+ " + username);
			Util.printLog(Tag, "password:" + "+ " + "******");
			Util.printLog(Tag, "serverIP:" + "+ " + serverIP);
			Util.printLog(Tag, "serverPORT:" + "+ " + serverPORT);
			// The 124-byte payload holds userid at 0, a 64-byte password field at 4, the server IP
			// at 68, the port at 72, and a 48-byte username field at 76. Unused bytes stay zero.
			byte[] buf = new byte[4 + 64 + 4 + 4 + 48];
			Util.writeInt(buf, 4 * 0, userid);
			// Bytes come from the platform default charset. A password must fit its 64-byte field,
			// because the IP and port writes at 68 and 72 come after this copy.
			System.arraycopy(password.getBytes(), 0, buf, 4 * 1,
					password.getBytes().length);
			Util.writeIntIP(buf, 4 * 17, serverIP);
			Util.writeInt(buf, 4 * 18, serverPORT);
			// A username longer than 48 bytes runs past the end of the buffer, and arraycopy
			// throws into the catch.
			System.arraycopy(username.getBytes(), 0, buf, 4 * 19,
					username.getBytes().length);
			// The reply arrives with the same main command, -106, where sub 50 and sub 51 are
			// handled as login ok and login finished.
			PackageSendBean prb = new PackageSendBean(buf, (short) buf.length,
					(byte) -106, (byte) 4, (byte) 0);
			Util.printLog(Tag, "send : main-cmd : " + "do_login_room! "
					+ Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())
					+ "\t" + (int) prb.getCbMainCmdID() + "," + (int) prb.getCbSubCmdID());
			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag, "-------send Exception1 : " + e);
			dealException(e);
		}
	}

	/*** 请求坐下 * */
	public void do_req_sit_down(short deskID, short chairID, String password) {
		// Layout: two zero bytes, the desk id as a short at 2, the chair id as a byte at 4, the
		// password length at 5, then the password bytes. For password "abc" the buffer is 9 bytes
		// with buf[5] = 3; a null password gives 6 bytes with length 0.
		try {
			Util.printLog(Tag, "do_req_sit_down");
			// The length byte is the password's character count, and the copy below takes that
			// many bytes from getBytes().
			int p_len = 0;
			if (password != null) {
				p_len = password.length();
			}
			byte[] buf = new byte[2 + 2 + 1 + 1 + p_len];
			buf[0] = 0;
			buf[1] = 0;
			Util.writeShort(buf, 2, deskID);
			buf[4] = (byte) chairID;
			buf[5] = (byte) p_len;
			if (password != null) {
				System.arraycopy(password.getBytes(), 0, buf, 6, p_len);
			}
			PackageSendBean prb = new PackageSendBean(buf, (short) buf.length,
					(byte) -104, (byte) 50, (byte) 0);
			Util.printLog(Tag, "send : main-cmd : "
					+ Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())
					+ "\t" + (int) prb.getCbMainCmdID() + "," + (int) prb.getCbSubCmdID());
			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag, "-------send Exception : " + e);
			dealException(e);
		}
	}

	/**
	 * Sends an empty body under the same main and sub command pair as the sit-down request.
	 */
	public void do_agree_start() {
		try {
			Util.printLog(Tag, "do_agree_start");
			byte[] buf = new byte[0];
			PackageSendBean prb = new PackageSendBean(buf, (short) buf.length,
					(byte) -104, (byte) 50, (byte) 0);

			Util.printLog(Tag, "send : main-cmd : "
					+ Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())
					+ "\t" + (int) prb.getCbMainCmdID() + "," + (int) prb.getCbSubCmdID());

			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag, "-------send Exception : " + e);
			dealException(e);
		}
	}

	/**
	 * Empty body under main command 3, the same main command that dealCommPackage handles as game
	 * traffic.
	 */
	public void do_confirm_start() {
		try {
			Util.printLog(Tag, "do_confirm_start");
			byte[] buf = new byte[0];
			PackageSendBean prb = new PackageSendBean(buf, (short) buf.length,
					(byte) 3, (byte) -63, (byte) 0);

			Util.printLog(Tag, "send : main-cmd : "
					+ Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())
					+ "\t" + (int) prb.getCbMainCmdID() + "," + (int) prb.getCbSubCmdID());

			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag, "-------send Exception : " + e);
			dealException(e);
		}
	}

	/*** 客户端版本 * */
	public void do_client_version() {
		try {
			Util.printLog(Tag, "do_client_version");
			// The body is a single fixed 4-byte version constant.
			byte[] buf = new byte[4];
			Util.writeInt(buf, 0, 983054);
			PackageSendBean prb = new PackageSendBean(buf, (short) buf.length,
					(byte) -127, (byte) -1, (byte) 0);
			Util.printLog(Tag, "send : main-cmd : "
					+ Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())
					+ "\t" + (int) prb.getCbMainCmdID() + "," + (int) prb.getCbSubCmdID());
			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag, "-------send Exception : " + e);
			dealException(e);
		}
	}

	/*** 框架版本 * */
	public void do_frame_version() {
		try {
			Util.printLog(Tag, "do_frame_version");
			// Like do_client_version, this sends one fixed 4-byte constant, but under main command
			// 3.
			byte[] buf = new byte[4];
			Util.writeInt(buf, 0, 917519);
			PackageSendBean prb = new PackageSendBean(buf, (short) buf.length,
					(byte) 3, (byte) -55, (byte) 0);
			Util.printLog(Tag, "send : main-cmd : "
					+ Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())
					+ "\t" + (int) prb.getCbMainCmdID() + "," + (int) prb.getCbSubCmdID());
			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag, "-------send Exception : " + e);
			dealException(e);
		}
	}

	/*** 游戏版本 * */
	public abstract void do_version_confirm();

	/**
	 * Empty body. recv_can_ready calls this automatically when the game state is
	 * GAME_STATE_REQ_START.
	 */
	public void do_user_agree_start() {
		try {
			Util.printLog(Tag, "do_user_agree_start");
			byte[] buf = new byte[0];
			PackageSendBean prb = new PackageSendBean(buf, (short) buf.length,
					(byte) 4, (byte) 4, (byte) 0);

			Util.printLog(Tag, "send : main-cmd : "
					+ Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())
					+ "\t" + (int) prb.getCbMainCmdID() + "," + (int) prb.getCbSubCmdID());

			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag, "-------send Exception : " + e);
			dealException(e);
		}
	}

	/*** 请求旁观 * */
	public void do_req_lookon(short tableID, short chairID, String pass) {
		// Unlike sit-down, the buffer is a fixed 22 bytes, so the password area runs from 6 to 21.
		// A password longer than 16 bytes makes the copy throw into the catch. For table 5, chair
		// 2 and no password, bytes 6 to 21 stay zero.
		try {
			Util.printLog(Tag, "do_req_lookon");
			byte p_len = 0;
			if (pass != null) {
				p_len = (byte) pass.length();
			}
			byte[] buf = new byte[22];
			Util.writeShort(buf, 0, (short) 0);
			Util.writeShort(buf, 2, tableID);
			buf[4] = (byte) chairID;
			buf[5] = p_len;
			if (pass != null) {
				System.arraycopy(pass.getBytes(), 0, buf, 6, p_len);
			}
			PackageSendBean prb = new PackageSendBean(buf, (short) buf.length,
					(byte) -104, (byte) 51, (byte) 0);

			Util.printLog(Tag, "send : main-cmd : "
					+ Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())
					+ "\t" + (int) prb.getCbMainCmdID() + "," + (int) prb.getCbSubCmdID());

			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag, "-------send Exception : " + e);
			dealException(e);
		}
	}

	/*** 站起 * */
	public void do_stand_up() {
		try {
			Util.printLog(Tag, "do_stand_up");
			byte[] buf = new byte[0];
			PackageSendBean prb = new PackageSendBean(buf, (short) buf.length,
					(byte) 4, (byte) 3, (byte) 0);

			Util.printLog(Tag, "send : main-cmd : "
					+ Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())
					+ "\t" + (int) prb.getCbMainCmdID() + "," + (int) prb.getCbSubCmdID());

			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag, "-------send Exception : " + e);
			dealException(e);
		}
	}

	/*** 使用前置Socket连接时，要定时发送一些协议来检测网络连接状况 * */
	public void do_ping_me() {
		// The payload is the low 32 bits of the current time in milliseconds. The 22/6 reply goes
		// to recv_ann_ping_me, which reads it back but does not use it.
		try {
			Util.printLog(Tag, "do_ping_me");
			byte[] buf = new byte[4];
			long t = System.currentTimeMillis();
			int time = (int) t;
			Util.writeInt(buf, 0, time);
			PackageSendBean prb = new PackageSendBean(buf, (short) buf.length,
					(byte) 22, (byte) 5, (byte) 0);

			Util.printLog(Tag, "send : main-cmd : "
					+ Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())
					+ "\t" + (int) prb.getCbMainCmdID() + "," + (int) prb.getCbSubCmdID());

			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag, "-------send Exception : " + e);
			dealException(e);
		}
	}

	/**
	 * Five bytes: the user index short at 0, the round count short at 2 and a fixed byte 2 at
	 * offset 4.
	 */
	public void do_kick(short userIndex, short roundCount) {
		try {
			Util.printLog(Tag, "do_kick");
			byte[] buf = new byte[2 + 2 + 1];
			Util.writeShort(buf, 0, userIndex);
			Util.writeShort(buf, 2, roundCount);
			buf[4] = 2;
			PackageSendBean prb = new PackageSendBean(buf, (short) buf.length,
					(byte) 4, (byte) 18, (byte) 0);

			Util.printLog(Tag, "send : main-cmd : "
					+ Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())
					+ "\t" + (int) prb.getCbMainCmdID() + "," + (int) prb.getCbSubCmdID());

			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag, "-------send Exception : " + e);
			dealException(e);
		}
	}

	/**
	 * Nine bytes: two ints at 0 and 4, then the button index truncated to its low 8 bits.
	 */
	public void do_back_cm_message_box(int dwSnId, int dwFunId,
			int cbClickButton) {
		try {
			Util.printLog(Tag, "do_back_cm_message_box");
			byte[] buf = new byte[4 + 4 + 1];
			Util.writeInt(buf, 0, dwSnId);
			Util.writeInt(buf, 4, dwFunId);
			buf[8] = (byte) cbClickButton;
			PackageSendBean prb = new PackageSendBean(buf, (short) buf.length,
					(byte) -56, (byte) 14, (byte) 0);

			Util.printLog(Tag, "send : main-cmd : "
					+ Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())
					+ "\t" + (int) prb.getCbMainCmdID() + "," + (int) prb.getCbSubCmdID());

			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag, "-------send Exception : " + e);
			dealException(e);
		}
	}

	/**
	 * true sends sub -53 and false sends sub 12, both with empty bodies. recv_rule_change sends
	 * the true form.
	 */
	public void do_agree_rule(boolean agree) {
		try {
			Util.printLog(Tag, "do_agree_rule");
			byte[] buf = new byte[0];
			PackageSendBean prb;
			if (agree) {
				prb = new PackageSendBean(buf, (short) buf.length,
						(byte) 3, (byte) -53, (byte) 0);
			} else {
				prb = new PackageSendBean(buf, (short) buf.length,
						(byte) 3, (byte) 12, (byte) 0);
			}

			Util.printLog(Tag, "send : main-cmd : "
					+ Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())
					+ "\t" + (int) prb.getCbMainCmdID() + "," + (int) prb.getCbSubCmdID());

			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag, "-------send Exception : " + e);
			dealException(e);
		}
	}

	/**
	 * Main 0 and sub 0 form the same pair that dealCommPackage treats as the server's close reply.
	 */
	public void do_close_line() {
		try {
			Util.printLog(Tag, "do_close_line");
			byte[] buf = new byte[0];
			PackageSendBean prb = new PackageSendBean(buf, (short) buf.length,
					(byte) 0, (byte) 0, (byte) 0);

			Util.printLog(Tag, "send : main-cmd : "
					+ Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())
					+ "\t" + (int) prb.getCbMainCmdID() + "," + (int) prb.getCbSubCmdID());

			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag, "-------send Exception dos: " + dos);
			// In this catch, prb refers to the receive field, because the local PackageSendBean is
			// scoped to the try block.
			Util.printLog(Tag, "-------send Exception prb: " + prb);
			Util.printLog(Tag, "-------send Exception -do_close_line : " + e);
			dealException(e);
		}
	}

	/*** 是否允许旁观 * */
	public void do_enable_lookon() {
	}

	/**
	 * Returns the live object that the receive thread keeps changing.
	 */
	public GamePlayerArray getGamePlayerArray() {
		return mGamePlayerArray;
	}

	/**
	 * Replaces the static handler for all instances, including the one the running receive loop
	 * posts to.
	 */
	public void setHandler(Handler mHandler) {
		baseNetHandler = mHandler;
	}

	/**
	 * The Vector itself is returned, not a copy, so callers see desks change as packets arrive.
	 */
	public Vector getRoomDesk() {
		return deskItems;
	}

	/**
	 * An out-of-range or negative desk number returns null instead of throwing, because
	 * elementAt's ArrayIndexOutOfBoundsException is caught.
	 */
	public Desk getDeskinfo(short deskNo) {
		Desk mDesk = null;
		try {
			mDesk = deskItems.elementAt(deskNo);
		} catch (ArrayIndexOutOfBoundsException e) {
			e.toString();
		}
		return mDesk;
	}

	/**
	 * Each pass either logs in again, when there is no socket, or blocks in recvData until one
	 * full packet arrives. It then decodes and dispatches the packet. The loop ends when stop is
	 * set or on a fatal error, and the handles are released once afterwards.
	 */
	@Override
	public void run() {
		while (!stop) {
			if (mSocket == null) {
				try {
					// reLogin failures are retried on the next pass without any delay other than
					// reLogin's own 500 ms sleep.
					if (reLogin() == false) {
						mSocket = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				continue;
			}
			try {
				prb.recvData(dis);
				Util.printLog("dis:", "" + dis.toString());
				last_recv_time = System.currentTimeMillis();
				now_time = System.currentTimeMillis();
				if (last_update_time == 0) {
					last_update_time = System.currentTimeMillis();
					last_time = System.currentTimeMillis();
				}
				// A packet that arrives after stop is set is discarded undecoded.
				if (!stop) {
					Encrypt.decode(prb);
					if (!dealCommPackage()) {
						Util.printLog(Tag, "Read Package Error");
					}
					if (!stop) {
						Util.printLog(Tag, "BaseControl.nowView : "
								+ BaseControl.nowView);
						// Example: packets at 0 s, 3 s and 6 s in room view post the desk list
						// only at 6 s. No packets means no refresh.
						if ((now_time - last_update_time > 5000)
								&& BaseControl.nowView == Const.DISPLAY_ROOM) {
							updateView();
							last_update_time = now_time;
						}
						connect_count = 0;
					} else {
						break;
					}
				} else {
					break;
				}
			} catch (EOFException e) {
				e.printStackTrace();
				connect_count++;
				if (connect_count <= CONNECT_RETRY_COUNT) {
					// The stream has ended, so the socket is released and a new login follows.
					releaseHandle();
					// releaseHandle has just nulled mSocket, so this condition always holds here
					// and a new login starts right away.
					if (mSocket == null) {
						reLogin();
					}
					try {
						// Posts the desk list so the room view refreshes after the reconnect.
						updateView();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					continue;
				}
				Util.printLog(Tag,
						"recv : BasicNetRecvThread ------Exception : "
								+ e.getMessage());
				e.printStackTrace();

				// Tells the UI with what=10 and a null obj, then stops.
				msg = baseNetHandler.obtainMessage(10, 0, 0, null);
				baseNetHandler.sendMessage(msg);

				stop = true;
				break;
			} catch (Exception e) {
				Util.printLog(Tag,
						"recv : BasicNetRecvThread ------get recv error : "
								+ e.getMessage());
				e.printStackTrace();

				msg = baseNetHandler.obtainMessage(10, 0, 0, null);
				baseNetHandler.sendMessage(msg);

				stop = true;
				break;
			} catch (Error e) {
				Util.printLog(Tag, "NetRecvThread Error!" + e.getMessage());
				e.printStackTrace();

				msg = baseNetHandler.obtainMessage(10, 0, 0, null);
				baseNetHandler.sendMessage(msg);

				stop = true;
				break;
			}
		}
		Util.printLog("BasicNetThread", "out of run while!! stop:" + stop);
		// Runs on every exit path out of the loop.
		releaseHandle();
	}

	/**
	 * Blocks the receive thread, polling once a second, until BaseControl.mHandlerFlag is true and
	 * a handler is set. Because recv_ans_sit_down clears that flag, packets after a successful
	 * sit-down wait here until other code sets it again. Each handled command pair goes to its
	 * recv_ method, and unknown pairs are logged by ignore_pk. It always returns true.
	 */
	private boolean dealCommPackage() throws Exception {

		Util.printLog(Tag, "dealCommPackage MAIN:" + prb.getPK_CMD_MAIN());
		Util.printLog(Tag, "dealCommPackage SUB:" + prb.getPK_CMD_SUB());
		while (!BaseControl.mHandlerFlag || baseNetHandler == null) {
			sleep(1000);
		}
		switch (prb.getPK_CMD_MAIN()) {
		case -106: {
			switch (prb.getPK_CMD_SUB()) {
			case 50: {
				recv_login_ok();
			}
				break;
			case 51: {
				recv_login_finished();
			}
				break;
			default:
				ignore_pk(prb);
				break;
			}
		}
			break;
		case -105: {
			switch (prb.getPK_CMD_SUB()) {
			case 1: {
				recv_room_config();
			}
				break;
			case 2: {
				recv_score_header();
			}
				break;
			case 5: {
				recv_member_info();
			}
				break;
			default:
				ignore_pk(prb);
				break;
			}
		}
			break;
		case -104: {
			switch (prb.getPK_CMD_SUB()) {
			case 1: {
				recv_user_come();
			}
				break;
			case 2: {
				recv_user_left();
			}
				break;
			case 3: {
				recv_user_status();
			}
				break;
			case 4: {
				recv_score_broadcast();
			}
				break;
			default:
				ignore_pk(prb);
				break;
			}
		}
			break;
		case -103: {
			switch (prb.getPK_CMD_SUB()) {
			case 1: {
				recv_table_status();
			}
				break;
			default:
				ignore_pk(prb);
				break;
			}
		}
			break;
		case -56: {
			switch (prb.getPK_CMD_SUB()) {
			case 1: {
				recv_cm_message();
			}
				break;
			case 2: {
				recv_cm_message_ex();
			}
				break;
			case 6:
			case 13: {
				recv_cm_message_box();
			}
				break;
			default:
				ignore_pk(prb);
				break;
			}
		}
			break;
		case 0: {
			switch (prb.getPK_CMD_SUB()) {
			case 0: {
				// stop is set before the notice is posted, so run() breaks right after this packet
				// instead of reading again.
				Util.printLog("@@", "recive close msg");
				this.stop = true;
				recv_close_line();
			}
				break;
			default:
				ignore_pk(prb);
				break;
			}
		}
			break;
		case 3:
			// The sub-command is also printed to standard output before dispatch.
			System.out.print(prb.getPK_CMD_SUB());
			switch (prb.getPK_CMD_SUB()) {
			case -127: {
				Util
						.printLog(Tag,
								"-----recv main: Const.CMD_GAME sub: SERVERSITE_PERSONAL_SCENE");
				recv_personal_scene();
			}
				break;
			case -125: {
				Util
						.printLog(Tag,
								"-----recv main: Const.CMD_GAME sub: SERVERSITE_FIRST_SCENE");
				recv_first_scene();
			}
				break;
			case -121: {
				Util
						.printLog(Tag,
								"-----recv main: Const.CMD_GAME sub: SERVERSITE_GAME_OVER");
				recv_game_over();
			}
				break;
			case -120: {
				Util
						.printLog(Tag,
								"-----recv main: Const.CMD_GAME sub: SERVERSITE_GAME_DISMISS");

				recv_game_dismiss();
			}
				break;
			case -114: {
				Util
						.printLog(Tag,
								"-----recv main: Const.CMD_GAME sub: SERVERSITE_ANSWER_TABLEOP");
				recv_ans_tableop();
			}
				break;
			// This sub-command is only logged, and so is the -110 case that follows.
			case -111: {
				Util
						.printLog(Tag,
								"-----recv main: Const.CMD_GAME sub: SERVERSITE_INVALID_VERSION");
			}
				break;
			case -110: {
				Util
						.printLog(Tag,
								"-----recv main: Const.CMD_GAME sub: SERVERSITE_GAMEOPTION");
			}
				break;
			case -107: {
				Util
						.printLog(Tag,
								"-----recv main: Const.CMD_GAME sub: SERVERSITE_SYSTEMMESSAGE");
				recv_server_msg();
			}
				break;
			case -104: {
				Util
						.printLog(Tag,
								"-----recv main: Const.CMD_GAME sub: SERVERSITE_MASTER_KICK");
				recv_server_master_kick();
			}
				break;
			// Logged only; nothing else reacts to it.
			case -103: {
				Util
						.printLog(Tag,
								"-----recv main: Const.CMD_GAME sub: SERVERSITE_SERVERFRAME_VERSION");
			}
				break;
			case -102: {
				Util
						.printLog(Tag,
								"-----recv main: Const.CMD_GAME sub: SERVERSITE_INFOS_WHEN_USER_ENTER");
				recv_is_coin_game();
			}
				break;
			case -99: {
				Util
						.printLog(Tag,
								"-----recv main: Const.CMD_GAME sub: SERVERSITE_CHANGE_GAMERULE");
				recv_rule_change();
			}
				break;
			case -97: {
				Util
						.printLog(Tag,
								"-----recv main: Const.CMD_GAME sub: SERVERSITE_CAN_READY");
				recv_can_ready();
			}
				break;
			case -96: {
				Util
						.printLog(Tag,
								"-----recv main: Const.CMD_GAME sub: SERVERSITE_FUNCTIONAL_MSGBOX");
				recv_function_msgbox();
			}
				break;
			// Any main-3 sub-command without its own case goes to the subclass's game handler.
			default: {
				Util
						.printLog(Tag,
								"-----recv main: Const.CMD_GAME sub: default");
				dealGameCommPackage();
			}
			}
			break;
		case 4: {
			switch (prb.getPK_CMD_SUB()) {
			case 2: {
				recv_ans_sit_down();
			}
				break;
			case 8: {
				recv_ans_lookon();
			}
				break;
			case 19: {
				recv_kick_person();
			}
				break;
			default:
				ignore_pk(prb);
				break;
			}
		}
			break;
		case 22: {
			switch (prb.getPK_CMD_SUB()) {
			case 6: {
				recv_ans_ping_me();
			}
				break;
			default:
				ignore_pk(prb);
				break;
			}
		}
			break;
		// Main command 31 is dropped without even the ignore_pk log.
		case 31:
			break;
		default:
			ignore_pk(prb);
			break;
		}
		return true;
	}

	/**
	 * Game-specific handlers for main 3, sub -127 and -125. They read the current packet from prb.
	 */
	abstract protected void recv_personal_scene() throws Exception;

	abstract protected void recv_first_scene() throws Exception;

	/**
	 * Receives every main-3 packet whose sub-command has no case in dealCommPackage. Its return
	 * value is not used.
	 */
	abstract public boolean dealGameCommPackage() throws Exception;

	/**
	 * The 4-byte value is read only when present and then discarded; shorter payloads are skipped
	 * without error.
	 */
	protected void recv_ans_ping_me() {
		byte[] buf = prb.getPK_DATA();
		if (buf.length >= 4) {
			Util.makeInt(buf, 0);
		}
	}

	/**
	 * Posts what=0 with a fixed notice. The payload is fetched but not used.
	 */
	protected void recv_close_line() {
		prb.getPK_DATA();
		String msgStr = "您已经退出房间！";
		msg = baseNetHandler.obtainMessage(0, 0, 0, msgStr);
		baseNetHandler.sendMessage(msg);
	}

	/**
	 * buf[0] is the success flag, while the error code is the int read from offset 0, so it
	 * includes that same byte. The table short at 4 and the chair at 6 are read but not used.
	 */
	protected void recv_ans_lookon() {
		byte[] buf = prb.getPK_DATA();
		boolean cbIsEnable = buf[0] == 0 ? false : true;
		int dwErrorCode = Util.makeInt(buf, 0);
		short wTable = (short) Util.makeShort(buf, 4);
		byte cbChair = buf[6];

		String msgStr = "";
		if (!cbIsEnable) {
			switch (dwErrorCode) {
			case Const.RET_USER_ERROR_LOOK_ON_REFUSED:
				msgStr = "该桌拒绝旁观！";
				break;
			case Const.RET_USER_ERROR_LOOK_ON_EMPTY:
				msgStr = "椅子为空！";
				break;
			case Const.RET_USER_ERROR_LOOK_ON_NOT_START:
				msgStr = "游戏未开始！";
				break;
			case Const.RET_USER_ERROR_LOOK_ON_IS_PLAYING:
				msgStr = "用户正在玩！";
				break;
			case Const.RET_USER_ERROR_LOOK_ON_SERVER_ERROR:
				msgStr = "服务器错！";
				break;
			case Const.RET_USER_ERROR_LOOK_ON_INVALID_REQUEST:
				msgStr = "桌子ID不对！";
				break;
			case Const.RET_USER_ERROR_LOOK_ON_WRONG_PASSWORD:
				msgStr = "桌子密码错！";
				break;
			default:
				break;
			}

			// Failures post what=4, arg1=8 with the text; unknown codes send an empty string.
			// Success posts the same pair with a null obj, so the receiver tells them apart by
			// obj.
			msg = baseNetHandler.obtainMessage(4, 8, 0, msgStr);
			baseNetHandler.sendMessage(msg);
		} else {
			// Looking on switches the client into game display in the not-ready state before the
			// UI is told.
			BaseControl.lookOn = true;
			BaseControl.gameState = Const.GAME_STATE_NOREADY;
			BaseControl.displayID = Const.DISPLAY_GAME;
			msg = baseNetHandler.obtainMessage(4, 8, 0, null);
			baseNetHandler.sendMessage(msg);
		}
	}

	/**
	 * The whole payload is decoded as UTF-8. trim() also strips the zero padding, because '\0' is
	 * below the space character.
	 */
	protected void recv_server_msg() throws Exception {
		byte[] buf = prb.getPK_DATA();
		String msgStr = new String(buf, "UTF-8").trim();
		// The startsWith test must stay first, because the broader indexOf test on the next branch
		// would also match this text.
		if (msgStr.startsWith("您被会员踢出桌子")) {
			msgStr = "您被会员踢出桌子，如果不想被踢或者拥有踢非会员出桌子的权限，请申请会员服务。";
		} else if (msgStr.indexOf("踢出桌子") > -1) {
			msgStr = "您被桌主踢出桌子，如果不想被踢或者拥有踢非会员出桌子的权限，请申请会员服务。";
		} else if (msgStr.indexOf("由于您不是会员或桌主") > -1) {
			msgStr = "对不起,由于您不是会员或桌主,踢人不成功。如果不想被踢或者拥有踢人权限，请申请会员服务。";
		} else if (msgStr.indexOf("由于您想踢的玩家是会员") > -1) {
			msgStr = "对不起,由于您想踢的玩家是会员,踢人不成功。";
		} else if (BaseControl.nowView == Const.DISPLAY_GAME) {
			msgStr = null;
		}
		// The arg1 of -107 repeats the sub-command that routed the packet here.
		msg = baseNetHandler.obtainMessage(3, -107, 0, msgStr);
		baseNetHandler.sendMessage(msg);
	}

	/**
	 * The payload is ignored; the text is built from the local player's coin count, so
	 * BaseControl.playerMyself must already be set.
	 */
	protected void recv_function_msgbox() {
		String msgStr = "您的金币数：" + BaseControl.playerMyself.getCoins()
				+ "，不够参加游戏。";
		msg = baseNetHandler.obtainMessage(3, -96, 0, msgStr);
		baseNetHandler.sendMessage(msg);
	}

	protected void recv_server_master_kick() throws Exception {
		msg = baseNetHandler.obtainMessage(3, -104, 0, null);
		baseNetHandler.sendMessage(msg);
	}

	/**
	 * A spectator never answers a rule change; a seated player accepts it automatically.
	 */
	protected void recv_rule_change() {
		Util.printLog(Tag, "recv_rule_change");
		if (!BaseControl.lookOn)
			do_agree_rule(true);
	}

	/**
	 * Negative bytes are logged as unsigned by adding 256, so main -106 is logged as 150. The
	 * fields come from prb, which every caller passes as pk.
	 */
	protected void ignore_pk(PackageRecvBean pk) {
		Util
				.printLog(
						Tag,
						"ignore_pk：PK_LEN="
								+ prb.getPK_LEN()
								+ ",CMD_MAIN="
								+ (prb.getPK_CMD_MAIN() < 0 ? (256 + prb
										.getPK_CMD_MAIN())
										: prb.getPK_CMD_MAIN())
								+ ",CMD_SUB="
								+ (prb.getPK_CMD_SUB() < 0 ? (256 + prb
										.getPK_CMD_SUB()) : prb.getPK_CMD_SUB())
								+ ",PK_HANDLE_CODE="
								+ (prb.getPK_HANDLE_CODE() < 0 ? (256 + prb
										.getPK_HANDLE_CODE()) : prb
										.getPK_HANDLE_CODE()) + ",PK_FLAG"
								+ (prb.getPK_FLAG() < 0 ? (256 + prb
										.getPK_FLAG()) : prb.getPK_FLAG()));
	}

	protected void recv_login_ok() throws Exception {
		Util.printLog(Tag, "recv_login_ok");
		// Handler.sendEmptyMessage returns false when the message could not be queued, so this
		// retries every 200 ms until it is queued, then posts -106/50.
		while (baseNetHandler.sendEmptyMessage(0) == false) {
			Thread.sleep(200);
		}
		msg = baseNetHandler.obtainMessage(-106, 50, 0, null);
		baseNetHandler.sendMessage(msg);
	}

	protected void recv_login_finished() throws Exception {
		Util.printLog(Tag, "recv_login_finished");
		msg = baseNetHandler.obtainMessage(-106, 51, 0, null);
		baseNetHandler.sendMessage(msg);
	}

	/**
	 * The live deskItems Vector is posted as obj, so the UI reads the same object this thread
	 * keeps modifying.
	 */
	protected void updateView() throws Exception {
		msg = baseNetHandler.obtainMessage(-103, 2, 0, deskItems);
		baseNetHandler.sendMessage(msg);
	}

	protected void recv_table_status() throws Exception {
		Util.printLog(Tag, "recv_table_status");
		byte[] buf = prb.getPK_DATA();
		// The table id is a short at 0 and the status a byte at 2. Status 1 locks the table, 0
		// unlocks it, any other value changes nothing, and out-of-range ids are ignored.
		short TableID = (short) Util.makeShort(buf, 0);
		byte TableStatus = buf[2];
		Util.printLog(Tag, "TableID：" + TableID + "TableStatus" + TableStatus);
		if (TableID >= 0 && TableID < deskItems.size()) {
			if (TableStatus == 1) {
				deskItems.elementAt(TableID).setLocked(true);
			} else if (TableStatus == 0) {
				deskItems.elementAt(TableID).setLocked(false);
			}
		}
	}

	/**
	 * Record layout: the user id int at 2, shorts at 6, 8 and 10, the table short at 14, and
	 * single bytes for the chair at 24, status 25, sex 26 and member 27. The name length is at 28,
	 * the group length at 29 and the description length at 31, and the name starts at 32.
	 */
	protected void recv_user_come() throws Exception {
		Util.printLog(Tag, "recv_user_come");
		GamePlayer player;
		byte[] buf = prb.getPK_DATA();
		player = new GamePlayer();
		player.setID(Util.makeInt(buf, 2));
		player.setWUserIndex(Util.makeShort(buf, 6));
		player.setWRoundCount(Util.makeShort(buf, 8));
		player.setWFaceID(Util.makeShort(buf, 10));
		player.setWTableID((short) Util.makeShort(buf, 14));
		player.setCbChairID(buf[24]);
		player.setCbUserStatus(Util.makeByte(buf[25]));
		player.setCbSex(Util.makeByte(buf[26]));
		player.setCbMember(Util.makeByte(buf[27]));
		short cbNameLen = Util.makeByte(buf[28]);
		short cbGroupLen = Util.makeByte(buf[29]);
		short cbDescLen = Util.makeByte(buf[31]);
		try {
			// A name length that runs past the buffer throws IndexOutOfBoundsException, which this
			// catch also handles by using the default name.
			player.setUserName(new String(buf, 32, cbNameLen, "UTF-8"));
		} catch (Exception e) {
			player.setUserName("游戏用户");
			Util.printLog(Tag, "USE CODE:UTF-8" + e.getMessage());
		}
		int tmp;
		int i = 0;
		// 积分字段紧跟在用户名和群组名之后
		int index = 32 + cbNameLen + cbGroupLen + 0;
		while (scoreHeader != null && i < scoreHeader.length
				&& index >= 0 && index + 4 <= buf.length) {
			tmp = Util.makeInt(buf, index);
			// Field codes 0 to 5 and 17 are stored; any other code is only logged, but it still
			// uses up its 4 bytes.
			switch (scoreHeader[i].getCbScoreField()) {
			case 0:
				player.setScore(tmp);
				break;
			case 1:
				player.setWin(tmp);
				break;
			case 2:
				player.setLost(tmp);
				break;
			case 3:
				player.setDraw(tmp);
				break;
			case 4:
				player.setEscape(tmp);
				break;
			case 5:
				player.setTotal(tmp);
				break;
			case 17:
				player.setCoins(tmp);
				break;
			default:
				Util
						.printLog(Tag, "UNKONW SCORE:"
								+ scoreHeader[i].getCbScoreField() + ",value="
								+ tmp);
				break;
			}
			i++;
			index += 4;
		}
		// The player is registered once, after all score fields, whether or not any were read.
		player.compute();
		mGamePlayerArray.addPlayer(player);
		// Passing -1 as the old table means the leave branch of updateUserStatus never runs for a
		// newly arrived user.
		updateUserStatus(player, (short) -1);
		// When the record is the local user, it replaces playerMyself. If that user is already at
		// a table, the same -106/51 notice as login finished is posted.
		if (BaseControl.userId == player.getID()) {
			BaseControl.playerMyself = player;
			if (BaseControl.playerMyself.getWTableID() > -1) {
				msg = baseNetHandler.obtainMessage(-106, 51, 0, null);
				baseNetHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * A player with a valid table and a status other than watching is placed on that desk's chair.
	 * Otherwise the player is removed from every seat on oldtableID that holds the same id.
	 * Afterwards only the player's current table is re-evaluated, and a negative id makes that a
	 * no-op.
	 */
	protected void updateUserStatus(GamePlayer player, short oldtableID) {
		Util.printLog(Tag, "updateUserStatus");
		short tableID = player.getWTableID();
		short status = player.getCbUserStatus();
		byte chairID = player.getCbChairID();
		Util.printLog(Tag, "UserName:" + player.getUserName());
		Util.printLog(Tag, "tableID:" + String.valueOf(tableID));
		Util.printLog(Tag, "status:" + String.valueOf(status));
		Util.printLog(Tag, "chairID:" + String.valueOf(chairID));
		Util.printLog(Tag, "oldtableID:" + String.valueOf(oldtableID));
		if (tableID >= 0 && tableID < deskItems.size() && status != Const.USER_WATCH_GAME) { // 用户在桌子中

			if (BaseControl.playroom != null) {
				// Two-seat rooms seat the player at any chair id. Other room sizes accept only
				// chairs 0 to 3, and other ids leave the desk unchanged.
				if (BaseControl.playroom.getCbTableUser() == 2) {
					deskItems.elementAt(tableID).setPlayer(
							player.getCbChairID(), player);
				} else {
					if (chairID == 0) {
						deskItems.elementAt(tableID).setPlayer(0, player);
					} else if (chairID == 1) {
						deskItems.elementAt(tableID).setPlayer(1, player);
					} else if (chairID == 2) {
						deskItems.elementAt(tableID).setPlayer(2, player);
					} else if (chairID == 3) {
						deskItems.elementAt(tableID).setPlayer(3, player);
					}
				}
			}
		} else if (oldtableID >= 0 && oldtableID < deskItems.size()) { // 用户离开桌子
			for (int i = 0; i < BaseControl.playroom.getCbTableUser(); i++) {
				GamePlayer mplayer = deskItems.elementAt(oldtableID)
						.getPlayer(i);
				if (mplayer != null) {
					if (mplayer.getID() == player.getID()) {
						deskItems.elementAt(oldtableID).removePlayer(i);
					}
				}
			}
		}
		updateTableStatus(tableID);
	}

	/**
	 * Desk state comes from which seats are filled. Empty gives BLANK. All seats filled with
	 * anyone playing gives PLAYING. Only specific partial patterns give CAN_JOIN, and everything
	 * else gives WAIT. Table sizes other than 2, 3 or 4 leave the state as it was.
	 */
	protected void updateTableStatus(short tableID) {
		Util.printLog(Tag, "updateTableStatus");
		Util.printLog(Tag, "tableID:" + String.valueOf(tableID));
		if (tableID >= 0 && tableID < deskItems.size()) {
			GamePlayer p1 = null, p2 = null, p3 = null, p4 = null;
			Desk tempDesk = deskItems.elementAt(tableID);
			if (tempDesk.isExistGamePlayer(0)) {
				p1 = tempDesk.getPlayer(0);
			}
			if (tempDesk.isExistGamePlayer(1)) {
				p2 = tempDesk.getPlayer(1);
			}
			if (tempDesk.isExistGamePlayer(2)) {
				p3 = tempDesk.getPlayer(2);
			}
			if (tempDesk.isExistGamePlayer(3)) {
				p4 = tempDesk.getPlayer(3);
			}
			switch (BaseControl.playroom.getCbTableUser()) {
			case 2:
				// Two seats: exactly one occupied gives CAN_JOIN, and both occupied with neither
				// playing gives WAIT.
				if (p1 == null && p2 == null) {
					tempDesk.setState(Const.DESK_STATE_BLANK);
				} else if (p1 != null
						&& p2 != null
						&& (p1.getCbUserStatus() == Const.USER_PLAY_GAME || p2
								.getCbUserStatus() == Const.USER_PLAY_GAME)) {
					tempDesk.setState(Const.DESK_STATE_PLAYING);
				} else
					if ((p1 == null && p2 != null) || (p1 != null && p2 == null)) {
					tempDesk.setState(Const.DESK_STATE_CAN_JOIN);
				} else {
					tempDesk.setState(Const.DESK_STATE_WAIT);
				}
				break;
			case 3:
				if (p1 == null && p2 == null && p3 == null) {
					tempDesk.setState(Const.DESK_STATE_BLANK);
				} else if ((p1 != null && p2 != null && p3 != null)
						&& (p1.getCbUserStatus() == Const.USER_PLAY_GAME
								|| p2.getCbUserStatus() == Const.USER_PLAY_GAME || p3
								.getCbUserStatus() == Const.USER_PLAY_GAME)) {
					tempDesk.setState(Const.DESK_STATE_PLAYING);
				} else
					if ((p1 == null && p2 != null && p3 != null)
						|| (p1 != null && p2 == null && p3 == null)) {
					tempDesk.setState(Const.DESK_STATE_CAN_JOIN);
				} else {
					tempDesk.setState(Const.DESK_STATE_WAIT);
				}
				break;
			case 4:
				if (p1 == null && p2 == null && p3 == null && p4 == null) {
					tempDesk.setState(Const.DESK_STATE_BLANK);
				} else if ((p1 != null && p2 != null && p3 != null && p4 != null)
						&& (p1.getCbUserStatus() == Const.USER_PLAY_GAME
								|| p2.getCbUserStatus() == Const.USER_PLAY_GAME
								|| p3.getCbUserStatus() == Const.USER_PLAY_GAME || p4
								.getCbUserStatus() == Const.USER_PLAY_GAME)) {
					tempDesk.setState(Const.DESK_STATE_PLAYING);
				} else
					if ((p1 == null && p2 != null && p3 != null && p4 != null)
						|| (p1 != null && p2 == null && p3 == null && p4 == null)) {
					tempDesk.setState(Const.DESK_STATE_CAN_JOIN);
				} else {
					tempDesk.setState(Const.DESK_STATE_WAIT);
				}
				break;
			}
			// Writes back the same Desk object that was already at that index.
			deskItems.set(tableID, tempDesk);
		}
	}

	/**
	 * The user id is at 0 and the scores start at 5, with one byte after the id skipped. Codes 0
	 * to 4 and 17 are stored, and code 5 is only logged here. An unknown id reads no scores, and
	 * its removal below has nothing to remove. The id is returned.
	 */
	protected int recv_score_broadcast() throws Exception {
		Util.printLog(Tag, "recv_score_broadcast");
		byte[] buf = prb.getPK_DATA();
		GamePlayer player = null;
		int dbID = Util.makeInt(buf, 0);
		player = mGamePlayerArray.findPlayerById(dbID);
		int tmp;
		int i = 0;
		int index = 4 + 1 + 0;
		while (player != null && scoreHeader != null
				&& i < scoreHeader.length && index + 4 <= buf.length) {
			tmp = Util.makeInt(buf, index);
			switch (scoreHeader[i].getCbScoreField()) {
			case 0:
				player.setScore(tmp);
				break;
			case 1:
				player.setWin(tmp);
				break;
			case 2:
				player.setLost(tmp);
				break;
			case 3:
				player.setDraw(tmp);
				break;
			case 4:
				player.setEscape(tmp);
				break;
			case 17:
				player.setCoins(tmp);
				break;
			default:
				Util.printLog(Tag, "scoreHeader[i].getCbScoreField()："
						+ scoreHeader[i].getCbScoreField());
				break;
			}
			i++;
			index += 4;
		}
		if (player != null) {
			player.compute();
		}
		// The player is removed and added again as the same object after its fields change.
		mGamePlayerArray.removePlayer(dbID);
		if (player != null) {
			mGamePlayerArray.addPlayer(player);
		}
		Util.printLog(Tag, "recv_score_broadcast：UserID=" + dbID);
		return dbID;
	}

	protected void recv_user_status() throws Exception {
		Util.printLog(Tag, "recv_user_status");
		byte[] buf = prb.getPK_DATA();
		GamePlayer player = null;
		// Layout: the user id int at 0, the status byte at 4, the table short at 7 and the chair
		// byte at 9. An unknown id is logged with the time and dropped.
		int dbID = Util.makeInt(buf, 0);
		player = mGamePlayerArray.findPlayerById(dbID);
		String msgstr;
		if (player == null) {
			Date now = new Date();
			String strTimeNow = now.toString();
			Util.printLog(Tag, strTimeNow + "recv_user_status:error,ID=" + dbID);
			return;
		}
		// The old status and table are saved before being overwritten. The seat cleanup and the
		// enter, watch and reconnect notices below all depend on them.
		short oldStatus = player.getCbUserStatus();
		short oldTableID = player.getWTableID();
		player.setCbUserStatus(Util.makeByte(buf[4]));
		player.setWTableID((short) Util.makeShort(buf, 7));
		player.setCbChairID(buf[9]);
		updateUserStatus(player, oldTableID);
		// 通知离线
		if (player.getCbUserStatus() == Const.USER_OFF_LINE) {
			if (BaseControl.mGameSurfaceView != null) {
				BaseControl.mGameSurfaceView.notifyUserOffline(player);
			}
		}
		Util.printLog(Tag, "recv_user_status my status ="
				+ player.getCbUserStatus() + " my tableid="
				+ player.getWTableID());
		// Without a game view, only the local user matters. Leaving a table posts -104/3 with a
		// text that depends on lookOn.
		if (BaseControl.mGameSurfaceView == null) {
			if (dbID == BaseControl.playerMyself.getID()) {
				BaseControl.playerMyself = player;
				if (player.getWTableID() < 0) {
					if (BaseControl.lookOn) {
						msgstr = "您不允许旁观该桌子！";
					} else {
						msgstr = "您离开了游戏桌子！";
					}
					msg = baseNetHandler.obtainMessage(-104, 3, 0, msgstr);
					baseNetHandler.sendMessage(msg);
				} else {
					if (player.getCbUserStatus() == Const.USER_OFF_LINE) {
						BaseControl.playerMyself
								.setCbChairID(player.getCbChairID());
						BaseControl.playerMyself
								.setWTableID(player.getWTableID());

					}
				}
			}
		} else {
			// With a game view, the local user's table and chair are pushed into the view. Leaving
			// ends the game, and staying seated clears lookOn and refreshes the players.
			if (dbID == BaseControl.playerMyself.getID()) {
				BaseControl.playerMyself = player;
				BaseControl.mGameSurfaceView.myTableID = player.getWTableID();
				BaseControl.mGameSurfaceView.findPlayerChairs(player
						.getCbChairID());
				if (player.getWTableID() < 0) {
					BaseControl.mGameSurfaceView.endGame();
					msg = baseNetHandler.obtainMessage(-104, 3, 0, null);
					baseNetHandler.sendMessage(msg);
				} else {
					BaseControl.lookOn = false;
					BaseControl.mGameSurfaceView.updateGamePlayer();
				}
			} else if (player.getWTableID() > -1) {
				if (player.getWTableID() == BaseControl.mGameSurfaceView.myTableID) {
					if (player.getCbUserStatus() != Const.USER_WATCH_GAME && oldStatus == Const.USER_FREE_STATUS) {
						// The first test is implied by the second, so this fires only when
						// gameState is GAME_STATE_NOREADY.
						if (BaseControl.gameState != Const.GAME_STATE_NO_STATE
								&& BaseControl.gameState == Const.GAME_STATE_NOREADY) {
							if (oldStatus == Const.USER_FREE_STATUS) {
								msgstr = player.getUserName() + "进来了";
								msg = baseNetHandler.obtainMessage(-104, 3, 0,
										msgstr);
								baseNetHandler.sendMessage(msg);
							}
							BaseControl.mGameSurfaceView.updateGamePlayer();
						}
					} else if (player.getCbUserStatus() == Const.USER_WATCH_GAME
							&& deskItems.elementAt(player.getWTableID())
									.getState() != Const.DESK_STATE_CAN_JOIN) {
						GamePlayer watchedPlayer = deskItems.elementAt(
								player.getWTableID()).getPlayer(
								player.getCbChairID());
						msgstr = player.getUserName() + "进来旁观"
								+ (watchedPlayer != null ? watchedPlayer.getUserName() : "") + "了！";
						msg = baseNetHandler.obtainMessage(-104, 3, 0, msgstr);
						baseNetHandler.sendMessage(msg);
						BaseControl.mGameSurfaceView.updateGamePlayer();
					} else if (player.getCbUserStatus() == Const.USER_PLAY_GAME
							&& deskItems.elementAt(player.getWTableID())
									.getState() == Const.DESK_STATE_PLAYING
							&& oldStatus == Const.USER_OFF_LINE) {
						msgstr = player.getUserName() + "掉线回来了！";
						msg = baseNetHandler.obtainMessage(-104, 3, 0, msgstr);
						baseNetHandler.sendMessage(msg);
						BaseControl.mGameSurfaceView.updateGamePlayer();
					}
				}
			} else {
				// Someone who left a table that was the local user's table is handed to the view's
				// leave check.
				if (oldTableID == BaseControl.playerMyself.getWTableID()) {
					BaseControl.mGameSurfaceView.testIfLeaveDesk(player);
				}
			}
			// Any player now at the local user's table triggers another refresh, so
			// updateGamePlayer can run twice for one packet.
			if (player.getWTableID() == BaseControl.playerMyself.getWTableID()
					&& player.getWTableID() > -1) {
				BaseControl.mGameSurfaceView.updateGamePlayer();
			}
		}
	}

	/**
	 * An unknown id is ignored. A known one is removed from the player list and from its chair on
	 * its table, and then that table's state is recomputed.
	 */
	protected void recv_user_left() throws Exception {
		Util.printLog(Tag, "recv_user_left");
		GamePlayer rGamePlayer;
		byte[] buf = prb.getPK_DATA();
		int dbID = Util.makeInt(buf, 0);
		Util.printLog(Tag, "recv_user_left：ID=" + dbID);
		rGamePlayer = mGamePlayerArray.findPlayerById(dbID);
		if (rGamePlayer != null) {
			mGamePlayerArray.removePlayer(dbID);
			if (rGamePlayer.getWTableID() > -1
					&& rGamePlayer.getWTableID() < deskItems.size()) {
				Desk rDesk = deskItems.elementAt(rGamePlayer.getWTableID());
				rDesk.removePlayer(rGamePlayer.getCbChairID());
				deskItems.set(rGamePlayer.getWTableID(), rDesk);
			}
			updateTableStatus(rGamePlayer.getWTableID());
		}
	}

	protected void recv_score_header() throws Exception {
		Util.printLog(Tag, "recv_score_header");
		byte[] buf = prb.getPK_DATA();
		ScoreHeaderBean shb = null;
		// Fixed 27-byte records: length, field code, data type and a 24-byte description. Integer
		// division sizes the array, so an 85-byte payload gives 3 entries and its last 4 bytes are
		// ignored.
		scoreHeader = new ScoreHeaderBean[buf.length / 27];
		int i = 0;
		while (i + 27 <= buf.length) {
			shb = new ScoreHeaderBean();
			shb.setCbLength(Util.makeByte(buf[i]));
			shb.setCbScoreField(Util.makeByte(buf[i + 1]));
			shb.setCbDataType(Util.makeByte(buf[i + 2]));
			shb.setSzDesc(new String(buf, i + 3, 24, "UTF-8").trim());
			scoreHeader[i / 27] = shb;
			i += 27;
		}
		Util.printLog(Tag, "recv_score_header:"+scoreHeader);
	}

	/**
	 * Fixed 49-byte records: a level byte, then a 48-byte description, keyed by the level as a
	 * decimal string. An empty payload installs two built-in entries instead.
	 */
	protected void recv_member_info() throws Exception {
		Util.printLog(Tag, "recv_member_info");
		byte[] buf = prb.getPK_DATA();
		String desc = null;
		if (buf.length >= 1) {
			BaseControl.memberInfo = new Hashtable<String, String>(buf.length
					/ (24 + 24 + 1));
			int i = 0;
			while (i + 49 <= buf.length) {
				desc = new String(buf, i + 1, 48, "UTF-8").trim();
				BaseControl.memberInfo.put(
						new StringBuilder(String.valueOf(Util
								.makeByte(buf[i]))).toString(), desc);
				i += 49;
			}
			Util.printLog(Tag, "recv_member_info,length：" + buf.length);
		} else {
			BaseControl.memberInfo = new Hashtable<String, String>(2);
			BaseControl.memberInfo.put("20", "任我游会员");
			BaseControl.memberInfo.put("30", "经典会员");
		}
	}

	/**
	 * The desks are cleared first, so any room config discards all seating. When playroom is null
	 * the list stays empty and every table-indexed handler skips its work.
	 */
	protected void recv_room_config() throws Exception {
		Util.printLog(Tag, "recv_room_config");
		deskItems.clear();
		byte[] buf = prb.getPK_DATA();
		if (BaseControl.playroom != null) {
			// Layout: game kind byte at 0, look-on byte at 1, server id int at 2, table count
			// short at 6, seats per table byte at 8, reserve length at 9, reserve text from 10.
			BaseControl.playroom.setCbGameKindID(Util.makeByte(buf[0]));
			BaseControl.playroom.setCbEnableLookOn(Util.makeByte(buf[1]));
			BaseControl.playroom.setUServerID(Util.makeInt(buf, 2));
			BaseControl.playroom.setWTableCount(Util.makeShort(buf, 6));
			BaseControl.playroom.setCbTableUser(Util.makeByte(buf[8]));
			short cbReserveLen = Util.makeByte(buf[9]);
			// The reserve length is clamped to what remains. With a declared length of 20 in a
			// 25-byte payload, 15 bytes are read.
			String szReserve = new String(buf, 10,
					Math.max(0, Math.min(cbReserveLen, buf.length - 10)), "UTF-8");

			Util.printLog(Tag, "room:" + BaseControl.playroom);
			Desk desk = null;
			// Creates one Desk per table, with ids 0 to count-1, matching the Vector index that
			// the other handlers use.
			for (int i = 0; i < BaseControl.playroom.getWTableCount(); i++) {
				desk = new Desk((short) i);
				deskItems.add(desk);
			}
		}
	}

	protected void recv_ans_sit_down() throws Exception {
		Util.printLog(Tag, "recv_ans_sit_down");
		byte[] buf = prb.getPK_DATA();
		// Same layout as the look-on answer: a flag in buf[0], a result int at 0, the table short
		// at 4 and the chair at 6.
		boolean canSit = (buf[0] == 0) ? false : true;
		int result = Util.makeInt(buf, 0);
		short table = (short) Util.makeShort(buf, 4);
		byte chair = buf[6];
		String sitMessage = "";

		if (!canSit) {
			switch (result) {
			case Const.RET_USER_ERROR_SIT_DOWN_INVALID_REQUEST:
				sitMessage = "桌子ID或椅子ID不对！";
				break;
			case Const.RET_USER_ERROR_SIT_DOWN_FULL:// 桌子满了
				sitMessage = "桌子已满！";
				break;
			case Const.RET_USER_ERROR_SIT_DOWN_ENGROSSED:// 椅子被占
				sitMessage = "椅子被占！";
				break;
			case Const.RET_USER_ERROR_SIT_DOWN_PLAYED:// 已经游戏开始了
				sitMessage = "已经开始玩了！";
				break;
			case Const.RET_USER_ERROR_SIT_DOWN_SERVER_ERROR:// 服务器错误
				sitMessage = "服务器错！";
				break;
			case Const.RET_USER_ERROR_SIT_DOWN_WRONG_PASSWORD:// 桌子需要密码
				sitMessage = "该桌需要密码，请检查密码是否正确！";
				break;
			case Const.RET_USER_ERROR_SIT_DOWN_IS_PLAYING:// 用户正在玩
				sitMessage = "用户正在玩！";
				break;
			case Const.RET_USER_ERROR_SIT_DOWN_REFUSE:
				sitMessage = "桌子上有人拒绝和你玩！";
				break;
			case Const.RET_USER_ERROR_SIT_DOWN_SCORE_HIGH:
				sitMessage = "您的分数太高，有人不愿意与您同桌！";
				break;
			case Const.RET_USER_ERROR_SIT_DOWN_SCORE_LOW:
				sitMessage = "您的分数太低，有人不愿意与您同桌！";
				break;
			case Const.RET_USER_ERROR_SIT_DOWN_TOO_SLOW:
				sitMessage = "您的网速太慢，有人不愿意与您同桌！";
				break;
			case Const.RET_USER_ERROR_SIT_DOWN_OFFLINE_RATE:
				sitMessage = "您的逃跑率太高，有人不愿意与您同桌！";
				break;
			case Const.RET_USER_ERROR_SIT_DOWN_REFUSED_SAME_IP:
				sitMessage = "别人不允许你与桌上人有相同IP！";
				break;
			case Const.RET_USER_ERROR_SIT_DOWN_REFUSE_SAME_IP:
				sitMessage = "桌上有人有相同IP！";
				break;
			case Const.RET_USER_ERROR_SIT_DOWN_SCORE_LOW2:
				// In match mode this code leaves the message empty, but the failure is still
				// posted.
				if (!BaseControl.isMatch) {
					sitMessage = "您的分数太低，在本服务器中只能旁观，不允许进入游戏。";
				}
				break;
			default:
				// Unknown codes are reported in hex, so a result of 31 reads as 0x1f.
				sitMessage = "未知的错误代码0x" + Integer.toHexString(result) + "，坐下桌子失败！";
				break;
			}
			// A refused sit-down resets the local seat to -1/-1 before the UI gets what=4, arg1=2,
			// with the code in arg2.
			BaseControl.playerMyself.setWTableID((short) -1);
			BaseControl.playerMyself.setCbChairID((byte) -1);
			msg = baseNetHandler.obtainMessage(4, 2, result, sitMessage);
			baseNetHandler.sendMessage(msg);
			if(BaseControl.nowView == Const.DISPLAY_ROOM){
				updateView();
			}
		} else {
			BaseControl.playerMyself.setCbChairID(chair);
			BaseControl.playerMyself.setWTableID(table);
			// Clearing this flag makes dealCommPackage wait before dispatching the next packet,
			// until it is set again. The table is posted only in room view.
			BaseControl.mHandlerFlag = false;
			if(BaseControl.nowView == Const.DISPLAY_ROOM){
				Util.printLog(Tag, "RECV ans sit down#######################");
				msg = baseNetHandler.obtainMessage(4, 2, 0, Short.valueOf(table));
				baseNetHandler.sendMessage(msg);
			}
		}
	}

	protected void recv_ans_tableop() throws Exception {
		Util.printLog(Tag, "recv_ans_tableop");
		Util.printLog(Tag,
				"recv : --------------------------------------recv_ans_tableop()");
		byte[] buf = prb.getPK_DATA();
		// The int at 0 is stored in the view as the owner chair, truncated to a byte.
		int chariID = Util.makeInt(buf, 0);
		if (BaseControl.mGameSurfaceView != null) {
			BaseControl.mGameSurfaceView.ownerChairID = (byte) chariID;
		}
		Util.printLog(Tag, "recv_ans_tableop：chariID=" + chariID);
		// Answers in a fixed order: client version, frame version, the subclass's game version,
		// then the look-on hook.
		do_client_version();
		do_frame_version();
		do_version_confirm();
		do_enable_lookon();
	}

	protected void recv_kick_person() {
		Util.printLog(Tag, "recv_kick_person");
		byte[] buf = prb.getPK_DATA();
		String msgStr;
		// Byte 2 equal to 1 selects the refused-seat text; any other value selects the kicked
		// text. Both are posted as 4/19.
		if (buf[2] == 1) {
			msgStr = "此桌有人不欢迎您，所以不能入座！";
		} else {
			msgStr = "您被踢出桌子，如果不想被踢或者拥有踢非会员出桌子的权限，请申请会员服务。";
		}
		msg = baseNetHandler.obtainMessage(4, 19, 0, msgStr);
		baseNetHandler.sendMessage(msg);
	}

	/**
	 * Ignored in game view. The text length is a short at 2, clamped to the bytes after offset 4.
	 * The branches are tried in order, and some only store error_message without posting anything.
	 */
	protected void recv_cm_message() throws Exception {
		Util.printLog(Tag, "recv_cm_message");
		byte[] buf = prb.getPK_DATA();
		if (BaseControl.nowView != Const.DISPLAY_GAME) {
			boolean isReconnect = buf[0] == 0 ? false : true;
			int wMessageLen = Math.max(0,
					Math.min(Util.makeShort(buf, 2), buf.length - 4));
			String msgStr = new String(buf, 4, wMessageLen,"UTF-8");
			msgStr = msgStr.trim();
			if (msgStr.indexOf("连接游戏服务器失败") >= 0) {
				msgStr = "连接游戏服务器失败";
				BaseControl.error_message = msgStr;
				msg = baseNetHandler.obtainMessage(-56, 1, 0, msgStr);
				baseNetHandler.sendMessage(msg);
			} else if (BaseControl.isMatch
					&& (msgStr.indexOf("比赛") >= 0
							|| msgStr.indexOf("玩家结束一局后，才能进") >= 0 || msgStr
							.indexOf("该游戏房间已经爆满") >= 0)) {
				// The cut runs from the first '>' up to "</font>" and keeps the '>' itself. For
				// "<font a>x</font>" the result is ">x".
				int p1 = msgStr.indexOf(">"), p2 = msgStr.indexOf("</font>");
				if (p1 > -1 && p2 > -1) {
					msgStr = msgStr.substring(p1, p2);
				}
				BaseControl.error_message = msgStr;
				msg = baseNetHandler.obtainMessage(-56, 1, 0, msgStr);
				baseNetHandler.sendMessage(msg);
			} else if (msgStr.indexOf("请登陆其它服务器") > -1
					&& BaseControl.gameState == Const.GAME_STATE_PLAYING) {
				BaseControl.error_message = msgStr;
			} else if (msgStr.indexOf("还可以继续使用") > -1) {
				// versionStr is stored here and not read anywhere else in this class.
				versionStr = msgStr + "\n升级网址URL：http://3g.portal.example/。";
				BaseControl.error_message = msgStr;
			} else {
				if (msgStr.indexOf("必须升级到") > -1) {
					msgStr = new StringBuilder(String.valueOf(msgStr))
							.append("\n").append("升级网址URL：").append(
									"http://3g.portal.example/").append("。")
							.toString();
					BaseControl.error_message = msgStr;
				}
				if (msgStr.indexOf("您进入的是防作弊服务器，请升级大厅后进入") > -1) {
					msgStr = "您进入的是防作弊服务器，暂不支持手机用户登陆。";
					BaseControl.error_message = msgStr;
				}
				if (msgStr.equals("OKOK")) {
					msgStr = "服务器繁忙，请稍后再试。";
					BaseControl.error_message = msgStr;
				}
				// only show some key message
				if (!BaseControl.isMatch
						&& (msgStr.startsWith("你的")
								|| msgStr.startsWith("您的")
								|| msgStr.indexOf("href") >= 0
								|| msgStr.indexOf("失败") >= 0
								|| msgStr.indexOf("错误") >= 0
								|| msgStr.indexOf("故障") >= 0)) {
					msgStr = null;
				} else {
					if (msgStr.indexOf("font") >= 0 || msgStr.indexOf("道具") >= 0) {
						// When "font>" is absent, indexOf returns -1, so the cut starts at 4 and
						// drops the first four characters.
						msgStr = msgStr.substring(msgStr.indexOf("font>") + 5, msgStr
								.length());
						msg = baseNetHandler.obtainMessage(-56, 1, 0, msgStr);
						baseNetHandler.sendMessage(msg);
						return;
					} else if (msgStr.startsWith("该游戏房间已经爆满")
							|| msgStr.indexOf("服务器已经爆满") >= 0
							|| msgStr.indexOf("服务器已满") >= 0) {
						msgStr = "该游戏房间已经爆满,不能再容纳更多玩家，按确定键到游戏房间列表，重新选择游戏房间。";
						BaseControl.error_message = msgStr;
					}
				}

				if (msgStr != null) {
					msg = baseNetHandler.obtainMessage(-56, 1, 0, msgStr);
					baseNetHandler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Same idea as recv_cm_message with a longer header: the length short is at 5 and the text
	 * starts at 7, clamped to the payload. It is ignored in game view.
	 */
	protected void recv_cm_message_ex() throws Exception {
		Util.printLog(Tag, "recv_cm_message_ex");
		byte[] buf = prb.getPK_DATA();
		if (BaseControl.nowView != Const.DISPLAY_GAME) {
			boolean isReconnect = buf[0] == 0 ? false : true;
			int wMessageLen = Math.max(0,
					Math.min(Util.makeShort(buf, 5), buf.length - 7));
			String msgStr = new String(buf, 7, wMessageLen,"UTF-8");
			msgStr = msgStr.trim();

			if (msgStr
					.equals("只要成为会员就可以获得优先进入满员服务器权限，您希望立刻成为会员吗?")
					|| msgStr.startsWith("服务器人数已满")) { // 为同时满足两种提示
				msgStr = "Sorry，该服务器爆满，请选择其它服务器进入！";
				BaseControl.error_message = msgStr;
			}
			// Texts containing this phrase are dropped; all others are posted as -56/2.
			if (msgStr.indexOf("您现在就要") > -1) {

			} else {
				msg = baseNetHandler.obtainMessage(-56, 2, 0, msgStr);
				baseNetHandler.sendMessage(msg);
			}
		}
	}

	protected void recv_can_ready() throws Exception {
		Util.printLog(Tag, "recv_CHAT_MESSAGE");
		// A false flag changes nothing. A true flag from REQ_START sends the agree packet and
		// moves to READY, from PLAYING marks the ready phrase as shown, and from any other state
		// sets CAN_READY.
		boolean canReady = Util.makeBoolean(prb.getPK_DATA(), 0);
		if (canReady) {
			if (BaseControl.gameState == Const.GAME_STATE_REQ_START) {
				do_user_agree_start();
				BaseControl.gameState = Const.GAME_STATE_READY;
			} else if (BaseControl.gameState == Const.GAME_STATE_PLAYING) {
				BaseControl.bytReadyShowPhrase = Const.GAME_READY_SHOW_PHRASE_SHOWED;
				BaseControl.isReady = true;
			} else
				BaseControl.gameState = Const.GAME_STATE_CAN_READY;
		}
	}

	/**
	 * States without a case, such as GAME_STATE_READY, map to an empty string.
	 */
	public String debug_gamestate(int state) {
		String s = "";
		switch (state) {
		case Const.GAME_STATE_NO_STATE:
			s = "GAME_STATE_NO_STATE";
			break;
		case Const.GAME_STATE_NOREADY:
			s = "GAME_STATE_NOREADY";
			break;
		case Const.GAME_STATE_REQ_START:
			s = "GAME_STATE_REQ_START";
			break;
		case Const.GAME_STATE_CAN_READY:
			s = "GAME_STATE_CAN_READY";
			break;
		case Const.GAME_STATE_PLAYING:
			s = "GAME_STATE_PLAYING";
			break;
		}
		return s;
	}

	/**
	 * Only acts when a game view exists. The game ends and the state goes back to CAN_READY. A
	 * non-empty server text is shown; otherwise the fallback notice appears only when
	 * gameOverReason is 0.
	 */
	protected void recv_game_dismiss() throws Exception {
		Util.printLog(Tag, "recv_game_dismiss");
		byte[] buf = prb.getPK_DATA();
		String msgStr = new String(buf, "UTF-8").trim();
		if (BaseControl.mGameSurfaceView != null) {
			BaseControl.mGameSurfaceView.endGame();
			BaseControl.gameState = Const.GAME_STATE_CAN_READY;
			BaseControl.bytReadyShowPhrase = Const.GAME_READY_SHOW_PHRASE_SHOWING;
			if (msgStr.length() > 0) {
				Util.printLog(Tag, "------------msg:" + msgStr);
				BaseControl.mGameSurfaceView.showMsg(msgStr);
			} else if (BaseControl.mGameSurfaceView.gameOverReason == 0) {
				BaseControl.mGameSurfaceView.showMsg("有人离开了，游戏结束。");
			}
		}
	}

	protected void recv_game_over() throws Exception {
		Util.printLog(Tag, "recv_game_over");
		if (BaseControl.mGameSurfaceView != null) {
			BaseControl.mGameSurfaceView.endGame();
		}
	}

	/**
	 * The first payload byte, read as a boolean, sets the global coin-game flag.
	 */
	protected void recv_is_coin_game() throws Exception {
		Util.printLog(Tag, "recv_is_coin_game");
		boolean isCoinsGame = Util.makeBoolean(prb.getPK_DATA(), 0);
		BaseControl.coinGame = isCoinsGame;
	}

	/**
	 * Layout: sn int at 0, fun int at 4, a boolean at 8, text fields of 32, 128 and 16 bytes, then
	 * a flag at 185 and a button count at 186. Button records of 295 bytes start at 187. Only sn
	 * 16 with fun 0 posts anything; every other box is parsed and dropped.
	 */
	protected void recv_cm_message_box() {
		Util.printLog(Tag, "recv_cm_message_box");
		if (BaseControl.nowView != Const.DISPLAY_GAME) {
			try {
				byte[] buf = prb.getPK_DATA();
				int nowPos = 0;
				int snID = Util.makeInt(buf, nowPos);
				nowPos += 4;
				int funID = Util.makeInt(buf, nowPos);
				nowPos += 4;
				Util.makeBoolean(buf, nowPos);
				nowPos++;
				Util.makeString(buf, nowPos, 32, "UTF-8");
				nowPos += 32;
				Util.makeString(buf, nowPos, 128, "UTF-8");
				nowPos += 128;
				Util.makeString(buf, nowPos, 16, "UTF-8");
				nowPos += 16;
				byte cbFlag = buf[nowPos];
				nowPos++;
				int cbButtonCount = buf[nowPos];
				nowPos++;
				int buttonBeginPos = nowPos;
				// The count is clamped to the records that fit, so 600 bytes after offset 187
				// allow 2 buttons. A negative count byte becomes 0.
				cbButtonCount = Math.max(0,
						Math.min(cbButtonCount, (buf.length - nowPos) / 295));
				// 每个按钮信息占 295 字节，按钮标题为其前 32 字节
				String[] buttonInfo = new String[cbButtonCount];
				for (int i = 0; i < cbButtonCount; i++) {
					if (snID != 16 || funID != 0) {
						buttonInfo[i] = Util.makeString(buf, nowPos, 32, "UTF-8");
					}
					nowPos += 295;
				}
				try {
					if (prb.getPK_CMD_SUB() == 6) {
						// For sub 6 a short is read after ten button slots. If it is out of range,
						// the local catch swallows the error so the sn/fun check still runs.
						nowPos = buttonBeginPos + 2950;
						Util.makeShort(buf, nowPos);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (snID == 16 && funID == 0) {
					String msgStr = "该游戏房间已经爆满,不能再容纳更多玩家，按确定键到游戏房间列表，重新选择游戏房间。";
					BaseControl.error_message = msgStr;
					msg = baseNetHandler.obtainMessage(-56, 2, 0, msgStr);
					baseNetHandler.sendMessage(msg);
					return;
				}
				if (snID != 11 && snID == 0 && funID == 7) {
					byte displayID = BaseControl.displayID;
					byte displayID1 = BaseControl.displayID;
				}
				return;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
