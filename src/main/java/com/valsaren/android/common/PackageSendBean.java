package com.valsaren.android.common;

/**
 * 发送的网络包
 */
public class PackageSendBean {
	/**
	 * 数据包 body
	 */
	private byte[] pSendBuffer;

	/**
	 * 数据包 body 大小
	 */
	private short wSendSize;

	/**
	 * 数据包 main cmd id
	 */
	private byte cbMainCmdID;

	/**
	 * 数据包 sub cmd id
	 */
	private byte cbSubCmdID;

	/**
	 * 数据包 handle code
	 */
	private byte bHandleCode;

	/**
	 * Keeps the given array reference, not a copy. With no setters, every field stays as
	 * constructed.
	 */
	public PackageSendBean(byte[] pSendBuffer, short wSendSize,
			byte cbMainCmdID, byte cbSubCmdID, byte bHandleCode) {
		this.pSendBuffer = pSendBuffer;
		this.wSendSize = wSendSize;
		this.cbMainCmdID = cbMainCmdID;
		this.cbSubCmdID = cbSubCmdID;
		this.bHandleCode = bHandleCode;
	}

	public byte getBHandleCode() {
		return bHandleCode;
	}

	public byte getCbMainCmdID() {
		return cbMainCmdID;
	}

	public byte getCbSubCmdID() {
		return cbSubCmdID;
	}

	public byte[] getPSendBuffer() {
		return pSendBuffer;
	}

	public short getWSendSize() {
		return wSendSize;
	}

}
