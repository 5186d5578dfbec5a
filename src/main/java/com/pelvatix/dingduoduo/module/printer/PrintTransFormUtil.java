/*
 * Builds the text of receipts from order records. There are three layouts. A single-order ticket
 * is a list of "label：value" lines, later wrapped to the line width. An order table is made of
 * FoodOrderPrintModel rows, cut per column and then padded into one string. A dish summary is
 * built straight as one string. All widths go through the same count of 1 column per character
 * below 128 and 2 for any other. A layout's columns add up to the line width, so padded rows fill
 * each line exactly.
 */
package com.pelvatix.dingduoduo.module.printer;

import android.text.TextUtils;

import com.pelvatix.data.model.order.ReserveMenuSummaryModel;
import com.pelvatix.data.model.order.ResModelsRecord;
import com.pelvatix.dingduoduo.base.ui.util.TextFormatUtil;
import com.pelvatix.dingduoduo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns orders into the plain text lines a Bluetooth receipt printer prints. Widths are counted
 * in printer columns: an ASCII character takes one column and any other character (Chinese) two.
 * 58 mm paper holds 32 columns a line and 80 mm paper 48.
 */
public final class PrintTransFormUtil {

    private PrintTransFormUtil() {
    }

    /**
     * Columns a line holds on the given paper width in mm.
     */
    public static int getLineWidth(int paperWidth) {
        // Any width of 80 or more gives 48 columns, and everything else, 58 or 76 for example,
        // gives 32.
        return paperWidth >= 80 ? 48 : 32;
    }

    /**
     * The title centred on the line.
     */
    public static String getTtitle(String title, int paperWidth) {
        // Example: "预点菜汇总" is 10 columns wide, so on 48 columns it gets (48 - 10) / 2 = 19 leading
        // spaces. The division rounds down, and a title wider than the line gets no padding.
        int padding = Math.max(0, (getLineWidth(paperWidth) - getTextWidth(title)) / 2);
        return repeat(' ', padding) + title;
    }

    public static String getDottedLine(int paperWidth) {
        return repeat('-', getLineWidth(paperWidth));
    }

    /**
     * The lines of one order's ticket, each "label：value", before wrapping.
     */
    public static List<String> transformFoodOrderPrint(ResModelsRecord order, int paperWidth) {
        List<String> lines = new ArrayList<>();
        lines.add(getDottedLine(paperWidth));
        addLine(lines, "门店", order.getShopName());
        // A meal date of 0 means none and prints as empty. Otherwise the int yyyyMMdd is rewritten
        // as yyyy/MM/dd. The meal-time type always follows after a space, so an empty date still
        // leaves a leading space.
        String mealDate = order.getMealDate() == 0 ? "" : TimeUtil.getDateTextByFormatTransform(String.valueOf(order.getMealDate()), "yyyyMMdd", "yyyy/MM/dd");
        addLine(lines, "就餐日期", mealDate + " " + TimeUtil.getMealTimeType(order.getMealTimeTypeID()));
        addLine(lines, "就餐时间", order.getMealTime() == null ? "" : TimeUtil.getMealTimeText(order.getMealTime()));
        // The multi-table text is preferred, and the single table name is used only when that text
        // is null or empty.
        addLine(lines, "餐台", TextUtils.isEmpty(order.getTableNames()) ? order.getTableName() : order.getTableNames());
        addLine(lines, "客户", order.getBookerName());
        addLine(lines, "电话", order.getBookerTel());
        // Zero people prints as blank rather than "0".
        addLine(lines, "人数", order.getPeople() == 0 ? "" : String.valueOf(order.getPeople()));
        addLine(lines, "宴会类型", order.getBanquetTypeName());
        addLine(lines, "客户经理", order.getUserSeviceName());
        addLine(lines, "备注", order.getRequirement());
        lines.add(getDottedLine(paperWidth));
        return lines;
    }

    /**
     * Each ticket line wrapped to the paper width.
     */
    public static List<String> getFoodOrderPrintStrList(List<String> contentLines, int paperWidth) {
        // Each line becomes one or more printed lines, and an empty line still yields one empty
        // printed line.
        List<String> printLines = new ArrayList<>();
        int lineWidth = getLineWidth(paperWidth);
        for (String line : contentLines) {
            printLines.addAll(wrap(line, lineWidth));
        }
        return printLines;
    }

    /**
     * One row per order, sorted as given, after a header row: table, customer, phone, people,
     * meal time, service person; each text cut to its column.
     */
    public static List<FoodOrderPrintModel> transformFoodOrderPrintList(List<ResModelsRecord> orderList, int paperWidth) {
        // The header row goes through the same cut as the data, so it lines up with the order rows
        // below it.
        int[] columns = getFoodOrderColumns(paperWidth);
        List<FoodOrderPrintModel> printModels = new ArrayList<>();
        printModels.add(toPrintModel(columns, "餐台", "客户", "电话", "人数", "时间", "服务"));
        // A null list yields the header row alone.
        if (orderList != null) {
            for (ResModelsRecord order : orderList) {
                printModels.add(toPrintModel(columns,
                        TextUtils.isEmpty(order.getTableNames()) ? order.getTableName() : order.getTableNames(),
                        order.getBookerName(),
                        order.getBookerTel(),
                        order.getPeople() == 0 ? "" : String.valueOf(order.getPeople()),
                        order.getMealTime() == null ? "" : TimeUtil.getMealTimeText(order.getMealTime()),
                        order.getUserSeviceName()));
            }
        }
        return printModels;
    }

