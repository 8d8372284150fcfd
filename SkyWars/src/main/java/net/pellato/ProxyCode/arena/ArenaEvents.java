/*
 * Keeps an ordered list of timed arena events and a cursor over it. startupEvents maps internal
 * keys to display names from the language file, keys each event's time and title by that display
 * name, and numbers the display names from 1 in events. The arena moves through events with
 * changeNextEvent and reads the current event's time, title and key through methods that all look
 * up getCurrentEvent.
 */
package net.pellato.ProxyCode.arena;

import java.util.HashMap;
import java.util.Map;

import net.pellato.ProxyCode.SkyWars;

public class ArenaEvents {
	
	private int eventId;
	private int currentId;
	private int maxId;
	private Map<Integer, String> events;
	private Map<String, String> myEvents;
	private Map<String, String> titleEvent;
	private Map<String, Integer> timeEvent;
	private Arena arena;

	public ArenaEvents(Arena arena){
		this.eventId = 1;
		this.currentId = 1;
		this.maxId = 0;
		this.events = new HashMap<>();
		this.myEvents = new HashMap<>();
		this.titleEvent = new HashMap<>();
		this.timeEvent = new HashMap<>();
		this.arena = arena;
		startupEvents();
	}
	
	public void startupEvents(){
		this.myEvents.put("refillEvent", SkyWars.getLang().getString("arenaEvents.refillEvent"));
		
		for(String eventName : this.myEvents.keySet()){
			this.timeEvent.put(this.myEvents.get(eventName), SkyWars.getLang().getInt("timeEvents." + eventName));
			this.titleEvent.put(this.myEvents.get(eventName), SkyWars.getLang().getString("arenaEvents.refillEventTitle"));
		}
		
		// Ids start at 1 and rise by one per event, so maxId ends equal to the number of events;
		// events sharing a display name would share one time and title entry.
		for(String event : this.myEvents.values()){
			this.events.put(this.eventId, event);
			this.eventId = this.eventId + 1;
			this.maxId = this.maxId + 1;
		}
	}
	
	/**
	 * Reverse lookup from display name to internal key, so the name loaded for "refillEvent"
	 * returns "refillEvent"; if no key matches, the display name itself is returned.
	 */
	public String getEvent() {
		for(String event : this.myEvents.keySet()){
			if(this.myEvents.get(event).equalsIgnoreCase(getCurrentEvent())){
				return event;
			}
		}
		return getCurrentEvent();
	}
	
	public Arena getGame() {
		return this.arena;
	}
	
	public int getMaxId() {
		return this.maxId;
	}
	
	public int getCurrentId() {
		return this.currentId;
	}
	
	public String getTitleEvent() {
		return titleEvent.get(getCurrentEvent());
	}
	
	public void setTime(int i){
		timeEvent.put(getCurrentEvent(), i);
	}
	
	public Integer getTimeForEvent(){
		return timeEvent.get(getCurrentEvent());
	}
	
	public String getNameByEvent(String eventName){
		if(!myEvents.containsKey(eventName)) return "Error";
		return myEvents.get(eventName);
	}
	
	public String getCurrentEvent(){
		return this.events.get(this.currentId);
	}
	
	/**
	 * With one event, currentId 1 looks up id 2, finds none and returns the current event again.
	 */
	public String getNextEvent()
	{
		int nextId = this.currentId + 1;
		if(!this.events.containsKey(nextId)){
			return getCurrentEvent();
		}else{
			return this.events.get(nextId);
		}
			 
	}
	
	/**
	 * Once currentId passes maxId, getCurrentEvent and every lookup keyed by it return null.
	 */
	public void changeNextEvent(){
		this.currentId = this.currentId + 1;
	}
	

}
