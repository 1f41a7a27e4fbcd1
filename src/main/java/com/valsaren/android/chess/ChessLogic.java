/*
 * Static move and check rules for a 10-row, 9-column board shared with ChessSurfaceView and
 * indexed [row][col]. The local player, whose chair ID comes from BaseControl.mGameSurfaceView,
 * holds the lower half: its CHESS_JIANG stays in rows 7 to 9 and columns 3 to 5, and its
 * CHESS_BING advances toward row 0. canMoveChess checks the geometry of one move. checkNextJiang
 * makes a move on the board, asks findJiangJun whether the own CHESS_JIANG is attacked, and then
 * undoes the move. checkDead takes an attacker reported by findJiangJun and tries escapes, blocks
 * and captures through the can* helpers, each tested with checkNextJiang. checkThreeStep looks for
 * repeated moves in ChessSurfaceView.tracks.
 */
package com.valsaren.android.chess;

import com.valsaren.android.common.BaseControl;

import java.util.Vector;

/**
 * @类功能说明: 象棋逻辑
 */
public class ChessLogic {
	/**
	 * Board of ChessPointBean squares indexed [row][col], with rows 0 to 9 and columns 0 to 8 as
	 * every loop here assumes. It is the same array object as ChessSurfaceView.chessBoard, so
	 * pieces placed there are seen here. The temporary moves made by checkNextJiang are also
	 * visible to anything that reads that array during the call.
	 */
	private static ChessPointBean[][] chessBoard;

	static {
		// Runs once, when the class is initialised, so ChessSurfaceView.chessBoard must already
		// hold the board at that moment. Only the reference is copied, so a later reassignment of
		// that static field would not reach this one.
		chessBoard = ChessSurfaceView.chessBoard;
	}

	/**
	 * Not instantiable: every member is static and works on the shared board.
	 */
	private ChessLogic() {
	}

	/**
	 * 看走了自己会不会被老将
	 * 
	 */
	public static boolean checkNextJiang(ChessPointBean srcChessPoint, ChessPointBean destChessPoint,
			byte myChairID) {
		// Returns true when moving the piece on srcChessPoint to destChessPoint would leave the
		// CHESS_JIANG of myChairID attacked. If the destination holds a myChairID piece, the
		// method returns false without simulating anything, so a caller that reads false as an
		// acceptable move must check the destination itself.
		boolean ret = false;
		ChessBean srcChess = srcChessPoint.getChess();
		ChessBean destChess = destChessPoint.getChess();
		if (destChess != null && destChess.getChairID() == myChairID) {
			ret = false;
		} else {
			// Makes the move on the shared board, capturing by overwriting whatever stood on the
			// destination; destChess was saved above so it can be put back.
			destChessPoint.setChess(srcChess);
			srcChessPoint.setChess(null);
			// findJiangJun(byte) finds the CHESS_JIANG afresh by scanning its home area, so when
			// the moved piece is the CHESS_JIANG itself the test is made from its new square.
			// Passing the view's own chair ID makes it search rows 7 to 9.
			ret = findJiangJun(myChairID);
			// Undoes the move in reverse order, restoring the captured piece and then the mover,
			// so the board is as it was once the call returns.
			destChessPoint.setChess(destChess);
			srcChessPoint.setChess(srcChess);
		}
		return ret;
	}

	/**
	 * 走棋逻辑
	 * 
	 */
	public static boolean canMoveChess(ChessPointBean src, ChessPointBean dest) {
		// Checks only the geometry of moving the piece on src to dest for the local player's
		// pieces. Whether the move exposes the own CHESS_JIANG is left to checkNextJiang. src must
		// hold a piece, because its value is read without a null test.
		byte myChairID = BaseControl.mGameSurfaceView.myChairID;
		byte chessValue = src.getChess().getValue();
		int srcCol = src.getCol();
		int srcRow = src.getRow();
		int destCol = dest.getCol();
		int destRow = dest.getRow();
		boolean ret = true;
		// A square held by a myChairID piece is never a destination, and this also rejects dest
		// equal to src.
		if (dest.getChess() != null && dest.getChess().getChairID() == myChairID) {
			ret = false;
		} else if (chessValue == ChessConst.CHESS_BING) {
			// CHESS_BING: on rows 5 to 9 it may only step straight, it never moves to a higher
			// row, and it moves one orthogonal step. Example: row 6 col 4 to row 5 col 4 passes to
			// the column test and returns true. Row 6 col 4 to row 6 col 5 fails the first test.
			// Row 4 col 4 to row 4 col 5 is allowed.
			if (srcRow > 4 && srcCol != destCol) {
				ret = false;
			} else if (destRow > srcRow) {
				ret = false;
			} else if (Math.abs(srcCol - destCol) == 1 && srcRow == destRow) {
				ret = true;
			} else if (Math.abs(srcRow - destRow) == 1 && srcCol == destCol) {
				ret = true;
			} else {
				ret = false;
			}
		} else if (chessValue == ChessConst.CHESS_PAO) {
			// CHESS_PAO: must stay on its row or column. The next four blocks handle an occupied
			// destination and require exactly one piece strictly between. The four after them
			// handle an empty destination and require none.
			if (srcCol != destCol && srcRow != destRow) {
				ret = false;
			} else {
				int count = 0;
				// Destination to the right and occupied; the pieces share srcRow here. An adjacent
				// target has zero pieces between and is rejected. Example: src at row 2 col 1 and
				// a target at col 6 with one piece at col 4 gives count 1 and passes.
				if (srcCol + 1 <= destCol) {
					if (dest.getChess() != null) {
						for (int i = srcCol + 1; i < destCol; i++) {
							if (chessBoard[srcRow][i].getChess() != null) {
								count++;
							}
						}
						if (count != 1) {
							ret = false;
							return ret;
						}
					}
				}

				// The same count for the other three directions; count is reset before each scan
				// so that totals from earlier directions do not carry over.
				if (destCol + 1 <= srcCol) {
					if (dest.getChess() != null) {
						count = 0;
						for (int i = destCol + 1; i < srcCol; i++) {
							if (chessBoard[srcRow][i].getChess() != null) {
								count++;
							}
						}
						if (count != 1) {
							ret = false;
							return ret;
						}
					}
				}

				if (srcRow + 1 <= destRow) {
					if (dest.getChess() != null) {
						count = 0;
						for (int i = srcRow + 1; i < destRow; i++) {
							if (chessBoard[i][srcCol].getChess() != null) {
								count++;
							}
						}
						if (count != 1) {
							ret = false;
							return ret;
						}
					}
				}

				if (destRow + 1 <= srcRow) {
					if (dest.getChess() != null) {
						count = 0;
						for (int i = destRow + 1; i < srcRow; i++) {
							if (chessBoard[i][srcCol].getChess() != null) {
								count++;
							}
						}
						if (count != 1) {
							ret = false;
							return ret;
						}
					}
				}

				// Empty destination: the comparisons are strict because an adjacent step has no
				// square between and needs no scan.
				if (srcCol + 1 < destCol) {
					if (dest.getChess() == null) {
						count = 0;
						for (int i = srcCol + 1; i < destCol; i++) {
							if (chessBoard[srcRow][i].getChess() != null) {
								count++;
							}
						}
						if (count != 0) {
							ret = false;
							return ret;
						}
					}
				}

				if (destCol + 1 < srcCol) {
					if (dest.getChess() == null) {
						count = 0;
						for (int i = destCol + 1; i < srcCol; i++) {
							if (chessBoard[srcRow][i].getChess() != null) {
								count++;
							}
						}
						if (count != 0) {
							ret = false;
							return ret;
						}
					}
				}

				if (srcRow + 1 < destRow) {
					if (dest.getChess() == null) {
						count = 0;
						for (int i = srcRow + 1; i < destRow; i++) {
							if (chessBoard[i][srcCol].getChess() != null) {
								count++;
							}
						}
						if (count != 0) {
							ret = false;
							return ret;
						}
					}
				}

				if (destRow + 1 < srcRow) {
					if (dest.getChess() == null) {
						count = 0;
						for (int i = destRow + 1; i < srcRow; i++) {
							if (chessBoard[i][srcCol].getChess() != null) {
								count++;
							}
						}
						if (count != 0) {
							ret = false;
							return ret;
						}
					}
				}

				// Reached only when no direction check returned early.
				ret = true;
			}
		} else if (chessValue == ChessConst.CHESS_CHE) {
			// CHESS_CHE: all four scans run, but with src and dest on one line only the scan along
			// that line has a non-empty range. count is therefore the number of pieces strictly
			// between them, and the move is legal only when it is zero.
			if (srcCol == destCol || srcRow == destRow) {
				int count = 0;
				for (int i = srcCol + 1; i < destCol; i++) {
					if (chessBoard[srcRow][i].getChess() != null) {
						count++;
					}
				}

				for (int i = destCol + 1; i < srcCol; i++) {
					if (chessBoard[srcRow][i].getChess() != null) {
						count++;
					}
				}

				for (int i = srcRow + 1; i < destRow; i++) {
					if (chessBoard[i][srcCol].getChess() != null) {
						count++;
					}
				}

				for (int i = destRow + 1; i < srcRow; i++) {
					if (chessBoard[i][srcCol].getChess() != null) {
						count++;
					}
				}

				ret = count == 0;
			} else {
				ret = false;
			}
		} else if (chessValue == ChessConst.CHESS_MA) {
			// CHESS_MA: the first four tests reject a move whose two-square leg starts next to src
			// on an occupied square; the two-square difference keeps that index on the board. The
			// last two tests accept the two L shapes. Example: row 9 col 1 to row 7 col 2 checks
			// row 8 col 1 and returns true if that square is empty.
			if (srcCol - destCol == 2 && chessBoard[srcRow][srcCol - 1].getChess() != null) {
				ret = false;
			} else if (srcCol - destCol == -2 && chessBoard[srcRow][srcCol + 1].getChess() != null) {
				ret = false;
			} else if (srcRow - destRow == 2 && chessBoard[srcRow - 1][srcCol].getChess() != null) {
				ret = false;
			} else if (srcRow - destRow == -2 && chessBoard[srcRow + 1][srcCol].getChess() != null) {
				ret = false;
			} else if (Math.abs(srcCol - destCol) == 2 && Math.abs(srcRow - destRow) == 1) {
				ret = true;
			} else if (Math.abs(srcCol - destCol) == 1 && Math.abs(srcRow - destRow) == 2) {
				ret = true;
			} else {
				ret = false;
			}
		} else if (chessValue == ChessConst.CHESS_XIANG) {

			// CHESS_XIANG: these four branches matter only when the diagonal square next to src
			// toward dest is occupied, in which case they return false at once. Any ret they set
			// is overwritten by the final test below.
			if (srcCol - destCol == 2 && destRow < srcRow) {
				if (chessBoard[srcRow - 1][srcCol - 1].getChess() != null) {
					ret = false;
					return ret;
				} else {
					ret = true;
				}
			} else if (srcCol - destCol == 2 && destRow > srcRow) {
				if (chessBoard[srcRow + 1][srcCol - 1].getChess() != null) {
					ret = false;
					return ret;
				}
				ret = true;
			} else if (srcCol - destCol == -2 && destRow < srcRow) {
				if (chessBoard[srcRow - 1][srcCol + 1].getChess() != null) {
					ret = false;
					return ret;
				}
				ret = true;
			} else if (srcCol - destCol == -2 && destRow > srcRow) {
				if (chessBoard[srcRow + 1][srcCol + 1].getChess() != null) {
					ret = false;
					return ret;
				}
				ret = true;
			}

			// Final CHESS_XIANG test: the destination must lie in rows 5 to 9 and be exactly two
			// rows and two columns away. Example: row 9 col 2 to row 7 col 4 checks row 8 col 3
			// above, and if that square is empty the result is true.
			if (destRow < 5) {
				ret = false;
			} else if (Math.abs(srcCol - destCol) == 2 && Math.abs(srcRow - destRow) == 2) {
				ret = true;
			} else {
				ret = false;
			}
		} else if (chessValue == ChessConst.CHESS_SI) {

			// CHESS_SI: the destination must be inside columns 3 to 5 and rows 7 to 9, one
			// diagonal step away.
			if (destCol != 3 && destCol != 4 && destCol != 5) {
				ret = false;
			} else if (destRow != 7 && destRow != 8 && destRow != 9) {
				ret = false;
			} else if (Math.abs(srcCol - destCol) == 1 && Math.abs(srcRow - destRow) == 1) {
				ret = true;
			} else {
				ret = false;
			}
		} else if (chessValue == ChessConst.CHESS_JIANG) { // 将的走法

			// The same area limits as CHESS_SI, but the step must be orthogonal.
			if (destCol != 3 && destCol != 4 && destCol != 5) {
				ret = false;
			} else if (destRow != 7 && destRow != 8 && destRow != 9) {
				ret = false;
			} else if (Math.abs(srcCol - destCol) == 1 && srcRow == destRow) {
				ret = true;
			} else if (Math.abs(srcRow - destRow) == 1 && srcCol == destCol) {
				ret = true;
			} else {
				ret = false;
			}
		}
		// A value that matches none of the branches leaves ret at its initial true.
		return ret;
	}