    /**
     * Each field is padded to its full column. cut kept one column free, so neighbouring fields
     * always have at least one space between them. On 80 mm the columns total 8+8+12+4+6+10 = 48,
     * and on 58 mm 6+6+0+4+6+10 = 32. The zero-width phone column on 58 mm is empty and takes no
     * space.
     */
    public static String getFoodOrderPrintStr(List<FoodOrderPrintModel> printModels, int paperWidth) {
        int[] columns = getFoodOrderColumns(paperWidth);
        StringBuilder sb = new StringBuilder();
        for (FoodOrderPrintModel model : printModels) {
            sb.append(padRight(model.getTableName(), columns[0]))
                    .append(padRight(model.getBookerName(), columns[1]))
                    .append(padRight(model.getBookerTel(), columns[2]))
                    .append(padRight(model.getPeople(), columns[3]))
                    .append(padRight(model.getMealTime(), columns[4]))
                    .append(padRight(model.getUserServiceName(), columns[5]))
                    .append("\n");
        }
        return sb.toString();
    }

    /**
     * The pre-ordered dish totals of a period: a header, then "dish  quantity unit" rows grouped
     * by dish type.
     */
    public static String getBookMenuSumPrintStr(String dateTime, String mealTimeName, String menuTab,
                                                List<ReserveMenuSummaryModel.MenuItemSkuSum> menuItemSkuSumList) {
        // Always laid out for 80 mm paper whatever printer is set up: 48 columns, with 36 for the
        // dish name and 12 for the right-aligned quantity.
        int lineWidth = getLineWidth(80);
        StringBuilder sb = new StringBuilder();
        sb.append(getTtitle("预点菜汇总", 80)).append("\n");
        sb.append("日期：").append(dateTime).append("\n");
        sb.append("餐段：").append(mealTimeName == null ? "" : mealTimeName).append("\n");
        sb.append("分类：").append(menuTab == null ? "" : menuTab).append("\n");
        sb.append(getDottedLine(80)).append("\n");
        // A type heading prints each time the type differs from the row before it, so the list
        // must arrive grouped by type. A type seen again later gets a second heading. Rows with a
        // null type print no heading and leave the current group unchanged.
        String lastType = null;
        for (ReserveMenuSummaryModel.MenuItemSkuSum sum : menuItemSkuSumList) {
            if (sum.getMenuTypeName() != null && !sum.getMenuTypeName().equals(lastType)) {
                lastType = sum.getMenuTypeName();
                sb.append("【").append(lastType).append("】").append("\n");
            }
            // The unit is appended straight after the number, and a null unit adds nothing.
            String qty = TextFormatUtil.formatDoubleNoZero(sum.getSkuQty()) + (sum.getSkuUnit() == null ? "" : sum.getSkuUnit());
            // The name is padded but not cut, so a name wider than 36 columns pushes its quantity
            // further right.
            sb.append(padRight(sum.getMenuItemName(), lineWidth - 12)).append(padLeft(qty, 12)).append("\n");
        }
        sb.append(getDottedLine(80)).append("\n");
        return sb.toString();
    }

    private static int[] getFoodOrderColumns(int paperWidth) {
        // table, customer, phone, people, time, service
        return paperWidth >= 80 ? new int[]{8, 8, 12, 4, 6, 10} : new int[]{6, 6, 0, 4, 6, 10};
    }

    private static FoodOrderPrintModel toPrintModel(int[] columns, String table, String booker, String tel,
                                                    String people, String mealTime, String service) {
        FoodOrderPrintModel model = new FoodOrderPrintModel();
        model.setTableName(cut(table, columns[0]));
        model.setBookerName(cut(booker, columns[1]));
        model.setBookerTel(cut(tel, columns[2]));
        model.setPeople(cut(people, columns[3]));
        model.setMealTime(cut(mealTime, columns[4]));
        model.setUserServiceName(cut(service, columns[5]));
        return model;
    }

    private static void addLine(List<String> lines, String label, String value) {
        lines.add(label + "：" + (value == null ? "" : value));
    }

    /**
     * Example: "A桌" is 1 + 2 = 3 columns wide, and null counts as 0.
     */
    static int getTextWidth(String text) {
        if (text == null) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += text.charAt(i) < 128 ? 1 : 2;
        }
        return width;
    }

    /**
     * The text cut so it fits in the given columns, leaving one column free as a gap.
     */
    static String cut(String text, int columns) {
        // Example: "张三丰先生" in 6 columns may use at most 5. "张三" takes 4, and the next character
        // would reach 6, so the result is "张三". Zero or negative columns give "".
        if (text == null || columns <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            int charWidth = text.charAt(i) < 128 ? 1 : 2;
            if (width + charWidth > columns - 1) {
                break;
            }
            sb.append(text.charAt(i));
            width += charWidth;
        }
        return sb.toString();
    }

    /**
     * A new line starts before any character that would pass the width, so a line of exactly the
     * width stays whole. Example: 20 Chinese characters (40 columns) on 32 columns become 16
     * characters, then 4.
     */
    private static List<String> wrap(String text, int lineWidth) {
        List<String> lines = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            int charWidth = text.charAt(i) < 128 ? 1 : 2;
            if (width + charWidth > lineWidth) {
                lines.add(sb.toString());
                sb.setLength(0);
                width = 0;
            }
            sb.append(text.charAt(i));
            width += charWidth;
        }
        lines.add(sb.toString());
        return lines;
    }

    /**
     * Text already at or over the width gets no spaces and is returned unchanged.
     */
    private static String padRight(String text, int columns) {
        String value = text == null ? "" : text;
        return value + repeat(' ', Math.max(0, columns - getTextWidth(value)));
    }

    private static String padLeft(String text, int columns) {
        String value = text == null ? "" : text;
        return repeat(' ', Math.max(0, columns - getTextWidth(value))) + value;
    }

    /**
     * A count of zero or less gives an empty string.
     */
    private static String repeat(char c, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(c);
        }
        return sb.toString();
    }
}
