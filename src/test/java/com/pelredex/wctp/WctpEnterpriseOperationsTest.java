/*
 * Tests the enterprise-side WCTP builders for submit, multiple-choice, poll, success, failure and
 * version documents, checking the XML text by substring and regex.
 */
package com.pelredex.wctp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WctpEnterpriseOperationsTest {

  private final WctpEnterpriseOperations ops = new WctpEnterpriseOperations();

  @Test
  public void submitRequestAddsResponseIdOnlyWhenGiven() {
    // The message text holds every XML special character to check that the alphanumeric body is
    // escaped.
    String doc = ops.submitRequest("pager1", "a&<b>\"c'", "me", "rts1", null);
    assertTrue(doc.contains("<wctp-Alphanumeric>a&amp;&lt;b&gt;&quot;c&apos;</wctp-Alphanumeric>"));
    assertTrue(doc.contains("sendResponsesToID=\"rts1\""));
    // No message ID is passed here, so the generated one is expected to be exactly four digits;
    // the timestamp check pins only the leading 20 of the year.
    assertTrue(doc.matches("(?s).*messageID=\"\\d{4}\".*"));
    assertTrue(doc.contains("submitTimestamp=\"20"));
    // A null response ID leaves sendResponsesToID out rather than writing it empty.
    assertFalse(ops.submitRequest("pager1", "hi", "me", null, null).contains("sendResponsesToID"));
  }

  @Test
  public void submitMcrRequestNotifiesOnlyWithResponseId() {
    String[] choices = {"yes", null, "no"};
    // A response ID should also switch on notifyWhenDelivered; the null choice is skipped.
    String doc = ops.submitMcrRequest("pager1", "M7", "me", "pick", choices, "rts1");
    assertTrue(doc.contains("messageID=\"M7\""));
    assertTrue(doc.contains("notifyWhenDelivered=\"true\""));
    assertTrue(doc.contains("sendResponsesToID=\"rts1\""));
    assertTrue(doc.contains("<wctp-Choice>yes</wctp-Choice> \n    <wctp-Choice>no</wctp-Choice>"));

    String bare = ops.submitMcrRequest("pager1", "M7", "me", "pick", choices);
    assertFalse(bare.contains("notifyWhenDelivered"));
    assertFalse(bare.contains("sendResponsesToID"));
  }

  @Test
  public void pollForMessages() {
    String doc = ops.pollForMessages("poller", "secret", 5);
    assertTrue(doc.contains("pollerID=\"poller\""));
    assertTrue(doc.contains("securityCode=\"secret\""));
    assertTrue(doc.contains("maxMessagesInBatch=\"5\""));
  }

  @Test
  public void successAndFailure() {
    // The third argument becomes the element text, indented three spaces, with a space and newline
    // before the closing tag.
    String ok = ops.success("200", "Acknowledged", "all good");
    assertTrue(ok.contains("<wctp-Success \n  successCode=\"200\""));
    assertTrue(ok.contains("successText=\"Acknowledged\""));
    assertTrue(ok.contains("   all good \n  </wctp-Success>"));

    // Failures are expected inside a wctp-SubmitClientResponse element.
    String bad = ops.failure("401", "Invalid Sender ID", "who?");
    assertTrue(bad.contains("<wctp-SubmitClientResponse> \n  <wctp-Failure"));
    assertTrue(bad.contains("errorCode=\"401\""));
    assertTrue(bad.contains("errorText=\"Invalid Sender ID\""));
    assertTrue(bad.contains("   who? \n  </wctp-Failure>"));
  }

  @Test
  public void versionQuery() {
    String doc = ops.versionQuery("me", true);
    assertTrue(doc.contains("inquirer=\"me\""));
    assertTrue(doc.contains("listDTDs=\"yes\""));
    assertTrue(doc.matches("(?s).*dateTime=\"\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\".*"));
  }
}
