/*
 * Tests the Wi-Fi message layer without the service. The first test opens a loopback socket pair
 * and has WiFiRequestHandler send a request. The bar side reads it as a 0x10 marker, a 4-byte
 * length and an AES body, then writes an encrypted reply in two pieces, which SppWriter's data
 * listener must rebuild and parse. The other tests check the JSON that the request builders
 * produce through Gson, and how parsed replies fill a SoundbarDevice. aes applies the same cipher
 * the app's traffic uses, and parse turns reply JSON into its typed response class.
 */
package com.lge.media.lgsoundbar.connection.wifi.connect.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.AsyncSocket;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.AvsAuthDataRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.C4aSettingInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.FunctionViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.ProductInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.RadioViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SettingViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SpeakerListViewInfoRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.SpeakerListViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.UpdateViewInfoResponse;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceRequest;
import com.lge.media.lgsoundbar.connection.wifi.connect.operations.WiFiDeviceResponse;
import com.lge.media.lgsoundbar.connection.wifi.models.SoundbarDevice;
import com.lge.media.lgsoundbar.connection.wifi.models.WiFiFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.wifi.SocketTarget;
import io.reactivex.rxjava3.core.Observable;
import shadows.ShadowSmartSpeakerCipher;

@RunWith(RobolectricTestRunner.class)
public class WifiMessageTest {

