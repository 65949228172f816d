import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

//program lists all files in a particular folder and writes it to a text file
public class newrun {
	/**
	 * Shows a chooser and returns the selection; cancelling ends the program.
	 */
	public File findPath(String opt) {
		// object that opens up a jfile chooser to select a path
		JFileChooser fc = new JFileChooser();

		if (opt == "directories_only") {
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		} else if (opt == "files_only") {
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		} else {
			// both files and directories
			fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		}
		fc.setDialogTitle("Please navigate to the folder");
		int returnVal = fc.showOpenDialog(fc);
		if (returnVal == JFileChooser.CANCEL_OPTION) {

			JOptionPane.showMessageDialog(null, "Exiting...");
			System.exit(1);
		}
		return fc.getSelectedFile();
	}

	public void runit() throws IOException {
		// this gets the folder and calls the list files object
		// and returns in a text file
		File dir = new File("");// makes new instanc of the file object

		try {
			dir = findPath("directories_only");
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "error: program crashed");

		}

		BusyBox a = new BusyBox();
		try {
			// the next 2 lines just check if the language is Eng
			// if it is then output to My Documents
			// if not then out put to the root of the user folder

			String path = "";
			String lang = "";
			String outp = "";
			lang = System.getProperty("user.language");

			if ((lang.equals("en")) || (lang.equals("us"))) {
				path = System.getProperty("user.home") + File.separator
						+ "My Documents";
			} else {
				path = System.getProperty("user.home");
			}

			a.showMessage();
			BufferedWriter out = null;

			// use a fixed file name when the folder name contains a colon
			if (dir.getName().contains(":")) {
				outp = "list.xls";
			} else {

				outp = dir.getName() + "_list.txt";

			}
			// The list is written under path, not inside the chosen folder.
			out = new BufferedWriter(new FileWriter(path + File.separator + outp));
			// create the heading

			out.write("Folder Hyperlink" + "\t" + "File HyperLink" + "\t"
					+ "LastModDate" + "\t" + "Size in B");
			out.write("\n");
			// write the file list
			FindFiles(dir, out);

			// close storage
			out.close();
			JOptionPane
					.showMessageDialog(
							null,
							"Open Excel and import the data from the text file located at:\n"
									+ path + File.separator + outp);

			// kill exits the JVM, which also closes the Working dialog.
			a.kill();
		} catch (Exception e) {
			JOptionPane p = new JOptionPane();
			p.setSize(250, 150);
			JOptionPane.showMessageDialog(null, "can not create file ");
			a.kill();
		}
	}

	/**
	 * Recursive walk writing one line per file with four tab-separated fields matching the
	 * heading. Directories are descended into but not listed.
	 */
	public void FindFiles(File dirs, BufferedWriter out) throws IOException {
		// list files in a folder
		File[] children = dirs.listFiles();
		// unreadable folders give no list
		if (children == null) {
			return;
		}
		int nochil = children.length;
		for (int i = 0; i < nochil; i++) {
			if (children[i].isDirectory()) {
				FindFiles(children[i], out);
			} else {

				Date md = new Date(children[i].lastModified());
				// create a new date modified object////NOTE: this proper for
				// eng and us pcs
				DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
				String d = df.format(md);
				try {
					out.write(children[i].getParent() + "\t"
							+ children[i].getName() + "\t" + d + "\t"
							+ children[i].length());
					out.write("\n");
					// Flushing each line keeps what was written if a later entry fails.
					out.flush();

				} catch (Exception e) {
					// A failing entry becomes an ERROR line and the walk continues. If this write
					// also fails, the IOException propagates.
					out.write("ERROR" + "\t" + e + "\n");
					out.flush();

				}
			}
		}

	}

	public static void main(String[] args) throws IOException {
		new Thread() {
			@Override
			public void run() {
				try {
					new newrun().runit();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}.start();
	}

}
