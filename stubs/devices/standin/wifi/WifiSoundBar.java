// Stand-in for the Wi-Fi sound bar: a TCP server on 127.0.0.1 speaking the app's framing (type byte
// 0x10, big-endian int32 length, AES/CBC/PKCS5 ciphertext of one UTF-8 JSON message, with the key
// and IV of shadows.ShadowSmartSpeakerCipher). It keeps the bar's state as one JSON object per
// message type, answers each "get" from that state, applies each "set" to it, acknowledges with the
// changed view and pushes the other changed views to every connected client (but AVS_META_DATA,
// which the app takes as the answer to its own get, goes out only as that answer). The room calibration
// answers each step of the phone with a notice of its own, takes the phone's recording in Base64
// chunks and, once the phone has sent it all, checks it and reports the result. A start of the
// firmware update runs the bar's own update: it reports "download" and "install", each followed by
// its progress, then takes the version its server offers (offer) and reports "complete"; a cancel
// stops it. Alexa's sign-in and sign-out show in SPK_LIST_VIEW_INFO's b_avsmrm_status. Its NSD appearance
// (service _lg-smart-device._tcp, name LG_SMART_AUDIO-<uuid>) is reported through Robolectric's
// NsdManager. Written from the app's request and response classes.
package standin.wifi;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNsdManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import shadows.ShadowSmartSpeakerCipher;

import static org.robolectric.Shadows.shadowOf;

public class WifiSoundBar {

    /** The port the app's subnet scan probes. */
    public static final int PORT = 9741;

    private static final String[] TRACKS = {"First Light", "Harbour Lights", "Northbound"};

    private final String uuid;
    private final String name;
    private final int port;
    private final Map<String, JsonObject> views = new HashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private Thread accept;
    private int track;
    private final ByteArrayOutputStream recording = new ByteArrayOutputStream();
    private byte[] received = new byte[0];
    private long announced;

    public WifiSoundBar(String uuid, String name) {
        this(uuid, name, PORT);
    }

    public WifiSoundBar(String uuid, String name, int port) {
        this.uuid = uuid;
        this.name = name;
        this.port = port;
        reset();
    }

