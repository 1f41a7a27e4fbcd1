/*
 * Frames, scrambles and unscrambles packets for one connection, keeping all its state in static
 * fields. sendData builds a header of 0xFF and a little-endian length, adds a checksum, and
 * substitutes each byte through a rotating lookup table. It then XORs 4-byte blocks with a key
 * that is re-derived from each ciphertext block. decode runs these steps backwards on a received
 * body and fills in the command fields. Keys, table offsets and the packet count carry over
 * between calls, so packets must be handled in stream order, and the first sendData after reset
 * must come before any decode because it seeds the receive key.
 */
package com.valsaren.android.common;

import java.io.DataOutputStream;

/**
 * 功 能：对数据包进行加密和解密
 */
public class Encrypt {

	private Encrypt() {
	}
	/**
	 * Running byte tally: each sent or decoded packet adds its length plus a fixed 54. reset does
	 * not clear it.
	 */
	public static int flux = 0;
	/**
	 * With the packet count back at 0, the next sendData picks a fresh time-seeded key and embeds
	 * it again, and both table offsets restart at 0.
	 */
	public static void reset() {
		m_nTotalSendPackage = 0;
		m_cbSendRoundFrom = 0;
		m_cbRecvRoundFrom = 0;
		m_dwSendXorKey = 0;
		m_dwRecvXorKey = 0;
	}

	/*
	 * 发送与接收用的字节映射表
	 */
	private static byte[] m_SendByteMap;
	private static byte[] m_RecvByteMap;
	static {
		// Each table has 256 entries and is indexed by an unsigned byte value.
		byte[] sendBuff = { 112, 47, 64, 95, 68, -114, 110, 69, 126, -85, 44,
				31, -76, -84, -99, -111, 13, 54, -101, 11, -44, -60, 57, 116,
				-65, 35, 22, 20, 6, -21, 4, 62, 18, 92, -117, -68, 97, 99, -10,
				-91, -31, 101, -40, -11, 90, 7, -16, 19, -14, 32, 107, 74, 36,
				89, -119, 100, -41, 66, 106, 94, 61, 10, 119, -32, -128, 39,
				-72, -59, -116, 14, -6, -118, -43, 41, 86, 87, 108, 83, 103, 65,
				-24, 0, 26, -50, -122, -125, -80, 34, 40, 77, 63, 38, 70, 79,
				111, 43, 114, 58, -15, -115, -105, -107, 73, -124, -27, -29,
				121, -113, 81, 16, -88, -126, -58, -35, -1, -4, -28, -49, -77,
				9, 93, -22, -100, 52, -7, 23, -97, -38, -121, -8, 21, 5, 60,
				-45, -92, -123, 46, -5, -18, 71, 59, -17, 55, 127, -109, -81,
				105, 12, 113, 49, -34, 33, 117, -96, -86, -70, 124, 56, 2, -73,
				-127, 1, -3, -25, 29, -52, -51, -67, 27, 122, 42, -83, 102, -66,
				85, 51, 3, -37, -120, -78, 30, 78, -71, -26, -62, -9, -53, 125,
				-55, 98, -61, -90, -36, -89, 80, -75, 75, -108, -64, -110, 76,
				17, 91, 120, -39, -79, -19, 25, -23, -95, 28, -74, 50, -103,
				-93, 118, -98, 123, 109, -102, 48, -42, -87, 37, -57, -82, -106,
				53, -48, -69, -46, -56, -94, 8, -13, -47, 115, -12, 72, 45,
				-112, -54, -30, 88, -63, 24, 82, -2, -33, 104, -104, 84, -20,
				96, 67, 15 };
		m_SendByteMap = sendBuff;

		byte[] recvBuff = { 81, -95, -98, -80, 30, -125, 28, 45, -23, 119, 61,
				19, -109, 16, 69, -1, 109, -55, 32, 47, 27, -126, 26, 125, -11,
				-49, 82, -88, -46, -92, -76, 11, 49, -105, 87, 25, 52, -33, 91,
				65, 88, 73, -86, 95, 10, -17, -120, 1, -36, -107, -44, -81, 123,
				-29, 17, -114, -99, 22, 97, -116, -124, 60, 31, 90, 2, 79, 57,
				-2, 4, 7, 92, -117, -18, 102, 51, -60, -56, 89, -75, 93, -62,
				108, -10, 77, -5, -82, 74, 75, -13, 53, 44, -54, 33, 120, 59, 3,
				-3, 36, -67, 37, 55, 41, -84, 78, -7, -110, 58, 50, 76, -38, 6,
				94, 0, -108, 96, -20, 23, -104, -41, 62, -53, 106, -87, -39,
				-100, -69, 8, -113, 64, -96, 111, 85, 103, -121, 84, -128, -78,
				54, 71, 34, 68, 99, 5, 107, -16, 15, -57, -112, -59, 101, -30,
				100, -6, -43, -37, 18, 122, 14, -40, 126, -103, -47, -24, -42,
				-122, 39, -65, -63, 110, -34, -102, 9, 13, -85, -31, -111, 86,
				-51, -77, 118, 12, -61, -45, -97, 66, -74, -101, -27, 35, -89,
				-83, 24, -58, -12, -72, -66, 21, 67, 112, -32, -25, -68, -15,
				-70, -91, -90, 83, 117, -28, -21, -26, -123, 20, 72, -35, 56, 42,
				-52, 127, -79, -64, 113, -106, -8, 63, 40, -14, 105, 116, 104,
				-73, -93, 80, -48, 121, 29, -4, -50, -118, -115, 46, 98, 48, -22,
				-19, 43, 38, -71, -127, 124, 70, -119, 115, -94, -9, 114 };
		m_RecvByteMap = recvBuff;
	}

