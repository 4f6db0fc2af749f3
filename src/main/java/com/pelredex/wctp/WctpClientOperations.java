/*
 * Builds WCTP request documents as plain strings for a client: a client query, binary and text
 * message submissions, multiple-choice (MCR) submissions and version queries. Every public builder
 * writes the same XML declaration, DOCTYPE and wctp-Operation wrapper into a new StringBuffer,
 * appends one operation element, and returns the text without parsing or validating it.
 * Caller-supplied values pass through escapeXml first, so a quote or angle bracket in a value is
 * written as an entity rather than ending the attribute or element. A null argument comes back
 * from escapeXml as null, and StringBuffer.append then writes the four letters "null". The shorter
 * submitMessage, submitMCRMessage and versionQuery overloads only supply false for the flags they
 * omit and delegate to the longest form.
 */
package com.pelredex.wctp;

/**
 * Holds no fields, so each call builds its document from its arguments alone and calls never
 * affect one another; the only inherited member used here is getTimestamp, in versionQuery.
 */
public class WctpClientOperations extends WctpFactory {

// wctp-ClientQuery ---------------------------------------------------------

  /**
   * wctp-ClientQuery convenience method
   * @param x_trackingNumber
   * @return the solicited XML message.
   */
  public String clientQuery( String x_recipientID, String x_trackingNumber, String x_senderID) {
    // Parameters arrive as recipient, tracking number, sender, but the attributes are written as
    // sender, recipient, tracking number, so callers must follow the signature's order and not the
    // output's.
    StringBuffer clientQuery = new StringBuffer("<?xml version=\"1.0\"?> \n");
    clientQuery.append("<!DOCTYPE wctp-Operation SYSTEM \"http://dtd.wctp.org/wctp-dtd-v1r1.dtd\"> \n");
    clientQuery.append("<wctp-Operation wctpVersion=\"wctp-dtd-v1r1\"> \n");
    clientQuery.append(" <wctp-ClientQuery \n");
    clientQuery.append("  senderID=\"").append(escapeXml(x_senderID)).append("\" \n");
    clientQuery.append("  recipientID=\"").append(escapeXml(x_recipientID)).append("\" \n");
    clientQuery.append("  trackingNumber=\"").append(escapeXml(x_trackingNumber)).append("\" \n");
    clientQuery.append(" /> \n");
    clientQuery.append("</wctp-Operation> \n");

    return clientQuery.toString();
  }

// wctp-Submit-----------------------------------------------------------------------

  /**
   * submit binary message
   */
  public String submitBinaryMessage ( String x_submitTimestamp,
                              String x_toPagerId,
                              String x_binaryBody,
                              String x_senderID) {

    StringBuffer msg = new StringBuffer("<?xml version=\"1.0\"?> \n");
    msg.append("<!DOCTYPE wctp-Operation SYSTEM \"http://dtd.wctp.org/wctp-dtd-v1r1.dtd\"> \n");
    msg.append("<wctp-Operation wctpVersion=\"wctp-dtd-v1r1\"> \n");
    msg.append(" <wctp-SubmitClientMessage> \n");
    msg.append("  <wctp-SubmitClientHeader submitTimestamp=\"").append(escapeXml(x_submitTimestamp)).append("\"> \n");
    msg.append("   <wctp-ClientOriginator senderID=\"").append(escapeXml(x_senderID)).append("\"/> \n");
    // allowResponse is fixed to false and no notify attributes are written, unlike the text and
    // MCR builders.
    msg.append("   <wctp-ClientMessageControl allowResponse=\"false\"/> \n");
    msg.append("   <wctp-Recipient recipientID=\"").append(escapeXml(x_toPagerId)).append("\"/> \n");
    msg.append("  </wctp-SubmitClientHeader> \n");
    msg.append("  <wctp-Payload> \n");
    msg.append("   <wctp-TransparentData \n");
    msg.append("    type=\"OPAQUE\" \n");
    msg.append("    encoding=\"base64\" \n");
    // Nothing here base64-encodes the body, so the caller must pass text already in base64, as the
    // encoding attribute declares. Base64 letters, digits, '+', '/' and '=' are none of the five
    // escaped characters, so escapeXml leaves such a body unchanged.
    msg.append("   >").append(escapeXml(x_binaryBody)).append("</wctp-TransparentData> \n");
    msg.append("  </wctp-Payload> \n");
    msg.append(" </wctp-SubmitClientMessage> \n");
    msg.append("</wctp-Operation>");

    return msg.toString();
  }

// MCR Message ---------------------------------------------------------

