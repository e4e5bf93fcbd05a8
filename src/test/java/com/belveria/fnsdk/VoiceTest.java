/*
 * Drives FnSdkUnityActivity's voice features under Robolectric: speech recognition with MP3
 * output, AMR encoding, playback, the upload and download store, and periodic location. The test
 * sets up the media player, codec, location manager and a Geocoder shadow, then reads results from
 * UnityPlayer.messages by Action after draining the main looper. Some cases run startSpeech from a
 * separate thread, as Unity does, while the UI looper keeps running. Other cases advance the
 * looper clock to let completions and location intervals fire.
 */
package com.belveria.fnsdk;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaFormat;

import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Jobs 19 to 24: speech to text and MP3, AMR, playback, the voice store, location. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoiceTest.Geo.class)
public class VoiceTest {
	/** The device's geocoder: each Geocoder made answers these addresses. */
	@Implements(Geocoder.class)
	public static class Geo {
		/**
		 * Static, so every Geocoder returns this list, whatever the coordinates and max.
		 */
		static List<Address> addresses = new ArrayList<>();

		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) {
			return addresses;
		}
	}

	private FnSdkUnityActivity a;
	private File dir;
	/**
	 * Filled by the create listener in the order players are made, so get(0) is the first
	 * MediaPlayer the activity makes.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() {
		SsjjFNSDK.reset();
		SsjjFNSpecial.reset();
		// Registered before the activity is built, so players made during setup are recorded too.
		ShadowMediaPlayer.setCreateListener((p, s) -> players.add(s));
		a = Robolectric.buildActivity(FnSdkUnityActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		UnityPlayer.messages.clear();
		dir = a.getFilesDir();
	}

	/** The messages sent to Unity with this action. */
	private static List<JSONObject> msgs(String action) throws Exception {
		ShadowLooper.idleMainLooper();
		List<JSONObject> r = new ArrayList<>();
		for (String m : UnityPlayer.messages) {
			// Strips the object and method prefix before the first ": " and parses the JSON body.
			JSONObject o = new JSONObject(m.substring(m.indexOf(": ") + 2));
			if (o.getString("Action").equals(action)) {
				r.add(o);
			}
		}
		return r;
	}

	private static JSONObject one(String action) throws Exception {
		List<JSONObject> r = msgs(action);
		// The message text is all the messages received, which makes a failing count easy to
		// diagnose.
		assertEquals(UnityPlayer.messages.toString(), 1, r.size());
		return r.get(0);
	}

	private static String lastTip() {
		List<ShadowLog.LogItem> l = ShadowLog.getLogsForTag("belveria showTip:");
		// The newest tip logged under this exact tag.
		return l.get(l.size() - 1).msg;
	}

	@Test
	public void speechToTextThenMp3() throws Exception {
		AudioManager am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		String path = new File(dir, "rec").getPath();
		// Registers the duration of the coming MP3, which the completion message is expected to
		// report as "1234".
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path + ".mp3"), new ShadowMediaPlayer.MediaInfo(1234, 0));
		byte[] pcm = new byte[16000];
		for (int i = 0; i < pcm.length; i += 2) {
			// Fills every second byte with a sine value of up to ±60, so the 16000-byte recording
			// is not silence.
			pcm[i + 1] = (byte) (60 * Math.sin(i / 8.0));
		}
		SpeechRecognizer.hear(pcm, "你好", "世界");
		a.startSpeech("k1", path);
		// Music is muted while speech runs, and stopSpeech is expected to bring it back to max.
		assertEquals(0, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		a.stopSpeech();
		assertEquals(max, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		JSONObject t = one("ACT_VOICE_TEXT");
		assertEquals("你好世界", t.getString("res"));
		assertEquals("k1", t.getString("key"));
		JSONObject m = one("ACT_VOICE_PCM_2_MP3_COMPLETE");
		assertTrue(m.getBoolean("is_ok"));
		assertEquals("k1", m.getString("key"));
		assertEquals(path + ".mp3", m.getString("mp3_path"));
		assertEquals("1234", m.getString("duration"));
		byte[] mp3 = Files.readAllBytes(new File(path + ".mp3").toPath());
		// The file must begin with an ID3 tag or an MPEG frame sync, which is 0xFF followed by a
		// byte whose top three bits are set.
		assertTrue(new String(mp3, 0, 3, "ISO-8859-1").equals("ID3") || (mp3[0] & 0xFF) == 0xFF && (mp3[1] & 0xE0) == 0xE0);
		// The intermediate .pcm file is removed once the MP3 has been written.
		assertFalse(new File(path + ".pcm").exists());

		UnityPlayer.messages.clear();
		a.startSpeech("k2", path);
		a.stopSpeech();
		ShadowLooper.idleMainLooper();
		assertTrue(UnityPlayer.messages.isEmpty());
		// The second session sends nothing to Unity and is expected to log a tip containing 10118.
		assertTrue(lastTip(), lastTip().contains("10118"));
	}

	/** Runs r on a thread of its own, as Unity calls in, while the UI thread's queue keeps running. */
	private static void onUnityThread(Runnable r) {
		// The array lets the lambda pass a throwable back to the test thread.
		Throwable[] thrown = {null};
		Thread t = new Thread(() -> {
			try {
				r.run();
			} catch (Throwable e) {
				thrown[0] = e;
			}
		});
		t.start();
		// Keeps draining the UI looper while the worker runs, so any work startSpeech posts to the
		// main thread and waits for can finish.
		while (t.isAlive()) {
			ShadowLooper.idleMainLooper();
		}
		if (thrown[0] != null) {
			throw new AssertionError(thrown[0]);
		}
	}

	@Test
	public void speechSetUpAgainAfterFailingAtStart() throws Exception {
		// The speech setup fails once, at activity creation; startSpeech must then set it up again
		// before it can hear anything.
		SpeechUtility.failSetups(1);
		FnSdkUnityActivity b = Robolectric.buildActivity(FnSdkUnityActivity.class).setup().get();
		SpeechRecognizer.hear(new byte[3200], "好");
		onUnityThread(() -> b.startSpeech("k", new File(dir, "u").getPath()));
		b.stopSpeech();
		assertEquals("好", one("ACT_VOICE_TEXT").getString("res"));

		// Two failures hit both creation and the retry in startSpeech; the test only checks that
		// nothing throws through destroy.
		SpeechUtility.failSetups(2);
		ActivityController<FnSdkUnityActivity> c = Robolectric.buildActivity(FnSdkUnityActivity.class).setup();
		onUnityThread(() -> c.get().startSpeech("k", new File(dir, "u").getPath()));
		c.destroy();
	}

	@Test
	public void convertVoiceToAmr() throws Exception {
		String path = new File(dir, "v").getPath();
		// With no .pcm file and no encoder, the conversion returns null.
		assertNull(a.convertVoice(path));
		MediaFormat f = MediaFormat.createAudioFormat("audio/3gpp", 8000, 1);
		ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("amrnb").setIsEncoder(true)
				.setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(f)
						.setIsEncoder(true).build()).build());
		// The encoder turns each input buffer into one 32-byte frame that starts with 0x3C.
		ShadowMediaCodec.addEncoder("amrnb", new ShadowMediaCodec.CodecConfig(320, 32, (in, out) -> {
			if (in.hasRemaining()) {
				in.position(in.limit());
				out.put((byte) 0x3C).put(new byte[31]);
			}
		}));
		Files.write(new File(path + ".pcm").toPath(), new byte[3200]);
		byte[] amr = a.convertVoice(path);
		assertEquals("#!AMR\n", new String(amr, 0, 6, "US-ASCII"));
		// 3200 bytes of PCM at 320 bytes per input give 10 frames: 6 header bytes plus 10 × 32 =
		// 326 bytes.
		assertEquals(6 + 10 * 32, amr.length);
		// The last frame starts at 6 + 9 × 32 = 294.
		assertEquals(0x3C, amr[6 + 9 * 32]);
		// The returned bytes must also be written to the .amr file next to the source.
		assertArrayEquals(Files.readAllBytes(new File(path + ".amr").toPath()), amr);
	}

	@Test
	public void playVoice() throws Exception {
		String p = new File(dir, "p.mp3").getPath();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(p), new ShadowMediaPlayer.MediaInfo(2000, 0));
		a.playVoice(p, "vc1");
		a.setVoiceVolume(0);
		assertEquals(0f, players.get(0).getLeftVolume(), 0);
		// Running 3 seconds past the 2000 ms duration lets playback complete.
		ShadowLooper.idleMainLooper(3, SECONDS);
		JSONObject o = one("ACT_VOICE_PLAY_COMPLETE");
		assertEquals(p, o.getString("res"));
		assertEquals("vc1", o.getString("vcode"));
		// A completed play carries no is_ok field; only the failure below adds is_ok false.
		assertFalse(o.has("is_ok"));

		UnityPlayer.messages.clear();
		a.playVoice(p, "vc2");
		// Stopping before the end means no completion message is sent.
		a.stopVoice();
		ShadowLooper.idleMainLooper(3, SECONDS);
		assertTrue(UnityPlayer.messages.isEmpty());

		String missing = new File(dir, "none.mp3").getPath();
		ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new FileNotFoundException(missing));
		// A data source that throws FileNotFoundException gives an immediate completion with is_ok
		// false.
		a.playVoice(missing, "vc3");
		o = one("ACT_VOICE_PLAY_COMPLETE");
		assertFalse(o.getBoolean("is_ok"));
		assertEquals("vc3", o.getString("vcode"));
	}

	@Test
	public void uploadAndDownloadVoice() throws Exception {
		File f = new File(dir, "tmp/rec.mp3");
		f.getParentFile().mkdirs();
		byte[] data = {1, 2, 3, 4, 5};
		Files.write(f.toPath(), data);
		a.uploadVoice("k", "r1", "s1", f.getPath());
		JSONObject u = one("ACT_VOICE_UPLOAD_COMPLETE");
		assertTrue(u.getBoolean("is_ok"));
		assertEquals("k", u.getString("key"));
		String vc = u.getString("vcode");
		// The upload moves the file into voice/<vcode>.mp3, so the source path is gone afterwards.
		assertFalse(f.exists());
		assertArrayEquals(data, Files.readAllBytes(new File(dir, "voice/" + vc + ".mp3").toPath()));
		UnityPlayer.messages.clear();
		a.uploadVoice("k", "r1", "s1", f.getPath());
		u = one("ACT_VOICE_UPLOAD_COMPLETE");
		assertFalse(u.getBoolean("is_ok"));
		// Uploading the moved path again fails, and the error names that path.
		assertTrue(u.getString("error").contains(f.getPath()));

		UnityPlayer.messages.clear();
		File save = new File(dir, "dl/x.mp3");
		a.downloadVoice("s1", vc, save.getPath());
		JSONObject d = one("ACT_VOICE_DOWNLOAD_COMPLETE");
		assertTrue(d.getBoolean("is_ok"));
		assertEquals(vc, d.getString("vcode"));
		assertEquals(save.getPath(), d.getString("voice_path"));
		// The download copies the stored bytes to the save path, creating the missing dl
		// directory.
		assertArrayEquals(data, Files.readAllBytes(save.toPath()));
		UnityPlayer.messages.clear();
		a.downloadVoice("s1", "nope", save.getPath());
		d = one("ACT_VOICE_DOWNLOAD_COMPLETE");
		assertFalse(d.getBoolean("is_ok"));
		// An unknown vcode fails and echoes that vcode back.
		assertEquals("nope", d.getString("vcode"));
	}

	@Test
	public void locationEveryIntervalUntilUnregistered() throws Exception {
		String act = "ACT_GET_LOCATION_COMPLETE";
		a.reqLocation();
		assertTrue(msgs(act).isEmpty());
		// With no last known location, the request only logs a failure tip and sends nothing to
		// Unity.
		assertEquals("获取位置失败", lastTip());
		// Unregisters the failed request, so it cannot deliver a later update on its own.
		a.unRegisterLocation();
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(30.66);
		l.setLongitude(104.06);
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(l.getProvider(), l);
		Address ad = new Address(Locale.CHINA);
		ad.setAdminArea("四川省");
		ad.setLocality("成都市");
		Geo.addresses = List.of(ad);
		a.reqLocation();
		JSONObject o = one(act);
		assertEquals("四川省", o.getString("province"));
		assertEquals("成都市", o.getString("city"));
		ShadowLooper.idleMainLooper(15, SECONDS);
		// Within 15 seconds, one more update is sent with the same location.
		assertEquals(2, msgs(act).size());
		a.unRegisterLocation();
		ShadowLooper.idleMainLooper(30, SECONDS);
		// After unregistering, 30 more seconds bring no new message.
		assertEquals(2, msgs(act).size());
	}
}
