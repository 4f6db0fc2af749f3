package com.pelredex.wctp;

/**
 * Builds enterprise-side WCTP documents as strings. Caller text goes through escapeXml, and a null
 * argument appears in the output as "null".
 */
public class WctpEnterpriseOperations extends WctpFactory {

// wctp-Failure ---------------------------------------------------------

  /**
   * Format the wctp-Failure message specifying the error code, error message text
   * and a long error message.
   * @param the error code.
   * @param the error text.
   * @param the long error message description.
   * @return the solicited XML message.
   */
  public String failure(String x_errorCode, String x_errorText, String x_longErrorDesc ){

    // The error code is taken as a string and escaped like the other fields. The long description
    // becomes the element's text content, not an attribute.
    StringBuffer msg = new StringBuffer("<?xml version=\"1.0\"?> \n");
    msg.append("<!DOCTYPE wctp-Operation SYSTEM \"http://dtd.wctp.org/wctp-dtd-v1r1.dtd\"> \n");
    msg.append("<wctp-Operation wctpVersion=\"wctp-dtd-v1r1\"");
    msg.append(" > \n");
    msg.append(" <wctp-SubmitClientResponse> \n");
    msg.append("  <wctp-Failure \n");
    msg.append("   errorCode=\"").append(escapeXml(x_errorCode)).append("\" \n");
    msg.append("   errorText=\"").append(escapeXml(x_errorText)).append("\" \n");
    msg.append("  > \n");
    msg.append("   ").append(escapeXml(x_longErrorDesc)).append(" \n");
    msg.append("  </wctp-Failure> \n");
    msg.append(" </wctp-SubmitClientResponse> \n");
    msg.append("</wctp-Operation>");

    return msg.toString();

  }

// wctp-Poll-for-messages -----------------------------------------------------------------

  /**
   * Format a PollForMessages message
   * @param x_pollerID
   * @param x_securityCode
   * @param x_maxMessagesInBatch
   * @return a formatted XML message.
   */
  public String pollForMessages(String x_pollerID, String x_securityCode, int x_maxMessagesInBatch ){

    // x_maxMessagesInBatch is an int written in decimal, so it needs no escaping. No range check
    // is made on it.
    StringBuffer msg = new StringBuffer("<?xml version=\"1.0\"?> \n");
    msg.append("<!DOCTYPE wctp-Operation SYSTEM \"http://dtd.wctp.org/wctp-dtd-v1r1.dtd\"> \n");
    msg.append("<wctp-Operation wctpVersion=\"wctp-dtd-v1r1\"");
    msg.append(" > \n");

    msg.append(" <wctp-PollForMessages \n");
    msg.append("  pollerID=\"").append(escapeXml(x_pollerID)).append("\" \n");
    msg.append("  securityCode=\"").append(escapeXml(x_securityCode)).append("\" \n");
    msg.append("  maxMessagesInBatch=\"").append(x_maxMessagesInBatch).append("\" \n");
    msg.append(" /> \n ");
    msg.append("</wctp-Operation>");

    return msg.toString();
  }


// wctp-SubmitRequest -------------------------------------------------------

  public String submitMcrRequest( String x_toPagerId,
                            String x_messageControlId,
                            String x_senderID,
                            String x_alphanumericBody,
                            String[] x_choices
                             ){

    // A null rtsId leaves out both notifyWhenDelivered and sendResponsesToID.
    return submitMcrRequest(x_toPagerId,
			      x_messageControlId,
			      x_senderID,
			      x_alphanumericBody,
			      x_choices,
			      null  );

}



