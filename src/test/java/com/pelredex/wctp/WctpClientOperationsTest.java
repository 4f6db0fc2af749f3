/*
 * Tests the WCTP client request builders by substring and regex matches on the returned XML text,
 * one test per request kind. Several asserts fix exact spacing, such as a space before each
 * newline and four spaces of indent, so layout changes in the builder break them even when the XML
 * means the same.
 */
package com.pelredex.wctp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WctpClientOperationsTest {

  private final WctpClientOperations ops = new WctpClientOperations();

  @Test
  public void clientQueryHoldsItsIdsEscaped() {
    // The sender ID holds all five XML special characters, and each is expected as its entity:
    // &amp;, &lt;, &gt;, &quot; and &apos;.
    String doc = ops.clientQuery("pager1", "T42", "a&<b>\"c'");
    assertTrue(doc.contains("<wctp-ClientQuery"));
    assertTrue(doc.contains("senderID=\"a&amp;&lt;b&gt;&quot;c&apos;\""));
    assertTrue(doc.contains("recipientID=\"pager1\""));
    assertTrue(doc.contains("trackingNumber=\"T42\""));
  }

  @Test
  public void submitMessageFlags() {
    // The four-argument form should give both notify flags false and leave out allowResponse and
    // preformatted.
    String plain = ops.submitMessage("2026-12-17T18:35:42", "pager1", "hello", "me");
    assertTrue(plain.contains("submitTimestamp=\"2026-12-17T18:35:42\""));
    assertTrue(plain.contains("<wctp-Alphanumeric>hello</wctp-Alphanumeric>"));
    assertTrue(plain.contains("notifyWhenQueued=\"false\""));
    assertTrue(plain.contains("notifyWhenDelivered=\"false\""));
    assertFalse(plain.contains("allowResponse"));
    assertFalse(plain.contains("preformatted"));

    // One boolean true turns on both the queued and the delivered notices.
    String delivered = ops.submitMessage("t", "pager1", "hello", "me", true);
    assertTrue(delivered.contains("notifyWhenQueued=\"true\""));
    assertTrue(delivered.contains("notifyWhenDelivered=\"true\""));

    // The sixth argument requests a read notice, pinned as the last attribute right after
    // notifyWhenDelivered.
    String read = ops.submitMessage("t", "pager1", "hello", "me", false, true);
    assertTrue(read.contains("notifyWhenDelivered=\"false\" \n    notifyWhenRead=\"true\" />"));
    assertFalse(read.contains("preformatted"));
  }

  @Test
  public void submitMCRMessageSkipsNullChoicesAndKeepsOrder() {
    // The null choice should yield no element, so yes is followed directly by no before the
    // closing tag.
    String doc = ops.submitMCRMessage("t", "pager1", "pick", "me", new String[] {"yes", null, "no"});
    assertTrue(doc.contains("allowResponse=\"true\""));
    assertTrue(doc.contains("<wctp-MessageText>pick</wctp-MessageText> \n"
        + "    <wctp-Choice>yes</wctp-Choice> \n"
        + "    <wctp-Choice>no</wctp-Choice> \n"
        + "   </wctp-MCR>"));

    String read = ops.submitMCRMessage("t", "pager1", "pick", "me", new String[] {"yes"}, true, true);
    assertTrue(read.contains("notifyWhenDelivered=\"true\" \n    notifyWhenRead=\"true\" />"));
    assertFalse(read.contains("preformatted"));
  }

  @Test
  public void submitBinaryMessageCarriesBase64Body() {
    String doc = ops.submitBinaryMessage("t", "pager1", "aGk=", "me");
    assertTrue(doc.contains("allowResponse=\"false\""));
    assertTrue(doc.contains("encoding=\"base64\""));
    assertTrue(doc.contains(">aGk=</wctp-TransparentData>"));
  }

  @Test
  public void versionQueryListsDtdsAsYesOrNo() {
    // Without the boolean, listDTDs is the word no; the regex checks only the dateTime shape,
    // since the value is the current time.
    String no = ops.versionQuery("me");
    assertTrue(no.contains("inquirer=\"me\""));
    assertTrue(no.contains("listDTDs=\"no\""));
    assertTrue(no.matches("(?s).*dateTime=\"\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\".*"));
    assertTrue(ops.versionQuery("me", true).contains("listDTDs=\"yes\""));
  }
}
