/*
 * Java bridge to a native card-recognition library: a static initializer loads the library, and
 * static native methods take raw image bytes with width and height, returning int codes from the
 * constants declared here. Recognition calls receive a Result, whose arrays the constructor
 * preallocates. Result's accessors look up the item codes 40, 41 and 42 in lineType. At the
 * matching index they read that line's text from lineText, its box from linePos (four ints per
 * line) or its corner points from lineOriginalPos (eight ints per line).
 */
package com.pelrofen.ccrengine;

import android.content.Context;
import android.graphics.Rect;

import java.util.Arrays;

public class BankCardScanner  {
	static public final int KEY_ERR_INVALID = -1; // 对外error code 用负数
	static public final int KEY_ERR_WRONG_APP = -2;
	static public final int KEY_ERR_EXPIRE = -3;
	@Deprecated
	static public final int ERROR_PRINTED_CARD_NOT_SUPPORT = -7;
	@Deprecated
	static final public int RECOGNIZE_SPECIAL_CARDS_FOUR_LINE_CARD_NUMBER = -8;
	static public final int SHAKEN_IMAGE = -11;

	// return values of PelroFenRecognizeFromPreview and PelroFenRecognizeFromImage
	public static final int CCR_RECOGNIZE_SUCCESS_EMBOSSED_CARD = 1;// 凸字卡
	public static final int CCR_RECOGNIZE_SUCCESS_PRINTED_CARD = 2; // 印刷卡
	public static final int CCR_RECOGNIZE_SUCCESS_FOUR_LINE_CARD_NUMBER = 3;// 特殊凸字（硬4行的）
	/**
	 * card type
	 */
	public static final int CCR_CARD_TYPE_UNKNOWN = 0; // 未知
	public static final int CCR_CARD_TYPE_VISA = 4;      // 维萨卡
	public static final int CCR_CARD_TYPE_MASTER = 5;    // 万事达卡
	public static final int CCR_CARD_TYPE_MAESTRO = 6;   // 万事顺卡
	public static final int CCR_CARD_TYPE_AMEX = 7;      // 运通卡
	public static final int CCR_CARD_TYPE_DINERS = 8;    // 大莱卡
	public static final int CCR_CARD_TYPE_DISCOVER = 9;  // 发现卡
	public static final int CCR_CARD_TYPE_JCB = 10;      // 吉士卡
	public static final int CCR_CARD_TYPE_UNIONPAY = 11; // 银联

	static {
		// Runs once, when the class is first initialized and before any native method here can be
		// called; if the library cannot be loaded, System.loadLibrary throws and the class fails
		// to initialize.
		System.loadLibrary("BankCardScanner");
	}

	@Deprecated
	static public int PelroFenDetectEdge(byte[] im, int wid, int hei, int[] dstP8) {
		// Forwards to the full overload with -1 for all four preview-rectangle arguments, so dstP8
		// is filled exactly as that overload fills it.
		return PelroFenDetectEdge(im, wid, hei, -1, -1, -1, -1, dstP8);
	}

	/**
	 * Holds the outcome of one recognition call as parallel per-line arrays: lineType, successFlag
	 * and lineText share a line index i, linePos uses slots i*4 to i*4+3 and lineOriginalPos uses
	 * slots i*8 to i*8+7.
	 */
	static public class Result {
		public int type;
		public String cardType;
		public int linesNum;
		public int[] lineType;
		public String[] lineTypeStr;
		public static final int MAX_CHAR_IN_LINE = 32;
		public static final int MAX_LINE_IN_CARD = 32;
		public static final int MAX_CHAR_IN_LINE_CARD = 240;
		public char[][] lineText;
		public byte[] textMark;
		// position of each line in the card image. The image is the one taken by user.
		public int[] linePos;
		/**
		 * Eight ints per line, read as four x,y corner pairs; rotate180 reorders these pairs as
		 * whole points.
		 */
		public int[] lineOriginalPos;
		public int rotateAngle;
		public byte[] processedImage;
		public int newWidth, newHeight;
		public int[] successFlag;// 每行识别成功与否的数组

