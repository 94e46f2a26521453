/*
 * Adapts a list of RouteObject to a three-column table model: network address, mask, gateway.
 * Reads and writes go through each row's getters and setters, and each change fires the matching
 * table event, which MasterPanel listens to in order to rebuild its result string.
 */
package cz.talvolix.mikrotik;

import java.net.Inet4Address;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class RouteTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 249282651604336122L;

	private ArrayList<RouteObject> data;
	
	@Override
	public int getRowCount() {
		return getData().size();

	}

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// A row index outside the list throws from ArrayList.get.
		RouteObject o = getData().get(rowIndex);
		
		switch (columnIndex) {
			case 0:
				return o.getNetAddres();
			case 1:
				return o.getMask();
			case 2:
				return o.getGwAddres();
			default:
				return null;
		}
	}

	
	public ArrayList<RouteObject> getData() {
		if (data == null) {
			data = new ArrayList<RouteObject>();
		}
		return data;
	}
	
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		RouteObject o = getData().get(rowIndex);
		
		switch (columnIndex) {
			case 0:
				o.setNetAddres(aValue);
				break;
			case 1:
				o.setMask(aValue);
				break;
			case 2:
				o.setGwAddres(aValue);
				break;
		}
		// Fired for every column index once the setter returns; if setMask throws, no event is
		// fired.
		fireTableCellUpdated(rowIndex, columnIndex);
	}
	
	
	public void addRow() {
		getData().add(new RouteObject());
		
		// The new row is last, so its index is size minus one; adding to two rows reports row 2
		// inserted.
		int i = getRowCount() - 1;
		fireTableRowsInserted(i, i);
	}
	
	public void deleteRow(int i) {
		// An invalid index throws from remove before any event is fired.
		getData().remove(i);
		fireTableRowsDeleted(i, i);
	}
	
	@Override
	public String getColumnName(int column) {
		switch (column) {
			case 0:
				return "Net Address";
			case 1:
				return "Mask";
			case 2:
				return "GW Address";
		}
		
		return super.getColumnName(column);
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		// These classes select the table's renderers and editors, so the Byte mask column gets
		// numeric handling.
		switch (columnIndex) {
			case 0:
				return Inet4Address.class;
			case 1:
				return Byte.class;
			case 2:
				return Inet4Address.class;

		}
		
		return super.getColumnClass(columnIndex);
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return true;
	}

}
