package com.lanvezo.sdk.b;

/**
 * In getNetworkCode, UNKNOW always leads to code 0.
 */
enum OperatorType {
	/** 运营商unknow */
	UNKNOW,
	/** 移动 */
	MOBILE,
	/** 电信 */
	TELECOM,
	/** 联通 */
	UNICOM;
}
