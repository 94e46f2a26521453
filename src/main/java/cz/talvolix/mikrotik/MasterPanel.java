/*
 * Builds a form with a default gateway field, an editable route table and a result field, and
 * keeps that field showing all routes as one hex string. Each component is created lazily by its
 * getter, so whichever call comes first builds it and later calls share it. Edits to the table
 * model or the gateway field queue SetTextRun on the event queue, which calls getResultString to
 * rebuild the string from current values; the copy button puts the same string on the system
 * clipboard. Buttons and Ctrl+N / Ctrl+Y bindings in the table add rows and delete the selected
 * row through the model.
 */
package cz.talvolix.mikrotik;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.Inet4Address;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class MasterPanel extends JPanel {

	private static final long serialVersionUID = 5373584040267938506L;

	private JFormattedTextField defaultGw;
	private JTable routeTable;
	private RouteTableModel routeTableModel;
	private JTextField resultField;
	
	private class GwPanel extends JPanel {
		private static final long serialVersionUID = -5445887533975663609L;
		public GwPanel() {
			super(new FlowLayout(FlowLayout.LEFT));
			
			add(new JLabel("Default GW"));
			add(getDefaultGw());
		}
	}
	
	private class DownPanel extends JPanel {
		private static final long serialVersionUID = 179740040630500920L;
		public DownPanel() {
			super(new BorderLayout());
			
			add(new ButtonResultPanel(), BorderLayout.NORTH);
			add(getResultField(), BorderLayout.CENTER);
		}
	}
	
	private class ButtonResultPanel extends JPanel {
		private static final long serialVersionUID = -5599941671619349019L;
		public ButtonResultPanel() {
			super(new FlowLayout(FlowLayout.CENTER));
			
			add(new JButton(new NewRowAction()));
			add(new JButton(new DeleteRowAction()));
			add(new JButton(new CopyResultToClipBoard()));
		}
	}

	
	/**
	 * Recomputes the string instead of reading the result field, so the clipboard gets current
	 * values even if a queued refresh has not run yet.
	 */
	private class CopyResultToClipBoard extends AbstractAction {

		private static final long serialVersionUID = -539570214617551049L;

		public CopyResultToClipBoard() {
			super("copyResult");
		}


		@Override
		public void actionPerformed(ActionEvent e) {
			StringSelection strSel = new StringSelection(getResultString());
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Clipboard clipboard = toolkit.getSystemClipboard();
			// A null owner means no callback when other contents later replace this selection.
			clipboard.setContents(strSel, null);
			
		}
		
	}

	
	/**
	 * Runs on the event dispatch thread because it is only posted with invokeLater.
	 */
	private class SetTextRun implements Runnable {

		@Override
		public void run() {
			getResultField().setText(getResultString());
			
		}
	}
	
	public class RouteTableListener implements TableModelListener {

		@Override
		public void tableChanged(TableModelEvent e) {
			// Deferred so the text is rebuilt after the model finishes firing the change, not in
			// the middle of its notification.
			SwingUtilities.invokeLater(new SetTextRun());
		}
	}
	
	private class GwListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Any property change of the field, not only its value, queues a rebuild; the rebuild
			// reads the committed value, so text still being typed is not included.
			SwingUtilities.invokeLater(new SetTextRun());
		}
	}


	private class NewRowAction extends AbstractAction {
		private static final long serialVersionUID = 3352609101102003610L;

		public NewRowAction() {
			super("addRow");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			getRouteTableModel().addRow();
		}
	}
	
	private class DeleteRowAction extends AbstractAction {

		private static final long serialVersionUID = -2223442574625731662L;

		public DeleteRowAction() {
			super("deleteRow");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			JTable t = getRouteTable();
			// With no selection this is -1, which leads to an exception below that the catch
			// swallows, so nothing is deleted.
			int i = t.getSelectedRow();
			try {
				// The view index is mapped to the model index so the right row is removed if the
				// view order differs from the model.
				getRouteTableModel().deleteRow(t.convertRowIndexToModel(i));
			} catch (Exception e1) {
				// nothing do do, only catch
			}
		}
	}
	
	/**
	 * Field initializers run before the constructor body, so this editor exists when the
	 * constructor calls getRouteTable; both address columns share it.
	 */
	private DefaultCellEditor defaultCellEditor = new DefaultCellEditor(new JFormattedTextField(new IPAddressFormatter()));

	public MasterPanel() {
		super(new BorderLayout());

		add(new GwPanel(), BorderLayout.NORTH);
		add(new JScrollPane(getRouteTable()), BorderLayout.CENTER);
		add(new DownPanel(), BorderLayout.SOUTH);
		
		// The first row is added before the model listener is attached and listeners react only to
		// later changes, so the initial text is set here directly.
		getResultField().setText(getResultString());
	}

	public JFormattedTextField getDefaultGw() {
		if (defaultGw == null) {
			defaultGw = new JFormattedTextField(new IPAddressFormatter());
			// The value is set before the listener is registered, so this does not queue a
			// refresh.
			defaultGw.setValue(RouteObject.getLocalI4());
			defaultGw.setColumns(16);
			defaultGw.addPropertyChangeListener(new GwListener());
		}

		return defaultGw;
	}

	public JTable getRouteTable() {
		if (routeTable == null) {
			routeTable = new JTable(getRouteTableModel());
			routeTable.getActionMap().put("addRow", new NewRowAction());
			// Active while focus is anywhere inside the table, including an open cell editor.
			routeTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
					.put(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK), "addRow");
			routeTable.getActionMap().put("deleteRow", new DeleteRowAction());
			routeTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK), "deleteRow");
			// JTable picks editor and renderer by column class, which the model reports as
			// Inet4Address for columns 0 and 2.
			routeTable.setDefaultEditor(Inet4Address.class, defaultCellEditor);
			routeTable.setDefaultRenderer(Inet4Address.class, new Inet4TableRenderer());
		}
		return routeTable;
	}

	public RouteTableModel getRouteTableModel() {
		if (routeTableModel == null) {
			routeTableModel = new RouteTableModel();
			routeTableModel.addRow();
			routeTableModel.addTableModelListener(new RouteTableListener());
		}
		return routeTableModel;
	}

	public JTextField getResultField() {
		if (resultField == null) {
			resultField = new JTextField();
		}
		return resultField;
	}
	
	
	// number of significant network address octets for the given prefix length
	private int getCount(int mask) {
		// Rounds a prefix length up to whole octets: 0 gives 0, 20 gives 3, 25 to 32 give 4;
		// values below zero return 1.
		if (mask == 0) {
			return 0;
		} else if (mask <=8 ) {
			return 1;
		} else if (mask <=16) {
			return 2;
		} else if (mask <=24) {
			return 3;
		}
		
		return 4;
	}
	
	
	
	final private static char[] hexArray = "0123456789abcdef".toCharArray();
    
	private String byteArrayToString(byte[] ba) {
		return byteArrayToString(ba,ba.length);
	}
	
	private String byteArrayToString(byte[] ba, int count) {
		char[] hexChars = new char[count * 2];
		for (int j = 0; j < count; j++) {
			// Masking with 0xFF drops sign extension: byte -64 becomes 192, giving 'c' from 192
			// >>> 4 = 12 and '0' from 192 & 0x0F; count must not exceed ba.length.
			int v = ba[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}
	
	private String byteToHexString (byte b) {
		byte[] ba = new byte[1];
		ba[0] = b;
		
		return byteArrayToString(ba);
	}
	
	private String inet4AdressTohex (Inet4Address address) {
		return inet4AdressTohex(address,4);
	}

	private String inet4AdressTohex (Inet4Address address, int count) {
		return byteArrayToString(address.getAddress(), count);
	} 
	
	public String getResultString() {		
		// The 00 after 0x is a zero prefix length, so the default gateway appended next forms a
		// route with no network octets, in the same layout as each row.
		StringBuilder sb = new StringBuilder("0x00");
		// Any exception, such as a null gateway value failing in getAddress, stops appending and
		// the string built so far is returned.
		try {
			sb.append(inet4AdressTohex((Inet4Address)getDefaultGw().getValue()));
			
			JTable t = getRouteTable();
			for (int i = 0; i < t.getRowCount(); i++) {
				Byte mask = (Byte) t.getValueAt(i, 1);
				sb.append(byteToHexString(mask));
				sb.append(inet4AdressTohex((Inet4Address) t.getValueAt(i, 0),getCount(mask)));
				sb.append(inet4AdressTohex((Inet4Address) t.getValueAt(i, 2)));
			}
		} catch (Exception e) {
			//nothing
		}
		
		return sb.toString();
	} 
}
