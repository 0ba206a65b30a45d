package com.lanvezo.sdk.b;

/**
 * TYPE_XX covers all unmatched network types and always yields code 0.
 */
enum NetworkType {
	/** 网络类型unknow */
	TYPE_XX,
	/** 2g */
	TYPE_2G,
	/** 3g */
	TYPE_3G
}
