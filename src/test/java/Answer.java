import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.security.Permission;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: runs a program's job while it answers the folder chooser with a folder (cancels
 * it when the folder is null), closes each message box keeping its message, and traps
 * System.exit.
 */
public class Answer {

	public interface Job {
		void run() throws Exception;
	}

	// thrown in place of System.exit: an Error, so the programs' catch (Exception e) lets it by
	static class Exit extends Error {
		final int status;

		Exit(int status) {
			this.status = status;
		}
	}

	public List<String> messages = new Vector<String>();
	// exit status, or null when the program did not end
	public Integer status;
	private volatile boolean done = false;

	public static Answer run(final File folder, Job job) throws Exception {
		final Answer answer = new Answer();
		Thread answering = new Thread() {
			@Override
			public void run() {
				while (!answer.done) {
					try {
						SwingUtilities.invokeAndWait(() -> answer.close(folder));
						Thread.sleep(100);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new Exit(status);
			}
		});
		answering.start();
		try {
			job.run();
		} catch (Exit e) {
			answer.status = e.status;
		} finally {
			System.setSecurityManager(null);
			answer.done = true;
			answering.join();
		}
		return answer;
	}

	// the chooser and the message boxes each sit in a dialog's content pane
	private void close(File folder) {
		for (Window w : Window.getWindows()) {
			if (!w.isShowing() || !(w instanceof JDialog)) {
				continue;
			}
			for (Component part : ((JDialog) w).getContentPane().getComponents()) {
				if (part instanceof JFileChooser) {
					JFileChooser fc = (JFileChooser) part;
					if (folder == null) {
						fc.cancelSelection();
					} else {
						fc.setSelectedFile(folder);
						fc.approveSelection();
					}
				} else if (part instanceof JOptionPane) {
					JOptionPane pane = (JOptionPane) part;
					messages.add(String.valueOf(pane.getMessage()));
					// the last option: "Close" where there is a choice
					Object[] options = pane.getOptions();
					pane.setValue(options == null ? JOptionPane.OK_OPTION : options[options.length - 1]);
				}
			}
		}
	}
}
