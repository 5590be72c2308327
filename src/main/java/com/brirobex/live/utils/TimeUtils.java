/*
 * Turns an epoch-millisecond timestamp into a year-month-day string in the device's default time
 * zone. For example, 0 gives 1970-01-01 in UTC.
 */
package com.brirobex.live.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtils {

  /**
   * 格式化时间
   * 
   * @param millis
   * @return String
   */
  public static String formatDate(long millis) {
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    calendar.setTimeInMillis(millis);
    String time = sdf.format(calendar.getTime());

    return time;
  }
}