		/**
		 * Line-type codes that the getters compare against lineType entries; any other code is
		 * ignored by every getter.
		 */
		final int ITEM_CREDITCARD_NUMBER = 40;//卡号
		final int ITEM_CREDITCARD_VALID_THRU = 41;//有效期
		final int ITEM_CREDITCARD_HOLDER_NAME = 42;//持卡人姓名

		public Result() {
			// Preallocated buffer sizes: 32 line types and flags, 4*32 box ints and 8*32 corner
			// ints, but only 4 text rows of 32 chars each.
			lineType = new int[MAX_LINE_IN_CARD];
			lineTypeStr = new String[MAX_LINE_IN_CARD];
			lineText = new char[4][MAX_CHAR_IN_LINE];
			textMark = new byte[MAX_CHAR_IN_LINE];
			linePos = new int[4 * MAX_LINE_IN_CARD];
			lineOriginalPos = new int[8 * MAX_LINE_IN_CARD];
			successFlag = new int[MAX_LINE_IN_CARD];
		}

		/**
		 * Zeros the text rows before releasing them and sets every array field to null, so the
		 * getters below cannot be used on this instance after clear() until the arrays are
		 * assigned again.
		 */
		public void clear() {
			type = 0; // Default is unknown.
			cardType = null;
			linesNum = 0;
			lineType = null;
			lineTypeStr = null;
			for (int i1 = 0; i1 < 4; i1++) {
				for (int i2 = 0; i2 < MAX_CHAR_IN_LINE;i2 ++) {
					lineText[i1][i2] = 0;// 必须全0
				}
			}
			lineText = null;
			textMark = null;
			linePos = null;
			lineOriginalPos = null;

			rotateAngle = 0;
			processedImage = null;
			newWidth = newHeight = 0;
			successFlag = null;
		}

		public String toString() {
			return ("Result [type=" + type + ", cardType=" + cardType
					+ ", linesNum=" + linesNum + ", lineType=" + Arrays.toString(lineType)
					+ ", lineTypeStr=" + Arrays.toString(lineTypeStr) + ", lineText="
					+ Arrays.toString(lineText)
					+ ", linePos=" + Arrays.toString(linePos) + "]");
		}

		/**
		 * Converts the x, y, width, height stored for the first card-number line into corner form.
		 * For example, a line at index 1 reads linePos[4..7]; with 10, 20, 100, 15 it gives
		 * Rect(10, 20, 110, 35). Returns null if no line has that type.
		 */
		public Rect getCardNumberPos() {
			for (int i1 = 0; i1 < lineType.length; i1++) {
				if (lineType[i1] == ITEM_CREDITCARD_NUMBER) {
					int startX = linePos[i1 * 4];
					int startY = linePos[i1 * 4 + 1];
					int endX = linePos[i1 * 4] + linePos[i1 * 4 + 2];
					int endY = linePos[i1 * 4 + 1] + linePos[i1 * 4 + 3];
					return new Rect(startX, startY, endX, endY);
				}
			}
			return null;
		}

		/**
		 * Uses only the first line whose type is the card-number code and returns null when there
		 * is none; the String length comes from lenOfChars.
		 */
		public String getCardNumber() {
			for (int i1 = 0; i1 < lineType.length; i1++) {
				if (lineType[i1] == ITEM_CREDITCARD_NUMBER) {
					return new String(lineText[i1], 0, lenOfChars(lineText[i1]));
				}

			}
			return null;
		}

		/**
		 * Same lookup as getCardNumber, but returns a new StringBuffer holding the text.
		 */
		public StringBuffer getCardNumber2() {
			for (int i1 = 0; i1 < lineType.length; i1++) {
				if (lineType[i1] == ITEM_CREDITCARD_NUMBER) {
					StringBuffer cardNumber = new StringBuffer();
					cardNumber.append(lineText[i1], 0, lenOfChars(lineText[i1]));
					return cardNumber;
				}
			}
			return null;
		}

