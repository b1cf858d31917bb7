/*
 * Robolectric tests that drive main through its views and dialogs. Requests go over HTTP to the
 * RDC server, started once from rdc/config.properties and rdc/schema.sql, and the tests check
 * results in the in-memory H2 database. Each test builds a fresh activity. Every enter, tap and
 * answer then calls settle, so that replies from httputils2service's pool are handled before the
 * asserts. The static db connection and main's statics are shared between tests.
 */
package append.appgestor.comanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import rdc.RdcServer;

// Drives main as a user does, against the RDC server stand-in on 127.0.0.140:17178.
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	static Connection db;
	ActivityController<main> controller;
	main activity;

	@Before
	public void open() throws Exception {
		// db is static, so starting the server and seeding produto and vendedor happen only while
		// it is still null.
		if (db == null) {
			RdcServer.start("rdc/config.properties", "rdc/schema.sql");
			// The tests assume that queries through this connection see what the app's requests
			// wrote, and that rows inserted here are what the app reads.
			db = DriverManager.getConnection("jdbc:h2:mem:comanda");
			db.createStatement().execute("INSERT INTO produto VALUES (15, 'SUCO', 4.5, 'BAR'), (20, 'PASTEL', 6, 'COZINHA');"
					+ "INSERT INTO vendedor VALUES (7, 'ANA'), (8, 'BETO')");
		}
		controller = Robolectric.buildActivity(main.class).setup();
		activity = controller.get();
		// Lets the requests sent at startup finish before the test begins.
		settle();
	}

	// Runs the UI thread until no request is on its way and nothing is left to run.
	void settle() throws Exception {
		// quiet counts consecutive idle checks, and three in a row end the loop. Each round
		// advances the looper by 10 ms and sleeps 10 ms of real time. A reply posted after the
		// second quiet round resets quiet to 0. After 1000 rounds the test fails with "still
		// busy".
		for (int i = 0, quiet = 0; quiet < 3; i++) {
			assertTrue("still busy", i < 1000);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
			boolean idle = shadowOf(Looper.getMainLooper()).isIdle()
					&& (httputils2service._executor == null || ((ThreadPoolExecutor) httputils2service._executor).getActiveCount() == 0);
			quiet = idle ? quiet + 1 : 0;
		}
	}

	<T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	String text(int id) {
		return this.<TextView>view(id).getText().toString();
	}

	void type(int id, String text) {
		this.<EditText>view(id).setText(text);
	}

	void enter(int id, String text) throws Exception {
		type(id, text);
		// Calls the editor-action listener set by ActivityWrapper with a null event, which raises
		// <id>_enterpressed.
		this.<EditText>view(id).onEditorAction(EditorInfo.IME_ACTION_DONE);
		settle();
	}

	void tap(int id) throws Exception {
		view(id).performClick();
		settle();
	}

	ListView list() {
		return view(R.id.listview1);
	}

	AlertDialog dialog() {
		// Returns the newest dialog shown; blankFieldsDoNothing expects null when none was shown
		// in the test.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	// Checks that the dialog shows the message and answers it.
	void answer(String message, int button) throws Exception {
		assertTrue(dialog().isShowing());
		assertEquals(message, shadowOf(dialog()).getMessage().toString());
		// Clicking a button runs the listener from Common.Msgbox2Async, which raises msgbox_result
		// with that button.
		dialog().getButton(button).performClick();
		settle();
	}

	void addItem(String product, String quantity) throws Exception {
		enter(R.id.edittext2, product);
		// Accepts the product dialog, so the looked-up product is kept, then types the quantity
		// and adds the line.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		type(R.id.edittext3, quantity);
		tap(R.id.novoitem);
	}

	int orderNumber() throws Exception {
		// Reads the first row of numped, so the table must hold a row.
		ResultSet rs = db.createStatement().executeQuery("SELECT numero FROM numped");
		rs.next();
		return rs.getInt(1);
	}

	@Test
	public void opensTheForm() {
		assertEquals("Comanda", activity.getTitle().toString());
		assertEquals(View.GONE, view(R.id.panel1).getVisibility());
		assertEquals(Color.WHITE, ((ColorDrawable) view(R.id.edittext4).getBackground()).getColor());
		assertTrue(view(R.id.edittext5).isFocused());
	}

	@Test
	public void identifiesTheOperator() throws Exception {
		enter(R.id.edittext5, "8");
		assertEquals(8, main._vcodv);
		assertEquals("BETO", main._vvend);
	}

	@Test
	public void refusesUnknownCodes() throws Exception {
		enter(R.id.edittext5, "99");
		answer("Operador não cadastrado!", AlertDialog.BUTTON_POSITIVE);
		assertEquals("", text(R.id.edittext5));
		enter(R.id.edittext2, "99");
		answer("Produto não cadastrado!", AlertDialog.BUTTON_POSITIVE);
		assertEquals("", text(R.id.edittext2));
	}

	@Test
	public void blankFieldsDoNothing() throws Exception {
		// Blank entries open no dialog, keep focus on the quantity field, and add nothing when
		// novoitem is tapped without a quantity.
		enter(R.id.edittext5, " ");
		enter(R.id.edittext2, " ");
		assertEquals(null, dialog());
		view(R.id.edittext3).requestFocus();
		enter(R.id.edittext3, " ");
		assertTrue(view(R.id.edittext3).isFocused());
		type(R.id.edittext2, "15");
		tap(R.id.novoitem);
		assertEquals(0, list().getCount());
	}

	@Test
	public void logsAFailedRequest() throws Exception {
		addItem("15", "2");
		enter(R.id.edittext2, "x");
		// The code "x" makes the server's conversion fail, and the failure is logged under tag B4A
		// with an "ERROR: " prefix. Afterwards the failed lookup refuses the item, and the first
		// line stays alone in the list.
		assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.startsWith("ERROR: ") && l.msg.contains("Data conversion error")));
		type(R.id.edittext3, "1");
		tap(R.id.novoitem);
		answer("Produto não cadastrado!", AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, list().getCount());
	}

	@Test
	public void givesOrderNumbersFromOneCounter() throws Exception {
		// The counter is read first, because its value depends on the tests that ran before.
		int last = orderNumber();
		tap(R.id.novo);
		assertEquals(String.valueOf(last + 1), text(R.id.label2));
		tap(R.id.novo);
		assertEquals(String.valueOf(last + 2), text(R.id.label2));
		assertEquals(last + 2, orderNumber());
	}

	@Test
	public void looksUpAProduct() throws Exception {
		enter(R.id.edittext2, "20");
		// The negative answer clears the code; the positive one keeps the product in main._cprod
		// as code, name, price and department strings.
		answer("PASTEL", AlertDialog.BUTTON_NEGATIVE);
		assertEquals("", text(R.id.edittext2));
		enter(R.id.edittext2, "15");
		type(R.id.edittext3, "9");
		answer("SUCO", AlertDialog.BUTTON_POSITIVE);
		// Price 4.5 comes back as the string "4.5".
		assertEquals(Arrays.asList("15", "SUCO", "4.5", "BAR"), Arrays.asList(main._cprod));
		assertEquals("", text(R.id.edittext3));
		assertTrue(view(R.id.edittext3).isFocused());
	}

	@Test
	public void movesOnFromTheQuantity() throws Exception {
		enter(R.id.edittext3, "2");
		assertTrue(view(R.id.novoitem).isFocused());
	}

	@Test
	public void addsAnItem() throws Exception {
		addItem("15", "2");
		assertEquals(1, list().getCount());
		// A line reads <code>-<name>-Qtd: <quantity>.
		assertEquals("15-SUCO-Qtd: 2", list().getItemAtPosition(0).toString());
		assertEquals("", text(R.id.edittext2) + text(R.id.edittext3));
	}

	@Test
	public void refusesAnItemWithNoProductLookedUp() throws Exception {
		// With main._cprod empty, novoitem finds no looked-up product, even though edittext2 holds
		// a code.
		Arrays.fill(main._cprod, ""); // as in a new process
		type(R.id.edittext2, "15");
		type(R.id.edittext3, "2");
		tap(R.id.novoitem);
		answer("Produto não cadastrado!", AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, list().getCount());
		assertEquals("", text(R.id.edittext2));
	}

	@Test
	public void dropsAnItem() throws Exception {
		addItem("15", "2");
		addItem("20", "1");
		list().performItemClick(null, 0, 0);
		settle();
		// The negative answer keeps the line; the positive answer below removes it.
		answer("15-SUCO-Qtd: 2", AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, list().getCount());
		list().performItemClick(null, 0, 0);
		settle();
		answer("15-SUCO-Qtd: 2", AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, list().getCount());
		assertEquals("20-PASTEL-Qtd: 1", list().getItemAtPosition(0).toString());
	}

	@Test
	public void takesAnObservation() throws Exception {
		type(R.id.edittext4, "old");
		tap(R.id.observ);
		assertEquals(View.VISIBLE, view(R.id.panel1).getVisibility());
		assertEquals("", text(R.id.edittext4));
		assertTrue(view(R.id.edittext4).isFocused());
		tap(R.id.botok);
		assertEquals(View.GONE, view(R.id.panel1).getVisibility());
	}

	@Test
	public void confirmsTheOrder() throws Exception {
		enter(R.id.edittext5, "7");
		tap(R.id.novo);
		String order = text(R.id.label2);
		type(R.id.edittext1, "12");
		db.createStatement().execute("INSERT INTO produto VALUES (30, 'AGUA', 3, 'BAR')");
		addItem("15", "2");
		addItem("30", "1");
		addItem("20", "3");
		// Product 30 is deleted before confirming, so only 15 and 20 are stored. Their totals are
		// 2 × 4.5 = 9.0 and 3 × 6 = 18.0.
		db.createStatement().execute("DELETE FROM produto WHERE codigo = 30"); // no line is stored for it
		tap(R.id.observ);
		type(R.id.edittext4, "sem gelo");
		tap(R.id.botok);
		tap(R.id.confirmar);
		ResultSet rs = db.createStatement().executeQuery("SELECT mesa, FORMATDATETIME(data, 'yyyy-MM-dd HH:mm:ss'), produto, nome, quantidade,"
				+ " unitario, total, departamento, operador, nome_operador, observacao FROM comanda WHERE pedido = " + order + " ORDER BY produto");
		String today = LocalDate.now() + " 00:00:00";
		for (String expected : new String[] {"15 SUCO 2 4.5 9.0 BAR", "20 PASTEL 3 6.0 18.0 COZINHA"}) {
			assertTrue(rs.next());
			assertEquals(12, rs.getInt(1));
			// The date is stored at midnight of today.
			assertEquals(today, rs.getString(2));
			assertEquals(expected, rs.getString(3) + " " + rs.getString(4) + " " + rs.getInt(5) + " " + rs.getDouble(6) + " " + rs.getDouble(7) + " " + rs.getString(8));
			assertEquals("7 ANA sem gelo", rs.getInt(9) + " " + rs.getString(10) + " " + rs.getString(11));
		}
		assertFalse(rs.next());
		assertEquals("", text(R.id.label2) + text(R.id.edittext1));
		assertEquals(0, list().getCount());
	}

	@Test
	public void confirmNamesWhatIsMissing() throws Exception {
		// The checks run in this order: table, operator, then whether Novo was tapped. The last
		// message also clears the table field.
		type(R.id.edittext5, "");
		tap(R.id.confirmar);
		answer("Nº da mesa não informado!", AlertDialog.BUTTON_POSITIVE);
		type(R.id.edittext1, "12");
		tap(R.id.confirmar);
		answer("Operador não informado!", AlertDialog.BUTTON_POSITIVE);
		type(R.id.edittext1, "12");
		type(R.id.edittext5, "7");
		tap(R.id.confirmar);
		answer("Você não clicou no botão Novo pedido!", AlertDialog.BUTTON_POSITIVE);
		assertEquals("", text(R.id.edittext1));
	}

	@Test
	public void cancelsTheOrder() throws Exception {
		tap(R.id.novo);
		type(R.id.edittext1, "12");
		addItem("15", "2");
		tap(R.id.cancelar);
		assertEquals("", text(R.id.label2) + text(R.id.edittext1) + text(R.id.edittext2) + text(R.id.edittext3));
		assertEquals(0, list().getCount());
	}

	@Test
	public void livesThroughPauseResumeAndBack() throws Exception {
		controller.pause();
		// While paused, the module's events are ignored, so the panel stays hidden.
		tap(R.id.observ);
		assertEquals(View.GONE, view(R.id.panel1).getVisibility());
		controller.resume();
		settle();
		tap(R.id.observ);
		assertEquals(View.VISIBLE, view(R.id.panel1).getVisibility());
		RoboMenu menu = new RoboMenu(activity);
		// The activity adds no options menu, so onCreateOptionsMenu returns false.
		assertFalse(activity.onCreateOptionsMenu(menu));
		activity.onRequestPermissionsResult(1, new String[] {"android.permission.INTERNET"}, new int[] {PackageManager.PERMISSION_GRANTED});
		settle();
		// A back key press, down then up, finishes the activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
