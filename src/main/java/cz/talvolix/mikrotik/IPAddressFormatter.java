/*
 * Converts between a JFormattedTextField's text and an IPv4 address value. stringToValue checks
 * the whole text against a pattern of four digit groups, range-checks each group and builds the
 * address from four bytes. valueToString writes an address back through getHostAddress, or an
 * empty string for null. The slash-stripping filter is created on first request and the same
 * instance is returned afterwards.
 */
package cz.talvolix.mikrotik;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.swing.JFormattedTextField.AbstractFormatter;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/*
 *  formats an Inet4Address as its dotted quad and parses only dotted-quad text
 */

public class IPAddressFormatter extends AbstractFormatter {

	private static final long serialVersionUID = -3920510713368205478L;

	private DocumentFilter documentFilter;

	/**
	 * Keeps the "/" that Inet4Address.toString() puts in front out of the field's text.
	 */
	private class NoSlashFilter extends DocumentFilter {

		@Override
		public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr)
				throws BadLocationException {
			super.insertString(fb, offset, string.replace("/", ""), attr);
		}

		@Override
		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
				throws BadLocationException {
			super.replace(fb, offset, length, text == null ? null : text.replace("/", ""), attrs);
		}
	}

	@Override
	protected DocumentFilter getDocumentFilter() {
		if (documentFilter == null) {
			documentFilter = new NoSlashFilter();
		}
		return documentFilter;
	}

	@Override
	public Object stringToValue(String text) throws ParseException {
		// matches() must cover the whole string, so a trailing space or a fifth group fails here,
		// while "999" passes and is left to the range check below.
		if (!text.matches("(\\d{1,3}\\.){3}\\d{1,3}")) {
			throw new ParseException(text, 0);
		}
		String[] octets = text.split("\\.");
		byte[] ba = new byte[4];
		for (int i = 0; i < 4; i++) {
			int v = Integer.parseInt(octets[i]);
			if (v > 255) {
				throw new ParseException(text, i);
			}
			// The cast keeps the low eight bits, so 255 is stored as -1, and getByAddress reads
			// the byte back as 255.
			ba[i] = (byte) v;
		}
		try {
			return InetAddress.getByAddress(ba);
		} catch (UnknownHostException e) {
			throw new ParseException(text, 0);
		}
	}

	@Override
	public String valueToString(Object value) throws ParseException {
		if (value == null) {
			return "";
		}
		// Any non-null value that is not an Inet4Address ends in a ClassCastException, not a
		// ParseException.
		return ((Inet4Address) value).getHostAddress();
	}

}
