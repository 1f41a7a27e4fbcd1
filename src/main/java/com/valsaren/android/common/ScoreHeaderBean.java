/*
 * Plain holder describing one score column: a data type, a length, a score field and description
 * text, each set and read through its own accessor with no checks.
 */
package com.valsaren.android.common;

/**
 * 得分抬头描述
 */
public class ScoreHeaderBean {
	/**
	 * Numeric fields default to 0 and szDesc to null until set.
	 */
	private short cbDataType;
	private short cbLength;
	private short cbScoreField;
	private String szDesc;

	public short getCbDataType() {
		return cbDataType;
	}

	public short getCbLength() {
		return cbLength;
	}

	public short getCbScoreField() {
		return cbScoreField;
	}

	public String getSzDesc() {
		return szDesc;
	}

	public void setCbDataType(short cbDataType) {
		this.cbDataType = cbDataType;
	}

	public void setCbLength(short cbLength) {
		this.cbLength = cbLength;
	}

	public void setCbScoreField(short cbScoreField) {
		this.cbScoreField = cbScoreField;
	}

	public void setSzDesc(String szDesc) {
		this.szDesc = szDesc;
	}

}