	/**
	 * Short form that stops at the first attacker found and reports only whether there was one.
	 */
	public static boolean findJiangJun(byte chairID) {
		Vector killers = findJiangJun(chairID, false);
		if (killers != null && killers.size() > 0)
			return true;
		else
			return false;
	}

	/**
	 * 看是否将军
	 * 
	 * @param chairID
	 * @return
	 */
	public static Vector findJiangJun(byte chairID, boolean findAll) {
		// Collects the squares of pieces that attack the CHESS_JIANG of chairID, skipping
		// duplicates with indexOf. With findAll false it returns as soon as one square is added.
		// Two sides are assumed: a chairID equal to the view's myChairID means the own CHESS_JIANG
		// in rows 7 to 9, and any other value means the opposing one in rows 0 to 2.
		Vector killers = new Vector(1, 1);
		boolean checkMyself = true;
		byte myChairID = BaseControl.mGameSurfaceView.myChairID;
		if (myChairID != chairID) {
			checkMyself = false;
		}

		// The labelled break leaves jrow and jcol on the first CHESS_JIANG found in the 3 by 3
		// area; its chair ID is not checked. A CHESS_JIANG must be present there, or the loops end
		// with both indices past their ranges.
		int jcol = 0;
		int jrow = 0;
		if (!checkMyself) {
			JS_LABEL: for (jrow = 0; jrow < 3; jrow++) {
				for (jcol = 3; jcol < 6; jcol++) {
					ChessBean tmpChess = chessBoard[jrow][jcol].getChess();
					if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_JIANG) {
						break JS_LABEL;
					}
				}
			}
		} else {
			JS_LABEL: for (jrow = 7; jrow < 10; jrow++) {
				for (jcol = 3; jcol < 6; jcol++) {
					ChessBean tmpChess = chessBoard[jrow][jcol].getChess();
					if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_JIANG) {
						break JS_LABEL;
					}
				}
			}
		}

		ChessPointBean tmpChessPoint;
		ChessBean tmpChess;
		/**
		 * 兵
		 */
		if (checkMyself) {
			// Square in front: one row toward row 0 for the own CHESS_JIANG and toward row 9 for
			// the opposing one. The two side squares follow. The square behind is not tested for
			// CHESS_BING.
			tmpChessPoint = chessBoard[jrow - 1][jcol];
		} else {
			tmpChessPoint = chessBoard[jrow + 1][jcol];
		}

		tmpChess = tmpChessPoint.getChess();
		if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_BING) {
			// isNotSameSide uses checkMyself to decide whether this piece belongs to the side
			// opposing the CHESS_JIANG under test.
			if (isNotSameSide(checkMyself, tmpChess, myChairID)) {
				if (killers.indexOf(tmpChessPoint) < 0) {
					killers.addElement(tmpChessPoint);
				}
				if (!findAll) {
					return killers;
				}
			}
		}

		tmpChessPoint = chessBoard[jrow][jcol - 1];
		tmpChess = tmpChessPoint.getChess();
		if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_BING) {
			if (isNotSameSide(checkMyself, tmpChess, myChairID)) {
				if (killers.indexOf(tmpChessPoint) < 0) {
					killers.addElement(tmpChessPoint);
				}
				if (!findAll) {
					return killers;
				}
			}
		}

		tmpChessPoint = chessBoard[jrow][jcol + 1];
		tmpChess = tmpChessPoint.getChess();
		if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_BING) {
			if (isNotSameSide(checkMyself, tmpChess, myChairID)) {
				if (killers.indexOf(tmpChessPoint) < 0) {
					killers.addElement(tmpChessPoint);
				}
				if (!findAll) {
					return killers;
				}
			}
		}

		/**
		 * 看炮，车，将
		 */
		ChessPointBean chess1 = null;
		ChessPointBean chess2 = null;

		// Scans the column forward from the CHESS_JIANG, recording the first piece met as chess1
		// and the second as chess2. The loop stops at the second piece, so nothing farther is
		// examined.
		if (checkMyself) {
			for (int loop = jrow - 1; loop >= 0; loop--) {
				tmpChessPoint = chessBoard[loop][jcol];
				tmpChess = tmpChessPoint.getChess();
				if (chess1 == null && tmpChess != null) {
					chess1 = tmpChessPoint;
				} else if (chess1 != null && tmpChess != null) {
					chess2 = tmpChessPoint;
					break;
				}
			}
		} else {
			// For the opposing CHESS_JIANG, forward runs toward row 9.
			for (int loop = jrow + 1; loop < 10; loop++) {
				tmpChessPoint = chessBoard[loop][jcol];
				tmpChess = tmpChessPoint.getChess();
				if (chess1 == null && tmpChess != null) {
					chess1 = tmpChessPoint;
				} else if (chess1 != null && tmpChess != null) {
					chess2 = tmpChessPoint;
					break;
				}
			}
		}

		tmpChess = null;
		if (chess1 != null) {
			tmpChess = chess1.getChess();
		}
		// The first piece attacks directly if it is a CHESS_CHE of the other side. A CHESS_JIANG
		// of the other side facing it on an open column also counts.
		if (tmpChess != null && (tmpChess.getValue() == ChessConst.CHESS_JIANG || tmpChess.getValue() == ChessConst.CHESS_CHE)) {
			if (isNotSameSide(checkMyself, tmpChess, myChairID)) {
				if (killers.indexOf(chess1) < 0) {
					killers.addElement(chess1);
				}
				if (!findAll) {
					return killers;
				}
			}
		}

		tmpChess = null;
		if (chess2 != null) {
			tmpChess = chess2.getChess();
		}
		// The second piece attacks if it is a CHESS_PAO, using chess1 as the single piece between,
		// whichever side chess1 belongs to.
		if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_PAO) {
			if (isNotSameSide(checkMyself, tmpChess, myChairID)) {
				if (killers.indexOf(chess2) < 0) {
					killers.addElement(chess2);
				}
				if (!findAll) {
					return killers;
				}
			}
		}

		chess1 = null;
		chess2 = null;

		/**
		 * 看身后的车、炮
		 */
		if (checkMyself && jrow < 9) {
			chess1 = chessBoard[jrow + 1][jcol];
		}
		if (checkMyself && jrow < 8) {
			chess2 = chessBoard[jrow + 2][jcol];
		}
		// For the opposing CHESS_JIANG, behind runs toward row 0, and the bounds stop at row 0.
		if (!checkMyself && jrow > 0) {
			chess1 = chessBoard[jrow - 1][jcol];
		}
		if (!checkMyself && jrow > 1) {
			chess2 = chessBoard[jrow - 2][jcol];
		}
		// An empty first square makes the one behind it the first piece met, with no second.
		if (chess1 != null && chess1.getChess() == null) {
			chess1 = chess2;
			chess2 = null;
		}

		tmpChess = null;
		if (chess1 != null) {
			tmpChess = chess1.getChess();
		}
		// Behind the CHESS_JIANG, the first piece attacks only as a CHESS_CHE and the second only
		// as a CHESS_PAO; there is no CHESS_JIANG test here.
		if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_CHE) {
			if (isNotSameSide(checkMyself, tmpChess, myChairID)) {
				if (killers.indexOf(chess1) < 0) {
					killers.addElement(chess1);
				}
				if (!findAll) {
					return killers;
				}
			}
		}

		tmpChess = null;
		if (chess2 != null) {
			tmpChess = chess2.getChess();
		}
		if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_PAO) {
			if (isNotSameSide(checkMyself, tmpChess, myChairID)) {
				if (killers.indexOf(chess2) < 0) {
					killers.addElement(chess2);
				}
				if (!findAll) {
					return killers;
				}
			}
		}

		chess1 = null;
		chess2 = null;

		/**
		 * 看左右两边的车、炮
		 */
		for (int loop = jcol - 1; loop >= 0; loop--) {
			tmpChessPoint = chessBoard[jrow][loop];
			tmpChess = tmpChessPoint.getChess();
			if (chess1 == null && tmpChess != null) {
				chess1 = tmpChessPoint;
			} else if (chess1 != null && tmpChess != null) {
				chess2 = tmpChessPoint;
				break;
			}
		}

		tmpChess = null;
		if (chess1 != null) {
			tmpChess = chess1.getChess();
		}
		if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_CHE) {
			if (isNotSameSide(checkMyself, tmpChess, myChairID)) {
				if (killers.indexOf(chess1) < 0) {
					killers.addElement(chess1);
				}
				if (!findAll) {
					return killers;
				}
			}
		}

		tmpChess = null;
		if (chess2 != null) {
			tmpChess = chess2.getChess();
		}
		if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_PAO) {
			if (isNotSameSide(checkMyself, tmpChess, myChairID)) {
				if (killers.indexOf(chess2) < 0) {
					killers.addElement(chess2);
				}
				if (!findAll) {
					return killers;
				}
			}
		}

		chess1 = null;
		chess2 = null;

		// The same scan to the right, up to column 8.
		for (int loop = jcol + 1; loop < 9; loop++) {
			tmpChessPoint = chessBoard[jrow][loop];
			tmpChess = tmpChessPoint.getChess();
			if (chess1 == null && tmpChess != null) {
				chess1 = tmpChessPoint;
			} else if (chess1 != null && tmpChess != null) {
				chess2 = tmpChessPoint;
				break;
			}
		}

		tmpChess = null;
		if (chess1 != null) {
			tmpChess = chess1.getChess();
		}
		if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_CHE) {
			if (isNotSameSide(checkMyself, tmpChess, myChairID)) {
				if (killers.indexOf(chess1) < 0) {
					killers.addElement(chess1);
				}
				if (!findAll) {
					return killers;
				}
			}
		}

		tmpChess = null;
		if (chess2 != null) {
			tmpChess = chess2.getChess();
		}
		if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_PAO) {
			if (isNotSameSide(checkMyself, tmpChess, myChairID)) {
				if (killers.indexOf(chess2) < 0) {
					killers.addElement(chess2);
				}
				if (!findAll) {
					return killers;
				}
			}
		}

		chess1 = null;
		chess2 = null;

		// Eight CHESS_MA positions follow. Each is blocked by a square diagonally next to the
		// CHESS_JIANG, which is also the square beside the CHESS_MA along its two-step direction,
		// so each diagonal square serves two positions. Example: a CHESS_MA at jrow - 1, jcol - 2
		// or at jrow - 2, jcol - 1 attacks only while jrow - 1, jcol - 1 is empty. The bounds keep
		// every index on the board.
		if (jrow > 0 && jcol > 1 && chessBoard[jrow - 1][jcol - 1].getChess() == null) {
			tmpChessPoint = chessBoard[jrow - 1][jcol - 2];
			tmpChess = tmpChessPoint.getChess();
			if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_MA) {
				if (isNotSameSide(checkMyself, tmpChess, myChairID)) {
					if (killers.indexOf(tmpChessPoint) < 0) {
						killers.addElement(tmpChessPoint);
					}
					if (!findAll) {
						return killers;
					}
				}
			}
		}

		if (jrow > 1 && jcol > 0 && chessBoard[jrow - 1][jcol - 1].getChess() == null) {
			tmpChessPoint = chessBoard[jrow - 2][jcol - 1];
			tmpChess = tmpChessPoint.getChess();
			if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_MA) {
				if (isNotSameSide(checkMyself, tmpChess, myChairID)) {
					if (killers.indexOf(tmpChessPoint) < 0) {
						killers.addElement(tmpChessPoint);
					}
					if (!findAll) {
						return killers;
					}
				}
			}
		}

		if (jrow > 1 && jcol < 8 && chessBoard[jrow - 1][jcol + 1].getChess() == null) {
			tmpChessPoint = chessBoard[jrow - 2][jcol + 1];
			tmpChess = tmpChessPoint.getChess();
			if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_MA) {
				if (isNotSameSide(checkMyself, tmpChess, myChairID)) {
					if (killers.indexOf(tmpChessPoint) < 0) {
						killers.addElement(tmpChessPoint);
					}
					if (!findAll) {
						return killers;
					}
				}
			}
		}

		if (jrow > 0 && jcol < 7 && chessBoard[jrow - 1][jcol + 1].getChess() == null) {
			tmpChessPoint = chessBoard[jrow - 1][jcol + 2];
			tmpChess = tmpChessPoint.getChess();
			if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_MA) {
				if (isNotSameSide(checkMyself, tmpChess, myChairID)) {
					if (killers.indexOf(tmpChessPoint) < 0) {
						killers.addElement(tmpChessPoint);
					}
					if (!findAll) {
						return killers;
					}
				}
			}
		}

		if (jrow < 9 && jcol < 7 && chessBoard[jrow + 1][jcol + 1].getChess() == null) {
			tmpChessPoint = chessBoard[jrow + 1][jcol + 2];
			tmpChess = tmpChessPoint.getChess();
			if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_MA) {
				if (isNotSameSide(checkMyself, tmpChess, myChairID)) {
					if (killers.indexOf(tmpChessPoint) < 0) {
						killers.addElement(tmpChessPoint);
					}
					if (!findAll) {
						return killers;
					}
				}
			}
		}

		if (jrow < 8 && jcol < 8 && chessBoard[jrow + 1][jcol + 1].getChess() == null) {
			tmpChessPoint = chessBoard[jrow + 2][jcol + 1];
			tmpChess = tmpChessPoint.getChess();
			if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_MA) {
				if (isNotSameSide(checkMyself, tmpChess, myChairID)) {
					if (killers.indexOf(tmpChessPoint) < 0) {
						killers.addElement(tmpChessPoint);
					}
					if (!findAll) {
						return killers;
					}
				}
			}
		}

		if (jrow < 8 && jcol > 0 && chessBoard[jrow + 1][jcol - 1].getChess() == null) {
			tmpChessPoint = chessBoard[jrow + 2][jcol - 1];
			tmpChess = tmpChessPoint.getChess();
			if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_MA) {
				if (isNotSameSide(checkMyself, tmpChess, myChairID)) {
					if (killers.indexOf(tmpChessPoint) < 0) {
						killers.addElement(tmpChessPoint);
					}
					if (!findAll) {
						return killers;
					}
				}
			}
		}

		if (jrow < 9 && jcol > 1 && chessBoard[jrow + 1][jcol - 1].getChess() == null) {
			tmpChessPoint = chessBoard[jrow + 1][jcol - 2];
			tmpChess = tmpChessPoint.getChess();
			if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_MA) {
				if (isNotSameSide(checkMyself, tmpChess, myChairID)) {
					if (killers.indexOf(tmpChessPoint) < 0) {
						killers.addElement(tmpChessPoint);
					}
					if (!findAll) {
						return killers;
					}
				}
			}
		}

		// With findAll true, every attacking square found is in the vector; an empty vector means
		// no attacker.
		return killers;
	}

	/**
	 * True when tmpChess opposes the CHESS_JIANG under test. For the own one (checkMyself), that
	 * is any chair ID other than myChairID; for the opposing one, exactly myChairID. Example: when
	 * checking the own CHESS_JIANG, a piece with myChairID gives false.
	 */
	public static boolean isNotSameSide(boolean checkMyself, ChessBean tmpChess, byte myChairID) {
		return (!checkMyself && tmpChess.getChairID() == myChairID)
				|| (checkMyself && tmpChess.getChairID() != myChairID);
	}

	/**
	 * 看是否3步棋
	 * 
	 * @return
	 */
	public static boolean checkThreeStep() {
		// Reads ChessSurfaceView.tracks as MoveTrackBean entries, newest last, and needs at least
		// 16 of them; with fewer it returns false.
		int size = ChessSurfaceView.tracks.size();
		boolean ret = false;
		if (size >= 16) {
			ChessPointBean srcChessPoint1 = null;
			ChessPointBean destChessPoint1 = null;
			ChessPointBean srcChessPoint2 = null;
			ChessPointBean destChessPoint2 = null;
			int noChange = 0;
			// i from 1 to 16 walks back through the last 16 entries. Odd i (the newest, then every
			// second entry) and even i form two chains. Each entry is compared with the entry two
			// places newer in its chain, and a match, either as is or with source and destination
			// swapped, counts once. The first entry of each chain is compared against the null
			// starting values.
			for (int i = 1; i <= 16; i++) {
				if (i % 2 == 1) {
					MoveTrackBean tmb = (MoveTrackBean) ChessSurfaceView.tracks.elementAt(size - i);
					ChessPointBean tmp1 = tmb.getSrcChessPoint();
					ChessPointBean tmp2 = tmb.getDestChessPoint();
					if ((tmp1.isSamePoint(srcChessPoint1) && tmp2.isSamePoint(destChessPoint1))
							|| (tmp2.isSamePoint(srcChessPoint1) && tmp1.isSamePoint(destChessPoint1))) {
						noChange++;
					}
					srcChessPoint1 = tmb.getSrcChessPoint();
					destChessPoint1 = tmb.getDestChessPoint();
				} else {
					MoveTrackBean tmb = (MoveTrackBean) ChessSurfaceView.tracks.elementAt(size - i);
					ChessPointBean tmp1 = tmb.getSrcChessPoint();
					ChessPointBean tmp2 = tmb.getDestChessPoint();
					if ((tmp1.isSamePoint(srcChessPoint2) && tmp2.isSamePoint(destChessPoint2))
							|| (tmp2.isSamePoint(srcChessPoint2) && tmp1.isSamePoint(destChessPoint2))) {
						noChange++;
					}
					srcChessPoint2 = tmb.getSrcChessPoint();
					destChessPoint2 = tmb.getDestChessPoint();
				}
			}
			// Each chain has seven comparisons between real entries, 14 in all, which is the
			// threshold. Example: both chains shuttling one piece between the same two squares and
			// back match at every comparison and reach 14.
			ret = noChange >= 14;
		}
		return ret;
	}

	/**
	 * Returns true when no reply is found to the attacker examined, working on the own CHESS_JIANG
	 * in rows 7 to 9. A null or empty vector gives false. Only the first attacker whose square
	 * still holds a piece is examined. An empty square makes the method recurse onto the next one.
	 */
	public static boolean checkDead(Vector killers) {
		boolean ret = false;
		if (killers != null && killers.size() >= 1) {
			ChessPointBean killer = (ChessPointBean) killers.firstElement();
			// removeElement changes the caller's vector, which is one entry shorter after each
			// step.
			killers.removeElement(killer);

			ChessBean killChess = killer.getChess();
			if (killChess != null) {
				ChessPointBean myJiang = null;
				// The own CHESS_JIANG is found as in findJiangJun. It must be found, since every
				// helper below reads myJiang's row and column.
				JS_LABEL: for (int jrow = 7; jrow < 10; jrow++) {
					for (int jcol = 3; jcol < 6; jcol++) {
						ChessBean tmpChess = chessBoard[jrow][jcol].getChess();
						if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_JIANG) {
							myJiang = chessBoard[jrow][jcol];
							break JS_LABEL;
						}
					}
				}

				byte chessValue = killer.getChess().getValue();
				switch (chessValue) {
				case ChessConst.CHESS_MA:// 马：能否蹩马腿
					// Each reply is tried in call order: block the leg, step the CHESS_JIANG away,
					// capture the attacker. The first one that works ends the case with false.
					if (canBlockMa(killer, myJiang)) {
						ret = false;
						break;
					}

					if (canJMoveAway(myJiang)) {
						ret = false;
						break;
					}

					if (canMoveTo(killer)) {
						ret = false;
						break;
					}
					ret = true;
					break;
				case ChessConst.CHESS_PAO:// 炮：中间的子能否移开，否则继续按车的方式检查
					// A true result means the piece between can move away safely. The CHESS_PAO
					// then has nothing to jump.
					if (canMoveAwayMiddle(killer, myJiang)) {
						ret = false;
						break;
					}
				case ChessConst.CHESS_CHE:// 车、炮：能否挡住
					// For a CHESS_PAO arriving from the case above, canBlock puts a second piece
					// between, after which the attack needs two jumps and no longer holds.
					if (canBlock(killer, myJiang)) {
						ret = false;
						break;
					}

					if (canJMoveAway(myJiang)) {
						ret = false;
						break;
					}

					// canMoveTo on the attacker's own square asks whether any own piece can
					// capture it.
					if (canMoveTo(killer)) {
						ret = false;
						break;
					}
					ret = true;
					break;
				case ChessConst.CHESS_BING:// 兵
					// The CHESS_BING attacks from an adjacent square, so nothing can be put
					// between; only stepping away or capturing remain.
					if (canJMoveAway(myJiang)) {
						ret = false;
						break;
					}

					if (canMoveTo(killer)) {
						ret = false;
						break;
					}
					ret = true;
					break;
				// Any other attacker value, such as a facing CHESS_JIANG, is treated as having no
				// reply.
				default:
					ret = true;
				}
			} else {
				ret = checkDead(killers);
			}
		}
		return ret;
	}

	/**
	 * Tries the four orthogonal steps of the own CHESS_JIANG that stay inside columns 3 to 5 and
	 * rows 7 to 9 and land on an empty or opposing square. It returns true at the first step that
	 * checkNextJiang reports as leaving it unattacked. Example: from row 9 col 4 it tries col 5,
	 * col 3 and row 8; row 10 is skipped by the bound.
	 */
	public static boolean canJMoveAway(ChessPointBean myJiang) {
		byte myChairID = BaseControl.mGameSurfaceView.myChairID;
		boolean ret = false;
		byte jcol = myJiang.getCol();
		byte jrow = myJiang.getRow();

		if (jcol + 1 <= 5) {
			if (chessBoard[jrow][jcol + 1].getChess() == null
					|| chessBoard[jrow][jcol + 1].getChess().getChairID() != myChairID) {
				if (!checkNextJiang(myJiang, chessBoard[jrow][jcol + 1], myChairID)) {
					ret = true;
					return ret;
				}
			}
		}

		if (jcol - 1 >= 3) {
			if (chessBoard[jrow][jcol - 1].getChess() == null
					|| chessBoard[jrow][jcol - 1].getChess().getChairID() != myChairID) {
				if (!checkNextJiang(myJiang, chessBoard[jrow][jcol - 1], myChairID)) {
					ret = true;
					return ret;
				}
			}
		}

		if (jrow + 1 <= 9) {
			if (chessBoard[jrow + 1][jcol].getChess() == null
					|| chessBoard[jrow + 1][jcol].getChess().getChairID() != myChairID) {
				if (!checkNextJiang(myJiang, chessBoard[jrow + 1][jcol], myChairID)) {
					ret = true;
					return ret;
				}
			}
		}

		if (jrow - 1 >= 7) {
			if (chessBoard[jrow - 1][jcol].getChess() == null
					|| chessBoard[jrow - 1][jcol].getChess().getChairID() != myChairID) {
				if (!checkNextJiang(myJiang, chessBoard[jrow - 1][jcol], myChairID)) {
					ret = true;
					return ret;
				}
			}
		}

		return ret;
	}

	/**
	 * Handles a CHESS_PAO attacker. It finds the piece between the attacker and the own
	 * CHESS_JIANG, and if that piece is the player's, it tries moves that take it off the line. It
	 * returns true when one of them leaves the CHESS_JIANG unattacked per checkNextJiang. The two
	 * pieces must share a row or column with a piece between, because theMiddle is dereferenced.
	 */
	public static boolean canMoveAwayMiddle(ChessPointBean killer, ChessPointBean myJiang) {
		byte kcol = killer.getCol();
		byte krow = killer.getRow();
		byte jcol = myJiang.getCol();
		byte jrow = myJiang.getRow();
		ChessPointBean theMiddle = null;
		boolean ret = false;
		byte myChairID = BaseControl.mGameSurfaceView.myChairID;
		byte start = 0;
		byte end = 0;

		// Row case: scans from one past the lower column to just before the higher one. Example:
		// attacker at col 1 and CHESS_JIANG at col 4 scan cols 2 and 3. When the pieces are not on
		// one row, i and end stay 0 and the increment leaves the loop empty.
		int i = start;
		if (krow == jrow && kcol > jcol) {
			i = jcol;
			end = kcol;
		} else if (krow == jrow) {
			i = kcol;
			end = jcol;
		}
		i++;
		for (; i < end; i++) {
			if (chessBoard[krow][i].getChess() != null) {
				theMiddle = chessBoard[krow][i];
				break;
			}
		}

		byte endRow = 0;
		int scanRow = start;
		// Column case, built the same way. Example: attacker at row 2 and CHESS_JIANG at row 9
		// scan rows 3 to 8.
		if (kcol == jcol && krow > jrow) {
			scanRow = jrow;
			endRow = krow;
		} else if (kcol == jcol) {
			scanRow = krow;
			endRow = jrow;
		}
		scanRow++;
		for (; scanRow < endRow; scanRow++) {
			if (chessBoard[scanRow][kcol].getChess() != null) {
				theMiddle = chessBoard[scanRow][kcol];
				break;
			}
		}

		// theMiddle is the first piece strictly between the two. Only the player's own pieces are
		// tried from here on.
		ChessBean theMiddleChess = theMiddle.getChess();
		int row = theMiddle.getRow();
		int col = theMiddle.getCol();
		if (theMiddleChess != null && theMiddleChess.getChairID() == myChairID) {
			// CHESS_CHE on a column line: a one-square sideways step leaves the column. Only
			// single steps are tried.
			if (theMiddleChess.getValue() == ChessConst.CHESS_CHE && jcol == kcol) {
				if (col + 1 < 9) {
					if (chessBoard[row][col + 1].getChess() == null
							|| chessBoard[row][col + 1].getChess().getChairID() != myChairID) {
						if (!checkNextJiang(theMiddle, chessBoard[row][col + 1], myChairID)) {
							ret = true;
							return ret;
						}
					}
				}

				if (col - 1 >= 0) {
					if (chessBoard[row][col - 1].getChess() == null
							|| chessBoard[row][col - 1].getChess().getChairID() != myChairID) {
						if (!checkNextJiang(theMiddle, chessBoard[row][col - 1], myChairID)) {
							ret = true;
							return ret;
						}
					}
				}
			}

			// CHESS_CHE on a row line: a one-square step up or down.
			if (theMiddleChess.getValue() == ChessConst.CHESS_CHE && jrow == krow) {
				if (row + 1 < 10) {
					if (chessBoard[row + 1][col].getChess() == null
							|| chessBoard[row + 1][col].getChess().getChairID() != myChairID) {
						if (!checkNextJiang(theMiddle, chessBoard[row + 1][col], myChairID)) {
							ret = true;
							return ret;
						}
					}
				}

				if (row - 1 >= 0) {
					if (chessBoard[row - 1][col].getChess() == null
							|| chessBoard[row - 1][col].getChess().getChairID() != myChairID) {
						if (!checkNextJiang(theMiddle, chessBoard[row - 1][col], myChairID)) {
							ret = true;
							return ret;
						}
					}
				}
			}

			// CHESS_BING at rows 0 to 4 tries sideways steps.
			if (theMiddleChess.getValue() == ChessConst.CHESS_BING && row <= 4) {
				if ((chessBoard[row][col - 1].getChess() == null
						|| chessBoard[row][col - 1].getChess().getChairID() != myChairID)
						&& !checkNextJiang(theMiddle, chessBoard[row][col + 1], myChairID)) {
					ret = true;
					return ret;
				}

				if (chessBoard[row][col + 1].getChess() == null
						|| chessBoard[row][col + 1].getChess().getChairID() != myChairID) {
					if (!checkNextJiang(theMiddle, chessBoard[row][col + 1], myChairID)) {
						ret = true;
						return ret;
					}
				}
			}

			// CHESS_MA tries its L-shaped moves. Each needs the square beside it along the
			// two-step direction to be empty, as in canMoveChess.
			if (theMiddleChess.getValue() == ChessConst.CHESS_MA) {
				if (row + 1 < 10 && col + 2 < 9) {
					if (chessBoard[row + 1][col + 2].getChess() == null
							|| chessBoard[row + 1][col + 2].getChess().getChairID() != myChairID) {
						if (chessBoard[row][col + 1].getChess() == null) {
							if (!checkNextJiang(theMiddle, chessBoard[row + 1][col + 2], myChairID)) {
								ret = true;
								return ret;
							}
						}

					}
				}

				if (row + 1 < 10 && col - 2 >= 0) {
					if (chessBoard[row + 1][col - 2].getChess() == null
							|| chessBoard[row + 1][col - 2].getChess().getChairID() != myChairID) {
						if (chessBoard[row][col - 1].getChess() == null) {
							if (!checkNextJiang(theMiddle, chessBoard[row + 1][col - 2], myChairID)) {
								ret = true;
								return ret;
							}
						}
					}
				}

				if (row + 2 < 10) {
					if (chessBoard[row + 2][col - 1].getChess() == null
							|| chessBoard[row + 2][col - 1].getChess().getChairID() != myChairID) {
						if (chessBoard[row + 1][col].getChess() == null) {
							if (!checkNextJiang(theMiddle, chessBoard[row + 2][col - 1], myChairID)) {
								ret = true;
								return ret;
							}
						}
					}
				}

				if (row + 2 < 10) {
					if (chessBoard[row + 2][col + 1].getChess() == null
							|| chessBoard[row + 2][col + 1].getChess().getChairID() != myChairID) {
						if (chessBoard[row + 1][col].getChess() == null) {
							if (!checkNextJiang(theMiddle, chessBoard[row + 2][col + 1], myChairID)) {
								ret = true;
								return ret;
							}
						}
					}
				}

				if (row - 2 >= 0) {
					if (chessBoard[row - 2][col + 1].getChess() == null
							|| chessBoard[row - 2][col + 1].getChess().getChairID() != myChairID) {
						if (chessBoard[row - 1][col].getChess() == null) {
							if (!checkNextJiang(theMiddle, chessBoard[row - 2][col + 1], myChairID)) {
								ret = true;
								return ret;
							}
						}
					}
				}

				if (row - 2 >= 0) {
					if (chessBoard[row - 2][col - 1].getChess() == null
							|| chessBoard[row - 2][col - 1].getChess().getChairID() != myChairID) {
						if (chessBoard[row - 1][col].getChess() == null) {
							if (!checkNextJiang(theMiddle, chessBoard[row - 2][col - 1], myChairID)) {
								ret = true;
								return ret;
							}
						}
					}
				}

				if (col + 2 < 9 && (chessBoard[row - 1][col + 2].getChess() == null
						|| chessBoard[row - 1][col + 2].getChess().getChairID() != myChairID)
						&& chessBoard[row][col + 1].getChess() == null
						&& !checkNextJiang(theMiddle, chessBoard[row - 1][col + 2], myChairID)) {
					ret = true;
					return ret;
				}

				if (col - 2 >= 0) {
					if (chessBoard[row - 1][col - 2].getChess() == null
							|| chessBoard[row - 1][col - 2].getChess().getChairID() != myChairID) {
						if (chessBoard[row][col - 1].getChess() == null) {
							if (!checkNextJiang(theMiddle, chessBoard[row - 1][col - 2], myChairID)) {
								ret = true;
								return ret;
							}
						}
					}
				}
			}

			// CHESS_PAO first tries a plain step to an empty neighbour off the line. Then, for
			// each direction, it tries a capture over one piece: the loops count pieces outward
			// and keep the second as the target. Example: at row 5 col 2, with pieces at col 4 and
			// an opposing one at col 7, the right scan ends with count 2 and tests capturing at
			// col 7.
			if (theMiddleChess.getValue() == ChessConst.CHESS_PAO) {
				// jcol == col means the line runs along this column, so a sideways step leaves it.
				if (chessBoard[row][col + 1].getChess() == null && jcol == col) {
					if (!checkNextJiang(theMiddle, chessBoard[row][col + 1], myChairID)) {
						ret = true;
						return ret;
					}
				}

				ChessPointBean secondChess = null;
				int count = 0;
				for (i = col + 1; i < 9; i++) {
					if (count < 2) {
						if (chessBoard[row][i].getChess() != null) {
							secondChess = chessBoard[row][i];
							count++;
						}
					} else {
						break;
					}
				}
				// count reaches 2 only when two pieces lie in that direction, and the second must
				// be opposing to be taken.
				if (count == 2 && secondChess.getChess().getChairID() != myChairID) {
					if (!checkNextJiang(theMiddle, secondChess, myChairID)) {
						ret = true;
						return ret;
					}
				}

				count = 0;
				// The same steps to the left. count is reset, and secondChess is overwritten
				// whenever a piece is counted.
				if (chessBoard[row][col - 1].getChess() == null && jcol == col) {
					if (!checkNextJiang(theMiddle, chessBoard[row][col - 1], myChairID)) {
						ret = true;
						return ret;
					}
				}

				for (i = col - 1; i >= 0 && count < 2; i--) {
					if (chessBoard[row][i].getChess() != null) {
						secondChess = chessBoard[row][i];
						count++;
					}
				}
				if (count == 2 && secondChess.getChess().getChairID() != myChairID) {
					if (!checkNextJiang(theMiddle, secondChess, myChairID)) {
						ret = true;
						return ret;
					}
				}

				count = 0;
				// Row-line case (jrow == row): a step up or down leaves the row; the column
				// captures up and down follow.
				if (chessBoard[row - 1][col].getChess() == null && jrow == row) {
					if (!checkNextJiang(theMiddle, chessBoard[row - 1][col], myChairID)) {
						ret = true;
						return ret;
					}
				}

				for (i = row - 1; i >= 0 && count < 2; i--) {
					if (chessBoard[i][col].getChess() != null) {
						secondChess = chessBoard[i][col];
						count++;
					}
				}
				if (count == 2 && secondChess.getChess().getChairID() != myChairID) {
					if (!checkNextJiang(theMiddle, secondChess, myChairID)) {
						ret = true;
						return ret;
					}
				}

				count = 0;
				if (chessBoard[row + 1][col].getChess() == null && jrow == row) {
					if (!checkNextJiang(theMiddle, chessBoard[row + 1][col], myChairID)) {
						ret = true;
						return ret;
					}
				}

				for (i = row + 1; i < 10 && count < 2; i++) {
					if (chessBoard[i][col].getChess() != null) {
						secondChess = chessBoard[i][col];
						count++;
					}
				}
				if (count == 2 && secondChess.getChess().getChairID() != myChairID) {
					if (!checkNextJiang(theMiddle, secondChess, myChairID)) {
						ret = true;
						return ret;
					}
				}

			}

			// CHESS_XIANG tries its four two-step diagonals, each needing the square between
			// empty.
			if (theMiddleChess.getValue() == ChessConst.CHESS_XIANG) {
				if (row + 2 <= 9) {
					if (chessBoard[row + 2][col + 2].getChess() == null
							|| chessBoard[row + 2][col + 2].getChess().getChairID() != myChairID) {
						if (chessBoard[row + 1][col + 1].getChess() == null) {
							if (!checkNextJiang(theMiddle, chessBoard[row + 2][col + 2], myChairID)) {
								ret = true;
								return ret;
							}
						}

					}
				}

				if (row + 2 <= 9) {
					if (chessBoard[row + 2][col - 2].getChess() == null
							|| chessBoard[row + 2][col - 2].getChess().getChairID() != myChairID) {
						if (chessBoard[row + 1][col - 1].getChess() == null) {
							if (!checkNextJiang(theMiddle, chessBoard[row + 2][col - 2], myChairID)) {
								ret = true;
								return ret;
							}
						}
					}
				}

				if (chessBoard[row - 2][col + 2].getChess() == null
						|| chessBoard[row - 2][col + 2].getChess().getChairID() != myChairID) {
					if (chessBoard[row - 1][col + 1].getChess() == null) {
						if (!checkNextJiang(theMiddle, chessBoard[row - 2][col + 2], myChairID)) {
							ret = true;
							return ret;
						}
					}
				}

				if (chessBoard[row - 2][col - 2].getChess() == null
						|| chessBoard[row - 2][col - 2].getChess().getChairID() != myChairID) {
					if (chessBoard[row - 1][col - 1].getChess() == null) {
						if (!checkNextJiang(theMiddle, chessBoard[row - 2][col - 2], myChairID)) {
							ret = true;
							return ret;
						}
					}
				}
			}

			// CHESS_SI moves between the corners of the 3 by 3 area and its centre at row 8 col 4:
			// from a corner it tries the centre, and from the centre it tries all four corners.
			if (theMiddleChess.getValue() == ChessConst.CHESS_SI) {
				if ((row == 7 || row == 9) && (col == 3 || col == 5)) {
					if (chessBoard[8][4].getChess() == null
							|| chessBoard[8][4].getChess().getChairID() != myChairID) {
						if (!checkNextJiang(theMiddle, chessBoard[8][4], myChairID)) {
							ret = true;
							return ret;
						}
					}
				}

				if (row == 8 && col == 4) {

					if (chessBoard[9][3].getChess() == null
							|| chessBoard[9][3].getChess().getChairID() != myChairID) {
						if (!checkNextJiang(theMiddle, chessBoard[9][3], myChairID)) {
							ret = true;
							return ret;
						}
					}

					if (chessBoard[9][5].getChess() == null
							|| chessBoard[9][5].getChess().getChairID() != myChairID) {
						if (!checkNextJiang(theMiddle, chessBoard[9][5], myChairID)) {
							ret = true;
							return ret;
						}
					}

					if (chessBoard[7][3].getChess() == null
							|| chessBoard[7][3].getChess().getChairID() != myChairID) {
						if (!checkNextJiang(theMiddle, chessBoard[7][3], myChairID)) {
							ret = true;
							return ret;
						}
					}

					if (chessBoard[7][5].getChess() == null
							|| chessBoard[7][5].getChess().getChairID() != myChairID) {
						if (!checkNextJiang(theMiddle, chessBoard[7][5], myChairID)) {
							ret = true;
							return ret;
						}
					}
				}
			}

		}
		// False when the piece between is not the player's, or when no tried move leaves the
		// CHESS_JIANG unattacked.
		return ret;
	}

	/**
	 * For an attacker on the CHESS_JIANG's row or column, asks canMoveTo for each square strictly
	 * between them and returns true at the first square some own piece can reach safely. Example:
	 * an attacker at row 2 col 4 and the CHESS_JIANG at row 9 col 4 try rows 3 to 8 of column 4 in
	 * order. Pieces on different lines try nothing and give false.
	 */
	public static boolean canBlock(ChessPointBean killer, ChessPointBean myJiang) {
		boolean ret = false;
		byte kcol = killer.getCol();
		byte krow = killer.getRow();
		byte jcol = myJiang.getCol();
		byte jrow = myJiang.getRow();
		int i = 0;
		if (kcol == jcol && krow > jrow) {
			for (i = jrow + 1; i < krow; i++) {
				if (canMoveTo(chessBoard[i][kcol])) {
					ret = true;
					return ret;
				}
			}
		}

		if (kcol == jcol && krow < jrow) {
			for (i = krow + 1; i < jrow; i++) {
				if (canMoveTo(chessBoard[i][kcol])) {
					ret = true;
					return ret;
				}
			}
		}

		if (kcol > jcol && krow == jrow) {
			for (i = jcol + 1; i < kcol; i++) {
				if (canMoveTo(chessBoard[krow][i])) {
					ret = true;
					return ret;
				}
			}
		}

		if (kcol < jcol && krow == jrow) {
			for (i = kcol + 1; i < jcol; i++) {
				if (canMoveTo(chessBoard[krow][i])) {
					ret = true;
					return ret;
				}
			}
		}
		return ret;
	}

	/**
	 * The blocking square for a CHESS_MA attack is the CHESS_JIANG's diagonal neighbour on the
	 * attacker's side. It is chosen by the signs of the row and column differences and then passed
	 * to canMoveTo. Example: a CHESS_JIANG at row 9 col 4 and a CHESS_MA at row 7 col 3 select row
	 * 8 col 3.
	 */
	public static boolean canBlockMa(ChessPointBean killer, ChessPointBean myJiang) {
		boolean ret = false;
		byte kcol = killer.getCol();
		byte krow = killer.getRow();
		byte jcol = myJiang.getCol();
		byte jrow = myJiang.getRow();

		if (krow > jrow && kcol > jcol) {
			// The row below is bounded for a CHESS_JIANG on row 9. Columns stay on the board
			// because the CHESS_JIANG is in columns 3 to 5.
			if (jrow + 1 < 10) {
				if (canMoveTo(chessBoard[jrow + 1][jcol + 1])) {
					ret = true;
					return ret;
				}
			}
		}

		if (krow > jrow && kcol < jcol) {
			if (jrow + 1 < 10) {
				if (canMoveTo(chessBoard[jrow + 1][jcol - 1])) {
					ret = true;
					return ret;
				}
			}
		}

		if (krow < jrow && kcol > jcol) {
			// The row above needs no bound, because the own CHESS_JIANG is at row 7 or more.
			if (canMoveTo(chessBoard[jrow - 1][jcol + 1])) {
				ret = true;
				return ret;
			}
		}

		if (krow < jrow && kcol < jcol) {
			if (canMoveTo(chessBoard[jrow - 1][jcol - 1])) {
				ret = true;
				return ret;
			}
		}

		return ret;

	}

	public static boolean canMoveTo(ChessPointBean destChessPoint) {// 是否有己方棋子能走到该位置且走后不被将军
		boolean ret = false;
		// Candidates are tried by piece type in a fixed order: CHESS_JIANG, CHESS_BING, CHESS_CHE,
		// CHESS_MA, CHESS_PAO, CHESS_XIANG, CHESS_SI. Each is tested with checkNextJiang, and the
		// first acceptable one returns true. A square holding an own piece is rejected before any
		// search.
		byte myChairID = BaseControl.mGameSurfaceView.myChairID;
		if (destChessPoint.getChess() == null || destChessPoint.getChess().getChairID() != myChairID) {
			byte col = destChessPoint.getCol();
			byte row = destChessPoint.getRow();
			// Neighbours are stored as {column, row}, so lookups index
			// chessBoard[pos[i][1]][pos[i][0]].
			int[][] pos = { { col - 1, row }, { col + 1, row }, { col, row - 1 }, { col, row + 1 } };
			for (int i = 0; i < 4; i++) {
				// An own CHESS_JIANG counts only when both the target and its neighbour lie in
				// columns 3 to 5 and rows 7 to 9.
				if (col > 2 && col < 6 && row > 6 && row < 10) {// 将可以走这个位置
					if (pos[i][0] > 2 && pos[i][0] < 6 && pos[i][1] > 6 && pos[i][1] < 10) {// 将能够走这个位置
						if (chessBoard[pos[i][1]][pos[i][0]].getChess() != null
								&& chessBoard[pos[i][1]][pos[i][0]].getChess().getValue() == ChessConst.CHESS_JIANG
								&& chessBoard[pos[i][1]][pos[i][0]].getChess().getChairID() == myChairID) {
							if (!checkNextJiang(chessBoard[pos[i][1]][pos[i][0]], destChessPoint, myChairID)) {
								ret = true;
								return ret;
							}
						}
					}
				}
			}

			// An own CHESS_BING reaches the target sideways only at rows 0 to 4, matching its
			// moves in canMoveChess.
			if (row <= 4) {
				if (chessBoard[row][col + 1].getChess() != null
						&& chessBoard[row][col + 1].getChess().getValue() == ChessConst.CHESS_BING
						&& chessBoard[row][col + 1].getChess().getChairID() == myChairID) {
					if (!checkNextJiang(chessBoard[row][col + 1], destChessPoint, myChairID)) {
						ret = true;
						return ret;
					}
				}
			}

			if (row <= 4) {
				if (chessBoard[row][col - 1].getChess() != null
						&& chessBoard[row][col - 1].getChess().getValue() == ChessConst.CHESS_BING
						&& chessBoard[row][col - 1].getChess().getChairID() == myChairID) {
					if (!checkNextJiang(chessBoard[row][col - 1], destChessPoint, myChairID)) {
						ret = true;
						return ret;
					}
				}
			}

			// From the square below, row + 1, a CHESS_BING steps forward onto the target at any
			// row.
			if (row + 1 < 10) {
				if (chessBoard[row + 1][col].getChess() != null
						&& chessBoard[row + 1][col].getChess().getValue() == ChessConst.CHESS_BING
						&& chessBoard[row + 1][col].getChess().getChairID() == myChairID) {
					if (!checkNextJiang(chessBoard[row + 1][col], destChessPoint, myChairID)) {
						ret = true;
						return ret;
					}
				}
			}

			// Each CHESS_CHE scan stops at the first piece in its direction, so only an
			// unobstructed own CHESS_CHE is tried.
			for (int i = col - 1; i >= 0; i--) {
				if (chessBoard[row][i].getChess() != null
						&& chessBoard[row][i].getChess().getValue() == ChessConst.CHESS_CHE
						&& chessBoard[row][i].getChess().getChairID() == myChairID) {
					if (!checkNextJiang(chessBoard[row][i], destChessPoint, myChairID)) {
						ret = true;
						return ret;
					}
				}

				if (chessBoard[row][i].getChess() != null) {
					break;
				}
			}

			for (int i = col + 1; i < 9; i++) {
				if (chessBoard[row][i].getChess() != null
						&& chessBoard[row][i].getChess().getValue() == ChessConst.CHESS_CHE
						&& chessBoard[row][i].getChess().getChairID() == myChairID) {
					if (!checkNextJiang(chessBoard[row][i], destChessPoint, myChairID)) {
						ret = true;
						return ret;
					}
				}

				if (chessBoard[row][i].getChess() != null) {
					break;
				}
			}

			// The same scans up and down the column, within rows 0 to 9.
			for (int i = row - 1; i >= 0; i--) {
				if (chessBoard[i][col].getChess() != null
						&& chessBoard[i][col].getChess().getValue() == ChessConst.CHESS_CHE
						&& chessBoard[i][col].getChess().getChairID() == myChairID) {
					if (!checkNextJiang(chessBoard[i][col], destChessPoint, myChairID)) {
						ret = true;
						return ret;
					}
				}

				if (chessBoard[i][col].getChess() != null) {
					break;
				}
			}

			for (int i = row + 1; i < 10; i++) {
				if (chessBoard[i][col].getChess() != null
						&& chessBoard[i][col].getChess().getValue() == ChessConst.CHESS_CHE
						&& chessBoard[i][col].getChess().getChairID() == myChairID) {
					if (!checkNextJiang(chessBoard[i][col], destChessPoint, myChairID)) {
						ret = true;
						return ret;
					}
				}

				if (chessBoard[i][col].getChess() != null) {
					break;
				}
			}

			// CHESS_MA sources sit at the eight L offsets. Each needs the square beside the
			// CHESS_MA toward the target along its two-step direction to be empty. Example: a
			// CHESS_MA at row + 1, col + 2 needs row + 1, col + 1 empty.
			if (row + 1 < 10 && col + 2 < 9) {
				if (chessBoard[row + 1][col + 2].getChess() != null
						&& chessBoard[row + 1][col + 2].getChess().getValue() == ChessConst.CHESS_MA
						&& chessBoard[row + 1][col + 2].getChess().getChairID() == myChairID) {
					if (chessBoard[row + 1][col + 1].getChess() == null) {
						if (!checkNextJiang(chessBoard[row + 1][col + 2], destChessPoint, myChairID)) {
							ret = true;
							return ret;
						}
					}
				}
			}

			if (row + 1 < 10 && col - 2 >= 0) {
				if (chessBoard[row + 1][col - 2].getChess() != null
						&& chessBoard[row + 1][col - 2].getChess().getValue() == ChessConst.CHESS_MA
						&& chessBoard[row + 1][col - 2].getChess().getChairID() == myChairID) {
					if (chessBoard[row + 1][col - 1].getChess() == null) {
						if (!checkNextJiang(chessBoard[row + 1][col - 2], destChessPoint, myChairID)) {
							ret = true;
							return ret;
						}
					}
				}
			}

			if (row - 1 >= 0 && col + 2 < 9) {
				if (chessBoard[row - 1][col + 2].getChess() != null
						&& chessBoard[row - 1][col + 2].getChess().getValue() == ChessConst.CHESS_MA
						&& chessBoard[row - 1][col + 2].getChess().getChairID() == myChairID) {
					if (chessBoard[row - 1][col + 1].getChess() == null) {
						if (!checkNextJiang(chessBoard[row - 1][col + 2], destChessPoint, myChairID)) {
							ret = true;
							return ret;
						}
					}
				}
			}

			if (row - 1 >= 0 && col - 2 >= 0) {
				if (chessBoard[row - 1][col - 2].getChess() != null
						&& chessBoard[row - 1][col - 2].getChess().getValue() == ChessConst.CHESS_MA
						&& chessBoard[row - 1][col - 2].getChess().getChairID() == myChairID) {
					if (chessBoard[row - 1][col - 1].getChess() == null) {
						if (!checkNextJiang(chessBoard[row - 1][col - 2], destChessPoint, myChairID)) {
							ret = true;
							return ret;
						}
					}
				}
			}

			if (row + 2 < 10 && col + 1 < 9) {
				if (chessBoard[row + 2][col + 1].getChess() != null
						&& chessBoard[row + 2][col + 1].getChess().getValue() == ChessConst.CHESS_MA
						&& chessBoard[row + 2][col + 1].getChess().getChairID() == myChairID) {
					if (chessBoard[row + 1][col + 1].getChess() == null) {
						if (!checkNextJiang(chessBoard[row + 2][col + 1], destChessPoint, myChairID)) {
							ret = true;
							return ret;
						}
					}
				}
			}

			if (row + 2 < 10 && col - 1 >= 0) {
				if (chessBoard[row + 2][col - 1].getChess() != null
						&& chessBoard[row + 2][col - 1].getChess().getValue() == ChessConst.CHESS_MA
						&& chessBoard[row + 2][col - 1].getChess().getChairID() == myChairID) {
					if (chessBoard[row + 1][col - 1].getChess() == null) {
						if (!checkNextJiang(chessBoard[row + 2][col - 1], destChessPoint, myChairID)) {
							ret = true;
							return ret;
						}
					}
				}
			}

			if (row - 2 >= 0 && col + 1 < 9) {
				if (chessBoard[row - 2][col + 1].getChess() != null
						&& chessBoard[row - 2][col + 1].getChess().getValue() == ChessConst.CHESS_MA
						&& chessBoard[row - 2][col + 1].getChess().getChairID() == myChairID) {
					if (chessBoard[row - 1][col + 1].getChess() == null) {
						if (!checkNextJiang(chessBoard[row - 2][col + 1], destChessPoint, myChairID)) {
							ret = true;
							return ret;
						}
					}
				}
			}

			if (row - 2 >= 0 && col - 1 >= 0) {
				if (chessBoard[row - 2][col - 1].getChess() != null
						&& chessBoard[row - 2][col - 1].getChess().getValue() == ChessConst.CHESS_MA
						&& chessBoard[row - 2][col - 1].getChess().getChairID() == myChairID) {
					if (chessBoard[row - 1][col - 1].getChess() == null) {
						if (!checkNextJiang(chessBoard[row - 2][col - 1], destChessPoint, myChairID)) {
							ret = true;
							return ret;
						}
					}
				}
			}

			// CHESS_PAO in each of four directions: the first piece met may move onto an empty
			// target, and the second may capture an opposing piece on the target by jumping the
			// first.
			ChessPointBean chess1 = null;
			ChessPointBean chess2 = null;
			for (int i = col - 1; i >= 0; i--) {
				ChessPointBean tmpChessPoint = chessBoard[row][i];
				ChessBean tmpChess = tmpChessPoint.getChess();
				if (chess1 == null && tmpChess != null) {
					chess1 = tmpChessPoint;
				} else if (chess1 != null && tmpChess != null) {
					chess2 = tmpChessPoint;
					break;
				}
			}

			ChessBean tmpChess = null;
			if (chess1 != null) {
				tmpChess = chess1.getChess();
			}
			if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_PAO && tmpChess.getChairID() == myChairID
					&& destChessPoint.getChess() == null) {
				if (!checkNextJiang(chess1, destChessPoint, myChairID)) {
					ret = true;
					return ret;
				}
			}

			tmpChess = null;
			if (chess2 != null) {
				tmpChess = chess2.getChess();
			}
			// The target is already known to be empty or opposing, so the non-null test here picks
			// the capture case.
			if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_PAO && tmpChess.getChairID() == myChairID
					&& destChessPoint.getChess() != null
					&& destChessPoint.getChess().getChairID() != myChairID) {
				if (!checkNextJiang(chess2, destChessPoint, myChairID)) {
					ret = true;
					return ret;
				}
			}

			chess1 = null;
			chess2 = null;
			// The same two checks to the right, then up and down the column.
			for (int i = col + 1; i < 9; i++) {
				ChessPointBean tmpChessPoint = chessBoard[row][i];
				tmpChess = tmpChessPoint.getChess();
				if (chess1 == null && tmpChess != null) {
					chess1 = tmpChessPoint;
				} else if (chess1 != null && tmpChess != null) {
					chess2 = tmpChessPoint;
					break;
				}
			}

			tmpChess = null;
			if (chess1 != null) {
				tmpChess = chess1.getChess();
			}
			if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_PAO && tmpChess.getChairID() == myChairID
					&& destChessPoint.getChess() == null) {
				if (!checkNextJiang(chess1, destChessPoint, myChairID)) {
					ret = true;
					return ret;
				}
			}

			tmpChess = null;
			if (chess2 != null) {
				tmpChess = chess2.getChess();
			}
			if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_PAO && tmpChess.getChairID() == myChairID
					&& destChessPoint.getChess() != null
					&& destChessPoint.getChess().getChairID() != myChairID) {
				if (!checkNextJiang(chess2, destChessPoint, myChairID)) {
					ret = true;
					return ret;
				}
			}

			chess1 = null;
			chess2 = null;
			for (int i = row - 1; i >= 0; i--) {
				ChessPointBean tmpChessPoint = chessBoard[i][col];
				tmpChess = tmpChessPoint.getChess();
				if (chess1 == null && tmpChess != null) {
					chess1 = tmpChessPoint;
				} else if (chess1 != null && tmpChess != null) {
					chess2 = tmpChessPoint;
					break;
				}
			}

			tmpChess = null;
			if (chess1 != null) {
				tmpChess = chess1.getChess();
			}
			if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_PAO && tmpChess.getChairID() == myChairID
					&& destChessPoint.getChess() == null) {
				if (!checkNextJiang(chess1, destChessPoint, myChairID)) {
					ret = true;
					return ret;
				}
			}

			tmpChess = null;
			if (chess2 != null) {
				tmpChess = chess2.getChess();
			}
			if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_PAO && tmpChess.getChairID() == myChairID
					&& destChessPoint.getChess() != null
					&& destChessPoint.getChess().getChairID() != myChairID) {
				if (!checkNextJiang(chess2, destChessPoint, myChairID)) {
					ret = true;
					return ret;
				}
			}

			chess1 = null;
			chess2 = null;
			for (int i = row + 1; i < 10; i++) {
				ChessPointBean tmpChessPoint = chessBoard[i][col];
				tmpChess = tmpChessPoint.getChess();
				if (chess1 == null && tmpChess != null) {
					chess1 = tmpChessPoint;
				} else if (chess1 != null && tmpChess != null) {
					chess2 = tmpChessPoint;
					break;
				}
			}

			tmpChess = null;
			if (chess1 != null) {
				tmpChess = chess1.getChess();
			}
			if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_PAO && tmpChess.getChairID() == myChairID
					&& destChessPoint.getChess() == null) {
				if (!checkNextJiang(chess1, destChessPoint, myChairID)) {
					ret = true;
					return ret;
				}
			}

			tmpChess = null;
			if (chess2 != null) {
				tmpChess = chess2.getChess();
			}
			if (tmpChess != null && tmpChess.getValue() == ChessConst.CHESS_PAO && tmpChess.getChairID() == myChairID
					&& destChessPoint.getChess() != null
					&& destChessPoint.getChess().getChairID() != myChairID) {
				if (!checkNextJiang(chess2, destChessPoint, myChairID)) {
					ret = true;
					return ret;
				}
			}

			// Value 2 may come from two diagonal steps away, with the midpoint empty, and does not
			// cross the river (rows 0 to 4).
			if (row >= 5 && row + 2 < 10 && col + 2 < 9) {
				if (chessBoard[row + 2][col + 2].getChess() != null
						&& chessBoard[row + 2][col + 2].getChess().getValue() == ChessConst.CHESS_XIANG
						&& chessBoard[row + 2][col + 2].getChess().getChairID() == myChairID) {
					if (chessBoard[row + 1][col + 1].getChess() == null) {
						if (!checkNextJiang(chessBoard[row + 2][col + 2], destChessPoint, myChairID)) {
							ret = true;
							return ret;
						}
					}
				}
			}

			if (row >= 5 && row + 2 < 10 && col - 2 >= 0) {
				if (chessBoard[row + 2][col - 2].getChess() != null
						&& chessBoard[row + 2][col - 2].getChess().getValue() == ChessConst.CHESS_XIANG
						&& chessBoard[row + 2][col - 2].getChess().getChairID() == myChairID) {
					if (chessBoard[row + 1][col - 1].getChess() == null) {
						if (!checkNextJiang(chessBoard[row + 2][col - 2], destChessPoint, myChairID)) {
							ret = true;
							return ret;
						}
					}
				}
			}

			if (row - 2 >= 0 && col + 2 < 9) {
				if (chessBoard[row - 2][col + 2].getChess() != null
						&& chessBoard[row - 2][col + 2].getChess().getValue() == ChessConst.CHESS_XIANG
						&& chessBoard[row - 2][col + 2].getChess().getChairID() == myChairID) {
					if (chessBoard[row - 1][col + 1].getChess() == null) {
						if (!checkNextJiang(chessBoard[row - 2][col + 2], destChessPoint, myChairID)) {
							ret = true;
							return ret;
						}
					}
				}
			}

			if (row - 2 >= 0 && col - 2 >= 0) {
				if (chessBoard[row - 2][col - 2].getChess() != null
						&& chessBoard[row - 2][col - 2].getChess().getValue() == ChessConst.CHESS_XIANG
						&& chessBoard[row - 2][col - 2].getChess().getChairID() == myChairID) {
					if (chessBoard[row - 1][col - 1].getChess() == null) {
						if (!checkNextJiang(chessBoard[row - 2][col - 2], destChessPoint, myChairID)) {
							ret = true;
							return ret;
						}
					}
				}
			}

			// CHESS_SI sources are the diagonal neighbours of a target inside columns 3 to 5 and
			// rows 7 to 9.
			if (col >= 3 && col <= 5 && row >= 7 && row <= 9) {
				if (row + 1 < 10) {
					if (chessBoard[row + 1][col + 1].getChess() != null
							&& chessBoard[row + 1][col + 1].getChess().getValue() == ChessConst.CHESS_SI
							&& chessBoard[row + 1][col + 1].getChess().getChairID() == myChairID) {
						if (!checkNextJiang(chessBoard[row + 1][col + 1], destChessPoint, myChairID)) {
							ret = true;
							return ret;
						}
					}
				}

				if (row + 1 < 10) {
					if (chessBoard[row + 1][col - 1].getChess() != null
							&& chessBoard[row + 1][col - 1].getChess().getValue() == ChessConst.CHESS_SI
							&& chessBoard[row + 1][col - 1].getChess().getChairID() == myChairID) {
						if (!checkNextJiang(chessBoard[row + 1][col - 1], destChessPoint, myChairID)) {
							ret = true;
							return ret;
						}
					}
				}

				// row - 1 is at least 6 here, so the upper diagonals need no row bound, while the
				// lower ones are guarded by row + 1 < 10.
				if (chessBoard[row - 1][col + 1].getChess() != null
						&& chessBoard[row - 1][col + 1].getChess().getValue() == ChessConst.CHESS_SI
						&& chessBoard[row - 1][col + 1].getChess().getChairID() == myChairID) {
					if (!checkNextJiang(chessBoard[row - 1][col + 1], destChessPoint, myChairID)) {
						ret = true;
						return ret;
					}
				}

				if (chessBoard[row - 1][col - 1].getChess() != null
						&& chessBoard[row - 1][col - 1].getChess().getValue() == ChessConst.CHESS_SI
						&& chessBoard[row - 1][col - 1].getChess().getChairID() == myChairID) {
					if (!checkNextJiang(chessBoard[row - 1][col - 1], destChessPoint, myChairID)) {
						ret = true;
						return ret;
					}
				}
			}
		}
		// False when no own piece can reach the square without leaving the own CHESS_JIANG
		// attacked.
		return ret;
	}
}
