/*
 * Tests the voice commands end to end through FYJavaJsBridge.jsCall. It records from a microphone
 * source that gives a fixed square wave, reads the mic level, releases the recording into a file
 * ID, plays that ID and counts the bytes sent to AudioTrack. It then checks the errors for an
 * unknown ID and for malformed JSON. answer() turns the engine's evalString call into the answer
 * JSON, and PhotoTest uses it as well.
 */
package com.jalveren.gamesdk.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalveren.gamesdk.activity.FYActivity;
import com.jalveren.gamesdk.bridge.FYJavaJsBridge;

import org.cocos2dx.lib.EngineCalls;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    /** Runs the main looper until the engine is handed nativeCallJs(tag, ...), and returns its JSON. */
    public static String answer(String tag) throws InterruptedException {
        // Each round idles the main looper and then waits up to 50 ms for a matching call, so at
        // most 200 rounds, about 10 s, pass before the AssertionError.
        for (int round = 0; round < 200; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            String call = EngineCalls.await("evalString((nativeCallJs('" + tag + "'", 50);
            if (call != null) {
                // Clearing stops the next answer() for the same tag from finding this call again.
                EngineCalls.clear();
                // The JSON sits between the first ",'" and the last "'))". For example,
                // evalString((nativeCallJs('x','{}')) gives {}.
                return call.substring(call.indexOf(",'") + 2, call.lastIndexOf("'))"));
            }
        }
        throw new AssertionError("no answer to " + tag);
    }

    @Test
    public void recordReleasePlayAndLevel() throws Exception {
        // Every read fills all requested samples with values alternating between 2000 and -2000,
        // so the peak level is always 2000.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] samples, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    samples[offset + i] = (short) (i % 2 == 0 ? 2000 : -2000);
                }
                return size;
            }
        });
        AtomicInteger played = new AtomicInteger();
        // Adds up the bytes written to any AudioTrack, which shows that playback really happened.
        ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> played.addAndGet(bytes.length));
        FYActivity activity = Robolectric.buildActivity(FYActivity.class).setup().get();
        EngineCalls.clear();
        VoiceController.getInstance().handleVoiceCommand(activity, null, null, 10000);

        FYJavaJsBridge.jsCall("recordAudio", "");
        // Starting a recording answers with an empty filepath, because no file exists yet.
        assertEquals("{\"result\":0,\"msg\":{\"filepath\":\"\"}}", answer("recordAudio"));
        // The 300 ms pause lets the recorder read samples before the level is asked for; a peak of
        // 2000 is expected to give level 4.
        Thread.sleep(300);
        FYJavaJsBridge.jsCall("uploadVoicesLevel", "");
        assertEquals("{\"result\":0,\"msg\":{\"micLv\":4}}", answer("uploadVoicesLevel"));
        FYJavaJsBridge.jsCall("releaseAudio", "{\"mode\":0}");
        // The file ID is one or more word characters, captured in group 1 and used for playback.
        Matcher fileId = Pattern.compile("\\{\"result\":0,\"msg\":\\{\"fileID\":\"(\\w+)\"}}").matcher(answer("releaseAudio"));
        assertTrue(fileId.matches());

        FYJavaJsBridge.jsCall("playAudio", "{\"fileID\":\"" + fileId.group(1) + "\"}");
        assertEquals("{\"result\":0,\"msg\":{\"fileID\":\"" + fileId.group(1) + "\"}}", answer("playAudio"));
        // Playback writes to AudioTrack after the call, so time passes before the byte count is
        // checked.
        Thread.sleep(300);
        assertTrue(played.get() > 0);
        FYJavaJsBridge.jsCall("playAudio", "{\"fileID\":\"unknown\"}");
        assertEquals("{\"result\":1,\"msg\":\"OnDownloadFile callback fail\"}", answer("playAudio"));
        // Malformed JSON gives result 1, each command with its own parse-failure message.
        FYJavaJsBridge.jsCall("playAudio", "{");
        assertEquals("{\"result\":1,\"msg\":\"playAudio parse failed\"}", answer("playAudio"));
        FYJavaJsBridge.jsCall("releaseAudio", "{");
        assertEquals("{\"result\":1,\"msg\":\"stopRecordAudio parse failed\"}", answer("releaseAudio"));
    }
}
