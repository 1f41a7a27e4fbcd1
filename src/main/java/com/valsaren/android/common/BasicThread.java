/*
 * A background thread that pings through BaseControl.netThread whenever more than
 * Const.TIME_PING_INTERVAL milliseconds have passed since the last ping. It stops once close sets
 * the volatile flag, then interrupts and clears BaseControl.bThread.
 */
package com.valsaren.android.common;

//基础的线程类，负责定时发送ping

public class BasicThread extends Thread
{
	private String Tag = "BasicThread";
	protected volatile boolean stop = false;

	public BasicThread()
	{
		now_time = System.currentTimeMillis();
		last_time = now_time;
		stop = false;
	}
	public void run()
	{
        while (!stop)
        {
        	now_time = System.currentTimeMillis();
        	if ((now_time - last_time) > Const.TIME_PING_INTERVAL) //PING时间15s
            {
        		Util.printLog(Tag, "BasicThread");
        		if(BaseControl.netThread != null) {
        			BaseControl.netThread.do_ping_me();
        		}
        		last_time = now_time;
            }
        }
        Util.printLog(Tag, "Close basicThread!!");
        BaseControl.bThread.interrupt();
        BaseControl.bThread = null;
	}
    public void close()
    {
            // The flag is read at the top of each loop pass, so at most one more ping can follow.
            stop = true;
    }
	protected long now_time = 0;
	protected long last_time = 0;
}
