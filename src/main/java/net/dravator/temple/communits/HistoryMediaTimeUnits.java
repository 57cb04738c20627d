/*
 * Turns a playback position written as "h:m:s" into a display string with hour, minute and second
 * labels, or into a total number of seconds.
 */
package net.dravator.temple.communits;

import android.text.TextUtils;

/**
 * 历史时长单元
 */
public class HistoryMediaTimeUnits
{
    static HistoryMediaTimeUnits historyMediaTimeUnits = new HistoryMediaTimeUnits();

    public static HistoryMediaTimeUnits getIns()
    {
        return historyMediaTimeUnits;
    }

    public String doTime(final String time)
    {
        String h = "", m = "", s = "0";
        try
        {
            if (!TextUtils.isEmpty(time))
            {
                String[] array = time.split(":");
                h = array[0];
                m = array[1];
                s = array[2];
            }
            // Zero parts are dropped: "00:05:30" gives no hour part, then "05分" and "30秒". Any
            // exception, such as fewer than three parts or a non-number, skips the labelling and
            // returns the parts as far as they were assigned.
            h = (!TextUtils.isEmpty(h) && Integer.valueOf(h) > 0) ? (h + "小时") : "";
            m = (!TextUtils.isEmpty(m) && Integer.valueOf(m) > 0) ? (m + "分") : "";
            s = s + "秒";
        }
        catch (Exception e)
        {
        }
        return "观看至" + h + m + s;
    }

    public int seconds(String time)
    {
        int seconds = 0;
        try
        {
            if (!TextUtils.isEmpty(time))
            {
                String[] array = time.split(":");
                String h = array[0];
                String m = array[1];
                String s = array[2];
                // "01:05:30" gives 3600 + 300 + 30 = 3930; empty input or any parse failure
                // returns 0.
                int hoursAndMinutes = Integer.valueOf(h) * 60 * 60 + Integer.valueOf(m) * 60;
                seconds = hoursAndMinutes + Integer.valueOf(s);
            }
        }
        catch (Exception e)
        {
        }
        return seconds;
    }
}
