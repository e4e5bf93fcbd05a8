/*
 * Holds mutable static settings for the platform layer: a debug switch, platform id and tag, game
 * id and key, orientation flags, and integer codes for popup style and margin size.
 */
package com.lanvelor.fnsdk.platform;

/**
 * The fields are public, static and non-final, so all callers share one copy and any code may
 * reassign it at runtime.
 */
public class FNConfig {
	
	// 融合平台是否开启debug（上线一定要关闭）
	public static boolean debugEnabled = false;
	
		// 4399平台id
		public static String fn_platformId ="176";
		
		// 4399平台标签（融合统计使用）
		public static String fn_platformTag = "4399hezi";
		
		// 上线改为真实的游戏id
		public static String fn_gameId = "YOUR_GAME_ID";		
		
		// 游戏方向（默认横屏）
		public static int orientation = 0;
		
		// 游戏方向（支持超出屏幕）
		public static boolean supportExcess = false;
		
		// 此key需要参考 4399 渠道说明文档中
		public static String gameKey = "YOUR_GAME_KEY";
		
		///////////////////////////////////小号的界面配置开始////////////////////////////////////
		// 弹窗（如登陆，关于界面等）的样式, 1-默认样式，2-和悠游切换样式，3-... （上线一定要注意改小号样式）
		public static int popLogoStyle = 1;
		// popWinPosition  融合弹窗的位置，控制宽度（上下左右的最大边距），1-小（上下左右都是小边距），2-中（上下左右中边距，建议使用2），3-大
		public static int popWinPosition = 1;
		///////////////////////////////////小号的界面配置结束////////////////////////////////////
}
