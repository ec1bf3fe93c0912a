/*
 * Runs many registered Runnables from one shared one-second Timer, each at its own interval.
 * addRunable starts the Timer if it is not running and records the runnable with a last-run time
 * of 0. Each tick, run executes every runnable whose interval has passed. removeRunable cancels
 * the Timer once the last runnable is gone, and a later add starts a new one. All runnables run
 * one after another on the Timer thread.
 */
package cn.xiaoneng.utils;

import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一个系统定时器，供多个runnable做定时任务
 * 
 *
 */
public class OneTimer extends TimerTask
{
	private Timer _oneTimer = null;
	private final long ONE_TIMER_INTERVAL = 1000l;
	private Map<Runnable, Long> _runnablelists;
	private Map<Runnable, Long> _runlasttimelists;

	public OneTimer()
	{
		_runnablelists = new ConcurrentHashMap<Runnable, Long>();
		_runlasttimelists = new ConcurrentHashMap<Runnable, Long>();
	}
	
	/**
	 * 开启一个定时器，精度为1秒
	 */
	private void init()
	{
		if (_oneTimer != null)
		{
			return;  
		}
		_oneTimer = new Timer();
		// java.util.Timer lets a task be scheduled only once, so each new Timer gets a new task
		// that runs this one.
		_oneTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				OneTimer.this.run();
			}
		}, ONE_TIMER_INTERVAL, ONE_TIMER_INTERVAL);
	}
	
	private void destroy()
	{
		if (_oneTimer == null)
		{
			return;
		}
		_oneTimer.cancel();
		_oneTimer = null;
	}
	
	public void addRunable(Runnable runnable, long timeinterval)
	{
		try
		{
			// The timer starts before the arguments are checked, so even an invalid call starts it
			// if it is not running.
			this.init();
			
			if (runnable == null || timeinterval <= 0)
			{
				return;
			}
			
			// Adding a runnable that is already registered does nothing and keeps its first
			// interval.
			if (_runnablelists.containsKey(runnable))
			{
				return;
			}
			
			XNLOG.i("addRunable :",runnable.getClass().toString(),"timeinterval:",Long.valueOf(timeinterval).toString());
			
			_runnablelists.put(runnable, timeinterval);
			_runlasttimelists.put(runnable, 0l);
		}
		catch(Exception e)
		{
			XNLOG.w("Exception",e.toString());
		}
		
	}
	
	public void removeRunable(Runnable runnable)
	{
		if (runnable == null)
		{
			return;  
		}
		
		try
		{
			if (!_runnablelists.containsKey(runnable))
			{
				return;
			}
			
			XNLOG.i("removeRunable:",runnable.getClass().toString());
			
			this._runnablelists.remove(runnable);
			if (_runlasttimelists.containsKey(runnable))
			{
				_runlasttimelists.remove(runnable);
			}
			
			if (_runnablelists.size() == 0)
			{
				this.destroy();
			}
		}
		catch(Exception e)
		{
			XNLOG.w("Exception",e.toString());
		}
	}

	/*----------------------------------------------------------------------------------------
													Function Override
	 ----------------------------------------------------------------------------------------*/
	@Override
	public void run() {
		try
		{
			if (_runnablelists == null || _runnablelists.size() <= 0)
			{
				return;
			}
			
			long ctm = System.currentTimeMillis();
			
			Iterator<Runnable> iterator = _runnablelists.keySet().iterator();
			while (iterator.hasNext())
			{
				Runnable runnable = iterator.next();
				if (runnable == null)
				{
					continue;
				}
				
				Long timeinterval = _runnablelists.get(runnable);
				if (timeinterval == null)
				{
					continue;
				}
				
				Long lasttm = _runlasttimelists.get(runnable);
				// With a last time of 0, a runnable runs on the first tick. Because ticks come
				// every second and the elapsed time must exceed the interval, 2500 ms runs about
				// every third tick and 1000 ms about every second tick.
				if (lasttm != null && (ctm - lasttm) <= timeinterval)
				{
					continue;
				}
				
				_runlasttimelists.put(runnable, ctm);
				
				// An exception from one runnable ends this tick, and the rest wait for the next
				// tick.
				runnable.run();
			}
		}
		catch(Exception e)
		{
			XNLOG.w("",e.toString());
		}
	}
}
