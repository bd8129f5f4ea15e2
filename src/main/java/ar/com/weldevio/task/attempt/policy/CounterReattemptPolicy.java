/*
 * Grants at most maximumReattempts reattempts, counting each one granted, with the delay inherited
 * from DelayReattemptPolicy. The counter is never reset, and ExecutionAttempt.copyTo hands the
 * same policy to every copy, so the limit covers all attempts that share it.
 */
package ar.com.weldevio.task.attempt.policy;

import ar.com.weldevio.task.bean.Task;

public class CounterReattemptPolicy extends DelayReattemptPolicy {

	private  long maximumReattempts;
	private  long counter;

	public CounterReattemptPolicy(long reattemptDelay, long maximumReattempts) {
		super(reattemptDelay);
		this.setMaximumReattempts(maximumReattempts);
		this.counter=0;
	}

	public CounterReattemptPolicy(long maximumReattempts) {
		this(0, maximumReattempts);
	}

	public long getMaximumReattempts() {
		return maximumReattempts;
	}

	public void setMaximumReattempts(long maximumReattempts) {
		this.maximumReattempts = maximumReattempts;
	}

	public long getCounter() {
		return counter;
	}
	
	@Override
	public boolean appliesReattempt(Throwable error, Task task) {
		boolean applies =  this.canReattempt();
		if(applies) {
			this.counter++;
		}
		return applies;
	}

	protected boolean canReattempt() {
		// With a maximum of 3, calls at counter 0, 1 and 2 return true and raise the counter to 3;
		// the fourth call returns false. A maximum of 0 or below grants none.
		return (this.getMaximumReattempts()>0 &&  this.getCounter()<this.getMaximumReattempts());
	}
	@Override
	public long reattemptDelay() {
		return super.reattemptDelay();
	}
}