	/**
	 * Treats the seed as unsigned 16 bits. The int product wraps modulo 2^32 and >>>16 keeps its
	 * top half, so the result always lies in 0..65535. For example, seed 0 gives 2533101 >>> 16 =
	 * 38.
	 */
	private static int seedRandMap(short wSeed) {
		int dwHold = wSeed;
		if (dwHold < 0)
			dwHold += 65536;
		return (241103 * dwHold + 2533101) >>> 16;
	}

	/*
	 * 字节映射的轮转偏移，每映射一个字节增加LEN_EXCURSION
	 */
	private static byte m_cbSendRoundFrom = 0;
	/**
	 * These are bytes, so adding 3 wraps past 127. For example, 126 + 3 is stored as -127, which
	 * the index code turns back into 129.
	 */
	private static byte m_cbRecvRoundFrom = 0;

	/**
	 * The branches compute (unsigned data + unsigned offset) mod 256. For example, data -1 (255)
	 * with offset 3 gives 258, reduced to 2. The sum is at most 510, so one subtraction is enough.
	 * The offset advances only after the lookup.
	 */
	private static byte mapSendByte(byte cbData) {
		int index = -1;
		if (cbData < 0 && m_cbSendRoundFrom < 0) {
			index = cbData + 256 + m_cbSendRoundFrom + 256;
		} else if (cbData < 0 && m_cbSendRoundFrom >= 0) {
			index = cbData + 256 + m_cbSendRoundFrom;
		}
		if (cbData >= 0 && m_cbSendRoundFrom < 0) {
			index = cbData + m_cbSendRoundFrom + 256;
		}
		if (cbData >= 0 && m_cbSendRoundFrom >= 0) {
			index = cbData + m_cbSendRoundFrom;
		}
		if (index > 255) {
			index = index - 256;
		}
		byte cbMap = m_SendByteMap[index];
		m_cbSendRoundFrom += LEN_EXCURSION;
		return cbMap;
	}

	/**
	 * Reverses the send order: it looks up the unsigned byte first, then subtracts the offset, and
	 * advances by 3 per byte to stay in step with the sender's count.
	 */
	private static byte mapRecvByte(byte cbData) {
		int index = cbData;
		if (index < 0)
			index += 256;
		byte cbMap = (byte) (m_RecvByteMap[index] - m_cbRecvRoundFrom);
		m_cbRecvRoundFrom += LEN_EXCURSION;
		return cbMap;
	}

	// ////////////////////////////////////////////////////////////////////////
	/**
	 * 数据包XOR解码数据
	 */
	private static final int PACKET_XOR_DATA = 0xa55aa55a;

	/**
	 * A value of 0 marks the packet that creates the key and carries it in its header.
	 */
	private static int m_nTotalSendPackage = 0;
	/**
	 * Holds the key for the next block, chained across packets.
	 */
	private static int m_dwSendXorKey = 0;
	private static int m_dwRecvXorKey = 0;

