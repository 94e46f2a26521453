package cz.talvolix.mikrotik;

import java.net.Inet4Address;

import javax.swing.table.DefaultTableCellRenderer;

/*
 *  shows an Inet4Address cell as its dotted quad, without the "/" of Inet4Address.toString()
 */

public class Inet4TableRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 8127365402918475136L;

	@Override
	protected void setValue(Object value) {
		setText(value == null ? "" : ((Inet4Address) value).getHostAddress());
	}

}
