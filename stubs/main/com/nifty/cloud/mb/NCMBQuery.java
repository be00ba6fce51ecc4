/*
 * Stand-in for the cloud backend SDK's query over the in-memory store of NCMBObject: equality and
 * lower-bound filters, one descending order and a limit. Only the members the game calls are here.
 */
package com.nifty.cloud.mb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NCMBQuery<T extends NCMBObject> {
	private final String className;
	private final Map<String, Object> equal = new HashMap<>();
	private final Map<String, Long> atLeast = new HashMap<>();
	private String descendingKey;
	private int limit = 100;

	private NCMBQuery(String className) {
		this.className = className;
	}

	public static <T extends NCMBObject> NCMBQuery<T> getQuery(String className) {
		return new NCMBQuery<T>(className);
	}

	public void whereEqualTo(String key, Object value) {
		equal.put(key, value);
	}

	public void whereGreaterThanOrEqualTo(String key, long value) {
		atLeast.put(key, value);
	}

	public void addOrderByDescending(String key) {
		descendingKey = key;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	@SuppressWarnings("unchecked")
	public List<T> find() throws NCMBException {
		List<T> results = new ArrayList<>();
		synchronized (NCMBObject.store) {
			List<Map<String, Object>> rows = NCMBObject.store.get(className);
			if (rows == null) {
				return results;
			}
			for (Map<String, Object> row : rows) {
				NCMBObject object = new NCMBObject(className, new HashMap<>(row));
				if (matches(object)) {
					results.add((T) object);
				}
			}
		}
		if (descendingKey != null) {
			results.sort((a, b) -> Long.compare(b.getLong(descendingKey), a.getLong(descendingKey)));
		}
		return results.size() > limit ? new ArrayList<>(results.subList(0, limit)) : results;
	}

	private boolean matches(NCMBObject object) {
		for (Map.Entry<String, Object> e : equal.entrySet()) {
			if (e.getValue() == null ? object.get(e.getKey()) != null : !e.getValue().equals(object.get(e.getKey()))) {
				return false;
			}
		}
		for (Map.Entry<String, Long> e : atLeast.entrySet()) {
			if (!(object.get(e.getKey()) instanceof Number) || object.getLong(e.getKey()) < e.getValue()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Unlike the cloud SDK, which runs the query on a background thread and calls back later, this
	 * stub runs find on the caller's thread and calls back before returning.
	 */
	public void findInBackground(FindCallback<T> callback) {
		try {
			callback.done(find(), null);
		} catch (NCMBException e) {
			callback.done(null, e);
		}
	}
}
