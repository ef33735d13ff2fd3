/*
 * Unit checks for device info, channel id reading, encrypted request and answer bodies, and
 * recharge schema parsing, each run under Robolectric. The device test fakes the phone id, the
 * Android id and the active network on the shadowed system services, and then reads them back
 * through DeviceInfo. The channel test writes throwaway APK zips for ChannelReader. The security
 * test sends an encrypted body through a local PayServer, then corrupts the answer it seals. The
 * schema test feeds JSON objects, null and a mistyped value to readFrom.
 */
package com.fentenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fentenix.interfaces.network.protocol.schemas.RechrSelectsSchema;
import com.fentenix.utils.AppSecret;
import com.fentenix.utils.ByteUtils;
import com.fentenix.utils.channel.ChannelReader;
import com.fentenix.utils.secure.SecurityCodeBody;
import com.fentenix.utils.secure.SecurityCodeException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PayUtilitiesTest {

    @Test
    public void deviceInfo() {
        Application app = RuntimeEnvironment.getApplication();
        // Without READ_PHONE_STATE granted, the device id set on the next line could not be read
        // through the TelephonyManager.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // The value "a1b2" is stored under the ANDROID_ID key so that getAndroidId has a known
        // string to return.
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // DeviceInfo is a shared instance, so the context set here is seen by every later caller
        // in the same process.
        DeviceInfo info = DeviceInfo.getInstance();
        info.setContext(app);
        assertEquals("860000000000001", info.getDeviceId());
        assertEquals(Build.MODEL, info.getModel());
        assertEquals(Build.VERSION.RELEASE, info.getOsVersion());
        assertEquals("a1b2", info.getAndroidId());
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection because getNetworkName is expected to return exactly
        // the NetworkInfo's type name, "MOBILE".
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setActiveNetworkInfo(mobile);
        assertEquals("MOBILE", DeviceInfo.getNetworkName());
        String address = info.getNetworkAddress();
        // Because && binds tighter than ||, this accepts either a null address or a dotted
        // four-number address that is not a 127.x loopback.
        assertTrue(address == null || address.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && !address.startsWith("127."));
        // With no active network, both the address and the network name come back as empty
        // strings, not null.
        network.setActiveNetworkInfo(null);
        assertEquals("", info.getNetworkAddress());
        assertEquals("", DeviceInfo.getNetworkName());
    }

    @Test
    public void channelIdFromApk() throws Exception {
        File apk = File.createTempFile("game", ".apk");
        // The first archive holds a classes.dex and a META-INF entry whose name carries the
        // channel id.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            // "wx01", each byte's low hex digit first
            zip.putNextEntry(new ZipEntry("META-INF/ia177870313"));
        }
        assertEquals("wx01", ChannelReader.readChannelId(apk));
        // FileOutputStream truncates the same temp file, so this archive replaces the first one,
        // and its only entry is a plain MANIFEST.MF.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
        }
        // An archive with no channel entry gives "" rather than null or an exception.
        assertEquals("", ChannelReader.readChannelId(apk));
    }

    @Test
    public void securityCodeBodyBetweenPluginAndServer() throws Exception {
        PayServer server = PayServer.start();
        // Body type 7 and the server's public key are the inputs; the server must report both the
        // type and the plain text back unchanged.
        SecurityCodeBody body = new SecurityCodeBody(7, Base64.getDecoder().decode(PayServer.PUBLIC_KEY));
        PayServer.Request request = server.open(body.encrypt("{\"a\":1}".getBytes(StandardCharsets.UTF_8)));
        // The server can be stopped here because seal is static and decrypt runs locally in the
        // body.
        server.stop();
        assertEquals(7, request.bodyType);
        assertEquals("{\"a\":1}", new String(request.plainText, StandardCharsets.UTF_8));
        // The symmetric key the server recovers must equal the bytes of the app secret, and this
        // same key seals the reply.
        assertTrue(Arrays.equals(ByteUtils.toBytes(AppSecret.get()), request.key));

        byte[] answer = PayServer.seal("{\"RetCode\":0}".getBytes(StandardCharsets.UTF_8), request.key);
        assertEquals("{\"RetCode\":0}", new String(body.decrypt(answer), StandardCharsets.UTF_8));
        // Flipping one bit of the last byte makes decrypt fail with code 101, and cutting the
        // answer to 9 bytes gives the same code.
        answer[answer.length - 1] ^= 1;
        assertEquals(101, codeOf(body, answer));
        assertEquals(101, codeOf(body, Arrays.copyOf(answer, 9)));
        // A lone byte 5 is reported as error code 5.
        assertEquals(5, codeOf(body, new byte[] {5}));
    }

    private static int codeOf(SecurityCodeBody body, byte[] answer) {
        try {
            body.decrypt(answer);
            // fail() throws an AssertionError, which the catch below does not take, so a decrypt
            // that succeeds ends the test.
            fail();
        } catch (SecurityCodeException e) {
            return e.getCode();
        }
        // Java needs a return after the try; this line is reached only if fail() returns, which it
        // never does.
        return 0;
    }

    @Test
    public void rechargeSelectionReadsItsFields() throws Exception {
        RechrSelectsSchema schema = new RechrSelectsSchema();
        schema.readFrom(new JSONObject("{\"Rechr\":600,\"Selected\":true}"));
        assertEquals(600, schema.Rechr);
        assertTrue(schema.Selected);
        // A null object leaves the fields untouched, so Rechr stays 600.
        schema.readFrom(null);
        assertEquals(600, schema.Rechr);
        // A non-numeric Rechr reads as 0, and the missing Selected key reads as false, so readFrom
        // overwrites every field on each call.
        schema.readFrom(new JSONObject("{\"Rechr\":\"x\"}"));
        assertEquals(0, schema.Rechr);
        assertFalse(schema.Selected);
    }
}
