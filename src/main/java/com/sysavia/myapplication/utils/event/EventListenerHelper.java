/*
 * Counts subscriptions per event id so that a subclass registers itself with the EventService only
 * once for each id. attahEvent registers on first use and keeps the stub the service returns;
 * later calls only raise the count. detachEvent lowers the count and unregisters the stub when it
 * reaches zero. setService must be called before either method, because both call into service.
 */
package com.sysavia.myapplication.utils.event;

import java.util.HashMap;
import java.util.Map;

public abstract class EventListenerHelper implements EventListener {
	protected static class EventStub {
		public String eventid;
		public int stub;
		public int count;
		
		public static EventStub create(String eventid, int stub){
			EventStub event = new EventStub();
			event.eventid = eventid;
			event.stub = stub;
			event.count = 1;
			return event;
		}
	}
	
	protected EventService service;
	/**
	 * Keyed by event id, each entry holds the stub returned at registration and how many attaches
	 * are still outstanding.
	 */
	protected Map<String, EventStub> stubs = new HashMap<String, EventStub>();
	
	public EventService getService() {
		return service;
	}

	public void setService(EventService service) {
		this.service = service;
	}


	public synchronized int attahEvent(String eventid){
		EventStub stub = stubs.get(eventid);
		if(stub != null){
			stub.count++;
			return stub.stub;
		}
		try{
			int istub = service.registerEventListener(eventid, this);
			stub = EventStub.create(eventid, istub);
			stubs.put(eventid, stub);
			return istub;
		}catch(Exception e){
			e.printStackTrace();
		}
		return stub.stub;
	}

    public synchronized void detachEvent(String eventid){
        EventStub stub = stubs.get(eventid);
        if(stub == null) return;
        stub.count--;
        if(stub.count == 0){
            try{
                service.unregisterEventListener(stub.eventid, stub.stub);
                stubs.remove(eventid);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
