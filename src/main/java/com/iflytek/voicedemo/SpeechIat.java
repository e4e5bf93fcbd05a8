/*
 * Records speech with the iFlytek recognizer, saves it as PCM and sends the recognized text,
 * converted MP3 files and playback, upload and download results to Unity through the activity's
 * onActionToUnity. onInit must run first, because it creates the recognizer, the preferences and
 * both media players that every other method uses. startSpeech sets the recognizer parameters and
 * mutes the music stream. The listener gathers partial text and, on the final result, restores the
 * volume, reports the text and starts pcm2mp3. The recording key, the extensionless path and the
 * gathered text are shared between these calls, and a new startSpeech overwrites them. Every
 * message to Unity is a comma-separated list of quoted "name":"value" pairs without braces.
 */
package com.iflytek.voicedemo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AmrInputStream;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

import com.belveria.fnsdk.FnSdkUnityActivity;
import com.belveria.fnsdk.R;
import com.belveria.fnsdk.utils.ACTION_BACK;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.speech.util.JsonParser;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// 语音识别Demo
public class SpeechIat {
	/**
	 * The extensions are appended to path_no_ext, which has none, and VOICE_FOLDER_NAME replaces
	 * the parent folder of an uploaded file in uploadVoice.
	 */
	private static String TAG = "IatDemo";
	private static String EXT_PCM = ".pcm";
	private static String EXT_AMR = ".amr";
	private static String EXT_MP3 = ".mp3";
	private static String VOICE_FOLDER_NAME = "voice";

	private FnSdkUnityActivity mActivity;

	// 语音听写对象
	private SpeechRecognizer mIat;
	// 语音识别结果
	private String mListenResult;

	/**
	 * Key given to startSpeech and read only when the final result arrives, so both the text
	 * message and the MP3 message carry the key of the latest startSpeech.
	 */
	private String cur_key;
	// 路径(无后缀）
	private String path_no_ext = "";

	// 引擎类型
	private String mEngineType = "cloud";

	// 多媒体
	private MediaPlayer mMediaPlayer;
	/**
	 * Second player used only by getMusicDuration, so measuring a new MP3 never resets a clip that
	 * is playing on mMediaPlayer.
	 */
	private MediaPlayer mMediaPlayerTmp;
	private AudioManager audioMgr;

	/**
	 * Set to the stream's maximum in initMediaplayer, not to the volume before muting, so each
	 * restore sets music to full volume.
	 */
	private int curVolume;

	private SharedPreferences mSharedPreferences;

