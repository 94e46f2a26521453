/*
 * Checks that dotted quads parse to the same address InetAddress.getByName gives, print back
 * unchanged, and that malformed text is refused.
 */
package cz.talvolix.mikrotik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.text.ParseException;

import org.junit.Test;

public class IPAddressFormatterTest {

	private final IPAddressFormatter formatter = new IPAddressFormatter();

	@Test
	public void dottedQuadRoundTrips() throws Exception {
		Object value = formatter.stringToValue("255.0.10.1");
		assertEquals(InetAddress.getByName("255.0.10.1"), value);
		assertEquals("255.0.10.1", formatter.valueToString(value));
		assertEquals("", formatter.valueToString(null));
	}

	@Test
	public void otherTextIsRefused() {
		for (String text : new String[] { "", "256.1.1.1", "1.2.3", "1.2.3.4.5", "a.b.c.d", "localhost", "1.2.3.4 " }) {
			try {
				formatter.stringToValue(text);
				fail("accepted " + text);
			} catch (ParseException e) {
				// refused as it should be
			}
		}
	}
}
