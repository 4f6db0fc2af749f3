package com.pelredex.wctp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Base class of the WCTP document builders and readers.
 */
public class WctpFactory {

  /**
   * The current time in WCTP's date-time form yyyy-MM-ddTHH:mm:ss, in UTC.
   * @return the timestamp, also usable as a submitTimestamp.
   */
  public String getTimestamp() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(new Date());
  }

}
