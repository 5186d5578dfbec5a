/*
 * Prints receipts on a single front-desk Bluetooth printer through one shared instance. Each print
 * builds a Ticket: a byte stream that starts with the init command, adds text encoded as GBK with
 * optional enlarged centred titles, and ends with feed-and-cut. print then writes it. When a
 * printer address is configured and the connection is missing or points at another address, print
 * first asks for a connection to the configured address.
 */
package com.pelvatix.dingduoduo.module.printer;

import com.pelvatix.mendianbao.common.printer.bluetooth.BluetoothPrinter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.List;

/**
 * 前台蓝牙小票打印：连接所选打印机，把订单、订单列表、预点菜汇总排成 ESC/POS 小票写出。
 * A print while not connected to the configured printer connects first and then prints.
 */
public class PrinterManager {

    private static final byte[] INIT = {0x1B, 0x40};
    private static final byte[] ALIGN_CENTER = {0x1B, 0x61, 0x01};
    private static final byte[] ALIGN_LEFT = {0x1B, 0x61, 0x00};
    private static final byte[] SIZE_DOUBLE = {0x1D, 0x21, 0x11};
    private static final byte[] SIZE_NORMAL = {0x1D, 0x21, 0x00};
    private static final byte[] FEED_AND_CUT = {0x0A, 0x0A, 0x0A, 0x1D, 0x56, 0x42, 0x00};
    /**
     * The charset every ticket line is encoded in, so Chinese text is sent as GBK bytes.
     */
    private static final Charset GBK = Charset.forName("GBK");

    /**
     * Created when the class loads; every caller shares this one printer connection and config.
     */
    private static final PrinterManager INSTANCE = new PrinterManager();

    private final BluetoothPrinter mFrontPrinter = new BluetoothPrinter();
    /**
     * Set by setBtPrinterConfig or connectFrontBtPrinter, and compared in print to decide whether
     * to reconnect.
     */
    private PrinterConfigModel mBtPrinterConfig;

    private PrinterManager() {
    }

    public static PrinterManager getInstance() {
        return INSTANCE;
    }

    public void setBtPrinterConfig(PrinterConfigModel config) {
        mBtPrinterConfig = config;
    }

    /**
     * The config is stored before connecting, so later prints compare against this printer's
     * address.
     */
    public void connectFrontBtPrinter(PrinterConfigModel config, BluetoothPrinter.ConnectListener listener) {
        mBtPrinterConfig = config;
        mFrontPrinter.connect(config.getAddress(), listener);
    }

    public void disconnectFrontBtPrinter() {
        mFrontPrinter.disconnect();
    }

    /**
     * 预订通知单：标题放大居中，其后每项一行
     */
    public void printFoodOrder(String title, List<String> contents) {
        Ticket t = new Ticket().title(title);
        for (String line : contents) {
            t.text(line);
        }
        print(t.end());
    }

    /**
     * 订单列表：标题、门店、服务员、分隔线，然后是各单内容
     */
    public void printFoodOrderList(String title, String shopName, String service, String dottedLine, String content) {
        print(new Ticket().title(title).text(shopName).text(service).text(dottedLine).text(content).end());
    }

    /**
     * 预点菜汇总：已排好的整段文字
     */
    public void printBookMenuSum(String message) {
        print(new Ticket().text(message).end());
    }

    private void print(byte[] ticket) {
        // With no config or no address the ticket goes to whatever connection exists. It also goes
        // straight out when already connected to the configured address.
        if (mBtPrinterConfig == null || mBtPrinterConfig.getAddress() == null
                || (mFrontPrinter.isConnected() && mBtPrinterConfig.getAddress().equals(mFrontPrinter.getAddress()))) {
            mFrontPrinter.write(ticket);
        } else {
            // Writes run after the connect on the printer's thread; a failed connect writes nothing.
            mFrontPrinter.connect(mBtPrinterConfig.getAddress(), null);
            mFrontPrinter.write(ticket);
        }
    }

    /**
     * Builds one ticket's bytes in order. The constructor writes the init command first, and end
     * must be called last because it adds feed-and-cut and returns the bytes.
     */
    private static final class Ticket {
        private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();

        Ticket() {
            put(INIT);
        }

        /**
         * Size and alignment go back to normal and left after the title, so text added later is
         * not enlarged or centred.
         */
        Ticket title(String title) {
            put(ALIGN_CENTER);
            put(SIZE_DOUBLE);
            line(title);
            put(SIZE_NORMAL);
            put(ALIGN_LEFT);
            return this;
        }

        Ticket text(String text) {
            line(text);
            return this;
        }

        byte[] end() {
            put(FEED_AND_CUT);
            return mOut.toByteArray();
        }

        /**
         * A null line adds nothing. A newline is added only when the text lacks one, so
         * preformatted blocks already ending in "\n" get no blank line.
         */
        private void line(String text) {
            if (text == null) {
                return;
            }
            put(text.getBytes(GBK));
            if (!text.endsWith("\n")) {
                put(new byte[]{0x0A});
            }
        }

        private void put(byte[] bytes) {
            // ByteArrayOutputStream.write(byte[], int, int) throws no checked exception, so
            // nothing is caught here.
            mOut.write(bytes, 0, bytes.length);
        }
    }
}