		// counts the non-zero characters of a line
		private int lenOfChars(char[] lineText) {
			int len = 0;
			for (char c : lineText) {
				if (c != 0) {
					len++;
				}
			}
			return len;
		}

		public String getCardValidThru() {
			for (int i1 = 0; i1 < lineType.length; i1++) {
				if (lineType[i1] == ITEM_CREDITCARD_VALID_THRU) {
					return new String(lineText[i1], 0, lenOfChars(lineText[i1]));
				}
			}
			return null;
		}

		public StringBuffer getCardValidThru2() {
			for (int i1 = 0; i1 < lineType.length; i1++) {
				if (lineType[i1] == ITEM_CREDITCARD_VALID_THRU) {
					StringBuffer cardValidThru = new StringBuffer();
					cardValidThru.append(lineText[i1], 0, lenOfChars(lineText[i1]));
					return cardValidThru;
				}
			}
			return null;
		}

		public Rect getCardValidThruPos() {
			for (int i1 = 0; i1 < lineType.length; i1++) {
				if (lineType[i1] == ITEM_CREDITCARD_VALID_THRU) {
					int startX = linePos[i1 * 4];
					int startY = linePos[i1 * 4 + 1];
					int endX = linePos[i1 * 4] + linePos[i1 * 4 + 2];
					int endY = linePos[i1 * 4 + 1] + linePos[i1 * 4 + 3];
					return new Rect(startX, startY, endX, endY);
				}
			}
			return null;
		}

		public int getCardType() {
			return type;
		}

		/**
		 * Copies the eight corner ints of the first card-number line into a new array, so later
		 * edits do not touch lineOriginalPos, then applies rotate180 to that copy.
		 */
		public int[] getCardNumberOriginalPos() {
			for (int i1 = 0; i1 < lineType.length; i1++) {
				if (lineType[i1] == ITEM_CREDITCARD_NUMBER) {
					int[] startX = new int[8];
					for (int i2 = 0; i2 < 8; i2++) {
						startX[i2] = lineOriginalPos[i1 * 8 + i2];
					}
					rotate180(startX);
					return startX;
				}
			}
			return null;
		}

		public int[] getCardValidThruOriginalPos() {
			for (int i1 = 0; i1 < lineType.length; i1++) {
				if (lineType[i1] == ITEM_CREDITCARD_VALID_THRU) {
					int[] startX = new int[8];
					for (int i2 = 0; i2 < 8; i2++) {
						startX[i2] = lineOriginalPos[i1 * 8 + i2];
					}
					rotate180(startX);
					return startX;
				}
			}

			return null;
		}

		/**
		 * Stops at the first card-number line it finds: the result is true only if that line's
		 * successFlag is exactly 1, and false if the flag differs or no such line exists.
		 */
		public boolean GetSuccessNumber() {
			for (int i1 = 0; i1 < lineType.length; i1++) {
				if (lineType[i1] == ITEM_CREDITCARD_NUMBER) {
					if (successFlag[i1] == 1)
						return true;
					else
						break;
				}
			}
			return false;
		}

		/**
		 * Same rule as GetSuccessNumber, applied to the first valid-thru line.
		 */
		public boolean GetSuccessValidThru() {
			for (int i1 = 0; i1 < lineType.length; i1++) {
				if (lineType[i1] == ITEM_CREDITCARD_VALID_THRU) {
					if (successFlag[i1] == 1)
						return true;
					else
						break;
				}
			}
			return false;
		}

		/**
		 * Only when rotateAngle is exactly 180 does this swap point 0 with point 2 and point 1
		 * with point 3. Corners A,B,C,D become C,D,A,B, so opposite corners trade places and order
		 * is kept. Other angles leave the array unchanged.
		 */
		void rotate180(int[] startX) {
			if (rotateAngle == 180) {// 原始图像已旋转180度，则卡号坐标要相应重置
				int temp = startX[0];
				int tempY = startX[1];
				startX[0] = startX[4];
				startX[1] = startX[5];
				startX[4] = temp;
				startX[5] = tempY;

				temp = startX[2];
				tempY = startX[3];
				startX[2] = startX[6];
				startX[3] = startX[7];
				startX[6] = temp;
				startX[7] = tempY;
			}
		}