  //
  // when rtsId is given, delivery notification is requested and responses go to rtsId.
  //
  public String submitMcrRequest( String x_toPagerId,
                            String x_messageControlId,
                            String x_senderID,
                            String x_alphanumericBody,
                            String[] x_choices,
                            String rtsId
                             ){

    // submitTimestamp comes from getTimestamp when the document is built, not from the caller.
    StringBuffer msg = new StringBuffer("<?xml version=\"1.0\"?> \n");
    msg.append("<!DOCTYPE wctp-Operation SYSTEM \"http://dtd.wctp.org/wctp-dtd-v1r1.dtd\"> \n");
    msg.append("<wctp-Operation wctpVersion=\"wctp-dtd-v1r1\"");
    msg.append(" > \n");
    msg.append(" <wctp-SubmitRequest> \n");
    msg.append("  <wctp-SubmitHeader \n");
    msg.append("    submitTimestamp=\"").append(getTimestamp()).append("\" \n");
    msg.append("  > \n");
    msg.append("   <wctp-Originator \n");
    msg.append("     senderID=\"").append(escapeXml(x_senderID)).append("\" \n");
    msg.append("   /> \n");
    msg.append("   <wctp-MessageControl \n");
    msg.append("     messageID=\"").append(escapeXml(x_messageControlId)).append("\" \n");

    // These two attributes are written together, and only when rtsId is given.
    if (rtsId!=null){
      msg.append("     notifyWhenDelivered=\"true\" \n");
      msg.append("     sendResponsesToID=\"").append(escapeXml(rtsId)).append("\" \n");
    }

    msg.append("   /> \n");
    msg.append("   <wctp-Recipient \n");
    msg.append("     recipientID=\"").append(escapeXml(x_toPagerId)).append("\" \n");
    msg.append("   /> \n");
    msg.append("  </wctp-SubmitHeader> \n");
    msg.append("  <wctp-Payload> \n");
    msg.append("   <wctp-MCR> \n");
    msg.append("    <wctp-MessageText>").append(escapeXml(x_alphanumericBody)).append("</wctp-MessageText> \n");
    // x_choices must not be null. Null entries are skipped and the rest keep their array order.
    for ( int i=0; i< x_choices.length ; i++) {
      if (x_choices[i] != null) {
      msg.append("    <wctp-Choice>").append(escapeXml(x_choices[i])).append("</wctp-Choice> \n");
      }
    }

    msg.append("   </wctp-MCR> \n");
    msg.append("  </wctp-Payload> \n");
    msg.append(" </wctp-SubmitRequest> \n");
    msg.append("</wctp-Operation>");
    return msg.toString();

  }



  public String submitRequest( String x_toPagerId,
                            String x_alphanumericBody,
                            String x_senderID,
                            String rtsId,
                            String x_messageControlId
                             ){

    StringBuffer msg = new StringBuffer("<?xml version=\"1.0\"?> \n");
    msg.append("<!DOCTYPE wctp-Operation SYSTEM \"http://dtd.wctp.org/wctp-dtd-v1r1.dtd\"> \n");
    msg.append("<wctp-Operation wctpVersion=\"wctp-dtd-v1r1\"> \n");
    msg.append(" <wctp-SubmitRequest> \n");
    msg.append("  <wctp-SubmitHeader \n");
    msg.append("    submitTimestamp=\"").append(getTimestamp()).append("\" \n");
    msg.append("  > \n");
    msg.append("   <wctp-Originator \n");
    msg.append("     senderID=\"").append(escapeXml(x_senderID)).append("\" \n");
    msg.append("   /> \n");
    msg.append("   <wctp-MessageControl \n");
    // Only sendResponsesToID depends on rtsId. The other control attributes below are always
    // written.
    if (rtsId!=null){
      msg.append("     sendResponsesToID=\"").append(escapeXml(rtsId)).append("\" \n");
    }

    msg.append("     allowResponse=\"true\" \n");
    // messageID is four characters cut from the decimal form of Math.random(). For example,
    // "0.7352918" gives characters 3 to 6, "5291"; a shorter form such as "0.125" is padded with
    // zeros first. Each call produces a new value.
    msg.append("     messageID=\"").append((String.valueOf(Math.random()) + "0000").substring(3,7)).append("\" \n");
    msg.append("     notifyWhenDelivered=\"true\" \n");
    msg.append("     notifyWhenQueued=\"true\" \n");
    msg.append("     notifyWhenRead=\"false\" \n");
    msg.append("   /> \n");
    msg.append("   <wctp-Recipient \n");
    msg.append("     recipientID=\"").append(escapeXml(x_toPagerId)).append("\" \n");
    msg.append("   /> \n");
    msg.append("  </wctp-SubmitHeader> \n");
    msg.append("  <wctp-Payload> \n");
    msg.append("   <wctp-Alphanumeric>").append(escapeXml(x_alphanumericBody)).append("</wctp-Alphanumeric> \n");
    msg.append("  </wctp-Payload> \n");
    msg.append(" </wctp-SubmitRequest> \n");
    msg.append("</wctp-Operation>");
    return msg.toString();
  }

// wctp-Success -----------------------------------------------------------

