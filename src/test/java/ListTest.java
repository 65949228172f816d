/*
 * Drives the folder-listing programs' runit through Answer, which picks the Data folder in the
 * chooser (or cancels it when given null), collects message-box texts and records an exit status
 * in place of System.exit. setUp builds a fixed tree of two files with known sizes and one shared
 * modification time, and points user.home and user.language at test values; tearDown restores both
 * properties. Each test then reads back the text file or .xls workbook the program wrote and
 * checks its heading, row count and per-file values.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each program's runit, answered with the folder Data that holds a.txt and sub/b.csv, and with
 * user.home pointed at a temporary folder.
 */
public class ListTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	File home, data, a, b;
	String oldHome, oldLanguage;

	@Before
	public void setUp() throws Exception {
		// Saved so tearDown can put back these JVM-wide properties; otherwise later tests in the
		// same run would still see the temporary home.
		oldHome = System.getProperty("user.home");
		oldLanguage = System.getProperty("user.language");
		home = tmp.newFolder("home");
		System.setProperty("user.home", home.getPath());
		// Fixing English makes the Desktop and My Documents cases repeatable;
		// nonEnglishLocaleWritesIntoTheHomeFolder switches to fr and expects the output in home
		// itself.
		System.setProperty("user.language", "en");
		data = tmp.newFolder("Data");
		a = new File(data, "a.txt");
		b = new File(data, "sub" + File.separator + "b.csv");
		// One mkdir is enough because Data already exists from newFolder.
		b.getParentFile().mkdir();
		// The sizes 2 and 5 bytes are what the size columns are expected to show.
		Files.write(a.toPath(), "hi".getBytes());
		Files.write(b.toPath(), "x,y,z".getBytes());
		// 2 January 2020, so that a day and month swapped shows
		long day = new GregorianCalendar(2020, 0, 2, 12, 0).getTimeInMillis();
		a.setLastModified(day);
		b.setLastModified(day);
	}

	@After
	public void tearDown() {
		System.setProperty("user.home", oldHome);
		System.setProperty("user.language", oldLanguage);
	}

	List<String> lines(File f) throws Exception {
		return Files.readAllLines(f.toPath());
	}

	@Test
	public void runListsEachFileWithItsHyperlink() throws Exception {
		Answer answer = Answer.run(data, () -> new run().runit());
		assertTrue(answer.messages.contains("finished"));
		// No separator is added, so the list is expected beside the folder, for example Data plus
		// list.txt gives a sibling named Datalist.txt.
		List<String> lines = lines(new File(data.getPath() + "list.txt"));
		// A heading plus one row per file; the directory sub is expected to get no row of its own.
		assertEquals(3, lines.size());
		assertEquals("Folder\tFile\tHyperLink", lines.get(0));
		assertTrue(lines.contains(data + "\ta.txt\t=Hyperlink(\"" + a + "\",\"click me\")"));
		assertTrue(lines.contains(b.getParent() + "\tb.csv\t=Hyperlink(\"" + b + "\",\"click me\")"));
	}

	@Test
	public void newrunListsEachFileInMyDocuments() throws Exception {
		File docs = new File(home, "My Documents");
		docs.mkdir();
		Answer answer = Answer.run(data, () -> new newrun().runit());
		File list = new File(docs, "Data_list.txt");
		assertTrue(answer.messages.contains(
				"Open Excel and import the data from the text file located at:\n" + list));
		List<String> lines = lines(list);
		assertEquals(3, lines.size());
		assertEquals("Folder Hyperlink\tFile HyperLink\tLastModDate\tSize in B", lines.get(0));
		assertTrue(lines.contains(data + "\ta.txt\t02/01/2020\t2"));
		assertTrue(lines.contains(b.getParent() + "\tb.csv\t02/01/2020\t5"));
	}

	@Test
	public void runv3ListsEachFileInAWorkbookOnTheDesktop() throws Exception {
		new File(home, "Desktop").mkdir();
		Answer answer = Answer.run(data, () -> new Runv3().runit());
		// Runv3 is expected to end through System.exit(1) even when it succeeds, which Answer
		// records as status 1.
		assertEquals(Integer.valueOf(1), answer.status);
		File xls = new File(home, "Desktop" + File.separator + "Data_list.xls");
		HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(xls));
		// the file holds the workbook once
		ByteArrayOutputStream once = new ByteArrayOutputStream();
		// Writing the loaded workbook back out and comparing its length with the file's length
		// shows the file is not one workbook appended after another.
		workbook.write(once);
		assertEquals(once.size(), xls.length());
		HSSFSheet sheet = workbook.getSheet("List");
		// getLastRowNum is zero-based, so 2 means the heading plus two file rows.
		assertEquals(2, sheet.getLastRowNum());
		String[] heading = { "Folder", "File", "LastModDate", "Size in Bytes", "Hyperlink" };
		for (int i = 0; i < 5; i++) {
			assertEquals(heading[i], sheet.getRow(0).getCell(i).getStringCellValue());
		}
		List<String> links = new ArrayList<String>();
		for (int r = 1; r <= 2; r++) {
			HSSFRow row = sheet.getRow(r);
			// Rows may come in either order, so each row's file is rebuilt from its folder and
			// name cells rather than matched by position.
			File f = new File(row.getCell(0).getStringCellValue(), row.getCell(1).getStringCellValue());
			// Unlike the text outputs of run and newrun, the folder cell is expected to end with a
			// separator.
			assertEquals(f.getParent() + File.separator, row.getCell(0).getStringCellValue());
			// Day first: 2 January shows as 02/01.
			assertEquals("02/01/2020", row.getCell(2).getStringCellValue());
			assertEquals("" + f.length(), row.getCell(3).getStringCellValue());
			assertEquals("Click me", row.getCell(4).getStringCellValue());
			links.add(row.getCell(4).getHyperlink().getAddress());
		}
		assertTrue(links.contains(a.getPath()) && links.contains(b.getPath()));
		workbook.close();
	}

	@Test
	public void runv3PastTheRowLimitWritesATextFileAndWarns() throws Exception {
		new File(home, "Desktop").mkdir();
		// Rows is never reset, so starting high stands for 65000 files
		Runv3 big = new Runv3();
		// With Rows this high, two files are enough to push the program onto its text-file branch.
		big.Rows = 65000;
		Answer answer = Answer.run(data, () -> big.runit());
		assertTrue(answer.messages.stream().anyMatch(m -> m.startsWith("WARNING!!!")));
		List<String> lines = lines(new File(home, "Desktop" + File.separator + "Data_list.txt"));
		assertEquals(3, lines.size());
		assertEquals("Folder\tFile\tLastModDate\tSize in Bytes\tHyperlink", lines.get(0));
		assertTrue(lines.contains(data + File.separator + "\ta.txt\t02/01/2020\t2\t=Hyperlink(\""
				+ a + "\",\"Click me\")"));
	}

	@Test
	public void nonEnglishLocaleWritesIntoTheHomeFolder() throws Exception {
		System.setProperty("user.language", "fr");
		Answer.run(data, () -> new newrun().runit());
		assertEquals(3, lines(new File(home, "Data_list.txt")).size());
	}

	@Test
	public void missingOutputFolderCanNotCreateFile() throws Exception {
		// Neither My Documents nor Desktop is created here, so each program's output folder is
		// missing.
		Answer answer = Answer.run(data, () -> new newrun().runit());
		assertTrue(answer.messages.contains("can not create file "));
		assertEquals(Integer.valueOf(1), answer.status);
		// Runv3's workbook branch
		answer = Answer.run(data, () -> new Runv3().runit());
		assertTrue(answer.messages.contains("can not create file "));
		assertEquals(Integer.valueOf(1), answer.status);
		// Runv3's text branch
		Runv3 big = new Runv3();
		big.Rows = 65000;
		answer = Answer.run(data, () -> big.runit());
		assertTrue(answer.messages.contains("can not create file "));
		assertEquals(Integer.valueOf(1), answer.status);
		// None of the three runs may leave anything in home.
		assertEquals(0, home.list().length);
	}

	@Test
	public void cancellingTheChooserExits() throws Exception {
		Answer.Job[] jobs = { () -> new run().runit(), () -> new newrun().runit(),
				() -> new Runv3().runit() };
		new File(home, "My Documents").mkdir();
		new File(home, "Desktop").mkdir();
		for (Answer.Job job : jobs) {
			// A null folder makes Answer cancel the chooser instead of approving it.
			Answer answer = Answer.run(null, job);
			assertTrue(answer.messages.contains("Exiting..."));
			assertEquals(Integer.valueOf(1), answer.status);
		}
		// The same sibling path the run test reads must not have been written.
		assertFalse(new File(data.getPath() + "list.txt").exists());
		assertEquals(0, new File(home, "My Documents").list().length);
		assertEquals(0, new File(home, "Desktop").list().length);
	}
}