    /** The factory state: what PRODUCT_INFO and each view report before any set. */
    private synchronized void reset() {
        views.clear();
        track = 0;
        view("PRODUCT_INFO", "s_uuid", uuid, "s_model_name", "SB-STANDIN", "i_model_type", 3, "i_model_no", 1,
                "i_network_type", 0, "b_admin_mode", false, "s_country", "US", "i_gc4a_type", 0,
                "b_support_spotify", true, "b_support_thinq", false, "s_dev_mac", "02:00:00:00:00:01");
        view("SPK_LIST_VIEW_INFO", "s_user_name", name, "i_vol", 12, "i_vol_min", 0, "i_vol_max", 40, "b_mute", false,
                "i_curr_func", 6, "b_powerstatus", true, "b_update", false, "i_calibration_status", 0,
                "b_wow_connect", false, "s_audio_source", "", "b_display_volume_text", true, "i_year", 2023,
                "i_model_option", 0, "i_color_option", 0, "b_spotify_connect", false, "b_avsmrm_status", false,
                "b_support_alexa_full", false);
        view("FUNC_VIEW_INFO", "i_curr_func", 6, "s_spk_bt_name", name, "s_bt_name", "", "b_connect", false);
        views.get("FUNC_VIEW_INFO").add("ai_func_list", ints(0, 1, 4, 6, 7, 9));
        view("EQ_VIEW_INFO", "i_curr_eq", 0, "i_bass", 0, "i_bass_min", -6, "i_bass_max", 6, "i_middle", 0,
                "i_middle_min", -6, "i_middle_max", 6, "i_treble", 0, "i_treble_min", -6, "i_treble_max", 6,
                "b_clear_vocal", false, "b_enhanced_bass", false);
        views.get("EQ_VIEW_INFO").add("ai_eq_list", ints(0, 1, 2, 3, 4));
        view("SETTING_VIEW_INFO", "s_user_name", name, "b_auto_vol", false, "b_auto_display", true, "i_av_sync", 0,
                "b_auto_power", true, "b_drc", false, "b_rear", false, "b_boot_snd", true, "b_tv_remote", true,
                "b_night_mode", false, "b_night_time", false, "b_bt_standby", false, "b_conn_bt_limit", false,
                "i_sleep_time", -1, "i_curr_eq", 0, "i_c4a_sharing", 0, "s_ipv4_addr", "127.0.0.1", "b_neuralx", false,
                "b_enable_dialog", true, "i_calibration_status", 0, "b_soundbarmode", false, "b_nighttime_enable", true,
                "b_enable_imax", false, "i_back_light", 1, "i_wow_mode", 0, "b_voice_feedback", true,
                "b_set_device_name", true, "b_smart_mixer", false, "b_rear_channel_change", false, "b_support_diag", true,
                "i_center_level", 6, "i_center_min", 0, "i_center_max", 12, "i_dialog_level", 6, "i_dialog_min", 0,
                "i_dialog_max", 12, "i_rear_level", 6, "i_rear_min", 0, "i_rear_max", 12, "i_brarolin_level", 15,
                "i_brarolin_min", 0, "i_brarolin_max", 30, "i_top_level", 6, "i_top_min", 0, "i_top_max", 12);
        view("PLAY_INFO", "s_title", TRACKS[0], "s_artist", "Stand-in Artist", "s_album_name", "Stand-in Album",
                "s_albumart", "", "i_duration", 180000, "i_position", 0, "i_play_ctrl", 1, "b_support_play_ctrl", true,
                "i_repeat", 0, "b_shuffle", false, "i_stream_type", 0, "b_thumbs_up_selected", false,
                "b_thumbs_down_selected", false);
        view("RADIO_VIEW_INFO", "i_preset_used_cnt", 1, "i_preset_total_cnt", 20, "i_fm_mode", 0);
        views.get("RADIO_VIEW_INFO").add("o_curr_radio", preset(1, "87.50"));
        JsonArray presets = new JsonArray();
        presets.add(preset(1, "87.50"));
        views.get("RADIO_VIEW_INFO").add("ao_preset_list", presets);
        view("DIAG_INFO", "i_rssi", -48, "s_ssid", "home", "b_fine_bt", true, "b_fine_amp", true,
                "b_brarolin_connected", true, "i_start_sound_check", 0, "b_rear_connected", false,
                "i_support_rear", 0, "i_support_brarolin", 1);
        view("UPDATE_VIEW_INFO", "s_state", "", "i_progress", 0, "b_update", false);
        JsonObject version = new JsonObject();
        version.addProperty("s_main", "1.0.0");
        version.addProperty("s_micom", "1.0.0");
        views.get("UPDATE_VIEW_INFO").add("o_system_ver", version);
        views.get("UPDATE_VIEW_INFO").add("o_server_ver", version.deepCopy());
        view("CALIBRATION_VIEW_INFO", "b_start", false, "b_apply", false, "i_send_status", 0, "b_ignore_mobile_error", false,
                "i_rec_status", 0, "b_initialize_calibration", false, "i_play", 0, "b_brarolin_connected", true,
                "b_mic_muted", false, "i_rear_error", 0, "b_calibration_error", false, "i_progress", 0,
                "b_ai_room_calibration_pro", false);
        view("C4A_SETTING_INFO", "i_agree", 0);
        view("AVS_META_DATA", "s_dsn", uuid, "s_pid", "standin", "s_code_challenge", "challenge", "s_friendly_name", name,
                "b_session_status", false, "s_account", "");
        view("AVS_AUTH_DATA");
        view("SHARE_AP_INFO", "s_ssid", "", "s_pwd", "");
        view("FACTORY_SET_REQ");
        view("TEST_TONE_REQ");
    }