  /**
   * Format the wctp-Success message specifying the success code, success message text
   * and a long success message.
   * @param the success code.
   * @param the success text.
   * @param the long success message description.
   * @return the solicited XML message.
   */
  public String success(String x_successCode, String x_successText, String x_longSuccessDesc ){

    // Unlike failure, there is no response wrapper element here: wctp-Success sits directly under
    // wctp-Operation.
    StringBuffer msg = new StringBuffer("<?xml version=\"1.0\"?> \n");
    msg.append("<!DOCTYPE wctp-Operation SYSTEM \"http://dtd.wctp.org/wctp-dtd-v1r1.dtd\"> \n");
    msg.append("<wctp-Operation wctpVersion=\"wctp-dtd-v1r1\"");
    msg.append(" > \n");
    msg.append(" <wctp-Success \n");
    msg.append("  successCode=\"").append(escapeXml(x_successCode)).append("\" \n");
    msg.append("   successText=\"").append(escapeXml(x_successText)).append("\" \n");
    msg.append("  > \n");
    msg.append("   ").append(escapeXml(x_longSuccessDesc)).append(" \n");
    msg.append("  </wctp-Success> \n");
    msg.append("</wctp-Operation>");

    return msg.toString();

  }

// wctp-VersionQuery --------------------------------------------------------

  /**
   * Format the version query message specifying the supported
   * wctp version and the caller id.
   * @param the caller id.
   * @return the solicited XML message.
   */
  public String versionQuery(String x_caller) {
    // listDTDs defaults to "no".
    return versionQuery( x_caller, false );
  }

  /**
   * Format the comprehensive version query message specifying the supported
   * wctp version, the caller id and the desire to list the supported dtds.
   * @param the caller id.
   * @param the flag indicating whether to list the supported DTDs.
   * @return the solicited XML message.
   */
  public String versionQuery( String x_caller, boolean x_listDTDs ){

    StringBuffer msg = new StringBuffer("<?xml version=\"1.0\"?> \n");
    msg.append("<!DOCTYPE wctp-Operation SYSTEM \"http://dtd.wctp.org/wctp-dtd-v1r1.dtd\"> \n");
    msg.append("<wctp-Operation wctpVersion=\"wctp-dtd-v1r1\"> \n");

    msg.append(" <wctp-VersionQuery \n");
    msg.append("  inquirer=\"").append(escapeXml(x_caller)).append("\"\n");
    // The dateTime comes from getTimestamp at build time and is not escaped.
    msg.append("  dateTime=\"").append(getTimestamp()).append("\"\n");
    msg.append("  listDTDs=\"");

    if ( x_listDTDs ) {
      msg.append("yes");
    } else {
      msg.append("no");
    }

       msg.append("\"\n");
       msg.append(" />\n");
       msg.append("</wctp-Operation>");

    return msg.toString();
  }

  /**
   * Each character is visited once, so inserted entities are never escaped twice. A null value
   * returns null, which the caller's append writes as "null".
   */
  private static String escapeXml(String x_value) {
    if (x_value == null) {
      return null;
    }
    StringBuffer out = new StringBuffer(x_value.length());
    for (int i = 0; i < x_value.length(); i++) {
      char c = x_value.charAt(i);
      switch (c) {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&apos;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

}