	/**
	 * 初始化监听器。
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			Log.d(TAG, "SpeechRecognizer init() code = " + code);
			// Any nonzero code counts as a failed start and is only shown as a tip.
			if (code != 0) {
				mActivity.showTip("初始化失败,错误码：" + code);
			}
		}
	};

	/**
	 * 听写监听器
	 */
	private RecognizerListener recognizerListener = new RecognizerListener() {
		@Override
		public void onBeginOfSpeech() {
			// Clears text left from an earlier session so the next results start from an empty
			// string.
			mListenResult = "";
			mActivity.showTip(mActivity.getString(R.string.text_begin));
		}

		/**
		 * 听写出错回调
		 * 
		 * @param error
		 *            错误信息
		 */
		@Override
		public void onError(SpeechError error) {
			mActivity.showTip(error.getPlainDescription(true));
		}

		@Override
		public void onEndOfSpeech() {
			mActivity.showTip(mActivity.getString(R.string.text_end));
		}

		// Results arrive in pieces; each parsed piece is appended to mListenResult until isLast is
		// true.
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			try {
				String text = JsonParser.parseIatResult(results
						.getResultString());
				mListenResult += text;
				Log.d(TAG, "belveria mListenResult : " + mListenResult);
				// Final piece: for example, with key "k1" and text "hi", Unity receives
				// "res":"hi","key":"k1", and conversion of path_no_ext + ".pcm" to ".mp3" starts.
				if (isLast) {
					mActivity.showTip("onResult :" + mListenResult);
					setVolume(curVolume);
					// 返回语音文本
					String msg = "\"res\":\"" + mListenResult + "\",\"key\":\"" + cur_key+"\"";
					mActivity.onActionToUnity(msg, ACTION_BACK.ACT_VOICE_TEXT);
					// 转成mp3
					pcm2mp3(cur_key, path_no_ext + EXT_PCM, path_no_ext
							+ EXT_MP3);
					
					// Cleared so a later session does not append to this text.
					mListenResult="";					
				}
			} catch (Exception e) {
				// A parse or send failure is only logged, and Unity then gets no text message for
				// this session.
				Log.e(TAG, "RecognizerListener onResult:" + e.getMessage());
			}
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	@SuppressLint("ShowToast")
	// 初始化
	public void onInit(FnSdkUnityActivity activity) {
		mActivity = activity;
		// 初始化识别对象
		mIat = SpeechRecognizer.createRecognizer(activity, mInitListener);
		// 初始化参数设置
		mSharedPreferences = activity.getSharedPreferences(
				"com.iflytek.setting", activity.MODE_PRIVATE);

		initMediaplayer();
	}

	// 开始录音
	public void startSpeech(String key, String path) {
		cur_key = key;
		// 设置参数
		setParam(path);
		// Mutes the music stream while recording; stopSpeech or the final result sets it back to
		// curVolume.
		setVolume(0);
		// 开始监听
		int ret = mIat.startListening(recognizerListener);
		 if (ret != 0) {
			 mActivity.showTip("听写失败,错误码：" + ret);
		 } else {
			 mActivity.showTip(mActivity.getString(R.string.text_begin));
		 }
	}

	// 结束录音
	public void stopSpeech() {
		// Volume is restored first, and stopListening then lets the recognizer finish and deliver
		// its final result to the listener.
		setVolume(curVolume);		
		if (mIat.isListening()) {
			mIat.stopListening();
		}
	}

	/**
	 * 参数设置
	 */
	public void setParam(String path) {
		// Stored without an extension; the recognizer writes the audio to this path plus ".pcm",
		// which pcm2mp3 later reads.
		path_no_ext = path;

		// 清空参数
		mIat.setParameter("params", null);

		// 设置听写引擎
		mIat.setParameter("engine_type", mEngineType);

		String lag = mSharedPreferences.getString("iat_language_preference",
				"mandarin");
		// The "en_us" preference selects English, and any other value, "mandarin" by default, is
		// sent as the accent for Chinese.
		if (lag.equals("en_us")) {
			// 设置语言
			mIat.setParameter("language", "en_us");
		} else {
			// 设置语言
			mIat.setParameter("language", "zh_cn");
			// 设置语言区域
			mIat.setParameter("accent", lag);
		}

		// 设置采样率及录音超时时间
		mIat.setParameter("sample_rate", "16000");
		// Times are in milliseconds: recording stops after 30000, and by default 4000 of silence
		// before speech or 2000 after it end the session.
		mIat.setParameter("speech_timeout", "30000");

		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter("vad_bos",
				mSharedPreferences.getString("iat_vadbos_preference", "4000"));

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		mIat.setParameter("vad_eos",
				mSharedPreferences.getString("iat_vadeos_preference", "2000"));

		// 设置标点符号
		mIat.setParameter("asr_ptt", mSharedPreferences.getString(
				"iat_punc_preference", "1"));

		// 设置音频保存路径（pcm）
		mIat.setParameter("asr_audio_path", path_no_ext + EXT_PCM);
	}

	public void onDestroy() {
		// Cancels any session in progress before the recognizer and both players are released.
		mIat.cancel();
		mIat.destroy();
		mMediaPlayer.release();
		mMediaPlayerTmp.release();
	}

	private void initMediaplayer() {
		// Releasing existing players first means a second call does not leave the old players
		// unreleased.
		if (null != mMediaPlayer) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		if (null != mMediaPlayerTmp) {
			mMediaPlayerTmp.reset();
			mMediaPlayerTmp.release();
			mMediaPlayerTmp = null;
		}

		// Hardware volume keys then adjust the music stream, the same stream that setVolume mutes
		// and restores.
		mActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setVolume(1.0f, 1.0f);

		mMediaPlayerTmp = new MediaPlayer();
		audioMgr = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);

		curVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	private void setVolume(int volume) {
		audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	// 播放语音
	public void playVoice(String path, String vcode) {
		try {
			Log.d(TAG, "belveria playVoice : " + path);
			playMusic(path, vcode);
		} catch (Exception e) {
			Log.e(TAG, "playVoice :" + e.getMessage());
		}
	}

	// 停止播放
	public void stopVoice() {
		try {
			if (null != mMediaPlayer) {
				mMediaPlayer.stop();
				mMediaPlayer.reset();
			}
		} catch (Exception e) {
			Log.e(TAG, "stopVoice :" + e.getMessage());
		}
	}

	// 设置播放音量
	public void setVoiceVolume(int volume) {
		try {
			if (null != mMediaPlayer) {
				// The int becomes a float gain for both channels, so 0 silences playback and 1 is
				// full scale.
				mMediaPlayer.setVolume(volume, volume);
			}
		} catch (Exception e) {
			Log.e(TAG, "stopVoice :" + e.getMessage());
		}
	}

	// 开始播放音乐
	private void playMusic(final String path, final String vcode) {
		try {
			// Reset lets a new source be set whatever the previous state; prepare runs
			// synchronously before start.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(path);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			mMediaPlayer.setLooping(false);
			// 播放完毕监听
			MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// 播放完毕时发送到unity
					String msg = "\"res\":\"" + path + "\",\"vcode\":\""
							+ vcode + "\"";
					// Reports the path and vcode of the finished clip; for example, path
					// "/v/a.mp3" and vcode "c9" give "res":"/v/a.mp3","vcode":"c9".
					mActivity.onActionToUnity(msg, ACTION_BACK.ACT_VOICE_PLAY_COMPLETE);
				}
			};

			mMediaPlayer.setOnCompletionListener(onCompletionListener);

		} catch (IOException e) {
			e.printStackTrace();

			String msg = "\"is_ok\":false,\"res\":\"" + path
					+ "\",\"vcode\":\"" + vcode + "\"";
			mActivity.onActionToUnity(msg, ACTION_BACK.ACT_VOICE_PLAY_COMPLETE);
		}
	}

