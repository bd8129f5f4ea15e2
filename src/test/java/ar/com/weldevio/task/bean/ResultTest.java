/*
 * Checks TaskResult's timing and the typed reads of ObjectResultImpl. duration reads -1 in
 * milliseconds while unset, but the assertions expect 0 in seconds for that same state. While
 * running it gives the elapsed time, and after end it gives end minus start. The typed getters
 * either cast or parse the held value, and each failure mode is expected to surface as its own
 * exception.
 */
package ar.com.weldevio.task.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ResultTest {

	@Test
	public void durationIsUnsetElapsedOrEndMinusStart() throws Exception {
		TaskResult result = new TaskResult();
		// A caller that needs to tell "unset" apart from "zero" should read the duration in
		// milliseconds, because in seconds both read 0.
		assertEquals(-1, result.duration(TimeUnit.MILLISECONDS));
		assertEquals(0, result.duration(TimeUnit.SECONDS));

		result.start();
		Thread.sleep(20);
		// After start but before end, duration counts up to now, so it is at least the 20 ms
		// slept.
		assertTrue(result.duration(TimeUnit.MILLISECONDS) >= 20);
		result.end();
		assertEquals(result.getEndTime() - result.getStartTime(), result.duration(TimeUnit.MILLISECONDS));

		// reset brings the result back to the same unset state it had before start.
		result.reset();
		assertEquals(-1, result.duration(TimeUnit.MILLISECONDS));
	}

	@Test
	public void typedReadsCastOrParseTheResult() throws Exception {
		assertFalse(new ObjectResultImpl(null).has());
		assertEquals("null", new ObjectResultImpl(null).toString());
		assertEquals("42", new ObjectResultImpl(42).toString());
		// A String value is parsed, so "42" reads as 42 from both getInt and getLong. A word such
		// as "forty-two" throws NumberFormatException.
		assertEquals(Integer.valueOf(42), new ObjectResultImpl("42").getInt());
		assertEquals(Long.valueOf(42), new ObjectResultImpl("42").getLong());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2030-06-01"),
				new ObjectResultImpl("2030-06-01").getDate("yyyy-MM-dd"));
		try {
			new ObjectResultImpl("forty-two").getInt();
			fail("a word was read as a number");
		} catch (NumberFormatException e) {
		}
		try {
			// Without a pattern getDate only casts, so a String throws ClassCastException. With a
			// pattern the String is parsed, and a ParseException comes wrapped in a
			// RuntimeException.
			new ObjectResultImpl("2030-06-01").getDate();
			fail("a String was read as a Date");
		} catch (ClassCastException e) {
		}
		try {
			new ObjectResultImpl("June").getDate("yyyy-MM-dd");
			fail("an unparseable date was read");
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof ParseException);
		}
	}
}
