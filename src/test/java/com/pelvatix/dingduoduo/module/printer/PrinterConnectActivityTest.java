/*
 * Exercises Bluetooth receipt-printer setup on Robolectric shadows: the printer connect screen's
 * paired list and search button, saving the picked printer in Config, printing through
 * PrinterManager, and a failed connect of BluetoothPrinter. bluetoothOnWithPrinter prepares the
 * adapter and a printer device; each test decides whether that device is in the bonded set before
 * or after the screen opens. Screens are started through open, which records their controllers so
 * tearDown can close them newest first. The print test reaches the socket the app opened through
 * reflection and reads the bytes written to it.
 */
package com.pelvatix.dingduoduo.module.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.dingduoduo.R;
import com.pelvatix.dingduoduo.common.Config;
import com.pelvatix.dingduoduo.module.order.OrderTestSupport;
import com.pelvatix.mendianbao.common.printer.bluetooth.BluetoothPrinter;

import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.android.controller.ActivityController;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.Collections;

/**
 * Connecting the Bluetooth receipt printer. The device is the host: Robolectric's Bluetooth
 * shadows stand in for the adapter, the bonded printer and its RFCOMM socket.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterConnectActivityTest {

    /**
     * Controllers of every screen started through open, in start order; closeAll walks it
     * backwards.
     */
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    /** Starts a screen the way the app does; every screen a test starts is closed after it. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent builds the activity with Robolectric's default launch intent.
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        mControllers.add(controller);
        return controller.setup().get();
    }

    private void closeAll() {
        // Newest first, so a later screen is closed before the ones opened earlier.
        for (int i = mControllers.size() - 1; i >= 0; i--) {
            try {
                // Each lifecycle step is driven explicitly; a failure on one controller does not
                // stop the others from closing.
                mControllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already closed by the test
            }
        }
        mControllers.clear();
    }

    /**
     * The printer's address, which Config stores once the printer is picked and
     * BluetoothPrinter.connect is given.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";

    @After
    public void tearDown() {
        try {
            closeAll();
            // Idling after closing runs callbacks posted during destroy now rather than in the
            // next test.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException ignored) {
            // a late callback of a closed screen
        }
    }

    /** Bluetooth on, with the rights to use it; returns the receipt printer PT-210 (not yet paired). */
    private static BluetoothDevice bluetoothOnWithPrinter() {
        // Grants both the runtime connect and scan permissions and the older BLUETOOTH and
        // BLUETOOTH_ADMIN ones.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The device is created but not bonded; callers add it to the adapter's bonded set when
        // they need it listed.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(ADDRESS);
        shadowOf(printer).setName("PT-210");
        // a printer reports the imaging major class
        shadowOf(printer).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING)));
        return printer;
    }

    @Test
    public void pickingTheBondedPrinterSavesItAndAPrintWritesTheTicketToItsSocket() throws Exception {
        // The printer is bonded before the screen opens, so the paired list holds it from the
        // start.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(bluetoothOnWithPrinter()));

        PrinterConnectActivity activity = open(PrinterConnectActivity.class, null);
        OrderTestSupport.layout(activity.getWindow().getDecorView());
        RecyclerView paired = activity.findViewById(R.id.rv_blue_device_paired_list);
        assertEquals(1, paired.getAdapter().getItemCount());
        // Clicking the first row starts the connection to the printer.
        paired.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextView connected = activity.findViewById(R.id.tv_connected_device);
        // The label changes only after the connection, which completes asynchronously.
        OrderTestSupport.waitFor(() -> "PT-210".equals(connected.getText().toString()));
        assertEquals("PT-210", connected.getText().toString());
        assertEquals(ADDRESS, Config.getInstance().getPrinterConfigModel().getAddress());
        // read back from storage, as after a restart
        assertEquals(ADDRESS, ReflectionHelpers.callConstructor(Config.class).getPrinterConfigModel().getAddress());
        // Picking a printer also sets RESULT_OK on the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Prints through the manager's front printer, the one the row click connected.
        PrinterManager.getInstance().printBookMenuSum("预点菜汇总\n宫保鸡丁 x2\n");
        // The shadow socket's sink yields the bytes the app wrote to the socket's output stream.
        InputStream sink = shadowOf(socket()).getOutputStreamSink();
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        // Bytes are drained for up to 5 seconds in 20 ms steps, since the print may be written
        // from another thread; the loop ends early once the decoded text holds the last line.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            while (sink.available() > 0) {
                read.write(sink.read());
            }
            // The bytes are decoded as GBK, the charset the test expects the ticket in.
            if (new String(read.toByteArray(), Charset.forName("GBK")).contains("宫保鸡丁 x2")) {
                break;
            }
            Thread.sleep(20);
        }
        String ticket = new String(read.toByteArray(), Charset.forName("GBK"));
        assertTrue(ticket, ticket.contains("预点菜汇总"));
        assertTrue(ticket, ticket.contains("宫保鸡丁 x2"));
        // Disconnects the front printer so the connection does not outlive the test.
        PrinterManager.getInstance().disconnectFrontBtPrinter();
    }

    /** The title bar's 搜索打印机 reads its word over its image (phone-wide, real text widths); pressing it lists a printer paired meanwhile. */
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-mdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @Test
    public void theSearchButtonReadsItsWordAndListsANewlyPairedPrinter() {
        // The printer exists but is not bonded yet, so the screen opens with an empty paired list.
        BluetoothDevice printer = bluetoothOnWithPrinter();
        PrinterConnectActivity activity = open(PrinterConnectActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View search = activity.findViewById(R.id.iv_right);
        android.view.ViewGroup bar = (android.view.ViewGroup) search.getParent();
        // The caption is taken as the sibling right after the search image in the title bar.
        TextView word = (TextView) bar.getChildAt(bar.indexOfChild(search) + 1);
        assertEquals(activity.getString(R.string.caption_printer_scan), word.getText().toString());
        // A non-zero image width rules out an unmeasured layout; equal width and top put the word
        // in the image's column.
        assertTrue(search.getWidth() > 0 && word.getWidth() == search.getWidth() && word.getTop() == search.getTop());
        // With native graphics the line count reflects real text widths at 360dp, so a wrap would
        // fail here.
        assertEquals(1, word.getLineCount());
        RecyclerView paired = activity.findViewById(R.id.rv_blue_device_paired_list);
        assertEquals(0, paired.getAdapter().getItemCount());
        // Bonding after the screen opened models a printer paired meanwhile; only the search press
        // should bring it into the list.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        search.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, paired.getAdapter().getItemCount());
    }

    /** The socket of a printer that is off or out of range: connecting to it fails. */
    @Implements(BluetoothSocket.class)
    public static class ShadowUnreachableSocket extends ShadowBluetoothSocket {
        /**
         * Set by close, so the test can check the socket was released after the failed connect.
         */
        boolean closed;

        @Implementation
        protected void connect() throws IOException {
            // Every connect on this shadow fails the way an unreachable device does.
            throw new IOException("read failed, socket might closed or timeout");
        }

        @Implementation
        protected void close() throws IOException {
            closed = true;
            // Records the call, then still runs the stock shadow's close.
            super.close();
        }
    }

    /**
     * Replaces the socket shadow for this test only, so each RFCOMM socket the device creates
     * refuses to connect.
     */
    @org.robolectric.annotation.Config(shadows = ShadowUnreachableSocket.class)
    @Test
    public void aFailedConnectToAPrinterThatIsOffClosesTheSocketItOpened() throws Exception {
        BluetoothDevice printer = bluetoothOnWithPrinter();
        List<Throwable> errors = new ArrayList<>();
        new BluetoothPrinter().connect(ADDRESS, new BluetoothPrinter.ConnectListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable e) {
                errors.add(e);
            }
        });
        // Waits for the error callback, as connect reports its outcome asynchronously.
        OrderTestSupport.waitFor(() -> !errors.isEmpty());
        // Exactly one error: the failure is reported once, not once per attempt or step.
        assertEquals(1, errors.size());
        // the device hands out one socket: the one the printer class opened
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(BluetoothPrinter.SPP_UUID);
        assertTrue(((ShadowUnreachableSocket) shadowOf(socket)).closed);
    }

    /** The socket the printer class opened (not exposed by the app). */
    private static BluetoothSocket socket() throws Exception {
        // The front printer sits in a private PrinterManager field and its socket in a private
        // BluetoothPrinter field; both are read by reflection.
        Field printerField = PrinterManager.class.getDeclaredField("mFrontPrinter");
        printerField.setAccessible(true);
        BluetoothPrinter printer = (BluetoothPrinter) printerField.get(PrinterManager.getInstance());
        Field socketField = BluetoothPrinter.class.getDeclaredField("mSocket");
        socketField.setAccessible(true);
        return (BluetoothSocket) socketField.get(printer);
    }
}
