import javax.swing.JOptionPane;

/**
 * A message dialog that shows "Working..." so the user knows to wait.
 */
public class BusyBox extends JOptionPane{
	// this basically is just to give the user a so they know they have to
	// wait
	public void showMessage(){
		// The dialog blocks its thread until dismissed, so it gets its own thread.
		new Thread() {
			@Override
			public void run() {
				new BusyBox().run();
				
			}
		}.start();
	}
	public void kill(){
		// ends the program
		System.exit(1);
		System.exit(0);
	}
	public void run() {
		
		
		JOptionPane.showMessageDialog(null, "Working...");
		this.setVisible(true);
		
	}

}
