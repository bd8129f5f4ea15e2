/*
 * Schedules tasks to run once at a fixed date on a Spring TaskScheduler. Each constructor turns
 * its input into one Date: a formatted string, explicit calendar fields, or a time of day on
 * today's date. All of them end in the Date constructor. Every attempt built by
 * createExecutionAttempt then gets that same date and the shared scheduler. Because the date is
 * fixed when the executor is built, a time-of-day executor keeps the day it was created on.
 */
package ar.com.weldevio.task.executor;

import ar.com.weldevio.task.attempt.DateExecutionAttempt;
import ar.com.weldevio.task.attempt.ExecutionAttempt;
import ar.com.weldevio.task.bean.Task;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.scheduling.TaskScheduler;

public class DateSchedulingExecutor extends SchedulingExecutor {

	/**
	 * Set once per instance and handed to every attempt.
	 */
	private Date date;

	public DateSchedulingExecutor(Date date, TaskScheduler taskScheduler) {
		super(taskScheduler);
		this.date = date;
	}

	public DateSchedulingExecutor(String dateExpression, DateFormat dateFormat,TaskScheduler taskScheduler) {
		// A string the format cannot read fails here, before any scheduling, with a
		// RuntimeException that wraps the ParseException.
		this(parseDate(dateExpression, dateFormat),taskScheduler);
	}
	
	public DateSchedulingExecutor(int year, int month, int day, int hour, int minute, int second, TaskScheduler taskScheduler) {
		this(parseDate(year, month, day, hour, minute, second),taskScheduler);
	}
	
	public DateSchedulingExecutor(int hour, int minute, int second, TaskScheduler taskScheduler) {
		this(parseDate(hour, minute, second),taskScheduler);
	}
	
	
	protected static Date parseDate(String dateExpression, DateFormat dateFormat) {
		try {
			return dateFormat.parse(dateExpression);
		} catch (ParseException e) {
			// Turns the checked exception into an unchecked one, so the constructor chain can call
			// this inside this(...).
			throw new RuntimeException(e);
		}
	}
	
	// today's date at the given time
	protected static Date parseDate(int hour, int minute, int second) {
		Calendar calendar = Calendar.getInstance();
		// Reads the current date in the default time zone; the month is already zero-based, as the
		// six-field overload expects.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return parseDate(year, month, day, hour, minute, second);
	}
	
	/**
	 * Fields are set one by one on the current time, so milliseconds keep their current value;
	 * the day starts at 1, so no field meets a day its month lacks before the day is set.
	 * Month is zero-based, e.g. 2024, 0, 15, 9, 30, 0 gives 15 January 2024 09:30:00.
	 */
	protected static Date parseDate(int year, int month, int day, int hour, int minute, int second) {
		Date date = DateUtils.setDays(new Date(), 1);
		date = DateUtils.setYears(date, year);
		date = DateUtils.setMonths(date, month);
		date = DateUtils.setDays(date, day);
		date = DateUtils.setHours(date, hour);
		date = DateUtils.setMinutes(date, minute);
		date = DateUtils.setSeconds(date, second);
		return date;
	}

	@Override
	protected ExecutionAttempt createExecutionAttempt(Task task) {
		// A new attempt for each call, so attempts share the task scheduler and the date but no
		// other state.
		DateExecutionAttempt attempt = new DateExecutionAttempt();
		attempt.setTask(task);
		attempt.setDate(date);
		attempt.setTaskScheduler(getTaskScheduler());
		return attempt;
	}
}
