/*
 * Stand-in for the cloud backend SDK's data object, over an in-memory store that plays the server
 * for this process: a save assigns objectId and updatedAt and keeps a copy of the fields, and
 * NCMBQuery reads those copies. The "InBackground" calls run at once and call back before they
 * return. Only the members the game calls are here.
 */
package com.nifty.cloud.mb;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class NCMBObject {
	/** className to the saved field copies, in save order. */
	static final Map<String, List<Map<String, Object>>> store = new HashMap<>();

	private final String className;
	private final Map<String, Object> fields;

	public NCMBObject(String className) {
		this(className, new HashMap<String, Object>());
	}

	NCMBObject(String className, Map<String, Object> fields) {
		this.className = className;
		this.fields = fields;
	}

	public void put(String key, Object value) {
		fields.put(key, value);
	}

	Object get(String key) {
		return fields.get(key);
	}

	public String getString(String key) {
		Object value = fields.get(key);
		return value == null ? null : value.toString();
	}

	public int getInt(String key) {
		return (int) getLong(key);
	}

	public long getLong(String key) {
		Object value = fields.get(key);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	public String getObjectId() {
		return getString("objectId");
	}

	public Date getUpdatedAt() {
		return (Date) fields.get("updatedAt");
	}

	private void save() {
		synchronized (store) {
			List<Map<String, Object>> rows = store.get(className);
			if (rows == null) {
				rows = new ArrayList<>();
				store.put(className, rows);
			}
			if (getObjectId() == null) {
				fields.put("objectId", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
			}
			fields.put("updatedAt", new Date(System.currentTimeMillis()));
			for (int i = 0; i < rows.size(); i++) {
				if (getObjectId().equals(rows.get(i).get("objectId"))) {
					rows.set(i, new HashMap<>(fields));
					return;
				}
			}
			rows.add(new HashMap<>(fields));
		}
	}

	public void saveInBackground() {
		save();
	}

	public void saveInBackground(SaveCallback callback) {
		save();
		callback.done(null);
	}
}