	/*
	 * 加密用
	 */
	public static void sendData(PackageSendBean prb, DataOutputStream dos) throws Exception {
		short wSendSize = prb.getWSendSize();
		// Caps the payload at 8187 bytes, so the length (plus 4 on the first packet) still fits in
		// a short.
		if (wSendSize > MAX_PACKET - CMD_APPEND_SIZE - 1)
			throw new Exception("要发送的包太大！");
		// Covers the checksum, the four command bytes and the payload (payload + 5 bytes),
		// starting at index 3 after the length prefix.
		short wEncryptLenth = (short) (wSendSize + CMD_HEAD_SIZE
				- CMD_APPEND_SIZE + 1);
		short wSnapCount = 0;
		// Pads the XOR region up to a multiple of 4. For example, a length of 15 gives 1 pad byte.
		if (wEncryptLenth % SNAP_SIZE != 0) {
			wSnapCount = SNAP_SIZE;
			wSnapCount -= wEncryptLenth % SNAP_SIZE;
		}

		int totalLen = wSendSize + LEN_EXCURSION + CMD_HEAD_SIZE - CMD_APPEND_SIZE + wSnapCount + 1;
		// The extra 4 bytes leave room to shift the body when the first packet gains the embedded
		// key. Pad bytes stay zero.
		byte[] szBuffer = new byte[totalLen + CMD_APPEND_SIZE];

		// 三个字节头信息
		szBuffer[0] = (byte) 0xFF;
		szBuffer[1] = (byte) (wEncryptLenth & 0xFF);
		szBuffer[2] = (byte) ((wEncryptLenth & 0xFF00) >>> 8);

		// 命令信息，szBuffer[3]稍后写入校验和
		szBuffer[3] = (byte)0;
		szBuffer[4] = prb.getCbMainCmdID();// 主命令号
		szBuffer[5] = prb.getCbSubCmdID();// 子命令号
		szBuffer[6] = prb.getBHandleCode();// 处理类型号
		szBuffer[7] = 0;// 暂不用

		System.arraycopy(prb.getPSendBuffer(), 0, szBuffer, 8, wSendSize);
		byte cbCheckSum = 0;
		// Sums indices 4 onward, skipping the checksum slot. The negation makes the total,
		// checksum included, 0 mod 256, which decode tests. For example, bytes 1,2,0,0,3 sum to 6,
		// giving a checksum of -6.
		for (int i = CMD_HEAD_SIZE - CMD_APPEND_SIZE; i < wEncryptLenth
				+ LEN_EXCURSION; i++) {
			cbCheckSum += szBuffer[i];
		}
		cbCheckSum = (byte) ((~cbCheckSum) + 1);

		szBuffer[3] = cbCheckSum;

		// The checksum byte is mapped too, but the pad bytes are not.
		for (int i = LEN_EXCURSION; i < wEncryptLenth
				+ LEN_EXCURSION; i++) {
			szBuffer[i] = mapSendByte(szBuffer[i]);
		}
		// 求关键字节
		int dwXorKey = m_dwSendXorKey;
		// The first packet squares the clock, keeps its low 16 bits as the seed, and builds a
		// 32-bit key that also becomes the starting receive key.
		if (m_nTotalSendPackage == 0) {
			long t = System.currentTimeMillis();
			int times = (int) (t * t);
			dwXorKey = seedRandMap((short) times);
			dwXorKey |= (seedRandMap((short) (dwXorKey >>> 16)) << 16);
			dwXorKey ^= PACKET_XOR_DATA;
			m_dwSendXorKey = dwXorKey;
			m_dwRecvXorKey = m_dwSendXorKey;
		}

		// 加密数据
		short wEncrypt = 0;
		int index = LEN_EXCURSION;
		// The block count includes the padding, so the last block XORs the zero pad bytes as well.
		while (wEncrypt < (wEncryptLenth + wSnapCount) / 4) {
			byte b0, b1, b2, b3;
			b0 = (byte) (dwXorKey & 0x000000FF);
			b1 = (byte) ((dwXorKey & 0x0000FF00) >>> 8);
			b2 = (byte) ((dwXorKey & 0x00FF0000) >>> 16);
			b3 = (byte) ((dwXorKey & 0xFF000000) >>> 24);
			szBuffer[index] = (byte) (b0 ^ szBuffer[index]);
			szBuffer[index + 1] = (byte) (b1 ^ szBuffer[index + 1]);
			szBuffer[index + 2] = (byte) (b2 ^ szBuffer[index + 2]);
			szBuffer[index + 3] = (byte) (b3 ^ szBuffer[index + 3]);

			// The next key comes from the ciphertext just written, read as two little-endian
			// 16-bit halves. The short may wrap negative, and seedRandMap adds 65536 back.
			short temp1, temp2;
			temp1 = szBuffer[index];
			if (temp1 < 0)
				temp1 += 256;
			temp1 += ((szBuffer[index + 1] < 0) ? szBuffer[index + 1] + 256
					: szBuffer[index + 1]) << 8;

			temp2 = szBuffer[index + 2];
			if (temp2 < 0)
				temp2 += 256;
			temp2 += ((szBuffer[index + 3] < 0) ? szBuffer[index + 3] + 256
					: szBuffer[index + 3]) << 8;

			dwXorKey = seedRandMap(temp1);
			dwXorKey |= (seedRandMap(temp2) << 16);
			dwXorKey ^= PACKET_XOR_DATA;
			index += 4;
			wEncrypt++;
		}

		if (m_nTotalSendPackage == 0) {
			// 首包把发送密钥的四个字节穿插写入包头
			byte[] tempBuffer = new byte[wSendSize + CMD_HEAD_SIZE
					- CMD_APPEND_SIZE + wSnapCount + 1];
			// Moves the whole encrypted region, pad included, 4 bytes later.
			System.arraycopy(szBuffer, LEN_EXCURSION, tempBuffer, 0,
					tempBuffer.length);
			System.arraycopy(tempBuffer, 0, szBuffer, LEN_EXCURSION + CMD_APPEND_SIZE,
					tempBuffer.length);
			// Produces the layout c0 k0 c1 k1 c2 c3 k2 c4 k3 at indices 3..11, where k is the
			// starting key. Each source slot is read before it is overwritten, so this order must
			// be kept.
			szBuffer[3] = szBuffer[7];
			szBuffer[4] = (byte) (m_dwSendXorKey & 0x000000FF);
			szBuffer[5] = szBuffer[8];
			szBuffer[6] = (byte) ((m_dwSendXorKey & 0x0000FF00) >>> 8);
			szBuffer[7] = szBuffer[9];
			szBuffer[8] = szBuffer[10];
			szBuffer[9] = (byte) ((m_dwSendXorKey & 0x00FF0000) >>> 16);
			szBuffer[10] = szBuffer[11];
			szBuffer[11] = (byte) ((m_dwSendXorKey & 0xFF000000) >>> 24);
			// The length field grows by 4 for the inserted key bytes.
			wEncryptLenth += CMD_APPEND_SIZE;
			szBuffer[1] = (byte) (wEncryptLenth & 0x00FF);
			szBuffer[2] = (byte) ((wEncryptLenth & 0xFF00) >>> 8);
		}

		// 变换当前seed
		m_nTotalSendPackage++;
		// The next packet continues from the key derived from this packet's last block.
		m_dwSendXorKey = dwXorKey;

		// 发送指令
		dos.write(szBuffer, 0, wEncryptLenth + 3);

		// Only the header plus wEncryptLenth bytes are written, so pad bytes never leave the
		// buffer.
		dos.flush();
		flux+=wEncryptLenth+3;
		flux+=54;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////
	/*
	 * 解密用
	 */
	public static void decode(PackageRecvBean prb) throws Exception {
		// PK_LEN counts the bytes after the length prefix. The body array must have room for the
		// wSnapCount pad bytes beyond it.
		byte[] buf = prb.getPK_BODY();

		int wDataSize = prb.getPK_LEN();

		int wSnapCount = 0, wEncrypt = 0;
		if (wDataSize % SNAP_SIZE != 0) {
			wSnapCount = SNAP_SIZE;
			wSnapCount -= wDataSize % SNAP_SIZE;
		}

		flux+=wDataSize;
		flux+=54;
		int dwXorKey = m_dwRecvXorKey;
		int index = 0;
		while (wEncrypt < (wDataSize + wSnapCount) / 4) {
			if (wDataSize % SNAP_SIZE != 0) {
				// The sender leaves pad bytes unsent. A zero pad XORed with the key equals the key
				// byte, so copying the key's upper bytes here rebuilds the full cipher block. For
				// example, length 15 puts b3 at buf[15].
				if (wEncrypt == (wDataSize + wSnapCount) / 4 - 1) {
					byte b0, b1, b2, b3;
					b0 = (byte) (m_dwRecvXorKey & 0x000000FF);
					b1 = (byte) ((m_dwRecvXorKey & 0x0000FF00) >>> 8);
					b2 = (byte) ((m_dwRecvXorKey & 0x00FF0000) >>> 16);
					b3 = (byte) ((m_dwRecvXorKey & 0xFF000000) >>> 24);
					byte[] b_key = { b0, b1, b2, b3 };
					for (int i = 0, n = SNAP_SIZE - wSnapCount; i < wSnapCount; i++, n++) {
						buf[wDataSize + i] = b_key[n];
					}
				}
			}
			// The next key must be derived from the ciphertext before the XOR below overwrites it,
			// matching the sender.
			short temp1, temp2;
			temp1 = buf[index];
			if (temp1 < 0)
				temp1 += 256;
			temp1 += ((buf[index + 1] < 0) ? buf[index + 1] + 256
					: buf[index + 1]) << 8;

			temp2 = buf[index + 2];
			if (temp2 < 0)
				temp2 += 256;
			temp2 += ((buf[index + 3] < 0) ? buf[index + 3] + 256
					: buf[index + 3]) << 8;

			dwXorKey = seedRandMap(temp1);
			dwXorKey |= (seedRandMap(temp2) << 16);
			dwXorKey ^= PACKET_XOR_DATA;

			byte b0, b1, b2, b3;
			b0 = (byte) (m_dwRecvXorKey & 0x000000FF);
			b1 = (byte) ((m_dwRecvXorKey & 0x0000FF00) >>> 8);
			b2 = (byte) ((m_dwRecvXorKey & 0x00FF0000) >>> 16);
			b3 = (byte) ((m_dwRecvXorKey & 0xFF000000) >>> 24);

			buf[index] = (byte) (b0 ^ buf[index]);
			buf[index + 1] = (byte) (b1 ^ buf[index + 1]);
			buf[index + 2] = (byte) (b2 ^ buf[index + 2]);
			buf[index + 3] = (byte) (b3 ^ buf[index + 3]);

			m_dwRecvXorKey = dwXorKey;
			index += 4;

			wEncrypt++;
		}

		byte cbCheckSum = 0;

		// The table lookup is undone before summing. A correct packet's bytes, checksum included,
		// add up to 0.
		for (int i = 0; i < wDataSize; i++) {
			buf[i] = mapRecvByte(buf[i]);
			cbCheckSum += buf[i];
		}
		if (cbCheckSum != 0) { // 数据效验码错误
			System.out.println("无法解析的数据包：效验码错误！包长度＝" + prb.getPK_LEN());
			byte[] buf1 = prb.getPK_BODY();
			System.out.print("十进制数据：" );
			for (int i = 0; i < wDataSize; i++) {
				
					System.out.print(Util.makeByte(buf1[i]) + " ");
					
			}
			System.out.println();
			System.out.print("十六进制数据：" );
			for (int i = 0; i < wDataSize; i++) {
				
					System.out.print("0x"+Integer.toHexString(Util.makeByte(buf1[i])) + " ");
					
			}
			System.out.println();
			throw new Exception("发生致命数据效验错误！如果重新登陆此游戏室仍存在问题，请更换到其它游戏室游戏。");
		}
		// buf[0] holds the checksum, buf[1..4] hold the main, sub, handle and flag bytes, and the
		// payload starts at buf[5].
		int coff = 1;
		prb.setPK_CMD_MAIN(buf[coff]);
		prb.setPK_CMD_SUB(buf[1 + coff]);
		prb.setPK_HANDLE_CODE(buf[2 + coff]);
		prb.setPK_FLAG(buf[3 + coff]);
		prb.setPK_BODY(buf);
	}
	
	
	/**
	 * CMD_APPEND_SIZE is the number of key bytes inserted on the first packet, SNAP_SIZE is the
	 * XOR block size, and LEN_EXCURSION is both the length-prefix size and the per-byte table
	 * offset step.
	 */
	public static final short MAX_PACKET = 8192;
	public static final short CMD_HEAD_SIZE = 8;
	public static final short CMD_APPEND_SIZE = 4;
	public static final short SNAP_SIZE = 4;
	public static final short LEN_EXCURSION = 3;

}
