package com.lanvelor.fnsdk.tool.voice;

/**
 * Fields are not final, so callers read whatever value was last assigned.
 */
public class FNToolConfig {

	public static String fn_pluginId = "20";
	// 语音插件标签
	public static String fn_pluginTag= "voice";


	// oauthKey 和 gameTag 需要在语音平台后台获取到
	// gameTag 需要在语音后台申请（语音后台添加游戏）
	public static String oauthKey = "YOUR_OAUTH_KEY";
	public static String gameTag = "belveria";
}
