import com.pelredex.wctp.WctpClientOperations;
import com.pelredex.wctp.WctpClientReceive;

/**
 * Builds a client alphanumeric submit and reads a WCTP success response. Nothing is sent.
 * Run after the build: java -cp target/classes examples/WctpExample.java
 */
public class WctpExample {

  public static void main(String[] args) {
    WctpClientOperations client = new WctpClientOperations();
    String submit = client.submitMessage(client.getTimestamp(), "5551234", "Server down", "ops-desk", true);
    System.out.println(submit);

    // A response as a WCTP gateway might send it back.
    String response = "<?xml version=\"1.0\"?>\n"
        + "<wctp-Operation wctpVersion=\"wctp-dtd-v1r1\">\n"
        + " <wctp-SubmitClientResponse>\n"
        + "  <wctp-ClientSuccess successCode=\"200\" successText=\"Accepted\" trackingNumber=\"T1001\"/>\n"
        + " </wctp-SubmitClientResponse>\n"
        + "</wctp-Operation>";

    WctpClientReceive receive = new WctpClientReceive();
    int code = receive.getResponseCode(response);
    System.out.println("code: " + code + " (" + receive.findCode(code) + ")");
    System.out.println("tracking number: " + receive.getTrackingCode(response));
  }
}
