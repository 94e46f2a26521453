/*
 * Builds MasterPanel on the event dispatch thread and checks the hex option string in its result
 * field after the gateway and route rows change. It also covers editing an address cell and the
 * table's addRow and deleteRow actions.
 */
package cz.talvolix.mikrotik;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MasterPanelTest {

	private MasterPanel panel;

	/** Runs on the event dispatch thread, then waits for the refreshes that it queued there. */
	private void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
		// The event queue runs tasks in order, so this empty task finishes only after everything
		// the first task queued has run.
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	public void optionStringFollowsGatewayAndRoutes() throws Exception {
		onEdt(() -> {
			panel = new MasterPanel();
			try {
				panel.getDefaultGw().setText("10.1.2.254");
				panel.getDefaultGw().commitEdit();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			RouteTableModel m = panel.getRouteTableModel();
			byte[] masks = { 0, 8, 16, 24, 32 };
			for (int i = 0; i < masks.length; i++) {
				m.addRow();
				m.setValueAt("10.20.30.40", i + 1, 0);
				m.setValueAt(masks[i], i + 1, 1);
				m.setValueAt("192.168.0." + i, i + 1, 2);
			}
			// Removing the initial row leaves only the five routes added above.
			m.deleteRow(0);
		});
		// The gateway comes first as prefix 0 with no destination bytes. Each route then gives its
		// prefix length, as many leading destination octets as the prefix covers, and its gateway.
		// For example, /16 gives 10, then 0a14, then c0a80002.
		assertEquals("0x000a0102fe"
				+ "00c0a80000" + "080ac0a80001" + "100a14c0a80002" + "180a141ec0a80003" + "200a141e28c0a80004",
				panel.getResultField().getText());
	}

	@Test
	public void addressCellTakesTheEditorText() throws Exception {
		onEdt(() -> {
			panel = new MasterPanel();
			JTable t = panel.getRouteTable();
			t.editCellAt(0, 2);
			JTextField field = (JTextField) t.getEditorComponent();
			assertEquals("127.0.0.1", field.getText());
			field.setText("127.0.0.5");
			t.getCellEditor().stopCellEditing();
			assertEquals("127.0.0.1", ((JLabel) t.prepareRenderer(t.getCellRenderer(0, 0), 0, 0)).getText());
		});
		assertEquals(InetAddress.getByName("127.0.0.5"), panel.getRouteTableModel().getValueAt(0, 2));
		assertEquals("0x007f000001187f00007f000005", panel.getResultField().getText());
	}

	@Test
	public void deleteRowRemovesOnlyTheSelectedRow() throws Exception {
		onEdt(() -> {
			panel = new MasterPanel();
			JTable t = panel.getRouteTable();
			t.getActionMap().get("addRow").actionPerformed(null);
			// With no row selected this delete removes nothing, so the count stays at two.
			t.getActionMap().get("deleteRow").actionPerformed(null);
			assertEquals(2, t.getRowCount());
			t.setRowSelectionInterval(1, 1);
			t.getActionMap().get("deleteRow").actionPerformed(null);
			assertEquals(1, t.getRowCount());
		});
	}
}
