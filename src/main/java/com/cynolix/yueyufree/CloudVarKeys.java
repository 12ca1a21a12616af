/*
 * Key strings passed to CloudVars.getVar; each must match a Fld01 value in Tbl11, or the caller
 * gets its own default back.
 */
package com.cynolix.yueyufree;

/**
 * Keys of the remote settings that CloudVars reads.
 */
public final class CloudVarKeys
{
	static final String showItemPhrase = "ShowItemPhrase";
	static final String showItemScene = "ShowItemScene";
	static final String showItemPhraseWords = "ShowItemPhraseWords";
	static final String showItemBusiness = "ShowItemBusiness";
	static final String weiboMsgSina = "WeiboMsgSina";
	static final String weiboMsgTencent = "WeiboMsgTencent";
	static final String weiboMsgTwitter = "WeiboMsgTwitter";
}
