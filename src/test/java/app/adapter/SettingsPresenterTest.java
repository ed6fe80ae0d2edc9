package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.bluetooth.SppSoundBar.await;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lge.media.lgsoundbar.NormalFragmentActivity;
import com.lge.media.lgsoundbar.connection.bluetooth.BluetoothDeviceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import app.audio2.ScreenId;
import app.device3.SoundBarService;
import app.soundbar.spp.ConnectionMessage.MessageType;
import standin.bluetooth.SppSoundBar;
import start.AndroidHost;
import start.ShadowTaskActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTaskActivity.class)
public class SettingsPresenterTest {

    private static final String ADDRESS = "00:11:22:33:44:55";
    private SppSoundBar bar;
    private AndroidHost host;
    private BluetoothDeviceService service;

    @Before
    public void setUp() {
        host = new AndroidHost(System.out, new File("target/test-screens"));
        host.grant(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS);
        bar = SppSoundBar.pair(ADDRESS, "LG SN5");
        host.launch(new Intent().putExtra("base_normal_fragment_type", ScreenId.TERMS_OF_USE), NormalFragmentActivity.class);
        host.top().bindService(new Intent(host.top(), BluetoothDeviceService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = (BluetoothDeviceService) ((SoundBarService.ServiceBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        host.settle();
        boolean[] connected = {false};
        service.registerSppUiListener2(message -> connected[0] |= message.type == MessageType.SETTING_CREATE);
        assertTrue(service.connectSpp(ADDRESS));
        await(() -> connected[0]);
        host.settle();
    }

    @After
    public void tearDown() {
        SppSoundBar.unpairAll();
    }

    private void open(ScreenId screen) {
        host.top().startActivity(new Intent(host.top(), NormalFragmentActivity.class).putExtra("base_normal_fragment_type", screen));
        host.settle();
        layout();
        host.show();
    }

    /** Lays the screen out, so that the list's rows exist as views. */
    private void layout() {
        android.view.View decor = host.top().getWindow().getDecorView();
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    @Test
    public void soundSettingsShowTheBarsValues() {
        open(ScreenId.SOUND_SETTING_BT);
        System.out.println(host.texts());
        androidx.fragment.app.Fragment f = ((NormalFragmentActivity) host.top()).getSupportFragmentManager().getFragments().get(0);
        MenuView p = org.robolectric.util.ReflectionHelpers.getField(f, "presenter");
        System.out.println("ITEMS " + p.getItems() + " dev " + org.robolectric.util.ReflectionHelpers.getField(p, "device") + " svc " + org.robolectric.util.ReflectionHelpers.getField(p, "deviceService"));
        androidx.recyclerview.widget.RecyclerView rv = ((app.databinding.RecyclerListBinding2) org.robolectric.util.ReflectionHelpers.getField(f, "binding")).itemList;
        for (android.view.ViewParent v = rv; v instanceof android.view.View; v = v.getParent()) System.out.println("DBG " + v + " h=" + ((android.view.View) v).getHeight() + " mh=" + ((android.view.View) v).getMeasuredHeight() + " lp=" + ((android.view.View) v).getLayoutParams().height);
        android.view.ViewGroup ll = (android.view.ViewGroup) f.getView().getParent().getParent();
        for (int i = 0; i < ll.getChildCount(); i++) System.out.println("DBG child " + ll.getChildAt(i) + " h=" + ll.getChildAt(i).getHeight() + (ll.getChildAt(i) instanceof android.view.ViewGroup ? " n=" + ((android.view.ViewGroup) ll.getChildAt(i)).getChildCount() : ""));
        System.out.println("RV " + rv + " " + (rv == null ? "" : rv.getAdapter().getItemCount() + " children " + rv.getChildCount() + " h " + rv.getHeight() + " shown " + rv.isShown() + " root " + f.getView().getHeight() + " parent " + ((android.view.View) f.getView().getParent()).getHeight() + " decor " + host.top().getWindow().getDecorView().getHeight() + " req " + f.getView().isLayoutRequested()));
    }
}
