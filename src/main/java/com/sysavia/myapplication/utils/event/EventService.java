/*
 * Keeps a process-wide registry of listeners for each event id and delivers events to them on the
 * application's thread pool. A listener is filed under its own hash code, and that hash code is
 * the stub returned to the caller and later passed back to unregister it. The outer registers map
 * and each inner listener map have separate locks. signEvent copies the inner map under its lock
 * and then calls the listeners with no lock held, so a listener may register or unregister while
 * delivery is running.
 */
package com.sysavia.myapplication.utils.event;

import android.os.RemoteException;

import com.sysavia.myapplication.ui.base.BaseApplication;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventService {
	
	public static EventService mInstance;

	/**
	 * 获取单例
	 */
	public static EventService getInstance(){
		if (mInstance == null){
			mInstance = new EventService();
		}

		return mInstance;
	}
	/**
	 * 事件监听注册表
	 */
	protected final Map<String, /** Simple Eventid/ **/ Map<Integer, /** EventListener hashcode **/ EventListener>> registers = new HashMap<String, Map<Integer, EventListener>>();

	/**
	 * 注册事件监听
	 */
	public int registerEventListener(String eventid, EventListener listener)
			throws RemoteException {
		if (null == listener)
			return 0;
		// Because the key is the hash code, a second listener with an equal hash code for the same
		// event replaces the first.
		Integer hashcode = listener.hashCode();
		Map<Integer, EventListener> listeners = null;
		/**
		 * 同步添加到Register中,  如果发布事件线程遍历listeners就会报错
		 */
		synchronized (registers) {
			listeners = registers.get(eventid);
			if (listeners == null) {
				listeners = new HashMap<Integer, EventListener>();
				registers.put(eventid, listeners);
			}
			/**
			 * 同步添加到Listeners中,  如果发布事件线程遍历listeners就会报错
			 */
			synchronized (listeners) {
				listeners.put(hashcode, listener);
			}
		}
		return hashcode;
	}
	
	/**
	 * 取消注册
	 */
	public void unregisterEventListener(final String eventid,
			int stub) throws RemoteException {
		final Map<Integer, EventListener> listeners = registers.get(eventid);
		final Map<Integer, EventListener> listeners_copy;
		/**
		 * 同上...
		 */
		synchronized (registers) {
			listeners_copy = registers.get(eventid);
			if(listeners_copy == null) return;
			synchronized (listeners_copy) {
				listeners_copy.remove(stub);
				// Removing the empty inner map lets signEvent return 0 at once for ids that have
				// no listeners.
				if(listeners_copy.size() == 0) {
					registers.remove(eventid);
				}
			}
		}
	}


	public int signEvent(final String eventid, final String param1, final String param2){
		final Map<Integer, EventListener> listeners;
		synchronized (registers) {
			listeners = registers.get(eventid);
		}
		if (listeners == null){
			return 0;
		}

		/**
		 * 得到广播事件列表
		 */
		int size;
		synchronized (listeners) {
			size = listeners.size();
		}
		if (size == 0){
			return 0;
		}

		BaseApplication.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				List<Integer> removed = new LinkedList<Integer>();
				// 同步构造一个和listeners相同的Entry<Integer , EventListener>并赋值, 防止在异步遍历listeners过程中接收到其他线程
				HashSet<Map.Entry<Integer, EventListener>> listeners_copy = new HashSet<Map.Entry<Integer, EventListener>>();
				synchronized (listeners) {
					listeners_copy.addAll(listeners.entrySet());
				}
				
				/**
				 * 异步发布广播
				 */
				for (Map.Entry<Integer, EventListener> entry : listeners_copy) {
					EventListener listener = entry.getValue();
					// A listener that throws is logged, and delivery continues to the remaining
					// listeners.
					try {
						listener.onEvent(eventid, param1, param2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				/**
				 * 同步移除removed中记录的事件监听器
				 */
				synchronized (listeners) {
					for (Integer notClear : removed) {
						listeners.remove(notClear);
					}
				}
			}
		});
		// Returns the count read before dispatch, not the number actually called: a listener
		// removed before the task copies the map is skipped, and one added before then is
		// included.
		return size;
	}
}
