/*
 * Reads fields out of WCTP response text by plain substring search rather than XML parsing: each
 * method finds a fixed key such as "wctpToken=", skips the key and its opening quote, and cuts up
 * to the next double quote or closing tag. Results depend on the first occurrence of the key
 * anywhere in the text (the last, for delivery), and whitespace around '=' makes a key unfindable.
 * A missing key gives null, false or -1, and each parsing method catches the
 * StringIndexOutOfBoundsException raised when the terminator is missing. findCode turns a number
 * from getResponseCode into display text.
 */
package com.pelredex.wctp;

/**
 * Holds no fields; each method works only on the string it is given.
 */
public class WctpClientReceive extends WctpFactory {

  /**
   * Extract tracking code from wctp-Success.
   * @param aWctpMessageString
   * @return Tracking number
   */
  public String getTrackingCode(String aWctpMessageString) {

    // a message whose tracking number cannot be cut out is returned unchanged
    String httpTrackingStr = aWctpMessageString;

    try {
      // The key is the ten-character tail of trackingNumber=, so startIdx + 11 is the first value
      // character after the opening quote. Example: trackingNumber="A42" returns "A42". A missing
      // key returns null; a missing closing quote makes endIdx -1, and substring throws.
      int startIdx = aWctpMessageString.indexOf("ingNumber=");
      int endIdx = aWctpMessageString.indexOf( "\"", startIdx + 12 );

      if(startIdx != -1) {
        httpTrackingStr = aWctpMessageString.substring( startIdx + 11, endIdx );
      } else {
        httpTrackingStr = null;
      }
    } catch ( StringIndexOutOfBoundsException outOfBoundsException) {

      System.out.println("No tracking code received?");
    }

    return httpTrackingStr;
  }

  public String getToken(String aWctpMessageString) {

    // Stays null both when wctpToken= is absent and when no closing quote follows it, so callers
    // cannot tell the two apart.
    String httpTokenStr = null;

    try {
      int startIdx = aWctpMessageString.indexOf("wctpToken=");
      int endIdx = aWctpMessageString.indexOf( "\"", startIdx + 11 );

      if(startIdx != -1) {
        // +11 skips the ten-character key and the opening quote.
        httpTokenStr = aWctpMessageString.substring( startIdx + 11, endIdx );
      }
    } catch ( StringIndexOutOfBoundsException outOfBoundsException) {
    }

    return httpTokenStr;
  }

  public int getResponseCode(String aWctpMessageString) {

    int code = -1;
    String httpCodeStr;
    int startIdx;
    int endIdx;
    int caseNum = -1;

    try {
      // The code is always exactly three characters, from startIdx + 11 up to startIdx + 14, so
      // errorCode="401" gives 401. errorCode is checked before "ccessCode=", the tail of
      // successCode=, so a text holding both reports the error code.
      startIdx = aWctpMessageString.indexOf("errorCode=");
      if(startIdx != -1) {
        caseNum = 1;

        endIdx = startIdx + 14;
        httpCodeStr = aWctpMessageString.substring( startIdx + 11, endIdx );

        // A non-numeric cut throws NumberFormatException, which the catch does not handle; code is
        // still -1 because it is assigned only after a successful parse.
        code = Integer.valueOf(httpCodeStr).intValue();
      } else {
        startIdx = aWctpMessageString.indexOf("ccessCode=");
        if(startIdx != -1) {
          caseNum = 2;

          endIdx = startIdx + 14;
          httpCodeStr = aWctpMessageString.substring( startIdx + 11, endIdx );

          code = Integer.valueOf(httpCodeStr).intValue();
        }
      }
    } catch ( StringIndexOutOfBoundsException outOfBoundsException) {

      System.out.println("No code received?");
    } finally {
        // caseNum stays -1 when neither key was found, and the default then forces -1; cases 1 and
        // 2 keep whatever code holds.
        switch (caseNum) {
          case 1:
            // nothing
            break;
          case 2:
            // nothing
            break;
            default:
              code = -1;
        }

        // A return inside finally discards any pending exception, including NumberFormatException
        // or a NullPointerException for null input, so exceptions raised in the try never leave
        // this method and every failure shows as -1.
        return code;
    }
  }

  /**
   * Checks for successful queue of client message
   */
  public boolean checkIfQueued(String aWctpMessageString) {

    String msgStatus = "";
    boolean bln = false;

    try {
      // Takes the first "type=" in the text; the key is five characters, so +6 starts after the
      // opening quote. The comparison is exact and case-sensitive, so "queued" returns false.
      int startIdx = aWctpMessageString.indexOf("type=");
      int endIdx = aWctpMessageString.indexOf( "\"", startIdx + 7 );

      if(startIdx != -1) {
        msgStatus = aWctpMessageString.substring( startIdx + 6, endIdx );

        if(msgStatus.equals("QUEUED") ) {
          bln = true;
        }
      }
    } catch ( StringIndexOutOfBoundsException outOfBoundsException) {

      System.out.println("No tracking code received?");
    }

    return bln;
  }