	// 获取音频文件长度
	private int getMusicDuration(String music_path) {
		// Stays 0 if loading or preparing fails; otherwise it is the player's duration in
		// milliseconds.
		int duration = 0;
		try {
			mActivity.showTip("getMusicDuration music_path:" + music_path);
			mMediaPlayerTmp.reset();
			// 装载音频文件
			mMediaPlayerTmp.setDataSource(music_path);
			// 准备音频文件
			mMediaPlayerTmp.prepare();
			// 获取音频文件长度
			duration = mMediaPlayerTmp.getDuration();
			mActivity.showTip("getMusicDuration 2 duration:"+duration);
		} catch (Exception e) {
			Log.e(TAG, "getMusicDuration :" + e.getMessage());
		}

		return duration;
	}

	/**
	 * Converts path + ".pcm" to path + ".amr" and returns the whole AMR file, or null if
	 * conversion fails or the file is missing.
	 */
	public byte[] convert(String path) {
		byte[] data = null;
		try {
			pcm2amr(path);
			mActivity.showTip(mActivity.getString(R.string.text_conver_succ));

			File file = new File(path + EXT_AMR);
			if (null != file && file.exists()) {
				InputStream ins = new FileInputStream(file);
				// available() is taken as the file size, and a single read fills the buffer.
				data = new byte[ins.available()];
				ins.read(data);
				ins.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "Failed to convert amr File:" + e.getMessage());
		}
		return data;
	}

