/*
 * Declares a cache class implementing ObjectCache; its one shown member is clearAll.
 */
package com.j256.ormlite.dao;

public class ReferenceObjectCache implements ObjectCache {

	@Override
	public void clearAll() {
		throw null;
	}
}
