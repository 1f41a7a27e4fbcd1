/*
 * Declares an empty public class in the chess package, with no members.
 */
package com.valsaren.android.chess;

public class ChessControl {
}
