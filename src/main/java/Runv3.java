import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFHyperlink;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;

/**
 * Lists all files of a selected folder in an xls workbook, or in a text file
 * when there are too many rows for the workbook
 * 
 */
public class Runv3 {

	/**
	 * Counts file entries stored by FindFiles over the whole walk; it is never reset.
	 */
	public int Rows;

	// this run class makes a text file containing all windows files from a
	// selected folder
	// a text file was made because excel has 65536 limit so just import the
	// text. and use \t as a deliminator
	public Vector<String> Store = new Vector<String>();
	/**
	 * Set once Rows passes 65000, since an xls sheet holds at most 65536 rows. When set, runit
	 * writes a text file instead of a workbook.
	 */
	public boolean Limitflag = false;

	// object that opens up a jfile chooser to select a path
	public File findPath(String opt) {
		// opt lets you select between files and directories
		JFileChooser fc = new JFileChooser();

		// Cancelling the dialog ends the program, so the caller never sees a cancelled choice.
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
			// If this throws, dir keeps the empty path set above.
			dir = findPath("directories_only");
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "error: program crashed");

		}

		// the next 2 lines just check if the language is Eng
		// if it is then output to desktop
		// if not then out put to the root of the user folder
		BusyBox a = new BusyBox();
		try {
			a.showMessage();
			String path = "";
			String lang = "";
			String outp = "";
			lang = System.getProperty("user.language");
			if ((lang.equals("en")) || (lang.equals("us"))) {
				path = System.getProperty("user.home") + File.separator
						+ "Desktop" + File.separator;
			} else {
				path = System.getProperty("user.home");
			}

			// Appends the last segment of the chosen folder, keeping its leading separator, so
			// C:\Data\Photos gives ...\Photos_list. That separator also joins it to user.home in
			// the non-English case.
			path = path
					+ dir.getAbsolutePath().substring(
							dir.getAbsolutePath().lastIndexOf(File.separator))
					+ "_list";

			// creates a work book and sheet for excel
			HSSFWorkbook workbook = new HSSFWorkbook();
			HSSFSheet firstSheet = workbook.createSheet("List");
			
			

			// The whole tree is walked before the output format is chosen, so Limitflag reflects
			// the full file count.
			FindFiles(dir);
			if (Limitflag) {
				// make a text file insted
				String sdir = new String(path + ".txt");
				BufferedWriter out = null;
				// create the file
				out = new BufferedWriter(new FileWriter(sdir));
				// get vector size
				int Vsize = 0;
				Vsize = Store.size();
				// go through vect and add to list and increment
				String tmp = new String("");
				// These five headings match the five tab-separated fields each entry gets in
				// FindFiles.
				out.write("Folder" + "\t" + "File" + "\t" + "LastModDate"
						+ "\t" + "Size in Bytes" + "\t"
						+ "Hyperlink");
				out.write("\n");

				for (int i = 0; i < Vsize; i++) {
					tmp = Store.get(i).toString();
					out.write(tmp);
					out.write("\n");
					out.flush();
					System.out.println(tmp);

				}
				out.flush();
				JOptionPane
						.showMessageDialog(
								null,
								"WARNING!!!\n\n"
										+ "Number of files is greater than 65000\n"
										+ "A text File has been created insted.\n"
										+ "Please create a new excel 2007 workbook and import the text file Located at:\n"
										+ sdir, "WARNING!!!",
								JOptionPane.WARNING_MESSAGE);

			} else {
				// else the rows are less than 65000 thus put everything in the
				// xls
				File out = new File(path + ".xls");
				FileOutputStream fos = null;

				try {
					fos = new FileOutputStream(out);
					// create the first row
					HSSFRow rowA = firstSheet.createRow(0);
					// if need to get more fancy put this code in for loop
					HSSFCell cellA = rowA.createCell(0);
					cellA.setCellValue(new HSSFRichTextString("Folder"));
					HSSFCell cellB = rowA.createCell(1);
					cellB.setCellValue(new HSSFRichTextString("File"));
					HSSFCell cellC = rowA.createCell(2);
					cellC.setCellValue(new HSSFRichTextString("LastModDate"));
					HSSFCell cellD = rowA.createCell(3);
					cellD.setCellValue(new HSSFRichTextString("Size in Bytes"));
					HSSFCell cellE = rowA.createCell(4);
					cellE.setCellValue(new HSSFRichTextString("Hyperlink"));

					int Vsize = 0;
					Vsize = Store.size();

					String[] tmp = new String[5];
					// style for the hyperlink cells
					HSSFCellStyle hlink_style = workbook.createCellStyle();
					HSSFFont hlink_font = workbook.createFont();
					hlink_font.setUnderline(HSSFFont.U_SINGLE);
					// blue
					hlink_font.setColor(HSSFColor.BLUE.index);
					hlink_style.setFont(hlink_font);

					for (int i = 0; i < Vsize; i++) {
						// Fields are folder (ending in a separator), name, date, size and a
						// Hyperlink formula. Only the first four are copied; column 4 gets a real
						// link instead of the formula text.
						tmp = Store.get(i).toString().split("\t");
						// Rows start at 1 because row 0 holds the headings.
						HSSFRow rowcA = firstSheet.createRow(i + 1);
						HSSFCell cellcA = rowcA.createCell(0);
						cellcA.setCellValue(tmp[0]);
						HSSFCell cellcB = rowcA.createCell(1);
						cellcB.setCellValue(tmp[1]);
						HSSFCell cellcC = rowcA.createCell(2);
						cellcC.setCellValue(tmp[2]);
						HSSFCell cellcD = rowcA.createCell(3);
						cellcD.setCellValue(tmp[3]);

						HSSFCell cellcE = rowcA.createCell(4);
						cellcE.setCellValue("Click me");
						HSSFHyperlink link = new HSSFHyperlink(
								HSSFHyperlink.LINK_FILE);
						// The folder field already ends in a separator, so "C:\Data\" + "a.txt"
						// gives the full path.
						link.setAddress(tmp[0] + tmp[1]);
						cellcE.setHyperlink(link);
						cellcE.setCellStyle(hlink_style);
					}
				} catch (IOException e) {
					// the outer catch tells the user the file can not be created
					throw e;
				} finally {
					// The workbook is only written here, and only if the output stream was opened.
					if (fos != null) {
						try {
							// Write work book before closing
							workbook.write(fos);
							fos.flush();
							fos.close();
						} catch (IOException e) {
							throw e;
						}
					}
				}

				Object[] options = { "Open File", "Close" };
				int n = JOptionPane
						.showOptionDialog(null, "\n" + "File Located at:\n"
								+ "\n" + out.getAbsolutePath(), "FINISHED",
								JOptionPane.YES_NO_CANCEL_OPTION,
								JOptionPane.INFORMATION_MESSAGE, null, options,
								options[1]);
				// YES_OPTION is index 0, the "Open File" button; "Close" or dismissing the dialog
				// skips this.
				if (n == JOptionPane.YES_OPTION) {
					// opens up the excle file
					try {
						Runtime rt = Runtime.getRuntime();
						// cmd /c with the quoted path lets Windows open the file in its associated
						// program.
						rt.exec("cmd /c \"" + out.getAbsolutePath() + "\"");

					} catch (Exception e) {
						System.out.println(e);
					}
				}

			}// end xl file write
			// kill exits the JVM with status 1, which also removes the Working dialog.
			a.kill();
		} catch (Exception e) {
			System.out.println(e);
			JOptionPane p = new JOptionPane();
			p.setSize(250, 150);
			JOptionPane.showMessageDialog(null, "can not create file ",
					"ERROR!!!", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}

	}

	/**
	 * Recursive walk that adds one tab-separated line to Store for each file. Directories are
	 * descended into but not listed themselves.
	 */
	public void FindFiles(File dirs) throws IOException {

		// list files in a folder
		File[] children = dirs.listFiles();
		// unreadable folders give no list
		if (children == null) {
			return;
		}
		int nochil = children.length;
		for (int i = 0; i < nochil; i++) {
			if (children[i].isDirectory()) {
				FindFiles(children[i]);
			} else {

				Date md = new Date(children[i]
						.lastModified());
				// create a new date modified object////NOTE: this proper for
				// eng and us pcs
				DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
				String d = df.format(md);
				try {
					// store the file entry
					Store.add(children[i].getParent()
							+ File.separator + "\t" + children[i].getName()
							+ "\t" + d + "\t" + children[i].length()
							+ "\t" + "=Hyperlink(\""
							+ children[i].getAbsolutePath()
							+ "\",\"Click me\")");

					// increment
					Rows++;
					// Once set, Limitflag stays true for the rest of the walk.
					if (Rows > 65000) {
						if (!Limitflag) {
							Limitflag = true;
						}
					}

				} catch (Exception e) {
					System.out.println(e);

				}
			}
		}

	}

	public static void main(String[] args) throws IOException {
		// main only starts a worker thread. The program ends when that thread finishes or kill
		// exits the JVM.
		new Thread() {
			@Override
			public void run() {
				try {
					new Runv3().runit();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}.start();
		
	}

}