  public String submitMCRMessage( String x_submitTimestamp,
                              String x_toPagerId,
                              String x_alphanumericBody,
                              String x_senderID,
                              String[] x_choices) {

    // Equivalent to the seven-argument form with delivery and read confirmation both off.
    return submitMCRMessage( x_submitTimestamp,
         x_toPagerId,
         x_alphanumericBody,
         x_senderID,
         x_choices,
         false,
         false );
  }

  public String submitMCRMessage( String x_submitTimestamp,
                              String x_toPagerId,
                              String x_alphanumericBody,
                              String x_senderID,
                              String[] x_choices,
                              boolean x_deliveredConfirmation) {

    // Only the delivery flag comes from the caller; read confirmation stays off.
    return submitMCRMessage( x_submitTimestamp,
         x_toPagerId,
         x_alphanumericBody,
         x_senderID,
         x_choices,
         x_deliveredConfirmation,
         false );
  }

  public String submitMCRMessage( String x_submitTimestamp,
                              String x_toPagerId,
                              String x_alphanumericBody,
                              String x_senderID,
                              String[] x_choices,
                              boolean x_deliveredConfirmation,
                              boolean x_readConfirmation) {

    // Example: deliveredConfirmation true and readConfirmation false yield allowResponse,
    // notifyWhenQueued and notifyWhenDelivered all "true" and notifyWhenRead "false".
    StringBuffer msg = new StringBuffer();
    msg.append("<?xml version=\"1.0\"?> \n");
    msg.append("<!DOCTYPE wctp-Operation SYSTEM \"http://dtd.wctp.org/wctp-dtd-v1r1.dtd\"> \n");
    msg.append("<wctp-Operation wctpVersion=\"wctp-dtd-v1r1\"> \n");
    msg.append(" <wctp-SubmitClientMessage> \n");
    msg.append("  <wctp-SubmitClientHeader submitTimestamp=\"");
    msg.append(escapeXml(x_submitTimestamp));
    msg.append("\"> \n");
    msg.append("   <wctp-ClientOriginator senderID=\"");
    msg.append(escapeXml(x_senderID));
    msg.append("\"/> \n");

    // Both branches leave the wctp-ClientMessageControl start tag open, and the next if closes it,
    // so any branch added here must also leave it open. allowResponse is true either way, and
    // notifyWhenRead is written by the next if.
    if ( x_deliveredConfirmation ) {
      msg.append( "   <wctp-ClientMessageControl \n" );
      msg.append( "    allowResponse=\"true\" \n" );
      msg.append( "    notifyWhenQueued=\"true\" \n" );
      msg.append( "    notifyWhenDelivered=\"true\" \n" );
    } else {
      msg.append( "   <wctp-ClientMessageControl \n" );
      msg.append( "    allowResponse=\"true\" \n" );
      msg.append( "    notifyWhenQueued=\"false\" \n" );
      msg.append( "    notifyWhenDelivered=\"false\" \n" );
    }

    // This flag decides notifyWhenRead, written just before the tag closes. The closing "/>" has
    // no line break, so the recipient element follows on the same line.
    if ( x_readConfirmation ) {
      msg.append( "    notifyWhenRead=\"true\" />" );
    } else {
      msg.append( "    notifyWhenRead=\"false\" />" );
    }

    msg.append("   <wctp-Recipient recipientID=\"");
    msg.append(escapeXml(x_toPagerId));
    msg.append("\"/> \n");
    msg.append("  </wctp-SubmitClientHeader> \n");
    msg.append("  <wctp-Payload> \n");
    msg.append("   <wctp-MCR> \n");
    msg.append("    <wctp-MessageText>");
    msg.append(escapeXml(x_alphanumericBody));
    msg.append("</wctp-MessageText> \n");

    // Choices are written in array order, and null entries are skipped without leaving a gap, so
    // {"Yes", null, "No"} yields two wctp-Choice elements. An empty array leaves only the message
    // text inside wctp-MCR, and a null array throws NullPointerException on length.
    for ( int i=0; i< x_choices.length ; i++) {
      if (x_choices[i] != null) {
        msg.append("    <wctp-Choice>");
        msg.append(escapeXml(x_choices[i]));

        msg.append("</wctp-Choice> \n");
      }
    }

    msg.append("   </wctp-MCR> \n");
    msg.append("  </wctp-Payload> \n");
    msg.append(" </wctp-SubmitClientMessage> \n");
    msg.append("</wctp-Operation> \n");

return msg.toString();
  }

