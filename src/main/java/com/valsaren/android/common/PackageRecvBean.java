/*
 * Reads one framed packet from a stream into a reusable 12 KB buffer, then exposes its payload as
 * a separate array. recvData must run first: it checks the frame and sets PK_LEN and PK_DATA_LEN.
 * setPK_BODY then uses those to copy everything after the first five body bytes. The flag, handle
 * and command fields are not parsed here; callers store them through the setters.
 */
package com.valsaren.android.common;

import java.io.DataInputStream;

/**
 * 接收的数据包
 */
public class PackageRecvBean {
	public static final int MAX_MSG_LEN = 12 * 1024; // 12K

	/**
	 * 数据包 flag
	 */
	private int PK_FLAG;
	/**
	 * 数据包 handle code
	 */
	private int PK_HANDLE_CODE;
	/**
	 * 数据包 main cmd id
	 */
	private int PK_CMD_MAIN;
	/**
	 * 数据包 sub cmd id
	 */
	private int PK_CMD_SUB;
	/**
	 * 数据包 包长度
	 */
	private int PK_LEN;
	/**
	 * 数据包 body 字节缓冲区
	 */
	private byte[] PK_BODY = new byte[MAX_MSG_LEN];
	/**
	 * 数据包 body data
	 */
	private byte[] PK_DATA;
	/**
	 * 数据包 body data 长度
	 */
	private int PK_DATA_LEN;

	public void recvData(DataInputStream ins) throws Exception {
		byte head = ins.readByte();
		if (head != (byte) 0xff) {
			throw new Exception("不支持的通讯协议：0x" + Integer.toHexString(head));
		}
		// The length is two bytes, low byte first, each masked to stay unsigned: bytes 0x10 0x00
		// give 16, leaving 11 data bytes.
		PK_LEN = (ins.readByte() & 0xff) | ((ins.readByte() & 0xff) << 8);
		// Lengths below 5 cannot hold the five leading body bytes, and lengths above 12288 would
		// overflow PK_BODY. A valid length is read in full with readFully, which blocks until the
		// bytes arrive and overwrites the previous packet in the shared buffer.
		if (PK_LEN < 5 || PK_LEN > MAX_MSG_LEN) {
			throw new Exception("通讯包长度不合法：" + PK_LEN);
		} else {
			// 读取包body
			ins.readFully(PK_BODY, 0, PK_LEN);
			this.PK_DATA_LEN = PK_LEN - 5;
		}
	}

	public int getPK_HANDLE_CODE() {
		return PK_HANDLE_CODE;
	}

	public int getPK_FLAG() {
		return PK_FLAG;
	}

	public int getPK_CMD_SUB() {
		return PK_CMD_SUB;
	}

	public int getPK_CMD_MAIN() {
		return PK_CMD_MAIN;
	}

	public void setPK_CMD_MAIN(int cMD_MAIN) {
		PK_CMD_MAIN = cMD_MAIN;
	}

	public void setPK_CMD_SUB(int cMD_SUB) {
		PK_CMD_SUB = cMD_SUB;
	}

	public void setPK_FLAG(int pK_FLAG) {
		PK_FLAG = pK_FLAG;
	}

	public void setPK_HANDLE_CODE(int pK_HANDLE_CODE) {
		PK_HANDLE_CODE = pK_HANDLE_CODE;
	}

	public void setPK_BODY(byte[] pK_BODY) {

		try {
			PK_DATA = new byte[PK_DATA_LEN];
		} catch (OutOfMemoryError ex) {
			// 内存不足,退出游戏
			ex.printStackTrace();
			BaseControl.mContext.exitFrame();
		}
		// 跳过5字节包头,复制数据部分
		System.arraycopy(pK_BODY, 5, this.PK_DATA, 0, PK_DATA_LEN);
	}

	public int getPK_DATA_LEN() {
		return PK_DATA_LEN;
	}

	public int getPK_LEN() {
		return PK_LEN;
	}

	public byte[] getPK_DATA() {
		return PK_DATA;
	}

	/**
	 * @return the pK_BODY
	 */
	public byte[] getPK_BODY() {

		return PK_BODY;
	}

}