  /**
   * Checks for successful delivery of client message
   */
  public boolean checkIfDelivered(String aWctpMessageString) {

    String msgStatus = "";
    boolean bln = false;


    try {
      // lastIndexOf picks the final "type=", unlike checkIfQueued, so a response with several type
      // attributes is judged by its last one.
      int startIdx = aWctpMessageString.lastIndexOf("type=");
      int endIdx = aWctpMessageString.indexOf( "\"", startIdx + 7 );

      if(startIdx != -1) {
        msgStatus = aWctpMessageString.substring( startIdx + 6, endIdx );
        if(msgStatus.equals("DELIVERED") ) {
          bln = true;
        }
      }
    } catch ( StringIndexOutOfBoundsException outOfBoundsException) {
    }

    return bln;
  }

  /**
   * Extracts the alphanumeric reply text of a message, or null if there is none
   */
  public String checkForReply(String aWctpMessageString) {
    String response = null;
    try {
      // startIdx + 19 skips the 19-character start tag, and the text up to the closing tag is
      // returned without decoding entities, so "&amp;" stays as written. A missing end tag makes
      // substring throw, and the result stays null.
      int startIdx = aWctpMessageString.indexOf("<wctp-Alphanumeric>");
      int endIdx = aWctpMessageString.indexOf( "</wctp-Alphanumeric>", startIdx + 7 );

      if(startIdx != -1) {
        response = aWctpMessageString.substring( startIdx + 19, endIdx );
        System.out.println("type = " + response);
      }

    } catch ( StringIndexOutOfBoundsException outOfBoundsException) {
    }

    return response;
  }

/**
 * Several 2xx and 4xx codes share a text (211 and 411 both give "Message Exceeds Allowable
 * Length"), so the text alone does not identify the code.
 */
public String findCode(int code) {
  String msg = "";
  switch ( code ) {
    case 200:
	msg = "Acknowledged";
	break;
    case 210:
	msg = "Deprecated Version";
	break;
    case 211:
	msg = "Message Exceeds Allowable Length";
	break;
    case 212:
	msg = "Devliery ACK Not Supported by Device";
	break;
    case 213:
	msg = "Read ACK Not Supported by Device";
	break;
    case 215:
	msg = "Multiple Choice Responses Not Supported by Device";
	break;
    case 216:
	msg = "Multiple Choice Responses Exceeds Allowable Length";
	break;
    case 217:
	msg = "Max Multiple Choice Responses Exceeded";
	break;
    case 218:
	msg = "Delivery ACK Not Supported";
	break;
    case 219:
	msg = "Read ACK Not Supported";
	break;
    case 220:
	msg = "Multiple Choice Responses Not Supported";
	break;

    case 300:
	msg = "Operation Not Supported";
	break;
    case 301:
	msg = "Input Can Not be Parsed";
	break;
    case 302:
	msg = "XML Validation Error";
	break;
    case 303:
	msg = "Version Error.";
	break;
    case 304:
	msg = "Can't Accept Operation";
	break;

    case 400:
	msg = "Function not Supported";
	break;
    case 401:
	msg = "Invalid Sender ID";
	break;
    case 402:
	msg = "Invalid Security Code";
	break;
    case 403:
	msg = "Invalid Recipient ID";
	break;
    case 404:
	msg = "Invalid Authorization Code.";
	break;
    case 405:
	msg = "Invalid Date or Time Format.";
	break;
    case 406:
	msg = "Date/time ranges specify an unsupported combination.";
	break;
    case 407:
	msg = "Invalid date/time period.";
	break;
    case 408:
	msg = "Date/time specified has already expired.";
	break;
    case 411:
	msg = "Message Exceeds Allowable Length";
	break;
    case 412:
	msg = "Delivery ACK not Supported by Device";
	break;
    case 413:
	msg = "Read ACK Not Supported by Device";
	break;
    case 414:
	msg = "Multiple Choice Response not Supported by Device";
	break;
    case 415:
	msg = "Multiple Choice Responses Exceeds Allowable Length";
	break;
    case 416:
	msg = "Max Multiple Choice Responses Exceeded";
	break;
    case 417:
	msg = "Delivery ACK not Supported";
	break;
    case 418:
	msg = "Read ACK Not Supported";
	break;
    case 419:
	msg = "Multiple Choice Responses not Supported";
	break;
    case 430:
	msg = "Binary Message Not Supported";
	break;
    case 431:
	msg = "Subscriber Limit Exceeded";
	break;
    case 432:
	msg = "Invalid Poller or Security Code";
	break;

    case 500:
	msg = "Message has Timed Out";
	break;
    case 501:
	msg = "Message has Expired";
	break;
    case 502:
	msg = "No furthur responses possible";
	break;
    case 503:
	msg = "Sender Permanently Disabled due to Excessive Polling or Traffic";
	break;
    case 504:
	msg = "Unknown Message Reference";
	break;

    case 600:
	msg = "Poll Rate Exceeded";
	break;
    case 601:
	msg = "Excessive Polling";
	break;
    case 602:
	msg = "Traffic Rate Exceeded.";
	break;
    case 603:
	msg = "Traffic Rrate Excessive.";
	break;
    case 604:
	msg = "Internal Server Error";
	break;
    case 605:
	msg = "Service Unavailable";
	break;

    // Any unlisted value, such as the -1 from getResponseCode, becomes text like "Unknown error
    // code: -1".
    default:
	msg = "Unknown error code: " + String.valueOf(code);
	break;
  }
  return msg;
}



}