  public String submitMessage( String x_submitTimestamp,
                              String x_toPagerId,
                              String x_alphanumericBody,
                              String x_senderID) {

    // Both confirmation flags default to false.
    return submitMessage( x_submitTimestamp,
         x_toPagerId,
         x_alphanumericBody,
         x_senderID,
         false,
         false );
  }

  public String submitMessage( String x_submitTimestamp,
                              String x_toPagerId,
                              String x_alphanumericBody,
                              String x_senderID,
                              boolean x_deliveredConfirmation) {

    // Only read confirmation defaults to false here.
    return submitMessage( x_submitTimestamp,
         x_toPagerId,
         x_alphanumericBody,
         x_senderID,
         x_deliveredConfirmation,
         false );
  }

  public String submitMessage( String x_submitTimestamp,
                              String x_toPagerId,
                              String x_alphanumericBody,
                              String x_senderID,
                              boolean x_deliveredConfirmation,
                              boolean x_readConfirmation) {

    // Unlike submitMCRMessage, this builder writes no allowResponse attribute, so the control
    // element carries only the three notify flags, and delivered confirmation switches
    // notifyWhenQueued and notifyWhenDelivered together.
    StringBuffer msg = new StringBuffer("<?xml version=\"1.0\"?> \n");
    msg.append("<!DOCTYPE wctp-Operation SYSTEM \"http://dtd.wctp.org/wctp-dtd-v1r1.dtd\"> \n");
    msg.append("<wctp-Operation wctpVersion=\"wctp-dtd-v1r1\"> \n");
    msg.append(" <wctp-SubmitClientMessage> \n");
    msg.append("  <wctp-SubmitClientHeader submitTimestamp=\"");
    msg.append(escapeXml(x_submitTimestamp));
    msg.append("\"> \n");
    msg.append("   <wctp-ClientOriginator senderID=\"");
    msg.append(escapeXml(x_senderID));
    msg.append("\"/> \n");

    // As in submitMCRMessage, these branches leave the control start tag open, and the
    // read-confirmation branch below closes it with "/>".
    if ( x_deliveredConfirmation ) {
      msg.append( "   <wctp-ClientMessageControl \n" );
      msg.append( "    notifyWhenQueued=\"true\" \n" );
      msg.append( "    notifyWhenDelivered=\"true\" \n" );
    } else {
      msg.append( "   <wctp-ClientMessageControl \n" );
      msg.append( "    notifyWhenQueued=\"false\" \n" );
      msg.append( "    notifyWhenDelivered=\"false\" \n" );
    }

    if ( x_readConfirmation ) {
      msg.append( "    notifyWhenRead=\"true\" />" );
    } else {
      msg.append( "    notifyWhenRead=\"false\" />" );
    }

    msg.append("   <wctp-Recipient recipientID=\"").append(escapeXml(x_toPagerId)).append("\"/> \n");
    msg.append("  </wctp-SubmitClientHeader> \n");
    msg.append("  <wctp-Payload> \n");
    msg.append("   <wctp-Alphanumeric>").append(escapeXml(x_alphanumericBody)).append("</wctp-Alphanumeric> \n");
    msg.append("  </wctp-Payload> \n");
    msg.append(" </wctp-SubmitClientMessage> \n");
    msg.append("</wctp-Operation>");

    return msg.toString();

  }

  /**
   * Format the version query message specifying the supported
   * wctp version and the caller id.
   * @param the caller id.
   * @return the solicited XML message.
   */
  public String versionQuery(String x_caller) {
    // Delegates with listDTDs written as "no".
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
    // The timestamp comes from the inherited getTimestamp and is appended without escapeXml,
    // unlike every caller-supplied value in this class.
    msg.append("  dateTime=\"").append(getTimestamp()).append("\"\n");
    msg.append("  listDTDs=\"");

    // The flag is written as the words yes or no, not true or false.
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
   * Replaces the five predefined XML entity characters. Each input character is visited once, so
   * the '&' of an inserted entity is never escaped again: "a<b" becomes "a&lt;b", not
   * "a&amp;lt;b". Null input returns null instead of throwing.
   */
  private static String escapeXml(String x_value) {
    if (x_value == null) {
      return null;
    }
    // The initial capacity is only the input length; each escape adds up to five characters, and
    // the buffer grows as needed.
    StringBuffer out = new StringBuffer(x_value.length());
    for (int i = 0; i < x_value.length(); i++) {
      char c = x_value.charAt(i);
      switch (c) {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&apos;"); break;
        // Every other character, including control characters and non-ASCII text, is copied as is.
        default: out.append(c);
      }
    }
    return out.toString();
  }

}