    private void view(String type, Object... pairs) {
        JsonObject data = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            data.add((String) pairs[i], primitive(pairs[i + 1]));
        }
        views.put(type, data);
    }

    private static JsonPrimitive primitive(Object value) {
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        return new JsonPrimitive(String.valueOf(value));
    }

    private static JsonArray ints(int... values) {
        JsonArray array = new JsonArray();
        for (int value : values) array.add(value);
        return array;
    }

    private static JsonObject preset(int number, String frequency) {
        JsonObject preset = new JsonObject();
        preset.addProperty("i_preset_no", number);
        preset.addProperty("s_freq", frequency);
        return preset;
    }

    /** Listens on 127.0.0.1 at the port given (9741 unless told otherwise; 0 takes a free one). */
    public synchronized WifiSoundBar start() throws IOException {
        server = new ServerSocket(port, 8, InetAddress.getByName("127.0.0.1"));
        ServerSocket listening = server;
        accept = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket client = listening.accept();
                    clients.add(client);
                    Thread reader = new Thread(() -> serve(client), "wifi-bar-client");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "wifi-bar-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    /**
     * Closes the listening socket and every session, as a bar that is switched off. The port is free once the accept
     * thread has left its blocked accept(), so this waits for that thread.
     */
    public synchronized void stop() throws IOException {
        if (server != null) server.close();
        try {
            if (accept != null) accept.join(60_000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (Socket client : clients) client.close();
        clients.clear();
    }

    public synchronized boolean isListening() {
        return server != null && !server.isClosed();
    }

    public int getPort() {
        return port;
    }

    public int sessions() {
        return clients.size();
    }

    /** The last recording the phone sent in full for the room calibration. */
    public synchronized byte[] calibrationRecording() {
        return received.clone();
    }

    /** Every request received, as "MSG cmd {data}", in arrival order. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized JsonElement get(String type, String key) {
        return views.get(type).get(key);
    }

    /** A change made on the bar itself (its remote or buttons): stored, then pushed to every client. */
    public void change(String type, String key, Object value) {
        JsonObject data;
        synchronized (this) {
            views.get(type).add(key, primitive(value));
            data = views.get(type).deepCopy();
        }
        for (Socket client : clients) send(client, type, "get", data);
    }

    private void serve(Socket client) {
        try (DataInputStream in = new DataInputStream(client.getInputStream())) {
            while (true) {
                byte type = in.readByte();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                if (type == 0x10 || type == 0x00) {
                    handle(client, JsonParser.parseString(new String(cipher(Cipher.DECRYPT_MODE, payload), StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
        } catch (Exception e) {
            clients.remove(client);
        }
    }

    private void handle(Socket client, JsonObject request) {
        String msg = request.get("msg").getAsString();
        String cmd = request.get("cmd").getAsString();
        JsonObject data = request.has("data") ? request.getAsJsonObject("data") : new JsonObject();
        requests.add(msg + " " + cmd + " " + data);
        if ("CALIBRATION_VIEW_INFO".equals(msg) && "set".equals(cmd)) {
            calibrate(data);
            return;
        }
        List<String> changed = new ArrayList<>();
        JsonObject reply;
        synchronized (this) {
            if ("set".equals(cmd)) apply(msg, data, changed);
            reply = views.get(msg).deepCopy();
            if ("DIAG_INFO".equals(msg)) reply.add("ao_init", checkSettings());
        }
        send(client, msg, cmd, reply);
        for (String type : changed) {
            if (type.equals(msg)) continue;
            JsonObject pushed;
            synchronized (this) {
                pushed = views.get(type).deepCopy();
            }
            for (Socket each : clients) send(each, type, "get", pushed);
        }
    }

    /** The settings a speaker check runs with: the bar's input, volume and mute as they are. */
    private JsonObject checkSettings() {
        JsonObject speaker = views.get("SPK_LIST_VIEW_INFO");
        JsonObject settings = new JsonObject();
        settings.add("i_function", speaker.get("i_curr_func"));
        settings.add("i_volume", speaker.get("i_vol"));
        settings.add("b_mute", speaker.get("b_mute"));
        return settings;
    }

    /** Applies one set to the state; the view types it changed are added to changed. */
    private void apply(String msg, JsonObject data, List<String> changed) {
        changed.add(msg);
        JsonObject view = views.get(msg);
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            switch (msg + "." + key) {
                case "SPK_LIST_VIEW_INFO.i_vol":
                    view.addProperty(key, Math.max(view.get("i_vol_min").getAsInt(), Math.min(view.get("i_vol_max").getAsInt(), value.getAsInt())));
                    break;
                case "SPK_LIST_VIEW_INFO.b_powerkey":
                    view.add("b_powerstatus", value);
                    break;
                case "SPK_LIST_VIEW_INFO.i_curr_func":
                case "FUNC_VIEW_INFO.i_curr_func":
                    share(key, value, changed, "SPK_LIST_VIEW_INFO", "FUNC_VIEW_INFO");
                    break;
                case "SETTING_VIEW_INFO.s_user_name":
                    share(key, value, changed, "SETTING_VIEW_INFO", "SPK_LIST_VIEW_INFO");
                    break;
                case "SETTING_VIEW_INFO.i_curr_eq":
                case "EQ_VIEW_INFO.i_curr_eq":
                    share(key, value, changed, "SETTING_VIEW_INFO", "EQ_VIEW_INFO");
                    break;
                case "PLAY_INFO.i_play_ctrl":
                    playControl(view, value.getAsInt());
                    break;
                case "RADIO_VIEW_INFO.b_tune_up":
                case "RADIO_VIEW_INFO.b_seek_up":
                    tune(view, (key.contains("seek") ? 0.5 : 0.1) * (value.getAsBoolean() ? 1 : -1));
                    break;
                case "RADIO_VIEW_INFO.i_add_to_preset":
                case "RADIO_VIEW_INFO.i_rem_from_preset":
                case "RADIO_VIEW_INFO.i_move_preset":
                    presets(view, key, value.getAsInt());
                    break;
                case "DIAG_INFO.b_main_sound_check":
                case "DIAG_INFO.b_brarolin_sound_check":
                case "DIAG_INFO.b_rear_sound_check":
                    view.addProperty("i_start_sound_check", key.contains("main") ? 1 : key.contains("brarolin") ? 2 : 3);
                    break;
                case "UPDATE_VIEW_INFO.b_update":
                    view.addProperty("s_state", value.getAsBoolean() ? "started" : "cancel");
                    view.add(key, value);
                    if (value.getAsBoolean()) update();
                    break;
                case "AVS_AUTH_DATA.b_logout":
                    views.get("AVS_META_DATA").addProperty("b_session_status", !value.getAsBoolean());
                    share("b_avsmrm_status", new JsonPrimitive(!value.getAsBoolean()), changed, "SPK_LIST_VIEW_INFO");
                    break;
                case "AVS_AUTH_DATA.s_account":
                    views.get("AVS_META_DATA").add(key, value);
                    views.get("AVS_META_DATA").addProperty("b_session_status", true);
                    share("b_avsmrm_status", new JsonPrimitive(true), changed, "SPK_LIST_VIEW_INFO");
                    view.add(key, value);
                    break;
                default:
                    view.add(key, value);
            }
        }
        if ("FACTORY_SET_REQ".equals(msg)) {
            reset();
        }
    }

    /**
     * One step of the room calibration. The bar answers with a notice holding only what changed:
     * the phone ready (0) gets "bar ready" (3), the phone recording (4) "start recording" (1), the
     * tone played (2) "stop playing" (5); the phone's file ready (0) gets "ready to receive" (1),
     * the chunks are kept, and "all sent" (2) ends the file: a WAV with samples makes the
     * calibration done (status 2), anything else an error. Apply marks it calibrated (3).
     */
    private void calibrate(JsonObject data) {
        JsonObject notice = new JsonObject();
        boolean ended = false;
        synchronized (this) {
            JsonObject view = views.get("CALIBRATION_VIEW_INFO");
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                String key = entry.getKey();
                JsonElement value = entry.getValue();
                switch (key) {
                    case "s_transfer_data":
                        byte[] chunk = Base64.getDecoder().decode(value.getAsString());
                        recording.write(chunk, 0, chunk.length);
                        continue;
                    case "i_rec_status":
                        int step = value.getAsInt();
                        value = new JsonPrimitive(step == 0 ? 3 : step == 4 ? 1 : step == 2 ? 5 : step);
                        break;
                    case "i_send_status":
                        if (value.getAsInt() == 2) {
                            ended = true;
                            continue;
                        }
                        recording.reset();
                        value = new JsonPrimitive(1);
                        break;
                    case "b_apply":
                        views.get("SETTING_VIEW_INFO").addProperty("i_calibration_status", value.getAsBoolean() ? 3 : 2);
                        break;
                    case "b_initialize_calibration":
                        views.get("SETTING_VIEW_INFO").addProperty("i_calibration_status", 0);
                        break;
                    case "b_start":
                    case "i_play":
                        break;
                    default:
                        view.add(key, value);
                        continue;
                }
                view.add(key, value);
                notice.add(key, value);
            }
            if (ended) {
                received = recording.toByteArray();
                boolean wav = received.length > 44 && new String(received, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")
                        && ByteBuffer.wrap(received, 40, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt() == received.length - 44;
                views.get("SETTING_VIEW_INFO").addProperty("i_calibration_status", wav ? 2 : 0);
                if (wav) {
                    notice.addProperty("i_progress", 100);
                } else {
                    notice.addProperty("b_calibration_error", true);
                }
            }
        }
        if (notice.size() > 0) {
            for (Socket each : clients) send(each, "CALIBRATION_VIEW_INFO", "set", notice);
        }
        if (ended || data.has("b_apply") || data.has("b_initialize_calibration")) {
            JsonObject setting;
            synchronized (this) {
                setting = views.get("SETTING_VIEW_INFO").deepCopy();
            }
            for (Socket each : clients) send(each, "SETTING_VIEW_INFO", "get", setting);
        }
    }

    /** A bar with Alexa and Chromecast built in: the assistant signed in to no account, Chromecast's terms not agreed. */
    public WifiSoundBar assistants() {
        change("SETTING_VIEW_INFO", "b_support_avsmrm", true);
        change("PRODUCT_INFO", "i_gc4a_type", 1);
        return this;
    }

    /** The version the bar's server check found: the main firmware it would update to. */
    public synchronized void offer(String version) {
        views.get("UPDATE_VIEW_INFO").getAsJsonObject("o_server_ver").addProperty("s_main", version);
    }

    /**
     * The bar's own update, after the start is acknowledged: each stage as a notice of its state,
     * then its progress in notices of their own; at the end the offered version is the bar's and the
     * whole view is pushed with "complete". A cancel meanwhile ends it.
     */
    private void update() {
        Thread worker = new Thread(() -> {
            JsonObject done;
            try {
                for (String stage : new String[] {"download", "install"}) {
                    for (int progress = -25; progress <= 100; progress += 25) {
                        Thread.sleep(100);
                        String key = progress < 0 ? "s_state" : "i_progress";
                        JsonObject notice = new JsonObject();
                        synchronized (this) {
                            JsonObject view = views.get("UPDATE_VIEW_INFO");
                            if ("cancel".equals(view.get("s_state").getAsString())) return;
                            view.add(key, progress < 0 ? new JsonPrimitive(stage) : new JsonPrimitive(progress));
                            notice.add(key, view.get(key));
                        }
                        for (Socket each : clients) send(each, "UPDATE_VIEW_INFO", "set", notice);
                    }
                }
            } catch (InterruptedException e) {
                return;
            }
            synchronized (this) {
                JsonObject view = views.get("UPDATE_VIEW_INFO");
                view.add("o_system_ver", view.get("o_server_ver").deepCopy());
                view.addProperty("s_state", "complete");
                view.addProperty("b_update", false);
                done = view.deepCopy();
            }
            for (Socket each : clients) send(each, "UPDATE_VIEW_INFO", "get", done);
        }, "wifi-bar-update");
        worker.setDaemon(true);
        worker.start();
    }

    private void share(String key, JsonElement value, List<String> changed, String... types) {
        for (String type : types) {
            views.get(type).add(key, value);
            changed.add(type);
        }
    }

    /** 0 play, 1 pause, 2 stop, 3 previous, 4 rewind, 5 next, 6 fast forward. */
    private void playControl(JsonObject play, int control) {
        if (control == 3 || control == 5) {
            track = (track + (control == 5 ? 1 : TRACKS.length - 1)) % TRACKS.length;
            play.addProperty("s_title", TRACKS[track]);
            play.addProperty("i_position", 0);
        } else if (control == 4 || control == 6) {
            int position = play.get("i_position").getAsInt() + (control == 6 ? 10000 : -10000);
            play.addProperty("i_position", Math.max(0, Math.min(play.get("i_duration").getAsInt(), position)));
        } else {
            play.addProperty("i_play_ctrl", control);
        }
    }

    private void tune(JsonObject radio, double step) {
        JsonObject current = radio.getAsJsonObject("o_curr_radio");
        double frequency = Double.parseDouble(current.get("s_freq").getAsString()) + step;
        frequency = frequency > 108.0 ? 87.5 : frequency < 87.5 ? 108.0 : frequency;
        radio.add("o_curr_radio", preset(0, String.format(java.util.Locale.US, "%.2f", frequency)));
    }

    /** Adds the current station (-1: next free number), removes one preset (-1: all) or tunes to one. */
    private void presets(JsonObject radio, String key, int number) {
        JsonArray list = radio.getAsJsonArray("ao_preset_list");
        if (key.equals("i_add_to_preset")) {
            if (list.size() < radio.get("i_preset_total_cnt").getAsInt()) {
                list.add(preset(list.size() + 1, radio.getAsJsonObject("o_curr_radio").get("s_freq").getAsString()));
            }
        } else if (key.equals("i_rem_from_preset")) {
            JsonArray kept = new JsonArray();
            for (JsonElement each : list) {
                if (number != -1 && each.getAsJsonObject().get("i_preset_no").getAsInt() != number) {
                    kept.add(preset(kept.size() + 1, each.getAsJsonObject().get("s_freq").getAsString()));
                }
            }
            radio.add("ao_preset_list", list = kept);
        } else {
            for (JsonElement each : list) {
                if (each.getAsJsonObject().get("i_preset_no").getAsInt() == number) {
                    radio.add("o_curr_radio", each.deepCopy());
                }
            }
        }
        radio.addProperty("i_preset_used_cnt", list.size());
    }

    private void send(Socket client, String msg, String cmd, JsonObject data) {
        JsonObject message = new JsonObject();
        message.addProperty("msg", msg);
        message.addProperty("cmd", cmd);
        message.addProperty("result", "ok");
        message.add("data", data);
        byte[] payload = cipher(Cipher.ENCRYPT_MODE, message.toString().getBytes(StandardCharsets.UTF_8));
        ByteBuffer frame = ByteBuffer.allocate(payload.length + 5).put((byte) 0x10).putInt(payload.length).put(payload);
        try {
            synchronized (client) {
                OutputStream out = client.getOutputStream();
                out.write(frame.array());
                out.flush();
            }
        } catch (IOException e) {
            clients.remove(client);
        }
    }

    /** One doFinal per message, both ways, from the same key and IV as the app. */
    public static byte[] cipher(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(ShadowSmartSpeakerCipher.KEY.getBytes(), "AES"),
                    new IvParameterSpec(ShadowSmartSpeakerCipher.IV.getBytes()));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Announces while the bar is listening and has no session from the app, at most once a second. */
    public void answerDiscovery(Context context) {
        if (isListening() && sessions() == 0 && System.currentTimeMillis() - announced > 1000) {
            announced = System.currentTimeMillis();
            try {
                announce(context);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The bar's NSD appearance: reports the service to every discovery listener the app has open for
     * its type, and resolves each pending resolve request to 127.0.0.1 and this bar's port (which ends
     * that request, as on Android).
     */
    public void announce(Context context) throws Exception {
        NsdManager nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        NsdServiceInfo service = new NsdServiceInfo();
        service.setServiceName("LG_SMART_AUDIO-" + uuid);
        service.setServiceType("_lg-smart-device._tcp");
        // Robolectric's list of a type's listeners loses a newer one when an older one stops (Android stops only that
        // one), so every listener open for the type is read from its map of listeners
        List<NsdManager.DiscoveryListener> listeners = new ArrayList<>();
        try {
            Map<NsdManager.DiscoveryListener, String> open = ReflectionHelpers.getStaticField(ShadowNsdManager.class, "discoveryListeners");
            for (Map.Entry<NsdManager.DiscoveryListener, String> each : new HashMap<>(open).entrySet()) {
                if (each.getValue().equals(service.getServiceType())) listeners.add(each.getKey());
            }
        } catch (ConcurrentModificationException e) {
            return; // the app opened or closed one meanwhile: the next announcement reaches it
        }
        if (listeners.isEmpty()) {
            return;
        }
        for (NsdManager.DiscoveryListener listener : listeners) {
            listener.onServiceFound(service);
        }
        ShadowLooper.idleMainLooper();
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName(service.getServiceName());
        resolved.setServiceType(service.getServiceType());
        resolved.setHost(InetAddress.getByName("127.0.0.1"));
        resolved.setPort(server.getLocalPort());
        resolved.setAttribute("Model_Type", "3");
        resolved.setAttribute("ASSISTANT", "false");
        for (NsdManager.ResolveListener listener : shadowOf(nsdManager).getResolveListeners(service)) {
            // as Android's NsdManager, the answer ends the resolve: the listener is free for the next one
            ReflectionHelpers.callInstanceMethod(shadowOf(nsdManager), "removeResolveListener",
                    ReflectionHelpers.ClassParameter.from(NsdManager.ResolveListener.class, listener));
            listener.onServiceResolved(resolved);
        }
    }
}
