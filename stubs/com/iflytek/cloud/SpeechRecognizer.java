// Stand-in for iFlytek speech's recogniser, a cloud service behind the microphone. Neither is
// reached here: a test's or a run's own call to hear() gives it the recorded 16-bit PCM and the
// words spoken, and stopListening answers them as the cloud would.
package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
	/** No appid was given to SpeechUtility. */
	public static final int ERROR_NO_APPID = 21001;

	private static byte[] heardPcm;
	private static String[] heardWords;

	private final Map<String, String> params = new HashMap<>();
	private RecognizerListener listener;

	/** What the next recognition hears: the recording and the words in it, in order. */
	public static void hear(byte[] pcm, String... words) {
		heardPcm = pcm;
		heardWords = words;
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
		initListener.onInit(SpeechUtility.getUtility() != null ? 0 : ERROR_NO_APPID);
		return new SpeechRecognizer();
	}

	/** "params" with null clears every parameter. */
	public boolean setParameter(String key, String value) {
		if ("params".equals(key)) {
			params.clear();
		} else if (value == null) {
			params.remove(key);
		} else {
			params.put(key, value);
		}
		return true;
	}

	public int startListening(RecognizerListener recognizerListener) {
		if (SpeechUtility.getUtility() == null) {
			return ERROR_NO_APPID;
		}
		listener = recognizerListener;
		listener.onBeginOfSpeech();
		return 0;
	}

	public boolean isListening() {
		return listener != null;
	}

	/** Ends the recording: the audio goes to asr_audio_path and the words to the listener. */
	public void stopListening() {
		RecognizerListener l = listener;
		listener = null;
		l.onEndOfSpeech();
		String[] words = heardWords;
		byte[] pcm = heardPcm;
		heardWords = null;
		heardPcm = null;
		if (words == null || words.length == 0) {
			l.onError(new SpeechError(SpeechError.NO_SPEECH, "您好像没有说话哦"));
			return;
		}
		String audioPath = params.get("asr_audio_path");
		if (audioPath != null) {
			try (FileOutputStream out = new FileOutputStream(audioPath)) {
				out.write(pcm);
			} catch (IOException e) {
				l.onError(new SpeechError(20001, "录音保存失败: " + e.getMessage()));
				return;
			}
		}
		try {
			for (int i = 0; i < words.length; i++) {
				JSONObject cw = new JSONObject().put("w", words[i]).put("sc", 0);
				JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(cw));
				boolean isLast = i == words.length - 1;
				JSONObject result = new JSONObject().put("sn", i + 1).put("ls", isLast)
						.put("ws", new JSONArray().put(ws));
				l.onResult(new RecognizerResult(result.toString()), isLast);
			}
		} catch (JSONException e) {
			l.onError(new SpeechError(20002, e.getMessage()));
		}
	}

	public void cancel() {
		listener = null;
	}

	public boolean destroy() {
		listener = null;
		return true;
	}
}