    /**
     * Encrypts or decrypts with AES in CBC mode with PKCS5 padding, using the key and IV from
     * ShadowSmartSpeakerCipher, so the test's side of the socket matches the app's.
     */
    private static byte[] aes(int mode, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(ShadowSmartSpeakerCipher.KEY.getBytes(), "AES"),
                new IvParameterSpec(ShadowSmartSpeakerCipher.IV.getBytes()));
        return cipher.doFinal(input);
    }

    private static WiFiDeviceResponse<?> parse(String json) {
        Gson gson = new Gson();
        // Parses twice. The first pass reads msg from a JsonObject, and its name selects the
        // MessageType constant and so the response class. The second pass parses the JSON into
        // that class. An unknown msg makes valueOf throw, and a missing msg makes get return null,
        // so getAsString throws.
        return gson.fromJson(json, MessageType.valueOf(gson.fromJson(json, com.google.gson.JsonObject.class).get("msg").getAsString()).response);
    }

    @Test
    public void requestGoesOutFramedAndEncryptedAndASplitReplyComesBackParsed() throws Exception {
        // Port 0 takes any free port. The backlog is 1 because only one client connects, and the
        // socket is bound to loopback only.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            InetSocketAddress address = new InetSocketAddress("127.0.0.1", server.getLocalPort());
            CompletableFuture<AsyncSocket> client = new CompletableFuture<>();
            // The client is the app's async socket. The future hands it to the test thread once
            // the connect callback has run.
            AsyncServer.getDefault().connectSocket(address, (e, socket) -> client.complete(socket));
            // accept returns the bar's end of the same connection.
            Socket bar = server.accept();
            AsyncSocket socket = client.get(5, TimeUnit.SECONDS);

            // blockingAwait returns once the send has completed, so the bytes can be read next.
            new WiFiRequestHandler().sendRequest(new SpeakerListViewInfoRequest.Data().setVolume(7).build(), socket).blockingAwait();
            DataInputStream in = new DataInputStream(bar.getInputStream());
            assertEquals(0x10, in.readByte());
            // readInt reads the 4-byte length as big-endian, and then exactly that many payload
            // bytes are read.
            byte[] payload = new byte[in.readInt()];
            in.readFully(payload);
            assertEquals("{\"msg\":\"SPK_LIST_VIEW_INFO\",\"cmd\":\"set\",\"data\":{\"i_vol\":7}}",
                    new String(aes(Cipher.DECRYPT_MODE, payload), StandardCharsets.UTF_8));

            CompletableFuture<WiFiDeviceResponse> reply = new CompletableFuture<>();
            // Observable.create installs SppWriter's listener as the socket's data callback. Only
            // the first parsed response completes the future.
            Observable.<WiFiDeviceResponse>create(emitter -> socket.setDataCallback(new SppWriter().createDataListener(address, emitter)))
                    .subscribe(reply::complete);
            byte[] body = aes(Cipher.ENCRYPT_MODE, "{\"msg\":\"SPK_LIST_VIEW_INFO\",\"cmd\":\"set\",\"result\":\"ok\",\"data\":{\"i_vol\":7}}".getBytes(StandardCharsets.UTF_8));
            // The frame size is the 1-byte marker plus the 4-byte length plus the body. ByteBuffer
            // writes the int big-endian, matching what was read above.
            byte[] frame = ByteBuffer.allocate(body.length + 5).put((byte) 0x10).putInt(body.length).put(body).array();
            OutputStream out = bar.getOutputStream();
            // 9 bytes are the 5-byte header plus the first 4 body bytes. The 200 ms pause makes
            // them arrive as a separate read, so the listener must hold the partial frame and join
            // it with the rest.
            out.write(frame, 0, 9);
            out.flush();
            Thread.sleep(200);
            out.write(frame, 9, frame.length - 9);
            out.flush();

            SpeakerListViewInfoResponse response = (SpeakerListViewInfoResponse) reply.get(5, TimeUnit.SECONDS);
            assertTrue(response.isResultOk());
            // The reply's data carried i_vol 7, which must come back as the volume.
            assertEquals(Integer.valueOf(7), response.getVolume());
            bar.close();
        }
    }

    @Test
    public void requestsCarryTheirKeys() {
        Gson gson = new Gson();
        // Gson leaves out null fields by default. So a request without data has no data key, and
        // each data object below lists only the keys its builder set; the expected strings also
        // fix the key order.
        assertEquals("{\"msg\":\"PRODUCT_INFO\",\"cmd\":\"get\"}", gson.toJson(new ProductInfoRequest(WiFiDeviceRequest.COMMAND.GET)));
        assertEquals("{\"msg\":\"SPK_LIST_VIEW_INFO\",\"cmd\":\"set\",\"data\":{\"b_mute\":true}}",
                gson.toJson(new SpeakerListViewInfoRequest.Data().setMute(true).build()));
        assertEquals("{\"msg\":\"FUNC_VIEW_INFO\",\"cmd\":\"set\",\"data\":{\"i_curr_func\":4}}",
                gson.toJson(new FunctionViewInfoRequest.Data().setFunction(4).build()));
        SettingViewInfoRequest.Data name = new SettingViewInfoRequest.Data();
        name.setSpeakerName("Den");
        assertEquals("{\"msg\":\"SETTING_VIEW_INFO\",\"cmd\":\"set\",\"data\":{\"s_user_name\":\"Den\"}}",
                gson.toJson(name.build(WiFiDeviceRequest.COMMAND.SET)));
        assertEquals("{\"msg\":\"RADIO_VIEW_INFO\",\"cmd\":\"set\",\"data\":{\"i_add_to_preset\":-1}}",
                gson.toJson(new RadioViewInfoRequest.Data().addPreset(-1).build()));
        assertEquals("{\"msg\":\"C4A_SETTING_INFO\",\"cmd\":\"set\",\"data\":{\"s_timezone\":\"Europe/Oslo\",\"i_agree\":1}}",
                gson.toJson(new C4aSettingInfoRequest.Data().setC4aInfo("Europe/Oslo", true).build()));
        // The four setUserData arguments fill s_auth_code, s_client_id, s_rd_uri and s_account, in
        // that order.
        assertEquals("{\"msg\":\"AVS_AUTH_DATA\",\"cmd\":\"set\",\"data\":{\"s_auth_code\":\"code\",\"s_client_id\":\"client\",\"s_rd_uri\":\"uri\",\"s_account\":\"verifier\"}}",
                gson.toJson(new AvsAuthDataRequest.Data().setUserData("code", "client", "uri", "verifier").build()));
    }

    @Test
    public void aNewerServerVersionIsFoundPartByPart() {
        UpdateViewInfoResponse update = (UpdateViewInfoResponse) parse("{\"msg\":\"UPDATE_VIEW_INFO\",\"cmd\":\"get\",\"result\":\"ok\",\"data\":{\"o_server_ver\":{\"s_main\":\"1.10.0\"},\"o_system_ver\":{\"s_main\":\"1.9.0\"}}}");
        // Compares 1.10.0 with 1.9.0. Part by part, 10 beats 9, so an update is needed, whereas a
        // plain string comparison would rank "1.10.0" lower.
        assertTrue(update.needToUpdateMain());
    }

    @Test
    public void repliesFillTheDeviceModel() {
        SoundbarDevice device = new SoundbarDevice(new SocketTarget(new InetSocketAddress("127.0.0.1", 9741)));
        // Each reply type writes its own fields, so three replies applied in turn fill one model.
        parse("{\"msg\":\"PRODUCT_INFO\",\"cmd\":\"get\",\"result\":\"ok\",\"data\":{\"s_uuid\":\"u-1\",\"s_model_name\":\"SB9\",\"i_model_type\":3,\"i_gc4a_type\":1}}").updateInfo(device);
        parse("{\"msg\":\"SPK_LIST_VIEW_INFO\",\"cmd\":\"get\",\"result\":\"ok\",\"data\":{\"s_user_name\":\"Den\",\"i_vol\":12,\"i_vol_max\":40,\"b_mute\":true,\"i_curr_func\":6,\"b_powerstatus\":true}}").updateInfo(device);
        parse("{\"msg\":\"SETTING_VIEW_INFO\",\"cmd\":\"get\",\"result\":\"ok\",\"data\":{\"b_night_mode\":true,\"i_sleep_time\":30,\"i_c4a_sharing\":1}}").updateInfo(device);

        assertEquals("u-1", device.id);
        // s_uuid fills both id and deviceId.
        assertEquals("u-1", device.deviceId);
        // nickname comes from s_model_name, not from s_user_name.
        assertEquals("SB9", device.nickname);
        assertEquals(3, device.modelType);
        assertEquals(1, device.gc4aType);
        assertEquals("Den", device.speakerName);
        assertEquals(12, device.volume);
        assertEquals(40, device.volumeMax);
        assertTrue(device.muted);
        assertEquals(WiFiFunction.fromFunctionIndex(6), device.currentFunction);
        // standby is the inverse of b_powerstatus: a power status of true gives standby false.
        assertFalse(device.standby);
        assertTrue(device.nightMode);
        assertEquals(30, device.sleepTime);
        // i_c4a_sharing 1 becomes true.
        assertTrue(device.sharing);
    }
}