	public void pcm2amr(String path) throws IOException {
		// pcm文件作为输入流
		InputStream inStream = new FileInputStream(path + EXT_PCM);
		// 转换流
		AmrInputStream aStream = new AmrInputStream(inStream);
		// 生成的amr文件
		File file = new File(path + EXT_AMR);
		// 创建文件
		file.createNewFile();
		// 输出流
		OutputStream out = new FileOutputStream(file);
		// 临时缓存动态空间
		byte[] buffer = new byte[1024];
		// The six header bytes are written before any frame read from the AMR stream.
		int len = 0;

		// 写文件头
		out.write(0x23);
		out.write(0x21);
		out.write(0x41);
		out.write(0x4D);
		out.write(0x52);
		out.write(0x0A);

		while ((len = aStream.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		out.close();
		aStream.close();
	}

	// 合成MP3
	public void pcm2mp3(final String key, final String pcmPath,
			final String mp3Path) {
		// If the SDK lacks the function, the method returns without any message to Unity.
		boolean isSurpport = SsjjFNSDK.getInstance().isSurportFunc("pcmToMp3");
		if (!isSurpport) {
			Log.e(TAG, "pcm2mp3 is not support!");
			return;
		}

		// Encoder settings are passed to the SDK as strings.
		String channelCount = "1";
		String sampleRate = "8000";
		String brate = "24";
		String mode = "3";
		String quality = "2";

		SsjjFNParams params = new SsjjFNParams();
		params.add("voicePath", pcmPath);
		params.add("channelCount", channelCount);
		params.add("sampleRate", sampleRate);
		params.add("brate", brate);
		params.add("mode", mode);
		params.add("quality", quality);
		params.add("outputPath", mp3Path);

		SsjjFNSDK.getInstance().invoke(mActivity, "pcmToMp3Adv", params,
				new SsjjFNListener() {
					@Override
					public void onCallback(int code, String msg,
							SsjjFNParams data) {
						if (code == 0) {
							mActivity
									.showTip(mActivity
											.getString(R.string.convert_mp3_succ));

							// The SDK reports the output path; its duration in milliseconds goes
							// to Unity, for example
							// "is_ok":true,"key":"k1","mp3_path":"/r/a.mp3","duration":"1500".
							String _outPath = data.get("outputPath"); // 输出文件
																		// 路径

							int duration = getMusicDuration(_outPath); 
							// 把合成mp3后的路径及时长发送到unity
							String _msg = "\"is_ok\":true,\"key\":\"" + key
									+ "\",\"mp3_path\":\"" + _outPath
									+ "\",\"duration\":\"" + duration + "\"";
							mActivity
									.onActionToUnity(
											_msg,
											ACTION_BACK.ACT_VOICE_PCM_2_MP3_COMPLETE);

							// 删除pcm临时文件
							File file = new File(pcmPath);
							// The PCM file is deleted only after a successful conversion and is
							// kept on failure.
							if (file.exists()) {
								file.delete();
							}
						} else {
							mActivity.showTip(mActivity
									.getString(R.string.convert_mp3_fail));
							// 合成失败后返回唯一key给unity
							String _msg = "\"is_ok\":false,\"key\":\"" + key
									+ "\"";
							mActivity
									.onActionToUnity(
											_msg,
											ACTION_BACK.ACT_VOICE_PCM_2_MP3_COMPLETE);
						}
					}
				});

	}

	// 上传语音
	public void uploadVoice(final String key, String roleId, String serverId,
			final String voicePath) {
		Log.d(TAG, "uploadVoice key:" + key);
		// With no SDK support, the method returns without any message to Unity.
		boolean isSurpport = SsjjFNSDK.getInstance()
				.isSurportFunc("uploadVoice");
		if (!isSurpport) {
			Log.e(TAG, "uploadVoice is not support!");
			return;
		}

		SsjjFNParams params = new SsjjFNParams();
		params.add("roleId", roleId);
		params.add("serverId", serverId);
		params.add("voicePath", voicePath);
		Log.d(TAG, "uploadVoice voicePath:" + voicePath);

		SsjjFNSDK.getInstance().invoke(mActivity, "uploadVoice", params,
				new SsjjFNListener() {
					@Override
					public void onCallback(int code, String msg,
							SsjjFNParams data) {
						if (code == 0) {
							mActivity
									.showTip(mActivity
											.getString(R.string.upload_voice_succ));

							// 上传成功后返回的vcode
							String vcode = data.get("vcode");

							// 把文件移到voice目录下，并改名为服务器返回的vcode + .mp3
							File file = new File(voicePath);
							if (file.exists()) {
								// For example, "/s/rec/a.mp3" with vcode "V1" splits into "", "s",
								// "rec", "a.mp3", and the last two are replaced to give
								// "/s/voice/V1.mp3/", which File treats as "/s/voice/V1.mp3". The
								// path needs at least one separator so that index len - 2 exists.
								String[] tempStrs = voicePath
										.split(File.separator);
								int len = tempStrs.length;
								
								tempStrs[len - 2] = VOICE_FOLDER_NAME;
								tempStrs[len-1] = vcode + EXT_MP3;
								
								StringBuilder sb = new StringBuilder();
								for (int i = 0; i < len; i++) {									
									sb.append(tempStrs[i] + File.separator);
								}
								
								File newFile = new File(sb.toString());
								// Creates the voice folder if it is missing so the rename has a
								// target directory.
								newFile.getParentFile().mkdirs();
								file.renameTo(newFile);
							}
							// 返回vcode
							String _msg = "\"is_ok\":true,\"vcode\":\"" + vcode
									+ "\",\"key\":\"" + key + "\"";
							mActivity.onActionToUnity(_msg,
									ACTION_BACK.ACT_VOICE_UPLOAD_COMPLETE);
						} else {
							mActivity.showTip(mActivity
									.getString(R.string.upload_voice_fail)
									+ msg);
							// The SDK's error text is passed on together with the caller's key.
							String _msg = "\"is_ok\":false,\"error\":\"" + msg
									+ "\",\"key\":\"" + key + "\"";
							mActivity.onActionToUnity(_msg,
									ACTION_BACK.ACT_VOICE_UPLOAD_COMPLETE);
						}
					}
				});
	}

	// 下载语音
	public void downloadVoice(String serverId, final String vcode,
			final String savePath) {
		Log.d(TAG, "downloadVoice vcode:" + vcode);
		// With no SDK support, the method returns without any message to Unity.
		boolean isSurpport = SsjjFNSDK.getInstance().isSurportFunc(
				"downloadVoice");
		if (!isSurpport) {
			Log.e(TAG, "downloadVoice is not support!");
			return;
		}

		SsjjFNParams params = new SsjjFNParams();
		params.add("serverId", serverId);
		params.add("vcode", vcode);
		params.add("savePath", savePath);
		Log.d(TAG, "downloadVoice savePath:" + savePath);
		SsjjFNSDK.getInstance().invoke(mActivity, "downloadVoice", params,
				new SsjjFNListener() {
					@Override
					public void onCallback(int code, String msg,
							SsjjFNParams data) {
						if (code == 0) {
							mActivity
									.showTip(mActivity
											.getString(R.string.download_voice_succ));
							// 下载完成后返回的信息
							String returnedVcode = data.get("vcode");
							// On success, Unity gets the vcode and save path as returned by the
							// SDK, while a failure echoes the requested vcode.
							String returnedSavePath = data
									.get("savePath");
							String _msg = "\"is_ok\":true,\"vcode\":\""
									+ returnedVcode + "\",\"voice_path\":\""
									+ returnedSavePath + "\"";
							mActivity
									.onActionToUnity(
											_msg,
											ACTION_BACK.ACT_VOICE_DOWNLOAD_COMPLETE);
						} else {
							mActivity.showTip(mActivity
									.getString(R.string.download_voice_fail)
									+ msg);
							String _msg = "\"is_ok\":false,\"error\":\"" + msg
									+ "\",\"vcode\":\"" + vcode + "\"";
							mActivity
									.onActionToUnity(
											_msg,
											ACTION_BACK.ACT_VOICE_DOWNLOAD_COMPLETE);
						}
					}
				});
	}
}
