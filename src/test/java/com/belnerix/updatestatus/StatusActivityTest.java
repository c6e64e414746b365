/*
 * Tests StatusActivity's submit form against a local StatusServiceStub. setUp points the form at
 * the stub through a system property, runs AsyncTask work on a single-thread executor, sets
 * DynamicPrefs up and starts the activity with the app's details as extras. submit fills the three
 * fields, clicks submit, waits for the worker to finish and then idles the main looper, so the
 * background request and its UI results have both happened before the asserts. The tests cover a
 * rejected field, a full record sent to the stub, and a stopped service.
 */
package com.belnerix.updatestatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belnerix.updatestatus.service.StatusServiceStub;
import com.ralmero.dynamicads.DynamicPrefs;
import com.ralmero.dynamicads.R;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusActivityTest {

	/**
	 * submit shuts this executor down to wait for it, so each test can submit only once.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private StatusServiceStub service;
	private StatusActivity activity;

	@Before
	public void setUp() throws Exception {
		service = new StatusServiceStub(0);
		// Cleared in tearDown so the next test does not reach a stopped stub.
		System.setProperty("belnerix.status.url", service.getUrl());
		// The loader's work runs on a real thread; this one can be waited for.
		ShadowPausedAsyncTask.overrideExecutor(worker);
		// BelnerixAds.initBelnerixAds sets the prefs up before it starts the form.
		DynamicPrefs.InitializePrefs(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusActivity.class)
				.putExtra("AppName", "Muffin Maker").putExtra("BrandName", "Talvezo")
				.putExtra("PackageName", "com.talvezo.muffin.maker").putExtra("AppVersion", "1 & 1.0")
				.putExtra("SDKVersion", "3.2");
		activity = Robolectric.buildActivity(StatusActivity.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		service.stop();
		System.clearProperty("belnerix.status.url");
		worker.shutdownNow();
	}

	private void submit(String qa, String dev, String notes) throws InterruptedException {
		((EditText) activity.findViewById(R.id.qaname)).setText(qa);
		((EditText) activity.findViewById(R.id.devname)).setText(dev);
		((EditText) activity.findViewById(R.id.releasenotes)).setText(notes);
		activity.findViewById(R.id.appstatus_submit01).performClick();
		// shutdown lets awaitTermination return as soon as the queued work is done; the 30-second
		// cap fails the test instead of hanging it.
		worker.shutdown();
		assertTrue(worker.awaitTermination(30, TimeUnit.SECONDS));
		// Runs what the task posted back to the main thread, where the toast, dialog and finish
		// happen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void shortFieldGivesToastAndSendsNothing() throws Exception {
		// A developer name of two characters is rejected the same as an empty field: a toast, no
		// record and the form stays open.
		submit("Ann", "ab", "Faster oven timer");

		assertEquals("Fields Cannot be NULL", ShadowToast.getTextOfLatestToast());
		assertTrue(service.getRecords().isEmpty());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void fullFormReachesServiceAndFinishesWithVersionStored() throws Exception {
		submit("Ann", "Dev One", "Oven timer & <sugar> fixed");

		assertEquals(1, service.getRecords().size());
		Map<String, String> record = service.getRecords().get(0);
		// The record must hold exactly these nine fields and nothing more.
		assertEquals(9, record.size());
		assertEquals("Muffin Maker", record.get("AppName"));
		assertEquals("Talvezo", record.get("BrandName"));
		assertEquals("com.talvezo.muffin.maker", record.get("AppPackage"));
		assertEquals("3.2", record.get("SDKVersion"));
		// The date sent is the one shown on the form.
		assertEquals(((TextView) activity.findViewById(R.id.date)).getText().toString(), record.get("UpdateDate"));
		assertEquals("Dev One", record.get("UpdatedBy"));
		assertEquals("Oven timer & <sugar> fixed", record.get("UpdateInfo"));
		assertEquals("1 & 1.0", record.get("AppVersion"));
		assertEquals("Ann", record.get("QAName"));

		assertEquals("Record Successfully Updated", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		Context app = RuntimeEnvironment.getApplication();
		// On success the app's versionCode is stored in DynamicPrefs.
		assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode, DynamicPrefs.getAppVersion());
	}

	@Test
	public void stoppedServiceLeavesFormOpenWithFailureShown() throws Exception {
		// Stopped before submitting, so the request fails; the progress dialog must still be
		// closed.
		service.stop();
		submit("Ann", "Dev One", "Faster oven timer");

		assertEquals("Record Not Updated", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
	}
}
