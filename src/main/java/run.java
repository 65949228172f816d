import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class run {

	// this run class lists all files from a selected folder
	
	public File dir = new File("");
	/**
	 * Raw Vector of absolute file paths filled by FindFiles.
	 */
	public Vector txtlist = new Vector();
	// object that opens up a jfile chooser to select a path
	public void findPath() {
		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setDialogTitle("Please navigate to the folder");
		int returnVal = fc.showOpenDialog(fc);
		if (returnVal == JFileChooser.CANCEL_OPTION) {

			JOptionPane.showMessageDialog(null, "Exiting...");
			System.exit(1);
		}
			// Reached only when the dialog was not cancelled; runit reads dir afterwards.
			dir = fc.getSelectedFile();
			System.out.println(dir.getAbsolutePath());
		 	
	}

	public void runit() throws IOException {
		// this gets the folder and calls the list files object
		// and returns in a text file
		

		try {
			findPath();
			
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "error: program crashed");

		}

		try {

			FindFiles(dir,txtlist);
			// No separator is added, so C:\Data gives C:\Datalist.txt beside the folder, not
			// inside it.
			String sdir = new String(dir.getAbsolutePath().toString()
					+ "list.txt");
			
			BufferedWriter out = null;
			out = new BufferedWriter(new FileWriter(sdir));
			WriteXLS(out);
			out.close();
			JOptionPane.showMessageDialog(null, "finished");
			
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "can not create file list.txt");
		}

	}

	public void WriteXLS(BufferedWriter out) throws IOException {
		// write xls file
		int Vsize = 0;
		Vsize = txtlist.size();
		// go through varet get set and store
		String tmp = new String("");
		out.write("Folder" + "\t" + "File" + "\t" + "HyperLink");
		out.write("\n");
		
		for (int i = 0; i < Vsize; i++) {
			tmp = txtlist.get(i).toString();
			
			
			File tmpFile = new File(tmp);
			// check if the file is a path and if not then write to xl file
			if (!tmpFile.isDirectory()) {
				
				
				// C:\Data\a.txt gives C:\Data, a.txt and =Hyperlink("C:\Data\a.txt","click me").
				out.write(tmpFile.getAbsolutePath().substring(0, tmpFile.getAbsolutePath().lastIndexOf(File.separator)) +"\t"+tmpFile.getName()+"\t"+"=Hyperlink(\""+tmpFile.getAbsolutePath()+"\",\"click me\")");
				out.write("\n");
				out.flush();
				System.out.println(tmp);
			}
		}
		out.flush();

	}

	/**
	 * Depth-first; adds the absolute path of every file below dir.
	 */
	public void FindFiles(File dir, Vector Store){
		
		//Store file names in vector. quick and simple.
		File[] children = dir.listFiles();
		// unreadable folders give no list
		if (children == null) {
			return;
		}
		int nochil = children.length;

		for (int i = 0; i < nochil; i++) {
			if (children[i].isDirectory()) {
				FindFiles(children[i], Store);
			} else {

				Store.add(children[i].getAbsolutePath());
			}
		}

	}

	public static void main(String[] args) throws IOException {
		// Unlike the other entry points, this runs on the main thread.
		new run().runit();

	}

}
