/*
 * Parses a number string and maps null or empty to 0; "12" gives 12, and a non-numeric string
 * throws NumberFormatException.
 */
package net.dravator.temple.communits;

import android.text.TextUtils;

/**
 * 公共字段控制单元
 */
public class InterIsEmptyUnits
{
    static InterIsEmptyUnits interIsEmptyUnits = new InterIsEmptyUnits();

    public static InterIsEmptyUnits getEmptyUnits()
    {
        return interIsEmptyUnits;
    }

    public int getAfterValue(String inputvalue)
    {
        return !(TextUtils.isEmpty(inputvalue)) ? Integer.valueOf(inputvalue) : 0;
    }
}
