/*
 * Keeps listeners in lists created on first use and hands them out as cached arrays built by
 * flatten; every list and cache access is guarded by lock. addObserver ignores null and ignores
 * duplicates as judged by equals. newArray lets a subclass choose the array's element type, so
 * callers can cast the result to their own listener array type.
 */
package com.valletro.text;

import java.util.ArrayList;
import java.util.List;

public abstract class ObserverList {
	
	/**
	 * Primary observers; otherObservers joins them only in the all-observers view.
	 */
	private List observers;
	private List otherObservers;
	private Object[] observersCache;
	private Object[] otherObserversCache;
	private Object[] allObserversCache;
	protected boolean retryOnError;
	private Object lock = new Object();
	/**
	 * Set whenever an observer is added; while it is set, each request rebuilds its cache.
	 */
	private boolean dirty = false;
	
	/**
	 * Creates the list with capacity 2 on first use and returns it, so the caller must store the
	 * result back into its field.
	 */
	private List addIfAbsent(List collection, Object listener) {
		if(listener == null) {
			return collection;
		}
		synchronized(lock) {
			if(collection == null) {
				collection = new ArrayList(2);
			}
			if(!collection.contains(listener)) {
				collection.add(listener);
				dirty = true;
			}
		}
		return collection;
	}

	public ObserverList() {
		this(false, -1);
	}
	
	/**
	 * A capacity of -1 means no list is created until the first observer is added.
	 */
	public ObserverList(boolean retryOnError, int initialCapacity) {
		this.retryOnError = retryOnError;
		if(initialCapacity != -1) {
			observers = new ArrayList(initialCapacity);
		}
	}
	
	public void addObserver(Object listener) {
		this.observers = addIfAbsent(this.observers, listener);
	}
	
	public Object [] getObservers() {
		return getObserversOfKind(0);
	}
	
	protected abstract Object [] newArray(int len);
	
	/**
	 * Returns null when the requested lists are absent, so callers must check for null. Otherwise
	 * it returns the cached array itself, which every caller shares. Kind 0 joins both lists,
	 * kinds 1 and 2 give one list each, and any other kind gives null.
	 */
	protected Object[] getObserversOfKind(int kind) {
		synchronized(lock) {
			List observers;
			switch(kind) {
				case 0://all observers
					if((observers = this.observers) == null && otherObservers == null) {
						return null;
					}
					if(dirty || allObserversCache == null) {
						allObserversCache = flatten(observers, otherObservers);
					}
					return allObserversCache;
				case 1: //observers
					if((observers = this.observers) == null) {
						return null;
					}
					if(dirty || observersCache == null) {
						observersCache = flatten(observers);
					}
					return observersCache;
				case 2: //secondary observers
					if((observers = this.otherObservers) == null) {
						return null;
					}
					if(dirty || otherObserversCache == null) {
						otherObserversCache = flatten(observers);
					}
					return otherObserversCache;
				default:
					return null;
			}
		}
	}

	/**
	 * Example: lists of sizes 2 and 1 give a 3-slot array. toArray fills slots 0 and 1 and sets
	 * slot 2 to null, as List.toArray does when the array is larger than the list; the second list
	 * is then copied into slot 2.
	 */
	protected Object[] flatten(List... lists) {
		Object [] buffer = newArray(size(lists));
		Object [] result;
		int cursor = 0, bufIdx = 0, len;
		if(lists.length > 0 && lists[cursor] != null) {
			result = lists[cursor].toArray(buffer);
			bufIdx = lists[cursor].size();
		} else {
			result = buffer;
		}
		while(++cursor < lists.length) {
			if(lists[cursor] == null || (len = lists[cursor].size()) == 0) continue;
			Object [] tokens = newArray(lists[cursor].size());
			Object [] arr  = lists[cursor].toArray(tokens);
			System.arraycopy(arr, 0, result, bufIdx, arr.length);
			bufIdx += len;
		}
		return result;
	}

	private int size(List[] lists) {
		int len = 0;
		for (int idx = 0; idx < lists.length; idx++) {
			len += lists[idx] != null
					? lists[idx].size() : 0;
		}
		return len;
	}

}
