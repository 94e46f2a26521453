package cz.talvolix.mikrotik;

import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class Opt121Mikrotik extends JFrame {


	private static final long serialVersionUID = 6034909338407993600L;
	
	private MasterPanel masterPanel;
	
	
	private void init() {
		setContentPane(getMainPanel());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	
	
	public Opt121Mikrotik() throws HeadlessException {
		// Delegates so that init() runs exactly once.
		this("Mikroti Option 121 generate");
	}

	public Opt121Mikrotik(GraphicsConfiguration gc) {
		super(gc);
		init();
	}

	public Opt121Mikrotik(String title) throws HeadlessException {
		super(title);
		init();
	}

	public Opt121Mikrotik(String title, GraphicsConfiguration gc) {
		super(title, gc);
		init();
	}


	public static void main(String[] args) {
		// Built on the event dispatch thread, where the listeners of MasterPanel refresh the
		// result field; built on the main thread, the two can deadlock.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				JFrame app = new Opt121Mikrotik();

				// pack() sizes the frame from the preferred sizes of its parts before it is shown.
				app.pack();
				app.setVisible(true);	
			}
		});
	}
	
	
	public MasterPanel getMainPanel() {
		if (masterPanel == null) {
			masterPanel = new MasterPanel();
		}
		return masterPanel;
	}



}
