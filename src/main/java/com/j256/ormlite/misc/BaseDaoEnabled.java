/*
 * Abstract base, generic in entity type T and id type ID, offering a setDao hook.
 */
package com.j256.ormlite.misc;

import com.j256.ormlite.dao.Dao;

public abstract class BaseDaoEnabled<T, ID> {

	public void setDao(Dao<T, ID> dao) {
	}
}
