/*
 * Abstract base for news list adapters that hold MdsNewsInfoResp items. It reads per-company
 * display settings when constructed. Every way of adding data funnels into the single-item
 * appendData, which skips duplicates and re-sorts the whole list after each insert. It also offers
 * helpers for a relative "hours ago" label and for the date of the last item in sorted order.
 */
package ttl.android.winvest.ui.news.adapter;

import android.app.Activity;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.DateUtility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.custom_control.AbsQuotesRecyclerAdapter;
import ttl.android.winvest.model.enums.SimpleQuoteStyleType;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;

public abstract class AbsBaseNewAdapter extends AbsQuotesRecyclerAdapter<MdsNewsInfoResp> {

    /**
     * These initial values are overwritten by the constructor with company properties; the
     * initializers only hold until then.
     */
    protected int                   mvMaxLine                   = 3;
    protected String                mvSourceSeparator           = "";
    protected SimpleQuoteStyleType  mvSimpleQuoteStyleType      = WinvestConfig.getInstance().getSimpleListQuoteStyle();
    protected boolean               mvSupNewsImgHide            = false;


    /**
     * 构造器
     */
    public AbsBaseNewAdapter(Activity act) {
        super(act);
        // Unboxing casts: if a property is missing or has another type, construction fails with a
        // NullPointerException or ClassCastException, while a null separator string is simply
        // stored.
        mvMaxLine = (Integer) WinvestConfig.getInstance().getCompanyProperty("NewsTab" + "MaxLine");
        mvSupNewsImgHide = (Boolean) WinvestConfig.getInstance().getCompanyProperty("SupportNewsImageHidden");
        mvSourceSeparator = (String) WinvestConfig.getInstance().getCompanyProperty("NewsSourceEnable" + "Separator");
    }


    @Override
    public void appendData(List<MdsNewsInfoResp> datas) {
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                appendData(datas.get(i));
            }
        }
    }

    @Override
    public void appendData(MdsNewsInfoResp data) {
        // Duplicates are detected with MdsNewsInfoResp.equals. The full list is re-sorted after
        // every single insert, so a batch of n items triggers n sorts.
        if(data != null && !getData().contains(data)) {
            super.appendData(data);
            Collections.sort(getData());
        }
    }

    @Override
    public void updateData(List<MdsNewsInfoResp> datas) {
        // The list is cleared through the superclass even when datas is null, so updateData(null)
        // leaves an empty list.
        super.updateData(new ArrayList<MdsNewsInfoResp>());

        if (datas == null) {
            return;
        }
        appendData(datas);
    }

    /**
     * 获取与当前时间的差，小时差，天差，转入 Date ， 获取现在时间，获取与当前时间的差的毫秒,获取相差的小时数,获取相差的天数
     */
    protected String compareDate(Date dateTime) {
        String formatter = "";
        Date datetime2 = Calendar.getInstance(TimeZone.getDefault()).getTime(); // 获取现在时间
        long time1 = datetime2.getTime(); // 获取当前毫秒
        long time2 = dateTime.getTime(); // 传入时间的毫秒
        long timeLag = time1 - time2;
        // A time in the future yields an empty string rather than a negative age.
        if (timeLag < 0) {
            return formatter;
        }
        // Example: a lag of 5,400,000 ms (1.5 h) gives hours 1 and d 0, so the result is "2" plus
        // the label. A lag of 90,000,000 ms (25 h) gives hours 25 and d 1, so the full date is
        // shown.
        long hours = Math.abs((timeLag / 3600000L));
        long d = hours / 24L;

        if (d >= 1) { // 相差一天则按照时间格式转换显示
            formatter = "yyyy-MM-dd HH:mm:ss";
            return DateUtility.formatDate(dateTime, formatter);
        } else { // 相差hour=(hour+1)小时,不足一小时补成一小时
            hours = hours + 1;
            return hours + LanguageManager.getInstance().getLabel("label_hours_ago");

        }
    }

    /**
     * Takes the last item of the sorted list as the earliest. An empty or null list gives
     * tomorrow's date instead.
     */
    public Date getEarliestDate(){
        List<MdsNewsInfoResp> data = getData();
        if(data == null || data.isEmpty()){
            return DateUtility.getTomorrowDate();
        }

        return data.get(data.size() - 1).getDatetime();
    }
}