		/**
		 * Same first-match lookup and prefix rule as getCardNumber, but for the holder-name line
		 * code.
		 */
		public String getCardHoldername() {
			for (int i1 = 0; i1 < lineType.length; i1++) {
				if (lineType[i1] == ITEM_CREDITCARD_HOLDER_NAME) {
					return new String(lineText[i1], 0, lenOfChars(lineText[i1]));
				}
			}
			return null;
		}
		
		public StringBuffer getCardHoldername2() {
			for (int i1 = 0; i1 < lineType.length; i1++) {
				if (lineType[i1] == ITEM_CREDITCARD_HOLDER_NAME) {
					StringBuffer cardHoldername = new StringBuffer();
					cardHoldername.append(lineText[i1], 0, lenOfChars(lineText[i1]));
					return cardHoldername;
				}
			}
			return null;
		}

		public Rect getCardHoldernamePos() {
			for (int i1 = 0; i1 < lineType.length; i1++) {
				if (lineType[i1] == ITEM_CREDITCARD_HOLDER_NAME) {
					int startX = linePos[i1 * 4];
					int startY = linePos[i1 * 4 + 1];
					int endX = linePos[i1 * 4] + linePos[i1 * 4 + 2];
					int endY = linePos[i1 * 4 + 1] + linePos[i1 * 4 + 3];
					return new Rect(startX, startY, endX, endY);
				}
			}
			return null;
		}

		/**
		 * Same copy-then-rotate180 steps as getCardNumberOriginalPos, applied to the first
		 * holder-name line.
		 */
		public int[] getCardHoldernameOriginalPos() {

			for (int i1 = 0; i1 < lineType.length; i1++) {
				if (lineType[i1] == ITEM_CREDITCARD_HOLDER_NAME) {
					int[] startX = new int[8];
					for (int i2 = 0; i2 < 8; i2++) {
						startX[i2] = lineOriginalPos[i1 * 8 + i2];
					}
					rotate180(startX);
					return startX;
				}
			}

			return null;
		}
	}

	public static native String PelroFenGetVersionStr();

	static public native int PelroFenInitEngine(Context context, String appPid,
			String appKey, String licenseFilePath);

	/**
	 * Success results are the positive CCR_RECOGNIZE_SUCCESS_* codes above, and error codes are
	 * negative; res is passed in to be filled, so its buffers must still be allocated, not
	 * cleared.
	 */
	static public native int PelroFenRecognizeFromPreview(byte[] im, int wid,
			int hei, Result res);

	@Deprecated
	static public native int PelroFenRecognizeFromImage(byte[] im, int wid,
			int hei, Result res);

	/**
	 * Trim credit card image. It will find the required card edges and crop
	 * image.
	 * 
	 * @param res
	 *            pelrofen result class
	 */
	@Deprecated
	static public native int PelroFenTrimImage(byte[] img, int wid, int hei,
			Result res);

	/**
	 * Trim credit card image. It will find the required card edges and crop
	 * image. Different with PelroFenTrimImage(), it not only trims the image, but
	 * also detect whether the image is shaken.
	 * 
	 * @param res
	 *            pelrofen result class
	 */
	static public native int PelroFenTrimImageFromPreview(byte[] im, int wid,
			int hei, Result res);

	/******
	 * The function calculates each lines does not find the line its
	 * corresponding coordinates to facilitate the subsequent image processing
	 * engine calculates each card number, expiration date, ends up blurry losing
	 * pictures
	 ******/
	static public native int PelroFenDetectEdge(byte[] im, int wid, int hei, int previewLeftX, int previewTopY, int previewWidth, int previewHeight, int[] dstP8);

	/**
	 * Takes the same image and preview-rectangle arguments as the full PelroFenDetectEdge, but
	 * returns only an int status with no output array.
	 */
	static public native int PelroFenIsImageShaken(byte[] im, int wid, int hei, int previewLeftX, int previewTopY, int previewWidth, int previewHeight);

	static public native int PelroFenReleaseMem();
}
