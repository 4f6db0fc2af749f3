/*
 * Tests WctpClientReceive's extraction of single values from short response fragments; a missing
 * value yields null for strings and -1 for the response code.
 */
package com.pelredex.wctp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WctpClientReceiveTest {

  private final WctpClientReceive in = new WctpClientReceive();

  @Test
  public void getTrackingCode() {
    assertEquals("42", in.getTrackingCode("<wctp-ClientSuccess trackingNumber=\"42\"/>"));
    assertNull(in.getTrackingCode("<wctp-Success successCode=\"200\"/>"));
  }

  @Test
  public void getToken() {
    assertEquals("tok42", in.getToken(
        "<wctp-Operation><wctp-Confirm wctpToken=\"tok42\"/></wctp-Operation>"));
    assertNull(in.getToken("<wctp-Operation/>"));
  }

  @Test
  public void getResponseCodeAndFindCode() {
    // With both codes present the error code wins, 401 over 200; a non-numeric code also gives -1.
    assertEquals(401, in.getResponseCode("<x successCode=\"200\" errorCode=\"401\"/>"));
    assertEquals(200, in.getResponseCode("<wctp-Success successCode=\"200\"/>"));
    assertEquals(-1, in.getResponseCode("<wctp-Operation/>"));
    assertEquals(-1, in.getResponseCode("<wctp-Failure errorCode=\"abc\"/>"));
    // Unknown codes get a fallback text that carries the number.
    assertEquals("Invalid Sender ID", in.findCode(401));
    assertEquals("Unknown error code: 999", in.findCode(999));
  }

  @Test
  public void queuedReadsFirstTypeDeliveredReadsLast() {
    // checkIfQueued reads the first type attribute and checkIfDelivered the last, so reversing the
    // order fails both.
    String msg = "<a type=\"QUEUED\"/><b type=\"DELIVERED\"/>";
    assertTrue(in.checkIfQueued(msg));
    assertTrue(in.checkIfDelivered(msg));
    String reversed = "<a type=\"DELIVERED\"/><b type=\"QUEUED\"/>";
    assertFalse(in.checkIfQueued(reversed));
    assertFalse(in.checkIfDelivered(reversed));
  }

  @Test
  public void checkForReply() {
    // Entities in the reply stay as written: &amp; is not turned into &.
    assertEquals("yes &amp; no",
        in.checkForReply("<wctp-Payload><wctp-Alphanumeric>yes &amp; no</wctp-Alphanumeric>"));
    assertNull(in.checkForReply("<wctp-Payload/>"));
  }
}
