/*
 * Tests the contact form under Robolectric: each test opens ContactActivity through the main
 * screen's menu, fills its three fields and clicks submit. The form's AsyncTask runs inline, so
 * the post is answered before the click returns. The dialog, finish and email fallback wait on the
 * paused main looper until idle advances its clock.
 */
package com.jaltalor.tingle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import contact.ContactServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {
	
	ContactActivity screen;
	ContactServer server;
	File messages;
	
	@Before
	public void openTheForm() throws Exception {
		// The task runs inline, so a click returns once the post is answered.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		Activity main = Launch.main().get();
		shadowOf(main).clickMenuItem(R.id.menu_contact);
		// Builds the contact screen from the very intent the menu click started, so it gets what
		// the main screen put there.
		screen = Robolectric.buildActivity(ContactActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		messages = File.createTempFile("contact", ".txt");
		// Only the unused path is kept: the server creates the file on its first accepted message,
		// so exists() tells whether anything was written.
		messages.delete();
	}
	
	@After
	public void stopServer() {
		// The email-fallback test makes no server, so server can be null here.
		if (server != null) {
			server.stop();
		}
	}
	
	@Test
	public void anEmptyFieldIsRefusedAndNothingIsSent() throws Exception {
		server = new ContactServer(messages.toPath());
		fill("Ann", "", "Hello");
		screen.findViewById(R.id.btnCSubmit).performClick();
		// Three seconds of main-looper time let any delayed step run, so the checks see the final
		// state rather than one caught before a late finish.
		idle(3000);
		assertEquals("Please ensure all fields are filled in", ShadowToast.getTextOfLatestToast());
		assertFalse(messages.exists());
		assertFalse(screen.isFinishing());
	}
	
	@Test
	public void aFilledFormReachesTheServerAndTheScreenFinishes() throws Exception {
		server = new ContactServer(messages.toPath());
		fill("Ann", "ann@mail.example", "More rain, please");
		screen.findViewById(R.id.btnCSubmit).performClick();
		idle(0);
		assertEquals("Successfully sent! Thank you!", dialogMessage());
		assertEquals("name: Ann\nemail: ann@mail.example\ntype: Feedback\ncomments: More rain, please\n\n",
				new String(Files.readAllBytes(messages.toPath()), "UTF-8"));
		idle(2400);
		// The screen finishes between 2400 and 2500 ms after the click: it has not finished at
		// 2400, and it is finishing once 100 ms more pass.
		assertFalse(screen.isFinishing());
		idle(100);
		assertTrue(screen.isFinishing());
	}
	
	@Test
	public void withTheServerDownTheFormGoesToAnEmailApp() throws Exception {
		fill("Ann", "ann@mail.example", "More rain, please");
		screen.findViewById(R.id.btnCSubmit).performClick();
		idle(0);
		assertTrue(dialogMessage().startsWith("Sorry, your message could not be sent."));
		assertNull(shadowOf(screen).getNextStartedActivity());
		// At 2500 ms the form starts an ACTION_SEND intent, with the name in the subject and the
		// email, type and comments one per line in the text.
		idle(2500);
		Intent send = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Tingle Submission from Ann", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("ann@mail.example\nFeedback\nMore rain, please", send.getStringExtra(Intent.EXTRA_TEXT));
	}
	
	private void fill(String name, String email, String comments) {
		((EditText) screen.findViewById(R.id.txtCName)).setText(name);
		((EditText) screen.findViewById(R.id.txtCEmail)).setText(email);
		((EditText) screen.findViewById(R.id.txtCComments)).setText(comments);
	}
	
	private static String dialogMessage() {
		// Reads AlertDialog's private mMessageView by reflection, so this helper depends on that
		// framework field name.
		TextView message = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "mMessageView");
		return message.getText().toString();
	}
	
	private static void idle(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
