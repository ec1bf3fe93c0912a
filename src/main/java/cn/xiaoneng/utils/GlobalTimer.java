/*
 * Runs registered Runnables at their own intervals from one shared 500 ms Timer tick. addRunable
 * records each task's interval and a last-run time of 0, so the task fires on the next tick; run
 * fires a task once more than its interval has passed since its last run. Removing the last task
 * cancels the Timer and drops the instance, so the next getInstance starts a new Timer.
 */
package cn.xiaoneng.utils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalTimer extends TimerTask {

	private static GlobalTimer _instance = null;
	private Timer _globalTimer = null;
	final private long GLOBAL_TIMER_INTERVAL=500;  //timer固定间隔500毫秒
	private Map<Runnable, Long> _runnablelists = new ConcurrentHashMap<Runnable, Long>();
	private Map<Runnable, Long> _runlasttimelists =new ConcurrentHashMap<Runnable, Long>();
	
	public static GlobalTimer getInstance(){
		if(_instance == null){
			_instance = new GlobalTimer();			
		}
		
		return _instance;
	}
	
	private void destroyInstance(){
		if(_instance == null){
			return;
		}
		_instance.destroy();
		_instance = null;
	}
	
	private GlobalTimer(){
		init();
	}
	
	private void init() {
		if(_globalTimer != null){
			return;
		}
		_globalTimer = new Timer();
		// The first tick comes after 1000 ms, then every 500 ms, so task periods round up to
		// ticks: an interval of 1000 usually fires every 1500 ms, since elapsed time must exceed,
		// not equal, the interval.
		_globalTimer.schedule(this, 1000, GLOBAL_TIMER_INTERVAL);
	}
	
	private void destroy() {
		if(_globalTimer == null){
			return;
		}

		_globalTimer.cancel();
		_globalTimer=null;
	}	
	
	public void addRunable(Runnable r, long timeinterval)
	{
		if(r == null || timeinterval <= 0){
			return;
		}
		try {
			if (_runnablelists.containsKey(r)) {// 防止重复添加
				return;
			}
			XNLOG.i("addRunable :",r.getClass().toString(),"timeinterval:",""+timeinterval);
			this._runnablelists.put(r, timeinterval);
			this._runlasttimelists.put(r, 0L);
		}catch (Exception e){
			XNLOG.w("Exception", e.toString());
		}
		
	}

	public void removeRunable(Runnable r) {
		if(r == null){ 
			return; 
		}
		try {
			if (!_runnablelists.containsKey(r)) {
				return;
			}

			XNLOG.i("removeRunable:", r.getClass().toString());
			this._runnablelists.remove(r);

			if (_runlasttimelists.containsKey(r)) {
				this._runlasttimelists.remove(r);
			}
			if (_runnablelists.size() == 0) {
				destroyInstance();
			}
		} catch (Exception e) {
			XNLOG.w("Exception", e.toString());
		}
	}

	@Override
	public void run() {
		try {
			if(_runnablelists == null || _runnablelists.size() <= 0){
				return;
			}
 
			long now = System.currentTimeMillis();
			for (Runnable r : _runnablelists.keySet()) {
				if (r == null) {
					continue;
				}

				Long timeinterval = _runnablelists.get(r);
				if (timeinterval == null) {
					continue;
				}

				Long lasttime = _runlasttimelists.get(r);
				if (lasttime == null || (now - lasttime) > timeinterval) {
					_runlasttimelists.put(r, now);
					// Tasks run in turn on the Timer thread; an exception from one ends this pass
					// and skips the remaining tasks until the next tick.
					r.run();
				}
			}
		} catch (Exception e) {
			XNLOG.w("", e.toString());
		}
	}
}
